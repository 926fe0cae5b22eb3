/*
 * Keeps the inviteCodeData string and the inviteCode text input in step in both directions, using
 * two dirty bits. setInviteCodeData sets bit 0x1 and requests a rebind. invalidateAll sets bit 0x2
 * for a full refresh. executeBindings snapshots and clears the bits, writes the text when either
 * bit is set, and installs the text watcher only on a full refresh. The watcher sends typed text
 * back through the setter.
 */
package tech.zallavex.studyplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

public class ActivityInputInviteCodeBindingImpl extends ActivityInputInviteCodeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root and slot 1 is the bound input; slots 2 to 6 are views that have ids but
     * no bound expressions.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input_invitecode_toolbar, 2);
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.toolbar_title, 4);
        sViewsWithIds.put(R.id.tilInviteCode, 5);
        sViewsWithIds.put(R.id.btnConfirm, 6);
    }
    // Two-way binding: pushes the edited text back into the bound variable
    private InverseBindingListener inviteCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
          // Reads the typed text and stores it through setInviteCodeData; setText in
          // executeBindings skips unchanged text, so this does not loop.
          String callbackArg_0 = TextViewBindingAdapter.getTextString(inviteCode);
          ActivityInputInviteCodeBindingImpl binding = ActivityInputInviteCodeBindingImpl.this;
          if (binding != null) {
              binding.setInviteCodeData(callbackArg_0);
          }
        }
    };
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityInputInviteCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the bound input, and the five id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityInputInviteCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the bindings indexes must match the parent constructor's parameter order.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[3]
            , (MaterialButton) bindings[6]
            , (Toolbar) bindings[2]
            , (TextInputEditText) bindings[1]
            , (TextInputLayout) bindings[5]
            , (TextView) bindings[4]
            );
        // Clears the tags mapBindings used to find the root and the bound input.
        this.inviteCode.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first pass, which both fills the input and attaches the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 is enough for a full refresh because the text mask 0x3 also covers
                // it.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5, the id the setter reports through notifyPropertyChanged, is
        // accepted; any other id returns false.
        if (5 == variableId) {
            setInviteCodeData((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInviteCodeData(@Nullable String InviteCodeData) {
        this.mInviteCodeData = InviteCodeData;
        synchronized(this) {
            // Bit 0x1 alone rewrites the text without reinstalling the watcher.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps a concurrent setter's bit for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String mInviteCodeData = this.mInviteCodeData;
        // 0x3 covers both bits: after setInviteCodeData only, 0x1 & 0x3 is non-zero; after
        // invalidateAll, 0x2 & 0x3 is non-zero.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.inviteCode, mInviteCodeData);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The watcher persists on the view, so it is set only on a full refresh.
            TextViewBindingAdapter.setTextWatcher(this.inviteCode, null, null, null, inviteCodeandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inviteCodeData
        flag 1 (0x2L): null
    flag mapping end*/
}
