/*
 * Concrete binding for the activity_checkin_history layout that only locates views and holds no
 * bound variables. The public constructor runs mapBindings over the root to fill a ten-slot array:
 * slot 0 holds the root RelativeLayout, and slots 1 to 9 hold the views listed in the static id
 * table. The private constructor casts each slot to the type the parent expects. mDirtyFlags
 * records a pending rebind: invalidateAll sets it and requests a rebind, and executeBindings, with
 * no expressions to evaluate, only clears it.
 */
package tech.zallavex.studyplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class ActivityCheckinHistoryBindingImpl extends ActivityCheckinHistoryBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to an array slot, and each slot must match the index the private
     * constructor reads; for example, history_calendarView goes to slot 9 and arrives as
     * (MaterialCalendarView) views[9].
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.history_checkin_points_toolbar, 1);
        sparseIntArray.put(R.id.history_back, 2);
        sparseIntArray.put(R.id.toolbar_title, 3);
        sparseIntArray.put(R.id.history_group, 4);
        sparseIntArray.put(R.id.cumulative_checkin_days, 5);
        sparseIntArray.put(R.id.vertical_divider, 6);
        sparseIntArray.put(R.id.current_streak_days, 7);
        sparseIntArray.put(R.id.horizontal_divider, 8);
        sparseIntArray.put(R.id.history_calendarView, 9);
    }

    public ActivityCheckinHistoryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // The count of 10 covers the root plus the nine ids, and null means there are no included
        // layouts.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, sViewsWithIds));
    }

    private ActivityCheckinHistoryBindingImpl(DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, 0, (TextView) views[5], (TextView) views[7], (ImageButton) views[2], (MaterialCalendarView) views[9], (Toolbar) views[1], (ConstraintLayout) views[4], (View) views[8], (TextView) views[3], (View) views[6]);
        this.mDirtyFlags = -1L;
        RelativeLayout relativeLayout = (RelativeLayout) views[0];
        this.mboundView0 = relativeLayout;
        // Clears the root's tag, which data binding reads while mapping views; setRootTag then
        // records this binding on the root view.
        relativeLayout.setTag(null);
        setRootTag(view);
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
