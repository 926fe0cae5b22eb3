/*
 * Holds typed references to the cancel, restore and save Buttons and the subtitle EditText of the
 * dialog_subtitle_edit layout, whose root is a LinearLayout. Both inflate overloads lead into
 * bind. bind looks up the four children in a fixed order and constructs the binding only once all
 * of them are found. Otherwise control falls to a single failure line that names the first missing
 * ID.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.zallavex.studyplayer.R;

import unnamed.Errors;
import unnamed.ViewFinder;

public final class DialogSubtitleEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnRestore;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText editSubtitle;

  private DialogSubtitleEditBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnRestore, @NonNull Button btnSave, @NonNull EditText editSubtitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRestore = btnRestore;
    this.btnSave = btnSave;
    this.editSubtitle = editSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubtitleEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout
    // attributes from XML are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubtitleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching manually lets the root get parent-based layout params, while
    // bind still receives the root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_subtitle_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubtitleEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The lookup order is btn_cancel, btn_restore, btn_save, then edit_subtitle. If the first two
    // resolve but btn_save does not, id is left at R.id.btn_save and the EditText is never looked
    // up.
    missingId: {
      id = R.id.btn_cancel;
      // Each cast assumes the view under that ID is a Button or a subclass. A view of another type
      // throws ClassCastException instead of taking the missing-view path.
      Button btnCancel = (Button) ViewFinder.find(id, rootView);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_restore;
      Button btnRestore = (Button) ViewFinder.find(id, rootView);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = (Button) ViewFinder.find(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edit_subtitle;
      EditText editSubtitle = (EditText) ViewFinder.find(id, rootView);
      if (editSubtitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, matching the return type of getRoot.
      return new DialogSubtitleEditBinding((LinearLayout) rootView, btnCancel, btnRestore, btnSave,
          editSubtitle);
    }
    // The message names only the first missing view; any later missing views go unreported until
    // that one is present.
    Errors.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      return null;
  }
}
