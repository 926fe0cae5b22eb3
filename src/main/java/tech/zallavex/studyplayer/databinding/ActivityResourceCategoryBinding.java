/*
 * Declares the view fields for the resource-category screen: a back button and a title inside a
 * toolbar, a TabLayout and a ViewPager2. It holds no variables. Each static inflate and bind
 * method delegates to ViewDataBinding with the activity_resource_category layout, so callers get a
 * binding whose fields are already filled.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityResourceCategoryBinding extends ViewDataBinding {

  public final ImageButton btnBack;

  public final Toolbar categoryToolbar;

  public final TabLayout tlTag;

  public final TextView tvResourceCategoryTitle;

  public final ViewPager2 vpTagPage;

  /**
   * Receives views already located by a subclass and stores them in the public fields without
   * checking any of them for null.
   */
  public ActivityResourceCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnBack, Toolbar categoryToolbar, TabLayout tlTag,
      TextView tvResourceCategoryTitle, ViewPager2 vpTagPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.categoryToolbar = categoryToolbar;
    this.tlTag = tlTag;
    this.tvResourceCategoryTitle = tvResourceCategoryTitle;
    this.vpTagPage = vpTagPage;
  }

  public static ActivityResourceCategoryBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The null component routes to the deprecated overload, which performs the inflation.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ActivityResourceCategoryBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast assumes inflateInternal returns a binding of this type for this layout.
    return (ActivityResourceCategoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_resource_category, root, attachToRoot, component);
  }

  public static ActivityResourceCategoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  @Deprecated
  public static ActivityResourceCategoryBinding inflate(LayoutInflater inflater,
      Object component) {
    return (ActivityResourceCategoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_resource_category, null, false, component);
  }

  public static ActivityResourceCategoryBinding bind(View view) {
    return bind(view, null);
  }

  @Deprecated
  public static ActivityResourceCategoryBinding bind(View view, Object component) {
    // Binds an existing view of this layout instead of inflating a new one.
    return (ActivityResourceCategoryBinding)ViewDataBinding.bind(component, view, R.layout.activity_resource_category);
  }
}
