/*
 * Binds the payment bottom sheet layout, rooted at a CoordinatorLayout, to thirteen required
 * views. These are a sheet container, a close button, a confirm button, price and title text, and
 * two parallel groups each made of a card, an image, a container and a second image. inflate
 * builds R.layout.layout_bottom_sheet_pay and passes its root to bind. bind looks every id up in
 * alphabetical order and throws on the first absent one. The binding holds no state beyond these
 * references.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutBottomSheetPayBinding {
  /**
   * The sheet's outermost view; bottomSheetPay is a separate ConstraintLayout found inside it, not
   * the root itself.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheetPay;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final AppCompatButton btnConfirmPayment;

  @NonNull
  public final CardView cardAlipay;

  @NonNull
  public final CardView cardWechatPay;

  @NonNull
  public final ImageView ivAlipay;

  /**
   * Typed as ConstraintLayout, so ImageView methods are not available on it; the same holds for
   * ivWechatPay.
   */
  @NonNull
  public final ConstraintLayout ivAlipayPay;

  @NonNull
  public final ImageView ivAlipaySelected;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final ConstraintLayout ivWechatPay;

  @NonNull
  public final ImageView ivWechatSelected;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind once all thirteen views are non-null. Several parameters share a type
   * (four ImageView, three ConstraintLayout, two CardView, two TextView), so a swapped argument
   * would still compile and bind the wrong view to a field.
   */
  private LayoutBottomSheetPayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheetPay, @NonNull ImageButton btnClose,
      @NonNull AppCompatButton btnConfirmPayment, @NonNull CardView cardAlipay,
      @NonNull CardView cardWechatPay, @NonNull ImageView ivAlipay,
      @NonNull ConstraintLayout ivAlipayPay, @NonNull ImageView ivAlipaySelected,
      @NonNull ImageView ivWechat, @NonNull ConstraintLayout ivWechatPay,
      @NonNull ImageView ivWechatSelected, @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomSheetPay = bottomSheetPay;
    this.btnClose = btnClose;
    this.btnConfirmPayment = btnConfirmPayment;
    this.cardAlipay = cardAlipay;
    this.cardWechatPay = cardWechatPay;
    this.ivAlipay = ivAlipay;
    this.ivAlipayPay = ivAlipayPay;
    this.ivAlipaySelected = ivAlipaySelected;
    this.ivWechat = ivWechat;
    this.ivWechatPay = ivWechatPay;
    this.ivWechatSelected = ivWechatSelected;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public View getRoot() {
    // Same object as getRoot_2, widened to View for callers that need no CoordinatorLayout API.
    return getRoot_2();
  }

  @NonNull
  public CoordinatorLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the sheet root itself and lets parent supply layout
    // params; attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout containing all thirteen ids; the root is cast only on
   * success, so a missing id is reported before a wrong root type.
   */
  @NonNull
  public static LayoutBottomSheetPayBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each search so that after a break it names the view not found; when
    // several are missing, only the first in lookup order is reported, so btn_close would be named
    // before tv_price.
    missingId: {
      id = R.id.bottom_sheet_pay;
      ConstraintLayout bottomSheetPay = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetPay == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_confirm_payment;
      AppCompatButton btnConfirmPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmPayment == null) {
        break missingId;
      }

      id = R.id.card_alipay;
      CardView cardAlipay = ViewBindings.findChildViewById(rootView, id);
      if (cardAlipay == null) {
        break missingId;
      }

      id = R.id.card_wechat_pay;
      CardView cardWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (cardWechatPay == null) {
        break missingId;
      }

      id = R.id.iv_alipay;
      ImageView ivAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipay == null) {
        break missingId;
      }

      id = R.id.iv_alipay_pay;
      ConstraintLayout ivAlipayPay = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipayPay == null) {
        break missingId;
      }

      id = R.id.iv_alipay_selected;
      ImageView ivAlipaySelected = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipaySelected == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.iv_wechat_pay;
      ConstraintLayout ivWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatPay == null) {
        break missingId;
      }

      id = R.id.iv_wechat_selected;
      ImageView ivWechatSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatSelected == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutBottomSheetPayBinding((CoordinatorLayout) rootView, bottomSheetPay, btnClose,
          btnConfirmPayment, cardAlipay, cardWechatPay, ivAlipay, ivAlipayPay, ivAlipaySelected,
          ivWechat, ivWechatPay, ivWechatSelected, tvPrice, tvTitle);
    }
    // getResourceName maps the numeric id to its full package:type/entry name; for example, a
    // missing tv_price gives a message ending in id/tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
