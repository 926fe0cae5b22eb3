/*
 * Wraps one inflated order-item card: inflate builds the view tree from the layout resource, and
 * bind finds eight TextViews under the CardView root and keeps them in public final fields.
 * Nothing is observed or updated here; callers read the fields and set the text themselves. bind
 * needs every listed id to be present under the root, and the root itself must be a CardView for
 * the final cast to succeed.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import tech.zallavex.studyplayer.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class ActivityOrderItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView membershipExpiryTime;

  @NonNull
  public final TextView membershipExpiryTimeLabel;

  @NonNull
  public final TextView orderSubject;

  @NonNull
  public final TextView payLabel;

  @NonNull
  public final TextView payTime;

  @NonNull
  public final TextView payTimeLabel;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView totalAmount;

  private ActivityOrderItemBinding(@NonNull CardView rootView,
      @NonNull TextView membershipExpiryTime, @NonNull TextView membershipExpiryTimeLabel,
      @NonNull TextView orderSubject, @NonNull TextView payLabel, @NonNull TextView payTime,
      @NonNull TextView payTimeLabel, @NonNull TextView quantity, @NonNull TextView totalAmount) {
    this.rootView = rootView;
    this.membershipExpiryTime = membershipExpiryTime;
    this.membershipExpiryTimeLabel = membershipExpiryTimeLabel;
    this.orderSubject = orderSubject;
    this.payLabel = payLabel;
    this.payTime = payTime;
    this.payTimeLabel = payTimeLabel;
    this.quantity = quantity;
    this.totalAmount = totalAmount;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false, so the parent only supplies layout params.
    // It is then added by hand, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. When a lookup comes back null, the break
    // leaves the block with id still naming the missing view. For example, a layout without
    // pay_time exits at that step, and the message uses pay_time's resource name.
    missingId: {
      id = R.id.membership_expiry_time;
      TextView membershipExpiryTime = ViewBindings.findChildViewById(rootView, id);
      if (membershipExpiryTime == null) {
        break missingId;
      }

      id = R.id.membership_expiry_time_label;
      TextView membershipExpiryTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (membershipExpiryTimeLabel == null) {
        break missingId;
      }

      id = R.id.order_subject;
      TextView orderSubject = ViewBindings.findChildViewById(rootView, id);
      if (orderSubject == null) {
        break missingId;
      }

      id = R.id.pay_label;
      TextView payLabel = ViewBindings.findChildViewById(rootView, id);
      if (payLabel == null) {
        break missingId;
      }

      id = R.id.pay_time;
      TextView payTime = ViewBindings.findChildViewById(rootView, id);
      if (payTime == null) {
        break missingId;
      }

      id = R.id.pay_time_label;
      TextView payTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (payTimeLabel == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.total_amount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root is cast to CardView here and is
      // not checked earlier.
      return new ActivityOrderItemBinding((CardView) rootView, membershipExpiryTime,
          membershipExpiryTimeLabel, orderSubject, payLabel, payTime, payTimeLabel, quantity,
          totalAmount);
    }
    // getResourceName turns the numeric id into its full resource name for the message passed to
    // Errors.fail. bind returns null only if that call returns.
    Errors.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
