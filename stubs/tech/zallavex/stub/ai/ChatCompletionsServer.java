// Stand-in for the chat-completions APIs of the AI vendors the app calls (Qwen's compatible mode, Doubao, Zhipu): plain and streamed (SSE) answers worked out from the request, on BackendServer's port.
package tech.zallavex.stub.ai;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tech.zallavex.stub.backend.BackendServer;

/**
 * Answers POST {@code /compatible-mode/v1/chat/completions} (Qwen), {@code /api/v3/chat/completions}
 * (Doubao) and {@code /api/paas/v4/chat/completions} (Zhipu) in the OpenAI shape: {@code id},
 * {@code model}, {@code choices[].message}, {@code usage}; with {@code "stream": true} the same
 * answer comes as SSE {@code data:} chunks (each choice carrying {@code delta}), the last one with
 * {@code finish_reason} and usage, then {@code data: [DONE]}.
 * A request without a bearer key gets 401. No model is run; the answer is made from the last user
 * message:
 * <ul>
 * <li>with {@code translation_options} (a translation model): each non-empty line, translated;</li>
 * <li>with an {@code image_url} part (a data: URL): the image's text, read by Debian's tesseract;</li>
 * <li>with numbered lines {@code "N. text"}: one translated line per numbered line, in order;</li>
 * <li>otherwise: a short analysis of the message's last line (the sentence), word by word.</li>
 * </ul>
 * "Translating" is deterministic, for tests to predict: {@link #translate} puts the words in
 * reverse order behind the mark "译：".
 */
public final class ChatCompletionsServer {
    private static final Gson GSON = new Gson();
    private static final Pattern NUMBERED = Pattern.compile("^\\s*(\\d+)\\.\\s*(.+)$");

    private ChatCompletionsServer() {
    }

    /** Adds the three vendors' chat-completions routes to the backend stand-in's port. */
    public static void install(BackendServer server) {
        for (String path : new String[]{"/compatible-mode/v1/chat/completions", "/api/v3/chat/completions", "/api/paas/v4/chat/completions"}) {
            server.route("POST " + path, ChatCompletionsServer::complete);
        }
    }

    /** The stand-in's translation of one sentence: its words in reverse order behind "译：". */
    public static String translate(String sentence) {
        String[] words = sentence.trim().split("\\s+");
        StringBuilder b = new StringBuilder("译：");
        for (int i = words.length - 1; i >= 0; i--) b.append(words[i]).append(i > 0 ? " " : "");
        return b.toString();
    }

    private static Object complete(BackendServer.Req q) throws Exception {
        if (!hasKey(q)) {
            return json(401, error("invalid_api_key", "Incorrect API key provided"));
        }
        JsonObject req = q.json();
        String model = req.has("model") ? req.get("model").getAsString() : "";
        JsonArray messages = req.has("messages") ? req.getAsJsonArray("messages") : new JsonArray();
        JsonObject last = null;
        int promptTokens = 0;
        for (JsonElement m : messages) {
            JsonObject msg = m.getAsJsonObject();
            promptTokens += tokens(text(msg.get("content")));
            if ("user".equals(str(msg, "role"))) last = msg;
        }
        if (model.isEmpty() || last == null) {
            return json(400, error("invalid_request_error", "model and a user message are required"));
        }
        String answer;
        try {
            answer = answer(req, last.get("content"));
        } catch (IllegalArgumentException e) {
            return json(400, error("invalid_request_error", e.getMessage()));
        }
        int completionTokens = tokens(answer);
        JsonObject usage = new JsonObject();
        usage.addProperty("prompt_tokens", promptTokens);
        usage.addProperty("completion_tokens", completionTokens);
        usage.addProperty("total_tokens", promptTokens + completionTokens);
        String id = "chatcmpl-" + UUID.randomUUID().toString().replace("-", "");
        long created = System.currentTimeMillis() / 1000;

        if (!(req.has("stream") && req.get("stream").getAsBoolean())) {
            JsonObject body = head(id, "chat.completion", created, model);
            body.add("choices", choices(message(answer), "message", "stop"));
            body.add("usage", usage);
            return json(200, body);
        }
        StringBuilder sse = new StringBuilder();
        List<String> pieces = pieces(answer);
        for (int i = 0; i < pieces.size(); i++) {
            boolean end = i == pieces.size() - 1;
            JsonObject chunk = head(id, "chat.completion.chunk", created, model);
            JsonArray choices = choices(message(pieces.get(i)), "delta", end ? "stop" : null);
            chunk.add("choices", choices);
            if (end) chunk.add("usage", usage);
            sse.append("data: ").append(GSON.toJson(chunk)).append("\n\n");
        }
        sse.append("data: [DONE]\n\n");
        return new BackendServer.Raw(200, "text/event-stream; charset=utf-8", sse.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String answer(JsonObject req, JsonElement content) throws Exception {
        if (content.isJsonArray()) {
            for (JsonElement part : content.getAsJsonArray()) {
                JsonObject p = part.getAsJsonObject();
                if (p.has("image_url")) {
                    JsonElement u = p.get("image_url");
                    String url = u.isJsonObject() ? str(u.getAsJsonObject(), "url") : u.getAsString();
                    return Ocr.read(dataUrl(url));
                }
            }
        }
        String text = text(content);
        List<String> out = new ArrayList<>();
        if (req.has("translation_options") && !req.get("translation_options").isJsonNull()) {
            for (String line : text.split("\n")) if (!line.trim().isEmpty()) out.add(translate(line));
            return String.join("\n", out);
        }
        for (String line : text.split("\n")) {
            Matcher m = NUMBERED.matcher(line);
            if (m.matches()) out.add(translate(m.group(2)));
        }
        if (!out.isEmpty()) return String.join("\n", out);
        return analyse(text);
    }

    /** A small word-by-word note on the sentence, which is the last line that is not "/no_think". */
    private static String analyse(String prompt) {
        String sentence = "";
        for (String line : prompt.split("\n")) {
            if (!line.trim().isEmpty() && !line.trim().startsWith("/no_think")) sentence = line.trim();
        }
        String[] words = sentence.replaceAll("[^\\p{L}\\p{N}' ]", " ").trim().split("\\s+");
        StringBuilder b = new StringBuilder("**").append(sentence).append("**\n\n");
        b.append("- 词数: ").append(sentence.isEmpty() ? 0 : words.length).append('\n');
        for (String w : words) if (!w.isEmpty()) b.append("- ").append(w).append(": ").append(w.length()).append(" 个字母\n");
        b.append("\n").append(translate(sentence));
        return b.toString();
    }

    private static byte[] dataUrl(String url) {
        if (url == null || !url.startsWith("data:") || !url.contains(",")) {
            throw new IllegalArgumentException("image_url must be a data: URL here");
        }
        return Base64.getDecoder().decode(url.substring(url.indexOf(',') + 1));
    }

    /** Line by line, keeping the line breaks, so the streamed pieces join to the whole answer. */
    private static List<String> pieces(String answer) {
        List<String> out = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < answer.length(); i++) {
            if (answer.charAt(i) == '\n') {
                out.add(answer.substring(start, i + 1));
                start = i + 1;
            }
        }
        if (start < answer.length() || out.isEmpty()) out.add(answer.substring(start));
        return out;
    }

    private static JsonObject head(String id, String object, long created, String model) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("object", object);
        o.addProperty("created", created);
        o.addProperty("model", model);
        return o;
    }

    private static JsonArray choices(JsonObject message, String key, String finishReason) {
        JsonObject c = new JsonObject();
        c.addProperty("index", 0);
        c.add(key, message);
        c.addProperty("finish_reason", finishReason);
        JsonArray a = new JsonArray();
        a.add(c);
        return a;
    }

    private static JsonObject message(String content) {
        JsonObject m = new JsonObject();
        m.addProperty("role", "assistant");
        m.addProperty("content", content);
        return m;
    }

    private static JsonObject error(String type, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("message", message);
        e.addProperty("type", type);
        JsonObject o = new JsonObject();
        o.add("error", e);
        return o;
    }

    private static BackendServer.Raw json(int status, JsonObject body) {
        return new BackendServer.Raw(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The text of a message content: a string, or the "text" parts of a part list. */
    private static String text(JsonElement content) {
        if (content == null || content.isJsonNull()) return "";
        if (content.isJsonPrimitive()) return content.getAsString();
        StringBuilder b = new StringBuilder();
        if (content.isJsonArray()) {
            for (JsonElement part : content.getAsJsonArray()) {
                if (part.isJsonObject() && part.getAsJsonObject().has("text")) b.append(part.getAsJsonObject().get("text").getAsString()).append('\n');
            }
        }
        return b.toString();
    }

    /** Whether the request carries a bearer key ("Bearer" alone is none). */
    static boolean hasKey(BackendServer.Req q) {
        return q.token != null && !q.token.isEmpty() && !q.token.equalsIgnoreCase("Bearer");
    }

    private static int tokens(String s) {
        String t = s.trim();
        return t.isEmpty() ? 0 : t.split("\\s+").length;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
