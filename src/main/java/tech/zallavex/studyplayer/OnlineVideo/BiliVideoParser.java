/*
 * Turns a shared video page link into a direct stream URL. parseVideoUrl first expands a short
 * link by following its redirects, then reads the part number from the "p" query parameter
 * (defaulting to "1") and pulls the BV identifier out with a regex. It then finds that part's cid
 * in the view API JSON and asks the playurl API for the first "durl" entry's url. The link the
 * caller passed is kept in the static referer field so that later download requests can send it as
 * Referer. isVideoUrlValid is a separate probe that checks a stream URL with a two-byte range
 * request.
 */
package tech.zallavex.studyplayer.OnlineVideo;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import tech.zallavex.studyplayer.utils.HttpUtils;
import tech.zallavex.studyplayer.utils.RetrofitClient;

public class BiliVideoParser {
    /**
     * Built once with default settings in the static block and shared by the short-link expansion
     * and the range probe.
     */
    private static final OkHttpClient client;

    /**
     * Static, so it holds the link from the most recent parseVideoUrl call, shared across all
     * callers and instances; getReferer reads it.
     */
    public static String referer;

    private static final String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/92.0.4515.159 Safari/537.36";
    private static final String TAG = "BiliVideoParser";

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        client = builder.build();
    }

    /**
     * Returns the first match of "BV" followed by exactly ten letters or digits anywhere in the
     * URL; for example, ".../video/BV1234567890/?p=2" yields "BV1234567890". Returns null when
     * there is no match.
     */
    private static String extractBvid(String url) {
        Pattern pattern = Pattern.compile("BV[0-9A-Za-z]{10}");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    /**
     * Only a response whose "code" is 0 is parsed further; any exception while parsing is logged
     * and becomes null, as does a non-zero code.
     */
    private static String getCid(String bvid, String p) {
        String videoInfoUrl = "https://api.bilibili.com/x/web-interface/view?bvid=" + bvid;
        String videoInfo = HttpUtils.fetchJsonFromUrl(RetrofitClient.url(videoInfoUrl));
        try {
            JSONObject videoJson = new JSONObject(videoInfo);
            if (videoJson.getInt("code") == 0) {
                return getCid(videoJson, p);
            }
        } catch (Exception e) {
            Log.e(TAG, "getCid exception: " + e.getMessage() + "\n" + Arrays.toString(e.getStackTrace()));
        }
        return null;
    }

    /**
     * When "code" is 0, returns the "url" of the first element of data.durl; a JSONException from
     * a missing field or an empty array is logged and gives null.
     */
    private static String getVideoUrl(String bvid, String cid) {
        String playInfoUrl = "https://api.bilibili.com/x/player/playurl?bvid=" + bvid + "&cid=" + cid + "&qn=80&fnval=0&fnver=0&fourk=1";
        String bilibiliVideoData = HttpUtils.fetchJsonFromUrl(RetrofitClient.url(playInfoUrl));

        try {
            JSONObject jsonResponse = new JSONObject(bilibiliVideoData);
            if (jsonResponse.getInt("code") == 0) {
                JSONObject data = jsonResponse.getJSONObject("data");
                JSONArray dash = data.getJSONArray("durl");
                return dash.getJSONObject(0).getString("url");
            }
        } catch (JSONException e) {
            Log.e(TAG, "获取url失败： " + e.getMessage());
        }
        return null;
    }

    private static boolean isVideoUrlValid(String videoUrl) {
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(RetrofitClient.url(videoUrl));
            requestBuilder.header("User-Agent", USER_AGENT);
            requestBuilder.header("Referer", "https://www.bilibili.com");

            // Asks for only bytes 0-1, so the probe transfers at most two bytes; a server that
            // honours ranges answers 206.
            requestBuilder.header("Range", "bytes=0-1");
            Request request = requestBuilder.build();

            try (Response response = client.newCall(request).execute()) {

                if (response.isSuccessful() || response.code() == 206) {

                    Headers headers = response.headers();
                    String contentType = headers.get("Content-Type");
                    contentType = contentType != null ? contentType : "";

                    // The URL passes only if the content type mentions "video/" or
                    // "application/octet-stream", the server advertises "Accept-Ranges: bytes" and
                    // Content-Length is above zero; each failed check logs its reason and falls
                    // through to false.
                    if (contentType.toLowerCase().contains("video/") ||
                            contentType.toLowerCase().contains("application/octet-stream")) {

                        String acceptRanges = headers.get("Accept-Ranges");
                        acceptRanges = acceptRanges != null ? acceptRanges : "";
                        if ("bytes".equalsIgnoreCase(acceptRanges)) {

                            String contentLength = headers.get("Content-Length");
                            contentLength = contentLength != null ? contentLength : "0";
                            // A non-numeric Content-Length throws here; the catch below turns that
                            // into false.
                            long length = Long.parseLong(contentLength);
                            if (length > 0) {

                                return true;
                            } else {
                                Log.e(TAG, "无效的内容长度");
                            }
                        } else {
                            Log.e(TAG, "不支持断点续传");
                        }
                    } else {
                        Log.e(TAG, "非视频内容类型: " + contentType);
                    }
                } else {
                    Log.e(TAG, "视频链接无效，状态码: " + response.code());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "检查视频链接失败", e);
        }
        return false;
    }

    private static String normalizeUrl(String url) {
        // Only b23.tv short links are expanded. OkHttp follows redirects by default, so the final
        // request's URL is the expanded address; on IOException the link is returned unchanged.
        if (url.startsWith("https://b23.tv/")) {
            try {
                Request.Builder builder = new Request.Builder();
                builder.url(RetrofitClient.url(url));
                builder.addHeader("User-Agent", USER_AGENT);
                Request request = builder.build();
                Response response = client.newCall(request).execute();
                return response.request().url().toString();
            } catch (IOException e) {
                Log.e(TAG, "解析短链接失败", e);
                return url;
            }
        }
        return url;
    }

    public static String parseVideoUrl(String referer) {
        // The raw link is stored before expansion, so the Referer is the link the caller gave, not
        // the expanded one.
        BiliVideoParser.referer = referer;
        String url = normalizeUrl(referer);

        Uri uri = Uri.parse(url);
        // p is later compared as a string against each page's "page" value, so "p=2" selects the
        // second part's cid.
        String p = uri.getQueryParameter("p");
        if (p == null) {
            p = "1";
        }
        String bvid = extractBvid(url);
        if (TextUtils.isEmpty(bvid)) {
            Log.e(TAG, "无法解析BV号");
        }
        String cid = getCid(bvid, p);
        if (TextUtils.isEmpty(cid)) {
            Log.e(TAG, "获取视频CID失败");
        }
        return getVideoUrl(bvid, cid);
    }

    public String getReferer() {
        return referer;
    }

    /**
     * Walks data.pages and returns the "cid" of the first entry whose "page" equals p. Android's
     * getString coerces numbers, so a numeric page 2 compares as "2". Returns null when data or
     * pages is missing or null, or when no page matches.
     */
    public static String getCid(JSONObject videoJson, String p) throws JSONException {
        if (!videoJson.has("data") || videoJson.isNull("data")) {
            return null;
        }

        JSONObject data = videoJson.getJSONObject("data");
        if (!data.has("pages") || data.isNull("pages")) {
            return null;
        }

        JSONArray pages = data.getJSONArray("pages");
        for (int i = 0; i < pages.length(); i++) {
            JSONObject page = pages.getJSONObject(i);
            if (page.has("page") && page.getString("page").equals(p)) {
                return page.getString("cid");
            }
        }

        return null;
    }
}
