/*
 * Collects the views of the layout_free_card resource into one object with a typed, non-null field
 * for each required view. The inflate overloads create the tree and delegate to bind. bind
 * searches the root's descendants id by id in a fixed order, casts the root, and builds the
 * instance through the private constructor once all twenty-four lookups succeed. The first missing
 * view stops bind with a NullPointerException naming its id. All fields are final, so an instance
 * always refers to the tree it was bound to.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutFreeCardBinding {
  /**
   * Same object as freeLayout. It is private so that getRoot alone exposes it, typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field pairs with the id bind looks up for it. Both snake_case ids such as
   * audio_to_text_remain_time and camelCase ids such as basicCard map to camelCase field names.
   */
  @NonNull
  public final TextView audioToTextRemainTime;

  @NonNull
  public final ConstraintLayout basicBenefitsList;

  @NonNull
  public final ConstraintLayout basicBenefitsTitle;

  @NonNull
  public final CardView basicCard;

  @NonNull
  public final ConstraintLayout basicUserInfo;

  @NonNull
  public final ImageButton benefitShow;

  @NonNull
  public final TextView benefitTitle;

  @NonNull
  public final ConstraintLayout fifthRight;

  @NonNull
  public final ConstraintLayout firstRight;

  @NonNull
  public final ConstraintLayout fourthRight;

  @NonNull
  public final TextView freeBadge;

  @NonNull
  public final RelativeLayout freeCardLayout;

  @NonNull
  public final ConstraintLayout freeLayout;

  @NonNull
  public final TextView imageToTextRemainTime;

  @NonNull
  public final ConstraintLayout infoGroup;

  @NonNull
  public final ImageView loginpicture;

  @NonNull
  public final TextView normalName;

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

  /**
   * Only bind calls this, after checking each view for null. No validation is repeated here.
   */
  private LayoutFreeCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioToTextRemainTime, @NonNull ConstraintLayout basicBenefitsList,
      @NonNull ConstraintLayout basicBenefitsTitle, @NonNull CardView basicCard,
      @NonNull ConstraintLayout basicUserInfo, @NonNull ImageButton benefitShow,
      @NonNull TextView benefitTitle, @NonNull ConstraintLayout fifthRight,
      @NonNull ConstraintLayout firstRight, @NonNull ConstraintLayout fourthRight,
      @NonNull TextView freeBadge, @NonNull RelativeLayout freeCardLayout,
      @NonNull ConstraintLayout freeLayout, @NonNull TextView imageToTextRemainTime,
      @NonNull ConstraintLayout infoGroup, @NonNull ImageView loginpicture,
      @NonNull TextView normalName, @NonNull CardView pictureBlack, @NonNull TextView resetTime,
      @NonNull ConstraintLayout secondRight, @NonNull TextView textToAudioRemainTime,
      @NonNull ConstraintLayout thirdRight, @NonNull TextView translateRemainTime,
      @NonNull TextView userLoginName, @NonNull TextView userLoginPhone) {
    this.rootView = rootView;
    this.audioToTextRemainTime = audioToTextRemainTime;
    this.basicBenefitsList = basicBenefitsList;
    this.basicBenefitsTitle = basicBenefitsTitle;
    this.basicCard = basicCard;
    this.basicUserInfo = basicUserInfo;
    this.benefitShow = benefitShow;
    this.benefitTitle = benefitTitle;
    this.fifthRight = fifthRight;
    this.firstRight = firstRight;
    this.fourthRight = fourthRight;
    this.freeBadge = freeBadge;
    this.freeCardLayout = freeCardLayout;
    this.freeLayout = freeLayout;
    this.imageToTextRemainTime = imageToTextRemainTime;
    this.infoGroup = infoGroup;
    this.loginpicture = loginpicture;
    this.normalName = normalName;
    this.pictureBlack = pictureBlack;
    this.resetTime = resetTime;
    this.secondRight = secondRight;
    this.textToAudioRemainTime = textToAudioRemainTime;
    this.thirdRight = thirdRight;
    this.translateRemainTime = translateRemainTime;
    this.userLoginName = userLoginName;
    this.userLoginPhone = userLoginPhone;
  }

  /**
   * Gives the root that the caller places in a container when the tree was not attached during
   * inflate.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. The caller adds getRoot to a container itself, and the
   * root gets no parent-derived layout params.
   */
  @NonNull
  public static LayoutFreeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. Otherwise the addView call below throws
   * NullPointerException.
   */
  @NonNull
  public static LayoutFreeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout root rather than the parent.
    // Passing parent still lets the inflater derive the root's layout params from it.
    View root = inflater.inflate(R.layout.layout_free_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root ConstraintLayout. Views are found among its descendants
   * only.
   */
  @NonNull
  public static LayoutFreeCardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A failed lookup breaks out of this block, skipping the return, and id keeps the id that
    // failed.
    missingId: {
      id = R.id.audio_to_text_remain_time;
      TextView audioToTextRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (audioToTextRemainTime == null) {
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
      // The generic lookup infers its type from this assignment. A view with this id that is not a
      // CardView causes ClassCastException here rather than a null result.
      CardView basicCard = ViewBindings.findChildViewById(rootView, id);
      if (basicCard == null) {
        break missingId;
      }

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

      id = R.id.freeBadge;
      TextView freeBadge = ViewBindings.findChildViewById(rootView, id);
      if (freeBadge == null) {
        break missingId;
      }

      id = R.id.free_card_layout;
      // A descendant RelativeLayout, separate from the root that freeLayout holds.
      RelativeLayout freeCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeCardLayout == null) {
        break missingId;
      }

      // The root is not a descendant of itself, so it is cast instead of looked up. A root that is
      // not a ConstraintLayout causes ClassCastException here, but only once the twelve lookups
      // above have succeeded. If one of those fails first, the NullPointerException below is
      // thrown instead.
      ConstraintLayout freeLayout = (ConstraintLayout) rootView;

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

      id = R.id.normal_name;
      TextView normalName = ViewBindings.findChildViewById(rootView, id);
      if (normalName == null) {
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

      // Reached only when all twenty-four lookups returned views. rootView fills both the private
      // root and freeLayout.
      return new LayoutFreeCardBinding((ConstraintLayout) rootView, audioToTextRemainTime,
          basicBenefitsList, basicBenefitsTitle, basicCard, basicUserInfo, benefitShow,
          benefitTitle, fifthRight, firstRight, fourthRight, freeBadge, freeCardLayout, freeLayout,
          imageToTextRemainTime, infoGroup, loginpicture, normalName, pictureBlack, resetTime,
          secondRight, textToAudioRemainTime, thirdRight, translateRemainTime, userLoginName,
          userLoginPhone);
    }
    // Turns the failed id into a name of the form package:type/entry. Only the first missing view
    // in lookup order is reported. For example, if freeBadge and reset_time are both missing, the
    // message names freeBadge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
