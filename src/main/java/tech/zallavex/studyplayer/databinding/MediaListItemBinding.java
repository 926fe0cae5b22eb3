/*
 * Gives typed access to the views of one media list row: a text view, a shapeable image view and a
 * radio button, all under a LinearLayout root. inflate builds the row, and bind resolves the three
 * children by id, throwing as soon as one is missing. Otherwise the private constructor stores
 * them.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for {@code R.layout.media_list_item}.
 */
public final class MediaListItemBinding {

  /**
   * bind casts the root to LinearLayout, so a root of any other class fails with
   * ClassCastException rather than the missing-view message.
   */
  private final android.widget.LinearLayout rootView;

  public final android.widget.TextView fileNameTextView;

  public final com.google.android.material.imageview.ShapeableImageView fileTypeImageView;

  public final android.widget.RadioButton itemRadio;

  private MediaListItemBinding(
      @androidx.annotation.NonNull android.widget.LinearLayout rootView,
      @androidx.annotation.NonNull android.widget.TextView fileNameTextView,
      @androidx.annotation.NonNull com.google.android.material.imageview.ShapeableImageView fileTypeImageView,
      @androidx.annotation.NonNull android.widget.RadioButton itemRadio) {
    this.rootView = rootView;
    this.fileNameTextView = fileNameTextView;
    this.fileTypeImageView = fileTypeImageView;
    this.itemRadio = itemRadio;
  }

  public View getRoot() {
    return getRoot_2();
  }

  /**
   * The root view of this layout, typed as its layout class.
   */
  public android.widget.LinearLayout getRoot_2() {
    return rootView;
  }

  public static MediaListItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with a real parent and attachToParent false, the row gets layout
    // parameters fitting that parent, but adding it is left to the caller.
    View root = inflater.inflate(R.layout.media_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MediaListItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Looks up every child view; throws a NullPointerException naming the first missing id.
   */
  public static MediaListItemBinding bind(@androidx.annotation.NonNull View root) {
    // Lookups run in the order fileNameTextView, fileTypeImageView, item_radio. If both the image
    // view and the radio button are absent, id holds R.id.fileTypeImageView at the break, and only
    // that one is named.
    int id;
    missingId: {
      id = R.id.fileNameTextView;
      TextView fileNameTextView = ViewBindings.findChildViewById(root, id);
      if (fileNameTextView == null) {
        break missingId;
      }

      id = R.id.fileTypeImageView;
      ShapeableImageView fileTypeImageView = ViewBindings.findChildViewById(root, id);
      if (fileTypeImageView == null) {
        break missingId;
      }

      id = R.id.item_radio;
      RadioButton itemRadio = ViewBindings.findChildViewById(root, id);
      if (itemRadio == null) {
        break missingId;
      }

      return new MediaListItemBinding((LinearLayout) root, fileNameTextView, fileTypeImageView, itemRadio);
    }
    String missingName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
