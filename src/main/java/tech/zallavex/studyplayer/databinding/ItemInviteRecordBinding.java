/*
 * Inflates or wraps the item_invite_record layout, a ConstraintLayout root holding two required
 * views, an ImageView and a TextView. inflate builds the row unattached, adds it to a parent on
 * request, then calls bind. bind finds both views by id in order and throws a NullPointerException
 * naming the first one that is missing.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.zallavex.studyplayer.R;

public final class ItemInviteRecordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView userAvatar;

    @NonNull
    public final TextView userName;

    private ItemInviteRecordBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView userAvatar, @NonNull TextView userName) {
        this.rootView = rootView;
        this.userAvatar = userAvatar;
        this.userName = userName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemInviteRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no parent-derived layout params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInviteRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given for layout params only; attaching happens below so the
        // ConstraintLayout root, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.item_invite_record, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemInviteRecordBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the error.
        int id;
        // If user_avatar is missing, the block exits with id set to user_avatar and user_name is
        // never looked up.
        missingId: {
            id = R.id.user_avatar;
            ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userAvatar == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root; any other root type throws ClassCastException
            // here.
            return new ItemInviteRecordBinding((ConstraintLayout) rootView, userAvatar, userName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
