/*
 * Defers deleting a downloaded APK: markApkForDeletion stores its absolute path in private
 * preferences, and a later deleteMarkedApk call removes that file and clears the entry. Only one
 * path is kept, so marking again replaces the earlier one.
 */
package tech.zallavex.studyplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;

public class ApkFileManager {
    private static final String PREF_NAME = "apk_cleanup";
    private static final String KEY_APK_PATH = "apk_path_to_delete";
    
    // 标记APK文件待删除
    public static void markApkForDeletion(Context context, File apkFile) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        prefs.edit()
            .putString(KEY_APK_PATH, apkFile.getAbsolutePath())
            .apply();
    }
    
    // 删除标记的APK文件
    public static void deleteMarkedApk(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String apkPath = prefs.getString(KEY_APK_PATH, null);
        
        if (apkPath != null) {
            File apkFile = new File(apkPath);
            // Only an existing regular file whose name ends in .apk is deleted, so a changed or
            // reused path cannot remove another kind of file.
            if (apkFile.exists() && apkFile.isFile() && apkFile.getName().endsWith(".apk")) {
                boolean deleted = apkFile.delete();
                // The mark is cleared whether or not the delete succeeds, so a failed delete is
                // not retried on a later call.
                prefs.edit().remove(KEY_APK_PATH).apply(); // 清除标记
                if (deleted) {
                    Log.i("ApkCleanup", "Deleted APK: " + apkFile.getName());
                } else {
                    Log.w("ApkCleanup", "Failed to delete APK: " + apkFile.getName());
                }
            } else {
                // 文件不存在或不是APK，清除标记
                prefs.edit().remove(KEY_APK_PATH).apply();
            }
        }
    }
}
