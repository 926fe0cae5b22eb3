/*
 * Issues quota-and-revenue requests through a Retrofit QuotaAndRevenueApi and publishes each
 * outcome on one shared LiveData. Every public fetch or update method enqueues its call
 * asynchronously. On response, each one checks HTTP success, a non-null body and the wrapper's
 * success flag, then sets either a success Resource holding the wrapper's data or one fixed error
 * text. Transport failures are handed to StringHelper.reportFailure. Because all six methods write
 * the same LiveData, the call that completes last decides what observers see, whatever order the
 * calls were issued in.
 */
package tech.zallavex.studyplayer.presentation.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import tech.zallavex.studyplayer.data.server.QuotaAndRevenueApi;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.data.server.RewardRequest;
import tech.zallavex.studyplayer.data.server.RewardResponse;
import tech.zallavex.studyplayer.data.server.TempUsersRequest;
import tech.zallavex.studyplayer.data.server.TempUsersResponse;
import tech.zallavex.studyplayer.user.Reward;
import tech.zallavex.studyplayer.user.TempUsers;
import tech.zallavex.studyplayer.utils.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.StringHelper;

public class QuotaViewModel extends ViewModel {
    private static final String TAG = "QuotaViewModel";

    /**
     * Single output for every request in this class. Its payload type varies by call (TempUsers,
     * Reward, TempUsersResponse or RewardResponse), which is why it is typed Resource<?> and why
     * observers must check the data's type themselves.
     */
    private MutableLiveData<Resource<?>> quotaAndRevenueResponse = new MutableLiveData<>();
    /**
     * Built once per ViewModel from the client returned by RetrofitClient.getClient() and reused
     * by every method below.
     */
    private final QuotaAndRevenueApi quotaAndRevenueService = RetrofitClient.getClient().create(QuotaAndRevenueApi.class);

    /**
     * Loads the quota and revenue record for a username, and a success carries a TempUsers.
     * Nothing is set before the response arrives, so observers keep seeing the previous value
     * until then.
     */
    public void fetchQuotaAndRevenue(String username) {
        Call<ResponseWrapper<TempUsers>> call = quotaAndRevenueService.getQuotaAndRevenue(username);
        call.enqueue(new Callback<ResponseWrapper<TempUsers>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<TempUsers>> call, Response<ResponseWrapper<TempUsers>> response) {
                // An HTTP success whose wrapper reports success is published as success. Any other
                // response becomes the same fixed error text, carrying nothing from the server.
                if(response.isSuccessful() && response.body() != null && response.body().isSuccess()){
                    ResponseWrapper<TempUsers> responseWrapper = response.body();
                    // setValue must run on the main thread, so this relies on Retrofit delivering
                    // the callback there.
                    quotaAndRevenueResponse.setValue(Resource.success(responseWrapper.getData()));
                } else {
                    quotaAndRevenueResponse.setValue(Resource.error("获取数据失败"));
                }
            }

            @Override
            public void onFailure(Call<ResponseWrapper<TempUsers>> call, Throwable t) {
                Log.i(TAG, "NetWork ERROR " + t.getMessage());
                // Logs the throwable's message, then passes the throwable and the shared LiveData
                // to StringHelper.reportFailure, which decides what, if anything, is published.
                StringHelper.reportFailure(t, quotaAndRevenueResponse);
            }
        });
    }

    /**
     * Same flow keyed by a numeric user id; a success carries a Reward instead of a TempUsers.
     */
    public void fetchUserQuotaAndRevenue(Long userId) {
        Call<ResponseWrapper<Reward>> call = quotaAndRevenueService.getUserQuotaAndRevenue(userId);
        call.enqueue(new Callback<ResponseWrapper<Reward>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<Reward>> call, Response<ResponseWrapper<Reward>> response) {
                if(response.isSuccessful() && response.body() != null && response.body().isSuccess()){
                    ResponseWrapper<Reward> responseWrapper = response.body();
                    quotaAndRevenueResponse.setValue(Resource.success(responseWrapper.getData()));
                } else {
                    quotaAndRevenueResponse.setValue(Resource.error("获取数据失败"));
                }
            }

            @Override
            public void onFailure(Call<ResponseWrapper<Reward>> call, Throwable t) {
                StringHelper.reportFailure(t, quotaAndRevenueResponse);
            }
        });
    }


    /**
     * Returns the shared LiveData typed as LiveData, so callers can observe every result above but
     * cannot set values through this reference.
     */
    public LiveData<Resource<?>> getQuotaAndRevenue() {
        return quotaAndRevenueResponse;
    }

    /**
     * Asks the server to update the record for a username. A success carries a TempUsersResponse,
     * a different type from the one fetchQuotaAndRevenue publishes on the same LiveData.
     */
    public void updateQuotaAndRevenue(String username) {
        Call<ResponseWrapper<TempUsersResponse>> call = quotaAndRevenueService.updateQuotaAndRevenue(username);
        call.enqueue(new Callback<ResponseWrapper<TempUsersResponse>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<TempUsersResponse>> call, Response<ResponseWrapper<TempUsersResponse>> response) {
                if(response.isSuccessful() && response.body() != null && response.body().isSuccess()){
                    ResponseWrapper<TempUsersResponse> responseWrapper = response.body();
                    quotaAndRevenueResponse.setValue(Resource.success(responseWrapper.getData()));
                } else {
                    quotaAndRevenueResponse.setValue(Resource.error("获取数据失败"));
                }
            }

            @Override
            public void onFailure(Call<ResponseWrapper<TempUsersResponse>> call, Throwable t) {
                StringHelper.reportFailure(t, quotaAndRevenueResponse);
            }
        });
    }

    /**
     * Sends the given TempUsersRequest as the update. A success carries the resulting TempUsers,
     * the same type fetchQuotaAndRevenue publishes, so observers cannot tell from the data alone
     * which call produced it.
     */
    public void updateQuotaRemain(TempUsersRequest request) {
        Call<ResponseWrapper<TempUsers>> call = quotaAndRevenueService.updateQuotaRemain(request);
        call.enqueue(new Callback<ResponseWrapper<TempUsers>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<TempUsers>> call, Response<ResponseWrapper<TempUsers>> response) {
                if(response.isSuccessful() && response.body() != null && response.body().isSuccess()){
                    ResponseWrapper<TempUsers> responseWrapper = response.body();
                    quotaAndRevenueResponse.setValue(Resource.success(responseWrapper.getData()));
                } else {
                    quotaAndRevenueResponse.setValue(Resource.error("获取数据失败"));
                }
            }

            @Override
            public void onFailure(Call<ResponseWrapper<TempUsers>> call, Throwable t) {
                StringHelper.reportFailure(t, quotaAndRevenueResponse);
            }
        });
    }

    /**
     * User-id counterpart of updateQuotaAndRevenue; a success carries a RewardResponse.
     */
    public void updateUserQuotaAndRevenue(Long userId) {
        Call<ResponseWrapper<RewardResponse>> call = quotaAndRevenueService.updateUserQuotaAndRevenue(userId);
        call.enqueue(new Callback<ResponseWrapper<RewardResponse>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<RewardResponse>> call, Response<ResponseWrapper<RewardResponse>> response) {
                if(response.isSuccessful() && response.body() != null && response.body().isSuccess()){
                    ResponseWrapper<RewardResponse> responseWrapper = response.body();
                    quotaAndRevenueResponse.setValue(Resource.success(responseWrapper.getData()));
                } else {
                    quotaAndRevenueResponse.setValue(Resource.error("获取数据失败"));
                }
            }

            @Override
            public void onFailure(Call<ResponseWrapper<RewardResponse>> call, Throwable t) {
                StringHelper.reportFailure(t, quotaAndRevenueResponse);
            }
        });
    }

    /**
     * Sends a RewardRequest, and a success carries a Reward, the same type
     * fetchUserQuotaAndRevenue publishes. Observers that need to know which call finished must
     * track that themselves.
     */
    public void updateUserQuotaRemain(RewardRequest request) {
        Call<ResponseWrapper<Reward>> call = quotaAndRevenueService.updateUserQuotaRemain(request);
        call.enqueue(new Callback<ResponseWrapper<Reward>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<Reward>> call, Response<ResponseWrapper<Reward>> response) {
                if(response.isSuccessful() && response.body() != null && response.body().isSuccess()){
                    ResponseWrapper<Reward> responseWrapper = response.body();
                    quotaAndRevenueResponse.setValue(Resource.success(responseWrapper.getData()));
                } else {
                    quotaAndRevenueResponse.setValue(Resource.error("获取数据失败"));
                }
            }

            @Override
            public void onFailure(Call<ResponseWrapper<Reward>> call, Throwable t) {
                StringHelper.reportFailure(t, quotaAndRevenueResponse);
            }
        });
    }
}
