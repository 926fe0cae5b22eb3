package tech.zallavex.studyplayer.data.server;

import unnamed.a33;
import unnamed.fr;
import unnamed.hm;

public interface FeedbackApi {
    /**
     * The response wraps Void, so only the wrapper itself carries information.
     */
    @a33("v1/feedbacks")
    fr<ResponseWrapper<Void>> createFeedback(@hm FeedbackCreateRequest feedbackRequest);
}
