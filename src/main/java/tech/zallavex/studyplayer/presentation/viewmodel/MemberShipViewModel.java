/*
 * Fetches a user's membership details and publishes them as a Resource on one LiveData.
 * getMemberShip enqueues the request. A successful envelope yields Resource.success with its data.
 * A rejected envelope, a failed HTTP status or an empty body all yield the same fixed error text.
 * A transport failure is passed to StringHelper.postError together with the LiveData.
 */
package tech.zallavex.studyplayer.presentation.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import tech.zallavex.studyplayer.data.server.MemberShipApi;
import tech.zallavex.studyplayer.data.server.MemberShipResponse;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.utils.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.StringHelper;

public class MemberShipViewModel extends ViewModel
{
    private static final String TAG = "MemberShipViewModel";
    private MutableLiveData<Resource<?>> memberShipRes = new MutableLiveData<>();
    private final MemberShipApi memberShipApi = RetrofitClient.getClient().create(MemberShipApi.class);

    public LiveData<Resource<?>> getMemberShipRes() {
        return memberShipRes;
    }

    /**
     * Each call replaces the LiveData's value, so with overlapping calls for different users the
     * last callback to arrive determines what observers see.
     */
    public void getMemberShip(Long userId){
        Call<ResponseWrapper<MemberShipResponse>> call;
        call = memberShipApi.getMemberShip(userId);
        call.enqueue(new Callback<ResponseWrapper<MemberShipResponse>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<MemberShipResponse>> call, Response<ResponseWrapper<MemberShipResponse>> response) {
                if (response.raw().isSuccessful() && response.body() != null)
                {
                    ResponseWrapper<MemberShipResponse> resp = response.body();
                    if (resp.isSuccess())
                    {
                        // setValue must run on the main thread, so this relies on Retrofit
                        // delivering the callback there.
                        memberShipRes.setValue(Resource.success(resp.getData()));
                    } else {
                        memberShipRes.setValue(Resource.error("获取数据失败"));
                    }
                } else {
                    memberShipRes.setValue(Resource.error("获取数据失败"));
                }
            }

            @Override
            public void onFailure(Call<ResponseWrapper<MemberShipResponse>> call, Throwable t) {
                StringHelper.postError(t, memberShipRes);
            }
        });
    }

}
