/*
 * Binds a layout whose root is a LinearLayout to a holder that exposes one TextView with id
 * tv_prompt. Both inflate overloads end in bind, which finds that view and either builds the
 * holder or throws, naming the id it could not find.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class DialogLoadingBinding {
    private final LinearLayout rootView;

    /**
     * Never null once an instance exists, because bind calls the private constructor only after
     * this lookup returns a view.
     */
    public final TextView tvPrompt;

    private DialogLoadingBinding(LinearLayout rootView, TextView tvPrompt) {
        this.rootView = rootView;
        this.tvPrompt = tvPrompt;
    }

    public View getRoot() {
        return getRoot_2();
    }

    public LinearLayout getRoot_2() {
        return this.rootView;
    }

    public static DialogLoadingBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have nothing to resolve against and are
        // dropped; use the three-argument form with the real container to keep them.
        return inflate(inflater, null, false);
    }

    public static DialogLoadingBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogLoadingBinding bind(View rootView) {
        // id holds the view id looked up last; it is reported when that view is missing
        int id;
        missingId: {
            id = R.id.tv_prompt;
            TextView tvPrompt = ViewBindings.findChildViewById(rootView, R.id.tv_prompt);
            if (tvPrompt == null) {
                break missingId;
            }
            return new DialogLoadingBinding((LinearLayout) rootView, tvPrompt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
