/*
 * Binds the play list dialog layout: four children, a top bar, a RecyclerView list, a title and a
 * separator, are fetched by id under the root LinearLayout and kept in final public fields.
 * inflate always inflates detached, attaches afterwards only on request, and then relies on bind.
 * The lookups run in a fixed order and stop at the first view that cannot be found, which is
 * reported before null is returned.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import tech.zallavex.studyplayer.R;

import unnamed.ViewFinder;
import unnamed.ErrorReporter;

/**
 * 播放列表对话框布局文件
 */
public final class DialogFragmentPlayListBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind searches for all four children from this
   * view.
   */
  @NonNull
  private final LinearLayout rootView;

  /** 列表顶栏 */
  @NonNull
  public final LinearLayout listBar;

  /** 播放列表 */
  @NonNull
  public final RecyclerView playList;

  /** 对话框标题 */
  @NonNull
  public final TextView playlistTitle;

  /** 分隔线 */
  @NonNull
  public final View seperateLine;

  private DialogFragmentPlayListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout listBar, @NonNull RecyclerView playList,
      @NonNull TextView playlistTitle, @NonNull View seperateLine) {
    this.rootView = rootView;
    this.listBar = listBar;
    this.playList = playList;
    this.playlistTitle = playlistTitle;
    this.seperateLine = seperateLine;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogFragmentPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogFragmentPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogFragmentPlayListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stores the id before searching for it, so a break leaves id naming the view that
      // could not be found; e.g. if play_list is absent, list_bar succeeds, id is R.id.play_list
      // when control reaches the report, and the last two lookups never run.
      id = R.id.list_bar;
      LinearLayout listBar = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (listBar == null) {
        break missingId;
      }

      id = R.id.play_list;
      RecyclerView playList = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (playList == null) {
        break missingId;
      }

      id = R.id.playlist_title;
      TextView playlistTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (playlistTitle == null) {
        break missingId;
      }

      id = R.id.seperate_line;
      // No cast here, so the separator may be any View type in the layout.
      View seperateLine = ViewFinder.findChildViewById(id, rootView);
      if (seperateLine == null) {
        break missingId;
      }

      return new DialogFragmentPlayListBinding((LinearLayout) rootView, listBar, playList,
          playlistTitle, seperateLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
