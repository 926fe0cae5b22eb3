/*
 * Keeps the dialog's title and content strings in step with their two text views, in both
 * directions. setTitle and setContent store the value, set a dirty bit, notify listeners and
 * request a rebind. executeBindings then writes only the dirty values into the views, and on a
 * full invalidate it also installs the text watchers. When a text view's text changes, its watcher
 * reads the text and calls the matching setter, which sets the bit again for the next pass.
 */
package tech.zallavex.studyplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

public class DialogAlertExBindingImpl extends DialogAlertExBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The buttons take slots 3 and 4. Title and content take slots 1 and 2 without entries
        // here; the constructor clears their tags after mapping.
        sViewsWithIds.put(R.id.btn_negative, 3);
        sViewsWithIds.put(R.id.btn_positive, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Reads tvContent's current text as a String and passes it to setContent, which sets bit 0x1
     * and requests a rebind.
     */
    private InverseBindingListener tvContentandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mContent: the edited text is written back into mContent
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvContent);
            DialogAlertExBindingImpl binding = DialogAlertExBindingImpl.this;
            if (binding != null) {
                binding.setContent(callbackArg_0);
            }
        }
    };
    /**
     * Does the same for tvTitle, passing its text to setTitle, which sets bit 0x2.
     */
    private InverseBindingListener tvTitleandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mTitle: the edited text is written back into mTitle
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvTitle);
            DialogAlertExBindingImpl binding = DialogAlertExBindingImpl.this;
            if (binding != null) {
                binding.setTitle(callbackArg_0);
            }
        }
    };

    public DialogAlertExBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 5 is the highest slot, 4, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogAlertExBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass's parameters: negative button (slot 3), positive button
        // (slot 4), content (slot 2), title (slot 1).
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags of the two text views that carry bindings, as was done for the root.
        this.tvContent.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 belongs to no variable, but it falls within both masks, 0x5 and 0x6, in
                // executeBindings. A full invalidate therefore rewrites both texts and installs
                // both watchers again.
                mDirtyFlags = 0x4L;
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
    public void setContent(@Nullable String content) {
        this.mContent = content;
        synchronized(this) {
            // Bit 0x1 selects the content write in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // 3 is the same ID that setVariable routes to setContent.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 11 is the same ID that setVariable routes to setTitle.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setContent((java.lang.String) variable);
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A setter called during the pass then sets new
        // bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the lock is released, so a value set in between may be written
        // now and again on the next pass.
        java.lang.String content = mContent;
        java.lang.String title = mTitle;

        // 0x5 means the content bit or the full-invalidate bit. After only setTitle the flags are
        // 0x2; then 0x2 & 0x5 is 0 and content is skipped, 0x2 & 0x6 is 0x2 and the title is
        // written, and 0x2 & 0x4 is 0 so the watchers are left as they are.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.tvContent, content);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only on a full invalidate. The before and on callbacks are null, so each
            // watcher acts only through the listener.
            TextViewBindingAdapter.setTextWatcher(this.tvContent, null, null, null, tvContentandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvTitle, null, null, null, tvTitleandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }
    /**
     * Starts with all bits set. The constructor's call to invalidateAll replaces this with 0x4
     * before the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mContent
        flag 1 (0x2L): mTitle
        flag 2 (0x4L): null
    flag mapping end*/
}
