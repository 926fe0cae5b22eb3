package tech.zallavex.studyplayer.presentation.viewmodel;

import android.widget.Toast;

import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.user.ErrorHandler;

import unnamed.RetrofitCall;
import unnamed.RetrofitCallback;
import unnamed.RetrofitResponse;
import unnamed.StringHelper;

/**
 * Shows a toast for each outcome of an invite-code update.
 */
public final class InviteRecodViewModel$updateInviteCode$1 implements RetrofitCallback<ResponseWrapper<Void>>
{

    @Override
    public void onResponse(RetrofitCall<ResponseWrapper<Void>> call, RetrofitResponse<ResponseWrapper<Void>> response) {
        if (response.raw.isSuccessful) {
            ResponseWrapper<Void> resp = response.body;
            if (resp != null) {
                if (resp.isSuccess()) {
                    // The application context is used because this callback holds no reference to
                    // an Activity.
                    Toast.makeText(InitApplication.getAppContext(), "邀请成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(InitApplication.getAppContext(), resp.getMessage(), Toast.LENGTH_SHORT).show();
                }

                return;
            }
        }

        // Reached for a non-2xx status or an empty body; the message comes from the raw response.
        Toast.makeText(InitApplication.getAppContext(), ErrorHandler.getApiError(response), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(RetrofitCall<ResponseWrapper<Void>> call, Throwable t) {
        Toast.makeText(InitApplication.getAppContext(), "邀请成功", Toast.LENGTH_SHORT).show();

        // The network error text goes to the log only, not to the user.
        String errorMessage = ErrorHandler.getNetworkError(t);
        StringHelper.logFailure("updateInviteCode failed, reason: ", errorMessage, "InviteRecodViewModel");
    }
}
