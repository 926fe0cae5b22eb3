/*
 * Maps frame type 1 to a CONTINUOUS frame, 2 to TEXT, and any other value to BINARY, then applies
 * UTF-8 validation to text payloads.
 */
package unnamed;

public final class DataFrame extends BaseFrame {
    public final int frameType;

    public DataFrame(int frameType) {
        super(frameType == 1 ? Opcode.CONTINUOUS : frameType == 2 ? Opcode.TEXT : Opcode.BINARY, 1);
        this.frameType = frameType;
    }

    @Override
    public void validate() throws ProtocolException {
        // Text frames must carry valid UTF-8
        if (this.frameType != 2) {
            super.validate();
        } else if (!Utf8Validator.isValid(this.payload)) {
            throw new ProtocolException(1007, "Received text is no valid utf8 string!");
        }
    }
}
