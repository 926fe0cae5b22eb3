/*
 * Turns the share_bottomsheet layout, whose root is a CoordinatorLayout, into one object with
 * typed references to its ten required child views. The two inflate overloads build the view tree
 * and pass it to bind, and bind can also be called directly on a tree built elsewhere. bind looks
 * up each child by id beneath the root and stops at the first one that is missing, throwing with
 * its resource name. A binding that is constructed therefore never holds a null reference. Each of
 * the three ConstraintLayout fields has a matching Img and Name field for the image and label
 * beneath it.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class ShareBottomsheetBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout inviteCode;

  @NonNull
  public final ImageView inviteCodeImg;

  @NonNull
  public final TextView inviteCodeName;

  @NonNull
  public final LinearLayout shareBottomSheet;

  @NonNull
  public final ConstraintLayout wechatFriend;

  @NonNull
  public final ImageView wechatFriendImg;

  @NonNull
  public final TextView wechatFriendName;

  @NonNull
  public final ConstraintLayout wechatFriendRound;

  @NonNull
  public final ImageView wechatFriendRoundImg;

  @NonNull
  public final TextView wechatFriendRoundName;

  /**
   * Private, so the only instances come from bind after all ten lookups have succeeded.
   */
  private ShareBottomsheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout inviteCode, @NonNull ImageView inviteCodeImg,
      @NonNull TextView inviteCodeName, @NonNull LinearLayout shareBottomSheet,
      @NonNull ConstraintLayout wechatFriend, @NonNull ImageView wechatFriendImg,
      @NonNull TextView wechatFriendName, @NonNull ConstraintLayout wechatFriendRound,
      @NonNull ImageView wechatFriendRoundImg, @NonNull TextView wechatFriendRoundName) {
    this.rootView = rootView;
    this.inviteCode = inviteCode;
    this.inviteCodeImg = inviteCodeImg;
    this.inviteCodeName = inviteCodeName;
    this.shareBottomSheet = shareBottomSheet;
    this.wechatFriend = wechatFriend;
    this.wechatFriendImg = wechatFriendImg;
    this.wechatFriendName = wechatFriendName;
    this.wechatFriendRound = wechatFriendRound;
    this.wechatFriendRoundImg = wechatFriendRoundImg;
    this.wechatFriendRoundName = wechatFriendRoundName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent. The root gets no layout params from a container and is
    // not added anywhere until the caller does so.
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToParent as false so inflate returns the layout's own root rather than the
   * parent, while a non-null parent still supplies layout params. Attaching is then done by hand.
   * A true attachToParent needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static ShareBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is assigned before its lookup, so when a break leaves the labeled block, id still
   * holds the view that was not found. The checks run in field order, so if several views are
   * missing only the earliest is reported. If the root is not a CoordinatorLayout, the cast in the
   * constructor call throws ClassCastException.
   */
  @NonNull
  public static ShareBottomsheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.invite_code;
      // findChildViewById searches only beneath rootView, so the root itself never matches. A view
      // with this id but of another type fails with ClassCastException at this assignment instead
      // of breaking out.
      ConstraintLayout inviteCode = ViewBindings.findChildViewById(rootView, id);
      if (inviteCode == null) {
        break missingId;
      }

      id = R.id.invite_code_img;
      ImageView inviteCodeImg = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeImg == null) {
        break missingId;
      }

      id = R.id.invite_code_name;
      TextView inviteCodeName = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeName == null) {
        break missingId;
      }

      id = R.id.share_bottom_sheet;
      LinearLayout shareBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (shareBottomSheet == null) {
        break missingId;
      }

      id = R.id.wechat_friend;
      ConstraintLayout wechatFriend = ViewBindings.findChildViewById(rootView, id);
      if (wechatFriend == null) {
        break missingId;
      }

      id = R.id.wechat_friend_img;
      ImageView wechatFriendImg = ViewBindings.findChildViewById(rootView, id);
      if (wechatFriendImg == null) {
        break missingId;
      }

      id = R.id.wechat_friend_name;
      TextView wechatFriendName = ViewBindings.findChildViewById(rootView, id);
      if (wechatFriendName == null) {
        break missingId;
      }

      id = R.id.wechat_friend_round;
      ConstraintLayout wechatFriendRound = ViewBindings.findChildViewById(rootView, id);
      if (wechatFriendRound == null) {
        break missingId;
      }

      id = R.id.wechat_friend_round_img;
      ImageView wechatFriendRoundImg = ViewBindings.findChildViewById(rootView, id);
      if (wechatFriendRoundImg == null) {
        break missingId;
      }

      id = R.id.wechat_friend_round_name;
      TextView wechatFriendRoundName = ViewBindings.findChildViewById(rootView, id);
      if (wechatFriendRoundName == null) {
        break missingId;
      }

      return new ShareBottomsheetBinding((CoordinatorLayout) rootView, inviteCode, inviteCodeImg,
          inviteCodeName, shareBottomSheet, wechatFriend, wechatFriendImg, wechatFriendName,
          wechatFriendRound, wechatFriendRoundImg, wechatFriendRoundName);
    }
    // getResourceName gives the full package:type/entry form, so a missing invite_code yields a
    // name ending in id/invite_code. It throws Resources.NotFoundException if the id is not a
    // known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so a caller never gets a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
