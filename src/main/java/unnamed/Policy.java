package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Each instance wraps a kind code that selects the rule used by allows().
 * <p>
 * Glide's DiskCacheStrategy constants merged into one class: STRICT = ALL, OFF = NONE,
 * LENIENT = DATA, DEFAULT_POLICY = AUTOMATIC (allows() is their isDataCacheable with the
 * DataSource unboxed to ordinal + 1). Each instance hands Glide's calls to its constant.
 */
public final class Policy extends DiskCacheStrategy {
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

    private DiskCacheStrategy strategy() {
        switch (kind) {
            case 0:
                return DiskCacheStrategy.ALL;
            case 1:
                return DiskCacheStrategy.NONE;
            case 2:
                return DiskCacheStrategy.DATA;
            default:
                return DiskCacheStrategy.AUTOMATIC;
        }
    }

    @Override
    public boolean isDataCacheable(DataSource dataSource) {
        return strategy().isDataCacheable(dataSource);
    }

    @Override
    public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
        return strategy().isResourceCacheable(isFromAlternateCacheKey, dataSource, encodeStrategy);
    }

    @Override
    public boolean decodeCachedResource() {
        return strategy().decodeCachedResource();
    }

    @Override
    public boolean decodeCachedData() {
        return strategy().decodeCachedData();
    }
}
