package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.component.CircleProgressView;

import androidx.viewbinding.ViewBindings;

/**
 * A view Binding object class for the layout file dialog_circle_timer.xml.
 */
public final class DialogCircleTimerBinding {
    @NonNull
    public final CircleProgressView circleProgress;

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final TextView textTime;

    /**
     * When built by bind, rootView and rootLayout are the same FrameLayout.
     */
    private DialogCircleTimerBinding(@NonNull FrameLayout rootView,
            @NonNull CircleProgressView circleProgress, @NonNull FrameLayout rootLayout,
            @NonNull TextView textTime) {
        this.rootView = rootView;
        this.circleProgress = circleProgress;
        this.rootLayout = rootLayout;
        this.textTime = textTime;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return rootView;
    }

    /**
     * Inflates views from the dialog_circle_timer.xml layout file into a new
     * DialogCircleTimerBinding instance.
     *
     * @param inflater Inflater used to create the views.
     */
    @NonNull
    public static DialogCircleTimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates views from the dialog_circle_timer.xml layout file into a new
     * DialogCircleTimerBinding instance.
     *
     * @param inflater Inflater used to create the views.
     * @param parent The parent to attach this view to during its inflation.
     * @param attachToParent Whether the views should be attached to the parent
     */
    @NonNull
    public static DialogCircleTimerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that bind always gets the layout root, not the parent.
        View inflatedView = inflater.inflate(R.layout.dialog_circle_timer, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(inflatedView);
        }
        return bind(inflatedView);
    }

    /**
     * Binds views in the given root to fields in this class.
     *
     * @param rootView Root view of the inflated dialog_circle_timer.xml layout file
     *
     * @return A new DialogCircleTimerBinding instance with fields initialized
     */
    public static DialogCircleTimerBinding bind(@NonNull View rootView) {
        // id holds the view that was looked up last, for the error message
        int id = R.id.circle_progress;
        // circle_progress is looked up first; if it is missing, id still names it in the message.
        CircleProgressView circleProgress = ViewBindings.findChildViewById(rootView, id);
        if (circleProgress != null) {
            // The root itself serves as rootLayout, so it must be a FrameLayout. The cast runs
            // only after circle_progress is found.
            FrameLayout rootLayout = (FrameLayout) rootView;
            id = R.id.text_time;
            TextView textTime = ViewBindings.findChildViewById(rootView, id);
            if (textTime != null) {
                // rootLayout is passed twice, once as the root and once as the field.
                return new DialogCircleTimerBinding(rootLayout, circleProgress, rootLayout, textTime);
            }
        }
        // Reached only when circle_progress or text_time is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
