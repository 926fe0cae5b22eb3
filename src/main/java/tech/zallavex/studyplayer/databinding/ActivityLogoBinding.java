/*
 * Binds the splash layout with plain view binding. inflate builds R.layout.activity_logo and hands
 * its root to bind, which looks up the two required child views and throws if either is absent.
 * The root is kept privately and exposed through getRoot.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.zallavex.studyplayer.R;


public final class ActivityLogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout logoMain;

  @NonNull
  public final ImageView splashLogo;

  private ActivityLogoBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout logoMain,
      @NonNull ImageView splashLogo) {
    this.rootView = rootView;
    this.logoMain = logoMain;
    this.splashLogo = splashLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params, then adds the
    // view itself when attachToParent is true; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLogoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of the labelled block
    // leaves id naming the first missing view. For example, if splash_logo is absent, the
    // exception message carries its resource name. The root must be a LinearLayout, or the final
    // cast fails.
    missingId: {
      id = R.id.logo_main;
      RelativeLayout logoMain = ViewBindings.findChildViewById(rootView, id);
      if (logoMain == null) {
        break missingId;
      }

      id = R.id.splash_logo;
      ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      return new ActivityLogoBinding((LinearLayout) rootView, logoMain, splashLogo);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
