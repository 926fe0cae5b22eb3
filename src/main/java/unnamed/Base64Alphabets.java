package unnamed;

public abstract class Base64Alphabets {
    public static final byte[] ALPHABET;

    static {
        // Reads the shared instance before the alphabets are built
        CodecSupport support = CodecSupport.INSTANCE;
        // Index 0 is 'A', 52 is '0', 62 is '+' and 63 is '/'.
        ALPHABET = AlphabetCodec.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").bytes;
        // The URL-safe alphabet is built but not kept
        AlphabetCodec.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
