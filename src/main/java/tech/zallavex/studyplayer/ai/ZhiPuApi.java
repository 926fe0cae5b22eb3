package tech.zallavex.studyplayer.ai;

import unnamed.a33;
import unnamed.fr;
import unnamed.hk3;
import unnamed.hm;
import unnamed.k21;
import unnamed.me1;
import unnamed.re1;
import unnamed.s24;

public interface ZhiPuApi {
    /**
     * Blocking-style call whose complete response arrives in a single callback.
     */
    @a33("/api/paas/v4/chat/completions")
    @re1("Content-Type: application/json")
    fr<ChatCompletionResponse> chatCompletion(@me1("Authorization") String authorization,
                                              @hm ChatCompletionRequest body);

    /**
     * Same endpoint as above, but returned as a stream that yields raw response pieces.
     */
    @a33("/api/paas/v4/chat/completions")
    @re1("Content-Type: application/json")
    @s24
    k21<hk3> streamChatCompletion(@me1("Authorization") String authorization,
                                  @hm ChatCompletionRequest body);
}
