/*
 * Persists one AI configuration as a Gson JSON string under the key ai_config and reads it back
 * into an AiConfigResponse. getAiConfig returns null until saveAiConfig has stored a value.
 */
package tech.zallavex.studyplayer.data.file;

import android.content.Context;
import android.content.SharedPreferences;

import tech.zallavex.studyplayer.data.server.AiConfigResponse;

import com.google.gson.Gson;

/**
 * AI 配置的 SharedPreferences 操作类
 */
public class AiSetting {

    private final SharedPreferences pref;
    private final SharedPreferences.Editor editor;
    private final Gson gson;

    public AiSetting(Context context) {
        pref = context.getSharedPreferences("ai_preferences", Context.MODE_PRIVATE);
        editor = pref.edit();
        gson = new Gson();
    }

    public AiConfigResponse getAiConfig() {
        String json = pref.getString("ai_config", null);
        return json != null ? gson.fromJson(json, AiConfigResponse.class) : null;
    }

    public void saveAiConfig(AiConfigResponse aiConfig) {
        // apply writes to disk in the background, but a following getAiConfig on the same
        // preferences already sees the new string.
        editor.putString("ai_config", gson.toJson(aiConfig)).apply();
    }
}
