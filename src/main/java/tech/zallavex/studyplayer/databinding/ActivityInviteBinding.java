/*
 * Holds typed references to every view with an id on the invite screen, plus a nested binding for
 * the included share layout. bind looks up each required id in turn, stops at the first one not
 * found, and throws with that id's resource name. Otherwise it builds the holder in one
 * constructor call. inflate inflates the layout without attaching it, optionally adds it to a
 * parent, and then calls bind. There are no variables and no rebinding; the fields are fixed once
 * built.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityInviteBinding {
    /**
     * The layout's root, returned by getRoot; bind casts the view it is given to ConstraintLayout
     * to fill it.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout headerLayout;
    /**
     * Bound through ShareBottomsheetBinding.bind on the included view, so it exposes that layout's
     * own views.
     */
    public final ShareBottomsheetBinding includedShareLayout;
    public final TextView inviteAmount;
    public final Button inviteButton;
    public final TextView inviteDescription;
    public final RecyclerView inviteRecord;
    public final ScrollView inviteRecordContainer;
    public final TextView inviteRule;
    public final TextView inviteRuleDescription1;
    public final TextView inviteRuleDescription2;
    public final TextView inviteRuleDescription3;
    public final TextView inviteSlogan;
    public final Toolbar inviteToolbar;
    public final TextView inviteUnit;
    public final ImageButton inviteback;
    public final LinearLayout noDatePrompt;
    public final LinearLayout shareLayoutall;
    public final TextView toolbarTitle;

    /**
     * Private, so instances are built only by bind after every required view has been found.
     */
    private ActivityInviteBinding(ConstraintLayout rootView, ConstraintLayout headerLayout,
            ShareBottomsheetBinding includedShareLayout, TextView inviteAmount, Button inviteButton,
            TextView inviteDescription, RecyclerView inviteRecord, ScrollView inviteRecordContainer,
            TextView inviteRule, TextView inviteRuleDescription1, TextView inviteRuleDescription2,
            TextView inviteRuleDescription3, TextView inviteSlogan, Toolbar inviteToolbar,
            TextView inviteUnit, ImageButton inviteback, LinearLayout noDatePrompt,
            LinearLayout shareLayoutall, TextView toolbarTitle) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.includedShareLayout = includedShareLayout;
        this.inviteAmount = inviteAmount;
        this.inviteButton = inviteButton;
        this.inviteDescription = inviteDescription;
        this.inviteRecord = inviteRecord;
        this.inviteRecordContainer = inviteRecordContainer;
        this.inviteRule = inviteRule;
        this.inviteRuleDescription1 = inviteRuleDescription1;
        this.inviteRuleDescription2 = inviteRuleDescription2;
        this.inviteRuleDescription3 = inviteRuleDescription3;
        this.inviteSlogan = inviteSlogan;
        this.inviteToolbar = inviteToolbar;
        this.inviteUnit = inviteUnit;
        this.inviteback = inviteback;
        this.noDatePrompt = noDatePrompt;
        this.shareLayoutall = shareLayoutall;
        this.toolbarTitle = toolbarTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityInviteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityInviteBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false so the result is the layout root itself (with
        // true the inflater would return the parent); the root is then added by hand when asked,
        // and bind receives the layout root either way.
        View root = inflater.inflate(R.layout.activity_invite, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityInviteBinding bind(View rootView) {
        // Holds the id of the current lookup, so after a break it names the view that was missing.
        int id;
        // Every break leaves this block before the return and falls through to the exception
        // below.
        missingId: {
            id = R.id.header_layout;
            // findChildViewById searches the descendants of rootView for the id and gives null
            // when none matches.
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.included_share_layout;
            // The include is found as a plain View and then wrapped, so its children are checked
            // by ShareBottomsheetBinding.bind, not here.
            View includedShareLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedShareLayout == null) {
                break missingId;
            }
            // If the included layout lacks one of its own ids, ShareBottomsheetBinding.bind fails
            // before the remaining lookups run.
            ShareBottomsheetBinding binding_includedShareLayout = ShareBottomsheetBinding.bind(includedShareLayout);

            id = R.id.invite_amount;
            TextView inviteAmount = ViewBindings.findChildViewById(rootView, id);
            if (inviteAmount == null) {
                break missingId;
            }

            id = R.id.invite_button;
            Button inviteButton = ViewBindings.findChildViewById(rootView, id);
            if (inviteButton == null) {
                break missingId;
            }

            id = R.id.invite_description;
            TextView inviteDescription = ViewBindings.findChildViewById(rootView, id);
            if (inviteDescription == null) {
                break missingId;
            }

            id = R.id.invite_record;
            RecyclerView inviteRecord = ViewBindings.findChildViewById(rootView, id);
            if (inviteRecord == null) {
                break missingId;
            }

            id = R.id.invite_record_container;
            ScrollView inviteRecordContainer = ViewBindings.findChildViewById(rootView, id);
            if (inviteRecordContainer == null) {
                break missingId;
            }

            id = R.id.invite_rule;
            TextView inviteRule = ViewBindings.findChildViewById(rootView, id);
            if (inviteRule == null) {
                break missingId;
            }

            id = R.id.invite_rule_description1;
            TextView inviteRuleDescription1 = ViewBindings.findChildViewById(rootView, id);
            if (inviteRuleDescription1 == null) {
                break missingId;
            }

            id = R.id.invite_rule_description2;
            TextView inviteRuleDescription2 = ViewBindings.findChildViewById(rootView, id);
            if (inviteRuleDescription2 == null) {
                break missingId;
            }

            id = R.id.invite_rule_description3;
            TextView inviteRuleDescription3 = ViewBindings.findChildViewById(rootView, id);
            if (inviteRuleDescription3 == null) {
                break missingId;
            }

            id = R.id.invite_slogan;
            TextView inviteSlogan = ViewBindings.findChildViewById(rootView, id);
            if (inviteSlogan == null) {
                break missingId;
            }

            id = R.id.invite_toolbar;
            Toolbar inviteToolbar = ViewBindings.findChildViewById(rootView, id);
            if (inviteToolbar == null) {
                break missingId;
            }

            id = R.id.invite_unit;
            TextView inviteUnit = ViewBindings.findChildViewById(rootView, id);
            if (inviteUnit == null) {
                break missingId;
            }

            id = R.id.inviteback;
            ImageButton inviteback = ViewBindings.findChildViewById(rootView, id);
            if (inviteback == null) {
                break missingId;
            }

            id = R.id.no_date_prompt;
            LinearLayout noDatePrompt = ViewBindings.findChildViewById(rootView, id);
            if (noDatePrompt == null) {
                break missingId;
            }

            id = R.id.share_layoutall;
            LinearLayout shareLayoutall = ViewBindings.findChildViewById(rootView, id);
            if (shareLayoutall == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The cast requires the view passed to bind to be a ConstraintLayout, or it throws
            // ClassCastException.
            return new ActivityInviteBinding((ConstraintLayout) rootView, headerLayout,
                    binding_includedShareLayout, inviteAmount, inviteButton, inviteDescription,
                    inviteRecord, inviteRecordContainer, inviteRule, inviteRuleDescription1,
                    inviteRuleDescription2, inviteRuleDescription3, inviteSlogan, inviteToolbar,
                    inviteUnit, inviteback, noDatePrompt, shareLayoutall, toolbarTitle);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, naming only the first required view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
