/*
 * Loads the current user's invitees into a LiveData list and submits invite-code updates through
 * the user API. getMyInvitees posts the envelope's data when the HTTP call succeeds with a body,
 * and an empty list on any other response or network failure. updateInviteCode reports its outcome
 * only through Toasts, in a separate callback class that receives the application context.
 */
package tech.zallavex.studyplayer.presentation.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.data.server.user.MyInviteeResponse;
import tech.zallavex.studyplayer.data.server.user.UpdateInviteCodeRequest;
import tech.zallavex.studyplayer.data.server.user.UserApi;
import tech.zallavex.studyplayer.utils.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class InviteRecodViewModel extends AndroidViewModel
{
    private static final String TAG = "InviteRecodViewModel";

    private final UserApi userApi;
    private final MutableLiveData<List<MyInviteeResponse>> inviteeRecordResponse;

    public final MutableLiveData<List<MyInviteeResponse>> getInviteRecordRes() {
        return inviteeRecordResponse;
    }

    public InviteRecodViewModel(Application application) {
        super(application);
        this.inviteeRecordResponse = new MutableLiveData<>();
        // The API proxy is created once per view model and shared by both requests.
        Object it = RetrofitClient.getClient().create(UserApi.class);
        this.userApi = (UserApi) it;
    }

    public final void getMyInvitees() {
        Call<ResponseWrapper<List<MyInviteeResponse>>> call = userApi.getMyInvitees();
        call.enqueue(new Callback<ResponseWrapper<List<MyInviteeResponse>>>()
        {
            @Override
            public void onResponse(Call<ResponseWrapper<List<MyInviteeResponse>>> call, Response<ResponseWrapper<List<MyInviteeResponse>>> response) {
                // The envelope's success flag is not checked here; any body on an HTTP success has
                // its data posted as is.
                if (response.raw().isSuccessful()) {
                    ResponseWrapper<List<MyInviteeResponse>> resp = response.body();
                    if (resp != null) {
                        inviteeRecordResponse.postValue(resp.getData());
                        return;
                    }
                }
                inviteeRecordResponse.postValue(new ArrayList<>());
            }

            @Override
            public void onFailure(Call<ResponseWrapper<List<MyInviteeResponse>>> call, Throwable t) {
                inviteeRecordResponse.postValue(new ArrayList<>());
            }
        });
    }

    public final void updateInviteCode(UpdateInviteCodeRequest request) {
        Call<ResponseWrapper<Void>> call = userApi.updateInviteCode(request);
        // The result of this call reaches the UI only through Toasts; no LiveData is updated.
        call.enqueue(new InviteRecodViewModel$updateInviteCode$1(getApplication()));
    }

    /**
     * Holds no members; it only gives the class a static Companion instance.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
