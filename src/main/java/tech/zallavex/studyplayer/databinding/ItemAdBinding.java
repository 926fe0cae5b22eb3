/*
 * Binds the item_ad layout, whose root FrameLayout is itself the ad container. bind skips any
 * child lookup, so getRoot and adContainer return the same object.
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

public final class ItemAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same reference as rootView, not a separate child view.
   */
  @NonNull
  public final FrameLayout adContainer;

  private ItemAdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns the FrameLayout root, which bind then uses as
    // both fields.
    View root = inflater.inflate(R.layout.item_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdBinding bind(@NonNull View rootView) {
    // A null root is reported through Errors.fail under the name rootView; the null return is
    // reached only if that call returns.
    if (rootView == null) {
      Errors.fail("rootView");
      return null;
    }

    // The cast throws ClassCastException if the root is not a FrameLayout; no other check is made
    // on the layout.
    FrameLayout adContainer = (FrameLayout) rootView;

    return new ItemAdBinding((FrameLayout) rootView, adContainer);
  }
}
