/*
 * Declares the views of the activity_setting layout and one bound String, currentVersion, which a
 * concrete subclass pushes into the layout. The base keeps the value in mCurrentVersion and
 * exposes a getter. The setter is abstract, so the subclass can record the change and request a
 * rebind. The static bind and inflate overloads all reach ViewDataBinding with
 * R.layout.activity_setting and cast the result to this type. The overloads not marked deprecated
 * fill in a null component and, when no root is given, a null root without attaching.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;

public abstract class ActivitySettingBinding extends ViewDataBinding {

  public final TextView EmailAddress;

  public final TextView QQnumber;

  public final Switch adRecommendSwitch;

  public final TextView beianinfo;

  public final ConstraintLayout currentVersionOutput;

  public final Switch dataSwitch;

  public final TextView feedback;

  public final LinearLayout llFeedback;

  public final LinearLayout llUserinfo;

  public final Switch playMode;

  public final TextView policy;

  public final Toolbar settingToolbar;

  public final ImageButton settingback;

  public final TextView toolbarTitle;

  public final LinearLayout userInfoArea;

  public final TextView useragreement;

  public final TextView userinfo;

  public final TextView versionUpdate;

  public final Switch vibrateClose;

  /**
   * Written by setCurrentVersion in the subclass. It stays null until that runs, and
   * getCurrentVersion returns null before then.
   */
  protected String mCurrentVersion;

  /**
   * Nineteen views arrive already looked up, in this parameter order, and the constructor only
   * stores them.
   */
  public ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView EmailAddress, TextView QQnumber, Switch adRecommendSwitch, TextView beianinfo,
      ConstraintLayout currentVersionOutput, Switch dataSwitch, TextView feedback,
      LinearLayout llFeedback, LinearLayout llUserinfo, Switch playMode, TextView policy,
      Toolbar settingToolbar, ImageButton settingback, TextView toolbarTitle,
      LinearLayout userInfoArea, TextView useragreement, TextView userinfo, TextView versionUpdate,
      Switch vibrateClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.EmailAddress = EmailAddress;
    this.QQnumber = QQnumber;
    this.adRecommendSwitch = adRecommendSwitch;
    this.beianinfo = beianinfo;
    this.currentVersionOutput = currentVersionOutput;
    this.dataSwitch = dataSwitch;
    this.feedback = feedback;
    this.llFeedback = llFeedback;
    this.llUserinfo = llUserinfo;
    this.playMode = playMode;
    this.policy = policy;
    this.settingToolbar = settingToolbar;
    this.settingback = settingback;
    this.toolbarTitle = toolbarTitle;
    this.userInfoArea = userInfoArea;
    this.useragreement = useragreement;
    this.userinfo = userinfo;
    this.versionUpdate = versionUpdate;
    this.vibrateClose = vibrateClose;
  }

  /**
   * Implementations store the value in mCurrentVersion so getCurrentVersion sees it, then schedule
   * the view update.
   */
  public abstract void setCurrentVersion(String currentVersion);

  /**
   * Returns the last stored value without reading the view, so it can differ from the displayed
   * text until a rebind runs.
   */
  public String getCurrentVersion() {
    return mCurrentVersion;
  }

  @Deprecated
  public static ActivitySettingBinding bind(View view, Object component) {
    // The cast assumes the view tree came from activity_setting.
    return (ActivitySettingBinding)ViewDataBinding.bind(component, view, R.layout.activity_setting);
  }

  @Deprecated
  public static ActivitySettingBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with a null parent and attach set to false, leaving the new root detached.
    return (ActivitySettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(View view) {
    // Passes a null component, which is forwarded unchanged to ViewDataBinding.bind.
    return bind(view, null);
  }

  @Deprecated
  public static ActivitySettingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ActivitySettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  public static ActivitySettingBinding inflate(LayoutInflater inflater) {
    // Resolves to the deprecated (LayoutInflater, Object) overload, so null is the component and
    // no parent is used.
    return inflate(inflater, null);
  }

  public static ActivitySettingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Keeps the given root and attachToRoot and adds only a null component.
    return inflate(inflater, root, attachToRoot, null);
  }
}
