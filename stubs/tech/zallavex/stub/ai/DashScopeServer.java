// Stand-in for Alibaba DashScope's HTTP API as the DashScope Java SDK calls it (file upload, image reading through multimodal generation, speech synthesis), on BackendServer's port; hands on to Debian's tesseract and espeak-ng.
package tech.zallavex.stub.ai;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import tech.zallavex.stub.backend.BackendServer;

/**
 * The routes, under the SDK's base URL {@code <origin>/api/v1/}:
 * <ul>
 * <li>GET {@code uploads?action=getPolicy}: an upload policy whose {@code upload_host} is this
 * port's {@code /dashscope-upload}; POST {@code /dashscope-upload} takes the SDK's multipart form
 * ({@code key}, {@code file}) and keeps the file for {@code oss://<key>};</li>
 * <li>POST {@code services/aigc/multimodal-generation/generation}: the user message's image
 * ({@code oss://} from an upload, or a data: URL) is read by tesseract, and the text comes back as
 * {@code output.choices[0].message.content[0].text};</li>
 * <li>POST {@code services/audio/tts/SpeechSynthesizer}: {@code input.text} is spoken by
 * espeak-ng (English; the vendor's voice names have no espeak counterpart, so every voice sounds
 * the same), converted by ffmpeg to {@code parameters.format} (wav, mp3 or pcm) at
 * {@code parameters.sample_rate}, and kept; the answer is {@code output.url}, where GET
 * {@code /dashscope-files/<name>} serves it.</li>
 * </ul>
 * Every answer carries a {@code request_id}; a request without a bearer key gets 401, a bad one
 * 400, each as {@code {request_id, code, message}}.
 */
public final class DashScopeServer {
    private static final Gson GSON = new Gson();
    private final BackendServer server;
    private final Map<String, byte[]> files = new HashMap<>();

    private DashScopeServer(BackendServer server) {
        this.server = server;
    }

    /** Adds the DashScope routes to the backend stand-in's port. */
    public static DashScopeServer install(BackendServer server) {
        DashScopeServer d = new DashScopeServer(server);
        server.route("GET /api/v1/uploads", d::policy);
        server.route("POST /dashscope-upload", d::upload);
        server.route("POST /api/v1/services/aigc/multimodal-generation/generation", d::readImage);
        server.route("POST /api/v1/services/audio/tts/SpeechSynthesizer", d::speak);
        server.route("GET /dashscope-files/*", q -> {
            byte[] b = d.file(q.path.substring(q.path.lastIndexOf('/') + 1));
            return b == null ? answer(404, error("NotFound", "no such file")) : new BackendServer.Raw(200, "application/octet-stream", b);
        });
        return d;
    }

    /** The bytes kept under an upload key or a synthesised file's name, or null. */
    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    private Object policy(BackendServer.Req q) {
        if (!ChatCompletionsServer.hasKey(q)) return answer(401, error("InvalidApiKey", "Invalid API-key provided."));
        JsonObject data = new JsonObject();
        data.addProperty("policy", UUID.randomUUID().toString());
        data.addProperty("signature", UUID.randomUUID().toString());
        data.addProperty("upload_dir", "dashscope-instant/" + UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("upload_host", server.origin() + "/dashscope-upload");
        data.addProperty("expire_in_seconds", 300);
        data.addProperty("max_file_size_mb", 100);
        data.addProperty("oss_access_key_id", "standin");
        data.addProperty("x_oss_object_acl", "private");
        data.addProperty("x_oss_forbid_overwrite", "true");
        JsonObject o = new JsonObject();
        o.add("data", data);
        return answer(200, o);
    }

    /** The SDK's multipart/form-data upload: keeps the "file" part under the "key" part. */
    private synchronized Object upload(BackendServer.Req q) {
        String body = new String(q.body, StandardCharsets.ISO_8859_1);
        int eol = body.indexOf("\r\n");
        if (!body.startsWith("--") || eol < 0) return answer(400, error("InvalidParameter", "multipart form expected"));
        String boundary = body.substring(0, eol);
        String key = null;
        byte[] file = null;
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (head.contains("name=\"key\"")) key = value;
            if (head.contains("name=\"file\"")) file = value.getBytes(StandardCharsets.ISO_8859_1);
        }
        if (key == null || file == null) return answer(400, error("InvalidParameter", "key and file are required"));
        files.put(key, file);
        return new BackendServer.Raw(200, "text/plain", new byte[0]);
    }

    private Object readImage(BackendServer.Req q) throws Exception {
        if (!ChatCompletionsServer.hasKey(q)) return answer(401, error("InvalidApiKey", "Invalid API-key provided."));
        JsonObject input = q.json().getAsJsonObject("input");
        byte[] image = null;
        if (input != null && input.has("messages")) {
            for (JsonElement m : input.getAsJsonArray("messages")) {
                JsonElement content = m.getAsJsonObject().get("content");
                if (content == null || !content.isJsonArray()) continue;
                for (JsonElement part : content.getAsJsonArray()) {
                    JsonElement img = part.getAsJsonObject().get("image");
                    if (img != null) image = image(img.getAsString());
                }
            }
        }
        if (image == null) return answer(400, error("InvalidParameter", "no readable image in the messages"));
        String text = Ocr.read(image);
        JsonObject item = new JsonObject();
        item.addProperty("text", text);
        JsonArray content = new JsonArray();
        content.add(item);
        JsonObject message = new JsonObject();
        message.addProperty("role", "assistant");
        message.add("content", content);
        JsonObject choice = new JsonObject();
        choice.addProperty("finish_reason", "stop");
        choice.add("message", message);
        JsonArray choices = new JsonArray();
        choices.add(choice);
        JsonObject output = new JsonObject();
        output.add("choices", choices);
        JsonObject usage = new JsonObject();
        usage.addProperty("input_tokens", 1);
        usage.addProperty("output_tokens", text.isEmpty() ? 0 : text.split("\\s+").length);
        usage.addProperty("image_tokens", Math.max(1, image.length / 1024));
        JsonObject o = new JsonObject();
        o.add("output", output);
        o.add("usage", usage);
        return answer(200, o);
    }

    private synchronized byte[] image(String ref) {
        if (ref.startsWith("oss://")) return files.get(ref.substring("oss://".length()));
        if (ref.startsWith("data:") && ref.contains(",")) return java.util.Base64.getDecoder().decode(ref.substring(ref.indexOf(',') + 1));
        return null;
    }

    private Object speak(BackendServer.Req q) throws Exception {
        if (!ChatCompletionsServer.hasKey(q)) return answer(401, error("InvalidApiKey", "Invalid API-key provided."));
        JsonObject req = q.json();
        JsonObject input = req.getAsJsonObject("input");
        JsonObject params = req.has("parameters") ? req.getAsJsonObject("parameters") : new JsonObject();
        String text = input == null || !input.has("text") ? "" : input.get("text").getAsString();
        if (text.trim().isEmpty()) return answer(400, error("InvalidParameter", "input.text is required"));
        String format = params.has("format") ? params.get("format").getAsString().toLowerCase() : "wav";
        int rate = params.has("sample_rate") ? params.get("sample_rate").getAsInt() : 16000;
        if (!format.equals("wav") && !format.equals("mp3") && !format.equals("pcm")) {
            return answer(400, error("InvalidParameter", "format must be wav, mp3 or pcm"));
        }
        File spoken = File.createTempFile("tts-", ".wav");
        File out = File.createTempFile("tts-", "." + format);
        try {
            run("espeak-ng (Debian package espeak-ng)", "espeak-ng", "-v", "en-us", "-w", spoken.getAbsolutePath(), text);
            List<String> ffmpeg = new ArrayList<>(List.of("ffmpeg", "-hide_banner", "-loglevel", "error", "-y", "-i", spoken.getAbsolutePath(), "-ac", "1", "-ar", String.valueOf(rate)));
            if (format.equals("mp3")) ffmpeg.addAll(List.of("-codec:a", "libmp3lame"));
            if (format.equals("pcm")) ffmpeg.addAll(List.of("-f", "s16le"));
            ffmpeg.add(out.getAbsolutePath());
            run("ffmpeg (Debian package ffmpeg)", ffmpeg.toArray(new String[0]));
            String name = UUID.randomUUID().toString().replace("-", "") + "." + format;
            synchronized (this) {
                files.put(name, Files.readAllBytes(out.toPath()));
            }
            JsonObject output = new JsonObject();
            output.addProperty("url", server.origin() + "/dashscope-files/" + name);
            JsonObject usage = new JsonObject();
            usage.addProperty("characters", text.length());
            JsonObject o = new JsonObject();
            o.add("output", output);
            o.add("usage", usage);
            return answer(200, o);
        } finally {
            spoken.delete();
            out.delete();
        }
    }

    private static void run(String what, String... command) throws IOException, InterruptedException {
        Process p;
        try {
            p = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        } catch (IOException e) {
            throw new IOException(what + " is not installed", e);
        }
        if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
            p.destroyForcibly();
            throw new IOException(what + " failed");
        }
    }

    private static JsonObject error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static BackendServer.Raw answer(int status, JsonObject o) {
        o.addProperty("request_id", UUID.randomUUID().toString());
        return new BackendServer.Raw(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }
}
