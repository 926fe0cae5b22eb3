/*
 * Wraps the views of the media progress dialog layout: a ConstraintLayout holding a title, an info
 * text, a progress bar and a progress text. inflate creates the tree, and bind looks up the four
 * children by id, reporting the first missing one by name. The private constructor then stores
 * them in final public fields.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for {@code R.layout.media_progress_dialog}.
 */
public final class MediaProgressDialogBinding {

  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * The constructor sets each public field once from a lookup that bind has already checked, so
   * callers can use the fields without null tests.
   */
  public final android.widget.TextView infoText;

  public final android.widget.ProgressBar progressBar;

  public final android.widget.TextView progressText;

  public final android.widget.TextView title;

  private MediaProgressDialogBinding(
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.TextView infoText,
      @androidx.annotation.NonNull android.widget.ProgressBar progressBar,
      @androidx.annotation.NonNull android.widget.TextView progressText,
      @androidx.annotation.NonNull android.widget.TextView title) {
    this.rootView = rootView;
    this.infoText = infoText;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.title = title;
  }

  public View getRoot() {
    return getRoot_2();
  }

  /**
   * The root view of this layout, typed as its layout class.
   */
  public androidx.constraintlayout.widget.ConstraintLayout getRoot_2() {
    return rootView;
  }

  public static MediaProgressDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout parameters; attaching, when asked
    // for, is a separate addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.media_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MediaProgressDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Looks up every child view; throws a NullPointerException naming the first missing id.
   */
  public static MediaProgressDialogBinding bind(@androidx.annotation.NonNull View root) {
    int id;
    missingId: {
      // Checks run infoText, progressBar, progressText, title. If title and progressBar are both
      // missing, the block breaks at progressBar and the message names only that id; title is
      // never looked up.
      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(root, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(root, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new MediaProgressDialogBinding((ConstraintLayout) root, infoText, progressBar, progressText, title);
    }
    String missingName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
