package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view Binding object class for the layout file dialog_check.xml.
 */
public final class DialogCheckBinding {
    @NonNull
    public final Button cancelButton;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textView;

    /**
     * Only bind calls this, after both views have been found.
     */
    private DialogCheckBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.textView = textView;
    }

    @NonNull
    public View getRoot() {
        // The same LinearLayout that bind cast from the root view.
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    /**
     * Inflates views from the dialog_check.xml layout file into a new
     * DialogCheckBinding instance.
     *
     * @param inflater Inflater used to create the views.
     */
    @NonNull
    public static DialogCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates views from the dialog_check.xml layout file into a new
     * DialogCheckBinding instance.
     *
     * @param inflater Inflater used to create the views.
     * @param parent The parent to attach this view to during its inflation.
     * @param attachToParent Whether the views should be attached to the parent
     */
    @NonNull
    public static DialogCheckBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that bind always gets the layout root, not the parent.
        View inflatedView = inflater.inflate(R.layout.dialog_check, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(inflatedView);
        }
        return bind(inflatedView);
    }

    /**
     * Binds views in the given root to fields in this class.
     *
     * @param rootView Root view of the inflated dialog_check.xml layout file
     *
     * @return A new DialogCheckBinding instance with fields initialized
     */
    public static DialogCheckBinding bind(@NonNull View rootView) {
        // id holds the view that was looked up last, for the error message
        int id = R.id.cancelButton;
        // Views are looked up in order and the first missing one stops the search. id then names
        // that view in the message.
        Button cancelButton = ViewBindings.findChildViewById(rootView, id);
        if (cancelButton != null) {
            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                // The root must be a LinearLayout, or this cast throws ClassCastException.
                return new DialogCheckBinding((LinearLayout) rootView, cancelButton, textView);
            }
        }
        // Reached only when a required view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
