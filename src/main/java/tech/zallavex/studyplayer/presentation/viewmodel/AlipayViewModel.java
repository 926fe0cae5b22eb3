/*
 * Wraps three Alipay order calls to the server behind Retrofit. getOrderString and updateStatus
 * both enqueue asynchronously and write their outcome, either a success with the server's data or
 * an error, into the single LiveData exposed by getAliPayOrderString, so observers see whichever
 * reply arrived last. updateBenefit touches no LiveData and only logs its result.
 */
package tech.zallavex.studyplayer.presentation.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

import tech.zallavex.studyplayer.data.server.OrderRequest;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.data.server.alipay.MyAliPayApi;
import tech.zallavex.studyplayer.user.ErrorHandler;
import tech.zallavex.studyplayer.utils.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ResponseHelper;

public class AlipayViewModel extends ViewModel {

    private final MyAliPayApi alipayApi;
    /**
     * Shared by getOrderString and updateStatus, so a value may hold either the order String or
     * the status Boolean; observers have to know which request they sent to read it.
     */
    private MutableLiveData<Resource<?>> result;
    private static final String TAG = "AlipayViewModel";

    public AlipayViewModel() {
        result = new MutableLiveData<>();
        alipayApi = RetrofitClient.getClient().create(MyAliPayApi.class);
    }

    public LiveData<Resource<?>> getAliPayOrderString() {
        return result;
    }

    public void getOrderString(OrderRequest entity) {
        // enqueue returns at once, and the result appears later through the callback.
        Call<ResponseWrapper<String>> call = alipayApi.getOrderString(entity);
        call.enqueue(new Callback<>() {
            @Override
            public void onResponse(
                    @NotNull Call<ResponseWrapper<String>> call,
                    @NotNull Response<ResponseWrapper<String>> response
            ) {
                okhttp3.Response rawResponse = response.raw();
                ResponseWrapper<String> body = response.body();
                // All three checks must pass: the HTTP status, a non-null parsed body and the
                // wrapper's own success flag. If any one fails, the same generic error text is set
                // and the cause is discarded.
                if (rawResponse.isSuccessful() && body != null && body.isSuccess()) {
                    result.setValue(Resource.success(body.getData()));
                } else {
                    result.setValue(Resource.error("获取数据失败"));
                }
            }

            @Override
            public void onFailure(@NotNull Call<ResponseWrapper<String>> call, @NotNull Throwable throwable) {
                // Transport failures, such as no connection, a timeout or a body that cannot be
                // converted, go to the shared helper together with the LiveData it reports into.
                ResponseHelper.reportFailure(throwable, result);
            }
        });

    }

    public void updateStatus(OrderRequest entity) {
        Call<ResponseWrapper<Boolean>> call = alipayApi.updateStatus(entity);
        call.enqueue(new Callback<>() {
            @Override
            public void onResponse(
                    @NotNull Call<ResponseWrapper<Boolean>> call,
                    @NotNull Response<ResponseWrapper<Boolean>> response
            ) {
                okhttp3.Response rawResponse = response.raw();
                ResponseWrapper<Boolean> body = response.body();
                if (rawResponse.isSuccessful() && body != null && body.isSuccess()) {
                    // Publishes the Boolean from the status update into the same LiveData that the
                    // order string uses.
                    result.setValue(Resource.success(body.getData()));
                } else {
                    result.setValue(Resource.error("获取数据失败"));
                }
            }

            @Override
            public void onFailure(@NotNull Call<ResponseWrapper<Boolean>> call, @NotNull Throwable throwable) {
                ResponseHelper.reportFailure(throwable, result);
            }
        });
    }

    public void updateBenefit(OrderRequest request) {
        Call<ResponseWrapper<Void>> call = alipayApi.updateBenefit(request);
        call.enqueue(new Callback<>() {
            @Override
            public void onResponse(
                    @NotNull Call<ResponseWrapper<Void>> call,
                    @NotNull Response<ResponseWrapper<Void>> response
            ) {
                okhttp3.Response raw = response.raw();
                ResponseWrapper<Void> wrapper = response.body();
                // The outcome is only logged, so callers get no signal about whether the benefit
                // update succeeded.
                if (raw.isSuccessful() && wrapper != null && wrapper.isSuccess()) {
                    Log.i(TAG, "alipay update benefit table is successful");
                } else {
                    // The failure detail comes from ErrorHandler reading the response, not from
                    // the wrapper.
                    Log.i(TAG, "alipay update benefit table failed, reason: " + ErrorHandler.getApiError(response));
                }
            }

            @Override
            public void onFailure(
                    @NotNull Call<ResponseWrapper<Void>> call,
                    @NotNull Throwable throwable
            ) {
                Log.i(TAG, "alipay update benefit table error, reason: " + ErrorHandler.getNetworkError(throwable));
            }
        });
    }
}
