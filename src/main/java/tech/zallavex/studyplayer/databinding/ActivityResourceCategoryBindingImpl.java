/*
 * Fills the resource-category binding by mapping its six views into slots: the LinearLayout root
 * at 0, and the toolbar, back button, title, tab strip and pager at 1 to 5 through sViewsWithIds.
 * There are no bound variables, so the dirty flag only records that a pass is pending, and
 * executeBindings just clears it.
 */
package tech.zallavex.studyplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class ActivityResourceCategoryBindingImpl extends ActivityResourceCategoryBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.category_toolbar, 1);
    sViewsWithIds.put(R.id.btn_back, 2);
    sViewsWithIds.put(R.id.tv_resource_category_title, 3);
    sViewsWithIds.put(R.id.tl_tag, 4);
    sViewsWithIds.put(R.id.vp_tag_page, 5);
  }

  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityResourceCategoryBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The six slots match the root plus the five ids registered in the static block.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityResourceCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass constructor's order, not slot order; btnBack, for example,
    // is slot 2 but comes first.
    super(bindingComponent, root, 0
        , (ImageButton) bindings[2]
        , (Toolbar) bindings[1]
        , (TabLayout) bindings[4]
        , (TextView) bindings[3]
        , (ViewPager2) bindings[5]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Overwrites the initial -1 with 0x1, so hasPendingBindings reports true until the first
    // executeBindings.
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
    // This binding has no variables, so nothing is stored and true is returned for every id.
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
}
