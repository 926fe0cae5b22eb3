/*
 * Holds only static string constants, position IDs named POS_ID_n and keys named AD_KEY_n, and has
 * no behavior of its own.
 */
package tech.zallavex.studyplayer.Ads;

public class PositionId {
    /**
     * These are compile-time constants, so Java inlines them into every class that reads them.
     * After changing one, those classes must be recompiled to pick up the new value.
     */
    public static final String POS_ID_1 = "YOUR_POS_ID_1";
    public static final String POS_ID_2 = "YOUR_POS_ID_2";

    public static final String POS_ID_10 = "YOUR_POS_ID_10";

    public static final String POS_ID_11 = "YOUR_POS_ID_11";
    public static final String POS_ID_12 = "YOUR_POS_ID_12";
    public static final String POS_ID_13 = "YOUR_POS_ID_13";
    public static final String POS_ID_14 = "YOUR_POS_ID_14";
    public static final String POS_ID_15 = "YOUR_POS_ID_15";
    public static final String POS_ID_16 = "YOUR_POS_ID_16";
    public static final String POS_ID_17 = "YOUR_POS_ID_17";


    /**
     * An AD_KEY and a POS_ID with the same number are not linked by anything in this class; any
     * pairing is made by the code that reads them.
     */
    public static final String AD_KEY_1 = "MainActivity_banner_11192053";
    public static final String AD_KEY_2 = "MainActivity_open_11192038";
    public static final String AD_KEY_3 = "MainActivity_insert_08171904";
    public static final String POS_ID_3 = "YOUR_POS_ID_3";
    public static final String AD_KEY_4 = "MainActivity_banner_11192054";
    public static final String POS_ID_4 = "YOUR_POS_ID_4";
    public static final String AD_KEY_5 = "MainActivity_reward_11192045";
    public static final String POS_ID_5 = "YOUR_POS_ID_5";
    public static final String AD_KEY_6 = "MainActivity_insert_08171315";
    public static final String POS_ID_6 = "YOUR_POS_ID_6";
    public static final String AD_KEY_7 = "MainActivity_banner_01172129";

    public static final String POS_ID_7 = "YOUR_POS_ID_7";
    public static final String AD_KEY_8 = "MainActivity_banner_01172130";

    public static final String POS_ID_8 = "YOUR_POS_ID_8";
    public static final String AD_KEY_9 = "MainActivity_banner_03190754";
    public static final String POS_ID_9 = "YOUR_POS_ID_9";
    public static final String AD_KEY_10 = "MainActivity_banner_03190753";
    public static final String AD_KEY_11 = "MainActivity_banner_03272040";


    public static final String AD_KEY_12 = "Nativeexpress_08182242";


    public static final String AD_KEY_13 = "NativeADUnified_06020930";
    public static final String AD_KEY_14 = "NativeADUnified_06022215";
    public static final String AD_KEY_15 = "NativeADUnified_06022218";
    public static final String AD_KEY_16 = "NativeADUnified_06061952";
    public static final String AD_KEY_17 = "NativeExpressAD_08261234";
}
