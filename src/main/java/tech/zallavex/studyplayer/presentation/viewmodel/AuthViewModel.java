/*
 * Loads the token status and a refreshed token from the server, each into its own LiveData that is
 * created on first request. The public accessors go through Kotlin Lazy delegates whose
 * initializers create the LiveData and enqueue the matching call. As a result, each request runs
 * at most once per ViewModel, and only if something asks for it. Token-status failures still post
 * a fallback value, while refresh failures are only logged.
 */
package tech.zallavex.studyplayer.presentation.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

import tech.zallavex.studyplayer.data.server.AuthApi;
import tech.zallavex.studyplayer.data.server.AuthResponse;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.data.server.TokenStatusResponse;
import tech.zallavex.studyplayer.user.ErrorHandler;
import tech.zallavex.studyplayer.utils.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import unnamed.ResponseHelper;

public final class AuthViewModel extends ViewModel {

    private static final String TAG = "AuthViewModel";
    private final AuthApi authApi;

    private MutableLiveData<TokenStatusResponse> getTokenStatus() {
        // Unchecked cast from the delegate's untyped value; it works because the initializer below
        // always returns a MutableLiveData of TokenStatusResponse.
        return (MutableLiveData) tokenStatusDelegate.getValue();
    }

    private MutableLiveData<AuthResponse> getRefreshTokenResponse() {
        return (MutableLiveData) refreshTokenResponseDelegate.getValue();
    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public AuthViewModel() {
        this.authApi = (AuthApi) RetrofitClient.getClient().create(AuthApi.class);
        // LiveData is created lazily; the first access also starts the request
        this.tokenStatusDelegate = LazyKt.lazy(() -> {
            MutableLiveData<TokenStatusResponse> data = new MutableLiveData<>();
            // The request starts before the LiveData is returned, but its callback runs later and
            // fetches the LiveData again through the delegate, which by then holds this same
            // instance.
            loadTokenStatus();
            return data;
        });
        this.refreshTokenResponseDelegate = LazyKt.lazy(() -> {
            MutableLiveData<AuthResponse> data = new MutableLiveData<>();
            loadRefreshToken();
            return data;
        });
    }

    /**
     * Declared after the constructor but assigned in it, so both are set before any accessor can
     * be called.
     */
    private final Lazy tokenStatusDelegate;
    private final Lazy refreshTokenResponseDelegate;

    @NotNull
    public final MutableLiveData<TokenStatusResponse> tokenStatus() {
        return this.getTokenStatus();
    }

    @NotNull
    public final MutableLiveData<AuthResponse> refreshTokenResponse() {
        return this.getRefreshTokenResponse();
    }

    private final void loadTokenStatus() {
        Call call = this.authApi.getTokenStatus();
        call.enqueue(new Callback() {
            public void onResponse(@NotNull Call call, @NotNull Response apiResponse) {
                Object body = apiResponse.body();
                // The body is treated as a ResponseWrapper only after HTTP success with a non-null
                // body; the wrapper's success flag is then checked separately.
                if (apiResponse.raw().isSuccessful() && body != null) {
                    ResponseWrapper wrapper = (ResponseWrapper) body;
                    if (!wrapper.isSuccess()) {
                        Log.e(TAG, "load token status failed: response: " + body);
                        // Every failure path posts TokenStatusResponse(true), so each request
                        // gives an observer of tokenStatus exactly one value whether it succeeds
                        // or fails.
                        AuthViewModel.this.getTokenStatus().postValue(new TokenStatusResponse(true));
                        return;
                    }
                    // postValue hands the update to the main thread whichever thread the callback
                    // runs on.
                    AuthViewModel.this.getTokenStatus().postValue((TokenStatusResponse) wrapper.getData());
                    return;
                }
                ResponseHelper.logWithTag("load token status failed: response:", ErrorHandler.getApiError(apiResponse), TAG);
                AuthViewModel.this.getTokenStatus().postValue(new TokenStatusResponse(true));
            }

            public void onFailure(@NotNull Call call, @NotNull Throwable throwable) {
                ResponseHelper.logWithTag("load token status failed: response:", ErrorHandler.getNetworkError(throwable), TAG);
                AuthViewModel.this.getTokenStatus().postValue(new TokenStatusResponse(true));
            }
        });
    }

    private final void loadRefreshToken() {
        Call call = this.authApi.refreshToken();
        call.enqueue(new Callback() {
            public void onResponse(@NotNull Call call, @NotNull Response apiResponse) {
                Object body = apiResponse.body();
                if (apiResponse.raw().isSuccessful() && body != null) {
                    ResponseWrapper wrapper = (ResponseWrapper) body;
                    if (!wrapper.isSuccess()) {
                        Log.e(TAG, "refresh token failed: response: " + body);
                        // Unlike the token status, a failed refresh posts nothing, so observers of
                        // refreshTokenResponse receive no value at all.
                        return;
                    }
                    AuthViewModel.this.getRefreshTokenResponse().postValue((AuthResponse) wrapper.getData());
                    return;
                }
                ResponseHelper.logWithTag("refresh token failed: response:", ErrorHandler.getApiError(apiResponse), TAG);
            }

            public void onFailure(@NotNull Call call, @NotNull Throwable throwable) {
                ResponseHelper.logWithTag("refresh token failed: response:", ErrorHandler.getNetworkError(throwable), TAG);
            }
        });
    }

    /**
     * Holds no members; the marker-taking constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
