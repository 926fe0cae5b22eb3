/*
 * Binds the item_ad_banner layout, whose root FrameLayout is itself the ad container. bind
 * therefore performs no child lookup, and getRoot and adContainer return the same object.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.zallavex.studyplayer.R;

import unnamed.Errors;

public final class ItemAdBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same reference as rootView, not a separate child view.
   */
  @NonNull
  public final FrameLayout adContainer;

  private ItemAdBannerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the FrameLayout root itself, which bind then
    // uses directly.
    View root = inflater.inflate(R.layout.item_ad_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdBannerBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not block a null at run time, so null is checked here and
    // reported under the name rootView. The null return is reached only if Errors.fail returns.
    if (rootView == null) {
      Errors.fail("rootView");
      return null;
    }

    // There is no ID lookup; the only check on the root's type is this cast, which throws if it is
    // not a FrameLayout.
    FrameLayout adContainer = (FrameLayout) rootView;

    return new ItemAdBannerBinding((FrameLayout) rootView, adContainer);
  }
}
