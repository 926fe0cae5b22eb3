/*
 * Typed handle on the views of the activity_account_info layout: each public final field holds one
 * view, set once in the constructor, and the static inflate and bind methods build or attach an
 * instance for that layout. The inflate overloads without a component pass null and end in
 * ViewDataBinding.inflateInternal, and bind(View) goes through the component-taking bind. Callers
 * read fields such as btnLogout or ivAvatar directly instead of looking views up by id.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityAccountInfoBinding extends ViewDataBinding {
  /**
   * Every view field is final and NonNull; the subclass constructor fills each one from its slot
   * in the bindings array.
   */
  @NonNull
  public final Toolbar accountInfoToolbar;

  @NonNull
  public final TextView btnChangePassword;

  @NonNull
  public final TextView btnDeleteAccount;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final TextView changeEmail;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView emailHead;

  @NonNull
  public final ConstraintLayout etEmail;

  @NonNull
  public final TextView etNickname;

  @NonNull
  public final TextView etPhone;

  @NonNull
  public final ImageButton infoback;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llBindPhone;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView verifyEmail;

  /**
   * _localFieldCount is the number of observable fields ViewDataBinding watches; the subclass
   * passes 0 because this layout binds no variables.
   */
  public ActivityAccountInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar accountInfoToolbar, TextView btnChangePassword, TextView btnDeleteAccount,
      Button btnLogout, TextView changeEmail, TextView email, TextView emailHead,
      ConstraintLayout etEmail, TextView etNickname, TextView etPhone, ImageButton infoback,
      ImageView ivAvatar, LinearLayout llBindPhone, TextView toolbarTitle, TextView tvUserId,
      TextView tvUsername, TextView verifyEmail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountInfoToolbar = accountInfoToolbar;
    this.btnChangePassword = btnChangePassword;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnLogout = btnLogout;
    this.changeEmail = changeEmail;
    this.email = email;
    this.emailHead = emailHead;
    this.etEmail = etEmail;
    this.etNickname = etNickname;
    this.etPhone = etPhone;
    this.infoback = infoback;
    this.ivAvatar = ivAvatar;
    this.llBindPhone = llBindPhone;
    this.toolbarTitle = toolbarTitle;
    this.tvUserId = tvUserId;
    this.tvUsername = tvUsername;
    this.verifyEmail = verifyEmail;
  }

  @NonNull
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree becomes a child of root; with a null root the
    // layout params of the layout's root view are not applied.
    return ViewDataBinding.<ActivityAccountInfoBinding>inflateInternal(inflater, R.layout.activity_account_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach, so the caller must place getRoot() into a view hierarchy itself.
    return ViewDataBinding.<ActivityAccountInfoBinding>inflateInternal(inflater, R.layout.activity_account_info, null, false, component);
  }

  public static ActivityAccountInfoBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static ActivityAccountInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding lookup which class to build for this view; the cast assumes
    // the view came from activity_account_info.
    return (ActivityAccountInfoBinding)bind(component, view, R.layout.activity_account_info);
  }
}
