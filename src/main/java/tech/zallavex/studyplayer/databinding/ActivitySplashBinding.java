/*
 * Holds the ten child views of the activity_splash layout and its FrameLayout root, each found by
 * id. inflate always inflates detached, adds the root to the parent itself only when asked, and
 * hands the root to bind. bind looks each view up in a fixed order. It either returns an instance
 * with every field non-null or throws for the first id that is missing.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class ActivitySplashBinding {

  /**
   * Returned by both getRoot and getRoot_2. It is the inflated root itself, not one of the
   * looked-up children.
   */
  private final FrameLayout rootView;

  public final Button isAdValidButton;

  public final TextView preloadView;

  public final FrameLayout splashContainer;

  public final ImageView splashHolder;

  public final Button splashLoadAdClose;

  public final Button splashLoadAdDisplay;

  public final LinearLayout splashLoadAdOnly;

  public final Button splashLoadAdRefresh;

  public final TextView splashLoadAdStatus;

  public final RelativeLayout splashMain;

  private ActivitySplashBinding(FrameLayout rootView, Button isAdValidButton,
      TextView preloadView, FrameLayout splashContainer,
      ImageView splashHolder, Button splashLoadAdClose,
      Button splashLoadAdDisplay, LinearLayout splashLoadAdOnly,
      Button splashLoadAdRefresh, TextView splashLoadAdStatus,
      RelativeLayout splashMain) {
    this.rootView = rootView;
    this.isAdValidButton = isAdValidButton;
    this.preloadView = preloadView;
    this.splashContainer = splashContainer;
    this.splashHolder = splashHolder;
    this.splashLoadAdClose = splashLoadAdClose;
    this.splashLoadAdDisplay = splashLoadAdDisplay;
    this.splashLoadAdOnly = splashLoadAdOnly;
    this.splashLoadAdRefresh = splashLoadAdRefresh;
    this.splashLoadAdStatus = splashLoadAdStatus;
    this.splashMain = splashMain;
  }

  /**
   * Same object as getRoot_2, widened to View.
   */
  public View getRoot() {
    return getRoot_2();
  }
  public FrameLayout getRoot_2() {
    return rootView;
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Attaching happens below only when attachToParent is
    // true, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySplashBinding bind(View rootView) {
        int id;
    // Each step assigns id before its lookup, so when a break exits the block, id still names the
    // view that was not found. For example, if splash_holder is missing, the message names
    // splash_holder and the six lookups after it never run.
    missingId: {
      id = R.id.is_ad_valid_button;
      Button isAdValidButton = ViewBindings.findChildViewById(rootView, id);
      if (isAdValidButton == null) {
        break missingId;
      }

      id = R.id.preload_view;
      TextView preloadView = ViewBindings.findChildViewById(rootView, id);
      if (preloadView == null) {
        break missingId;
      }

      id = R.id.splash_container;
      FrameLayout splashContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashContainer == null) {
        break missingId;
      }

      id = R.id.splash_holder;
      ImageView splashHolder = ViewBindings.findChildViewById(rootView, id);
      if (splashHolder == null) {
        break missingId;
      }

      id = R.id.splash_load_ad_close;
      Button splashLoadAdClose = ViewBindings.findChildViewById(rootView, id);
      if (splashLoadAdClose == null) {
        break missingId;
      }

      id = R.id.splash_load_ad_display;
      Button splashLoadAdDisplay = ViewBindings.findChildViewById(rootView, id);
      if (splashLoadAdDisplay == null) {
        break missingId;
      }

      id = R.id.splash_load_ad_only;
      LinearLayout splashLoadAdOnly = ViewBindings.findChildViewById(rootView, id);
      if (splashLoadAdOnly == null) {
        break missingId;
      }

      id = R.id.splash_load_ad_refresh;
      Button splashLoadAdRefresh = ViewBindings.findChildViewById(rootView, id);
      if (splashLoadAdRefresh == null) {
        break missingId;
      }

      id = R.id.splash_load_ad_status;
      TextView splashLoadAdStatus = ViewBindings.findChildViewById(rootView, id);
      if (splashLoadAdStatus == null) {
        break missingId;
      }

      id = R.id.splash_main;
      RelativeLayout splashMain = ViewBindings.findChildViewById(rootView, id);
      if (splashMain == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a FrameLayout. A different root throws
      // ClassCastException instead of the missing-view error.
      return new ActivitySplashBinding((FrameLayout) rootView, isAdValidButton, preloadView,
          splashContainer, splashHolder, splashLoadAdClose, splashLoadAdDisplay, splashLoadAdOnly,
          splashLoadAdRefresh, splashLoadAdStatus, splashMain);
    }
    // Reached only through a break, so id is always the failed lookup's id. getResourceName turns
    // it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
