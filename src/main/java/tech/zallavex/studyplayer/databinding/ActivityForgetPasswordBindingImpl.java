/*
 * Keeps four strings (phone, password, confirm password and verification code) in step with four
 * text inputs on a password-reset screen, in both directions. Each setter stores its value, sets
 * one bit in mDirtyFlags, notifies property observers and asks for a rebind. executeBindings later
 * snapshots and clears the flags and writes only the inputs whose bits are set. Text watchers
 * installed on the first full pass call the same setters as the user types, so the variables
 * follow the inputs. mDirtyFlags is the shared state, and every read or write of it is guarded by
 * synchronizing on the instance.
 */
package tech.zallavex.studyplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

/**
 * Concrete binding whose views come from the bindings array built by mapBindings; the abstract
 * parent holds the view fields and the m-prefixed variables.
 */
public class ActivityForgetPasswordBindingImpl extends ActivityForgetPasswordBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the bindings array: slots 5 to 13 hold views that have ids but
     * no bound expressions, while slot 0 is the root and slots 1 to 4 are the bound text inputs.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.forget_password_toolbar, 5);
        sViewsWithIds.put(R.id.setback, 6);
        sViewsWithIds.put(R.id.toolbar_title, 7);
        sViewsWithIds.put(R.id.til_phone, 8);
        sViewsWithIds.put(R.id.til_password, 9);
        sViewsWithIds.put(R.id.til_confirm_password, 10);
        sViewsWithIds.put(R.id.til_code, 11);
        sViewsWithIds.put(R.id.btnGetCode, 12);
        sViewsWithIds.put(R.id.btnFinish, 13);
    }
    // Two-way binding: pushes the edited text back into the bound variable
    private InverseBindingListener confirmPasswordInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
          // Reads the current text as a String and passes it to setConfirmPassword, which marks
          // bit 0x2 and requests a rebind; TextViewBindingAdapter.setText returns early when the
          // text is unchanged, so writing the value back does not loop.
          String callbackArg_0 = TextViewBindingAdapter.getTextString(confirmPasswordInput);
          ActivityForgetPasswordBindingImpl binding = ActivityForgetPasswordBindingImpl.this;
          if (binding != null) {
              binding.setConfirmPassword(callbackArg_0);
          }
        }
    };
    /**
     * Same pattern for the password input, feeding setPassword and bit 0x4.
     */
    private InverseBindingListener passwordInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
          String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordInput);
          ActivityForgetPasswordBindingImpl binding = ActivityForgetPasswordBindingImpl.this;
          if (binding != null) {
              binding.setPassword(callbackArg_0);
          }
        }
    };
    /**
     * Same pattern for the phone input, feeding setPhone and bit 0x8.
     */
    private InverseBindingListener phoneNumberandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
          String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneNumber);
          ActivityForgetPasswordBindingImpl binding = ActivityForgetPasswordBindingImpl.this;
          if (binding != null) {
              binding.setPhone(callbackArg_0);
          }
        }
    };
    /**
     * Same pattern for the code input, feeding setCode and bit 0x1.
     */
    private InverseBindingListener verifyCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
          String callbackArg_0 = TextViewBindingAdapter.getTextString(verifyCode);
          ActivityForgetPasswordBindingImpl binding = ActivityForgetPasswordBindingImpl.this;
          if (binding != null) {
              binding.setCode(callbackArg_0);
          }
        }
    };
    // views
    @NonNull
    private final ScrollView mboundView0;

    public ActivityForgetPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root, the four bound inputs at 1 to 4, and the nine id-only views
        // listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityForgetPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero passed as the local field count means no observable fields are tracked, which
        // matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[13]
            , (MaterialButton) bindings[12]
            , (TextInputEditText) bindings[3]
            , (Toolbar) bindings[5]
            , (TextInputEditText) bindings[2]
            , (TextInputEditText) bindings[1]
            , (ImageButton) bindings[6]
            , (TextInputLayout) bindings[11]
            , (TextInputLayout) bindings[10]
            , (TextInputLayout) bindings[9]
            , (TextInputLayout) bindings[8]
            , (TextView) bindings[7]
            , (TextInputEditText) bindings[4]
            );
        // Clears the tags that mapBindings used to locate the bound views, so the tags do not
        // remain set on them.
        this.confirmPasswordInput.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordInput.setTag(null);
        this.phoneNumber.setTag(null);
        this.verifyCode.setTag(null);
        setRootTag(root);
        // Marks the full-refresh bit so the first executeBindings writes all four values and
        // installs the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x10 alone is enough: every mask in
                // executeBindings includes it, for example 0x12 & 0x10 is non-zero.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending; bits are cleared only at the start of
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1, 2, 8 and 9 are the same ids passed to notifyPropertyChanged by the setters; an
        // unknown id returns false, and a non-String value throws ClassCastException at the cast.
        if (1 == variableId) {
            setCode((String) variable);
        }
        else if (2 == variableId) {
            setConfirmPassword((String) variable);
        }
        else if (8 == variableId) {
            setPassword((String) variable);
        }
        else if (9 == variableId) {
            setPhone((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCode(@Nullable String Code) {
        // The value is stored before the flag is set, so a rebind that sees the bit also reads the
        // new value.
        this.mCode = Code;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setConfirmPassword(@Nullable String ConfirmPassword) {
        this.mConfirmPassword = ConfirmPassword;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setPassword(@Nullable String Password) {
        this.mPassword = Password;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setPhone(@Nullable String Phone) {
        this.mPhone = Phone;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so there is never a field change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock: a setter that runs during this pass sets its bit
            // again for a later pass instead of having it lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mCode = this.mCode;
        java.lang.String mConfirmPassword = this.mConfirmPassword;
        java.lang.String mPassword = this.mPassword;
        java.lang.String mPhone = this.mPhone;
        // 0x12 is the confirm-password bit 0x2 plus the full-refresh bit 0x10. After only
        // setConfirmPassword, dirtyFlags is 0x2 and 0x2 & 0x12 is non-zero, so only this input is
        // rewritten.
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.confirmPasswordInput, mConfirmPassword);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Watchers are installed only on a full refresh because they stay on the views between
            // passes; the three nulls mean no before, on or after change listeners.
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, null, null, confirmPasswordInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.phoneNumber, null, null, null, phoneNumberandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.verifyCode, null, null, null, verifyCodeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, mPassword);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.phoneNumber, mPhone);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.verifyCode, mCode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): code
        flag 1 (0x2L): confirmPassword
        flag 2 (0x4L): password
        flag 3 (0x8L): phone
        flag 4 (0x10L): null
    flag mapping end*/
}
