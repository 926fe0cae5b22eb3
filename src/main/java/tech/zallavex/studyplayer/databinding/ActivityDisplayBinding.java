/*
 * Wraps the activity_display layout in a holder of typed references to its root LinearLayout and
 * seven child views, so callers reach them without repeated id lookups. Both inflate overloads end
 * in bind, which searches the inflated tree for each required id in turn. It either builds the
 * holder or throws, naming the first id it could not find. All references are final and set once
 * by the private constructor, so a holder keeps pointing at the views it was built from.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityDisplayBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final Toolbar displayToolbar;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is a
   * view it found.
   */
  private ActivityDisplayBinding(@NonNull LinearLayout rootView, @NonNull ImageButton back,
      @NonNull FrameLayout bannerContainer, @NonNull Toolbar displayToolbar,
      @NonNull RecyclerView listView, @NonNull ProgressBar loadingView,
      @NonNull SearchView searchView, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.back = back;
    this.bannerContainer = bannerContainer;
    this.displayToolbar = displayToolbar;
    this.listView = listView;
    this.loadingView = loadingView;
    this.searchView = searchView;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a window or
   * container itself.
   */
  @NonNull
  public static ActivityDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent, and
    // bind needs that root to search from. Attaching is then done by hand below, so when
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisplayBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every lookup one shared exit: a failed lookup breaks out while id
    // still holds the id that failed, and the code after the block turns that id into the error.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.display_toolbar;
      Toolbar displayToolbar = ViewBindings.findChildViewById(rootView, id);
      if (displayToolbar == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so binding a tree whose root is any other view type throws
      // ClassCastException instead of returning a holder.
      return new ActivityDisplayBinding((LinearLayout) rootView, back, bannerContainer,
          displayToolbar, listView, loadingView, searchView, toolbarTitle);
    }
    // Example: if back, bannerContainer and displayToolbar are found but listView is not, id
    // equals R.id.listView here, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first required view that is missing from the layout
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
