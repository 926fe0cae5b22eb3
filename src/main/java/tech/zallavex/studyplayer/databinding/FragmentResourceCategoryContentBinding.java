/*
 * Binds the fragment_resource_category_content layout, a LinearLayout root holding a FrameLayout
 * ad container and a RecyclerView. Both inflate overloads end in bind. bind resolves the two
 * children in order and builds the binding only when both are found. If either is missing, it
 * passes the missing ID to Errors.fail.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tech.zallavex.studyplayer.R;

import unnamed.Errors;
import unnamed.ViewFinder;

public final class FragmentResourceCategoryContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentResourceCategoryContentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResourceCategoryContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResourceCategoryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root; attaching, if asked for,
    // is done by addView below.
    View root = inflater.inflate(R.layout.fragment_resource_category_content, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResourceCategoryContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // If ad_container is found but recyclerView is not, id is left at R.id.recyclerView and the
    // message names that ID.
    missingId: {
      id = R.id.ad_container;
      // The cast requires a FrameLayout; another container type under this ID throws
      // ClassCastException.
      FrameLayout adContainer = (FrameLayout) ViewFinder.find(id, rootView);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.find(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new FragmentResourceCategoryContentBinding((LinearLayout) rootView, adContainer,
          recyclerView);
    }
    // getResourceName turns the numeric ID into its package:id/name form for the message.
    Errors.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      return null;
  }
}
