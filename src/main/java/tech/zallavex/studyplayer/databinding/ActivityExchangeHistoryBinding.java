/*
 * Declares the data-binding class for activity_exchange_history, exposing seven views from that
 * layout as final fields set once by the constructor. ActivityExchangeHistoryBindingImpl calls
 * that constructor with views it has already looked up. The static factories all lead to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id. They fill in null
 * for the component and, in the short inflate form, for the parent.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityExchangeHistoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView exchangeHistoryRecyclerView;

  @NonNull
  public final ScrollView exchangeRecordContainer;

  @NonNull
  public final ImageButton historyBack;

  @NonNull
  public final Toolbar historyExchangeToolbar;

  /**
   * Typed as plain View, so only View methods are reachable on it without a cast.
   */
  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final LinearLayout noDataContainer;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Parameters come in alphabetical order of field name, which differs from the slot order in
   * ActivityExchangeHistoryBindingImpl; a view added here needs a matching slot and a matching
   * argument there.
   */
  public ActivityExchangeHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView exchangeHistoryRecyclerView, ScrollView exchangeRecordContainer,
      ImageButton historyBack, Toolbar historyExchangeToolbar, View horizontalDivider,
      LinearLayout noDataContainer, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exchangeHistoryRecyclerView = exchangeHistoryRecyclerView;
    this.exchangeRecordContainer = exchangeRecordContainer;
    this.historyBack = historyBack;
    this.historyExchangeToolbar = historyExchangeToolbar;
    this.horizontalDivider = horizontalDivider;
    this.noDataContainer = noDataContainer;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ActivityExchangeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated four-argument form with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Deprecated; the three-argument overload reaches it with a null component.
   */
  @NonNull
  @Deprecated
  public static ActivityExchangeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_exchange_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityExchangeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the (inflater, component) overload with null, giving an unattached tree with no
    // parent.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivityExchangeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attach is false, so the result's root is not added anywhere yet.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_exchange_history, null, false, component);
  }

  @NonNull
  public static ActivityExchangeHistoryBinding bind(@NonNull View view) {
    // The view should be the root of an activity_exchange_history layout, since the layout id
    // passed on is fixed.
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static ActivityExchangeHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException if ViewDataBinding.bind returns an object of any other binding type.
    return (ActivityExchangeHistoryBinding)ViewDataBinding.bind(component, view, R.layout.activity_exchange_history);
  }
}
