/*
 * Implements the login binding with two-way text binding between three text inputs and the
 * password, verification code and user identifier strings. Each setter stores its value, sets its
 * bit in mDirtyFlags under a lock, notifies observers and requests a rebind. executeBindings later
 * takes and clears the bits and pushes only the changed strings into the views. In the other
 * direction, the three InverseBindingListener fields are attached as text watchers on the first
 * full pass and feed typed text back through the same setters. mDirtyFlags, guarded by
 * synchronized(this), is the state that setters and rebind passes share.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tech.zallavex.studyplayer.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each listed view ID to its slot in the bindings array, 4 to 19; slots 0 to 3 (the
        // root ScrollView and the three inputs) are not listed here and are placed by mapBindings
        // itself.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.login_toolbar, 4);
        sViewsWithIds.put(R.id.loginback, 5);
        sViewsWithIds.put(R.id.toolbar_title, 6);
        sViewsWithIds.put(R.id.btnRegister, 7);
        sViewsWithIds.put(R.id.ivLogo, 8);
        sViewsWithIds.put(R.id.formContainer, 9);
        sViewsWithIds.put(R.id.til_user_identifier, 10);
        sViewsWithIds.put(R.id.til_password, 11);
        sViewsWithIds.put(R.id.til_verifyCode, 12);
        sViewsWithIds.put(R.id.img_verifyCode, 13);
        sViewsWithIds.put(R.id.btnForgotPassword, 14);
        sViewsWithIds.put(R.id.agreementCheckBox, 15);
        sViewsWithIds.put(R.id.agreementTextView, 16);
        sViewsWithIds.put(R.id.btnLogin, 17);
        sViewsWithIds.put(R.id.layout_third_login, 18);
        sViewsWithIds.put(R.id.btnWechatLogin, 19);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * The 20 passed to mapBindings is the array size, one slot for each index 0 to 19 read by the
     * private constructor.
     */
    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the type the base constructor expects, in its parameter order; for
        // example, slot 15 becomes agreementCheckBox and slot 1 becomes userIdentifierInput. The 0
        // means no observable local fields, matching the empty onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tags on the root and the three bound inputs after mapBindings has used them;
        // setRootTag then links this binding to the root view.
        this.mboundView0.setTag(null);
        this.passwordInput.setTag(null);
        this.userIdentifierInput.setTag(null);
        this.verifyCodeInput.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones, and narrows it to the
        // invalidate-all bit 0x8, so the first executeBindings sets all three texts and attaches
        // all three watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x8 instead of OR-ing it is enough, because every mask tested in
        // executeBindings includes 0x8.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true while any bit set by a setter or invalidateAll has not yet been consumed by
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a known variable id to its typed setter and returns false for any other id; a
        // non-String value for a known id fails at the cast with ClassCastException.
        boolean variableSet = true;
        // variable ids: 8 = password, 16 = verifyCode, 13 = userIdentifier
        if (8 == variableId) {
            setPassword((String) variable);
        }
        else if (16 == variableId) {
            setVerifyCode((String) variable);
        }
        else if (13 == variableId) {
            setUserIdentifier((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the flag is raised, so the rebind the flag triggers reads the
     * new value; notifyPropertyChanged(8) then informs observers of the password property.
     */
    public void setPassword(@Nullable String Password) {
        this.mPassword = Password;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Follows the same steps as setPassword, using bit 0x4 and property id 13.
     */
    public void setUserIdentifier(@Nullable String UserIdentifier) {
        this.mUserIdentifier = UserIdentifier;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Follows the same steps as setPassword, using bit 0x2 and property id 16.
     */
    public void setVerifyCode(@Nullable String VerifyCode) {
        this.mVerifyCode = VerifyCode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every id because no observable local fields are registered.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes and clears the flags under the lock, so a setter that runs during this pass sets
        // bits for the next pass and is not lost. Each mask pairs one variable bit with 0x8. For
        // example, after only setPassword the flags are 0x1: 0x1 & 0x9 updates passwordInput,
        // while the 0x8, 0xc and 0xa checks all give zero.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String password = mPassword;
        java.lang.String verifyCode = mVerifyCode;
        java.lang.String userIdentifier = mUserIdentifier;

        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, password);
        }
        // Watchers are attached only on a full invalidate, so value changes alone never register
        // them again.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userIdentifierInput, null, null, null, userIdentifierInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verifyCodeInput, null, null, null, verifyCodeInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userIdentifierInput, userIdentifier);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCodeInput, verifyCode);
        }
    }
    // Listener Stub Implementations
    private androidx.databinding.InverseBindingListener passwordInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the current text of passwordInput and stores it through setPassword, which sets
        // bit 0x1; the next pass then calls setText on passwordInput with that same string.
        @Override
        public void onChange() {
            // Inverse of password
            //         is setPassword((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordInput);
            // localize variables for thread safety
            java.lang.String password = mPassword;
            ActivityLoginBindingImpl binding = ActivityLoginBindingImpl.this;
            if (binding != null) {
                binding.setPassword(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Mirrors the password listener for userIdentifierInput, passing the text through
     * setUserIdentifier and bit 0x4.
     */
    private androidx.databinding.InverseBindingListener userIdentifierInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of userIdentifier
            //         is setUserIdentifier((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(userIdentifierInput);
            // localize variables for thread safety
            java.lang.String userIdentifier = mUserIdentifier;
            ActivityLoginBindingImpl binding = ActivityLoginBindingImpl.this;
            if (binding != null) {
                binding.setUserIdentifier(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Mirrors the password listener for verifyCodeInput, passing the text through setVerifyCode
     * and bit 0x2.
     */
    private androidx.databinding.InverseBindingListener verifyCodeInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of verifyCode
            //         is setVerifyCode((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(verifyCodeInput);
            // localize variables for thread safety
            java.lang.String verifyCode = mVerifyCode;
            ActivityLoginBindingImpl binding = ActivityLoginBindingImpl.this;
            if (binding != null) {
                binding.setVerifyCode(((java.lang.String) callbackArg_0));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): password
        flag 1 (0x2L): verifyCode
        flag 2 (0x4L): userIdentifier
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
