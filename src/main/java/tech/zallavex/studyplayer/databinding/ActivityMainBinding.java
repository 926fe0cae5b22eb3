/*
 * Declares the main screen binding for R.layout.activity_main. It holds one public, final,
 * non-null field for each of the layout's 21 views, set once by the constructor, plus static
 * factories that inflate or bind the layout. No bindable variables are declared, so the binding
 * only gives typed access to views such as the toolbar, the recycler list and the bottom sheet.
 * Every factory ends in ViewDataBinding with this layout id, and callers use the factories rather
 * than the constructor.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tech.zallavex.studyplayer.R;

public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * activityMain is the layout's root view; the implementation fills it from slot 0 of the
   * bindings array.
   */
  @NonNull
  public final RelativeLayout activityMain;

  @NonNull
  public final ConstraintLayout addLocalSource;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final ImageButton clickButton;

  @NonNull
  public final TextView descriptionCamera;

  @NonNull
  public final TextView descriptionFile;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView imageCamera;

  @NonNull
  public final ImageView imageFile;

  @NonNull
  public final ImageView imageText;

  @NonNull
  public final ConstraintLayout inputCamera;

  @NonNull
  public final ConstraintLayout inputText;

  @NonNull
  public final CoordinatorLayout layoutall;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView nameCamera;

  @NonNull
  public final TextView nameFile;

  @NonNull
  public final TextView nameText;

  /**
   * Typed only as View, so callers need a cast to use any widget-specific methods on overlay.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Stores the views the caller has already located, in parameter order; _localFieldCount tells
   * the base class how many observable fields to track.
   */
  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout activityMain, ConstraintLayout addLocalSource, FrameLayout bannerContainer,
      LinearLayout bottomSheet, ImageButton clickButton, TextView descriptionCamera,
      TextView descriptionFile, TextView descriptionText, ImageView imageCamera, ImageView imageFile,
      ImageView imageText, ConstraintLayout inputCamera, ConstraintLayout inputText,
      CoordinatorLayout layoutall, Toolbar mainToolbar, TextView nameCamera, TextView nameFile,
      TextView nameText, View overlay, RecyclerView recyclerView, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityMain = activityMain;
    this.addLocalSource = addLocalSource;
    this.bannerContainer = bannerContainer;
    this.bottomSheet = bottomSheet;
    this.clickButton = clickButton;
    this.descriptionCamera = descriptionCamera;
    this.descriptionFile = descriptionFile;
    this.descriptionText = descriptionText;
    this.imageCamera = imageCamera;
    this.imageFile = imageFile;
    this.imageText = imageText;
    this.inputCamera = inputCamera;
    this.inputText = inputText;
    this.layoutall = layoutall;
    this.mainToolbar = mainToolbar;
    this.nameCamera = nameCamera;
    this.nameFile = nameFile;
    this.nameText = nameText;
    this.overlay = overlay;
    this.recyclerView = recyclerView;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Forwards to the four-argument overload with a null binding component.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Inflates with no parent and without attaching, through the two-argument form and a null
   * component.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  /**
   * Both component-taking overloads pass this layout id to inflateInternal and forward the
   * component, which may be null.
   */
  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * Binds an existing view tree; the two-argument form casts the result, so the tree must come
   * from R.layout.activity_main.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
