/*
 * Implements the registration binding as a two-way text binding, where five string variables
 * mirror the phone, username, password, confirm-password and code inputs. Setters and setVariable
 * store a value, set its bit in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears the flags under the lock and pushes each dirty value into its EditText. In the other
 * direction, one InverseBindingListener per input reads the typed text and calls the matching
 * setter. The bit 0x20, set by invalidateAll in the constructor, forces every input to refresh and
 * the five text watchers to attach on the first pass.
 */
package tech.zallavex.studyplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

public class ActivityRegisterBindingImpl extends ActivityRegisterBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps layout ids to slots 6 to 18 for views that are exposed but carry no bound expression;
   * slot 0 is the root and slots 1 to 5 are the five bound inputs.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.register_toolbar, 6);
    sViewsWithIds.put(R.id.registerback, 7);
    sViewsWithIds.put(R.id.toolbar_title, 8);
    sViewsWithIds.put(R.id.tvLoginPrompt, 9);
    sViewsWithIds.put(R.id.til_phone, 10);
    sViewsWithIds.put(R.id.til_username, 11);
    sViewsWithIds.put(R.id.til_password, 12);
    sViewsWithIds.put(R.id.til_confirm_password, 13);
    sViewsWithIds.put(R.id.til_code, 14);
    sViewsWithIds.put(R.id.btnGetCode, 15);
    sViewsWithIds.put(R.id.agreementCheckBox, 16);
    sViewsWithIds.put(R.id.agreementTextView, 17);
    sViewsWithIds.put(R.id.btnRegister, 18);
  }

  private final ScrollView mboundView0;

  /**
   * Runs when the confirm-password text changes: it reads the current text with getTextString and
   * passes it to setConfirmPassword, which sets bit 0x2 and schedules a rebind. The other four
   * listeners follow the same pattern for their own input and setter.
   */
  private InverseBindingListener confirmPasswordInputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String CoachetConfirmPassword = TextViewBindingAdapter.getTextString(confirmPasswordInput);
      ActivityRegisterBindingImpl viewModel = ActivityRegisterBindingImpl.this;
      if (viewModel != null) {
          String viewModelConfirmPassword = mConfirmPassword;
          if (viewModel != null) {
              viewModel.setConfirmPassword(CoachetConfirmPassword);
          }
      }
    }
  };
  private InverseBindingListener passwordInputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String CoachetPassword = TextViewBindingAdapter.getTextString(passwordInput);
      ActivityRegisterBindingImpl viewModel = ActivityRegisterBindingImpl.this;
      if (viewModel != null) {
          String viewModelPassword = mPassword;
          if (viewModel != null) {
              viewModel.setPassword(CoachetPassword);
          }
      }
    }
  };
  private InverseBindingListener phoneNumberandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String CoachetPhone = TextViewBindingAdapter.getTextString(phoneNumber);
      ActivityRegisterBindingImpl viewModel = ActivityRegisterBindingImpl.this;
      if (viewModel != null) {
          String viewModelPhone = mPhone;
          if (viewModel != null) {
              viewModel.setPhone(CoachetPhone);
          }
      }
    }
  };
  private InverseBindingListener userUsernameandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String CoachetUsername = TextViewBindingAdapter.getTextString(userUsername);
      ActivityRegisterBindingImpl viewModel = ActivityRegisterBindingImpl.this;
      if (viewModel != null) {
          String viewModelUsername = mUsername;
          if (viewModel != null) {
              viewModel.setUsername(CoachetUsername);
          }
      }
    }
  };
  private InverseBindingListener verifyCodeandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String CoachetCode = TextViewBindingAdapter.getTextString(verifyCode);
      ActivityRegisterBindingImpl viewModel = ActivityRegisterBindingImpl.this;
      if (viewModel != null) {
          String viewModelCode = mCode;
          if (viewModel != null) {
              viewModel.setCode(CoachetCode);
          }
      }
    }
  };
  // property ids passed to notifyPropertyChanged
  private static final int PROPERTY_ID_CODE = 1;
  /**
   * These values match the ids handled in setVariable, so the id a setter announces is the same
   * one a caller would use to set that variable.
   */
  private static final int PROPERTY_ID_CONFIRMPASSWORD = 2;
  private static final int PROPERTY_ID_PASSWORD = 8;
  private static final int PROPERTY_ID_PHONE = 9;
  private static final int PROPERTY_ID_USERNAME = 14;

  // one bit per variable; 0x20 requests the text listeners to be attached
  private long mDirtyFlags = -1L;

  public ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Allocates 19 slots: 0 for the ScrollView root, 1 to 5 for the bound inputs, and 6 to 18 from
    // sViewsWithIds.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts rely on that slot layout; for example, phoneNumber is bindings[1] and verifyCode
    // is bindings[5]. A wrong index here gives a ClassCastException or binds the wrong view.
    super(bindingComponent, root, 0
        , (CheckBox) bindings[16]
        , (TextView) bindings[17]
        , (MaterialButton) bindings[15]
        , (MaterialButton) bindings[18]
        , (TextInputEditText) bindings[4]
        , (TextInputEditText) bindings[3]
        , (TextInputEditText) bindings[1]
        , (Toolbar) bindings[6]
        , (ImageButton) bindings[7]
        , (TextInputLayout) bindings[14]
        , (TextInputLayout) bindings[13]
        , (TextInputLayout) bindings[12]
        , (TextInputLayout) bindings[10]
        , (TextInputLayout) bindings[11]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (TextInputEditText) bindings[2]
        , (TextInputEditText) bindings[5]
        );
    // Clears the view tags of the five bound inputs and the root, after which setRootTag links the
    // root view to this binding.
    this.confirmPasswordInput.setTag(null);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.passwordInput.setTag(null);
    this.phoneNumber.setTag(null);
    this.userUsername.setTag(null);
    this.verifyCode.setTag(null);
    setRootTag(root);
    // Replaces the initial -1 flags with 0x20, so the first pass sets all five texts and attaches
    // the watchers.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing drops any variable bits, which does no harm because 0x20 is
        // part of every setText mask in executeBindings.
        mDirtyFlags = 0x20L;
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
    // Returns false for any id it does not own, so a caller can tell the variable was ignored; a
    // non-String value for a known id throws ClassCastException.
    boolean variableSet = true;
    if (1 == variableId) {
      setCode((String) variable);
    }
    else if (2 == variableId) {
      setConfirmPassword((String) variable);
    }
    else if (8 == variableId) {
      setPassword((String) variable);
    }
    else if (14 == variableId) {
      setUsername((String) variable);
    }
    else if (9 == variableId) {
      setPhone((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setCode(String Code) {
    this.mCode = Code;
    // Example: setCode("1234") turns flags 0 into 0x1, and executeBindings then matches only the
    // 0x21 mask and updates verifyCode alone. The lock keeps this OR from racing with
    // executeBindings reading and clearing the flags.
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(PROPERTY_ID_CODE);
    super.requestRebind();
  }
  public void setConfirmPassword(String ConfirmPassword) {
    this.mConfirmPassword = ConfirmPassword;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(PROPERTY_ID_CONFIRMPASSWORD);
    super.requestRebind();
  }
  public void setPassword(String Password) {
    this.mPassword = Password;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(PROPERTY_ID_PASSWORD);
    super.requestRebind();
  }
  public void setUsername(String Username) {
    this.mUsername = Username;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(PROPERTY_ID_USERNAME);
    super.requestRebind();
  }
  public void setPhone(String Phone) {
    this.mPhone = Phone;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(PROPERTY_ID_PHONE);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Because the flags are copied and zeroed under the lock, a setter called during this pass
    // sets a fresh bit and triggers another rebind instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Variables are read after the flags are taken, so a value set concurrently is at worst
    // applied now and again on the next pass.
    java.lang.String code = mCode;
    java.lang.String confirmPassword = mConfirmPassword;
    java.lang.String password = mPassword;
    java.lang.String username = mUsername;
    java.lang.String phone = mPhone;

    // Each mask is the variable's own bit plus 0x20; confirmPassword, for example, uses 0x2 | 0x20
    // = 0x22, so it is pushed when set or on a full invalidation.
    if ((dirtyFlags & 0x22L) != 0) {
        TextViewBindingAdapter.setText(this.confirmPasswordInput, confirmPassword);
    }
    // Watchers are attached only when 0x20 is set, so ordinary setter calls do not attach them
    // again.
    if ((dirtyFlags & 0x20L) != 0) {
        TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, null, null, confirmPasswordInputandroidTextAttrChanged);
        TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordInputandroidTextAttrChanged);
        TextViewBindingAdapter.setTextWatcher(this.phoneNumber, null, null, null, phoneNumberandroidTextAttrChanged);
        TextViewBindingAdapter.setTextWatcher(this.userUsername, null, null, null, userUsernameandroidTextAttrChanged);
        TextViewBindingAdapter.setTextWatcher(this.verifyCode, null, null, null, verifyCodeandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x24L) != 0) {
        TextViewBindingAdapter.setText(this.passwordInput, password);
    }
    if ((dirtyFlags & 0x30L) != 0) {
        TextViewBindingAdapter.setText(this.phoneNumber, phone);
    }
    if ((dirtyFlags & 0x28L) != 0) {
        TextViewBindingAdapter.setText(this.userUsername, username);
    }
    if ((dirtyFlags & 0x21L) != 0) {
        TextViewBindingAdapter.setText(this.verifyCode, code);
    }
  }
}
