package unnamed;

/**
 * Each instance wraps a kind code that selects the rule used by allows().
 */
public final class Policy {
    public static final Policy STRICT = new Policy(0);
    public static final Policy OFF = new Policy(1);
    public static final Policy LENIENT = new Policy(2);
    public static final Policy DEFAULT_POLICY = new Policy(3);

    public final int kind;

    public Policy(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 0 accepts only mode 2, kind 1 accepts nothing, and kind 2 accepts every mode except 3
     * and 5.
     */
    public final boolean allows(int compressionMode) {
        switch (kind) {
            case 0:
                return compressionMode == 2;
            case 1:
                return false;
            case 2:
                return (compressionMode == 3 || compressionMode == 5) ? false : true;
            // Any other kind, including the one DEFAULT_POLICY uses, follows the kind 0 rule.
            default:
                return compressionMode == 2;
        }
    }
}
