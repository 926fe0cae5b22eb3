/*
 * Turns the word_book_list_group_item layout, which has a ConstraintLayout root, into an object
 * with typed references to two required children: ivGroupOperation, an ImageView, and tvGroupDate,
 * a TextView. The inflate overloads create the tree and pass it to bind, or a caller can bind a
 * tree it already has. bind looks up each id beneath the root and throws with the resource name of
 * the first missing view. A binding is returned only when both were found.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class WordBookListGroupItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGroupOperation;

  @NonNull
  public final TextView tvGroupDate;

  private WordBookListGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGroupOperation, @NonNull TextView tvGroupDate) {
    this.rootView = rootView;
    this.ivGroupOperation = ivGroupOperation;
    this.tvGroupDate = tvGroupDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordBookListGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree: there is no parent to supply layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordBookListGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root. A non-null parent contributes only
    // layout params until addView runs, and attaching needs that non-null parent.
    View root = inflater.inflate(R.layout.word_book_list_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordBookListGroupItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // iv_group_operation is looked up first, so when both views are missing it is the one
    // reported.
    missingId: {
      id = R.id.iv_group_operation;
      // A view with this id but of another type throws ClassCastException here rather than
      // reaching the missing-id path.
      ImageView ivGroupOperation = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupOperation == null) {
        break missingId;
      }

      id = R.id.tv_group_date;
      TextView tvGroupDate = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupDate == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout root has another
      // type.
      return new WordBookListGroupItemBinding((ConstraintLayout) rootView, ivGroupOperation,
          tvGroupDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
