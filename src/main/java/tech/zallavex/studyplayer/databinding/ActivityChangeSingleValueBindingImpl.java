/*
 * Implements the single-value binding: four String properties drive the toolbar title, the value
 * field's hint and text, and the code field's text. User edits in the value and code fields flow
 * back through two reverse listeners. Setters store a value, set a dirty bit under a lock, notify
 * the property id and request a rebind. executeBindings consumes the bits and writes only the
 * affected views, and installs the text watchers when bit 0x10 (full invalidation) is set.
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

public class ActivityChangeSingleValueBindingImpl extends ActivityChangeSingleValueBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root and slots 1 to 3 are toolbarTitle, valueInput and verifyCode, the
        // views written by expressions. Slots 4 to 10 hold views that are only referenced, as
        // listed here.
        sViewsWithIds.put(R.id.single_toolbar, 4);
        sViewsWithIds.put(R.id.back, 5);
        sViewsWithIds.put(R.id.til_value, 6);
        sViewsWithIds.put(R.id.verify_layout, 7);
        sViewsWithIds.put(R.id.til_code, 8);
        sViewsWithIds.put(R.id.btnGetCode, 9);
        sViewsWithIds.put(R.id.btn_save, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener valueInputandroidTextAttrChanged = new InverseBindingListener() {
        // Invoked on each text change in valueInput once its watcher is installed. It copies the
        // text into mValue through setValue, which sets bit 0x2 and requests a rebind.
        @Override
        public void onChange() {
            // Inverse of valueInput.getText()
            //         is setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(valueInput);
            setValue(callbackArg_0);
        }
    };
    private androidx.databinding.InverseBindingListener verifyCodeandroidTextAttrChanged = new InverseBindingListener() {
        // Reverse path for the verification code: typed text reaches mCode through setCode under
        // bit 0x4.
        @Override
        public void onChange() {
            // Inverse of verifyCode.getText()
            //         is setCode((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(verifyCode);
            setCode(callbackArg_0);
        }
    };

    public ActivityChangeSingleValueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 11 slots so that index 10, the save button, fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityChangeSingleValueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, which is why onFieldChange
        // returns false. Note that toolbarTitle comes from slot 1 here, because its text is bound
        // to the title.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared on the root and the three expression-bound views after mapping has used
        // them to find those views.
        this.toolbarTitle.setTag(null);
        this.valueInput.setTag(null);
        this.verifyCode.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of every mask in executeBindings, so this single bit makes the
                // next pass refresh all views and attach both watchers.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Maps ids to setters: 10 is prompt, 15 value, 1 code and 11 title. An unknown id returns
        // false and leaves state untouched, while a non-String value for a known id fails at the
        // cast.
        if (10 == variableId) {
            setPrompt((java.lang.String) variable);
        }
        else if (15 == variableId) {
            setValue((java.lang.String) variable);
        }
        else if (1 == variableId) {
            setCode((java.lang.String) variable);
        }
        else if (11 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrompt(@Nullable java.lang.String prompt) {
        // Each setter follows the same order: store the value, set its bit under the lock, notify
        // its property id, then request a rebind. The hint changes only when that rebind runs.
        this.mPrompt = prompt;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setValue(@Nullable java.lang.String value) {
        this.mValue = value;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setCode(@Nullable java.lang.String code) {
        this.mCode = code;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String title) {
        this.mTitle = title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are taken and zeroed under the lock, so changes made while the views are being
        // written are kept for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String mViewModelGetPrompt = mPrompt;
        java.lang.String mViewModelGetValue = mValue;
        java.lang.String mViewModelGetCode = mCode;
        java.lang.String mViewModelGetTitle = mTitle;

        // Mask 0x11 is the prompt bit or full invalidation. For example, setPrompt alone leaves
        // the flags at 0x1, which passes this test but fails 0x18, 0x12 and 0x14, so only the hint
        // is updated.
        if ((dirtyFlags & 0x11L) != 0) {
            this.valueInput.setHint(mViewModelGetPrompt);
        }
        // Mask 0x18 pairs the title bit 0x8 with 0x10.
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, mViewModelGetTitle);
        }
        // Mask 0x12 pairs the value bit 0x2 with 0x10.
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueInput, mViewModelGetValue);
        }
        // The two watchers are attached only on a full invalidation, not on ordinary property
        // changes.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.valueInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, valueInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verifyCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verifyCodeandroidTextAttrChanged);
        }
        // Mask 0x14 pairs the code bit 0x4 with 0x10.
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCode, mViewModelGetCode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): prompt
        flag 1 (0x2L): value
        flag 2 (0x4L): code
        flag 3 (0x8L): title
        flag 4 (0x10L): null
    flag mapping end*/
}
