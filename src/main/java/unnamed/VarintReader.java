package unnamed;

/** Reads variable-length integers. */
public final class VarintReader {
  /**
   * lengthMasks[i] marks a length of i + 1 bytes. The highest set bit of the first byte decides
   * the length.
   */
  public static final long[] lengthMasks =
      new long[] {
        0b10000000L,
        0b01000000L,
        0b00100000L,
        0b00010000L,
        0b00001000L,
        0b00000100L,
        0b00000010L,
        0b00000001L
      };

  /**
   * Eight bytes is the longest length any mask allows.
   */
  public final byte[] buffer;

  /**
   * State 0 means the next byte is a first byte. State 1 means the length is known and the rest
   * still has to be read, so a retry does not read the first byte again.
   */
  public int state;
  public int length;

  /** Instantiates a new varint reader. */
  public VarintReader() {
    buffer = new byte[8];
  }

  /**
   * Returns the corresponding long found of a byte array.
   *
   * @param length The number of bytes in the var-int. Must be between 1 and 8.
   * @param bytes A byte array containing a variable-length encoded integer.
   * @param removeLengthMask If true, the length mask will be removed from the integer.
   */
  public static long parseVarintBits(int length, byte[] bytes, boolean removeLengthMask) {
    long value = bytes[0] & 0xFF;
    if (removeLengthMask) {
      // For example, with 0x40 0x05 the length is 2, the mask 0x40 is cleared, and the value is 5.
      value &= ~lengthMasks[length - 1];
    }

    for (int i = 1; i < length; ++i) {
      value = (value << 8) | (bytes[i] & 0xFF);
    }

    return value;
  }

  /**
   * Reads a var-int encoded long from an input stream.
   *
   * <p>Returns -1 if the end of the input is reached, -2 if the size of the encoded integer
   * exceeds {@code allowedNumberOfBytes}, and 0 if the first byte holds no length mask.
   *
   * @param input Input stream.
   * @param allowEndOfInput True if encountering the end of the input having read no data is allowed.
   * @param removeLengthMask True if the length mask is to be removed from the returned value.
   * @param allowedNumberOfBytes Maximum allowed size in bytes of the encoded integer.
   */
  public long readVarintValue(
      ExtractorInput input,
      boolean allowEndOfInput,
      boolean removeLengthMask,
      int allowedNumberOfBytes) {
    if (state == 0) {
      if (!input.tryReadFully(buffer, /* offset= */ 0, /* length= */ 1, allowEndOfInput)) {
        return -1L;
      }

      int firstByte = buffer[0] & 0xFF;

      length = -1;
      for (int i = 0; i < 8; i++) {
        if (((firstByte & lengthMasks[i]) != 0)) {
          length = i + 1;
          break;
        }
      }

      // A zero first byte is consumed and 0 is returned. The state stays 0, and the result cannot
      // be told apart from a value of zero.
      if (length == -1) {
        ErrorLog.logWarning("No valid varint length mask found");
        return 0;
      }

      state = 1;
    }

    // An oversize length resets the state without reading the remaining bytes.
    if (length > allowedNumberOfBytes) {
      state = 0;
      return -2L;
    }

    if (length != 1) {
      input.readFully(buffer, /* offset= */ 1, /* length= */ length - 1);
    }
    // State is reset before parsing, so the next call starts on a fresh first byte.
    state = 0;
    return parseVarintBits(length, buffer, removeLengthMask);
  }

  /**
   * Lets a caller restore a saved buffer, state and length.
   */
  public VarintReader(byte[] buffer, int state, int length) {
    this.buffer = buffer;
    this.state = state;
    this.length = length;
  }
}
