/*
 * Inflates or wraps the item_exchange_history layout and exposes its LinearLayout root and four
 * required TextViews as final fields. inflate creates the row unattached, adds it to a parent on
 * request and calls bind, which looks up the four ids in order. The first missing id ends the
 * lookup and is reported by name in a NullPointerException, so a returned binding always has every
 * field set.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.zallavex.studyplayer.R;

public final class ItemExchangeHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView exchangeDate;

    @NonNull
    public final TextView exchangeType;

    @NonNull
    public final TextView obtainedBenefits;

    @NonNull
    public final TextView pointsCost;

    private ItemExchangeHistoryBinding(@NonNull LinearLayout rootView,
            @NonNull TextView exchangeDate, @NonNull TextView exchangeType,
            @NonNull TextView obtainedBenefits, @NonNull TextView pointsCost) {
        this.rootView = rootView;
        this.exchangeDate = exchangeDate;
        this.exchangeType = exchangeType;
        this.obtainedBenefits = obtainedBenefits;
        this.pointsCost = pointsCost;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemExchangeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the row unattached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemExchangeHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the row layout params from the parent while still
        // returning the LinearLayout root that bind expects.
        View root = inflater.inflate(R.layout.item_exchange_history, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if asked to attach with a null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemExchangeHistoryBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the error.
        int id;
        // Every failed lookup breaks here with id naming it; for instance, an absent
        // obtained_benefits leaves id at that value even though points_cost was never checked.
        missingId: {
            id = R.id.exchange_date;
            TextView exchangeDate = ViewBindings.findChildViewById(rootView, id);
            if (exchangeDate == null) {
                break missingId;
            }

            id = R.id.exchange_type;
            TextView exchangeType = ViewBindings.findChildViewById(rootView, id);
            if (exchangeType == null) {
                break missingId;
            }

            id = R.id.obtained_benefits;
            TextView obtainedBenefits = ViewBindings.findChildViewById(rootView, id);
            if (obtainedBenefits == null) {
                break missingId;
            }

            id = R.id.points_cost;
            TextView pointsCost = ViewBindings.findChildViewById(rootView, id);
            if (pointsCost == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast after all four views are found.
            return new ItemExchangeHistoryBinding((LinearLayout) rootView, exchangeDate,
                    exchangeType, obtainedBenefits, pointsCost);
        }
        // getResourceName gives the readable package:type/name form of the id for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
