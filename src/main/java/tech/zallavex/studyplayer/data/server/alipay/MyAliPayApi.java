/*
 * Three Retrofit POST calls that share the OrderRequest body: getOrderString returns a String
 * payload, updateStatus a Boolean, and updateBenefit no data, each inside ResponseWrapper.
 */
package tech.zallavex.studyplayer.data.server.alipay;

import tech.zallavex.studyplayer.data.server.OrderRequest;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MyAliPayApi {

    @POST("v1/pay/alipay-pay")
    Call<ResponseWrapper<String>> getOrderString(@Body OrderRequest request);

    @POST("v1/pay/alipay-updatestatus")
    Call<ResponseWrapper<Boolean>> updateStatus(@Body OrderRequest request);

    @POST("v1/pay/alipay-updatebenefit")
    Call<ResponseWrapper<Void>> updateBenefit(@Body OrderRequest request);

}
