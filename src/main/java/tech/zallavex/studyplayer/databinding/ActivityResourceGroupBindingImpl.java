/*
 * Concrete binding for activity_resource_group that maps the layout's views into a fixed array and
 * hands them to the base constructor. It tracks one dirty bit that never leads to a view update.
 * The public constructor calls mapBindings once. The private one casts each slot to its view type,
 * clears the root's tag and registers itself on the root. invalidateAll, hasPendingBindings and
 * executeBindings share mDirtyFlags under the instance lock.
 */
package tech.zallavex.studyplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class ActivityResourceGroupBindingImpl extends ActivityResourceGroupBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 holds the root layout, so ids use
   * 1 through 9 and the array size passed to mapBindings is 10.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.group_toolbar, 1);
    sViewsWithIds.put(R.id.btn_back, 2);
    sViewsWithIds.put(R.id.iv_group_icon, 3);
    sViewsWithIds.put(R.id.tv_group_title, 4);
    sViewsWithIds.put(R.id.tv_group_resource_num, 5);
    sViewsWithIds.put(R.id.tv_group_resource_download_num, 6);
    sViewsWithIds.put(R.id.iv_favorite, 7);
    sViewsWithIds.put(R.id.rv_resource, 8);
    sViewsWithIds.put(R.id.ad_container, 9);
  }
  /**
   * Starts with every bit set, so hasPendingBindings reports true before the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;

  private final LinearLayout mboundView0;

  public ActivityResourceGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivityResourceGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's order, not slot order. For example, adContainer
    // comes first and takes bindings[9] because ad_container maps to 9.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[9]
        , (ImageButton) bindings[2]
        , (Toolbar) bindings[1]
        , (ImageView) bindings[7]
        , (ShapeableImageView) bindings[3]
        , (RecyclerView) bindings[8]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind, so executeBindings runs once after
    // construction.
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
  public boolean setVariable(int variableId, Object variable)  {
      // This class holds no variable fields, so nothing is stored and every id is reported as
      // handled.
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only clears the dirty bits, since no view here takes a bound value.
      mDirtyFlags = 0;
    }
  }
}
