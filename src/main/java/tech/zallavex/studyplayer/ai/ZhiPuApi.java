/*
 * Declares the chat-completion POST endpoint in two forms that share one path, a JSON content type
 * and a per-call Authorization header. One is a Call that parses the reply into
 * ChatCompletionResponse; the other is a @Streaming Observable that yields the raw ResponseBody.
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

public interface ZhiPuApi {
    @POST("/api/paas/v4/chat/completions")
    @Headers("Content-Type: application/json")
    Call<ChatCompletionResponse> chatCompletion(@Header("Authorization") String authorization,
                                              @Body ChatCompletionRequest body);

    @POST("/api/paas/v4/chat/completions")
    @Headers("Content-Type: application/json")
    @Streaming
    Observable<ResponseBody> streamChatCompletion(@Header("Authorization") String authorization,
                                  @Body ChatCompletionRequest body);
}
