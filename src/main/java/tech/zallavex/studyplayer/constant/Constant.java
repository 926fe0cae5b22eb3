/*
 * Gathers fixed values shared across the app as static final fields: int codes, string keys,
 * format patterns, relative page paths, timing intervals and size or rate limits.
 */
package tech.zallavex.studyplayer.constant;

public final class Constant {

    /**
     * The private constructor below leaves INSTANCE as the only object of this class, and since
     * every member is static, the instance carries no state of its own.
     */
    public static final Constant INSTANCE = new Constant();

    private Constant() {

    }

    public static final int DEFAULT_MAX_REMAIN = 30;

    /**
     * These five codes run from 0 to 4 and each value is used once, so callers can compare or
     * switch on them without clashes.
     */
    public static final int NO_USER = 1;
    public static final int PHONE_IS_NOT_VERIFY = 4;
    public static final int EMAIL_IS_NOT_VERIFY = 2;
    public static final int IS_NETWORK_MEMBER_EMAILVERIFY_OK = 3;
    public static final int NETWORK_IS_NOT_AVAILABLE = 0;

    public static final String DOWNLOADED = "downloaded";

    public static final String TOKEN = "token";

    public static final String CODE_REGISTER = "register";
    public static final String CODE_LOGIN = "login";
    public static final String CODE_RESET_PWD = "resetPassword";

    public static final String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/92.0.4515.159 Safari/537.36";

    public static final String ANDROID_USER_AGENT = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/92.0.4515.159 Safari/537.36";

    /**
     * Both are String.format patterns with one %d placeholder, which takes an int count.
     */
    static public final String RESOURCE_NUM_FORMAT = "共%d篇";
    static public final String RESOURCE_DOWNLOAD_NUM_FORMAT = "%d次下载";
    static public final String RESOURCE_ID = "resource_id";
    static public final String RESOURCE_SOURCE = "resource_source";
    static public final String VIDEO_URL = "video_url";
    static public final String VIDEO_TITLE = "video_title";

    static public final String AGREEMENT_URL = "v1/agreement/user_agreement.html";
    static public final String POLICY_URL = "v1/agreement/privacy_policy.html";
    static public final String BEIAN_URL = "https://beian.miit.gov.cn";
    static public final String ALGORITHM_BEIAN_CODE = "330110507206401230035";

    public static final int WAVE_FREQUENCY = 64;

    static public final String POS_ID = "pos_id";

    // Ad refresh intervals in milliseconds
    static public final int REFRESH_AD_TIME = 60000;
    /**
     * At 30000 ms this banner interval is half the general refresh interval above: 30 s against 60
     * s.
     */
    static public final int BANNER_REFRESH_AD_TIME = 30000;

    public static final String APPID = "YOUR_APP_ID";

    public static final int TRANSLATE_MAX_SENTENCES = 35;

    public static final int TRANSLATE_QWEN_MAX_SENTENCES = 1;

    public static final int RECOVERY_REMAIN = 10;

    public static final int REQUESTS_RATE_LIMIT = 5000;

}
