/*
 * Turns failed Retrofit responses and call exceptions into user-facing messages, and can show them
 * in a one-button alert dialog. API errors read the message field from the error body or, failing
 * that, from the serialized success body. Anything unreadable falls back to a fixed generic text.
 */
package tech.zallavex.studyplayer.user;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class ErrorHandler {
    private static final Gson GSON = new Gson();

    private static final String TAG = "ErrorHandler";

    /**
     * The error body takes precedence over the success body; with neither present, the generic
     * text is returned.
     */
    public static String getApiError(Response<?> response) {
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            return getMessage(errorBody);
        }
        Object body = response.body();
        if (body != null) {
            return getMessage(body);
        }
        return "发生未知错误，请稍后重试";
    }

    private static String getMessage(Object response) {
        try {
            // Serializes the object back to JSON (an error body is read as its text) and reads
            // "message". A missing key throws JSONException, which falls back to the generic text.
            String json = response instanceof ResponseBody ? ((ResponseBody) response).string() : GSON.toJson(response);
            return new JSONObject(json).getString("message");
        } catch (JSONException | IOException e) {
            Log.e(TAG, "parse response message error", e);
            return "发生未知错误，请稍后重试";
        }
    }

    public static String getNetworkError(Throwable error) {
        // Any IOException, such as a timeout or an unreachable host, counts as a connection
        // failure; every other throwable gets the generic text.
        if (error instanceof IOException) {
            return "网络连接失败";
        }
        return "发生未知错误，请稍后重试";
    }

    public static void showApiErrorDlg(Context context, Response<?> response) {
        showErrorDialog(context, ErrorHandler.getApiError(response));
    }

    private static void showErrorDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle("错误")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    public static void showNetworkErrorDlg(Context context, Throwable error) {
        showErrorDialog(context, ErrorHandler.getNetworkError(error));
    }
}
