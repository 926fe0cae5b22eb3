/*
 * Declares the points-exchange screen's binding type: seven public final view fields set once
 * through the constructor. Its static inflate and bind factories all go through ViewDataBinding
 * with the activity_points_exchange layout id.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityPointsExchangeBinding extends ViewDataBinding {
  @NonNull
  public final TextView historyExchange;

  @NonNull
  public final MaterialCardView pointsCard;

  @NonNull
  public final RecyclerView pointsExchangeRecyclerview;

  @NonNull
  public final Toolbar pointsExchangeToolbar;

  @NonNull
  public final ImageButton setback;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvPoints;

  /**
   * Parameter order is alphabetical by field name. ActivityPointsExchangeBindingImpl casts its
   * bindings slots in exactly this order (for example historyExchange first, from slot 5), so the
   * two lists must change together.
   */
  public ActivityPointsExchangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView historyExchange, MaterialCardView pointsCard, RecyclerView pointsExchangeRecyclerview,
      Toolbar pointsExchangeToolbar, ImageButton setback, TextView toolbarTitle, TextView tvPoints) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyExchange = historyExchange;
    this.pointsCard = pointsCard;
    this.pointsExchangeRecyclerview = pointsExchangeRecyclerview;
    this.pointsExchangeToolbar = pointsExchangeToolbar;
    this.setback = setback;
    this.toolbarTitle = toolbarTitle;
    this.tvPoints = tvPoints;
  }

  @NonNull
  public static ActivityPointsExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // The null second argument picks the two-argument inflate(LayoutInflater, Object) overload, so
    // the layout is inflated without a parent.
    return inflate(inflater, null);
  }

  @NonNull
  public static ActivityPointsExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, null);
  }

  @Deprecated
  @NonNull
  public static ActivityPointsExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal does the inflation and builds the binding; the explicit type argument only
    // sets the return type.
    return ViewDataBinding.<ActivityPointsExchangeBinding>inflateInternal(inflater, R.layout.activity_points_exchange, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPointsExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPointsExchangeBinding>inflateInternal(inflater, R.layout.activity_points_exchange, null, false, component);
  }

  @NonNull
  public static ActivityPointsExchangeBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static ActivityPointsExchangeBinding bind(@NonNull View view, @Nullable Object component) {
    // Putting Object first selects ViewDataBinding's static bind(Object, View, int), not this
    // class's bind(View, Object), so the call does not recurse. The cast narrows its
    // ViewDataBinding result.
    return (ActivityPointsExchangeBinding)bind(component, view, R.layout.activity_points_exchange);
  }
}
