/*
 * Holds two shared static stores: a concurrent map and a four-slot pool.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class Caches {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
    public static final PoolEntry[] pool = new PoolEntry[4];
}
