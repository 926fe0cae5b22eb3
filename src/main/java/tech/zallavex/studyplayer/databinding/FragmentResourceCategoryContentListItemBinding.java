/*
 * Binds the fragment_resource_category_content_list_item layout, whose root is a CardView. It
 * holds a ShapeableImageView icon and three TextViews for the group title, the resource count and
 * the download count. Both inflate overloads end in bind. bind resolves the four children in order
 * and builds the binding only when each is found. The first missing one is reported by ID through
 * Errors.fail.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import tech.zallavex.studyplayer.R;

import unnamed.Errors;
import unnamed.ViewFinder;

public final class FragmentResourceCategoryContentListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * ShapeableImageView comes from Material Components, so the layout must declare that class or a
   * subclass under this ID.
   */
  @NonNull
  public final ShapeableImageView ivGroupIcon;

  /**
   * Holds the download count text, separate from the resource count in tvGroupResourceNum; both
   * are plain TextViews with no formatting applied here.
   */
  @NonNull
  public final TextView tvGroupResourceDownloadNum;

  @NonNull
  public final TextView tvGroupResourceNum;

  @NonNull
  public final TextView tvGroupTitle;

  private FragmentResourceCategoryContentListItemBinding(@NonNull CardView rootView,
      @NonNull ShapeableImageView ivGroupIcon, @NonNull TextView tvGroupResourceDownloadNum,
      @NonNull TextView tvGroupResourceNum, @NonNull TextView tvGroupTitle) {
    this.rootView = rootView;
    this.ivGroupIcon = ivGroupIcon;
    this.tvGroupResourceDownloadNum = tvGroupResourceDownloadNum;
    this.tvGroupResourceNum = tvGroupResourceNum;
    this.tvGroupTitle = tvGroupTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResourceCategoryContentListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResourceCategoryContentListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the card parent-based layout params, while
    // still returning the card itself for bind.
    View root = inflater.inflate(R.layout.fragment_resource_category_content_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResourceCategoryContentListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The order is iv_group_icon, tv_group_resource_download_num, tv_group_resource_num,
    // tv_group_title. Example: if tv_group_resource_num is missing, id holds that ID and
    // tv_group_title is not looked up.
    missingId: {
      id = R.id.iv_group_icon;
      // The cast throws ClassCastException if a plain ImageView sits under this ID.
      ShapeableImageView ivGroupIcon = (ShapeableImageView) ViewFinder.find(id, rootView);
      if (ivGroupIcon == null) {
        break missingId;
      }

      id = R.id.tv_group_resource_download_num;
      TextView tvGroupResourceDownloadNum = (TextView) ViewFinder.find(id, rootView);
      if (tvGroupResourceDownloadNum == null) {
        break missingId;
      }

      id = R.id.tv_group_resource_num;
      TextView tvGroupResourceNum = (TextView) ViewFinder.find(id, rootView);
      if (tvGroupResourceNum == null) {
        break missingId;
      }

      id = R.id.tv_group_title;
      TextView tvGroupTitle = (TextView) ViewFinder.find(id, rootView);
      if (tvGroupTitle == null) {
        break missingId;
      }

      // The root must be a CardView, matching the return type of getRoot.
      return new FragmentResourceCategoryContentListItemBinding((CardView) rootView, ivGroupIcon,
          tvGroupResourceDownloadNum, tvGroupResourceNum, tvGroupTitle);
    }
    // The null return below is reached only if Errors.fail returns normally.
    Errors.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      return null;
  }
}
