/*
 * Uploads a user's avatar to the server and reports the outcome through one LiveData of Resource.
 * uploadAvatar enqueues the call. A success carries no data, a server-side refusal carries the
 * server's message and an HTTP failure carries fixed text. A transport failure is logged and then
 * passed to ResponseHelper.
 */
package tech.zallavex.studyplayer.presentation.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.data.server.user.UserApi;
import tech.zallavex.studyplayer.user.ErrorHandler;
import tech.zallavex.studyplayer.user.User;
import tech.zallavex.studyplayer.utils.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ResponseHelper;

public class AvatarViewModel extends ViewModel {
    private final UserApi AvatarService;
    /**
     * Each upload overwrites the previous value, so observers see only the latest attempt's
     * result.
     */
    private MutableLiveData<Resource<?>> AvatarResponse;
    private final static String TAG = "AvatarViewModel";

    public AvatarViewModel() {
        AvatarResponse = new MutableLiveData<>();
        AvatarService = RetrofitClient.getClient().create(UserApi.class);
    }

    public LiveData<Resource<?>> getAvatar() {
        return AvatarResponse;
    }

    public void uploadAvatar(User user) {
        Call<ResponseWrapper<Void>> call = AvatarService.uploadAvatar(user);
        call.enqueue(new Callback<>() {
            @Override
            public void onResponse(
                    @NotNull Call<ResponseWrapper<Void>> call,
                    @NotNull Response<ResponseWrapper<Void>> response
            ) {
                okhttp3.Response rawResponse = response.raw();
                ResponseWrapper<Void> body = response.body();
                // The wrapper is consulted only once the HTTP status and body are valid, which
                // lets the server's own message reach the user when it rejects the upload.
                if (rawResponse.isSuccessful() && body != null) {
                    boolean success = body.isSuccess();
                    if (!success) {
                        AvatarResponse.setValue(Resource.error(body.getMessage()));
                    } else {
                        // Success has no payload; the null data only marks that the upload
                        // completed.
                        AvatarResponse.setValue(Resource.success(null));
                    }
                } else {
                    Log.e(TAG, "upload avatar error, " + ErrorHandler.getApiError(response));
                    // Logs the detailed cause but reports a fixed upload-failed text.
                    AvatarResponse.setValue(Resource.error("上传头像失败"));
                }
            }

            @Override
            public void onFailure(
                    @NotNull Call<ResponseWrapper<Void>> call,
                    @NotNull Throwable throwable
            ) {
                Log.e(TAG, "upload avator failure", throwable);
                ResponseHelper.reportFailure(throwable, AvatarResponse);
            }
        });
    }
}
