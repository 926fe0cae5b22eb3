/*
 * Alternative concrete binding for activity_online_resource whose root is a ScrollView rather than
 * a LinearLayout. The id table, slot count and cast order are the same as in
 * ActivityOnlineResourceBindingImpl. mapBindings fills eight slots, and the private constructor
 * casts slots 1 to 7 into the parent's fields, keeps the ScrollView from slot 0, clears its tag
 * and requests the first rebind. With no variables and no observed fields, executeBindings only
 * clears mDirtyFlags.
 */
package tech.zallavex.studyplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class ActivityOnlineResourceBindingLandImpl extends ActivityOnlineResourceBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Same id-to-slot table as the LinearLayout variant; slot 0, the ScrollView root, has no
     * entry.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 after construction, 1 after invalidateAll and 0 after executeBindings; hasPendingBindings
     * is true while it is nonzero.
     */
    private long mDirtyFlags;
    private final ScrollView mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.resource_toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.gv_resource_category, 3);
        sViewsWithIds.put(R.id.rv_resource_recommend, 4);
        sViewsWithIds.put(R.id.tabLayout, 5);
        sViewsWithIds.put(R.id.viewPager, 6);
        sViewsWithIds.put(R.id.ad_container, 7);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // No view is updated; clearing the flags is all that ends the pending state.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Always the same value; requestRebind runs after the lock is released.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never requests a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and ignores variable, because this layout declares no variables.
        return true;
    }

    public ActivityOnlineResourceBindingLandImpl(DataBindingComponent bindingComponent, View view) {
        // 8 slots, indices 0 to 7, which match the highest slot, 7, in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    private ActivityOnlineResourceBindingLandImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The casts must match the slots; for example gv_resource_category is slot 3 and becomes
        // gvResourceCategory.
        super(bindingComponent, view, 0, (FrameLayout) bindings[7], (GridView) bindings[3], (Toolbar) bindings[1], (RecyclerView) bindings[4], (TabLayout) bindings[5], (TextView) bindings[2], (ViewPager2) bindings[6]);
        this.mDirtyFlags = -1L;
        // bindings[0] must be a ScrollView here, otherwise the cast throws ClassCastException.
        ScrollView scrollView = (ScrollView) bindings[0];
        this.mboundView0 = scrollView;
        scrollView.setTag(null);
        setRootTag(view);
        // Sets the flags to 1 and requests the first rebind.
        invalidateAll();
    }
}
