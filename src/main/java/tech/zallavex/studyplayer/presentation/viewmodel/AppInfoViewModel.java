/*
 * Fetches the latest app information for a phone install from the server and exposes it as
 * LiveData. syncAppInfo sends the device type and install channel asynchronously. Only a fully
 * successful reply updates getAppInfo; every failure is logged and leaves the previous value
 * untouched.
 */
package tech.zallavex.studyplayer.presentation.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

import tech.zallavex.studyplayer.data.server.AppInfoApi;
import tech.zallavex.studyplayer.data.server.AppInfoRequest;
import tech.zallavex.studyplayer.data.server.AppInfoResponse;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.domain.DeviceType;
import tech.zallavex.studyplayer.user.ErrorHandler;
import tech.zallavex.studyplayer.utils.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppInfoViewModel extends ViewModel {
    private final AppInfoApi appInfoApi;
    /**
     * Holds no value until the first successful sync, and failed syncs give observers nothing.
     */
    private final MutableLiveData<AppInfoResponse> appInfo;

    private static final String TAG = "ApiInfoViewModel";

    public AppInfoViewModel() {
        appInfo = new MutableLiveData<>();
        appInfoApi = RetrofitClient.getClient().create(AppInfoApi.class);
    }

    public LiveData<AppInfoResponse> getAppInfo() {
        return appInfo;
    }

    public void syncAppInfo(String installChannel) {
        // The device type is fixed to MOBILE_PHONE, and only the channel varies per call.
        AppInfoRequest request = new AppInfoRequest(DeviceType.MOBILE_PHONE, installChannel);
        Call<ResponseWrapper<AppInfoResponse>> call = appInfoApi.getLatestAppInfo(request);
        call.enqueue(new Callback<>() {
            @Override
            public void onResponse(@NotNull Call<ResponseWrapper<AppInfoResponse>> call, @NotNull Response<ResponseWrapper<AppInfoResponse>> response) {
                okhttp3.Response rawResponse = response.raw();
                ResponseWrapper<AppInfoResponse> body = response.body();
                // Any one of an HTTP failure, a missing body or a wrapper that reports failure
                // stops here, before getData is read.
                if (!rawResponse.isSuccessful() || body == null || !body.isSuccess()) {
                    Log.e(TAG, "get latest app info failure: response:" + ErrorHandler.getApiError(response));
                    return;
                }
                AppInfoResponse result = body.getData();
                // Each successful sync overwrites the stored app info with the latest reply.
                appInfo.setValue(result);
            }

            @Override
            public void onFailure(@NotNull Call<ResponseWrapper<AppInfoResponse>> call, @NotNull Throwable throwable) {
                Log.e(TAG, "get latest app info failure: reason:" + ErrorHandler.getNetworkError(throwable));
            }
        });
    }

}
