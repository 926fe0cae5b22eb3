/*
 * Wraps the rights_module_layout layout: a LinearLayout root holding four TextViews and a
 * ConstraintLayout, kept as final fields. Both inflate overloads create the tree and defer to
 * bind. bind checks for each of the five children by id and constructs the binding only when all
 * are present. The fields point at the tree's own views, so setting their text changes what is
 * displayed.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class RightsModuleLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ConstraintLayout group;

  @NonNull
  public final TextView remainValue;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView valueTitle;

  private RightsModuleLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull ConstraintLayout group, @NonNull TextView remainValue, @NonNull TextView title,
      @NonNull TextView valueTitle) {
    this.rootView = rootView;
    this.description = description;
    this.group = group;
    this.remainValue = remainValue;
    this.title = title;
    this.valueTitle = valueTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, leaving the caller to place getRoot in a
   * hierarchy.
   */
  @NonNull
  public static RightsModuleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RightsModuleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is split from inflation so that parent can still shape the root's layout
    // parameters when attachToParent is false; true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.rights_module_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The children are sought below rootView through ViewBindings.findChildViewById, so the order
   * description, group, remain_value, title, value_title decides which id a failure reports: if
   * only title is missing, the message names title.
   */
  @NonNull
  public static RightsModuleLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.group;
      ConstraintLayout group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.remain_value;
      TextView remainValue = ViewBindings.findChildViewById(rootView, id);
      if (remainValue == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value_title;
      TextView valueTitle = ViewBindings.findChildViewById(rootView, id);
      if (valueTitle == null) {
        break missingId;
      }

      // A root of any class other than LinearLayout fails this cast after all five lookups
      // succeed.
      return new RightsModuleLayoutBinding((LinearLayout) rootView, description, group,
          remainValue, title, valueTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
