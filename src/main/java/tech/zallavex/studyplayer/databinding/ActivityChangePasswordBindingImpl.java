/*
 * Implements the password binding: user edits flow from three edit fields back into String
 * properties, and property changes flow forward into the fields' text. Each setter stores its
 * value, sets a bit in mDirtyFlags under a lock, notifies the property id and requests a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose bits are set.
 * A full invalidation (bit 0x8) additionally installs the text watchers that feed edits back
 * through the setters.
 */
package tech.zallavex.studyplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import tech.zallavex.studyplayer.R;

public class ActivityChangePasswordBindingImpl extends ActivityChangePasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array that mapBindings fills. Slot 0 is the root
        // and slots 1 to 3 are the three password edit fields; slots 4 to 10 are views that are
        // only referenced.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chanagepassword_toolbar, 4);
        sViewsWithIds.put(R.id.back, 5);
        sViewsWithIds.put(R.id.toolbar_title, 6);
        sViewsWithIds.put(R.id.tilOldPassword, 7);
        sViewsWithIds.put(R.id.tilNewPassword, 8);
        sViewsWithIds.put(R.id.tilConfirmPassword, 9);
        sViewsWithIds.put(R.id.btnChangePassword, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener OldPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Fires on each text change in OldPassword once the watcher is installed. It reads the
        // current text as a String and passes it to setOldPassword, which sets bit 0x1 and
        // requests a rebind.
        @Override
        public void onChange() {
            // Inverse of OldPassword.getText()
            //         is setOldPassword((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(OldPassword);
            setOldPassword(callbackArg_0);
        }
    };
    /**
     * Same reverse path for the confirmation field: its typed text ends up in mConfirmPassword
     * under bit 0x2.
     */
    private androidx.databinding.InverseBindingListener confirmPasswordInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of confirmPasswordInput.getText()
            //         is setConfirmPassword((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(confirmPasswordInput);
            setConfirmPassword(callbackArg_0);
        }
    };
    /**
     * Reverse path for the new-password field, writing to mNewPassword under bit 0x4.
     */
    private androidx.databinding.InverseBindingListener newPasswordInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of newPasswordInput.getText()
            //         is setNewPassword((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(newPasswordInput);
            setNewPassword(callbackArg_0);
        }
    };

    public ActivityChangePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns an array of 11 slots, matching the highest slot
        // index 10 used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityChangePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, so onFieldChange
        // always returns false. The casts pick each view from its mapped slot, for example slot 10
        // for the change-password button.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.ImageButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Clearing the tags on the bound views follows the mapping step, which located them by
        // their tags.
        this.OldPassword.setTag(null);
        this.confirmPasswordInput.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.newPasswordInput.setTag(null);
        setRootTag(root);
        // Starting fully invalidated ensures the first binding pass writes all three texts and
        // attaches the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing, rather than OR-ing, the flags with 0x8 is enough, because every mask
                // tested in executeBindings includes 0x8. A full pass therefore touches every
                // view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock pairs with the writes in the setters and in executeBindings, so the flag
            // read here is consistent with them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches a variable id to its setter: 7 is the old password, 2 the confirmation and 6
        // the new password. Any other id changes nothing and returns false. Passing a non-String
        // value for a matching id throws ClassCastException at the cast.
        if (7 == variableId) {
            setOldPassword((java.lang.String) variable);
        }
        else if (2 == variableId) {
            setConfirmPassword((java.lang.String) variable);
        }
        else if (6 == variableId) {
            setNewPassword((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOldPassword(@Nullable java.lang.String OldPassword) {
        // The setter stores the value, marks bit 0x1, notifies listeners of property 7 and then
        // requests a rebind. Because the view update is deferred, the field's text changes on the
        // next binding pass, not inside this call.
        this.mOldPassword = OldPassword;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setConfirmPassword(@Nullable java.lang.String confirmPassword) {
        this.mConfirmPassword = confirmPassword;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setNewPassword(@Nullable java.lang.String newPassword) {
        this.mNewPassword = newPassword;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets fresh bits for the following pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String mViewModelGetOldPassword = mOldPassword;
        java.lang.String mViewModelGetConfirmPassword = mConfirmPassword;
        java.lang.String mViewModelGetNewPassword = mNewPassword;

        // Mask 0x9 covers the old-password bit and full invalidation. For example, after only
        // setNewPassword the flags are 0x4: 0x4 & 0x9 is 0, so this field is skipped, while 0x4 &
        // 0xc is nonzero, so only newPasswordInput is written.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.OldPassword, mViewModelGetOldPassword);
        }
        // Watchers are attached only on a full invalidation, not on every property change, so each
        // field gets its listener once per invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.OldPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, OldPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, confirmPasswordInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPasswordInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newPasswordInputandroidTextAttrChanged);
        }
        // Mask 0xa joins the confirmation bit 0x2 with the full-invalidation bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmPasswordInput, mViewModelGetConfirmPassword);
        }
        // Mask 0xc joins the new-password bit 0x4 with 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newPasswordInput, mViewModelGetNewPassword);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): oldPassword
        flag 1 (0x2L): confirmPassword
        flag 2 (0x4L): newPassword
        flag 3 (0x8L): null
    flag mapping end*/
}
