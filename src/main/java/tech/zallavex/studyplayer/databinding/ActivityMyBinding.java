/*
 * Holds typed references to the views of the activity_my layout, plus a currentVersion string, and
 * offers static factories that build an instance. A factory either inflates that layout or binds a
 * view that is already inflated. Every factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_my, so the object returned is the concrete binding
 * the data binding library maps to that layout. The getter for currentVersion lives here, while
 * the setter is left to the subclass, which decides how a change is recorded.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityMyBinding extends ViewDataBinding {
    public final LinearLayout basic;
    public final LinearLayout free;
    /**
     * Any of the four included-card bindings may be null, because the subclass constructor passes
     * null for an include whose view was not found when the layout was mapped.
     */
    public final LayoutBasicCardBinding includedBasicLayout;
    public final LayoutCheckinPointsBinding includedCheckinPointsLayout;
    public final LayoutFreeCardBinding includedFreeLayout;
    public final LayoutProCardBinding includedProLayout;
    public final TextView inputInviteCode;
    public final ConstraintLayout invite;
    public final Button inviteBtn;
    public final ConstraintLayout inviteGroup;
    public final TextView invtiteTitle;
    public final LinearLayout llMy;
    public final LinearLayout loginDisplay;
    public final ConstraintLayout membershipCenter;
    public final TextView myCollector;
    public final TextView myOrder;
    public final Toolbar myToolbar;
    public final LinearLayout nologinDisplay;
    public final ConstraintLayout perchaseGroup;
    public final TextView perchaseTitle;
    public final ImageView pictureBlack;
    public final LinearLayout pro;
    public final TextView setting;
    public final TextView toolbarTitle;
    public final TextView userLogin;
    public final Button vipCenterBtn;
    /**
     * Starts as null. In the subclass it is written only by setCurrentVersion, which setVariable
     * also reaches for variable id 4.
     */
    protected String mCurrentVersion;

    public String getCurrentVersion() {
        return this.mCurrentVersion;
    }

    /**
     * The implementation stores the value in mCurrentVersion, where getCurrentVersion reads it
     * back.
     */
    public abstract void setCurrentVersion(String currentVersion);

    /**
     * The int i goes to ViewDataBinding unchanged (the subclass passes 0). Each view argument is
     * stored as given, so a null argument leaves its field null.
     */
    public ActivityMyBinding(Object bindingComponent, View view, int i, LinearLayout basic, LinearLayout free, LayoutBasicCardBinding includedBasicLayout, LayoutCheckinPointsBinding includedCheckinPointsLayout, LayoutFreeCardBinding includedFreeLayout, LayoutProCardBinding includedProLayout, TextView inputInviteCode, ConstraintLayout invite, Button inviteBtn, ConstraintLayout inviteGroup, TextView invtiteTitle, LinearLayout llMy, LinearLayout loginDisplay, ConstraintLayout membershipCenter, TextView myCollector, TextView myOrder, Toolbar myToolbar, LinearLayout nologinDisplay, ConstraintLayout perchaseGroup, TextView perchaseTitle, ImageView pictureBlack, LinearLayout pro, TextView setting, TextView toolbarTitle, TextView userLogin, Button vipCenterBtn) {
        super(bindingComponent, view, i);
        this.basic = basic;
        this.free = free;
        this.includedBasicLayout = includedBasicLayout;
        this.includedCheckinPointsLayout = includedCheckinPointsLayout;
        this.includedFreeLayout = includedFreeLayout;
        this.includedProLayout = includedProLayout;
        this.inputInviteCode = inputInviteCode;
        this.invite = invite;
        this.inviteBtn = inviteBtn;
        this.inviteGroup = inviteGroup;
        this.invtiteTitle = invtiteTitle;
        this.llMy = llMy;
        this.loginDisplay = loginDisplay;
        this.membershipCenter = membershipCenter;
        this.myCollector = myCollector;
        this.myOrder = myOrder;
        this.myToolbar = myToolbar;
        this.nologinDisplay = nologinDisplay;
        this.perchaseGroup = perchaseGroup;
        this.perchaseTitle = perchaseTitle;
        this.pictureBlack = pictureBlack;
        this.pro = pro;
        this.setting = setting;
        this.toolbarTitle = toolbarTitle;
        this.userLogin = userLogin;
        this.vipCenterBtn = vipCenterBtn;
    }

    /**
     * attachToRoot decides whether the inflated root is attached to viewGroup. The object argument is passed
     * on as null.
     */
    public static ActivityMyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Reached with bindingComponent null, so the deprecated four-argument overload does the
        // work.
        return inflate(layoutInflater, viewGroup, attachToRoot, null);
    }

    public static ActivityMyBinding inflate(LayoutInflater layoutInflater) {
        // The two-argument call resolves to inflate(LayoutInflater, Object) with a null component,
        // so the layout is inflated with no parent and is not attached.
        return inflate(layoutInflater, null);
    }

    /**
     * bindingComponent and the activity_my layout id are passed unchanged to ViewDataBinding.inflateInternal.
     */
    @Deprecated
    public static ActivityMyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot, Object bindingComponent) {
        return (ActivityMyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_my, viewGroup, attachToRoot, bindingComponent);
    }

    @Deprecated
    public static ActivityMyBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        // No parent is given here, so attachToRoot has to be false.
        return (ActivityMyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_my, null, false, bindingComponent);
    }

    public static ActivityMyBinding bind(View view) {
        // Passes a null component, so ViewDataBinding.bind resolves the activity_my binding for
        // this view with no custom component.
        return bind(view, null);
    }

    @Deprecated
    public static ActivityMyBinding bind(View view, Object bindingComponent) {
        // Here bindingComponent is the first argument, while inflateInternal takes it last.
        return (ActivityMyBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_my);
    }
}
