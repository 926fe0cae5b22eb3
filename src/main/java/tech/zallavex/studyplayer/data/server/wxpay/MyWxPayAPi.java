/*
 * Same three-call shape as the other pay interface, on the wxpay paths: getPrepayOrder returns a
 * String payload, updateStatus a Boolean, updateBenefit no data, all taking OrderRequest.
 */
package tech.zallavex.studyplayer.data.server.wxpay;

import tech.zallavex.studyplayer.data.server.OrderRequest;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MyWxPayAPi {

    @POST("v1/pay/wxpay-pay")
    Call<ResponseWrapper<String>> getPrepayOrder(@Body OrderRequest request);

    @POST("v1/pay/wxpay-updatestatus")
    Call<ResponseWrapper<Boolean>> updateStatus(@Body OrderRequest request);

    @POST("v1/pay/wxpay-updatebenefit")
    Call<ResponseWrapper<Void>> updateBenefit(@Body OrderRequest request);
}
