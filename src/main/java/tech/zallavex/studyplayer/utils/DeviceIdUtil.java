/*
 * Supplies a device identifier that stays stable across calls. The first getDeviceId call reads
 * the Android ID and stores it in private preferences, and later calls return the stored copy.
 */
package tech.zallavex.studyplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

public class DeviceIdUtil {
    private Context context;
    private SharedPreferences sharedPreferences;

    public DeviceIdUtil(Context context) {
        this.context = context;
    }

    private String deviceId() {
        // 使用 Settings.Secure 类获取设备的 Android ID
        return Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceId() {
        sharedPreferences = context.getSharedPreferences("deviceId", Context.MODE_PRIVATE);
        String deviceId = sharedPreferences.getString("device_id", null);
        // Only a missing entry triggers a fresh lookup. apply writes asynchronously, so the value
        // is returned before the write has finished.
        if (deviceId == null) {
            deviceId = deviceId();
            // 将设备 ID 存储到 SharedPreferences 中
            sharedPreferences.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }
}
