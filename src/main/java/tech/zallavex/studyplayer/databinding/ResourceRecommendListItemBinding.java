/*
 * Wraps the resource_recommend_list_item layout: a CardView root with an ImageView, a
 * ShapeableImageView and two TextViews as final fields. inflate creates the tree, and bind checks
 * that all four children exist before constructing the binding, throwing otherwise. Callers
 * holding an already inflated item view can go straight to bind.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.imageview.ShapeableImageView;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class ResourceRecommendListItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final TextView tvDownloadNum;

  @NonNull
  public final TextView tvTitle;

  private ResourceRecommendListItemBinding(@NonNull CardView rootView,
      @NonNull ImageView ivDownload, @NonNull ShapeableImageView ivIcon,
      @NonNull TextView tvDownloadNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDownload = ivDownload;
    this.ivIcon = ivIcon;
    this.tvDownloadNum = tvDownloadNum;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ResourceRecommendListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResourceRecommendListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters for the root without attaching it; addView below attaches
    // only on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.resource_recommend_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run iv_download, iv_icon, tv_download_num, tv_title; for example, with iv_icon absent
   * the exception names iv_icon and the two TextViews are never searched.
   */
  @NonNull
  public static ResourceRecommendListItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    missingId: {
      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // iv_icon must be a ShapeableImageView, not just any ImageView, or the assignment throws
      // ClassCastException.
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_download_num;
      TextView tvDownloadNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must itself be a CardView; the children are looked up beneath it, not on it.
      return new ResourceRecommendListItemBinding((CardView) rootView, ivDownload, ivIcon,
          tvDownloadNum, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
