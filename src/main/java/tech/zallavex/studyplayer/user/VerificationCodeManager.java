/*
 * Stores one-time codes per target and code type in a private SharedPreferences file, each paired
 * with the time it was saved. saveCode records the code and timestamp, verifyCode accepts a
 * matching code within five minutes and then removes it, and clearCode removes both entries.
 */
package tech.zallavex.studyplayer.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Date;

import unnamed.StringHelper;

public class VerificationCodeManager {
    private static final String TAG = "VerificationCodeManager";
    private static final String PREF_NAME = "verification_code_pref";
    private static final String KEY_CODE_PREFIX = "code_";
    private static final String KEY_TIME_PREFIX = "time_";
    private static final long CODE_EXPIRE_TIME = 5 * 60 * 1000; // 5分钟

    private final SharedPreferences preferences;

    public VerificationCodeManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private String getKey(String target, String codeType) {
        return StringHelper.join(target, "_", codeType);
    }

    public void clearCode(String target, String codeType) {
        String key = getKey(target, codeType);
        preferences.edit()
                .remove(KEY_CODE_PREFIX + key)
                .remove(KEY_TIME_PREFIX + key)
                .apply();
        Log.d(TAG, "Cleared code for " + key);
    }

    /**
     * Saving again overwrites the code and restarts its window. The timestamp key built here must
     * equal KEY_TIME_PREFIX + key as read by verifyCode and clearCode; otherwise the saved time
     * reads as 0 and every code counts as expired.
     */
    public void saveCode(String target, String code, String codeType) {
        String key = getKey(target, codeType);
        preferences.edit()
                .putString(KEY_CODE_PREFIX + key, code)
                .putLong(StringHelper.concat(KEY_TIME_PREFIX, key), new Date().getTime())
                .apply();
    }

    /**
     * With no saved time, the default 0 makes the code expired. The bound is inclusive: for a code
     * saved at t, a check at t+300000 ms still compares codes, while one at t+300001 returns
     * false. Expired codes are not removed. A match removes the code so it passes only once, and a
     * mismatch keeps it for retries.
     */
    public boolean verifyCode(String target, String inputCode, String codeType) {
        String key = getKey(target, codeType);
        String savedCode = preferences.getString(KEY_CODE_PREFIX + key, "");
        long savedTime = preferences.getLong(KEY_TIME_PREFIX + key, 0);
        long currentTime = new Date().getTime();
        if ((currentTime - savedTime) > CODE_EXPIRE_TIME) {
            Log.d(TAG, "Code expired for " + key);
            return false;
        }

        boolean isValid = savedCode.equals(inputCode);
        Log.d(TAG, "Code verification for " + key + ": " + isValid);

        if (isValid) {
            clearCode(target, codeType);
        }

        return isValid;
    }
}
