/*
 * Turns the words_list_item layout into an object holding its LinearLayout root and one required
 * child TextView. The root also serves as itemContainer, so only words needs an id lookup. inflate
 * creates the tree and passes it to bind. A missing words view raises an exception naming its id.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class WordsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, taken from the root directly rather than found by id.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView words;

  private WordsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemContainer, @NonNull TextView words) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.words = words;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.words_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordsListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById searches only beneath the root, so the root has to be taken by a cast.
      // That cast throws ClassCastException if the root is not a LinearLayout, and there is no
      // missing-id case for it.
      LinearLayout itemContainer = (LinearLayout) rootView;

      id = R.id.words;
      TextView words = ViewBindings.findChildViewById(rootView, id);
      if (words == null) {
        break missingId;
      }

      // rootView and itemContainer are passed the same view, so both fields refer to one object.
      return new WordsListItemBinding((LinearLayout) rootView, itemContainer, words);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
