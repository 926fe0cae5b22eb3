package tech.zallavex.studyplayer.ai;

import unnamed.Body;
import unnamed.Call;
import unnamed.ChatCompletionChunk;
import unnamed.Header;
import unnamed.Headers;
import unnamed.POST;
import unnamed.Scheduler;
import unnamed.Streaming;

/**
 * Both methods post to the same completions path. The caller supplies the whole Authorization
 * header value.
 */
public interface QwenApi {
    @POST("/compatible-mode/v1/chat/completions")
    @Headers("Content-Type: application/json")
    Call<ChatCompletionResponse> chatCompletion(
            @Header("Authorization") String authToken,
            @Body ChatCompletionRequest request
    );

    /**
     * This uses the same endpoint as chatCompletion, but the reply arrives as a stream of chunks
     * instead of one response.
     */
    @POST("/compatible-mode/v1/chat/completions")
    @Headers("Content-Type: application/json")
    @Streaming
    Scheduler<ChatCompletionChunk> streamChatCompletion(
            @Header("Authorization") String authToken,
            @Body ChatCompletionRequest request
    );
}
