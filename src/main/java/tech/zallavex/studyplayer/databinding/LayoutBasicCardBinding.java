/*
 * Holds direct references to every view of the basic card layout, so callers reach them as fields
 * instead of repeating id lookups. Callers either call inflate, which inflates
 * R.layout.layout_basic_card and hands the new root to bind, or pass an already inflated root
 * straight to bind. bind resolves each required child by id in a fixed order. It stops at the
 * first one that is absent and throws with that id's resource name; otherwise it passes all views
 * to the private constructor. The resulting instance is immutable, and getRoot and getRoot_2
 * return the same root, once as a plain View and once as a ConstraintLayout.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutBasicCardBinding {
  /**
   * Top view of the bound hierarchy, kept private and exposed only through getRoot and getRoot_2;
   * bind stores this same object in basicLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView audioToTextRemainTime;

  @NonNull
  public final TextView basicBadge;

  @NonNull
  public final ConstraintLayout basicBenefitsList;

  @NonNull
  public final ConstraintLayout basicBenefitsTitle;

  @NonNull
  public final CardView basicCard;

  /**
   * Not looked up by id: bind fills it with the root itself cast to ConstraintLayout, so for
   * instances built by bind, basicLayout is the same object that getRoot_2 returns.
   */
  @NonNull
  public final ConstraintLayout basicLayout;

  @NonNull
  public final ConstraintLayout basicUserInfo;

  @NonNull
  public final ImageButton benefitShow;

  @NonNull
  public final TextView benefitTitle;

  @NonNull
  public final TextView expireTime;

  @NonNull
  public final ConstraintLayout fifthRight;

  @NonNull
  public final ConstraintLayout firstRight;

  @NonNull
  public final ConstraintLayout fourthRight;

  @NonNull
  public final TextView imageToTextRemainTime;

  @NonNull
  public final ConstraintLayout infoGroup;

  @NonNull
  public final ImageView loginpicture;

  @NonNull
  public final CardView pictureBlack;

  @NonNull
  public final TextView resetTime;

  @NonNull
  public final ConstraintLayout secondRight;

  @NonNull
  public final TextView textToAudioRemainTime;

  @NonNull
  public final ConstraintLayout thirdRight;

  @NonNull
  public final TextView translateRemainTime;

  @NonNull
  public final TextView userLoginName;

  @NonNull
  public final TextView userLoginPhone;

  @NonNull
  public final ImageView vipIcon;

  /**
   * Only bind calls this, and only after each view argument was found non-null, so every public
   * field refers to a view inside the root's hierarchy. The argument order must match the call in
   * bind exactly, since many parameters share a type and a swap would still compile.
   */
  private LayoutBasicCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioToTextRemainTime, @NonNull TextView basicBadge,
      @NonNull ConstraintLayout basicBenefitsList, @NonNull ConstraintLayout basicBenefitsTitle,
      @NonNull CardView basicCard, @NonNull ConstraintLayout basicLayout,
      @NonNull ConstraintLayout basicUserInfo, @NonNull ImageButton benefitShow,
      @NonNull TextView benefitTitle, @NonNull TextView expireTime,
      @NonNull ConstraintLayout fifthRight, @NonNull ConstraintLayout firstRight,
      @NonNull ConstraintLayout fourthRight, @NonNull TextView imageToTextRemainTime,
      @NonNull ConstraintLayout infoGroup, @NonNull ImageView loginpicture,
      @NonNull CardView pictureBlack, @NonNull TextView resetTime,
      @NonNull ConstraintLayout secondRight, @NonNull TextView textToAudioRemainTime,
      @NonNull ConstraintLayout thirdRight, @NonNull TextView translateRemainTime,
      @NonNull TextView userLoginName, @NonNull TextView userLoginPhone,
      @NonNull ImageView vipIcon) {
    this.rootView = rootView;
    this.audioToTextRemainTime = audioToTextRemainTime;
    this.basicBadge = basicBadge;
    this.basicBenefitsList = basicBenefitsList;
    this.basicBenefitsTitle = basicBenefitsTitle;
    this.basicCard = basicCard;
    this.basicLayout = basicLayout;
    this.basicUserInfo = basicUserInfo;
    this.benefitShow = benefitShow;
    this.benefitTitle = benefitTitle;
    this.expireTime = expireTime;
    this.fifthRight = fifthRight;
    this.firstRight = firstRight;
    this.fourthRight = fourthRight;
    this.imageToTextRemainTime = imageToTextRemainTime;
    this.infoGroup = infoGroup;
    this.loginpicture = loginpicture;
    this.pictureBlack = pictureBlack;
    this.resetTime = resetTime;
    this.secondRight = secondRight;
    this.textToAudioRemainTime = textToAudioRemainTime;
    this.thirdRight = thirdRight;
    this.translateRemainTime = translateRemainTime;
    this.userLoginName = userLoginName;
    this.userLoginPhone = userLoginPhone;
    this.vipIcon = vipIcon;
  }

  @NonNull
  public View getRoot() {
    // Delegates to the typed accessor so both getters return the same object; callers needing
    // ConstraintLayout methods use getRoot_2 and avoid a cast.
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static LayoutBasicCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached; the caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBasicCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater builds layout params from parent but returns the
    // inflated layout root rather than the parent; attaching, when asked for, is done by addView
    // below.
    View root = inflater.inflate(R.layout.layout_basic_card, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view under rootView with ViewBindings.findChildViewById, which yields
   * null when no matching descendant exists. rootView must be the top of a layout_basic_card
   * hierarchy and a ConstraintLayout.
   */
  @NonNull
  public static LayoutBasicCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the id it is about to search into id first, so when a lookup returns null
    // and break leaves the block, id still names the missing view. Lookups run in field-name
    // order, so with both expire_time and vip_icon absent only expire_time is reported.
    missingId: {
      id = R.id.audio_to_text_remain_time;
      TextView audioToTextRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (audioToTextRemainTime == null) {
        break missingId;
      }

      id = R.id.basicBadge;
      TextView basicBadge = ViewBindings.findChildViewById(rootView, id);
      if (basicBadge == null) {
        break missingId;
      }

      id = R.id.basicBenefitsList;
      ConstraintLayout basicBenefitsList = ViewBindings.findChildViewById(rootView, id);
      if (basicBenefitsList == null) {
        break missingId;
      }

      id = R.id.basicBenefitsTitle;
      ConstraintLayout basicBenefitsTitle = ViewBindings.findChildViewById(rootView, id);
      if (basicBenefitsTitle == null) {
        break missingId;
      }

      id = R.id.basicCard;
      CardView basicCard = ViewBindings.findChildViewById(rootView, id);
      if (basicCard == null) {
        break missingId;
      }

      // The root itself serves as basicLayout; this cast runs before the lookups that follow, so a
      // root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view error.
      ConstraintLayout basicLayout = (ConstraintLayout) rootView;

      id = R.id.basicUserInfo;
      ConstraintLayout basicUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (basicUserInfo == null) {
        break missingId;
      }

      id = R.id.benefit_show;
      ImageButton benefitShow = ViewBindings.findChildViewById(rootView, id);
      if (benefitShow == null) {
        break missingId;
      }

      id = R.id.benefit_title;
      TextView benefitTitle = ViewBindings.findChildViewById(rootView, id);
      if (benefitTitle == null) {
        break missingId;
      }

      id = R.id.expire_time;
      TextView expireTime = ViewBindings.findChildViewById(rootView, id);
      if (expireTime == null) {
        break missingId;
      }

      id = R.id.fifth_right;
      ConstraintLayout fifthRight = ViewBindings.findChildViewById(rootView, id);
      if (fifthRight == null) {
        break missingId;
      }

      id = R.id.first_right;
      ConstraintLayout firstRight = ViewBindings.findChildViewById(rootView, id);
      if (firstRight == null) {
        break missingId;
      }

      id = R.id.fourth_right;
      ConstraintLayout fourthRight = ViewBindings.findChildViewById(rootView, id);
      if (fourthRight == null) {
        break missingId;
      }

      id = R.id.image_to_text_remain_time;
      TextView imageToTextRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (imageToTextRemainTime == null) {
        break missingId;
      }

      id = R.id.info_group;
      ConstraintLayout infoGroup = ViewBindings.findChildViewById(rootView, id);
      if (infoGroup == null) {
        break missingId;
      }

      id = R.id.loginpicture;
      ImageView loginpicture = ViewBindings.findChildViewById(rootView, id);
      if (loginpicture == null) {
        break missingId;
      }

      id = R.id.picture_black;
      CardView pictureBlack = ViewBindings.findChildViewById(rootView, id);
      if (pictureBlack == null) {
        break missingId;
      }

      id = R.id.reset_time;
      TextView resetTime = ViewBindings.findChildViewById(rootView, id);
      if (resetTime == null) {
        break missingId;
      }

      id = R.id.second_right;
      ConstraintLayout secondRight = ViewBindings.findChildViewById(rootView, id);
      if (secondRight == null) {
        break missingId;
      }

      id = R.id.text_to_audio_remain_time;
      TextView textToAudioRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (textToAudioRemainTime == null) {
        break missingId;
      }

      id = R.id.third_right;
      ConstraintLayout thirdRight = ViewBindings.findChildViewById(rootView, id);
      if (thirdRight == null) {
        break missingId;
      }

      id = R.id.translate_remain_time;
      TextView translateRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (translateRemainTime == null) {
        break missingId;
      }

      id = R.id.user_login_name;
      TextView userLoginName = ViewBindings.findChildViewById(rootView, id);
      if (userLoginName == null) {
        break missingId;
      }

      id = R.id.user_login_phone;
      TextView userLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (userLoginPhone == null) {
        break missingId;
      }

      id = R.id.vip_icon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded; the same root is passed both as
      // rootView and, through basicLayout, as a public field.
      return new LayoutBasicCardBinding((ConstraintLayout) rootView, audioToTextRemainTime,
          basicBadge, basicBenefitsList, basicBenefitsTitle, basicCard, basicLayout, basicUserInfo,
          benefitShow, benefitTitle, expireTime, fifthRight, firstRight, fourthRight,
          imageToTextRemainTime, infoGroup, loginpicture, pictureBlack, resetTime, secondRight,
          textToAudioRemainTime, thirdRight, translateRemainTime, userLoginName, userLoginPhone,
          vipIcon);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry form, so a missing user_login_phone gives a name ending in
    // id/user_login_phone.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so callers that want to catch this failure
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
