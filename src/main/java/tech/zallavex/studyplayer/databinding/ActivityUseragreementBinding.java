/*
 * Holds view-binding references for the activity_useragreement layout: a RelativeLayout root and
 * one WebView child. Both inflate overloads finish in bind, which looks up the WebView by id. It
 * then either builds the binding or throws a NullPointerException that names the missing id.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityUseragreementBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final WebView useragreement;

    private ActivityUseragreementBinding(@NonNull RelativeLayout rootView,
        @NonNull WebView useragreement) {
        this.rootView = rootView;
        this.useragreement = useragreement;
    }

    @NonNull
    public View getRoot() {
        // Returns the same RelativeLayout as getRoot_2, widened to View.
        return getRoot_2();
    }

    @NonNull
    public RelativeLayout getRoot_2() {
        return rootView;
    }

    @NonNull
    public static ActivityUseragreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUseragreementBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so parent only supplies layout params, and the view is
        // added explicitly below. With attachToParent true, parent must therefore be non-null.
        View root = inflater.inflate(R.layout.activity_useragreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityUseragreementBinding bind(@NonNull View rootView) {
        int id;
        // On a failed lookup, the labeled block jumps past the return to the throw, with id still
        // holding the id that was not found.
        missingId: {
            id = R.id.useragreement;
            WebView useragreement = ViewBindings.findChildViewById(rootView, id);
            if (useragreement == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout.
            return new ActivityUseragreementBinding((RelativeLayout) rootView, useragreement);
        }
        // The message ends with the full resource name of the id that could not be found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
