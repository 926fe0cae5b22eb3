/*
 * Stores the playlist mode name under currentMode, loading it into the public field at
 * construction with SEQUENTIAL's name as the default.
 */
package tech.zallavex.studyplayer.data.file;

import android.content.Context;
import android.content.SharedPreferences;

import tech.zallavex.studyplayer.PlaylistManager;

public class PlayListMode {
    public String currentMode;
    private SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public PlayListMode(Context context) {
        // Initialize SharedPreferences
        sharedPreferences = context.getSharedPreferences("playmode_preferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        getMode(); // Load the saved mode, sequential by default
    }

    public void getMode() {
        currentMode = sharedPreferences.getString("currentMode", PlaylistManager.PlayMode.SEQUENTIAL.name());
    }

    /**
     * Only persists; currentMode keeps its old value until getMode is called again.
     */
    public void setMode(String mode) {
        editor.putString("currentMode", mode);
        editor.apply();
    }
}
