/*
 * Holds typed references to the views of the pro card layout, so callers reach each one through a
 * field instead of looking it up by id. Either inflate overload builds the view tree and passes
 * its root to bind. bind looks up every required child in a fixed order and stops at the first one
 * that is absent; otherwise it hands them all to the private constructor. Since the constructor is
 * private, bind is the one place a binding is made, and each field is final and set once there.
 * The root ConstraintLayout is stored twice: in the private rootView and in the public proLayout
 * field.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for {@code R.layout.layout_pro_card}.
 */
public final class LayoutProCardBinding {

  /**
   * Root of the inflated tree; bind stores this same object in proLayout, so getRoot, getRoot_2
   * and proLayout all return one view.
   */
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Callers read the public fields directly and cannot reassign them; none is null once bind
   * returns, because bind throws before construction whenever a lookup comes back empty.
   */
  public final android.widget.TextView audioToTextRemainTime;

  public final android.widget.TextView basicBadge;

  public final androidx.constraintlayout.widget.ConstraintLayout basicBenefitsList;

  public final androidx.constraintlayout.widget.ConstraintLayout basicBenefitsTitle;

  public final androidx.cardview.widget.CardView basicCard;

  public final androidx.constraintlayout.widget.ConstraintLayout basicUserInfo;

  public final android.widget.ImageButton benefitShow;

  public final android.widget.TextView benefitTitle;

  public final android.widget.TextView expireTime;

  public final androidx.constraintlayout.widget.ConstraintLayout fifthRight;

  public final androidx.constraintlayout.widget.ConstraintLayout firstRight;

  public final androidx.constraintlayout.widget.ConstraintLayout fourthRight;

  public final android.widget.TextView imageToTextRemainTime;

  public final androidx.constraintlayout.widget.ConstraintLayout infoGroup;

  public final android.widget.ImageView loginpicture;

  public final androidx.cardview.widget.CardView pictureBlack;

  /**
   * Unlike the other view fields, this one is not looked up by id but taken from the root itself,
   * so it never causes the missing-view exception.
   */
  public final androidx.constraintlayout.widget.ConstraintLayout proLayout;

  public final android.widget.TextView resetTime;

  public final androidx.constraintlayout.widget.ConstraintLayout secondRight;

  public final android.widget.TextView textToAudioRemainTime;

  public final androidx.constraintlayout.widget.ConstraintLayout thirdRight;

  public final android.widget.TextView translateRemainTime;

  public final android.widget.TextView userLoginName;

  public final android.widget.TextView userLoginPhone;

  public final android.widget.ImageView vipIcon;

  /**
   * Called only from bind. Many parameters share a type, such as the TextView and ConstraintLayout
   * ones, so swapping two of them in the call would still compile but would bind views to the
   * wrong fields; the argument order in bind must follow this parameter list.
   */
  private LayoutProCardBinding(
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.TextView audioToTextRemainTime,
      @androidx.annotation.NonNull android.widget.TextView basicBadge,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout basicBenefitsList,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout basicBenefitsTitle,
      @androidx.annotation.NonNull androidx.cardview.widget.CardView basicCard,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout basicUserInfo,
      @androidx.annotation.NonNull android.widget.ImageButton benefitShow,
      @androidx.annotation.NonNull android.widget.TextView benefitTitle,
      @androidx.annotation.NonNull android.widget.TextView expireTime,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout fifthRight,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout firstRight,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout fourthRight,
      @androidx.annotation.NonNull android.widget.TextView imageToTextRemainTime,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout infoGroup,
      @androidx.annotation.NonNull android.widget.ImageView loginpicture,
      @androidx.annotation.NonNull androidx.cardview.widget.CardView pictureBlack,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout proLayout,
      @androidx.annotation.NonNull android.widget.TextView resetTime,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout secondRight,
      @androidx.annotation.NonNull android.widget.TextView textToAudioRemainTime,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout thirdRight,
      @androidx.annotation.NonNull android.widget.TextView translateRemainTime,
      @androidx.annotation.NonNull android.widget.TextView userLoginName,
      @androidx.annotation.NonNull android.widget.TextView userLoginPhone,
      @androidx.annotation.NonNull android.widget.ImageView vipIcon) {
    // The assignments carry no checks; the NonNull annotations are hints for tools, so the fields
    // are non-null only because bind tested each lookup first.
    this.rootView = rootView;
    this.audioToTextRemainTime = audioToTextRemainTime;
    this.basicBadge = basicBadge;
    this.basicBenefitsList = basicBenefitsList;
    this.basicBenefitsTitle = basicBenefitsTitle;
    this.basicCard = basicCard;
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
    this.proLayout = proLayout;
    this.resetTime = resetTime;
    this.secondRight = secondRight;
    this.textToAudioRemainTime = textToAudioRemainTime;
    this.thirdRight = thirdRight;
    this.translateRemainTime = translateRemainTime;
    this.userLoginName = userLoginName;
    this.userLoginPhone = userLoginPhone;
    this.vipIcon = vipIcon;
  }

  /**
   * Returns the root typed as a plain View by delegating to getRoot_2, so both accessors give the
   * same object.
   */
  public View getRoot() {
    return getRoot_2();
  }

  /**
   * The root view of this layout, typed as its layout class.
   */
  public androidx.constraintlayout.widget.ConstraintLayout getRoot_2() {
    return rootView;
  }

  /**
   * The inflater is always told not to attach, so the parent only supplies layout parameters for
   * the root; attaching, when asked for, is done afterwards with addView. A true attachToParent
   * therefore needs a non-null parent. bind runs after the add, so if it throws, the root stays in
   * the parent.
   */
  public static LayoutProCardBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pro_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates with no parent and no attaching; the root is returned detached and without layout
   * parameters derived from a parent.
   */
  public static LayoutProCardBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Looks up every child view; throws a NullPointerException naming the first missing id.
   */
  public static LayoutProCardBinding bind(@androidx.annotation.NonNull View root) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // returned null; the code after the block turns that id into a name.
    int id;
    // Each step stores the id before searching for it, and a null result leaves the block at once,
    // skipping the remaining lookups and the return. Only the first missing view in this order is
    // reported: with both info_group and vip_icon absent, the search stops at info_group and the
    // message names it.
    missingId: {
      id = R.id.audio_to_text_remain_time;
      // findChildViewById is generic, so the declared local type acts as a cast: a view with this
      // id but of a different class raises ClassCastException here instead of the missing-view
      // exception.
      TextView audioToTextRemainTime = ViewBindings.findChildViewById(root, id);
      if (audioToTextRemainTime == null) {
        break missingId;
      }

      id = R.id.basicBadge;
      TextView basicBadge = ViewBindings.findChildViewById(root, id);
      if (basicBadge == null) {
        break missingId;
      }

      id = R.id.basicBenefitsList;
      ConstraintLayout basicBenefitsList = ViewBindings.findChildViewById(root, id);
      if (basicBenefitsList == null) {
        break missingId;
      }

      id = R.id.basicBenefitsTitle;
      ConstraintLayout basicBenefitsTitle = ViewBindings.findChildViewById(root, id);
      if (basicBenefitsTitle == null) {
        break missingId;
      }

      id = R.id.basicCard;
      CardView basicCard = ViewBindings.findChildViewById(root, id);
      if (basicCard == null) {
        break missingId;
      }

      id = R.id.basicUserInfo;
      ConstraintLayout basicUserInfo = ViewBindings.findChildViewById(root, id);
      if (basicUserInfo == null) {
        break missingId;
      }

      id = R.id.benefit_show;
      ImageButton benefitShow = ViewBindings.findChildViewById(root, id);
      if (benefitShow == null) {
        break missingId;
      }

      id = R.id.benefit_title;
      TextView benefitTitle = ViewBindings.findChildViewById(root, id);
      if (benefitTitle == null) {
        break missingId;
      }

      id = R.id.expire_time;
      TextView expireTime = ViewBindings.findChildViewById(root, id);
      if (expireTime == null) {
        break missingId;
      }

      id = R.id.fifth_right;
      ConstraintLayout fifthRight = ViewBindings.findChildViewById(root, id);
      if (fifthRight == null) {
        break missingId;
      }

      id = R.id.first_right;
      ConstraintLayout firstRight = ViewBindings.findChildViewById(root, id);
      if (firstRight == null) {
        break missingId;
      }

      id = R.id.fourth_right;
      ConstraintLayout fourthRight = ViewBindings.findChildViewById(root, id);
      if (fourthRight == null) {
        break missingId;
      }

      id = R.id.image_to_text_remain_time;
      TextView imageToTextRemainTime = ViewBindings.findChildViewById(root, id);
      if (imageToTextRemainTime == null) {
        break missingId;
      }

      id = R.id.info_group;
      ConstraintLayout infoGroup = ViewBindings.findChildViewById(root, id);
      if (infoGroup == null) {
        break missingId;
      }

      id = R.id.loginpicture;
      ImageView loginpicture = ViewBindings.findChildViewById(root, id);
      if (loginpicture == null) {
        break missingId;
      }

      id = R.id.picture_black;
      CardView pictureBlack = ViewBindings.findChildViewById(root, id);
      if (pictureBlack == null) {
        break missingId;
      }

      // The root itself is the pro layout.
      ConstraintLayout proLayout = (ConstraintLayout) root;

      id = R.id.reset_time;
      TextView resetTime = ViewBindings.findChildViewById(root, id);
      if (resetTime == null) {
        break missingId;
      }

      id = R.id.second_right;
      ConstraintLayout secondRight = ViewBindings.findChildViewById(root, id);
      if (secondRight == null) {
        break missingId;
      }

      id = R.id.text_to_audio_remain_time;
      TextView textToAudioRemainTime = ViewBindings.findChildViewById(root, id);
      if (textToAudioRemainTime == null) {
        break missingId;
      }

      id = R.id.third_right;
      ConstraintLayout thirdRight = ViewBindings.findChildViewById(root, id);
      if (thirdRight == null) {
        break missingId;
      }

      id = R.id.translate_remain_time;
      TextView translateRemainTime = ViewBindings.findChildViewById(root, id);
      if (translateRemainTime == null) {
        break missingId;
      }

      id = R.id.user_login_name;
      TextView userLoginName = ViewBindings.findChildViewById(root, id);
      if (userLoginName == null) {
        break missingId;
      }

      id = R.id.user_login_phone;
      TextView userLoginPhone = ViewBindings.findChildViewById(root, id);
      if (userLoginPhone == null) {
        break missingId;
      }

      id = R.id.vip_icon;
      ImageView vipIcon = ViewBindings.findChildViewById(root, id);
      if (vipIcon == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. proLayout is passed twice, first as rootView and
      // again in its own position; the cast that produced it throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new LayoutProCardBinding(proLayout, audioToTextRemainTime, basicBadge, basicBenefitsList,
          basicBenefitsTitle, basicCard, basicUserInfo, benefitShow, benefitTitle, expireTime, fifthRight,
          firstRight, fourthRight, imageToTextRemainTime, infoGroup, loginpicture, pictureBlack, proLayout,
          resetTime, secondRight, textToAudioRemainTime, thirdRight, translateRemainTime, userLoginName,
          userLoginPhone, vipIcon);
    }
    // getResourceName turns the saved id into its full resource name for the message, and itself
    // throws Resources.NotFoundException if the id is unknown to the root's resources.
    String missingName = root.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException whose message carries that
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
