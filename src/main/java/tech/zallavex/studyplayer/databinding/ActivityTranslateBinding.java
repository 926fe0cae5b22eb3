/*
 * Declares an abstract data binding for the activity_translate layout: twelve final view
 * references set once by the constructor, plus static factories that create or attach an instance.
 * Every inflate overload ends in ViewDataBinding.inflateInternal and every bind overload in
 * ViewDataBinding.bind, both with R.layout.activity_translate. The library returns a concrete
 * subclass that finds the views, and this class only casts the result. Callers reach the views
 * through the public fields once a factory has returned.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityTranslateBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout bannerContainer;

    @NonNull
    public final TextView freeMemberTips;

    @NonNull
    public final TextView inputText;

    @NonNull
    public final EditText inputTitle;

    @NonNull
    public final Spinner mySpinner;

    @NonNull
    public final TextView nameTitle;

    @NonNull
    public final TextView pinTitle;

    @NonNull
    public final TextView resourceTitle;

    @NonNull
    public final MaterialButton translateAddBtn;

    @NonNull
    public final EditText translateEditView;

    @NonNull
    public final Toolbar translateToolbar;

    @NonNull
    public final ImageButton translateback;

    /**
     * Arguments are positional and follow alphabetical field order, so a subclass must pass the
     * views in exactly this order. _localFieldCount tells the base class how many observable
     * fields it tracks; the translate subclass passes 0.
     */
    public ActivityTranslateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout bannerContainer, TextView freeMemberTips, TextView inputText,
        EditText inputTitle, Spinner mySpinner, TextView nameTitle, TextView pinTitle,
        TextView resourceTitle, MaterialButton translateAddBtn, EditText translateEditView,
        Toolbar translateToolbar, ImageButton translateback) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
        this.freeMemberTips = freeMemberTips;
        this.inputText = inputText;
        this.inputTitle = inputTitle;
        this.mySpinner = mySpinner;
        this.nameTitle = nameTitle;
        this.pinTitle = pinTitle;
        this.resourceTitle = resourceTitle;
        this.translateAddBtn = translateAddBtn;
        this.translateEditView = translateEditView;
        this.translateToolbar = translateToolbar;
        this.translateback = translateback;
    }

    @NonNull
    public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater, @Nullable
        ViewGroup root, boolean attachToRoot) {
        // Forwards a null component, so the result matches the four-argument form with no binding
        // component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater) {
        // Only one two-argument overload exists, (inflater, component), so this passes a null
        // component. That gives inflateInternal(inflater, layout, null, false, null): no parent,
        // and the view is not attached.
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot pass to inflateInternal unchanged; the cast assumes the binding
        // created for activity_translate is this type.
        return (ActivityTranslateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_translate, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (ActivityTranslateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_translate, null, false, component);
    }

    public static ActivityTranslateBinding bind(@NonNull View view) {
        // Binds an already inflated view with no binding component.
        return bind(view, null);
    }

    @Deprecated
    public static ActivityTranslateBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view instead of inflating one; the view must be the root of an
        // activity_translate hierarchy for the cast to hold.
        return (ActivityTranslateBinding) ViewDataBinding.bind(component, view, R.layout.activity_translate);
    }
}
