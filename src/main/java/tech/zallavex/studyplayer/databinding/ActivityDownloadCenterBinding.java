/*
 * Declares the data-binding class for activity_download_center, holding its back button, toolbar
 * and title view. Each static factory passes control to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. The overloads without a component parameter forward null for it, and
 * ActivityDownloadCenterBindingImpl supplies the concrete subclass that looks up the views.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for activity_download_center. The three view fields are set once in the
 * constructor, and every factory below passes this layout id to ViewDataBinding.
 */
public abstract class ActivityDownloadCenterBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton downloadCenterBack;

  @NonNull
  public final Toolbar downloadCenterToolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * _localFieldCount is the number of observable fields the subclass watches and goes straight to
   * ViewDataBinding; ActivityDownloadCenterBindingImpl passes 0.
   */
  public ActivityDownloadCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton downloadCenterBack, Toolbar downloadCenterToolbar, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadCenterBack = downloadCenterBack;
    this.downloadCenterToolbar = downloadCenterToolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ActivityDownloadCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated four-argument form with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Deprecated; the three-argument overload reaches it with a null component.
   */
  @NonNull
  @Deprecated
  public static ActivityDownloadCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_download_center, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDownloadCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the (inflater, component) overload with null, which inflates without a parent
    // and does not attach.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivityDownloadCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_download_center, null, false, component);
  }

  @NonNull
  public static ActivityDownloadCenterBinding bind(@NonNull View view) {
    // The view should be the root of an activity_download_center layout, since the layout id
    // passed on is fixed.
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static ActivityDownloadCenterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException if ViewDataBinding.bind returns an object of any other binding type.
    return (ActivityDownloadCenterBinding)ViewDataBinding.bind(component, view, R.layout.activity_download_center);
  }
}
