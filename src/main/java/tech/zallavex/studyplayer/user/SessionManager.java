/*
 * Keeps the signed-in user's session in a private SharedPreferences file. It holds the bearer
 * token, profile fields, pay plan and login type, check-in and points counters, remaining feature
 * allowances, wordbook sync markers, and cached app-update info. Callers build it with a Context
 * and then use typed getters and setters, each setter writing through one shared Editor and
 * calling apply. saveUserInfo or setUser fill the profile after login, isLoggedIn reports whether
 * a token is stored, and clearSession wipes the user keys on logout while leaving the
 * update-related keys in place.
 */
package tech.zallavex.studyplayer.user;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Optional;

import tech.zallavex.studyplayer.data.server.AppInfoResponse;
import tech.zallavex.studyplayer.data.server.AuthResponse;
import tech.zallavex.studyplayer.domain.LoginType;
import tech.zallavex.studyplayer.paymanager.PayPlan;
import tech.zallavex.studyplayer.utils.StringUtil;

import com.google.gson.Gson;

import kotlin.collections.CollectionsKt;

public class SessionManager {
    private static final String TAG = "SessionManager";
    private static final String PREF_NAME = "UserSession";

    /**
     * Prepended to the token stored by saveToken, saveUserInfo and setUser, so getToken returns a
     * ready header value such as "Bearer abc" for a raw token "abc". Callers must pass the raw
     * token: feeding getToken's result back in would store "Bearer Bearer abc".
     */
    private static final String TOKEN_SCHEME = "Bearer ";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_EMAIL_VERIFIED = "email_verified";
    private static final String KEY_PHONE_VERIFIED = "phone_verified";
    private static final String KEY_PAYPLAN = "payplan";
    private static final String KEY_LOGIN_TYPE = "logintype";
    private static final String KEY_WECHAT_OPEN_ID = "wechat_open_id";
    private static final String KEY_USER_EXPIRE_TIME = "user_expire_time";
    private static final String KEY_WORDBOOK_LATEST_UPDATE_TIME = "latest_wordbook_sync_time";
    private static final String KEY_IS_WORDBOOK_DOWNLOAD_FINISHED = "is_wordbook_download_finished";
    private static final String KEY_WORDBOOK_DOWNLOAD_SYNC_TIME = "wordbook_download_start_page_num";
    private static final String KEY_IS_FOREVER_FREE_AD_MEMBER = "is_forever_free_ad_member";

    private static final String KEY_USER_CURRENT_POINTS = "user_current_points";
    private static final String KEY_USER_TOTAL_POINTS = "user_total_points";
    private static final String KEY_USER_CUMULATIVE_CHECK_IN_DAYS = "user_cumulative_check_in_days";
    private static final String KEY_USER_CURRENT_STREAK_DAYS = "current_streak_days";

    /**
     * Not in KEYS_TO_CLEAR, so the version a user chose to skip survives clearSession.
     */
    private static final String KEY_IGNORE_APP_VERSION = "ignore_app_version";
    private static final String KEY_AUDIO_TO_TEXT_REMAIN = "audio_to_text_remain";
    private static final String KEY_TEXT_TO_AUDIO_REMAIN = "text_to_audio_remain";
    private static final String KEY_IMAGE_TO_TEXT_REMAIN = "image_to_text_remain";
    private static final String KEY_TRANSLATE_REMAIN = "translate_remain";

    /**
     * Every key removed on logout; a key added above is left behind by clearSession unless it is
     * also listed here. KEY_IGNORE_APP_VERSION and KEY_LAST_APP_INFO are the two keys not listed.
     */
    private static final List<String> KEYS_TO_CLEAR = CollectionsKt.listOf(
            KEY_TOKEN,
            KEY_EMAIL,
            KEY_USERNAME,
            KEY_USER_ID,
            KEY_PHONE,
            KEY_AVATAR,
            KEY_EMAIL_VERIFIED,
            KEY_PHONE_VERIFIED,
            KEY_PAYPLAN,
            KEY_LOGIN_TYPE,
            KEY_WECHAT_OPEN_ID,
            KEY_USER_EXPIRE_TIME,
            KEY_WORDBOOK_LATEST_UPDATE_TIME,
            KEY_IS_WORDBOOK_DOWNLOAD_FINISHED,
            KEY_WORDBOOK_DOWNLOAD_SYNC_TIME,
            KEY_IS_FOREVER_FREE_AD_MEMBER,
            KEY_USER_TOTAL_POINTS,
            KEY_USER_CURRENT_POINTS,
            KEY_USER_CUMULATIVE_CHECK_IN_DAYS,
            KEY_USER_CURRENT_STREAK_DAYS,
            KEY_AUDIO_TO_TEXT_REMAIN,
            KEY_TEXT_TO_AUDIO_REMAIN,
            KEY_IMAGE_TO_TEXT_REMAIN,
            KEY_TRANSLATE_REMAIN
    );

    private final SharedPreferences pref;
    /**
     * One Editor, created once, is reused by every write method, and each of them finishes with
     * apply, so no edit is left pending for a later call.
     */
    private final SharedPreferences.Editor editor;
    private final Gson gson;

    /**
     * Holds the last AppInfoResponse as Gson JSON text and, being outside the clear list, outlives
     * a logout.
     */
    private static final String KEY_LAST_APP_INFO = "latest_app_info";

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
        gson = new Gson();
    }

    /**
     * Removes only the listed keys, in one batch. Afterwards getToken returns null so isLoggedIn
     * is false, and getters fall back to their defaults, for example getPayPlan gives FREE.
     */
    public void clearSession() {
        KEYS_TO_CLEAR.forEach(editor::remove);
        editor.apply();
    }

    /**
     * Allowance values are plain floats that default to 0 and change only through the matching
     * setters; nothing in this class decrements them.
     */
    public float getAudioToTextRemain() {
        return pref.getFloat(KEY_AUDIO_TO_TEXT_REMAIN, 0);
    }

    public int getCurrentStreakDays() {
        return pref.getInt(KEY_USER_CURRENT_STREAK_DAYS, 0);
    }

    public String getEmail() {
        return pref.getString(KEY_EMAIL, "");
    }

    public String getExpireTime() {
        return pref.getString(KEY_USER_EXPIRE_TIME, "");
    }

    /**
     * Defaults to the same fixed version string that getLatestAppVersion returns when no app info
     * is cached, so with nothing stored the two compare equal.
     */
    public String getIgnoreAppVersion() {
        return pref.getString(KEY_IGNORE_APP_VERSION, "3.6.1");
    }

    public float getImageToTextRemain() {
        return pref.getFloat(KEY_IMAGE_TO_TEXT_REMAIN, 0);
    }

    /**
     * Returns null when nothing has been saved or the stored text is blank; otherwise Gson
     * rebuilds the object from the JSON written by saveLastAppInfo.
     */
    public AppInfoResponse getLatestAppInfo() {
        String latestAppInfo = pref.getString(KEY_LAST_APP_INFO, "");
        if (StringUtil.isBlank(latestAppInfo)) {
            return null;
        } else {
            return gson.fromJson(latestAppInfo, AppInfoResponse.class);
        }
    }

    /**
     * Falls back to the fixed default when there is no cached info or its version is null, since
     * Optional.map turns a null result into an empty Optional.
     */
    public String getLatestAppVersion() {
        return Optional.ofNullable(getLatestAppInfo())
                .map(AppInfoResponse::getVersion)
                .orElse("3.6.1");
    }

    /**
     * The stored name must match a LoginType constant, or valueOf throws IllegalArgumentException.
     * With nothing stored, it yields USERNAME.
     */
    public LoginType getLoginType() {
        return LoginType.valueOf(pref.getString(KEY_LOGIN_TYPE, LoginType.USERNAME.name()));
    }

    /**
     * Same rule as getLoginType, defaulting to FREE.
     */
    public PayPlan getPayPlan() {
        return PayPlan.valueOf(pref.getString(KEY_PAYPLAN, PayPlan.FREE.name()));
    }

    public String getPhone() {
        return pref.getString(KEY_PHONE, "");
    }

    public float getTextToAudioRemain() {
        return pref.getFloat(KEY_TEXT_TO_AUDIO_REMAIN, 0);
    }

    /**
     * Returns the value with the "Bearer " prefix, or null when no token has been saved or after
     * clearSession; isLoggedIn relies on this null.
     */
    public String getToken() {
        return pref.getString(KEY_TOKEN, null);
    }

    public float getTranslateRemain() {
        return pref.getFloat(KEY_TRANSLATE_REMAIN, 0);
    }

    /**
     * Builds a fresh User from the stored keys on each call. Unset string fields come back null
     * here, unlike the single-field getters that return "". The token and WeChat open id are not
     * copied in.
     */
    public User getUser() {
        User user = new User();
        user.setId(pref.getLong(KEY_USER_ID, 0));
        user.setUsername(pref.getString(KEY_USERNAME, null));
        user.setEmail(pref.getString(KEY_EMAIL, null));
        user.setPhoneNumber(pref.getString(KEY_PHONE, null));
        user.setAvatar(pref.getString(KEY_AVATAR, null));
        user.setEmailVerified(pref.getBoolean(KEY_EMAIL_VERIFIED, false));
        user.setPhoneVerified(pref.getBoolean(KEY_PHONE_VERIFIED, false));
        user.setLoginType(LoginType.valueOf(pref.getString(KEY_LOGIN_TYPE, LoginType.USERNAME.name())));
        user.setPayPlan(PayPlan.valueOf(pref.getString(KEY_PAYPLAN, PayPlan.FREE.name())));
        return user;
    }

    public int getUserCumulativeCheckInDays() {
        return pref.getInt(KEY_USER_CUMULATIVE_CHECK_IN_DAYS, 0);
    }

    public int getUserCurrentPoints() {
        return pref.getInt(KEY_USER_CURRENT_POINTS, 0);
    }

    public long getUserId() {
        return pref.getLong(KEY_USER_ID, 0);
    }

    public int getUserTotalPoints() {
        return pref.getInt(KEY_USER_TOTAL_POINTS, 0);
    }

    public String getUsername() {
        return pref.getString(KEY_USERNAME, "");
    }

    public String getWechatOpenId() {
        return pref.getString(KEY_WECHAT_OPEN_ID, "");
    }

    public long getWordbookDownloadSyncTime() {
        return pref.getLong(KEY_WORDBOOK_DOWNLOAD_SYNC_TIME, 0L);
    }

    public long getWordbookLatestUpdateTime() {
        return pref.getLong(KEY_WORDBOOK_LATEST_UPDATE_TIME, 0L);
    }

    public boolean isForeverFreeAdMember() {
        return pref.getBoolean(KEY_IS_FOREVER_FREE_AD_MEMBER, false);
    }

    /**
     * True whenever any token string is stored, whatever its content; no expiry is checked.
     */
    public boolean isLoggedIn() {
        return getToken() != null;
    }

    public boolean isWordbookDownloadFinished() {
        return pref.getBoolean(KEY_IS_WORDBOOK_DOWNLOAD_FINISHED, false);
    }

    /**
     * Writes the same key as setAvatar, so the two methods have the same effect.
     */
    public void savaAvatar(String avatar) {
        editor.putString(KEY_AVATAR, avatar);
        editor.apply();
    }

    public void saveExpireTime(String expiredTime) {
        editor.putString(KEY_USER_EXPIRE_TIME, expiredTime);
        editor.apply();
    }

    public void saveLastAppInfo(AppInfoResponse appInfoResponse) {
        editor.putString(KEY_LAST_APP_INFO, gson.toJson(appInfoResponse));
        editor.apply();
    }

    public void saveToken(String token) {
        editor.putString(KEY_TOKEN, TOKEN_SCHEME + token);
        editor.apply();
    }

    /**
     * Stores the whole login response in one apply, with the token prefixed by the scheme. Pay
     * plan and login type are saved by enum name, so both must be non-null, and a null
     * forever-free-ad flag is stored as false.
     */
    public void saveUserInfo(AuthResponse authResponse) {
        editor.putLong(KEY_USER_ID, authResponse.getId());
        editor.putString(KEY_USERNAME, authResponse.getUserName());
        editor.putString(KEY_TOKEN, TOKEN_SCHEME + authResponse.getToken());
        editor.putString(KEY_EMAIL, authResponse.getEmail());
        editor.putString(KEY_PHONE, authResponse.getPhone());
        editor.putString(KEY_AVATAR, authResponse.getAvatar());
        editor.putBoolean(KEY_EMAIL_VERIFIED, authResponse.isEmailVerified());
        editor.putBoolean(KEY_PHONE_VERIFIED, authResponse.isPhoneVerified());
        editor.putString(KEY_PAYPLAN, authResponse.getPayPlan().name());
        editor.putString(KEY_LOGIN_TYPE, authResponse.getLoginType().name());
        editor.putString(KEY_WECHAT_OPEN_ID, authResponse.getWechatOpenId());
        editor.putBoolean(KEY_IS_FOREVER_FREE_AD_MEMBER,
                Optional.ofNullable(authResponse.getIsForeverFreeAd()).orElse(false)
        );
        editor.apply();
    }

    public void setAudioToTextRemain(float remain) {
        editor.putFloat(KEY_AUDIO_TO_TEXT_REMAIN, remain);
        editor.apply();
    }

    public void setAvatar(String avatar) {
        editor.putString(KEY_AVATAR, avatar);
        editor.apply();
    }

    public void setCurrentStreakDays(int currentSignStreak) {
        editor.putInt(KEY_USER_CURRENT_STREAK_DAYS, currentSignStreak);
        editor.apply();
    }

    public void setEmail(String email) {
        if (getEmail().equalsIgnoreCase(email)) {
            return;
        }
        editor.putString(KEY_EMAIL, email);
        editor.putBoolean(KEY_EMAIL_VERIFIED, false);
        editor.apply();
    }

    public void setEmailVerified(boolean isEmailVerified) {
        editor.putBoolean(KEY_EMAIL_VERIFIED, isEmailVerified);
        editor.apply();
    }

    public void setIgnoreAppVersion(String version) {
        editor.putString(KEY_IGNORE_APP_VERSION, version);
        editor.apply();
    }

    public void setImageToTextRemain(float remain) {
        editor.putFloat(KEY_IMAGE_TO_TEXT_REMAIN, remain);
        editor.apply();
    }

    public void setIsForeverFreeAdMember(boolean isForeverFreeAdMember) {
        editor.putBoolean(KEY_IS_FOREVER_FREE_AD_MEMBER, isForeverFreeAdMember);
        editor.apply();
    }

    public void setPayPlan(PayPlan payPlan) {
        editor.putString(KEY_PAYPLAN, payPlan.name());
        editor.apply();
    }

    /**
     * Same rule as setEmail, applied to the phone number and its verified flag.
     */
    public void setPhone(String phone) {
        if (getPhone().equalsIgnoreCase(phone)) {
            return;
        }
        editor.putString(KEY_PHONE, phone);
        editor.putBoolean(KEY_PHONE_VERIFIED, false);
        editor.apply();
    }

    public void setPhoneVerified(boolean isPhoneVerified) {
        editor.putBoolean(KEY_PHONE_VERIFIED, isPhoneVerified);
        editor.apply();
    }

    public void setTextToAudioRemain(float remain) {
        editor.putFloat(KEY_TEXT_TO_AUDIO_REMAIN, remain);
        editor.apply();
    }

    public void setTranslateRemain(float remain) {
        editor.putFloat(KEY_TRANSLATE_REMAIN, remain);
        editor.apply();
    }

    /**
     * Writes the same profile keys as saveUserInfo but leaves the forever-free-ad flag untouched.
     * The id must be non-null because putLong unboxes it, and login type and pay plan must be
     * non-null for name().
     */
    public void setUser(User user) {
        editor.putLong(KEY_USER_ID, user.getId());
        editor.putString(KEY_USERNAME, user.getUsername());
        editor.putString(KEY_TOKEN, TOKEN_SCHEME + user.getToken());
        editor.putString(KEY_EMAIL, user.getEmail());
        editor.putString(KEY_PHONE, user.getPhoneNumber());
        editor.putString(KEY_AVATAR, user.getAvatar());
        editor.putBoolean(KEY_EMAIL_VERIFIED, user.isEmailVerified());
        editor.putBoolean(KEY_PHONE_VERIFIED, user.isPhoneVerified());
        editor.putString(KEY_LOGIN_TYPE, user.getLoginType().name());
        editor.putString(KEY_PAYPLAN, user.getPayPlan().name());
        editor.putString(KEY_WECHAT_OPEN_ID, user.getWechatOpenId());
        editor.apply();
    }

    public void setUserCumulativeCheckInDays(int checkInDays) {
        editor.putInt(KEY_USER_CUMULATIVE_CHECK_IN_DAYS, checkInDays);
        editor.apply();
    }

    public void setUserCurrentPoints(int currentPoints) {
        editor.putInt(KEY_USER_CURRENT_POINTS, currentPoints);
        editor.apply();
    }

    public void setUserTotalPoints(int totalPoints) {
        editor.putInt(KEY_USER_TOTAL_POINTS, totalPoints);
        editor.apply();
    }

    /**
     * Only ever sets the flag to true; it returns to false only through clearSession.
     */
    public void setWordbookDownloadFinished() {
        editor.putBoolean(KEY_IS_WORDBOOK_DOWNLOAD_FINISHED, true);
        editor.apply();
    }

    public void setWordbookDownloadSyncTime(long wordbookDownloadSyncTime) {
        editor.putLong(KEY_WORDBOOK_DOWNLOAD_SYNC_TIME, wordbookDownloadSyncTime);
        editor.apply();
    }

    /**
     * Writes the key read by getWordbookLatestUpdateTime, which returns 0 until this is first
     * called.
     */
    public void updateWordbookLatestUpdateTime(long latestWordbookSyncTime) {
        editor.putLong(KEY_WORDBOOK_LATEST_UPDATE_TIME, latestWordbookSyncTime);
        editor.apply();
    }
}
