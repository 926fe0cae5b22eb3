/*
 * Exposes the views of one points exchange item as typed fields: a card, two text views and a text
 * view with the id exchange_btn, under a ConstraintLayout root. inflate builds the tree. bind then
 * finds the four children by id and either throws naming the first one missing or passes them to
 * the private constructor.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for {@code R.layout.points_exchange_item}.
 */
public final class PointsExchangeItemBinding {

  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Declared as a TextView, so the view with id exchange_btn must be a TextView or a subclass such
   * as Button; any other class fails with ClassCastException in bind.
   */
  public final android.widget.TextView exchangeBtn;

  public final androidx.cardview.widget.CardView itemCard;

  public final android.widget.TextView textDetail;

  public final android.widget.TextView textTitle;

  private PointsExchangeItemBinding(
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.TextView exchangeBtn,
      @androidx.annotation.NonNull androidx.cardview.widget.CardView itemCard,
      @androidx.annotation.NonNull android.widget.TextView textDetail,
      @androidx.annotation.NonNull android.widget.TextView textTitle) {
    this.rootView = rootView;
    this.exchangeBtn = exchangeBtn;
    this.itemCard = itemCard;
    this.textDetail = textDetail;
    this.textTitle = textTitle;
  }

  public View getRoot() {
    return getRoot_2();
  }

  /**
   * The root view of this layout, typed as its layout class.
   */
  public androidx.constraintlayout.widget.ConstraintLayout getRoot_2() {
    return rootView;
  }

  public static PointsExchangeItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the item root. parent, when given, only
    // sets the root's layout parameters, and a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.points_exchange_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PointsExchangeItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Looks up every child view; throws a NullPointerException naming the first missing id.
   */
  public static PointsExchangeItemBinding bind(@androidx.annotation.NonNull View root) {
    int id;
    missingId: {
      // Lookups run exchange_btn, item_card, text_detail, text_title; the id stored just before
      // each search is the one named if that search returns null.
      id = R.id.exchange_btn;
      TextView exchangeBtn = ViewBindings.findChildViewById(root, id);
      if (exchangeBtn == null) {
        break missingId;
      }

      id = R.id.item_card;
      CardView itemCard = ViewBindings.findChildViewById(root, id);
      if (itemCard == null) {
        break missingId;
      }

      id = R.id.text_detail;
      TextView textDetail = ViewBindings.findChildViewById(root, id);
      if (textDetail == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(root, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups pass.
      return new PointsExchangeItemBinding((ConstraintLayout) root, exchangeBtn, itemCard, textDetail, textTitle);
    }
    String missingName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
