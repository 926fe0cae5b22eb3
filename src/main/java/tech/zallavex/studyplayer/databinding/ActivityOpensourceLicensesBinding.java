package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

/**
 * Stand-alone binding, not derived from ViewDataBinding. It has a RelativeLayout root and one required
 * WebView.
 */
public final class ActivityOpensourceLicensesBinding {
    private final RelativeLayout rootView;
    public final WebView opensourceLicensesWebview;

    private ActivityOpensourceLicensesBinding(RelativeLayout rootView, WebView opensourceLicensesWebview) {
        this.rootView = rootView;
        this.opensourceLicensesWebview = opensourceLicensesWebview;
    }

    public static ActivityOpensourceLicensesBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityOpensourceLicensesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Always inflates with attachToRoot false and then adds the view itself when attachToRoot is true. If
        // attachToRoot is true and viewGroup is null, this throws NullPointerException.
        View view = layoutInflater.inflate(R.layout.activity_opensource_licenses, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ActivityOpensourceLicensesBinding bind(View view) {
        int id = R.id.opensource_licenses_webview;
        WebView webView = ViewBindings.findChildViewById(view, id);
        if (webView != null) {
            // The root must be a RelativeLayout or the cast throws.
            return new ActivityOpensourceLicensesBinding((RelativeLayout) view, webView);
        }
        // When the web view is missing, the message names the resource id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Same object as getRoot_2, typed as View.
     */
    public View getRoot() {
        return getRoot_2();
    }

    public RelativeLayout getRoot_2() {
        return this.rootView;
    }
}
