/*
 * Concrete binding for activity_exchange_history with no layout variables. mapBindings fills an
 * eight-slot array: slot 0 is the root LinearLayout and slots 1 to 7 are the ids in the static
 * map. The constructor passes those seven views to the parent class in the order its parameters
 * expect. After that it only tracks one dirty flag, which invalidateAll sets and executeBindings
 * clears.
 */
package tech.zallavex.studyplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class ActivityExchangeHistoryBindingImpl extends ActivityExchangeHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers follow the ids' order in the layout rather than field names; for example,
        // the toolbar is 1 and no_data_container is 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.history_exchange_toolbar, 1);
        sViewsWithIds.put(R.id.history_back, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.horizontal_divider, 4);
        sViewsWithIds.put(R.id.exchange_record_container, 5);
        sViewsWithIds.put(R.id.exchange_history_recyclerView, 6);
        sViewsWithIds.put(R.id.no_data_container, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityExchangeHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root plus the seven mapped ids, so indices 0 to 7 are valid below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityExchangeHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks a slot to fit the parent's alphabetical parameters: bindings[6] is the
        // recycler view, while bindings[1] is the toolbar even though it is the fourth argument.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[6]
            , (ScrollView) bindings[5]
            , (ImageButton) bindings[2]
            , (Toolbar) bindings[1]
            , (View) bindings[4]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 1, so a rebind is pending until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // Stores nothing; with no variables, any id and value yield true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered, so nothing is rebound on
        // change.
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to evaluate, so executing the bindings just clears the pending
        // flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
