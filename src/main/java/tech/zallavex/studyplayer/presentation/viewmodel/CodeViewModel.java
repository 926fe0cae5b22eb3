/*
 * Sends a code request to the auth service and publishes the outcome as a Resource on one LiveData
 * that the UI observes. sendCode enqueues the call asynchronously; the callback maps a successful
 * envelope to Resource.success with its data, a rejected envelope to Resource.error with the
 * server's message, a failed HTTP status or empty body to ErrorHandler's error text, and a
 * transport failure to StringHelper.postError. Each call overwrites the previous value, so
 * observers see only the latest outcome.
 */
package tech.zallavex.studyplayer.presentation.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import tech.zallavex.studyplayer.data.server.AuthApi;
import tech.zallavex.studyplayer.data.server.CodeRequest;
import tech.zallavex.studyplayer.data.server.CodeResponse;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.user.ErrorHandler;
import tech.zallavex.studyplayer.utils.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.StringHelper;

public class CodeViewModel extends ViewModel
{
    private static final String TAG = "CodeViewModel";

    /**
     * The wildcard type lets the same LiveData carry either the CodeResponse payload on success or
     * error text on failure.
     */
    private MutableLiveData<Resource<?>> codeResponse = new MutableLiveData<>();
    private final AuthApi authApi = RetrofitClient.getClient().create(AuthApi.class);

    public LiveData<Resource<?>> getCodeResponse() {
        return codeResponse;
    }

    public void sendCode(CodeRequest request){
        Call<ResponseWrapper<CodeResponse>> call;
        call = authApi.sendCode(request);
        call.enqueue(new Callback<ResponseWrapper<CodeResponse>>()
        {
            @Override
            public void onResponse(Call<ResponseWrapper<CodeResponse>> call, Response<ResponseWrapper<CodeResponse>> response) {
                // Both checks are needed because an HTTP success can still arrive with no body,
                // and resp.isSuccess() below would then be called on null.
                if (response.raw().isSuccessful() && response.body() != null)
                {
                    ResponseWrapper<CodeResponse> resp = response.body();
                    if (resp.isSuccess())
                    {
                        codeResponse.setValue(Resource.success(resp.getData()));
                    } else
                    {
                        codeResponse.setValue(Resource.error(resp.getMessage()));
                    }
                } else
                {
                    codeResponse.setValue(Resource.error(ErrorHandler.getApiError(response)));
                }
            }

            @Override
            public void onFailure(Call<ResponseWrapper<CodeResponse>> call, Throwable t) {
                Log.e("CodeViewModel","network error " + t.getMessage());
                StringHelper.postError(t, codeResponse);
            }
        });
    }

}
