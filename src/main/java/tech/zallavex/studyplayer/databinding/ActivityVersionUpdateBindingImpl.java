/*
 * Concrete binding for activity_version_update that keeps two TextViews in step with the version
 * and updateContent variables through a three-bit dirty mask. Each setter stores its value, sets
 * its own bit and requests a rebind. executeBindings then takes and clears the mask under the lock
 * and rewrites only the TextViews whose bit, or the full-refresh bit 0x4, is set. Because the
 * constructor calls invalidateAll, the first pass writes both texts even if no setter has run.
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

public class ActivityVersionUpdateBindingImpl extends ActivityVersionUpdateBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the five views with ids are keyed here; slots 1 and 2, the two bound TextViews, are
        // not in this map.
        sViewsWithIds.put(R.id.version_update_toolbar, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.toolbar_title, 5);
        sViewsWithIds.put(R.id.btn_update, 6);
        sViewsWithIds.put(R.id.update_content_parent, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityVersionUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 slots are 0 for the root, 1 and 2 for the bound TextViews, and 3 to 7 for the ids
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityVersionUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, so the first pass updates both TextViews.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Both checks in executeBindings include 0x4, so this forces a full refresh.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 and 12 are the property ids that setVersion and setUpdateContent also send; any other
        // id leaves variableSet false.
        if (17 == variableId) {
            // A value that is not a String throws ClassCastException here.
            setVersion((java.lang.String) variable);
        }
        else if (12 == variableId) {
            setUpdateContent((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUpdateContent(@Nullable java.lang.String UpdateContent) {
        this.mUpdateContent = UpdateContent;
        synchronized(this) {
            // OR keeps bits that are already pending, so setting both variables before a pass
            // updates both views in one executeBindings.
            mDirtyFlags |= 0x2L;
        }
        // property id of updateContent
        notifyPropertyChanged(12);
        // Schedules a binding pass instead of writing the text immediately.
        super.requestRebind();
    }

    @Override
    public void setVersion(@Nullable java.lang.String Version) {
        this.mVersion = Version;
        synchronized(this) {
            // Bit 0x1 marks version as changed.
            mDirtyFlags |= 0x1L;
        }
        // property id of version
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags together under the lock means a setter that runs during
        // this pass sets a fresh bit and gets a later pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the flags are taken, so the values are at least as new as the
        // bits seen.
        java.lang.String version = mVersion;
        java.lang.String updateContent = mUpdateContent;

        // 0x5 is the version bit 0x1 plus the full-refresh bit 0x4. For example, after only
        // setVersion the mask is 0x1: 0x1 & 0x5 = 0x1, so this runs, while 0x1 & 0x6 = 0, so the
        // updateContent view is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, version);
        }
        // 0x6 is the updateContent bit 0x2 plus the full-refresh bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, updateContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): version
        flag 1 (0x2L): updateContent
        flag 2 (0x4L): null
    flag mapping end*/
}
