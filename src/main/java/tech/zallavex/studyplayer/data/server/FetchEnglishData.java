/*
 * Fetches a fixed dictionary lookup for the word english over HTTP on a background thread and logs
 * parts of the JSON reply. doInBackground runs the blocking OkHttp call and returns the body
 * string, or null on any failure, to onPostExecute. onPostExecute runs on the main thread and
 * passes a non-null body to parseJson. parseJson walks the simple and ec objects and logs
 * phonetics, exam types, source and translations; it stores and returns nothing, so the log is its
 * only output.
 */
package tech.zallavex.studyplayer.data.server;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FetchEnglishData extends AsyncTask<Void, Void, String> {

    private static final String TAG = FetchEnglishData.class.getName();  // Log 标签
    /**
     * The query word is fixed inside this URL; nothing in the class takes a word as input.
     */
    private static final String API_URL = "https://dict.youdao.com/jsonapi?q=english";

    @Override
    public String doInBackground(Void... params) {
        // A new client is built on each run, so connections are not shared between runs.
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(API_URL);
        Request request = requestBuilder.build();

        // try-with-resources closes the response on every path, including the early return of the
        // body.
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                // string() reads the whole body into memory, and a body can be read only once.
                return response.body().string();
            } else {
                // A non-2xx status is only logged, then falls through to return null.
                Log.e(TAG, "Request failed: " + response.message());
            }
        } catch (IOException e) {
            // A network failure or timeout also ends in the null return below.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        // null stands for either failure branch in doInBackground; both cases only log here.
        if (result != null) {
            parseJson(result);
        } else {
            Log.e(TAG, "No data received");
        }
    }

    private void parseJson(String jsonString) {
        try {
            // Every get call below throws JSONException when its key is missing. The catch then
            // ends parsing, so sections after the first missing key are never logged.
            JSONObject jsonObject = new JSONObject(jsonString);

            // 1. 访问 "simple" 节点
            JSONObject simple = jsonObject.getJSONObject("simple");
            // Only the first entry of the word array is read.
            JSONArray wordArray = simple.getJSONArray("word");
            // An empty array skips the phonetic logs here but parsing still goes on to ec.
            if (wordArray.length() > 0) {
                JSONObject wordObject = wordArray.getJSONObject(0);
                String usPhone = wordObject.getString("usphone");
                String ukPhone = wordObject.getString("ukphone");
                Log.d(TAG, "US Phone: " + usPhone);
                Log.d(TAG, "UK Phone: " + ukPhone);
            }

            // 2. 访问 "ec" 节点
            JSONObject ec = jsonObject.getJSONObject("ec");
            JSONArray examTypeArray = ec.getJSONArray("exam_type");
            // source, name and url are required; a missing one aborts the rest, including the
            // translations.
            JSONObject source = ec.getJSONObject("source");
            String sourceName = source.getString("name");
            String sourceUrl = source.getString("url");

            // 打印考试类型和来源
            Log.d(TAG, "Exam Types: ");
            for (int i = 0; i < examTypeArray.length(); i++) {
                Log.d(TAG, examTypeArray.getString(i));
            }
            Log.d(TAG, "Source Name: " + sourceName);
            Log.d(TAG, "Source URL: " + sourceUrl);


            // 3. 访问 "word" 节点
            JSONArray ecWordArray = ec.getJSONArray("word");
            if (ecWordArray.length() > 0) {
                JSONObject ecWord = ecWordArray.getJSONObject(0);
                String usPhone = ecWord.getString("usphone");
                String ukPhone = ecWord.getString("ukphone");
                Log.d(TAG, "US Phone (EC): " + usPhone);
                Log.d(TAG, "UK Phone (EC): " + ukPhone);

                // 4. 访问 "trs" 节点中的翻译信息
                JSONArray trsArray = ecWord.getJSONArray("trs");
                for (int i = 0; i < trsArray.length(); i++) {
                    JSONObject trsObject = trsArray.getJSONObject(i);
                    JSONArray trArray = trsObject.getJSONArray("tr");
                    for (int j = 0; j < trArray.length(); j++) {
                        JSONObject trObject = trArray.getJSONObject(j);
                        JSONObject lObject = trObject.getJSONObject("l");
                        JSONArray iArray = lObject.getJSONArray("i");
                        for (int k = 0; k < iArray.length(); k++) {
                            Log.d(TAG, "Translation: " + iArray.getString(k));
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // The stack trace is the only sign of a parse failure; onPostExecute has already
            // returned nothing to act on.
            e.printStackTrace();
        }
    }
}
