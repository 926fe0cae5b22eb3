/*
 * Declares the data-binding class for activity_forget_password. It exposes thirteen views and four
 * string variables: phone, code, password and confirmation. The views are final and set once by
 * the constructor. Each variable has a protected field, a getter that reads it and an abstract
 * setter that a concrete subclass must implement. The static factories pass control to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id, using null for
 * any component the caller leaves out.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityForgetPasswordBinding extends ViewDataBinding {

  /**
   * Backing fields for the layout variables; they are null by default, and the getters return them
   * exactly as they stand.
   */
  protected String mCode;

  protected String mConfirmPassword;

  protected String mPassword;

  protected String mPhone;

  @NonNull
  public final MaterialButton btnFinish;

  @NonNull
  public final MaterialButton btnGetCode;

  @NonNull
  public final TextInputEditText confirmPasswordInput;

  @NonNull
  public final Toolbar forgetPasswordToolbar;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputEditText phoneNumber;

  @NonNull
  public final ImageButton setback;

  /**
   * The four TextInputLayout fields sit beside the TextInputEditText fields, so both the wrapper
   * and the edit text of each input can be reached.
   */
  @NonNull
  public final TextInputLayout tilCode;

  @NonNull
  public final TextInputLayout tilConfirmPassword;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextInputEditText verifyCode;

  /**
   * Parameters follow alphabetical field name order; the concrete subclass must match each one
   * with the right view.
   */
  public ActivityForgetPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnFinish, MaterialButton btnGetCode,
      TextInputEditText confirmPasswordInput, Toolbar forgetPasswordToolbar,
      TextInputEditText passwordInput, TextInputEditText phoneNumber, ImageButton setback,
      TextInputLayout tilCode, TextInputLayout tilConfirmPassword, TextInputLayout tilPassword,
      TextInputLayout tilPhone, TextView toolbarTitle, TextInputEditText verifyCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFinish = btnFinish;
    this.btnGetCode = btnGetCode;
    this.confirmPasswordInput = confirmPasswordInput;
    this.forgetPasswordToolbar = forgetPasswordToolbar;
    this.passwordInput = passwordInput;
    this.phoneNumber = phoneNumber;
    this.setback = setback;
    this.tilCode = tilCode;
    this.tilConfirmPassword = tilConfirmPassword;
    this.tilPassword = tilPassword;
    this.tilPhone = tilPhone;
    this.toolbarTitle = toolbarTitle;
    this.verifyCode = verifyCode;
  }

  /**
   * Abstract, so storing the value into mCode and any rebinding it triggers are left to the
   * concrete subclass.
   */
  public abstract void setCode(@Nullable String Code);

  @Nullable
  public String getCode() {
    return mCode;
  }

  public abstract void setConfirmPassword(@Nullable String ConfirmPassword);

  @Nullable
  public String getConfirmPassword() {
    return mConfirmPassword;
  }

  public abstract void setPassword(@Nullable String Password);

  @Nullable
  public String getPassword() {
    return mPassword;
  }

  public abstract void setPhone(@Nullable String Phone);

  @Nullable
  public String getPhone() {
    return mPhone;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated four-argument form with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Deprecated; the three-argument overload reaches it with a null component.
   */
  @NonNull
  @Deprecated
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_forget_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the (inflater, component) overload with null, which inflates without a parent
    // and does not attach.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_forget_password, null, false, component);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View view) {
    // The view should be the root of an activity_forget_password layout, since the layout id
    // passed on is fixed.
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static ActivityForgetPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException if ViewDataBinding.bind returns an object of any other binding type.
    return (ActivityForgetPasswordBinding)ViewDataBinding.bind(component, view, R.layout.activity_forget_password);
  }
}
