/*
 * Gives typed access to the ten child views of the activity_code layout (a ConstraintLayout
 * header, a Toolbar, an ImageButton, two Buttons and five TextViews) through plain view binding.
 * bind looks up each required child by id in a fixed order and constructs an instance only when
 * all ten are found; otherwise it throws an exception naming the first missing id. The inflate
 * overloads inflate the layout, optionally add it to a parent, and then go through bind, so both
 * paths share the same checks. getRoot and getRoot_2 return the same root, typed as View and as
 * ConstraintLayout.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityCodeBinding {

    /**
     * Holds the layout root, which is private and reachable only through getRoot or getRoot_2.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final ImageButton inviteCodeBack;
    @NonNull
    public final Button inviteCodeButton;
    @NonNull
    public final TextView inviteCodeData;
    @NonNull
    public final TextView inviteCodeTitle;
    @NonNull
    public final Toolbar inviteCodeToolbar;
    @NonNull
    public final TextView inviteContent;
    @NonNull
    public final Button inviteContentButton;
    @NonNull
    public final TextView inviteWordTitle;
    @NonNull
    public final TextView toolbarTitle;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private ActivityCodeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout headerLayout, @NonNull ImageButton inviteCodeBack,
            @NonNull Button inviteCodeButton, @NonNull TextView inviteCodeData,
            @NonNull TextView inviteCodeTitle, @NonNull Toolbar inviteCodeToolbar,
            @NonNull TextView inviteContent, @NonNull Button inviteContentButton,
            @NonNull TextView inviteWordTitle, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.inviteCodeBack = inviteCodeBack;
        this.inviteCodeButton = inviteCodeButton;
        this.inviteCodeData = inviteCodeData;
        this.inviteCodeTitle = inviteCodeTitle;
        this.inviteCodeToolbar = inviteCodeToolbar;
        this.inviteContent = inviteContent;
        this.inviteContentButton = inviteContentButton;
        this.inviteWordTitle = inviteWordTitle;
        this.toolbarTitle = toolbarTitle;
    }

    public static ActivityCodeBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so when a lookup yields null it still holds that
        // view's id for the exception message.
        int id;
        id = R.id.header_layout;
        // findChildViewById searches the subtrees of view's children, not view itself, and returns
        // null when nothing matches; the result is cast to the declared variable type on
        // assignment.
        ConstraintLayout headerLayout = ViewBindings.findChildViewById(view, id);
        if (headerLayout != null) {
            id = R.id.invite_code_back;
            ImageButton inviteCodeBack = ViewBindings.findChildViewById(view, id);
            if (inviteCodeBack != null) {
                // For example, if invite_code_button is absent, the chain stops here with id still
                // equal to R.id.invite_code_button, later views are never searched, and the
                // message ends with that id's full resource name.
                id = R.id.invite_code_button;
                Button inviteCodeButton = ViewBindings.findChildViewById(view, id);
                if (inviteCodeButton != null) {
                    id = R.id.invite_code_data;
                    TextView inviteCodeData = ViewBindings.findChildViewById(view, id);
                    if (inviteCodeData != null) {
                        id = R.id.invite_code_title;
                        TextView inviteCodeTitle = ViewBindings.findChildViewById(view, id);
                        if (inviteCodeTitle != null) {
                            id = R.id.invite_code_toolbar;
                            Toolbar inviteCodeToolbar = ViewBindings.findChildViewById(view, id);
                            if (inviteCodeToolbar != null) {
                                id = R.id.invite_content;
                                TextView inviteContent = ViewBindings.findChildViewById(view, id);
                                if (inviteContent != null) {
                                    id = R.id.invite_content_button;
                                    Button inviteContentButton = ViewBindings.findChildViewById(view, id);
                                    if (inviteContentButton != null) {
                                        id = R.id.invite_word_title;
                                        TextView inviteWordTitle = ViewBindings.findChildViewById(view, id);
                                        if (inviteWordTitle != null) {
                                            id = R.id.toolbar_title;
                                            TextView toolbarTitle = ViewBindings.findChildViewById(view, id);
                                            if (toolbarTitle != null) {
                                                // Casting the root requires the view passed in to be
                                                // a ConstraintLayout; any other type throws
                                                // ClassCastException here even when all children
                                                // were found.
                                                return new ActivityCodeBinding((ConstraintLayout) view,
                                                        headerLayout, inviteCodeBack, inviteCodeButton,
                                                        inviteCodeData, inviteCodeTitle, inviteCodeToolbar,
                                                        inviteContent, inviteContentButton, inviteWordTitle,
                                                        toolbarTitle);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)
        ));
    }

    @NonNull
    public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is neither attached nor given layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself rather than the parent,
        // while passing parent still lets the inflater build matching layout params. The root is
        // then added by hand, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public View getRoot() {
        // Returns the same object as getRoot_2, typed as a plain View.
        return getRoot_2();
    }

    @NonNull
    public ConstraintLayout getRoot_2() {
        return rootView;
    }
}
