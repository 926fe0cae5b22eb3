/*
 * Binds one row of the play list: the row's root LinearLayout plus its name, status and thumbnail
 * views. inflate creates a fresh row, taking an optional parent so the row can get layout params
 * from it, while bind can wrap a row view that already exists. Either way the three children are
 * looked up in order, and one that cannot be found ends in a report and a null result.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;

import tech.zallavex.studyplayer.R;

import unnamed.ViewFinder;
import unnamed.ErrorReporter;

/**
 * 播放列表项布局
 */
public final class DialogFragmentPlayListItemBinding {
  /**
   * Row root; bind requires the passed view to be a LinearLayout and returns it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /** 媒体项名称 */
  @NonNull
  public final TextView mediaName;

  /** 媒体项状态 */
  @NonNull
  public final TextView status;

  /** 媒体项缩略图 */
  @NonNull
  public final ShapeableImageView thumbnail;

  private DialogFragmentPlayListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mediaName, @NonNull TextView status,
      @NonNull ShapeableImageView thumbnail) {
    this.rootView = rootView;
    this.mediaName = mediaName;
    this.status = status;
    this.thumbnail = thumbnail;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogFragmentPlayListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogFragmentPlayListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, whatever the argument; attaching, if asked for,
    // happens on the next line, and needs a non-null parent there.
    View root = inflater.inflate(R.layout.dialog_fragment_play_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogFragmentPlayListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.media_name;
      TextView mediaName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mediaName == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (status == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      // ShapeableImageView comes from the Material components library, so the thumbnail id must be
      // declared with that class or this cast throws instead of reporting.
      ShapeableImageView thumbnail = (ShapeableImageView) ViewFinder.findChildViewById(id, rootView);
      if (thumbnail == null) {
        break missingId;
      }

      return new DialogFragmentPlayListItemBinding((LinearLayout) rootView, mediaName, status,
          thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
