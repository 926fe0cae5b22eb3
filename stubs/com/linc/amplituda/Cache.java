/*
 * Stand-in for Amplituda's com.linc.amplituda.Cache (Amplituda is not served by any registry
 * here): whether a result is kept and reused. REUSE answers a source processed before (under the
 * same key, or the same source when the key is empty) from the kept result; REFRESH processes it
 * again and keeps the new result; any other state keeps nothing. Results are kept in memory for the
 * life of the process.
 */
package com.linc.amplituda;

public class Cache {
    static final int NONE = 1;
    public static final int REUSE = 2;
    public static final int REFRESH = 3;

    final int state;
    final String key;

    private Cache(int state, String key) {
        this.state = state;
        this.key = key;
    }

    public static Cache withParams(int state) {
        return withParams(state, "");
    }

    public static Cache withParams(int state, String key) {
        return new Cache(state == REUSE || state == REFRESH ? state : NONE, key == null ? "" : key);
    }
}
