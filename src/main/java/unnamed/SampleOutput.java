/*
 * Sink for one track's samples: it receives the format, the sample bytes from a buffer or a
 * source, and each sample's time, flags, size, offset and crypto data.
 */
package unnamed;

public interface SampleOutput {
    void setFormat(Format format);

    void writeSampleMetadata(long timeUs, int flags, int size, int offset, SampleCryptoData cryptoData);

    void writeSampleData(SampleDataBuffer buffer, int length, int sampleDataPart);

    int readSampleData(SampleDataSource source, int length, boolean allowEndOfInput);
}
