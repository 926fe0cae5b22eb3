/*
 * Resolves the views of the wordbook layout into the fields of ActivityWordbookBinding. The static
 * table gives IDs slots 1 to 7, mapBindings fills an 8-entry array from the inflated tree, and the
 * constructor casts each slot to its field. Slot 0 is the root LinearLayout, which is kept
 * privately with its tag cleared. No variables or observables are bound, so the dirty flag records
 * only whether executeBindings has run since the last invalidateAll.
 */
package tech.zallavex.studyplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class ActivityWordbookBindingImpl extends ActivityWordbookBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root and has no entry here. The count 8 given to mapBindings is
        // the highest slot, 7, plus one, so adding a view means changing both.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wordbook_toolbar, 1);
        sViewsWithIds.put(R.id.resource_title, 2);
        sViewsWithIds.put(R.id.btn_view_mode, 3);
        sViewsWithIds.put(R.id.banner_container, 4);
        sViewsWithIds.put(R.id.word_list, 5);
        sViewsWithIds.put(R.id.grouped_word_list, 6);
        sViewsWithIds.put(R.id.tv_prompt, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityWordbookBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings places each view listed in sViewsWithIds at its slot in an array of 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityWordbookBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass's parameter order, not the slot order: slot 4, the
        // banner container, comes first, and slot 1, the toolbar, comes last.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ExpandableListView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view, so it can be found from that view later.
        setRootTag(root);
        // Marks the one dirty bit and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces any flags with bit 0, which belongs to no variable, before the rebind request.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
