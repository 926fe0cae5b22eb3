/*
 * Single GET listing orders; it takes no arguments, so nothing in the call itself names the user.
 */
package tech.zallavex.studyplayer.data.server.order;

import java.util.List;

import tech.zallavex.studyplayer.data.server.ResponseWrapper;

import retrofit2.Call;
import retrofit2.http.GET;

public interface OrderApi {
    @GET("v1/orders/my-orders")
    Call<ResponseWrapper<List<MyOrderResponse>>> getMyOrders();
}
