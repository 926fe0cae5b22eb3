/*
 * Gives typed access to the popup menu layout: a LinearLayout root holding two LinearLayout
 * children with ids ll_input_camare and ll_input_text. inflate builds the tree, bind looks up both
 * children by id and throws naming the first missing one, and the private constructor stores them.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for {@code R.layout.popup_menu}.
 */
public final class PopupMenuBinding {

  private final android.widget.LinearLayout rootView;

  public final android.widget.LinearLayout llInputCamare;

  public final android.widget.LinearLayout llInputText;

  /**
   * All three parameters are LinearLayouts, so the compiler cannot catch a swapped order; bind
   * must pass the root, then llInputCamare, then llInputText.
   */
  private PopupMenuBinding(
      @androidx.annotation.NonNull android.widget.LinearLayout rootView,
      @androidx.annotation.NonNull android.widget.LinearLayout llInputCamare,
      @androidx.annotation.NonNull android.widget.LinearLayout llInputText) {
    this.rootView = rootView;
    this.llInputCamare = llInputCamare;
    this.llInputText = llInputText;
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

  public static PopupMenuBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PopupMenuBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Looks up every child view; throws a NullPointerException naming the first missing id.
   */
  public static PopupMenuBinding bind(@androidx.annotation.NonNull View root) {
    int id;
    missingId: {
      // If both children are missing, only ll_input_camare is named, because its lookup comes
      // first and breaks out of the block.
      id = R.id.ll_input_camare;
      LinearLayout llInputCamare = ViewBindings.findChildViewById(root, id);
      if (llInputCamare == null) {
        break missingId;
      }

      id = R.id.ll_input_text;
      LinearLayout llInputText = ViewBindings.findChildViewById(root, id);
      if (llInputText == null) {
        break missingId;
      }

      // The root cast is the last step; a root that is not a LinearLayout throws
      // ClassCastException here, after both lookups have succeeded.
      return new PopupMenuBinding((LinearLayout) root, llInputCamare, llInputText);
    }
    String missingName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
