/*
 * Typed holder for the six views of the activity_order layout, with static factories that inflate
 * that layout or bind a view that is already inflated. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_order, and the
 * class actually returned is the one the data binding library maps to that layout. There are no
 * variables, so an instance exposes only the view fields set in the constructor.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityOrderBinding extends ViewDataBinding {
    public final LinearLayout llNoDataContainer;
    public final NestedScrollView nsOrdersContainer;
    public final ImageButton orderBack;
    public final Toolbar orderToolbar;
    public final RecyclerView rvOrders;
    public final TextView toolbarTitle;

    /**
     * The int i goes to ViewDataBinding unchanged, and each view argument is stored as given, so a
     * null argument leaves its field null.
     */
    public ActivityOrderBinding(Object bindingComponent, View view, int i, LinearLayout llNoDataContainer, NestedScrollView nsOrdersContainer, ImageButton orderBack, Toolbar orderToolbar, RecyclerView rvOrders, TextView toolbarTitle) {
        super(bindingComponent, view, i);
        this.llNoDataContainer = llNoDataContainer;
        this.nsOrdersContainer = nsOrdersContainer;
        this.orderBack = orderBack;
        this.orderToolbar = orderToolbar;
        this.rvOrders = rvOrders;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * attachToRoot decides whether the root is attached to viewGroup. The object argument is passed on as
     * null.
     */
    public static ActivityOrderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, null);
    }

    public static ActivityOrderBinding inflate(LayoutInflater layoutInflater) {
        // Resolves to inflate(LayoutInflater, Object) with a null component, giving no parent and
        // no attachment.
        return inflate(layoutInflater, null);
    }

    /**
     * bindingComponent and the activity_order layout id are passed unchanged to ViewDataBinding.inflateInternal.
     */
    @Deprecated
    public static ActivityOrderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot, Object bindingComponent) {
        return (ActivityOrderBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_order, viewGroup, attachToRoot, bindingComponent);
    }

    @Deprecated
    public static ActivityOrderBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        // With no parent, attachToRoot is fixed at false.
        return (ActivityOrderBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_order, null, false, bindingComponent);
    }

    public static ActivityOrderBinding bind(View view) {
        // Passes a null component, so ViewDataBinding.bind resolves the activity_order binding for
        // this view with no custom component.
        return bind(view, null);
    }

    @Deprecated
    public static ActivityOrderBinding bind(View view, Object bindingComponent) {
        // bindingComponent is the first argument here, while inflateInternal takes it last.
        return (ActivityOrderBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_order);
    }
}
