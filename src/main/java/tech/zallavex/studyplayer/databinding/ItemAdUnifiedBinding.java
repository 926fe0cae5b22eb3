/*
 * Inflates or wraps the item_ad_unified layout, whose root is a CardView, and exposes its seven
 * required child views as final typed fields. The inflate overloads create the tree unattached,
 * add it to a parent only on request, and pass it to bind. bind searches for each child id in a
 * fixed sequence and throws a NullPointerException naming the first id it cannot find.
 * Construction happens only through bind, so every field of a returned binding is non-null.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import tech.zallavex.studyplayer.R;

public final class ItemAdUnifiedBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final RelativeLayout adInfoContainer;

    @NonNull
    public final ImageButton btnClose;

    @NonNull
    public final Button btnCta;

    /**
     * Unlike some sibling ad layouts, the logo here must be a ShapeableImageView; a different
     * widget type at img_logo fails with ClassCastException during bind.
     */
    @NonNull
    public final ShapeableImageView imgLogo;

    @NonNull
    public final NativeAdContainer nativeAdContainer;

    @NonNull
    public final TextView textDesc;

    @NonNull
    public final TextView textTitle;

    private ItemAdUnifiedBinding(@NonNull CardView rootView,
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
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAdUnifiedBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the caller decides later where the card
        // goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAdUnifiedBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the parent supply layout params while still
        // returning the CardView itself, which bind needs as its root.
        View root = inflater.inflate(R.layout.item_ad_unified, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; a null parent throws
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAdUnifiedBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the error.
        int id;
        // The labeled block turns every missing lookup into a single exit; id always holds the
        // last attempted lookup, so if text_desc is absent the thrown message names text_desc, not
        // text_title.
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

            // rootView must be a CardView; a layout with another root type clears all lookups and
            // fails on this cast.
            return new ItemAdUnifiedBinding((CardView) rootView, adInfoContainer, btnClose,
                    btnCta, imgLogo, nativeAdContainer, textDesc, textTitle);
        }
        // An id unknown to the resources makes getResourceName throw its own not-found exception
        // instead of this NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
