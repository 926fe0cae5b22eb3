/*
 * Declares the data-binding contract for the activity_change_single_value layout: view references
 * for a toolbar, a value field, a verification-code row and two buttons. Four String properties,
 * code, prompt, title and value, have plain getters and abstract setters. The inflate overloads
 * all reach ViewDataBinding.inflateInternal with this layout id, and bind hands the view to
 * ViewDataBinding.bind with the same id, so the runtime supplies the concrete subclass.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tech.zallavex.studyplayer.R;

public abstract class ActivityChangeSingleValueBinding extends ViewDataBinding {
  /**
   * Toolbar navigation button, exposed only as a reference; no property is bound to it.
   */
  @NonNull
  public final ImageButton back;

  @NonNull
  public final MaterialButton btnGetCode;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final Toolbar singleToolbar;

  @NonNull
  public final TextInputLayout tilCode;

  @NonNull
  public final TextInputLayout tilValue;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Edit field for the value being changed; its text is two-way bound to mValue, and the binding
   * uses mPrompt as its hint.
   */
  @NonNull
  public final TextInputEditText valueInput;

  /**
   * Edit field for the verification code, two-way bound to mCode.
   */
  @NonNull
  public final TextInputEditText verifyCode;

  @NonNull
  public final LinearLayout verifyLayout;

  /**
   * mCode and mValue are written both by callers and by the user's typing, through the reverse
   * listeners in the subclass.
   */
  @Bindable
  protected String mCode;

  /**
   * mPrompt and mTitle only flow from the binding to the views: the prompt becomes the value
   * field's hint and the title becomes the toolbar text.
   */
  @Bindable
  protected String mPrompt;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mValue;

  public ActivityChangeSingleValueBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton back, MaterialButton btnGetCode, MaterialButton btnSave,
      Toolbar singleToolbar, TextInputLayout tilCode, TextInputLayout tilValue,
      TextView toolbarTitle, TextInputEditText valueInput, TextInputEditText verifyCode,
      LinearLayout verifyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnGetCode = btnGetCode;
    this.btnSave = btnSave;
    this.singleToolbar = singleToolbar;
    this.tilCode = tilCode;
    this.tilValue = tilValue;
    this.toolbarTitle = toolbarTitle;
    this.valueInput = valueInput;
    this.verifyCode = verifyCode;
    this.verifyLayout = verifyLayout;
  }

  /**
   * Implementations store the code and schedule a refresh of the verifyCode field's text.
   */
  public abstract void setCode(@Nullable String code);

  @Nullable
  public String getCode() {
    return mCode;
  }

  public abstract void setPrompt(@Nullable String prompt);

  @Nullable
  public String getPrompt() {
    return mPrompt;
  }

  /**
   * Implementations drive toolbarTitle's text from this value on the next binding pass.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setValue(@Nullable String value);

  @Nullable
  public String getValue() {
    return mValue;
  }

  @NonNull
  public static ActivityChangeSingleValueBinding inflate(@NonNull LayoutInflater inflater) {
    // A lone null argument selects the (LayoutInflater, Object) overload, so the layout is
    // inflated with no parent and no component.
    return inflate(inflater, null);
  }

  @NonNull
  public static ActivityChangeSingleValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityChangeSingleValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_change_single_value and returns the binding for
    // it, attaching to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityChangeSingleValueBinding>inflateInternal(inflater, R.layout.activity_change_single_value, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityChangeSingleValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChangeSingleValueBinding>inflateInternal(inflater, R.layout.activity_change_single_value, null, false, component);
  }

  public static ActivityChangeSingleValueBinding bind(@NonNull View view) {
    // The view passed in must be the root of an activity_change_single_value hierarchy for the
    // runtime to produce this binding.
    return bind(view, null);
  }

  @Deprecated
  public static ActivityChangeSingleValueBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets ViewDataBinding.bind match the view to this binding type before the cast.
    return (ActivityChangeSingleValueBinding)bind(component, view, R.layout.activity_change_single_value);
  }
}
