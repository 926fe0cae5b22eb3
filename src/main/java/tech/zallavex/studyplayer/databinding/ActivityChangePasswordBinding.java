/*
 * Declares the data-binding contract for the activity_change_password layout: ten view references,
 * with three String properties for the old, new and confirmation passwords. Subclasses implement
 * the abstract setters, which store a value and schedule a rebind. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and bind goes through ViewDataBinding.bind
 * with the same id. The concrete instance therefore comes from the data-binding runtime rather
 * than from a constructor call here.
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
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tech.zallavex.studyplayer.R;

public abstract class ActivityChangePasswordBinding extends ViewDataBinding {
  /**
   * Edit field holding the current password; its text is two-way bound to mOldPassword.
   */
  @NonNull
  public final TextInputEditText OldPassword;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final MaterialButton btnChangePassword;

  @NonNull
  public final Toolbar chanagepasswordToolbar;

  @NonNull
  public final TextInputEditText confirmPasswordInput;

  @NonNull
  public final TextInputEditText newPasswordInput;

  /**
   * The three TextInputLayout wrappers are only exposed as references; no property here drives
   * them.
   */
  @NonNull
  public final TextInputLayout tilConfirmPassword;

  @NonNull
  public final TextInputLayout tilNewPassword;

  @NonNull
  public final TextInputLayout tilOldPassword;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Backing fields for the three bound passwords, read by the plain getters and written by the
   * subclass setters. They stay null until a setter runs or the user types.
   */
  @Bindable
  protected String mConfirmPassword;

  @Bindable
  protected String mNewPassword;

  @Bindable
  protected String mOldPassword;

  public ActivityChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText OldPassword, ImageButton back, MaterialButton btnChangePassword,
      Toolbar chanagepasswordToolbar, TextInputEditText confirmPasswordInput,
      TextInputEditText newPasswordInput, TextInputLayout tilConfirmPassword,
      TextInputLayout tilNewPassword, TextInputLayout tilOldPassword, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.OldPassword = OldPassword;
    this.back = back;
    this.btnChangePassword = btnChangePassword;
    this.chanagepasswordToolbar = chanagepasswordToolbar;
    this.confirmPasswordInput = confirmPasswordInput;
    this.newPasswordInput = newPasswordInput;
    this.tilConfirmPassword = tilConfirmPassword;
    this.tilNewPassword = tilNewPassword;
    this.tilOldPassword = tilOldPassword;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Implementations must store the value and mark it dirty so the confirmation field's text is
   * refreshed on the next binding pass.
   */
  public abstract void setConfirmPassword(@Nullable String confirmPassword);

  @Nullable
  public String getConfirmPassword() {
    return mConfirmPassword;
  }

  public abstract void setNewPassword(@Nullable String newPassword);

  @Nullable
  public String getNewPassword() {
    return mNewPassword;
  }

  public abstract void setOldPassword(@Nullable String oldPassword);

  @Nullable
  public String getOldPassword() {
    return mOldPassword;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a single null argument, this call resolves to the (LayoutInflater, Object) overload, so
    // the layout is inflated with no parent and no binding component.
    return inflate(inflater, null);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with a null component, so the default binding component is used.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_change_password and returns the binding instance
    // the runtime creates for that layout, attached to root only when attachToRoot is set.
    return ViewDataBinding.<ActivityChangePasswordBinding>inflateInternal(inflater, R.layout.activity_change_password, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChangePasswordBinding>inflateInternal(inflater, R.layout.activity_change_password, null, false, component);
  }

  /**
   * Binds an existing view hierarchy with no component; the view must come from the
   * activity_change_password layout.
   */
  public static ActivityChangePasswordBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static ActivityChangePasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind is given this layout id so the runtime can match the view to this
    // binding type before the cast.
    return (ActivityChangePasswordBinding)bind(component, view, R.layout.activity_change_password);
  }
}
