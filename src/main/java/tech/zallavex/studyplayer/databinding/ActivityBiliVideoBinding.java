/*
 * Holds typed references to the extended floating action button and the WebView in the
 * activity_bili_video layout, whose root must be a CoordinatorLayout. The inflate overloads
 * inflate the layout without attaching it, add it to the parent only on request, and then call
 * bind. bind resolves both children by id in a fixed order and throws on the first one missing.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import tech.zallavex.studyplayer.R;

public final class ActivityBiliVideoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton fabDownloadAdd;

  @NonNull
  public final WebView webView;

  private ActivityBiliVideoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ExtendedFloatingActionButton fabDownloadAdd, @NonNull WebView webView) {
    this.rootView = rootView;
    this.fabDownloadAdd = fabDownloadAdd;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBiliVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBiliVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the layout root as the returned view so bind can
    // cast it; attachToParent true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.activity_bili_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBiliVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before it is tried, so on a break the error message names exactly
    // the view that failed. If both views are absent, only fab_download_add is reported.
    missingId: {
      id = R.id.fab_download_add;
      ExtendedFloatingActionButton fabDownloadAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabDownloadAdd == null) {
        break missingId;
      }

      // This lookup is reached only after the button was found; the order decides which id the
      // exception names.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Both children are known to be non-null here, and the cast requires the root to be a
      // CoordinatorLayout.
      return new ActivityBiliVideoBinding((CoordinatorLayout) rootView, fabDownloadAdd, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
