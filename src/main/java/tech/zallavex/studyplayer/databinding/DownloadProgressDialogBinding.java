/*
 * Binds the download_progress_dialog layout under a ConstraintLayout root. It holds a ProgressBar
 * and four TextViews for the title, the progress text, the error text and a cancel control. bind
 * resolves the five children in order and builds the binding only when all of them are found.
 * Otherwise control falls to a single failure line that names the first missing ID.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tech.zallavex.studyplayer.R;

import unnamed.Errors;
import unnamed.ViewFinder;

public final class DownloadProgressDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView rather than Button. Because Button extends TextView, either widget under
   * this ID passes the cast.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView title;

  private DownloadProgressDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView errorText,
      @NonNull ProgressBar progressBar, @NonNull TextView progressText, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.errorText = errorText;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root, so bind sees the ConstraintLayout
    // and not the parent.
    View root = inflater.inflate(R.layout.download_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadProgressDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The order is cancelButton, errorText, progressBar, progressText, title. Example: if
    // progressBar is missing, id is R.id.progressBar and neither progressText nor title is looked
    // up.
    missingId: {
      // The same R.id.cancelButton constant is cast to Button in DialogWheelPickerBinding; here a
      // TextView is enough.
      id = R.id.cancelButton;
      TextView cancelButton = (TextView) ViewFinder.find(id, rootView);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = (TextView) ViewFinder.find(id, rootView);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The ProgressBar cast fails for any view that does not extend ProgressBar, even if it
      // exists under this ID.
      ProgressBar progressBar = (ProgressBar) ViewFinder.find(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = (TextView) ViewFinder.find(id, rootView);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.find(id, rootView);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, matching the return type of getRoot.
      return new DownloadProgressDialogBinding((ConstraintLayout) rootView, cancelButton, errorText,
          progressBar, progressText, title);
    }
    // The null return is reached only if Errors.fail returns normally.
    Errors.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      return null;
  }
}
