package tech.zallavex.studyplayer.data.server;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope every backend call answers with: a success flag, a message for the user and the
 * payload. ErrorHandler reads "message" from it when a call fails.
 *
 * @param <T> type of the payload
 */
public class ResponseWrapper<T> {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
