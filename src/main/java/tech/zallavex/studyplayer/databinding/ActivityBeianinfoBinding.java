/*
 * Holds a typed reference to the WebView in the activity_beianinfo layout, whose root must be a
 * RelativeLayout. Both inflate overloads inflate the layout detached, optionally add it to the
 * parent, and then call bind. bind looks the WebView up by id and either builds the holder or
 * throws an exception naming the missing id.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.zallavex.studyplayer.R;

public final class ActivityBeianinfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView beianinfoview;

  private ActivityBeianinfoBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView beianinfoview) {
    this.rootView = rootView;
    this.beianinfoview = beianinfoview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeianinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeianinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the returned view is the layout root
    // itself, which bind needs. Attaching happens afterwards through addView, so passing
    // attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_beianinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeianinfoBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out to one shared error path, with id still
    // holding the resource id that was not found.
    missingId: {
      id = R.id.beianinfoview;
      WebView beianinfoview = ViewBindings.findChildViewById(rootView, id);
      if (beianinfoview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityBeianinfoBinding((RelativeLayout) rootView, beianinfoview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
