/*
 * Concrete binding for activity_collector with no bound variables: it locates views once and keeps
 * no data. The public constructor has mapBindings fill a seven-slot array, with slot 0 holding the
 * root LinearLayout and slots 1 to 6 holding the ids from the static table. The private
 * constructor casts those slots in the parent's parameter order. invalidateAll marks mDirtyFlags
 * and requests a rebind, and executeBindings only clears the flag, which is all that
 * hasPendingBindings reports.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class ActivityCollectorBindingImpl extends ActivityCollectorBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id to a slot, and the slots must agree with the private constructor; for example,
     * ll_no_data_container at 6 arrives as (LinearLayout) views[6].
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.collector_toolbar, 1);
        sparseIntArray.put(R.id.collector_back, 2);
        sparseIntArray.put(R.id.toolbar_title, 3);
        sparseIntArray.put(R.id.ns_favorite_resource_groups_container, 4);
        sparseIntArray.put(R.id.rv_favorite_resource_groups, 5);
        sparseIntArray.put(R.id.ll_no_data_container, 6);
    }

    public ActivityCollectorBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // The count of 7 covers the root plus six ids, and null means there are no included
        // layouts.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, sViewsWithIds));
    }

    private ActivityCollectorBindingImpl(DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, 0, (ImageButton) views[2], (Toolbar) views[1], (LinearLayout) views[6], (NestedScrollView) views[4], (RecyclerView) views[5], (TextView) views[3]);
        this.mDirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) views[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        setRootTag(view);
        // The root's mapping tag has been cleared and this binding stored on the root;
        // invalidateAll then schedules the first pass.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
