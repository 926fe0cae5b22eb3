/*
 * HeaderCodec subclass that moves flag bits between header bytes and its flag fields, with kind
 * choosing which bits apply. Kind 0 handles bits 7 and 6 through bit7 and bit6Alt. Any other kind
 * handles bits 7, 6 and 5 through bit7, bit6 and bit5.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class BitFlagCodec extends HeaderCodec {

    public final int kind;

    public BitFlagCodec(int kind, @NonNull byte[] header, boolean strict)
            throws InvalidHeaderException, UnsupportedHeaderException, MalformedHeaderException {
        // set before the base constructor runs, which may already read the flags
        this.kind = kind;
        super(header, strict);
    }

    /**
     * Writes into byte 5 + index, so index 0 targets byte 5 and index 2 targets byte 7. Bits the
     * kind does not name keep their old values.
     */
    @Override
    public final void writeFlags(int index, @NonNull byte[] header) {

        switch(kind) {

            case 0:
                // Each setBit result is stored back before the next call, so the bit updates
                // accumulate in the same byte.
                header[(5 + index)] = BitUtil.setBit(
                        header[(5 + index)],
                        7,
                        bit7);
                header[(5 + index)] = BitUtil.setBit(
                        header[(5 + index)],
                        6,
                        bit6Alt);
                break;

            default:
                header[(5 + index)] = BitUtil.setBit(
                        header[(5 + index)],
                        7,
                        bit7);
                header[(5 + index)] = BitUtil.setBit(
                        header[(5 + index)],
                        6,
                        bit6);
                header[(5 + index)] = BitUtil.setBit(
                        header[(5 + index)],
                        5,
                        bit5);
                break;
        }
    }

    /**
     * Reads only byte 5, whatever index writeFlags used.
     */
    @Override
    public final void readFlags(@NonNull byte[] header) {

        switch(kind) {

            case 0:
                bit7 = BitUtil.getBit(header[5], 7);
                bit6Alt = BitUtil.getBit(header[5], 6);
                break;

            default:
                bit7 = BitUtil.getBit(header[5], 7);
                bit6 = BitUtil.getBit(header[5], 6);
                bit5 = BitUtil.getBit(header[5], 5);
                break;
        }
    }
}
