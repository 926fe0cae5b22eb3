/*
 * Runs the account login, WeChat login and WeChat parameter requests through AuthApi and publishes
 * every outcome on one LiveData. Each call is enqueued asynchronously. A server rejection carries
 * the wrapper's message, an HTTP error or empty body carries ErrorHandler's text, and a transport
 * failure is logged and passed to StringHelper.reportFailure. Both logins also parse the returned
 * token with JwtUtil and report success only when the token's user name matches the one in the
 * response body.
 */
package tech.zallavex.studyplayer.presentation.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Optional;

import tech.zallavex.studyplayer.data.server.AuthApi;
import tech.zallavex.studyplayer.data.server.AuthResponse;
import tech.zallavex.studyplayer.data.server.LoginRequest;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.data.server.WxLoginRequest;
import tech.zallavex.studyplayer.domain.TokenPayload;
import tech.zallavex.studyplayer.user.ErrorHandler;
import tech.zallavex.studyplayer.utils.JwtUtil;
import tech.zallavex.studyplayer.utils.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.StringHelper;

public class UserLoginViewModel extends ViewModel {
    private static final String TAG = "UserLoginViewModel";
    /**
     * Receives the results of all three requests, so a success may carry a String from getWxParams
     * or an AuthResponse from a login. Observers must check the type.
     */
    private MutableLiveData<Resource<?>> authResponse = new MutableLiveData<>();
    private final AuthApi authApi;

    public UserLoginViewModel() {
        this.authApi = RetrofitClient.getClient().create(AuthApi.class);
    }

    public LiveData<Resource<?>> getAuthResponse() {
        return authResponse;
    }

    /**
     * Requests the parameters needed to start a WeChat login. On success the wrapper's String data
     * is published as is, with no token check.
     */
    public void getWxParams() {
        Call<ResponseWrapper<String>> call = authApi.getWxParams();
        call.enqueue(new Callback<ResponseWrapper<String>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<String>> call, Response<ResponseWrapper<String>> response) {
                if(response.isSuccessful() && response.body() != null){
                    ResponseWrapper<String> responseWrapper = response.body();
                    if(!responseWrapper.isSuccess()){
                        authResponse.setValue(Resource.error(responseWrapper.getMessage()));
                    } else {
                        authResponse.setValue(Resource.success(responseWrapper.getData()));
                    }
                } else {
                    // Non-2xx status or missing body; the message comes from
                    // ErrorHandler.getApiError reading the raw response.
                    authResponse.setValue(Resource.error(ErrorHandler.getApiError(response)));
                }
            }

            @Override
            public void onFailure(Call<ResponseWrapper<String>> call, Throwable t) {
                Log.e(TAG, "network error " + t.getMessage());
                StringHelper.reportFailure(t, authResponse);
            }
        });
    }

    /**
     * Builds a LoginRequest from the three arguments and posts it; nothing is published until the
     * response or failure arrives.
     */
    public void login(String account, String password, String responseType) {
        LoginRequest loginRequest = new LoginRequest(account, password, responseType);
        Call<ResponseWrapper<AuthResponse>> call = authApi.login(loginRequest);
        call.enqueue(new Callback<ResponseWrapper<AuthResponse>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<AuthResponse>> call, Response<ResponseWrapper<AuthResponse>> response) {
                if(response.isSuccessful() && response.body() != null){
                    ResponseWrapper<AuthResponse> responseWrapper = response.body();
                    // A rejected login shows the server's message, unlike the fixed text used when
                    // the token check below fails.
                    if(!responseWrapper.isSuccess()){
                        authResponse.setValue(Resource.error(responseWrapper.getMessage()));
                    } else {
                        AuthResponse authData = responseWrapper.getData();
                        // The token is decoded on the client and its user name compared with the
                        // body's. For example, a token naming user a paired with a body naming
                        // user b publishes the error text instead of the AuthResponse.
                        Optional<TokenPayload> tokenPayload = JwtUtil.getTokenPayload(authData.getToken());
                        if(tokenPayload.isPresent() && tokenPayload.get().getUserName().equals(authData.getUserName())){
                            authResponse.setValue(Resource.success(responseWrapper.getData()));
                        } else {
                            // Reached when the token cannot be parsed, leaving the Optional empty,
                            // or when its user name differs. The caller then sees a fixed text,
                            // not the server's message.
                            authResponse.setValue(Resource.error("用户登录失败，请重试"));
                        }
                    }
                } else {
                    authResponse.setValue(Resource.error(ErrorHandler.getApiError(response)));
                }
            }

            @Override
            public void onFailure(Call<ResponseWrapper<AuthResponse>> call, Throwable t) {
                Log.e(TAG, "network error " + t.getMessage());
                StringHelper.reportFailure(t,authResponse);
            }
        });
    }

    /**
     * Sends the WeChat login request built by the caller. Handling matches login, except for the
     * fixed error text used when the token check fails.
     */
    public void loginWithWeChat(WxLoginRequest loginRequest) {
        Call<ResponseWrapper<AuthResponse>> call = authApi.loginWithWeChat(loginRequest);
        call.enqueue(new Callback<ResponseWrapper<AuthResponse>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<AuthResponse>> call, Response<ResponseWrapper<AuthResponse>> response) {
                if(response.isSuccessful() && response.body() != null){
                    ResponseWrapper<AuthResponse> responseWrapper = response.body();
                    if(!responseWrapper.isSuccess()){
                        authResponse.setValue(Resource.error(responseWrapper.getMessage()));
                    } else{
                        AuthResponse authData = responseWrapper.getData();
                        Optional<TokenPayload> tokenPayload = JwtUtil.getTokenPayload(authData.getToken());
                        if(tokenPayload.isPresent() && tokenPayload.get().getUserName().equals(authData.getUserName())){
                            authResponse.setValue(Resource.success(responseWrapper.getData()));
                        } else {
                            authResponse.setValue(Resource.error("微信登录失败，请重试"));
                        }
                    }
                } else {
                    // Same fallback as login: ErrorHandler supplies the message for an HTTP error
                    // or an empty body.
                    authResponse.setValue(Resource.error(ErrorHandler.getApiError(response)));
                }
            }

            @Override
            public void onFailure(Call<ResponseWrapper<AuthResponse>> call, Throwable t) {
                Log.e(TAG, "network error " + t.getMessage());
                StringHelper.reportFailure(t, authResponse);
            }
        });
    }
}
