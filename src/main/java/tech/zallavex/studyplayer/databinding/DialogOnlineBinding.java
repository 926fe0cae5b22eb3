/*
 * Wraps a LinearLayout-rooted layout that holds two Buttons and an EditText in a holder of typed
 * references. inflate creates the view tree and passes it to bind. bind resolves the three
 * children in a fixed order: cancel_btn, then confirm_btn, then edit_view. It stops at the first
 * absent one and throws.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class DialogOnlineBinding {
    private final LinearLayout rootView;

    public final Button cancelBtn;

    public final Button confirmBtn;

    public final EditText editView;

    private DialogOnlineBinding(LinearLayout rootView, Button cancelBtn,
            Button confirmBtn, EditText editView) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.confirmBtn = confirmBtn;
        this.editView = editView;
    }

    public View getRoot() {
        return getRoot_2();
    }

    public LinearLayout getRoot_2() {
        return this.rootView;
    }

    public static DialogOnlineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogOnlineBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies layout params here.
        // Attaching is done by addView below, which throws NullPointerException when
        // attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.dialog_online, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogOnlineBinding bind(View rootView) {
        // id holds the view id looked up last; it is reported when that view is missing
        int id;
        missingId: {
            id = R.id.cancel_btn;
            Button cancelBtn = ViewBindings.findChildViewById(rootView, R.id.cancel_btn);
            if (cancelBtn == null) {
                break missingId;
            }

            // Example: if confirm_btn is absent, cancel_btn has already been found and id now
            // names confirm_btn. The break skips the edit_view lookup, and the exception text
            // names confirm_btn.
            id = R.id.confirm_btn;
            Button confirmBtn = ViewBindings.findChildViewById(rootView, R.id.confirm_btn);
            if (confirmBtn == null) {
                break missingId;
            }

            id = R.id.edit_view;
            EditText editView = ViewBindings.findChildViewById(rootView, R.id.edit_view);
            if (editView == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root passed in is a LinearLayout, and
            // it runs only after all three lookups have passed.
            return new DialogOnlineBinding((LinearLayout) rootView, cancelBtn, confirmBtn,
                    editView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
