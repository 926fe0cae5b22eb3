/*
 * Turns the top_sheet layout, whose root is a RelativeLayout, into an object with typed references
 * to seven required child views, including the project's own DotLoadingView. inflate creates the
 * tree and passes it to bind. bind looks up each id beneath the root in a fixed order and throws
 * with the resource name of the first one it cannot find. A binding object therefore exists only
 * when every view was found.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.component.DotLoadingView;

import androidx.viewbinding.ViewBindings;

public final class TopSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentText;

  /**
   * Typed only as View, so any widget with the drag_handle id satisfies the lookup. Callers
   * needing a subclass API must cast it themselves.
   */
  @NonNull
  public final View dragHandle;

  @NonNull
  public final ImageButton explainExportBtn;

  /**
   * A project view class, so a view with this id in the layout must be a DotLoadingView or a
   * subclass of it, or the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final DotLoadingView loadingView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView studyTitle;

  @NonNull
  public final LinearLayout studyTitleGroup;

  private TopSheetBinding(@NonNull RelativeLayout rootView, @NonNull TextView contentText,
      @NonNull View dragHandle, @NonNull ImageButton explainExportBtn,
      @NonNull DotLoadingView loadingView, @NonNull ScrollView scrollView,
      @NonNull TextView studyTitle, @NonNull LinearLayout studyTitleGroup) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.dragHandle = dragHandle;
    this.explainExportBtn = explainExportBtn;
    this.loadingView = loadingView;
    this.scrollView = scrollView;
    this.studyTitle = studyTitle;
    this.studyTitleGroup = studyTitleGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the layout root, not the parent. addView is
    // applied afterwards only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.top_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Views are checked in field order, from content_text through study_title_group, and the first
    // failure ends the search.
    missingId: {
      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      // Because the requested type is View, this lookup can fail only when the id is absent, never
      // on type.
      View dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.explain_exportBtn;
      ImageButton explainExportBtn = ViewBindings.findChildViewById(rootView, id);
      if (explainExportBtn == null) {
        break missingId;
      }

      id = R.id.loadingView;
      DotLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.study_title;
      TextView studyTitle = ViewBindings.findChildViewById(rootView, id);
      if (studyTitle == null) {
        break missingId;
      }

      id = R.id.study_title_group;
      LinearLayout studyTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (studyTitleGroup == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if top_sheet's root has another type.
      return new TopSheetBinding((RelativeLayout) rootView, contentText, dragHandle, explainExportBtn,
          loadingView, scrollView, studyTitle, studyTitleGroup);
    }
    // The message carries the full resource name of the last id assigned, which is the missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
