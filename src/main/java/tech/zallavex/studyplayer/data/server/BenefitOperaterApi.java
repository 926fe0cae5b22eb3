package tech.zallavex.studyplayer.data.server;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 权益更新接口
 */
public interface BenefitOperaterApi {

    /**
     * 获取用户权益
     *
     * @param userId 用户ID
     * @return 用户权益响应
     */
    @GET("v1/benefit/benefit-get")
    Call<ResponseWrapper<BenefitResponseDto>> getBenefit(@Query("userId") Long userId);

    /**
     * 更新用户权益
     *
     * @param benefit 权益请求参数
     * @return 更新后的权益响应
     */
    @POST("v1/benefit/benefit-update")
    Call<ResponseWrapper<BenefitResponseDto>> updateBenefit(@Body BenefitRequestDto benefit);

}
