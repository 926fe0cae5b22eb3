/*
 * Retrofit endpoints for the compatible-mode chat completions path: one returns the parsed
 * response through a Call, the other the raw body. Both send the caller's Authorization value as
 * given.
 */
package tech.zallavex.studyplayer.ai;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

public interface QwenApi {
    @POST("/compatible-mode/v1/chat/completions")
    @Headers("Content-Type: application/json")
    Call<ChatCompletionResponse> chatCompletion(
            @Header("Authorization") String authToken,
            @Body ChatCompletionRequest request
    );

    @POST("/compatible-mode/v1/chat/completions")
    @Headers("Content-Type: application/json")
    @Streaming
    Observable<ResponseBody> streamChatCompletion(
            @Header("Authorization") String authToken,
            @Body ChatCompletionRequest request
    );
}
