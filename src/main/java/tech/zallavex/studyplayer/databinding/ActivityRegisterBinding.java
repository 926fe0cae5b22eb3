/*
 * Declares the view fields and string variables for the registration layout: the phone, username,
 * password, confirm-password and code inputs with their TextInputLayout wrappers, the toolbar, the
 * get-code and register buttons, and the agreement row. The five protected m-fields hold the
 * values last passed to the abstract setters. A subclass implements those setters to record the
 * change and schedule a rebind, while the getters only read the fields. Instances come from the
 * static inflate and bind methods, which all delegate to ViewDataBinding with the
 * activity_register layout.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityRegisterBinding extends ViewDataBinding {

  public final CheckBox agreementCheckBox;

  public final TextView agreementTextView;

  public final MaterialButton btnGetCode;

  public final MaterialButton btnRegister;

  public final TextInputEditText confirmPasswordInput;

  public final TextInputEditText passwordInput;

  public final TextInputEditText phoneNumber;

  public final Toolbar registerToolbar;

  public final ImageButton registerback;

  public final TextInputLayout tilCode;

  public final TextInputLayout tilConfirmPassword;

  public final TextInputLayout tilPassword;

  public final TextInputLayout tilPhone;

  public final TextInputLayout tilUsername;

  public final TextView toolbarTitle;

  public final TextView tvLoginPrompt;

  public final TextInputEditText userUsername;

  public final TextInputEditText verifyCode;

  /**
   * These five fields are written by the subclass setters; each starts null, so its getter returns
   * null until a setter or a reported text change has stored a value.
   */
  protected String mCode;

  protected String mConfirmPassword;

  protected String mPassword;

  protected String mPhone;

  protected String mUsername;

  /**
   * Views arrive already located, in the parameter order shown, and _localFieldCount is handed to
   * ViewDataBinding unchanged.
   */
  public ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox agreementCheckBox, TextView agreementTextView, MaterialButton btnGetCode,
      MaterialButton btnRegister, TextInputEditText confirmPasswordInput,
      TextInputEditText passwordInput, TextInputEditText phoneNumber, Toolbar registerToolbar,
      ImageButton registerback, TextInputLayout tilCode, TextInputLayout tilConfirmPassword,
      TextInputLayout tilPassword, TextInputLayout tilPhone, TextInputLayout tilUsername,
      TextView toolbarTitle, TextView tvLoginPrompt, TextInputEditText userUsername,
      TextInputEditText verifyCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementCheckBox = agreementCheckBox;
    this.agreementTextView = agreementTextView;
    this.btnGetCode = btnGetCode;
    this.btnRegister = btnRegister;
    this.confirmPasswordInput = confirmPasswordInput;
    this.passwordInput = passwordInput;
    this.phoneNumber = phoneNumber;
    this.registerToolbar = registerToolbar;
    this.registerback = registerback;
    this.tilCode = tilCode;
    this.tilConfirmPassword = tilConfirmPassword;
    this.tilPassword = tilPassword;
    this.tilPhone = tilPhone;
    this.tilUsername = tilUsername;
    this.toolbarTitle = toolbarTitle;
    this.tvLoginPrompt = tvLoginPrompt;
    this.userUsername = userUsername;
    this.verifyCode = verifyCode;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind, so the matching input
   * shows it after the next executeBindings pass.
   */
  public abstract void setCode(String Code);

  public abstract void setConfirmPassword(String ConfirmPassword);

  public abstract void setPassword(String Password);

  public abstract void setPhone(String Phone);

  public abstract void setUsername(String Username);

  /**
   * Reads the stored field rather than the EditText, so it reflects the last setCode call or text
   * change reported by the input's listener.
   */
  public String getCode() {
    return mCode;
  }

  public String getConfirmPassword() {
    return mConfirmPassword;
  }

  public String getPassword() {
    return mPassword;
  }

  public String getPhone() {
    return mPhone;
  }

  public String getUsername() {
    return mUsername;
  }

  public static ActivityRegisterBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Forwards with a null component; this is the entry point to use when a parent container is
    // known.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ActivityRegisterBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // inflateInternal inflates activity_register, optionally attaches it to root, and returns the
    // binding created for the new view; the cast assumes that binding is of this type.
    return (ActivityRegisterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  public static ActivityRegisterBinding inflate(LayoutInflater inflater) {
    // Inflates detached, with no parent container.
    return inflate(inflater, null);
  }

  @Deprecated
  public static ActivityRegisterBinding inflate(LayoutInflater inflater,
      Object component) {
    return (ActivityRegisterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  public static ActivityRegisterBinding bind(View view) {
    return bind(view, null);
  }

  @Deprecated
  public static ActivityRegisterBinding bind(View view, Object component) {
    // ViewDataBinding.bind attaches a binding to an already inflated view of this layout instead
    // of inflating a new one.
    return (ActivityRegisterBinding)ViewDataBinding.bind(component, view, R.layout.activity_register);
  }
}
