/*
 * Abstract data binding for the activity_vip_center layout that exposes 53 final references, each
 * assigned once by the constructor. Most are views, but includedPayLayout is itself a
 * LayoutBottomSheetPayBinding, so an included layout is reached through that nested binding.
 * Instances come from the static factories: inflate overloads end in
 * ViewDataBinding.inflateInternal and bind overloads in ViewDataBinding.bind, both for
 * R.layout.activity_vip_center, and the result is cast to this type. No bindable variables are
 * declared, so callers change what the screen shows by acting on the referenced views directly.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityVipCenterBinding extends ViewDataBinding {

    /**
     * Every field is final and set only in the constructor, so a field cannot be pointed at a
     * different view after construction.
     */
    @NonNull
    public final TextView adTips;

    /**
     * cardBasicMonthly, cardFreeAd, cardNormal and cardProMonthly are CardViews whose name
     * suffixes match the four RadioButton fields below.
     */
    @NonNull
    public final CardView cardBasicMonthly;

    @NonNull
    public final CardView cardFreeAd;

    @NonNull
    public final CardView cardNormal;

    @NonNull
    public final CardView cardProMonthly;

    @NonNull
    public final TextView imageToText;

    /**
     * This is a nested binding object rather than a View, and the included layout's views are
     * accessed through it.
     */
    @NonNull
    public final LayoutBottomSheetPayBinding includedPayLayout;

    /**
     * layoutall and normalAd are typed as ConstraintLayout, so ConstraintLayout-specific methods
     * are available without a cast.
     */
    @NonNull
    public final ConstraintLayout layoutall;

    @NonNull
    public final ConstraintLayout normalAd;

    /**
     * Declared as a plain View, so only View methods such as setVisibility are available without a
     * cast.
     */
    @NonNull
    public final View overlay;

    /**
     * radioBasicMonthly, radioFreeAd, radioNormal and radioProMonthly are separate fields, and
     * this class does not link their checked states.
     */
    @NonNull
    public final RadioButton radioBasicMonthly;

    @NonNull
    public final RadioButton radioFreeAd;

    @NonNull
    public final RadioButton radioNormal;

    @NonNull
    public final RadioButton radioProMonthly;

    /**
     * An ImageButton to which this class attaches no listener; click handling belongs to whoever
     * holds the binding.
     */
    @NonNull
    public final ImageButton setback;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * txtBasic, txtFree and txtPro are ConstraintLayouts, not TextViews, so casting them to
     * TextView fails.
     */
    @NonNull
    public final ConstraintLayout txtBasic;

    /**
     * The txtBasicMonthly, txtFreeAd, txtNormal and txtProMonthly groups are plain TextViews.
     * Their contents come only from whatever callers set on them, since this binding has no
     * expressions.
     */
    @NonNull
    public final TextView txtBasicMonthly;

    @NonNull
    public final TextView txtBasicMonthlyAudioToText;

    @NonNull
    public final TextView txtBasicMonthlyDetail;

    @NonNull
    public final TextView txtBasicMonthlyImageToText;

    @NonNull
    public final TextView txtBasicMonthlyPrice;

    @NonNull
    public final TextView txtBasicMonthlyTextToAudio;

    @NonNull
    public final TextView txtBasicMonthlyTranslation;

    @NonNull
    public final ConstraintLayout txtFree;

    @NonNull
    public final TextView txtFreeAd;

    @NonNull
    public final TextView txtFreeAdContent;

    @NonNull
    public final TextView txtFreeAdDetail;

    @NonNull
    public final TextView txtFreeAdImageToText;

    @NonNull
    public final TextView txtFreeAdOtherContent;

    @NonNull
    public final TextView txtFreeAdPrice;

    @NonNull
    public final TextView txtFreeAdSpeech;

    @NonNull
    public final TextView txtFreeAdTranscription;

    @NonNull
    public final TextView txtFreeAdTranslation;

    @NonNull
    public final TextView txtNormal;

    @NonNull
    public final TextView txtNormalAd;

    @NonNull
    public final TextView txtNormalDetail;

    @NonNull
    public final TextView txtNormalPrice;

    @NonNull
    public final TextView txtNormalSpeech;

    @NonNull
    public final TextView txtNormalTranscription;

    @NonNull
    public final TextView txtNormalTranslation;

    @NonNull
    public final ConstraintLayout txtPro;

    @NonNull
    public final TextView txtProBasicAd;

    @NonNull
    public final TextView txtProMonthly;

    @NonNull
    public final TextView txtProMonthlyAd;

    @NonNull
    public final TextView txtProMonthlyAudioToText;

    @NonNull
    public final TextView txtProMonthlyDetail;

    @NonNull
    public final TextView txtProMonthlyImageToText;

    @NonNull
    public final TextView txtProMonthlyPrice;

    @NonNull
    public final TextView txtProMonthlyTextToAudio;

    @NonNull
    public final TextView txtProMonthlyTranslation;

    @NonNull
    public final TextView txtSelectPlan;

    /**
     * Expects the androidx.appcompat Toolbar type, not android.widget.Toolbar; a view of the other
     * type would fail the subclass's cast.
     */
    @NonNull
    public final Toolbar vipCenterToolbar;

    /**
     * The 53 references follow the three base arguments in alphabetical field order, and the
     * subclass passes them positionally. Adding or removing a field therefore means changing this
     * parameter list, the assignments and the subclass's super call together. _localFieldCount
     * tells the base class how many observable fields it watches.
     */
    public ActivityVipCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView adTips, CardView cardBasicMonthly, CardView cardFreeAd, CardView cardNormal,
        CardView cardProMonthly, TextView imageToText, LayoutBottomSheetPayBinding includedPayLayout,
        ConstraintLayout layoutall, ConstraintLayout normalAd, View overlay,
        RadioButton radioBasicMonthly, RadioButton radioFreeAd, RadioButton radioNormal,
        RadioButton radioProMonthly, ImageButton setback, TextView toolbarTitle,
        ConstraintLayout txtBasic, TextView txtBasicMonthly, TextView txtBasicMonthlyAudioToText,
        TextView txtBasicMonthlyDetail, TextView txtBasicMonthlyImageToText,
        TextView txtBasicMonthlyPrice, TextView txtBasicMonthlyTextToAudio,
        TextView txtBasicMonthlyTranslation, ConstraintLayout txtFree, TextView txtFreeAd,
        TextView txtFreeAdContent, TextView txtFreeAdDetail, TextView txtFreeAdImageToText,
        TextView txtFreeAdOtherContent, TextView txtFreeAdPrice, TextView txtFreeAdSpeech,
        TextView txtFreeAdTranscription, TextView txtFreeAdTranslation, TextView txtNormal,
        TextView txtNormalAd, TextView txtNormalDetail, TextView txtNormalPrice,
        TextView txtNormalSpeech, TextView txtNormalTranscription, TextView txtNormalTranslation,
        ConstraintLayout txtPro, TextView txtProBasicAd, TextView txtProMonthly,
        TextView txtProMonthlyAd, TextView txtProMonthlyAudioToText, TextView txtProMonthlyDetail,
        TextView txtProMonthlyImageToText, TextView txtProMonthlyPrice,
        TextView txtProMonthlyTextToAudio, TextView txtProMonthlyTranslation, TextView txtSelectPlan,
        Toolbar vipCenterToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adTips = adTips;
        this.cardBasicMonthly = cardBasicMonthly;
        this.cardFreeAd = cardFreeAd;
        this.cardNormal = cardNormal;
        this.cardProMonthly = cardProMonthly;
        this.imageToText = imageToText;
        this.includedPayLayout = includedPayLayout;
        this.layoutall = layoutall;
        this.normalAd = normalAd;
        this.overlay = overlay;
        this.radioBasicMonthly = radioBasicMonthly;
        this.radioFreeAd = radioFreeAd;
        this.radioNormal = radioNormal;
        this.radioProMonthly = radioProMonthly;
        this.setback = setback;
        this.toolbarTitle = toolbarTitle;
        this.txtBasic = txtBasic;
        this.txtBasicMonthly = txtBasicMonthly;
        this.txtBasicMonthlyAudioToText = txtBasicMonthlyAudioToText;
        this.txtBasicMonthlyDetail = txtBasicMonthlyDetail;
        this.txtBasicMonthlyImageToText = txtBasicMonthlyImageToText;
        this.txtBasicMonthlyPrice = txtBasicMonthlyPrice;
        this.txtBasicMonthlyTextToAudio = txtBasicMonthlyTextToAudio;
        this.txtBasicMonthlyTranslation = txtBasicMonthlyTranslation;
        this.txtFree = txtFree;
        this.txtFreeAd = txtFreeAd;
        this.txtFreeAdContent = txtFreeAdContent;
        this.txtFreeAdDetail = txtFreeAdDetail;
        this.txtFreeAdImageToText = txtFreeAdImageToText;
        this.txtFreeAdOtherContent = txtFreeAdOtherContent;
        this.txtFreeAdPrice = txtFreeAdPrice;
        this.txtFreeAdSpeech = txtFreeAdSpeech;
        this.txtFreeAdTranscription = txtFreeAdTranscription;
        this.txtFreeAdTranslation = txtFreeAdTranslation;
        this.txtNormal = txtNormal;
        this.txtNormalAd = txtNormalAd;
        this.txtNormalDetail = txtNormalDetail;
        this.txtNormalPrice = txtNormalPrice;
        this.txtNormalSpeech = txtNormalSpeech;
        this.txtNormalTranscription = txtNormalTranscription;
        this.txtNormalTranslation = txtNormalTranslation;
        this.txtPro = txtPro;
        this.txtProBasicAd = txtProBasicAd;
        this.txtProMonthly = txtProMonthly;
        this.txtProMonthlyAd = txtProMonthlyAd;
        this.txtProMonthlyAudioToText = txtProMonthlyAudioToText;
        this.txtProMonthlyDetail = txtProMonthlyDetail;
        this.txtProMonthlyImageToText = txtProMonthlyImageToText;
        this.txtProMonthlyPrice = txtProMonthlyPrice;
        this.txtProMonthlyTextToAudio = txtProMonthlyTextToAudio;
        this.txtProMonthlyTranslation = txtProMonthlyTranslation;
        this.txtSelectPlan = txtSelectPlan;
        this.vipCenterToolbar = vipCenterToolbar;
    }

    @NonNull
    public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable
        ViewGroup root, boolean attachToRoot) {
        // Passes a null component through to the four-argument form.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Resolves to the (inflater, component) overload: no parent, and the view is not attached.
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot reach inflateInternal unchanged; the cast assumes the binding
        // created for activity_vip_center is this type.
        return (ActivityVipCenterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_vip_center, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Behaves the same as inflate(inflater, null, false, component).
        return (ActivityVipCenterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_vip_center, null, false, component);
    }

    public static ActivityVipCenterBinding bind(@NonNull View view) {
        // Wraps an already inflated view without a binding component.
        return bind(view, null);
    }

    @Deprecated
    public static ActivityVipCenterBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an activity_vip_center hierarchy for the cast to succeed.
        return (ActivityVipCenterBinding) ViewDataBinding.bind(component, view, R.layout.activity_vip_center);
    }
}
