/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.nativ.ADSize (the SDK is not served by any registry
 * here): the size in dp asked of a native express ad, FULL_WIDTH and AUTO_HEIGHT standing for the
 * container's width and the ad's own height.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
