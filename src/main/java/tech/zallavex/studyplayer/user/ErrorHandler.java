package tech.zallavex.studyplayer.user;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlertDialogBuilder;
import unnamed.AlertParams;
import unnamed.Gson;
import unnamed.Response;
import unnamed.ResponseBody;

public class ErrorHandler {
    private static final Gson GSON = new Gson();

    private static final String TAG = "ErrorHandler";

    /**
     * The error body wins over the normal body. If neither is present, the generic message is
     * returned.
     */
    public static String getApiError(Response<?> response) {
        ResponseBody errorBody = response.errorBody;
        if (errorBody != null) {
            return getMessage(errorBody);
        }
        Object body = response.body;
        if (body != null) {
            return getMessage(body);
        }
        return "发生未知错误，请稍后重试";
    }

    private static String getMessage(Object response) {
        try {
            // Serializes the object back to JSON and reads "message". A missing key throws
            // JSONException, which falls back to the generic text.
            return new JSONObject(GSON.toJson(response)).getString("message");
        } catch (JSONException e) {
            Log.e(TAG, "parse response message error", e);
            return "发生未知错误，请稍后重试";
        }
    }

    public static String getNetworkError(Throwable error) {
        // Only IOException counts as a connection failure. Every other Throwable gets the generic
        // message.
        if (error instanceof IOException) {
            return "网络连接失败";
        }
        return "发生未知错误，请稍后重试";
    }

    public static void showApiErrorDlg(Context context, Response<?> response) {
        showErrorDialog(context, ErrorHandler.getApiError(response));
    }

    private static void showErrorDialog(Context context, String message) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context)
                .setTitle("错误");
        AlertParams params = alertDialogBuilder.P;
        params.mMessage = message;
        params.mPositiveButtonText = "确定";
        params.mPositiveButtonListener = null;
        alertDialogBuilder.show();
    }

    public static void showNetworkErrorDlg(Context context, Throwable error) {
        showErrorDialog(context, ErrorHandler.getNetworkError(error));
    }
}
