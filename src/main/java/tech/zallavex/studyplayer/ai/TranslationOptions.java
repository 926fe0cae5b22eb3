/*
 * Holds a translation request's source and target language, serialized by Gson under the keys
 * source_lang and target_lang.
 */
package tech.zallavex.studyplayer.ai;

import com.google.gson.annotations.SerializedName;

public class TranslationOptions {
    @SerializedName("source_lang")
    public String sourceLang;
    @SerializedName("target_lang")
    public String targetLang;

    public TranslationOptions(String sourceLang, String targetLang) {
        this.sourceLang = sourceLang;
        this.targetLang = targetLang;
    }
}
