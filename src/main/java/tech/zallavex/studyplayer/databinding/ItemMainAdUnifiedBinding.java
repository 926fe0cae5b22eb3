/*
 * Inflates or wraps the item_main_ad_unified layout and keeps its LinearLayout root and seven
 * required child views as final typed fields. inflate produces the tree without attaching, adds it
 * to a parent on request, and passes it to bind. bind looks up the ids in a fixed sequence and
 * throws a NullPointerException naming the first missing one. Because the constructor is private
 * and called only after every lookup succeeds, no field of a returned binding is null.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import tech.zallavex.studyplayer.R;

public final class ItemMainAdUnifiedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout adInfoContainer;

    @NonNull
    public final ImageButton btnClose;

    @NonNull
    public final Button btnCta;

    /**
     * The logo must be a ShapeableImageView here; a plain ImageView at img_logo fails with
     * ClassCastException inside bind.
     */
    @NonNull
    public final ShapeableImageView imgLogo;

    /**
     * Ad SDK container view required under native_ad_container; binding fails without it.
     */
    @NonNull
    public final NativeAdContainer nativeAdContainer;

    @NonNull
    public final TextView textDesc;

    @NonNull
    public final TextView textTitle;

    private ItemMainAdUnifiedBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout adInfoContainer, @NonNull ImageButton btnClose,
            @NonNull Button btnCta, @NonNull ShapeableImageView imgLogo,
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
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainAdUnifiedBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree with no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainAdUnifiedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent while not attaching gives the root its layout params but keeps the
        // LinearLayout root as the returned view, which bind relies on.
        View root = inflater.inflate(R.layout.item_main_ad_unified, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainAdUnifiedBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the error.
        int id;
        // Each failed lookup exits this block with id still set to it; with btn_close missing,
        // only ad_info_container has been checked and the error names btn_close.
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
            ShapeableImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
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

            // A root other than LinearLayout passes all lookups and then throws ClassCastException
            // on this cast.
            return new ItemMainAdUnifiedBinding((LinearLayout) rootView, adInfoContainer,
                    btnClose, btnCta, imgLogo, nativeAdContainer, textDesc, textTitle);
        }
        // An id unknown to the resources makes this call throw a not-found exception rather than
        // the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
