/*
 * Inflates or wraps the item_ad_resource_unified layout and keeps typed references to its seven
 * required child views and its RelativeLayout root. Both inflate overloads build the view tree
 * detached, optionally add it to a parent, and then hand it to bind. bind looks up each child by
 * id in a fixed order and stops at the first one it cannot find. A caller therefore gets either a
 * fully populated binding or a NullPointerException naming the missing resource, never a partial
 * one.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import tech.zallavex.studyplayer.R;

public final class ItemAdResourceUnifiedBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout adInfoContainer;

    @NonNull
    public final ImageButton btnClose;

    @NonNull
    public final Button btnCta;

    /**
     * Typed as plain View, so the layout may place any widget class at img_logo; callers see only
     * View methods unless they cast.
     */
    @NonNull
    public final View imgLogo;

    /**
     * Container class from the ad SDK package; bind requires it to exist under native_ad_container
     * like every other field.
     */
    @NonNull
    public final NativeAdContainer nativeAdContainer;

    @NonNull
    public final TextView textDesc;

    @NonNull
    public final TextView textTitle;

    private ItemAdResourceUnifiedBinding(@NonNull RelativeLayout rootView,
                                         @NonNull RelativeLayout adInfoContainer, @NonNull ImageButton btnClose,
                                         @NonNull Button btnCta, @NonNull View imgLogo,
                                         @NonNull NativeAdContainer nativeAdContainer, @NonNull TextView textDesc,
                                         @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.adInfoContainer = adInfoContainer;
        this.btnClose = btnClose;
        this.btnCta = btnCta;
        this.imgLogo = imgLogo;
        this.nativeAdContainer = nativeAdContainer;
        this.textDesc = textDesc;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAdResourceUnifiedBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false yields a root that has no layout params derived from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAdResourceUnifiedBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed even when not attaching so the inflater can build the root's layout
        // params from it; attaching manually below keeps the returned view the layout root, since
        // inflating with true would return the parent instead.
        View root = inflater.inflate(R.layout.item_ad_resource_unified, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here, before any
            // lookup runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAdResourceUnifiedBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the error.
        int id;
        // Each break skips the return and lands on the error path with id still holding the failed
        // lookup; for example, if btn_cta is absent, the earlier two lookups succeed and the
        // message names btn_cta.
        missingId: {
            id = R.id.ad_info_container;
            RelativeLayout adInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (adInfoContainer == null) {
                break missingId;
            }

            id = R.id.btn_close;
            ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_cta;
            Button btnCta = ViewBindings.findChildViewById(rootView, id);
            if (btnCta == null) {
                break missingId;
            }

            id = R.id.img_logo;
            View imgLogo = ViewBindings.findChildViewById(rootView, id);
            if (imgLogo == null) {
                break missingId;
            }

            id = R.id.native_ad_container;
            NativeAdContainer nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdContainer == null) {
                break missingId;
            }

            id = R.id.text_desc;
            TextView textDesc = ViewBindings.findChildViewById(rootView, id);
            if (textDesc == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RelativeLayout; any other root passes every
            // lookup and then throws ClassCastException.
            return new ItemAdResourceUnifiedBinding((RelativeLayout) rootView, adInfoContainer,
                    btnClose, btnCta, imgLogo, nativeAdContainer, textDesc, textTitle);
        }
        // getResourceName turns the numeric id into its package:type/name form so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
