/*
 * Binds the AI bottom sheet layout, rooted at a LinearLayout, to its four required child views.
 * inflate builds R.layout.layout_bottom_sheet_ai and passes its root to bind. bind finds ad_tips,
 * group, lookAd and title in that order and throws on the first one absent. The binding keeps the
 * root private behind getRoot and getRoot_2, which return the same object.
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

public final class LayoutBottomSheetAiBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adTips;

  @NonNull
  public final ConstraintLayout group;

  @NonNull
  public final ConstraintLayout lookAd;

  @NonNull
  public final TextView title;

  private LayoutBottomSheetAiBinding(@NonNull LinearLayout rootView, @NonNull TextView adTips,
      @NonNull ConstraintLayout group, @NonNull ConstraintLayout lookAd, @NonNull TextView title) {
    this.rootView = rootView;
    this.adTips = adTips;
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
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the inflated root;
    // attaching is left to addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding all four ids. The cast to LinearLayout happens only
   * after every lookup succeeded, so a missing view is reported before a wrong root type would be.
   */
  @NonNull
  public static LayoutBottomSheetAiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_tips;
      TextView adTips = ViewBindings.findChildViewById(rootView, id);
      if (adTips == null) {
        break missingId;
      }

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

      return new LayoutBottomSheetAiBinding((LinearLayout) rootView, adTips, group, lookAd, title);
    }
    // id still holds the last id tried, which is the missing one; for example, if only title is
    // absent the message ends in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
