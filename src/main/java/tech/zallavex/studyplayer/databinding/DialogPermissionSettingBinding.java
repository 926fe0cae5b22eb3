/*
 * Gives typed access to a LinearLayout-rooted layout holding two Buttons and two TextViews.
 * inflate builds the tree from dialog_permission_setting and passes it to bind. bind looks up
 * btn_cancel, btn_settings, tv_permission_message and tv_permission_title in that order. It either
 * builds the holder or throws NullPointerException naming the first absent id.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class DialogPermissionSettingBinding {
    private final LinearLayout rootView;

    /**
     * The four view fields are final and set only by the private constructor, which bind calls
     * only after every lookup returned non-null.
     */
    public final Button btnCancel;

    public final Button btnSettings;

    public final TextView tvPermissionMessage;

    public final TextView tvPermissionTitle;

    private DialogPermissionSettingBinding(LinearLayout rootView, Button btnCancel,
            Button btnSettings, TextView tvPermissionMessage,
            TextView tvPermissionTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSettings = btnSettings;
        this.tvPermissionMessage = tvPermissionMessage;
        this.tvPermissionTitle = tvPermissionTitle;
    }

    public View getRoot() {
        return getRoot_2();
    }

    public LinearLayout getRoot_2() {
        return this.rootView;
    }

    public static DialogPermissionSettingBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_ attributes are not applied; call the
        // three-argument form with the container to keep them.
        return inflate(inflater, null, false);
    }

    public static DialogPermissionSettingBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_permission_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogPermissionSettingBinding bind(View rootView) {
        // id holds the view id looked up last; it is reported when that view is missing
        int id;
        missingId: {
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_settings;
            Button btnSettings = ViewBindings.findChildViewById(rootView, R.id.btn_settings);
            if (btnSettings == null) {
                break missingId;
            }

            // Example: with both buttons present and tv_permission_message absent, id switches to
            // the message id before the lookup. The break skips the title lookup, and the error
            // names tv_permission_message.
            id = R.id.tv_permission_message;
            TextView tvPermissionMessage = ViewBindings.findChildViewById(rootView, R.id.tv_permission_message);
            if (tvPermissionMessage == null) {
                break missingId;
            }

            id = R.id.tv_permission_title;
            TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, R.id.tv_permission_title);
            if (tvPermissionTitle == null) {
                break missingId;
            }

            return new DialogPermissionSettingBinding((LinearLayout) rootView, btnCancel, btnSettings,
                    tvPermissionMessage, tvPermissionTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
