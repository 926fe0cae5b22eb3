/*
 * Retrofit call posting a feedback body to v1/feedbacks; the wrapper carries no data payload.
 */
package tech.zallavex.studyplayer.data.server;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FeedbackApi {
    @POST("v1/feedbacks")
    Call<ResponseWrapper<Void>> createFeedback(@Body FeedbackCreateRequest feedbackRequest);
}
