package tech.zallavex.studyplayer.ai;

import unnamed.a33;
import unnamed.fr;
import unnamed.hk3;
import unnamed.hm;
import unnamed.k21;
import unnamed.me1;
import unnamed.re1;
import unnamed.s24;

/**
 * Both methods post the same request type to the same completions path; only the return type
 * differs.
 */
public interface DouBaoApi {
    @a33("/api/v3/chat/completions")
    @re1("Content-Type: application/json")
    fr<ChatCompletionResponse> chatCompletion(@me1("Authorization") String authToken, @hm ChatCompletionRequest request);

    @a33("/api/v3/chat/completions")
    @re1("Content-Type: application/json")
    @s24
    k21<hk3> streamChatCompletion(@me1("Authorization") String authToken, @hm ChatCompletionRequest request);
}
