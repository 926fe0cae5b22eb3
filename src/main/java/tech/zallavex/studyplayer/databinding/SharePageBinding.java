/*
 * Turns the share_page layout, which has a ConstraintLayout root, into an object with typed
 * references to eight required child views. inflate builds the tree and hands it to bind, or a
 * caller can bind an existing tree. bind looks up each id beneath the root in field order and
 * throws with the resource name of the first one it cannot find. The constructor therefore only
 * ever receives non-null views.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class SharePageBinding implements ViewBinding {
  /**
   * Returned by getRoot with its ConstraintLayout type kept, so callers can treat it as a
   * ConstraintLayout without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final TextView inviteCode;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final LinearLayout up;

  @NonNull
  public final LinearLayout wordTitle;

  private SharePageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appLogo,
      @NonNull TextView inviteCode, @NonNull ImageView ivAvatar, @NonNull ImageView qrcode,
      @NonNull TextView tvUserId, @NonNull TextView tvUsername, @NonNull LinearLayout up,
      @NonNull LinearLayout wordTitle) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.inviteCode = inviteCode;
    this.ivAvatar = ivAvatar;
    this.qrcode = qrcode;
    this.tvUserId = tvUserId;
    this.tvUsername = tvUsername;
    this.up = up;
    this.wordTitle = wordTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root itself; the parent, if given, only
    // provides layout params until addView runs. Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.share_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of these lookups decides which id is reported when more than one view is absent.
    missingId: {
      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      // Here invite_code is a TextView, while share_bottomsheet uses the same R.id.invite_code for
      // a ConstraintLayout. Ids are shared across layouts, so the expected type comes only from
      // this layout.
      id = R.id.invite_code;
      TextView inviteCode = ViewBindings.findChildViewById(rootView, id);
      if (inviteCode == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.qrcode;
      ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.up;
      LinearLayout up = ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }

      id = R.id.word_title;
      LinearLayout wordTitle = ViewBindings.findChildViewById(rootView, id);
      if (wordTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if share_page's root is not a ConstraintLayout.
      return new SharePageBinding((ConstraintLayout) rootView, appLogo, inviteCode, ivAvatar,
          qrcode, tvUserId, tvUsername, up, wordTitle);
    }
    // The reported name is the full package:type/entry form of whichever id was assigned last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
