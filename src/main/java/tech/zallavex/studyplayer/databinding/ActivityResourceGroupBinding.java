/*
 * Exposes the views of the activity_resource_group layout as public final fields and offers static
 * ways to inflate that layout or attach to one already inflated. Every static entry point ends in
 * ViewDataBinding.bind or ViewDataBinding.inflateInternal with R.layout.activity_resource_group,
 * and the result is cast to this type. The fields are filled only through the constructor, which a
 * concrete subclass calls with views it has already looked up. The overloads not marked deprecated
 * supply a null component and, where none is given, a null root with no attaching.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityResourceGroupBinding extends ViewDataBinding {

  public final FrameLayout adContainer;

  public final ImageButton btnBack;

  public final Toolbar groupToolbar;

  public final ImageView ivFavorite;

  public final ShapeableImageView ivGroupIcon;

  public final RecyclerView rvResource;

  public final TextView tvGroupResourceDownloadNum;

  public final TextView tvGroupResourceNum;

  public final TextView tvGroupTitle;

  /**
   * Receives views the subclass has already found. _localFieldCount goes to ViewDataBinding as the
   * number of observable fields it should track.
   */
  public ActivityResourceGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, ImageButton btnBack, Toolbar groupToolbar, ImageView ivFavorite,
      ShapeableImageView ivGroupIcon, RecyclerView rvResource, TextView tvGroupResourceDownloadNum,
      TextView tvGroupResourceNum, TextView tvGroupTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.btnBack = btnBack;
    this.groupToolbar = groupToolbar;
    this.ivFavorite = ivFavorite;
    this.ivGroupIcon = ivGroupIcon;
    this.rvResource = rvResource;
    this.tvGroupResourceDownloadNum = tvGroupResourceDownloadNum;
    this.tvGroupResourceNum = tvGroupResourceNum;
    this.tvGroupTitle = tvGroupTitle;
  }

  @Deprecated
  public static ActivityResourceGroupBinding bind(View view,
      Object component) {
    // The cast assumes the view tree belongs to activity_resource_group, since that layout id is
    // what the lookup is keyed on.
    return (ActivityResourceGroupBinding)ViewDataBinding.bind(component, view, R.layout.activity_resource_group);
  }

  @Deprecated
  public static ActivityResourceGroupBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with a null parent and attach set to false, so the new root is not attached
    // anywhere.
    return (ActivityResourceGroupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_resource_group, null, false, component);
  }

  public static ActivityResourceGroupBinding bind(View view) {
    // Passes a null component, which the two-argument overload forwards unchanged to ViewDataBinding.bind.
    return bind(view, null);
  }

  @Deprecated
  public static ActivityResourceGroupBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ActivityResourceGroupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_resource_group, root, attachToRoot, component);
  }

  public static ActivityResourceGroupBinding inflate(LayoutInflater inflater) {
    // The two-argument call resolves to the deprecated (LayoutInflater, Object) overload. Here
    // null is the component, and the layout is inflated with no parent.
    return inflate(inflater, null);
  }

  public static ActivityResourceGroupBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }
}
