/*
 * Handles the response of an invite-code update by showing a short Toast. It shows fixed success
 * text when the envelope reports success, the server's message when it reports failure, and
 * ErrorHandler's API error text when the HTTP status fails or the body is empty. On a transport
 * failure it shows the network error text and also logs it. It only needs a Context for the Toasts
 * and publishes nothing else.
 */
package tech.zallavex.studyplayer.presentation.viewmodel;

import android.content.Context;
import android.widget.Toast;

import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.user.ErrorHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.StringHelper;

public final class InviteRecodViewModel$updateInviteCode$1 implements Callback<ResponseWrapper<Void>>
{
    private final Context context;

    public InviteRecodViewModel$updateInviteCode$1(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<ResponseWrapper<Void>> call, Response<ResponseWrapper<Void>> response) {
        if (response.raw().isSuccessful()) {
            ResponseWrapper<Void> resp = response.body();
            if (resp != null) {
                if (resp.isSuccess()) {
                    // The view model's application context is used, so this callback holds no
                    // reference to an Activity.
                    Toast.makeText(context, "邀请成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, resp.getMessage(), Toast.LENGTH_SHORT).show();
                }

                // Returning here skips the fallback Toast below, which is reached only for a
                // failed HTTP status or a null body.
                return;
            }
        }

        Toast.makeText(context, ErrorHandler.getApiError(response), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<ResponseWrapper<Void>> call, Throwable t) {
        // The network error text is shown, as onResponse shows the API error, and logged.
        String errorMessage = ErrorHandler.getNetworkError(t);
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        StringHelper.logFailure("updateInviteCode failed, reason: ", errorMessage, "InviteRecodViewModel");
    }
}
