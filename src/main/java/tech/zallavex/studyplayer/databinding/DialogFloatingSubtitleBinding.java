/*
 * Binds the floating subtitle dialog layout, whose root LinearLayout is also exposed as
 * dialogRoot, so bind has only the subtitle TextView to search for. inflate creates the tree
 * without attaching it, optionally adds it to parent, then defers to bind. If subtitle_text cannot
 * be found, it is reported and bind returns null.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tech.zallavex.studyplayer.R;

import unnamed.ViewFinder;
import unnamed.ErrorReporter;

/**
 * 浮动字幕对话框布局文件
 */
public final class DialogFloatingSubtitleBinding {
  /**
   * Same object as dialogRoot; both hold the view passed to bind, which getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  /** 对话框根布局 */
  @NonNull
  public final LinearLayout dialogRoot;

  /** 字幕文本栏 */
  @NonNull
  public final TextView subtitleText;

  private DialogFloatingSubtitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogRoot, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.dialogRoot = dialogRoot;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogFloatingSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogFloatingSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_floating_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogFloatingSubtitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as dialogRoot, so no lookup is made and this step cannot break out;
      // a root that is not a LinearLayout fails here with a ClassCastException instead of a
      // report.
      LinearLayout dialogRoot = (LinearLayout) rootView;

      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (subtitleText == null) {
        break missingId;
      }

      return new DialogFloatingSubtitleBinding((LinearLayout) rootView, dialogRoot, subtitleText);
    }
    // Reached only when subtitle_text is absent; id still holds that id, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
