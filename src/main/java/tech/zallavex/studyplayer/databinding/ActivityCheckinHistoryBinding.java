/*
 * Declares final references to the nine views of the activity_checkin_history layout (three
 * TextViews, an ImageButton, a MaterialCalendarView, a Toolbar, a ConstraintLayout and two plain
 * Views) and offers static bind and inflate entry points. Every entry point ends in
 * ViewDataBinding.bind or ViewDataBinding.inflateInternal, keyed by
 * R.layout.activity_checkin_history. The overloads without a component pass null and forward to
 * the deprecated variants that take one. The data binding library then builds the concrete
 * subclass, whose constructor supplies the view references.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityCheckinHistoryBinding extends ViewDataBinding {
    @NonNull
    public final TextView cumulativeCheckinDays;
    @NonNull
    public final TextView currentStreakDays;
    @NonNull
    public final ImageButton historyBack;
    @NonNull
    public final MaterialCalendarView historyCalendarView;
    @NonNull
    public final Toolbar historyCheckinPointsToolbar;
    @NonNull
    public final ConstraintLayout historyGroup;
    @NonNull
    public final View horizontalDivider;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final View verticalDivider;

    /**
     * Called by the concrete subclass with views it has already located; localFieldCount, the
     * number of observable fields to track, goes straight to ViewDataBinding, and the subclass
     * passes 0.
     */
    public ActivityCheckinHistoryBinding(Object bindingComponent, View view, int localFieldCount, TextView cumulativeCheckinDays, TextView currentStreakDays, ImageButton historyBack, MaterialCalendarView historyCalendarView, Toolbar historyCheckinPointsToolbar, ConstraintLayout historyGroup, View horizontalDivider, TextView toolbarTitle, View verticalDivider) {
        super(bindingComponent, view, localFieldCount);
        this.cumulativeCheckinDays = cumulativeCheckinDays;
        this.currentStreakDays = currentStreakDays;
        this.historyBack = historyBack;
        this.historyCalendarView = historyCalendarView;
        this.historyCheckinPointsToolbar = historyCheckinPointsToolbar;
        this.historyGroup = historyGroup;
        this.horizontalDivider = horizontalDivider;
        this.toolbarTitle = toolbarTitle;
        this.verticalDivider = verticalDivider;
    }

    public static ActivityCheckinHistoryBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    @Deprecated
    public static ActivityCheckinHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        // The library resolves the binding class from the layout id, so view should be the root of
        // an inflated activity_checkin_history layout.
        return (ActivityCheckinHistoryBinding) ViewDataBinding.bind(component, view, R.layout.activity_checkin_history);
    }

    @NonNull
    public static ActivityCheckinHistoryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Forwards a null component and so reaches inflateInternal with no parent and no
        // attachment, which means the root gets no layout params from a parent.
        return inflate(layoutInflater, null);
    }

    @NonNull
    public static ActivityCheckinHistoryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @Deprecated
    @NonNull
    public static ActivityCheckinHistoryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // inflateInternal inflates the layout against viewGroup, attaching it only when
        // attachToParent is true, and then binds the resulting root.
        return (ActivityCheckinHistoryBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_checkin_history, viewGroup, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static ActivityCheckinHistoryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (ActivityCheckinHistoryBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_checkin_history, null, false, component);
    }
}
