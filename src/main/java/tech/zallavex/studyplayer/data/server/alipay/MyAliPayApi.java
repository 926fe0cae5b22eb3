package tech.zallavex.studyplayer.data.server.alipay;

import tech.zallavex.studyplayer.data.server.OrderRequest;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;

import unnamed.Body;
import unnamed.Call;
import unnamed.POST;

/**
 * All three calls post the same OrderRequest body. Only the path and the wrapped result type
 * differ.
 */
public interface MyAliPayApi {

    /**
     * The order string comes back as a single string inside ResponseWrapper.
     */
    @POST("v1/pay/alipay-pay")
    Call<ResponseWrapper<String>> getOrderString(@Body OrderRequest request);

    @POST("v1/pay/alipay-updatestatus")
    Call<ResponseWrapper<Boolean>> updateStatus(@Body OrderRequest request);

    @POST("v1/pay/alipay-updatebenefit")
    Call<ResponseWrapper<Void>> updateBenefit(@Body OrderRequest request);

}
