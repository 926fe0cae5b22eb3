/*
 * Reads and updates a user's level through LevelApi and publishes each result, a LevelResDto on
 * success, on one LiveData. Both methods enqueue asynchronously and apply the same success checks
 * and fixed error text. Both send transport failures to StringHelper.reportFailure, so whichever
 * call completes last sets the value observers see.
 */
package tech.zallavex.studyplayer.presentation.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.data.server.level.LevelApi;
import tech.zallavex.studyplayer.data.server.level.LevelRecordReqDto;
import tech.zallavex.studyplayer.data.server.level.LevelResDto;
import tech.zallavex.studyplayer.utils.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.StringHelper;

public class UserLevelViewModel extends ViewModel {
    private static final String TAG = "UserLevelViewModel";
    /**
     * Shared by getLevel and updateRecordLevel. Since both publish a LevelResDto, observers cannot
     * tell from the data which call produced it.
     */
    private MutableLiveData<Resource<?>> levelResponse = new MutableLiveData<>();
    private final LevelApi levelApi;

    public UserLevelViewModel() {
        this.levelApi = RetrofitClient.getClient().create(LevelApi.class);
    }

    /**
     * Fetches the level for a numeric user id; nothing is published until the response or failure
     * arrives.
     */
    public void getLevel(Long userId) {
        Call<ResponseWrapper<LevelResDto>> call = levelApi.getLevel(userId);
        call.enqueue(new Callback<ResponseWrapper<LevelResDto>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<LevelResDto>> call, Response<ResponseWrapper<LevelResDto>> response) {
                // An HTTP success whose wrapper reports success is published as success. Any other
                // response becomes the fixed error text, carrying nothing from the server.
                if(response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    ResponseWrapper<LevelResDto> responseWrapper = response.body();
                    levelResponse.setValue(Resource.success(responseWrapper.getData()));
                } else {
                    levelResponse.setValue(Resource.error("获取数据失败"));
                }
            }

            @Override
            public void onFailure(Call<ResponseWrapper<LevelResDto>> call, Throwable t) {
                // What is published on a transport failure is left to StringHelper.reportFailure;
                // nothing is logged here.
                StringHelper.reportFailure(t, levelResponse);
            }
        });
    }

    /**
     * Read-only view of the shared result for observers.
     */
    public LiveData<Resource<?>> getLevelRes() {
        return levelResponse;
    }

    /**
     * Sends the LevelRecordReqDto and publishes the server's resulting LevelResDto. Its checks
     * match getLevel, so a rejected update shows the same fixed error text as a failed read.
     */
    public void updateRecordLevel(LevelRecordReqDto request) {
        Call<ResponseWrapper<LevelResDto>> call = levelApi.updateRecordLevel(request);
        call.enqueue(new Callback<ResponseWrapper<LevelResDto>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<LevelResDto>> call, Response<ResponseWrapper<LevelResDto>> response) {
                if(response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    ResponseWrapper<LevelResDto> responseWrapper = response.body();
                    levelResponse.setValue(Resource.success(responseWrapper.getData()));
                } else {
                    // The server's own message is dropped here, unlike in the auth view models,
                    // which pass it through.
                    levelResponse.setValue(Resource.error("获取数据失败"));
                }
            }

            @Override
            public void onFailure(Call<ResponseWrapper<LevelResDto>> call, Throwable t) {
                StringHelper.reportFailure(t, levelResponse);
            }
        });
    }
}
