/*
 * Typed holder for the seven views of the activity_online_resource layout, with static factories
 * that either inflate that layout or bind a view that is already inflated. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_online_resource,
 * and the concrete binding returned is the one the data binding library maps to that layout. There
 * are two subclasses, and they differ only in the root view type, LinearLayout or ScrollView. The
 * layout declares no variables, so the class exposes nothing beyond the view fields.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityOnlineResourceBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final GridView gvResourceCategory;
    public final Toolbar resourceToolbar;
    public final RecyclerView rvResourceRecommend;
    public final TabLayout tabLayout;
    public final TextView toolbarTitle;
    public final ViewPager2 viewPager;

    /**
     * The view arguments are stored unchanged, and the int i goes to ViewDataBinding; both
     * subclasses pass 0.
     */
    public ActivityOnlineResourceBinding(Object bindingComponent, View view, int i, FrameLayout adContainer, GridView gvResourceCategory, Toolbar resourceToolbar, RecyclerView rvResourceRecommend, TabLayout tabLayout, TextView toolbarTitle, ViewPager2 viewPager) {
        super(bindingComponent, view, i);
        this.adContainer = adContainer;
        this.gvResourceCategory = gvResourceCategory;
        this.resourceToolbar = resourceToolbar;
        this.rvResourceRecommend = rvResourceRecommend;
        this.tabLayout = tabLayout;
        this.toolbarTitle = toolbarTitle;
        this.viewPager = viewPager;
    }

    /**
     * attachToRoot decides whether the root is attached to viewGroup. The object argument is passed on as
     * null.
     */
    public static ActivityOnlineResourceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, null);
    }

    public static ActivityOnlineResourceBinding inflate(LayoutInflater layoutInflater) {
        // Resolves to inflate(LayoutInflater, Object) with a null component, giving no parent and
        // no attachment.
        return inflate(layoutInflater, null);
    }

    @Deprecated
    public static ActivityOnlineResourceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot, Object bindingComponent) {
        // Also reached from the three-argument overload, in that case with a null
        // bindingComponent.
        return (ActivityOnlineResourceBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_online_resource, viewGroup, attachToRoot, bindingComponent);
    }

    @Deprecated
    public static ActivityOnlineResourceBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        // With no parent, attachToRoot is fixed at false.
        return (ActivityOnlineResourceBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_online_resource, null, false, bindingComponent);
    }

    public static ActivityOnlineResourceBinding bind(View view) {
        // Passes a null component, so ViewDataBinding.bind resolves the activity_online_resource
        // binding for this view with no custom component.
        return bind(view, null);
    }

    @Deprecated
    public static ActivityOnlineResourceBinding bind(View view, Object bindingComponent) {
        // bindingComponent comes first here, but last in inflateInternal.
        return (ActivityOnlineResourceBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_online_resource);
    }
}
