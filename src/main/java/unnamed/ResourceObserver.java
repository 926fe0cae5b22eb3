package unnamed;

import androidx.lifecycle.Observer;

import java.util.List;

import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.presentation.ui.activity.InviteActivity;

/**
 * R8-merged LiveData observers of InviteActivity, picked by kind: 0 = the WeChat parameters
 * (auth response), 1 = the list of invited users.
 */
public final class ResourceObserver implements Observer {
    private final InviteActivity activity;
    private final int kind;

    public ResourceObserver(InviteActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                InviteActivity.dispatchAuthResponse(activity, (Resource<?>) value);
                return;
            default:
                InviteActivity.dispatchInviteRecords(activity, (List) value);
        }
    }
}
