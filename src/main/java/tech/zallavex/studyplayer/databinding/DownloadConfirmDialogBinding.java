/*
 * Binds the download_confirm_dialog layout under a LinearLayout root. Its children are a close
 * ImageView, confirm and reload Buttons, a content LinearLayout, a FrameLayout holder and a
 * ProgressBar. bind resolves the six children in order. It then reuses the root itself as
 * downloadConfirmRoot instead of looking it up, so getRoot and downloadConfirmRoot give the same
 * object. A missing child sends control to one failure line that names its ID.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.zallavex.studyplayer.R;

import unnamed.Errors;
import unnamed.ViewFinder;

public final class DownloadConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView downloadConfirmClose;

  /**
   * Confirm and reload are both Buttons, while the close control is an ImageView, so only the two
   * Buttons carry Button-specific behaviour.
   */
  @NonNull
  public final Button downloadConfirmConfirm;

  @NonNull
  public final LinearLayout downloadConfirmContent;

  @NonNull
  public final FrameLayout downloadConfirmHolder;

  @NonNull
  public final ProgressBar downloadConfirmProgressBar;

  @NonNull
  public final Button downloadConfirmReloadButton;

  /**
   * Same object as rootView; it is assigned from the root after the child lookups, never found by
   * ID.
   */
  @NonNull
  public final LinearLayout downloadConfirmRoot;

  private DownloadConfirmDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView downloadConfirmClose, @NonNull Button downloadConfirmConfirm,
      @NonNull LinearLayout downloadConfirmContent, @NonNull FrameLayout downloadConfirmHolder,
      @NonNull ProgressBar downloadConfirmProgressBar,
      @NonNull Button downloadConfirmReloadButton, @NonNull LinearLayout downloadConfirmRoot) {
    this.rootView = rootView;
    this.downloadConfirmClose = downloadConfirmClose;
    this.downloadConfirmConfirm = downloadConfirmConfirm;
    this.downloadConfirmContent = downloadConfirmContent;
    this.downloadConfirmHolder = downloadConfirmHolder;
    this.downloadConfirmProgressBar = downloadConfirmProgressBar;
    this.downloadConfirmReloadButton = downloadConfirmReloadButton;
    this.downloadConfirmRoot = downloadConfirmRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params; with attachToRoot false the inflater returns the
    // dialog root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.download_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadConfirmDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The order is close, confirm, content, holder, progress bar, reload. Example: if the holder
    // is missing, id is R.id.download_confirm_holder and the progress bar and reload button are
    // not looked up.
    missingId: {
      id = R.id.download_confirm_close;
      ImageView downloadConfirmClose = (ImageView) ViewFinder.find(id, rootView);
      if (downloadConfirmClose == null) {
        break missingId;
      }

      id = R.id.download_confirm_confirm;
      Button downloadConfirmConfirm = (Button) ViewFinder.find(id, rootView);
      if (downloadConfirmConfirm == null) {
        break missingId;
      }

      id = R.id.download_confirm_content;
      LinearLayout downloadConfirmContent = (LinearLayout) ViewFinder.find(id, rootView);
      if (downloadConfirmContent == null) {
        break missingId;
      }

      id = R.id.download_confirm_holder;
      // The holder must be a FrameLayout, or this cast throws ClassCastException.
      FrameLayout downloadConfirmHolder = (FrameLayout) ViewFinder.find(id, rootView);
      if (downloadConfirmHolder == null) {
        break missingId;
      }

      id = R.id.download_confirm_progress_bar;
      // The ProgressBar cast also accepts its subclasses, such as a horizontal or circular styled
      // ProgressBar declared in XML.
      ProgressBar downloadConfirmProgressBar = (ProgressBar) ViewFinder.find(id, rootView);
      if (downloadConfirmProgressBar == null) {
        break missingId;
      }

      id = R.id.download_confirm_reload_button;
      Button downloadConfirmReloadButton = (Button) ViewFinder.find(id, rootView);
      if (downloadConfirmReloadButton == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, and id is not updated for it, so the root
      // never appears in the failure message.
      LinearLayout downloadConfirmRoot = (LinearLayout) rootView;

      // The first argument and downloadConfirmRoot are the same reference, cast to LinearLayout
      // twice.
      return new DownloadConfirmDialogBinding((LinearLayout) rootView, downloadConfirmClose,
          downloadConfirmConfirm, downloadConfirmContent, downloadConfirmHolder,
          downloadConfirmProgressBar, downloadConfirmReloadButton, downloadConfirmRoot);
    }
    // getResourceName formats the ID that was last assigned, so the message names the first child
    // that came back null.
    Errors.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      return null;
  }
}
