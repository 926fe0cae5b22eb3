/*
 * Binds the three required views of the layout_permission_banner resource, whose root is a
 * CardView, into one object of final, non-null fields. The inflate methods create the tree and
 * pass it to bind. bind builds the object only if every view is found, and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutPermissionBannerBinding {
  /**
   * Returned by getRoot. Unlike the other layouts, no public field points to the root.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout textBannerContainer;

  @NonNull
  public final TextView tvPermissionDesc;

  @NonNull
  public final TextView tvPermissionTitle;

  private LayoutPermissionBannerBinding(@NonNull CardView rootView,
      @NonNull LinearLayout textBannerContainer, @NonNull TextView tvPermissionDesc,
      @NonNull TextView tvPermissionTitle) {
    this.rootView = rootView;
    this.textBannerContainer = textBannerContainer;
    this.tvPermissionDesc = tvPermissionDesc;
    this.tvPermissionTitle = tvPermissionTitle;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPermissionBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPermissionBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind gets the layout root. Attaching, when requested, happens
    // through parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_permission_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPermissionBannerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.text_banner_container;
      LinearLayout textBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (textBannerContainer == null) {
        break missingId;
      }

      id = R.id.tv_permission_desc;
      TextView tvPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDesc == null) {
        break missingId;
      }

      id = R.id.tv_permission_title;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView. It runs only after all
      // three lookups succeed.
      return new LayoutPermissionBannerBinding((CardView) rootView, textBannerContainer,
          tvPermissionDesc, tvPermissionTitle);
    }
    // If both tv_permission_desc and tv_permission_title are missing, only tv_permission_desc is
    // named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
