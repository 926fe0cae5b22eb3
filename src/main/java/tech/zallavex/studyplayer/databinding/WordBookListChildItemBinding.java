/*
 * Turns the word_book_list_child_item layout, whose root is a ConstraintLayout, into an object
 * with typed references to two required children, an ImageView and a TextView. inflate creates the
 * tree and passes it to bind, which can also be called directly on an existing root. bind finds
 * each child by id beneath the root and throws with the resource name of the first one missing. A
 * constructed binding therefore never holds a null child.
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

public final class WordBookListChildItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a ConstraintLayout, so callers can treat it as one without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvWord;

  private WordBookListChildItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMore, @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordBookListChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving the root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordBookListChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the layout root; attaching, when asked, is done
    // afterwards with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.word_book_list_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordBookListChildItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // iv_more is checked before tv_word, so if both are absent the error names iv_more.
    missingId: {
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new WordBookListChildItemBinding((ConstraintLayout) rootView, ivMore, tvWord);
    }
    // getResourceName returns the full package:type/entry name, and throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
