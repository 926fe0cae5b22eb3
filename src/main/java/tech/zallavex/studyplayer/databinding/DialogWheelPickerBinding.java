/*
 * Holds typed references to a wheel picker dialog from the dialog_wheel_picker layout: cancel and
 * confirm Buttons, a plain View under the ID space, and a WheelView from the project's
 * ScrollSelect component, all under a ConstraintLayout root. Both inflate overloads end in bind.
 * bind resolves the four children in order and builds the binding only if each one exists; a
 * missing one sends control to a single failure line that names its ID.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.component.ScrollSelect.WheelView;

import unnamed.Errors;
import unnamed.ViewFinder;

public final class DialogWheelPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  /**
   * Typed as plain View, so any widget under R.id.space satisfies it.
   */
  @NonNull
  public final View space;

  @NonNull
  public final WheelView wheelView;

  private DialogWheelPickerBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
      @NonNull Button confirmButton, @NonNull View space, @NonNull WheelView wheelView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.space = space;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWheelPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWheelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_wheel_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWheelPickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // R.id.cancelButton is the same constant that DownloadProgressDialogBinding casts to
      // TextView; here the view found must be a Button.
      id = R.id.cancelButton;
      Button cancelButton = (Button) ViewFinder.find(id, rootView);
      if (cancelButton == null) {
        break missingId;
      }

      // If cancelButton resolves but confirmButton does not, id stays R.id.confirmButton and
      // neither space nor wheelView is looked up.
      id = R.id.confirmButton;
      Button confirmButton = (Button) ViewFinder.find(id, rootView);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.space;
      // No cast is needed because the field type is View, so the only way this step fails is a
      // null result.
      View space = ViewFinder.find(id, rootView);
      if (space == null) {
        break missingId;
      }

      id = R.id.wheelView;
      // The cast requires the project's WheelView class or a subclass; a stock widget under this
      // ID throws ClassCastException.
      WheelView wheelView = (WheelView) ViewFinder.find(id, rootView);
      if (wheelView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new DialogWheelPickerBinding((ConstraintLayout) rootView, cancelButton, confirmButton,
          space, wheelView);
    }
    // The ID reported is whichever was assigned last before the break, so it always matches the
    // lookup that came back null.
    Errors.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      return null;
  }
}
