/*
 * Loads the order list from OrderApi.getMyOrders once per ViewModel and exposes it as a LiveData.
 * The first call to myOrders() creates the LiveData and enqueues the request. The callback then
 * posts either the returned list or an empty list, so a failure and an empty result look the same
 * to observers.
 */
package tech.zallavex.studyplayer.presentation.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.List;

import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.data.server.order.MyOrderResponse;
import tech.zallavex.studyplayer.data.server.order.OrderApi;
import tech.zallavex.studyplayer.utils.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SubtitleViewModel extends ViewModel {

    private final OrderApi orderApi = RetrofitClient.getClient().create(OrderApi.class);

    // Created on first access; creating it also starts loading the orders.
    private final Lazy<MutableLiveData<List<MyOrderResponse>>> myOrders =
            LazyKt.lazy(() -> {
                MutableLiveData<List<MyOrderResponse>> liveData = new MutableLiveData<>();
                loadMyOrders();
                return liveData;
            });

    /**
     * Each call returns the same LiveData instance, and only the first one triggers a network
     * request, so nothing here reloads the list.
     */
    public MutableLiveData<List<MyOrderResponse>> myOrders() {
        return myOrders.getValue();
    }

    private void loadMyOrders() {
        orderApi.getMyOrders().enqueue(new Callback<ResponseWrapper<List<MyOrderResponse>>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<List<MyOrderResponse>>> call,
                                   Response<ResponseWrapper<List<MyOrderResponse>>> response) {
                ResponseWrapper<List<MyOrderResponse>> body = response.body();
                if (response.isSuccessful() && body != null && body.isSuccess()) {
                    // getValue returns the instance created by the lazy initializer; postValue may
                    // be called from any thread and delivers the value on the main thread.
                    myOrders.getValue().postValue(body.getData());
                } else {
                    // An HTTP error, empty body or rejected wrapper all publish an empty list
                    // rather than leaving the value unset.
                    myOrders.getValue().postValue(Collections.emptyList());
                }
            }

            @Override
            public void onFailure(Call<ResponseWrapper<List<MyOrderResponse>>> call,
                                  Throwable t) {
                myOrders.getValue().postValue(Collections.emptyList());
            }
        });
    }
}
