/*
 * Inflates or wraps the item_ad_wordlist_unified layout and holds its RelativeLayout root plus
 * seven required child views as final fields. Callers reach a binding only through inflate or
 * bind; inflate builds the tree without attaching, adds it to a parent on request, then calls
 * bind. bind resolves the ids in order and either returns a binding with every field set or throws
 * a NullPointerException that names the first id it could not resolve.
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

public final class ItemAdWordlistUnifiedBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout adInfoContainer;

    @NonNull
    public final ImageButton btnClose;

    @NonNull
    public final Button btnCta;

    /**
     * Declared as View, so any widget class under img_logo binds here; casting is left to the
     * caller.
     */
    @NonNull
    public final View imgLogo;

    /**
     * The ad SDK container view; a layout without native_ad_container cannot be bound at all.
     */
    @NonNull
    public final NativeAdContainer nativeAdContainer;

    @NonNull
    public final TextView textDesc;

    @NonNull
    public final TextView textTitle;

    private ItemAdWordlistUnifiedBinding(@NonNull RelativeLayout rootView,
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
    public static ItemAdWordlistUnifiedBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params derived from a parent, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAdWordlistUnifiedBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is deferred to addView so the returned view is always the layout root; the
        // parent is still passed to give the root proper layout params.
        View root = inflater.inflate(R.layout.item_ad_wordlist_unified, parent, false);
        if (attachToParent) {
            // A true flag paired with a null parent throws NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAdWordlistUnifiedBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the error.
        int id;
        // Lookups run ad_info_container through text_title; the first null breaks out with id set
        // to that lookup, so only one missing view is ever reported even if several are absent.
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

            // Assumes a RelativeLayout root; a mismatched root throws ClassCastException only
            // after every child has been found.
            return new ItemAdWordlistUnifiedBinding((RelativeLayout) rootView, adInfoContainer,
                    btnClose, btnCta, imgLogo, nativeAdContainer, textDesc, textTitle);
        }
        // Converts the failed id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
