/*
 * Declares final references to six views of the activity_collector layout (an ImageButton, a
 * Toolbar, a TextView, a NestedScrollView, a RecyclerView and a LinearLayout) and exposes static
 * bind and inflate entry points. All of them end in ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal for R.layout.activity_collector. The overloads without a
 * component pass null into the deprecated ones. The library then creates the concrete subclass,
 * whose constructor fills the fields.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityCollectorBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton collectorBack;
    @NonNull
    public final Toolbar collectorToolbar;
    @NonNull
    public final LinearLayout llNoDataContainer;
    @NonNull
    public final NestedScrollView nsFavoriteResourceGroupsContainer;
    @NonNull
    public final RecyclerView rvFavoriteResourceGroups;
    @NonNull
    public final TextView toolbarTitle;

    /**
     * The concrete subclass calls this with views located by mapBindings and passes 0 for
     * localFieldCount, the number of observable fields ViewDataBinding tracks.
     */
    public ActivityCollectorBinding(Object bindingComponent, View view, int localFieldCount, ImageButton collectorBack, Toolbar collectorToolbar, LinearLayout llNoDataContainer, NestedScrollView nsFavoriteResourceGroupsContainer, RecyclerView rvFavoriteResourceGroups, TextView toolbarTitle) {
        super(bindingComponent, view, localFieldCount);
        this.collectorBack = collectorBack;
        this.collectorToolbar = collectorToolbar;
        this.llNoDataContainer = llNoDataContainer;
        this.nsFavoriteResourceGroupsContainer = nsFavoriteResourceGroupsContainer;
        this.rvFavoriteResourceGroups = rvFavoriteResourceGroups;
        this.toolbarTitle = toolbarTitle;
    }

    public static ActivityCollectorBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    @Deprecated
    public static ActivityCollectorBinding bind(@NonNull View view, @Nullable Object component) {
        // The binding class is chosen from the layout id, so view should be the root of an
        // inflated activity_collector layout.
        return (ActivityCollectorBinding) ViewDataBinding.bind(component, view, R.layout.activity_collector);
    }

    @NonNull
    public static ActivityCollectorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null component, so the layout is inflated with no parent and left unattached.
        return inflate(layoutInflater, null);
    }

    @NonNull
    public static ActivityCollectorBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @Deprecated
    @NonNull
    public static ActivityCollectorBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // Inflates against viewGroup, attaching only when attachToParent is true, and then binds
        // the new root.
        return (ActivityCollectorBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_collector, viewGroup, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static ActivityCollectorBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (ActivityCollectorBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_collector, null, false, component);
    }
}
