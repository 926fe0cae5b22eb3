/*
 * Declares the dialog layout's two buttons and two text views. It also declares two string
 * variables, content and title, which a subclass writes into the text views. The setters are
 * abstract so that the subclass can set its dirty bits and schedule a rebind. The getters only
 * return the protected fields, which hold the last value set, either by a caller or by the
 * subclass's text watchers. Static inflate and bind overloads create or attach a binding for
 * R.layout.dialog_alert_ex.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;

public abstract class DialogAlertExBinding extends ViewDataBinding {

    @NonNull
    public final Button btnNegative;
    @NonNull
    public final Button btnPositive;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTitle;
    /**
     * Null until setContent is called. The subclass's executeBindings reads this field and writes
     * it into tvContent.
     */
    protected String mContent;
    protected String mTitle;
    public DialogAlertExBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnNegative
        , Button btnPositive
        , TextView tvContent
        , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }
    /**
     * An implementation must store the value in mContent and mark it dirty, or the text view is
     * not updated.
     */
    public abstract void setContent(@Nullable String content);
    public abstract void setTitle(@Nullable String title);
    /**
     * Returns the stored field only; it does not read tvContent directly.
     */
    public String getContent() {
        return this.mContent;
    }

    public String getTitle() {
        return this.mTitle;
    }

    @NonNull
    public static DialogAlertExBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static DialogAlertExBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null);
    }
    @NonNull
    public static DialogAlertExBinding bind(@NonNull View view) {
        return bind(view, null);
    }
    @Deprecated
    @NonNull
    public static DialogAlertExBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on R.layout.dialog_alert_ex producing a binding of this type.
        return (DialogAlertExBinding)inflateInternal(inflater, R.layout.dialog_alert_ex, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static DialogAlertExBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attaching.
        return (DialogAlertExBinding)inflateInternal(inflater, R.layout.dialog_alert_ex, null, false, component);
    }
    @Deprecated
    @NonNull
    public static DialogAlertExBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view tree against dialog_alert_ex and casts the result.
        return (DialogAlertExBinding)bind(component, view, R.layout.dialog_alert_ex);
    }
}
