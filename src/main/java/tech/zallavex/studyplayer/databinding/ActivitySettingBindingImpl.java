/*
 * Concrete binding for activity_setting that shows currentVersion in one TextView and leaves every
 * other view untouched. The public constructor maps the layout once into a 21-slot array. The
 * private one casts the slots, clears the tags on the root and on the version TextView, and
 * registers itself on the root. Setting the variable raises bit 0x1 and requests a rebind, while
 * invalidateAll raises bit 0x2. executeBindings takes the bits under the lock and writes the text
 * if either bit was set.
 */
package tech.zallavex.studyplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 0 and 1 are not in this map. They hold the root ScrollView and the TextView that shows
   * the version, both cast in the constructor, and the ids fill 2 through 20.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.setting_toolbar, 2);
    sViewsWithIds.put(R.id.settingback, 3);
    sViewsWithIds.put(R.id.toolbar_title, 4);
    sViewsWithIds.put(R.id.user_info_area, 5);
    sViewsWithIds.put(R.id.ll_userinfo, 6);
    sViewsWithIds.put(R.id.userinfo, 7);
    sViewsWithIds.put(R.id.vibrate_close, 8);
    sViewsWithIds.put(R.id.play_mode, 9);
    sViewsWithIds.put(R.id.data_switch, 10);
    sViewsWithIds.put(R.id.ad_recommend_switch, 11);
    sViewsWithIds.put(R.id.ll_feedback, 12);
    sViewsWithIds.put(R.id.feedback, 13);
    sViewsWithIds.put(R.id.useragreement, 14);
    sViewsWithIds.put(R.id.policy, 15);
    sViewsWithIds.put(R.id.current_version_output, 16);
    sViewsWithIds.put(R.id.version_update, 17);
    sViewsWithIds.put(R.id.beianinfo, 18);
    sViewsWithIds.put(R.id.QQnumber, 19);
    sViewsWithIds.put(R.id.EmailAddress, 20);
  }
  /**
   * Bit 0x1 means currentVersion changed and bit 0x2 means everything is stale. Starting at -1
   * sets both.
   */
  private long mDirtyFlags = -1L;

  private final ScrollView mboundView0;

  private final TextView mboundView1;

  public ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's order. For example, EmailAddress comes first and
    // takes bindings[20], the slot mapped from R.id.EmailAddress.
    super(bindingComponent, root, 0
        , (TextView) bindings[20]
        , (TextView) bindings[19]
        , (Switch) bindings[11]
        , (TextView) bindings[18]
        , (ConstraintLayout) bindings[16]
        , (Switch) bindings[10]
        , (TextView) bindings[13]
        , (LinearLayout) bindings[12]
        , (LinearLayout) bindings[6]
        , (Switch) bindings[9]
        , (TextView) bindings[15]
        , (Toolbar) bindings[2]
        , (ImageButton) bindings[3]
        , (TextView) bindings[4]
        , (LinearLayout) bindings[5]
        , (TextView) bindings[14]
        , (TextView) bindings[7]
        , (TextView) bindings[17]
        , (Switch) bindings[8]
        );
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable id 4 is accepted. Its value must be a String, or the cast throws
    // ClassCastException. Any other id changes nothing and returns false.
    if (4 == variableId) {
      setCurrentVersion((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCurrentVersion(String CurrentVersion) {
    this.mCurrentVersion = CurrentVersion;
    synchronized(this) {
      // ORed in, so a pending invalidateAll bit is kept.
      mDirtyFlags |= 0x1L;
    }
    // 4 is the id of the currentVersion property
    notifyPropertyChanged(4);
    // A rebind is requested on every call, even when the value is unchanged.
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags inside the lock means a setter that runs during binding
      // marks a fresh change that the next pass picks up, instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        java.lang.String currentVersion = mCurrentVersion;
        // 0x3 covers both bits. After invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2. After
        // setCurrentVersion they are 0x1. Either way the text is written, and a null version is
        // passed to setText as null.
        if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView1, currentVersion);
        }
  }
}
