// Stand-in for the Bilibili web API (api.bilibili.com x/web-interface/view and x/player/playurl), its short links (b23.tv), video pages (www.bilibili.com/video/) and video CDN (upos-*.bilivideo.com), as routes on BackendServer's port.
package tech.zallavex.stub.bilibili;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tech.zallavex.stub.backend.BackendServer;
import tech.zallavex.stub.backend.BackendServer.Raw;
import tech.zallavex.stub.backend.BackendServer.Req;

/**
 * Answers as the real endpoints do (code 0 and data, or a negative code and message) from the videos a
 * test registers. Every host the app names for Bilibili is mapped onto the backend's origin by the
 * studyplayer.host setting, so the paths here sit beside the backend's: /x/..., /video/BV..., /CODE
 * for a short link and /upgcxcode/... for media. Media, like the real CDN, is refused without a
 * Referer and honours a single byte Range.
 */
public class BilibiliStub {
    /** The CDN host playurl answers with; the app maps it onto this machine. */
    public static final String CDN = "https://upos-sz-mirrorcos.bilivideo.com";
    private static final Gson GSON = new Gson();

    private final BackendServer server;
    /** bvid -> the view data (title, pages). */
    private final Map<String, JsonObject> videos = new ConcurrentHashMap<>();
    /** cid -> the media file of that part. */
    private final Map<Long, File> media = new ConcurrentHashMap<>();

    public BilibiliStub(BackendServer server) {
        this.server = server;
        server.route("GET /x/web-interface/view", this::view);
        server.route("GET /x/player/playurl", this::playUrl);
        server.route("GET /video/*", this::page);
        server.route("GET /upgcxcode/*", this::media);
    }

    /** Registers one part of a video (the first call for a bvid creates it as part 1). */
    public void addVideo(String bvid, String title, long cid, File file) {
        JsonObject v = videos.computeIfAbsent(bvid, k -> {
            JsonObject o = new JsonObject();
            o.addProperty("bvid", bvid);
            o.addProperty("aid", 100_000L + videos.size());
            o.addProperty("title", title);
            o.addProperty("desc", "");
            o.addProperty("cid", cid);
            o.add("pages", new JsonArray());
            return o;
        });
        JsonArray pages = v.getAsJsonArray("pages");
        JsonObject page = new JsonObject();
        page.addProperty("cid", cid);
        page.addProperty("page", pages.size() + 1);
        page.addProperty("part", title);
        pages.add(page);
        v.addProperty("videos", pages.size());
        media.put(cid, file);
    }

    /** A share link such as https://b23.tv/AbC12xY: it redirects to the video's page, part p. */
    public String shortLink(String bvid, int p) {
        String code = Integer.toString(Math.abs((bvid + "/" + p).hashCode()), 36);
        server.route("GET /" + code, q -> {
            Raw r = new Raw(302, "text/html", new byte[0]);
            r.headers.put("Location", "http://" + q.headers.getFirst("Host") + "/video/" + bvid + "?p=" + p);
            return r;
        });
        return "https://b23.tv/" + code;
    }

    private Raw view(Req q) {
        String bvid = q.query.get("bvid");
        if (bvid == null) return json(-400, "请求错误", null);
        JsonObject v = videos.get(bvid);
        return v == null ? json(-404, "啥都木有", null) : json(0, "0", v);
    }

    private Raw playUrl(Req q) {
        JsonObject v = videos.get(String.valueOf(q.query.get("bvid")));
        String cid = q.query.get("cid");
        if (v == null || cid == null || !cid.matches("\\d+")) return json(-400, "请求错误", null);
        boolean ofVideo = false;
        for (var p : v.getAsJsonArray("pages")) ofVideo |= p.getAsJsonObject().get("cid").getAsString().equals(cid);
        File f = media.get(Long.parseLong(cid));
        if (!ofVideo || f == null) return json(-404, "啥都木有", null);
        JsonObject part = new JsonObject();
        part.addProperty("order", 1);
        part.addProperty("size", f.length());
        part.addProperty("url", CDN + "/upgcxcode/" + cid + "/" + cid + "-1-" + q.query.getOrDefault("qn", "80") + ".mp4?deadline="
                + (System.currentTimeMillis() / 1000 + 7200));
        JsonArray durl = new JsonArray();
        durl.add(part);
        JsonObject data = new JsonObject();
        data.addProperty("quality", 80);
        data.addProperty("format", "mp4");
        data.add("durl", durl);
        return json(0, "0", data);
    }

    private Raw page(Req q) {
        JsonObject v = videos.get(q.path.substring("/video/".length()).replaceAll("/+$", ""));
        if (v == null) return new Raw(404, "text/html; charset=utf-8", "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8));
        return new Raw(200, "text/html; charset=utf-8", ("<html><head><title>" + v.get("title").getAsString()
                + "_哔哩哔哩_bilibili</title></head><body></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** /upgcxcode/CID/...: the part's file, 403 without a Referer, 206 for "Range: bytes=a-b". */
    private Raw media(Req q) throws IOException {
        String[] seg = q.path.split("/");
        File f = seg.length > 2 && seg[2].matches("\\d+") ? media.get(Long.parseLong(seg[2])) : null;
        if (f == null) return new Raw(404, "text/plain", new byte[0]);
        if (q.headers.getFirst("Referer") == null) return new Raw(403, "text/plain", new byte[0]);
        byte[] all = Files.readAllBytes(f.toPath());
        String range = q.headers.getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        Raw r;
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            long start = m.group(1).isEmpty() ? Math.max(0, all.length - Long.parseLong(m.group(2))) : Long.parseLong(m.group(1));
            long end = m.group(1).isEmpty() || m.group(2).isEmpty() ? all.length - 1 : Math.min(all.length - 1, Long.parseLong(m.group(2)));
            if (start > end) {
                r = new Raw(416, "text/plain", new byte[0]);
                r.headers.put("Content-Range", "bytes */" + all.length);
                return r;
            }
            r = new Raw(206, "video/mp4", Arrays.copyOfRange(all, (int) start, (int) end + 1));
            r.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + all.length);
        } else {
            r = new Raw(200, "video/mp4", all);
        }
        r.headers.put("Accept-Ranges", "bytes");
        return r;
    }

    private static Raw json(int code, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("ttl", 1);
        if (data != null) o.add("data", data);
        return new Raw(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }
}
