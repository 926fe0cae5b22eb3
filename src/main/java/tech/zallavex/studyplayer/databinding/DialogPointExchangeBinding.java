/*
 * Maps the dialog_point_exchange layout onto 20 typed fields under a ConstraintLayout root: ten
 * TextViews, four Buttons and six nested ConstraintLayouts. inflate creates the tree and always
 * finishes in bind. bind resolves the children in alphabetical order of their id names and returns
 * a holder only when all 20 exist; otherwise it throws for the first gap. The holder keeps no
 * state beyond these references.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class DialogPointExchangeBinding {
    /**
     * Private; getRoot hands it out as a View and getRoot_2 as a ConstraintLayout, and both return
     * the same object.
     */
    private final ConstraintLayout rootView;

    public final TextView actualExchangeValue;

    public final TextView actualNeedPoint;

    /**
     * btnDecrease, btnIncrease, cancelButton, confirmButton, group, inputCount and title use the
     * same id names as fields of DialogPayBinding, so they share the same R.id constants. bind
     * checks only ids and view classes, not which layout the views came from.
     */
    public final Button btnDecrease;

    public final ConstraintLayout btnGroup;

    public final Button btnIncrease;

    public final Button cancelButton;

    public final Button confirmButton;

    public final TextView coutTitle;

    public final TextView description;

    public final ConstraintLayout displayGroup;

    public final ConstraintLayout group;

    public final TextView inputCount;

    public final TextView maxExchange;

    public final TextView maxExchangeValue;

    public final TextView name;

    public final ConstraintLayout nameGroup;

    public final TextView pointTitle;

    public final TextView title;

    public final ConstraintLayout titleGroup;

    public final ConstraintLayout valueTitleGroup;

    /**
     * The parameter order is fixed and must mirror the constructor call in bind. Swapping two
     * same-typed arguments, such as two TextViews, would compile but wire the wrong views.
     */
    private DialogPointExchangeBinding(ConstraintLayout rootView,
            TextView actualExchangeValue, TextView actualNeedPoint, Button btnDecrease,
            ConstraintLayout btnGroup, Button btnIncrease, Button cancelButton,
            Button confirmButton, TextView coutTitle, TextView description,
            ConstraintLayout displayGroup, ConstraintLayout group, TextView inputCount,
            TextView maxExchange, TextView maxExchangeValue, TextView name,
            ConstraintLayout nameGroup, TextView pointTitle, TextView title,
            ConstraintLayout titleGroup, ConstraintLayout valueTitleGroup) {
        this.rootView = rootView;
        this.actualExchangeValue = actualExchangeValue;
        this.actualNeedPoint = actualNeedPoint;
        this.btnDecrease = btnDecrease;
        this.btnGroup = btnGroup;
        this.btnIncrease = btnIncrease;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.coutTitle = coutTitle;
        this.description = description;
        this.displayGroup = displayGroup;
        this.group = group;
        this.inputCount = inputCount;
        this.maxExchange = maxExchange;
        this.maxExchangeValue = maxExchangeValue;
        this.name = name;
        this.nameGroup = nameGroup;
        this.pointTitle = pointTitle;
        this.title = title;
        this.titleGroup = titleGroup;
        this.valueTitleGroup = valueTitleGroup;
    }

    public View getRoot() {
        return getRoot_2();
    }

    public ConstraintLayout getRoot_2() {
        return this.rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are dropped; pass the container through the
     * three-argument form to keep them.
     */
    public static DialogPointExchangeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPointExchangeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, and attachment happens only through addView below. When
        // attachToParent is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_point_exchange, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any root built elsewhere, provided all 20 ids exist below it with matching view
     * classes and the root itself is a ConstraintLayout.
     */
    public static DialogPointExchangeBinding bind(View rootView) {
        // id holds the view id looked up last; it is reported when that view is missing
        int id;
        missingId: {
            id = R.id.actual_exchange_value;
            // The generic lookup result is cast to the declared type on assignment. A view with
            // this id but not a TextView therefore throws ClassCastException instead of reaching
            // the break.
            TextView actualExchangeValue = ViewBindings.findChildViewById(rootView, R.id.actual_exchange_value);
            if (actualExchangeValue == null) {
                break missingId;
            }

            id = R.id.actual_need_point;
            TextView actualNeedPoint = ViewBindings.findChildViewById(rootView, R.id.actual_need_point);
            if (actualNeedPoint == null) {
                break missingId;
            }

            id = R.id.btn_decrease;
            Button btnDecrease = ViewBindings.findChildViewById(rootView, R.id.btn_decrease);
            if (btnDecrease == null) {
                break missingId;
            }

            id = R.id.btn_group;
            // btn_group is requested as a ConstraintLayout container, not a Button, so a view of
            // another class under this id throws ClassCastException.
            ConstraintLayout btnGroup = ViewBindings.findChildViewById(rootView, R.id.btn_group);
            if (btnGroup == null) {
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

            id = R.id.cout_title;
            TextView coutTitle = ViewBindings.findChildViewById(rootView, R.id.cout_title);
            if (coutTitle == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
            if (description == null) {
                break missingId;
            }

            id = R.id.display_group;
            ConstraintLayout displayGroup = ViewBindings.findChildViewById(rootView, R.id.display_group);
            if (displayGroup == null) {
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

            id = R.id.max_exchange;
            TextView maxExchange = ViewBindings.findChildViewById(rootView, R.id.max_exchange);
            if (maxExchange == null) {
                break missingId;
            }

            // Example: if max_exchange_value is missing, the thirteen earlier lookups succeed and
            // id becomes R.id.max_exchange_value. The break skips name through value_title_group,
            // and the message names max_exchange_value.
            id = R.id.max_exchange_value;
            TextView maxExchangeValue = ViewBindings.findChildViewById(rootView, R.id.max_exchange_value);
            if (maxExchangeValue == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
            if (name == null) {
                break missingId;
            }

            id = R.id.name_group;
            ConstraintLayout nameGroup = ViewBindings.findChildViewById(rootView, R.id.name_group);
            if (nameGroup == null) {
                break missingId;
            }

            id = R.id.point_title;
            TextView pointTitle = ViewBindings.findChildViewById(rootView, R.id.point_title);
            if (pointTitle == null) {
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

            id = R.id.value_title_group;
            ConstraintLayout valueTitleGroup = ViewBindings.findChildViewById(rootView, R.id.value_title_group);
            if (valueTitleGroup == null) {
                break missingId;
            }

            // Reached only with all 20 locals non-null. The cast of rootView runs last, so a wrong
            // root class surfaces as ClassCastException only after every lookup has passed.
            return new DialogPointExchangeBinding((ConstraintLayout) rootView, actualExchangeValue,
                    actualNeedPoint, btnDecrease, btnGroup, btnIncrease, cancelButton, confirmButton,
                    coutTitle, description, displayGroup, group, inputCount, maxExchange,
                    maxExchangeValue, name, nameGroup, pointTitle, title, titleGroup, valueTitleGroup);
        }
        // getResourceName converts the int id to its package:type/entry name, so the exception
        // text shows a readable id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
