/*
 * Turns the wordbook_list_item layout, whose root is a ConstraintLayout, into an object with typed
 * references to three required children: an ImageView, operation, and two TextViews, time and
 * word. inflate builds the tree and passes it to bind, which can also be called directly. bind
 * searches beneath the root for each id in turn and throws with the resource name of the first one
 * absent. Any binding returned therefore has all three views set.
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

public final class WordbookListItemBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns it as a ConstraintLayout so callers do not need to
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView operation;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView word;

  private WordbookListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView operation, @NonNull TextView time, @NonNull TextView word) {
    this.rootView = rootView;
    this.operation = operation;
    this.time = time;
    this.word = word;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordbookListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent is passed, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordbookListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the false flag, inflate returns the layout root instead of the parent. addView attaches
    // it afterwards only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wordbook_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordbookListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order operation, time, word decides which id is named when several are missing; for
    // example, missing time and word reports time.
    missingId: {
      id = R.id.operation;
      ImageView operation = ViewBindings.findChildViewById(rootView, id);
      if (operation == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.word;
      TextView word = ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if wordbook_list_item's root is
      // some other type.
      return new WordbookListItemBinding((ConstraintLayout) rootView, operation, time, word);
    }
    // The exception message carries the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
