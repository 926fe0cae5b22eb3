/*
 * Binds a ConstraintLayout-rooted layout holding a Material TextInputLayout and a
 * TextInputEditText to two typed fields. inflate delegates to bind, which requires et_email and
 * then til_email to exist below the root and throws, naming the first one that is absent.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class DialogResetPasswordBinding {
    private final ConstraintLayout rootView;

    public final TextInputEditText etEmail;

    /**
     * Each field is looked up on its own by id; bind does not check that etEmail sits inside
     * tilEmail.
     */
    public final TextInputLayout tilEmail;

    private DialogResetPasswordBinding(ConstraintLayout rootView,
            TextInputEditText etEmail, TextInputLayout tilEmail) {
        this.rootView = rootView;
        this.etEmail = etEmail;
        this.tilEmail = tilEmail;
    }

    public View getRoot() {
        return getRoot_2();
    }

    public ConstraintLayout getRoot_2() {
        return this.rootView;
    }

    public static DialogResetPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogResetPasswordBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false keeps attachment under attachToParent's control. With attachToParent true,
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_reset_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogResetPasswordBinding bind(View rootView) {
        // id holds the view id looked up last; it is reported when that view is missing
        int id;
        missingId: {
            id = R.id.et_email;
            TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, R.id.et_email);
            if (etEmail == null) {
                break missingId;
            }

            // Example: if et_email exists but til_email does not, id is reassigned to
            // R.id.til_email here, so the exception names til_email rather than et_email.
            id = R.id.til_email;
            TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, R.id.til_email);
            if (tilEmail == null) {
                break missingId;
            }

            return new DialogResetPasswordBinding((ConstraintLayout) rootView, etEmail, tilEmail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
