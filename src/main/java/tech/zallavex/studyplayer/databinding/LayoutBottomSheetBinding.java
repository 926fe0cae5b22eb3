/*
 * Binds layout_bottom_sheet, rooted at a LinearLayout, to its group, lookAd and title views, the
 * same way as the AI sheet binding but without an ad_tips view. inflate hands the new root to
 * bind. bind looks the three ids up in that order and throws NullPointerException naming the first
 * missing one.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutBottomSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout group;

  @NonNull
  public final ConstraintLayout lookAd;

  @NonNull
  public final TextView title;

  private LayoutBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout group, @NonNull ConstraintLayout lookAd,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.group = group;
    this.lookAd = lookAd;
    this.title = title;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public LinearLayout getRoot_2() {
    // Returns the root with its concrete LinearLayout type; getRoot returns this same object as a
    // View.
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below by addView, so
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.layout_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group;
      ConstraintLayout group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.lookAd;
      ConstraintLayout lookAd = ViewBindings.findChildViewById(rootView, id);
      if (lookAd == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Cast only after all three views were found; a root that holds the ids but is not a
      // LinearLayout throws ClassCastException here.
      return new LayoutBottomSheetBinding((LinearLayout) rootView, group, lookAd, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
