/*
 * Binds the interval-time settings dialog: minus and plus buttons, a value text, confirm and
 * cancel buttons, a settings card and a space view under a ConstraintLayout root. inflate creates
 * the tree from R.layout.dialog_internal_time and passes it to bind, which fetches the seven
 * children in order. If one cannot be found it is reported and null comes back; otherwise the full
 * binding is returned. No value or click handling lives here, only the views are exposed.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import tech.zallavex.studyplayer.R;

import unnamed.ViewFinder;
import unnamed.ErrorReporter;

/**
 * 间隔时间设置对话框布局文件
 */
public final class DialogInternalTimeBinding {
  /**
   * Dialog root, typed ConstraintLayout; bind casts the passed view to it only after all seven
   * lookups pass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** 取消 */
  @NonNull
  public final Button cancel;

  /** 确认 */
  @NonNull
  public final Button confirm;

  /** 调整"间隔时间"数值 */
  @NonNull
  public final Button minusSpace;

  /** 调整"间隔时间"数值 */
  @NonNull
  public final Button plusSpace;

  /**
   * Looked up by R.id.settings_card_1 and required, like every other view here.
   */
  @NonNull
  public final LinearLayout settingsCard1;

  /**
   * Kept as a plain View, so bind accepts any view class under R.id.space.
   */
  @NonNull
  public final View space;

  /** 显示"间隔时长"数值 */
  @NonNull
  public final TextView valueSpace;

  private DialogInternalTimeBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancel,
      @NonNull Button confirm, @NonNull Button minusSpace, @NonNull Button plusSpace,
      @NonNull LinearLayout settingsCard1, @NonNull View space, @NonNull TextView valueSpace) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.minusSpace = minusSpace;
    this.plusSpace = plusSpace;
    this.settingsCard1 = settingsCard1;
    this.space = space;
    this.valueSpace = valueSpace;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogInternalTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogInternalTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_internal_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogInternalTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run cancel, confirm, minus_space, plus_space, settings_card_1, space, value_space;
      // e.g. if value_space is absent, six succeed and id holds R.id.value_space when the block is
      // left.
      id = R.id.cancel;
      Button cancel = (Button) ViewFinder.findChildViewById(id, rootView);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = (Button) ViewFinder.findChildViewById(id, rootView);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.minus_space;
      Button minusSpace = (Button) ViewFinder.findChildViewById(id, rootView);
      if (minusSpace == null) {
        break missingId;
      }

      id = R.id.plus_space;
      Button plusSpace = (Button) ViewFinder.findChildViewById(id, rootView);
      if (plusSpace == null) {
        break missingId;
      }

      id = R.id.settings_card_1;
      LinearLayout settingsCard1 = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (settingsCard1 == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewFinder.findChildViewById(id, rootView);
      if (space == null) {
        break missingId;
      }

      id = R.id.value_space;
      TextView valueSpace = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (valueSpace == null) {
        break missingId;
      }

      // Reached only when all seven views exist.
      return new DialogInternalTimeBinding((ConstraintLayout) rootView, cancel, confirm, minusSpace,
          plusSpace, settingsCard1, space, valueSpace);
    }
    // Converts the failing id into its resource name so the report identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    // Null when a view cannot be found and report returns normally; callers need to check before
    // use.
    return null;
  }
}
