/*
 * Finds each view of activity_my once and hands the references to ActivityMyBinding. The public
 * constructor asks ViewDataBinding.mapBindings to fill a 28-slot array, with sViewsWithIds placing
 * views by id in slots 5 to 27. The private constructor then casts each slot, binds the four
 * included layouts, clears the tags of the views in slots 0 to 4 and requests a rebind. The
 * currentVersion value is stored, but executeBindings reads no variable and only clears
 * mDirtyFlags.
 */
package tech.zallavex.studyplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class ActivityMyBindingImpl extends ActivityMyBinding {
    /**
     * Null, and mapBindings is also given null, because each included layout is bound by its own
     * bind method in the private constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array. The highest slot, 27 for setting, is why
     * 28 slots are requested.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero means a rebind is pending. The constructor sets it to -1, invalidateAll sets it to
     * 2, and executeBindings sets it back to 0, the last two under the instance lock.
     */
    private long mDirtyFlags;
    /**
     * mboundView4 (slot 4) and mboundView0 (slot 0, the ScrollView root) are kept only so that
     * their tags can be cleared.
     */
    private final LinearLayout mboundView4;
    private final ScrollView mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 0 to 4 have no entry in this table. They hold the root, free, basic, pro and the
        // inner LinearLayout, which is why the constructor clears exactly those tags after
        // mapping.
        sparseIntArray.put(R.id.included_free_layout, 5);
        sViewsWithIds.put(R.id.included_basic_layout, 6);
        sViewsWithIds.put(R.id.included_pro_layout, 7);
        sViewsWithIds.put(R.id.included_checkin_points_layout, 8);
        sViewsWithIds.put(R.id.my_toolbar, 9);
        sViewsWithIds.put(R.id.toolbar_title, 10);
        sViewsWithIds.put(R.id.nologin_display, 11);
        sViewsWithIds.put(R.id.picture_black, 12);
        sViewsWithIds.put(R.id.user_login, 13);
        sViewsWithIds.put(R.id.login_display, 14);
        sViewsWithIds.put(R.id.membership_center, 15);
        sViewsWithIds.put(R.id.perchase_group, 16);
        sViewsWithIds.put(R.id.perchase_title, 17);
        sViewsWithIds.put(R.id.vip_center_btn, 18);
        sViewsWithIds.put(R.id.invite, 19);
        sViewsWithIds.put(R.id.invite_group, 20);
        sViewsWithIds.put(R.id.invtite_title, 21);
        sViewsWithIds.put(R.id.invite_btn, 22);
        sViewsWithIds.put(R.id.ll_my, 23);
        sViewsWithIds.put(R.id.input_invite_code, 24);
        sViewsWithIds.put(R.id.my_order, 25);
        sViewsWithIds.put(R.id.my_collector, 26);
        sViewsWithIds.put(R.id.setting, 27);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // No view is updated; clearing the flags is what ends the pending state that
            // hasPendingBindings reports.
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
            // Any nonzero value keeps hasPendingBindings true until executeBindings runs.
            // requestRebind is called after the lock is released.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so a field change never asks for a rebind.
        return false;
    }

    @Override // tech.zallavex.studyplayer.databinding.ActivityMyBinding
    public void setCurrentVersion(String currentVersion) {
        // Only stores the value; mDirtyFlags is left unchanged and no rebind is requested.
        this.mCurrentVersion = currentVersion;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 4 is handled. Any other id returns false so the caller knows it was not
        // used. A non-String variable for id 4 throws ClassCastException.
        if (4 != variableId) {
            return false;
        }
        setCurrentVersion((String) variable);
        return true;
    }

    public ActivityMyBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 28 is one more than the highest slot index used, which is 27.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 28, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    private ActivityMyBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each cast index must match the slot the view was mapped to; for example my_toolbar is
        // slot 9 and becomes myToolbar. An include whose slot is null yields a null binding rather
        // than a call to bind.
        super(bindingComponent, view, 0, (LinearLayout) bindings[2], (LinearLayout) bindings[1], bindings[6] != null ? LayoutBasicCardBinding.bind((View) bindings[6]) : null, bindings[8] != null ? LayoutCheckinPointsBinding.bind((View) bindings[8]) : null, bindings[5] != null ? LayoutFreeCardBinding.bind((View) bindings[5]) : null, bindings[7] != null ? LayoutProCardBinding.bind((View) bindings[7]) : null, (TextView) bindings[24], (ConstraintLayout) bindings[19], (Button) bindings[22], (ConstraintLayout) bindings[20], (TextView) bindings[21], (LinearLayout) bindings[23], (LinearLayout) bindings[14], (ConstraintLayout) bindings[15], (TextView) bindings[26], (TextView) bindings[25], (Toolbar) bindings[9], (LinearLayout) bindings[11], (ConstraintLayout) bindings[16], (TextView) bindings[17], (ImageView) bindings[12], (LinearLayout) bindings[3], (TextView) bindings[27], (TextView) bindings[10], (TextView) bindings[13], (Button) bindings[18]);
        // -1 sets every flag bit until invalidateAll, at the end of this constructor, sets it to 2
        // and requests the first rebind.
        this.mDirtyFlags = -1L;
        this.basic.setTag(null);
        this.free.setTag(null);
        ScrollView scrollView = (ScrollView) bindings[0];
        this.mboundView0 = scrollView;
        scrollView.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[4];
        this.mboundView4 = linearLayout;
        linearLayout.setTag(null);
        this.pro.setTag(null);
        // Tags the root view with this binding, so a later lookup on that view finds this
        // instance.
        setRootTag(view);
        invalidateAll();
    }
}
