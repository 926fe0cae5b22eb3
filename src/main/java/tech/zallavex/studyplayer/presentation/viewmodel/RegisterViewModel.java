/*
 * Sends a registration request through AuthApi and publishes the result on a LiveData that the
 * screen observes. A server-side rejection carries the wrapper's own message. An HTTP error or
 * empty body carries the text ErrorHandler derives from the response, and a transport failure is
 * logged and passed to StringHelper.reportFailure.
 */
package tech.zallavex.studyplayer.presentation.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import tech.zallavex.studyplayer.data.server.AuthApi;
import tech.zallavex.studyplayer.data.server.AuthResponse;
import tech.zallavex.studyplayer.data.server.RegisterRequest;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.user.ErrorHandler;
import tech.zallavex.studyplayer.utils.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.StringHelper;

public class RegisterViewModel extends ViewModel {
    private static final String TAG = "RegisterViewModel";
    /**
     * Holds the latest registration outcome; a success carries an AuthResponse.
     */
    private MutableLiveData<Resource<?>> authResponse = new MutableLiveData<>();
    private final AuthApi authApi;

    public RegisterViewModel() {
        this.authApi = RetrofitClient.getClient().create(AuthApi.class);
    }

    public LiveData<Resource<?>> getAuthResponse() {
        return authResponse;
    }

    public void register(RegisterRequest request) {
        Call<ResponseWrapper<AuthResponse>> call = authApi.register(request);
        call.enqueue(new Callback<ResponseWrapper<AuthResponse>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<AuthResponse>> call, Response<ResponseWrapper<AuthResponse>> response) {
                if(response.isSuccessful() && response.body() != null){
                    ResponseWrapper<AuthResponse> responseWrapper = response.body();
                    // The HTTP call succeeded but the server rejected the registration, so its own
                    // message is shown rather than a fixed text.
                    if(!responseWrapper.isSuccess()){
                        authResponse.setValue(Resource.error(responseWrapper.getMessage()));
                    } else {
                        authResponse.setValue(Resource.success(responseWrapper.getData()));
                    }
                } else {
                    // Non-2xx status or missing body; ErrorHandler.getApiError builds the message
                    // from the raw response.
                    authResponse.setValue(Resource.error(ErrorHandler.getApiError(response)));
                }
            }

            @Override
            public void onFailure(Call<ResponseWrapper<AuthResponse>> call, Throwable t) {
                // The message is appended with no space after the prefix.
                Log.e(TAG, "network error" + t.getMessage());
                StringHelper.reportFailure(t,authResponse);
            }
        });
    }
}
