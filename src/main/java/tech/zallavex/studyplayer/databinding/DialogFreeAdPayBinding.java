/*
 * Binds the ad-removal payment dialog: a ConstraintLayout root holding title, tips, price and
 * agreement groups plus confirm and cancel buttons. inflate builds the tree from
 * R.layout.dialog_free_ad_pay, optionally attaches it, and hands it to bind, which looks up
 * thirteen children in a fixed order. The first id that cannot be found ends the search, is
 * reported by resource name, and makes bind return null; otherwise every field of the binding is
 * set.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import tech.zallavex.studyplayer.R;

import unnamed.ViewFinder;
import unnamed.ErrorReporter;

/**
 * 去广告付费页面布局文件。
 */
public final class DialogFreeAdPayBinding {
  /**
   * getRoot returns this typed as ConstraintLayout; the final cast in bind requires the layout
   * root to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Agreement tick box; its checked state is not read here, only the view is exposed.
   */
  @NonNull
  public final CheckBox agreementCheckBox;

  @NonNull
  public final ConstraintLayout agreementGroup;

  @NonNull
  public final TextView agreementTextView;

  /**
   * Both buttons are typed as Button, so any Button subclass declared under these ids still passes
   * the cast.
   */
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  /** 支付金额 */
  @NonNull
  public final TextView payPrice;

  /**
   * Groups and their contents are separate fields; e.g. priceGroup and payPrice are each fetched
   * on their own from the root.
   */
  @NonNull
  public final ConstraintLayout priceGroup;

  @NonNull
  public final TextView priceTitle;

  /** 正文内容 */
  @NonNull
  public final TextView tipsContent;

  @NonNull
  public final ConstraintLayout tipsGroup;

  @NonNull
  public final TextView tipsTitle;

  /** 大标题 */
  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleGroup;

  private DialogFreeAdPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox agreementCheckBox, @NonNull ConstraintLayout agreementGroup,
      @NonNull TextView agreementTextView, @NonNull Button cancelButton,
      @NonNull Button confirmButton, @NonNull TextView payPrice,
      @NonNull ConstraintLayout priceGroup, @NonNull TextView priceTitle,
      @NonNull TextView tipsContent, @NonNull ConstraintLayout tipsGroup,
      @NonNull TextView tipsTitle, @NonNull TextView title, @NonNull ConstraintLayout titleGroup) {
    this.rootView = rootView;
    this.agreementCheckBox = agreementCheckBox;
    this.agreementGroup = agreementGroup;
    this.agreementTextView = agreementTextView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.payPrice = payPrice;
    this.priceGroup = priceGroup;
    this.priceTitle = priceTitle;
    this.tipsContent = tipsContent;
    this.tipsGroup = tipsGroup;
    this.tipsTitle = tipsTitle;
    this.title = title;
    this.titleGroup = titleGroup;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogFreeAdPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogFreeAdPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching waits for the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_free_ad_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogFreeAdPayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // As in every step, id is set before searching, so a break leaves it naming the view that
      // failed; e.g. with tips_group absent, nine lookups succeed and id is R.id.tips_group at the
      // report.
      id = R.id.agreementCheckBox;
      CheckBox agreementCheckBox = (CheckBox) ViewFinder.findChildViewById(id, rootView);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = R.id.agreement_group;
      ConstraintLayout agreementGroup = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (agreementGroup == null) {
        break missingId;
      }

      id = R.id.agreementTextView;
      TextView agreementTextView = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (agreementTextView == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = (Button) ViewFinder.findChildViewById(id, rootView);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = (Button) ViewFinder.findChildViewById(id, rootView);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.pay_price;
      TextView payPrice = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (payPrice == null) {
        break missingId;
      }

      id = R.id.price_group;
      ConstraintLayout priceGroup = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (priceGroup == null) {
        break missingId;
      }

      id = R.id.price_title;
      TextView priceTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (priceTitle == null) {
        break missingId;
      }

      id = R.id.tips_content;
      TextView tipsContent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tipsContent == null) {
        break missingId;
      }

      id = R.id.tips_group;
      ConstraintLayout tipsGroup = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (tipsGroup == null) {
        break missingId;
      }

      id = R.id.tips_title;
      TextView tipsTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tipsTitle == null) {
        break missingId;
      }

      // title and titleGroup are the last two lookups; if either cannot be found, the eleven
      // earlier searches have still run.
      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_group;
      ConstraintLayout titleGroup = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (titleGroup == null) {
        break missingId;
      }

      // Built only after all thirteen views are found; the root cast is the only check left.
      return new DialogFreeAdPayBinding((ConstraintLayout) rootView, agreementCheckBox,
          agreementGroup, agreementTextView, cancelButton, confirmButton, payPrice, priceGroup,
          priceTitle, tipsContent, tipsGroup, tipsTitle, title, titleGroup);
    }
    // The failing id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    // A null result means the layout lacked one of the thirteen ids and report returned.
    return null;
  }
}
