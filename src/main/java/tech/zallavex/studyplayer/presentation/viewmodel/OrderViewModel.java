/*
 * Exposes the user's orders as a LiveData that is created on first access through myOrders, and
 * that first access also starts the load. The lazy initializer builds the LiveData and enqueues
 * the order request before returning it. The callback later posts the envelope's data, or an empty
 * list on any HTTP, envelope or network failure. Because the lazy value is computed once, the
 * request runs only on first access; later calls return the same LiveData without reloading.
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

public final class OrderViewModel extends ViewModel
{
    private final OrderApi orderApi;
    private final Lazy myOrders$delegate;

    public OrderViewModel() {
        super();
        Object it = RetrofitClient.getClient().create(OrderApi.class);
        this.orderApi = (OrderApi) it;
        // LazyKt.lazy defaults to synchronized initialization, so concurrent first calls still
        // create one LiveData and send one request.
        this.myOrders$delegate = LazyKt.lazy(() -> createMyOrders(this));
    }

    // Called by the lazy initializer to create the order list
    public static MutableLiveData createMyOrders(OrderViewModel model) {
        return myOrders_delegate$lambda$0(model);
    }

    private final MutableLiveData<List<MyOrderResponse>> getMyOrders() {
        return (MutableLiveData<List<MyOrderResponse>>) this.myOrders$delegate.getValue();
    }

    public final MutableLiveData<List<MyOrderResponse>> myOrders() {
        return getMyOrders();
    }

    private final void loadMyOrders() {
        Call<ResponseWrapper<List<MyOrderResponse>>> call = orderApi.getMyOrders();
        call.enqueue(new Callback<ResponseWrapper<List<MyOrderResponse>>>()
        {
            @Override
            public void onResponse(Call<ResponseWrapper<List<MyOrderResponse>>> call, Response<ResponseWrapper<List<MyOrderResponse>>> response) {
                if (response.raw().isSuccessful()) {
                    ResponseWrapper<List<MyOrderResponse>> resp = response.body();
                    if (resp != null) {
                        if (resp.isSuccess()) {
                            // By the time this runs, getMyOrders resolves to the LiveData the
                            // initializer returned, so results land in the instance that observers
                            // hold.
                            getMyOrders().postValue(resp.getData());
                            return;
                        }
                    }
                }
                getMyOrders().postValue(Collections.emptyList());
            }

            @Override
            public void onFailure(Call<ResponseWrapper<List<MyOrderResponse>>> call, Throwable t) {
                getMyOrders().postValue(Collections.emptyList());
            }
        });
    }

    private static final MutableLiveData myOrders_delegate$lambda$0(OrderViewModel this$0) {
        MutableLiveData<List<MyOrderResponse>> liveData = new MutableLiveData<>();
        this$0.loadMyOrders();
        return liveData;
    }
}
