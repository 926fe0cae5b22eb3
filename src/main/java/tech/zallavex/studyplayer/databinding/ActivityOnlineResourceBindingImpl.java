/*
 * Concrete binding for activity_online_resource with a LinearLayout root. The public constructor
 * has ViewDataBinding.mapBindings fill an 8-slot array, with sViewsWithIds placing views by id in
 * slots 1 to 7. The private constructor casts those slots into the parent's fields, keeps the root
 * from slot 0, clears its tag and requests the first rebind. There are no variables or observed
 * fields, so a rebind does nothing but clear mDirtyFlags.
 */
package tech.zallavex.studyplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class ActivityOnlineResourceBindingImpl extends ActivityOnlineResourceBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 has no entry; it is the root LinearLayout, which the constructor reads from
     * bindings[0].
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 right after construction, 1 after invalidateAll and 0 after executeBindings; any nonzero
     * value means a rebind is pending.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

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
            // No view is updated; clearing the flags is enough to end the pending state.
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
            // Sets a nonzero flag so that hasPendingBindings reports true until executeBindings
            // clears it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so nothing ever triggers a rebind from here.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled, although the value is dropped.
        return true;
    }

    public ActivityOnlineResourceBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 8 slots cover the root at index 0 and the seven ids at indices 1 to 7.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    private ActivityOnlineResourceBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Cast indices must match sViewsWithIds; for example ad_container is slot 7 and becomes
        // adContainer, the first view argument.
        super(bindingComponent, view, 0, (FrameLayout) bindings[7], (GridView) bindings[3], (Toolbar) bindings[1], (RecyclerView) bindings[4], (TabLayout) bindings[5], (TextView) bindings[2], (ViewPager2) bindings[6]);
        this.mDirtyFlags = -1L;
        // The root is taken from slot 0 and its tag is cleared once it has been mapped.
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        setRootTag(view);
        // Narrows the -1 set above to 1 and requests the first rebind.
        invalidateAll();
    }
}
