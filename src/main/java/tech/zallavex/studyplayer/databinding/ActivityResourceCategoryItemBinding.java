/*
 * Wraps the resource-category item layout, a ConstraintLayout holding a card with title and
 * subtitle texts. Both inflate methods end in bind, which finds each required child by id and
 * throws a NullPointerException naming the first one missing.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityResourceCategoryItemBinding {
  private final ConstraintLayout rootView;

  public final CardView cardView;

  public final TextView tvSubtitle;

  public final TextView tvTitle;

  private ActivityResourceCategoryItemBinding(ConstraintLayout rootView,
      CardView cardView, TextView tvSubtitle, TextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityResourceCategoryItemBinding inflate(LayoutInflater inflater) {
    // Inflates detached with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  public static ActivityResourceCategoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false returns the item view itself. It is added by hand only when attachToParent is
    // set, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_resource_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityResourceCategoryItemBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so the failure path can resolve the resource name of
    // whichever view was not found.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast fails if the bound root is not a ConstraintLayout.
      return new ActivityResourceCategoryItemBinding((ConstraintLayout) rootView, cardView,
          tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
