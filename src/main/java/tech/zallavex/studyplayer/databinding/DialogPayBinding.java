/*
 * Holds typed references to the 22 child views of a ConstraintLayout-rooted layout: nested
 * ConstraintLayouts, TextViews, four Buttons, a CheckBox and one plain View. Callers get an
 * instance only through inflate or bind, and inflate always finishes by handing its new tree to
 * bind. bind resolves every child in a fixed order. It either returns a holder whose fields are
 * all non-null or throws on the first id it cannot find, so callers need no null checks on these
 * fields.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class DialogPayBinding {
    /**
     * Private; read it through getRoot as a plain View or through getRoot_2 as a ConstraintLayout,
     * and both return this same object.
     */
    private final ConstraintLayout rootView;

    /**
     * Every public field is final and set once by the private constructor, so the references never
     * change for the life of the holder.
     */
    public final CheckBox agreementCheckBox;

    /**
     * The five ConstraintLayout fields are containers found by id below the root, just like the
     * leaf views; none of them is the root itself.
     */
    public final ConstraintLayout agreementGroup;

    public final TextView agreementTextView;

    public final Button btnDecrease;

    public final Button btnIncrease;

    public final Button cancelButton;

    public final Button confirmButton;

    public final ConstraintLayout group;

    public final TextView inputCount;

    public final TextView payPrice;

    public final TextView preferential;

    public final ConstraintLayout priceGroup;

    public final TextView priceTitle;

    /**
     * Typed only as View, so bind accepts any view class carrying the space_line id; cast it
     * before using class-specific methods.
     */
    public final View spaceLine;

    public final TextView tips;

    public final TextView tipsContent;

    public final ConstraintLayout tipsGroup;

    public final TextView tipsTitle;

    public final TextView title;

    public final ConstraintLayout titleGroup;

    public final TextView unitPrice;

    public final TextView unitPriceTitle;

    /**
     * Only bind reaches this constructor, and it passes every argument non-null. The parameter
     * order must match the call at the end of bind, where swapping two same-typed TextViews would
     * still compile but wire the wrong views.
     */
    private DialogPayBinding(ConstraintLayout rootView, CheckBox agreementCheckBox,
            ConstraintLayout agreementGroup, TextView agreementTextView,
            Button btnDecrease, Button btnIncrease, Button cancelButton,
            Button confirmButton, ConstraintLayout group, TextView inputCount,
            TextView payPrice, TextView preferential, ConstraintLayout priceGroup,
            TextView priceTitle, View spaceLine, TextView tips,
            TextView tipsContent, ConstraintLayout tipsGroup, TextView tipsTitle,
            TextView title, ConstraintLayout titleGroup, TextView unitPrice,
            TextView unitPriceTitle) {
        this.rootView = rootView;
        this.agreementCheckBox = agreementCheckBox;
        this.agreementGroup = agreementGroup;
        this.agreementTextView = agreementTextView;
        this.btnDecrease = btnDecrease;
        this.btnIncrease = btnIncrease;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.group = group;
        this.inputCount = inputCount;
        this.payPrice = payPrice;
        this.preferential = preferential;
        this.priceGroup = priceGroup;
        this.priceTitle = priceTitle;
        this.spaceLine = spaceLine;
        this.tips = tips;
        this.tipsContent = tipsContent;
        this.tipsGroup = tipsGroup;
        this.tipsTitle = tipsTitle;
        this.title = title;
        this.titleGroup = titleGroup;
        this.unitPrice = unitPrice;
        this.unitPriceTitle = unitPriceTitle;
    }

    /**
     * Returns the same object as getRoot_2, widened to View for callers that need only a view.
     */
    public View getRoot() {
        return getRoot_2();
    }

    public ConstraintLayout getRoot_2() {
        return this.rootView;
    }

    public static DialogPayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attachment is decided by attachToParent, not by the inflater, which always gets false; a
     * non-null parent still supplies layout params for the root. Passing true with a null parent
     * fails at addView with NullPointerException.
     */
    public static DialogPayBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a root built elsewhere, as long as all 22 ids exist below it with matching view
     * classes and the root itself is a ConstraintLayout.
     */
    public static DialogPayBinding bind(View rootView) {
        // id holds the view id looked up last; it is reported when that view is missing
        int id;
        missingId: {
            id = R.id.agreementCheckBox;
            // The generic result of findChildViewById is cast to CheckBox on assignment. A view
            // with this id but of another class therefore throws ClassCastException instead of
            // reaching the break.
            CheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, R.id.agreementCheckBox);
            if (agreementCheckBox == null) {
                break missingId;
            }

            id = R.id.agreement_group;
            ConstraintLayout agreementGroup = ViewBindings.findChildViewById(rootView, R.id.agreement_group);
            if (agreementGroup == null) {
                break missingId;
            }

            id = R.id.agreementTextView;
            TextView agreementTextView = ViewBindings.findChildViewById(rootView, R.id.agreementTextView);
            if (agreementTextView == null) {
                break missingId;
            }

            id = R.id.btn_decrease;
            Button btnDecrease = ViewBindings.findChildViewById(rootView, R.id.btn_decrease);
            if (btnDecrease == null) {
                break missingId;
            }

            id = R.id.btn_increase;
            Button btnIncrease = ViewBindings.findChildViewById(rootView, R.id.btn_increase);
            if (btnIncrease == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancelButton);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            Button confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirmButton);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.group;
            ConstraintLayout group = ViewBindings.findChildViewById(rootView, R.id.group);
            if (group == null) {
                break missingId;
            }

            id = R.id.input_count;
            TextView inputCount = ViewBindings.findChildViewById(rootView, R.id.input_count);
            if (inputCount == null) {
                break missingId;
            }

            id = R.id.pay_price;
            TextView payPrice = ViewBindings.findChildViewById(rootView, R.id.pay_price);
            if (payPrice == null) {
                break missingId;
            }

            id = R.id.preferential;
            TextView preferential = ViewBindings.findChildViewById(rootView, R.id.preferential);
            if (preferential == null) {
                break missingId;
            }

            id = R.id.price_group;
            ConstraintLayout priceGroup = ViewBindings.findChildViewById(rootView, R.id.price_group);
            if (priceGroup == null) {
                break missingId;
            }

            id = R.id.price_title;
            TextView priceTitle = ViewBindings.findChildViewById(rootView, R.id.price_title);
            if (priceTitle == null) {
                break missingId;
            }

            // Requested as a plain View, so this step can fail only because the id is absent,
            // never because of the view's class.
            id = R.id.space_line;
            View spaceLine = ViewBindings.findChildViewById(rootView, R.id.space_line);
            if (spaceLine == null) {
                break missingId;
            }

            id = R.id.tips;
            TextView tips = ViewBindings.findChildViewById(rootView, R.id.tips);
            if (tips == null) {
                break missingId;
            }

            id = R.id.tips_content;
            TextView tipsContent = ViewBindings.findChildViewById(rootView, R.id.tips_content);
            if (tipsContent == null) {
                break missingId;
            }

            // Example: if tips_group is missing, every lookup up to tips_content has succeeded and
            // id is set to R.id.tips_group. The break then skips tips_title and everything after
            // it, and the message ends with the resource name of tips_group.
            id = R.id.tips_group;
            ConstraintLayout tipsGroup = ViewBindings.findChildViewById(rootView, R.id.tips_group);
            if (tipsGroup == null) {
                break missingId;
            }

            id = R.id.tips_title;
            TextView tipsTitle = ViewBindings.findChildViewById(rootView, R.id.tips_title);
            if (tipsTitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_group;
            ConstraintLayout titleGroup = ViewBindings.findChildViewById(rootView, R.id.title_group);
            if (titleGroup == null) {
                break missingId;
            }

            id = R.id.unit_price;
            TextView unitPrice = ViewBindings.findChildViewById(rootView, R.id.unit_price);
            if (unitPrice == null) {
                break missingId;
            }

            id = R.id.unit_price_title;
            TextView unitPriceTitle = ViewBindings.findChildViewById(rootView, R.id.unit_price_title);
            if (unitPriceTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout. Because it
            // runs after the lookups, a wrong root class shows up only once all 22 children have
            // been found.
            return new DialogPayBinding((ConstraintLayout) rootView, agreementCheckBox,
                    agreementGroup, agreementTextView, btnDecrease, btnIncrease, cancelButton,
                    confirmButton, group, inputCount, payPrice, preferential, priceGroup, priceTitle,
                    spaceLine, tips, tipsContent, tipsGroup, tipsTitle, title, titleGroup, unitPrice,
                    unitPriceTitle);
        }
        // Reached only through a break, so id names the lookup that returned null. getResourceName
        // turns that int into its package:type/entry name, which makes the message readable rather
        // than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
