/*
 * Abstract data binding for the activity_version_update layout, holding five final view references
 * and two bindable string variables, version and updateContent. Factories take the same route as
 * the other data bindings: inflate overloads end in ViewDataBinding.inflateInternal and bind
 * overloads in ViewDataBinding.bind, both with R.layout.activity_version_update. The subclass
 * implements the two setters so that each new value is stored in a protected field and written to
 * the layout on a later binding pass. The getters here only read those fields.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityVersionUpdateBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final MaterialButton btnUpdate;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final CardView updateContentParent;

    @NonNull
    public final Toolbar versionUpdateToolbar;

    /**
     * Holds the last value passed to setUpdateContent; null until one is set.
     */
    protected String mUpdateContent;

    /**
     * Holds the last value passed to setVersion; null until one is set.
     */
    protected String mVersion;

    /**
     * Views arrive in alphabetical field order, and the subclass must pass them positionally in
     * this order.
     */
    public ActivityVersionUpdateBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageButton btnBack, MaterialButton btnUpdate, TextView toolbarTitle,
        CardView updateContentParent, Toolbar versionUpdateToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnUpdate = btnUpdate;
        this.toolbarTitle = toolbarTitle;
        this.updateContentParent = updateContentParent;
        this.versionUpdateToolbar = versionUpdateToolbar;
    }

    @NonNull
    public static ActivityVersionUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityVersionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // Resolves to the (inflater, component) overload with a null component: no parent, and the
        // view is not attached.
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static ActivityVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot pass to inflateInternal unchanged; the cast assumes the binding
        // created for this layout is this type.
        return (ActivityVersionUpdateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_version_update, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (ActivityVersionUpdateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_version_update, null, false, component);
    }

    public static ActivityVersionUpdateBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    @Deprecated
    public static ActivityVersionUpdateBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an activity_version_update hierarchy for the cast to hold.
        return (ActivityVersionUpdateBinding) ViewDataBinding.bind(component, view, R.layout.activity_version_update);
    }

    /**
     * Implementations store the value and request a rebind, so the text appears only after the
     * next binding pass runs.
     */
    public abstract void setUpdateContent(@Nullable String updateContent);

    @Nullable
    public String getUpdateContent() {
        // Returns the stored value, not the view's current text, which can lag behind until the
        // next pass.
        return mUpdateContent;
    }

    /**
     * Follows the same contract as setUpdateContent, for the version text.
     */
    public abstract void setVersion(@Nullable String version);

    @Nullable
    public String getVersion() {
        return mVersion;
    }
}
