/*
 * Declares the login screen binding for R.layout.activity_login. It holds one public, final,
 * non-null field for each of the layout's views, three bindable strings (user identifier, password
 * and verification code), and static factories that inflate or bind the layout. The constructor
 * fills the view fields once. The string setters are abstract, so a subclass decides how a new
 * value reaches the views, while the getters here only return the stored value. Callers get
 * instances through inflate or bind rather than the constructor, and every factory ends in the
 * ViewDataBinding base class with this layout id.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox agreementCheckBox;

  @NonNull
  public final TextView agreementTextView;

  @NonNull
  public final TextView btnForgotPassword;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final ImageButton btnWechatLogin;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final ImageView imgVerifyCode;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout layoutThirdLogin;

  @NonNull
  public final Toolbar loginToolbar;

  @NonNull
  public final ImageButton loginback;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilUserIdentifier;

  @NonNull
  public final TextInputLayout tilVerifyCode;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextInputEditText userIdentifierInput;

  @NonNull
  public final TextInputEditText verifyCodeInput;

  /**
   * Holds the password last stored through setPassword; the implementation writes it from both its
   * setter and its text listener, and getPassword reads it back.
   */
  @Bindable
  protected String mPassword;

  @Bindable
  protected String mUserIdentifier;

  @Bindable
  protected String mVerifyCode;

  /**
   * Takes views the caller has already located, in parameter order, and stores each in its field;
   * _localFieldCount tells the base class how many observable local fields it must track.
   */
  public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox agreementCheckBox, TextView agreementTextView, TextView btnForgotPassword,
      MaterialButton btnLogin, TextView btnRegister, ImageButton btnWechatLogin,
      LinearLayout formContainer, ImageView imgVerifyCode, ImageView ivLogo,
      LinearLayout layoutThirdLogin, Toolbar loginToolbar, ImageButton loginback,
      TextInputEditText passwordInput, TextInputLayout tilPassword,
      TextInputLayout tilUserIdentifier, TextInputLayout tilVerifyCode, TextView toolbarTitle,
      TextInputEditText userIdentifierInput, TextInputEditText verifyCodeInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementCheckBox = agreementCheckBox;
    this.agreementTextView = agreementTextView;
    this.btnForgotPassword = btnForgotPassword;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.btnWechatLogin = btnWechatLogin;
    this.formContainer = formContainer;
    this.imgVerifyCode = imgVerifyCode;
    this.ivLogo = ivLogo;
    this.layoutThirdLogin = layoutThirdLogin;
    this.loginToolbar = loginToolbar;
    this.loginback = loginback;
    this.passwordInput = passwordInput;
    this.tilPassword = tilPassword;
    this.tilUserIdentifier = tilUserIdentifier;
    this.tilVerifyCode = tilVerifyCode;
    this.toolbarTitle = toolbarTitle;
    this.userIdentifierInput = userIdentifierInput;
    this.verifyCodeInput = verifyCodeInput;
  }

  /**
   * Abstract so the concrete binding can store the value and also schedule a view refresh; the
   * matching getter below only reads the stored field.
   */
  public abstract void setUserIdentifier(@Nullable String UserIdentifier);

  /**
   * Returns the last stored value, which stays null until a setter or a text listener writes one.
   */
  @Nullable
  public String getUserIdentifier() {
    return mUserIdentifier;
  }

  public abstract void setVerifyCode(@Nullable String VerifyCode);

  @Nullable
  public String getVerifyCode() {
    return mVerifyCode;
  }

  public abstract void setPassword(@Nullable String Password);

  @Nullable
  public String getPassword() {
    return mPassword;
  }

  /**
   * Convenience overload that passes a null binding component to the four-argument form, which
   * inflates R.layout.activity_login.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Inflates without a parent through the two-argument form with a null component, so the root is
   * neither attached nor given parent layout params.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  /**
   * Both component-taking overloads pass this layout id straight to inflateInternal and forward
   * the component, which may be null.
   */
  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  /**
   * Binds an already inflated view tree; the two-argument form casts the result, so the tree must
   * come from R.layout.activity_login.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
