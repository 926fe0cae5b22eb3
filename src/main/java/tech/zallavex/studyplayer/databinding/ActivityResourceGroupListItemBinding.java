/*
 * Holds the four child views of one activity_resource_group_list_item row plus its
 * ConstraintLayout root, each found by id. Both inflate overloads inflate detached, add the root
 * to the parent themselves only if asked, and end in bind. bind either returns an instance with
 * every field found or throws.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityResourceGroupListItemBinding {

  private final ConstraintLayout rootView;

  public final ImageView ivDownload;

  public final TextView tvResourceDuration;

  public final TextView tvResourcePlayTimes;

  public final TextView tvResourceTitle;

  private ActivityResourceGroupListItemBinding(ConstraintLayout rootView,
      ImageView ivDownload, TextView tvResourceDuration,
      TextView tvResourcePlayTimes, TextView tvResourceTitle) {
    this.rootView = rootView;
    this.ivDownload = ivDownload;
    this.tvResourceDuration = tvResourceDuration;
    this.tvResourcePlayTimes = tvResourcePlayTimes;
    this.tvResourceTitle = tvResourceTitle;
  }

  /**
   * Same object as getRoot_2, typed as View.
   */
  public View getRoot() {
    return getRoot_2();
  }
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  public static ActivityResourceGroupListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityResourceGroupListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Passing true with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_resource_group_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityResourceGroupListItemBinding bind(View rootView) {
        int id;
    // Each lookup stores its id first, so a break leaves id naming the first view that was not
    // found, and the lookups after it are skipped.
    missingId: {
      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.tv_resource_duration;
      TextView tvResourceDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvResourceDuration == null) {
        break missingId;
      }

      id = R.id.tv_resource_play_times;
      TextView tvResourcePlayTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvResourcePlayTimes == null) {
        break missingId;
      }

      id = R.id.tv_resource_title;
      TextView tvResourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResourceTitle == null) {
        break missingId;
      }

      // The cast assumes the row's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityResourceGroupListItemBinding((ConstraintLayout) rootView, ivDownload,
          tvResourceDuration, tvResourcePlayTimes, tvResourceTitle);
    }
    // Turns the numeric id into its resource name for the message. For example, a row lacking
    // tv_resource_title reports that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
