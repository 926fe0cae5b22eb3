/*
 * Holds typed references to the views of one movie item under a LinearLayout root: an image
 * button, three text views, a progress bar and a shapeable image view. inflate builds the tree and
 * hands it to bind. bind resolves each child by id in a fixed order and throws naming the first
 * absent one; otherwise the private constructor keeps all six views in final public fields.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for {@code R.layout.movie_item_layout}.
 */
public final class MovieItemLayoutBinding {

  private final android.widget.LinearLayout rootView;

  public final android.widget.ImageButton delete;

  public final android.widget.TextView displaySomething;

  public final android.widget.TextView moviename;

  /**
   * Looked up with R.id.progressBar, the same id constant MediaProgressDialogBinding uses. Ids are
   * app-wide, but each lookup searches only under its own root, so the two layouts do not
   * interfere.
   */
  public final android.widget.ProgressBar progressBar;

  public final android.widget.TextView status;

  public final com.google.android.material.imageview.ShapeableImageView viewIcon;

  /**
   * Only bind calls this. Three parameters are TextViews, so their order in bind's call must match
   * this list, or the text views land in the wrong fields without any compile error.
   */
  private MovieItemLayoutBinding(
      @androidx.annotation.NonNull android.widget.LinearLayout rootView,
      @androidx.annotation.NonNull android.widget.ImageButton delete,
      @androidx.annotation.NonNull android.widget.TextView displaySomething,
      @androidx.annotation.NonNull android.widget.TextView moviename,
      @androidx.annotation.NonNull android.widget.ProgressBar progressBar,
      @androidx.annotation.NonNull android.widget.TextView status,
      @androidx.annotation.NonNull com.google.android.material.imageview.ShapeableImageView viewIcon) {
    this.rootView = rootView;
    this.delete = delete;
    this.displaySomething = displaySomething;
    this.moviename = moviename;
    this.progressBar = progressBar;
    this.status = status;
    this.viewIcon = viewIcon;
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

  public static MovieItemLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps bind working on the layout root itself rather than
    // on the parent, which inflate returns when it attaches. The later addView then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.movie_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MovieItemLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Looks up every child view; throws a NullPointerException naming the first missing id.
   */
  public static MovieItemLayoutBinding bind(@androidx.annotation.NonNull View root) {
    int id;
    missingId: {
      // The first lookup; if the delete button is missing, the block exits before any other view
      // is searched, and the message names delete.
      id = R.id.delete;
      ImageButton delete = ViewBindings.findChildViewById(root, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.display_something;
      TextView displaySomething = ViewBindings.findChildViewById(root, id);
      if (displaySomething == null) {
        break missingId;
      }

      id = R.id.moviename;
      TextView moviename = ViewBindings.findChildViewById(root, id);
      if (moviename == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(root, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.view_icon;
      ShapeableImageView viewIcon = ViewBindings.findChildViewById(root, id);
      if (viewIcon == null) {
        break missingId;
      }

      return new MovieItemLayoutBinding((LinearLayout) root, delete, displaySomething, moviename, progressBar,
          status, viewIcon);
    }
    String missingName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
