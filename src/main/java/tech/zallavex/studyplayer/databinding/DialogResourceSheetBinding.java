/*
 * Holds typed references to the two LinearLayout rows of the dialog_resource_sheet layout, whose
 * root is a ConstraintLayout. Both inflate overloads lead into bind. bind looks up each child by
 * ID in a fixed order and builds the binding only when every one is found. Callers then reach the
 * rows through the public fields and the root through getRoot.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tech.zallavex.studyplayer.R;

import unnamed.Errors;
import unnamed.ViewFinder;

public final class DialogResourceSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llPlay;

  private DialogResourceSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llDownload, @NonNull LinearLayout llPlay) {
    this.rootView = rootView;
    this.llDownload = llDownload;
    this.llPlay = llPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResourceSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResourceSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root rather than the parent, so bind
    // receives the layout itself. The parent still supplies layout params, and attaching is done
    // by hand just below.
    View root = inflater.inflate(R.layout.dialog_resource_sheet, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResourceSheetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A break out of this labeled block skips the return and lands on the failure line, with id
    // still holding the ID being looked up. Example: if ll_download is found but ll_play is null,
    // id is R.id.ll_play and the message names ll_play.
    missingId: {
      id = R.id.ll_download;
      LinearLayout llDownload = (LinearLayout) ViewFinder.find(id, rootView);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.ll_play;
      LinearLayout llPlay = (LinearLayout) ViewFinder.find(id, rootView);
      if (llPlay == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogResourceSheetBinding((ConstraintLayout) rootView, llDownload, llPlay);
    }
    // getResourceName turns the numeric ID into its package:id/name form for the message. The null
    // return below is reached only if Errors.fail returns normally.
    Errors.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      return null;
  }
}
