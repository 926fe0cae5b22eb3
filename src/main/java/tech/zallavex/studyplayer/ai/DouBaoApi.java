/*
 * Retrofit definitions for the vendor's chat-completions path: one method returns the parsed JSON
 * reply and the other streams the raw body. The caller supplies the complete Authorization header
 * value.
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

public interface DouBaoApi {
    @POST("/api/v3/chat/completions")
    @Headers("Content-Type: application/json")
    Call<ChatCompletionResponse> chatCompletion(@Header("Authorization") String authToken, @Body ChatCompletionRequest request);

    @POST("/api/v3/chat/completions")
    @Headers("Content-Type: application/json")
    @Streaming
    Observable<ResponseBody> streamChatCompletion(@Header("Authorization") String authToken, @Body ChatCompletionRequest request);
}
