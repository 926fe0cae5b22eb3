package tech.zallavex.studyplayer.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import tech.zallavex.studyplayer.words.Transcription;

/**
 * Turns the speech-to-text ("tingwu") result files into the app's subtitle files.
 * <p>
 * The transcription result is {"Transcription": {"Paragraphs": [{"Words": [{"SentenceId", "Start",
 * "End", "Text"}]}]}} with times in milliseconds; the translation result is {"Translation":
 * {"Paragraphs": [{"Sentences": [{"SentenceId", "Start", "End", "Text"}]}]}}. The English file is a
 * Transcription[] (one per sentence, times in seconds) as MyFileUtils.readJsonFromFile reads it; the
 * Chinese file is a list of strings, one per sentence, as MyFileUtils.parseJsonUsingGson reads it.
 */
public class TransformJsonUtil {

    /** English subtitle JSON from the transcription result; "[]" when there is nothing to read. */
    public static String transformEnUtil(String transcriptionJson) {
        List<Transcription> sentences = new ArrayList<>();
        for (JsonElement paragraph : paragraphs(transcriptionJson, "Transcription")) {
            JsonArray words = array(paragraph.getAsJsonObject(), "Words");
            List<Transcription.Word> sentenceWords = new ArrayList<>();
            StringBuilder text = new StringBuilder();
            String sentenceId = null;
            for (JsonElement element : words) {
                JsonObject w = element.getAsJsonObject();
                String id = w.has("SentenceId") ? w.get("SentenceId").getAsString() : null;
                // Words are grouped into sentences by SentenceId, in the order they come.
                if (!sentenceWords.isEmpty() && (id == null ? sentenceId != null : !id.equals(sentenceId))) {
                    sentences.add(sentence(sentenceWords, text));
                    sentenceWords = new ArrayList<>();
                    text = new StringBuilder();
                }
                sentenceId = id;
                String wordText = w.has("Text") ? w.get("Text").getAsString().trim() : "";
                Transcription.Word word = new Transcription.Word();
                word.setWord(wordText);
                word.setStart(w.get("Start").getAsLong() / 1000f);
                word.setEnd(w.get("End").getAsLong() / 1000f);
                sentenceWords.add(word);
                // Punctuation-only tokens join the previous word without a space.
                if (text.length() > 0 && !wordText.isEmpty() && Character.isLetterOrDigit(wordText.codePointAt(0))) {
                    text.append(' ');
                }
                text.append(wordText);
            }
            if (!sentenceWords.isEmpty()) {
                sentences.add(sentence(sentenceWords, text));
            }
        }
        return new Gson().toJson(sentences);
    }

    /** Chinese subtitle JSON (one string per sentence) from the translation result. */
    public static String transformCnUtil(String translationJson) {
        List<String> lines = new ArrayList<>();
        for (JsonElement paragraph : paragraphs(translationJson, "Translation")) {
            for (JsonElement sentence : array(paragraph.getAsJsonObject(), "Sentences")) {
                JsonObject s = sentence.getAsJsonObject();
                lines.add(s.has("Text") ? s.get("Text").getAsString() : "");
            }
        }
        return new Gson().toJson(lines);
    }

    private static Transcription sentence(List<Transcription.Word> words, StringBuilder text) {
        Transcription.Alternative alternative = new Transcription.Alternative();
        alternative.setText(text.toString());
        alternative.setResult(words.toArray(new Transcription.Word[0]));
        alternative.setConfidence(1.0);
        Transcription transcription = new Transcription();
        transcription.setAlternatives(new Transcription.Alternative[]{alternative});
        return transcription;
    }

    private static JsonArray paragraphs(String json, String key) {
        if (json == null || json.trim().isEmpty()) return new JsonArray();
        JsonElement root = JsonParser.parseString(json);
        if (!root.isJsonObject() || !root.getAsJsonObject().has(key)) return new JsonArray();
        return array(root.getAsJsonObject().getAsJsonObject(key), "Paragraphs");
    }

    private static JsonArray array(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
