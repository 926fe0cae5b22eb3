/*
 * Drives a WeChat Pay order flow by calling a Retrofit payment API: it requests a prepay order,
 * updates the order status and updates the user's benefits. getPrepayOrder and updateStatus both
 * write into the single result LiveData exposed by getWXPrepayOrder. Its observers therefore see
 * either a String prepay id or a Boolean status, depending on which call finished last.
 * updateBenefit reports nothing to the UI and only logs its outcome.
 */
package tech.zallavex.studyplayer.presentation.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import tech.zallavex.studyplayer.data.server.OrderRequest;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.data.server.wxpay.MyWxPayAPi;
import tech.zallavex.studyplayer.user.ErrorHandler;
import tech.zallavex.studyplayer.utils.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.StringHelper;

//微信支付
public class WXpayViewModel extends ViewModel {
    private static final String TAG = "WXpayViewModel";
    /**
     * Shared by getPrepayOrder and updateStatus. The wildcard Resource type lets it carry either a
     * String or a Boolean payload, so an observer must know which request it is waiting on.
     */
    private MutableLiveData<Resource<?>> result;
    private final MyWxPayAPi WXpayApi;

    public WXpayViewModel(){
        this.result = new MutableLiveData<>();
        // The payment API proxy is created once per ViewModel and reused by all three requests.
        this.WXpayApi = (MyWxPayAPi) RetrofitClient.getClient().create(MyWxPayAPi.class);
    }
    //将结果设置成Success并返回prepayid
    public void getPrepayOrder(OrderRequest orderRequest){
        Call<ResponseWrapper<String>> call = WXpayApi.getPrepayOrder(orderRequest);
        call.enqueue(new Callback<ResponseWrapper<String>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<String>> call, Response<ResponseWrapper<String>> response) {
                // The body is checked for null before isSuccess is read. Any failed check,
                // including HTTP 200 with isSuccess false, falls through to the fixed error
                // message.
                if (response.raw().isSuccessful() && response.body() != null) {
                    ResponseWrapper<String> res  = response.body();
                    if (res.isSuccess()) {
                        result.setValue(Resource.success(res.getData()));
                        return;
                    }
                }
                result.setValue(Resource.error("获取数据失败"));
            }

            @Override
            public void onFailure(Call<ResponseWrapper<String>> call, Throwable t) {
                // Transport failures go to StringHelper.reportError with the same result LiveData.
                StringHelper.reportError(t, result);

            }
        });
    }
    public void updateStatus(OrderRequest orderRequest){
        Call<ResponseWrapper<Boolean>> call = WXpayApi.updateStatus(orderRequest);
        call.enqueue(new Callback<ResponseWrapper<Boolean>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<Boolean>> call, Response<ResponseWrapper<Boolean>> response) {
                if (response.raw().isSuccessful() && response.body() != null) {
                    ResponseWrapper<Boolean> res  = response.body();
                    if (res.isSuccess()) {
                        // The Boolean from the server is wrapped as success data, so even a false
                        // value arrives as a success Resource.
                        result.setValue(Resource.success(res.getData()));
                        return;
                    }
                }
                result.setValue(Resource.error("获取数据失败"));
            }

            @Override
            public void onFailure(Call<ResponseWrapper<Boolean>> call, Throwable t) {
                StringHelper.reportError(t, result);
            }
        });
    }
    /**
     * The outcome is only written to the log under TAG; no LiveData changes, so callers cannot
     * observe it.
     */
    public void updateBenefit(OrderRequest orderRequest){
        Call<ResponseWrapper<Void>> call = WXpayApi.updateBenefit(orderRequest);
        call.enqueue(new Callback<ResponseWrapper<Void>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<Void>> call, Response<ResponseWrapper<Void>> response) {
                if(response.raw().isSuccessful() && response.body() != null){
                    if(response.body().isSuccess()){
                        Log.i(TAG, "wechatPay update benefit table is successful");
                        return;
                    }
                }
                // Reached for a non-2xx status, a null body or a rejected wrapper.
                // ErrorHandler.getApiError turns the response into the logged reason.
                Log.i(TAG, "wechatPay update benefit table failed, reason: " +
                        ErrorHandler.getApiError(response));
            }

            @Override
            public void onFailure(Call<ResponseWrapper<Void>> call, Throwable t) {
                Log.i(TAG, "wechatPay update benefit table error, reason: " +
                        ErrorHandler.getNetworkError(t));
            }
        });
    }
    /**
     * Exposes result as read-only LiveData. Despite the name, it also carries updateStatus
     * results.
     */
    public LiveData<Resource<?>> getWXPrepayOrder(){
        return result;
    }
}
