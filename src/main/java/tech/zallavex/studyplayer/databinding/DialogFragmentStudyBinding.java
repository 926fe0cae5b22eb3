/*
 * Binds the study dialog layout, collecting twenty-two child views (image buttons, text views,
 * layout groups, a plain separator View and a CircleProgressBar) under a root LinearLayout.
 * inflate creates the tree from R.layout.dialog_fragment_study without attaching it, optionally
 * adds it to a parent, and passes the root to bind. bind searches the ids in a fixed order and
 * stops at the first one it cannot find, reporting it and returning null. The constructor is
 * called only when all twenty-two are found, so every field of a returned binding is set.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.utils.CircleProgressBar;

import unnamed.ViewFinder;
import unnamed.ErrorReporter;

/**
 * 学习对话框布局文件
 */
public final class DialogFragmentStudyBinding {
  /**
   * Root of the dialog tree; bind casts to LinearLayout only after every child is found, so a
   * wrong root type surfaces as a ClassCastException rather than a report.
   */
  @NonNull
  private final LinearLayout rootView;

  /** 主要界面内容显示 */
  @NonNull
  public final ConstraintLayout contentGroup;

  /**
   * ImageButton bound from R.id.explain; like every field here, it is non-null in any binding that
   * bind returns.
   */
  @NonNull
  public final ImageButton explain;

  /** 快进 */
  @NonNull
  public final ImageButton ffwd;

  /**
   * Group container; every lookup in bind is made against rootView, not against this group.
   */
  @NonNull
  public final LinearLayout followLayout;

  @NonNull
  public final ImageButton followSpeak;

  /** 列表顶栏 */
  @NonNull
  public final LinearLayout listBar;

  @NonNull
  public final ImageButton manualPlay;

  /**
   * Text paired by name with manualPlay; the two are looked up separately, and bind fails if
   * either cannot be found.
   */
  @NonNull
  public final TextView manualPlayText;

  @NonNull
  public final ImageButton manualRecord;

  @NonNull
  public final TextView manualRecordText;

  /**
   * Group container fetched right after manualRecordText and before playlistTitle.
   */
  @NonNull
  public final LinearLayout operateLayout;

  /** 对话框标题 */
  @NonNull
  public final TextView playlistTitle;

  /** 播放/暂停 */
  @NonNull
  public final ImageButton playpause;

  @NonNull
  public final ImageButton reRecord;

  /**
   * Separate from manualPlay and reRecord; each has its own id and its own null check in bind.
   */
  @NonNull
  public final ImageButton recordPlay;

  /** 快退 */
  @NonNull
  public final ImageButton rew;

  /** 分隔线 */
  @NonNull
  public final View seperateLine;

  /** 慢速播放 */
  @NonNull
  public final ImageButton slow;

  /**
   * Circular progress view from the app's utils package.
   */
  @NonNull
  public final CircleProgressBar studyProgressCircle;

  @NonNull
  public final TextView studyTips;

  @NonNull
  public final LinearLayout wordLayout;

  /**
   * words is the last lookup, so a layout lacking only this id still runs the other twenty-one
   * searches before bind fails.
   */
  @NonNull
  public final TextView words;

  /**
   * Private, so bind is the only way to get an instance; arguments follow the same order as the
   * lookups.
   */
  private DialogFragmentStudyBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout contentGroup, @NonNull ImageButton explain,
      @NonNull ImageButton ffwd, @NonNull LinearLayout followLayout,
      @NonNull ImageButton followSpeak, @NonNull LinearLayout listBar,
      @NonNull ImageButton manualPlay, @NonNull TextView manualPlayText,
      @NonNull ImageButton manualRecord, @NonNull TextView manualRecordText,
      @NonNull LinearLayout operateLayout, @NonNull TextView playlistTitle,
      @NonNull ImageButton playpause, @NonNull ImageButton reRecord,
      @NonNull ImageButton recordPlay, @NonNull ImageButton rew, @NonNull View seperateLine,
      @NonNull ImageButton slow, @NonNull CircleProgressBar studyProgressCircle,
      @NonNull TextView studyTips, @NonNull LinearLayout wordLayout, @NonNull TextView words) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.explain = explain;
    this.ffwd = ffwd;
    this.followLayout = followLayout;
    this.followSpeak = followSpeak;
    this.listBar = listBar;
    this.manualPlay = manualPlay;
    this.manualPlayText = manualPlayText;
    this.manualRecord = manualRecord;
    this.manualRecordText = manualRecordText;
    this.operateLayout = operateLayout;
    this.playlistTitle = playlistTitle;
    this.playpause = playpause;
    this.reRecord = reRecord;
    this.recordPlay = recordPlay;
    this.rew = rew;
    this.seperateLine = seperateLine;
    this.slow = slow;
    this.studyProgressCircle = studyProgressCircle;
    this.studyTips = studyTips;
    this.wordLayout = wordLayout;
    this.words = words;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogFragmentStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogFragmentStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; an attach, when asked for, is done separately and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_fragment_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogFragmentStudyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is overwritten before each search so that, after a break, it identifies the view that
      // was not found; e.g. if manual_record is absent, the eight lookups before it succeed, id
      // equals R.id.manual_record, and the thirteen later ones are never tried.
      id = R.id.content_group;
      ConstraintLayout contentGroup = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.explain;
      ImageButton explain = (ImageButton) ViewFinder.findChildViewById(id, rootView);
      if (explain == null) {
        break missingId;
      }

      id = R.id.ffwd;
      ImageButton ffwd = (ImageButton) ViewFinder.findChildViewById(id, rootView);
      if (ffwd == null) {
        break missingId;
      }

      id = R.id.follow_layout;
      LinearLayout followLayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (followLayout == null) {
        break missingId;
      }

      id = R.id.follow_speak;
      ImageButton followSpeak = (ImageButton) ViewFinder.findChildViewById(id, rootView);
      if (followSpeak == null) {
        break missingId;
      }

      id = R.id.list_bar;
      LinearLayout listBar = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (listBar == null) {
        break missingId;
      }

      id = R.id.manual_play;
      ImageButton manualPlay = (ImageButton) ViewFinder.findChildViewById(id, rootView);
      if (manualPlay == null) {
        break missingId;
      }

      id = R.id.manual_play_text;
      TextView manualPlayText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (manualPlayText == null) {
        break missingId;
      }

      id = R.id.manual_record;
      ImageButton manualRecord = (ImageButton) ViewFinder.findChildViewById(id, rootView);
      if (manualRecord == null) {
        break missingId;
      }

      id = R.id.manual_record_text;
      TextView manualRecordText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (manualRecordText == null) {
        break missingId;
      }

      id = R.id.operate_layout;
      LinearLayout operateLayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (operateLayout == null) {
        break missingId;
      }

      id = R.id.playlist_title;
      TextView playlistTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (playlistTitle == null) {
        break missingId;
      }

      id = R.id.playpause;
      ImageButton playpause = (ImageButton) ViewFinder.findChildViewById(id, rootView);
      if (playpause == null) {
        break missingId;
      }

      id = R.id.re_record;
      ImageButton reRecord = (ImageButton) ViewFinder.findChildViewById(id, rootView);
      if (reRecord == null) {
        break missingId;
      }

      id = R.id.record_play;
      ImageButton recordPlay = (ImageButton) ViewFinder.findChildViewById(id, rootView);
      if (recordPlay == null) {
        break missingId;
      }

      id = R.id.rew;
      ImageButton rew = (ImageButton) ViewFinder.findChildViewById(id, rootView);
      if (rew == null) {
        break missingId;
      }

      id = R.id.seperate_line;
      // Plain View with no cast, so any view type carrying seperate_line is accepted.
      View seperateLine = ViewFinder.findChildViewById(id, rootView);
      if (seperateLine == null) {
        break missingId;
      }

      id = R.id.slow;
      ImageButton slow = (ImageButton) ViewFinder.findChildViewById(id, rootView);
      if (slow == null) {
        break missingId;
      }

      id = R.id.study_progress_circle;
      // Cast to the project's CircleProgressBar; a different class under this id throws instead of
      // being reported.
      CircleProgressBar studyProgressCircle = (CircleProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (studyProgressCircle == null) {
        break missingId;
      }

      id = R.id.study_tips;
      TextView studyTips = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (studyTips == null) {
        break missingId;
      }

      id = R.id.word_layout;
      LinearLayout wordLayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (wordLayout == null) {
        break missingId;
      }

      id = R.id.words;
      TextView words = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (words == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; the cast of rootView is the last
      // check.
      return new DialogFragmentStudyBinding((LinearLayout) rootView, contentGroup, explain, ffwd,
          followLayout, followSpeak, listBar, manualPlay, manualPlayText, manualRecord,
          manualRecordText, operateLayout, playlistTitle, playpause, reRecord, recordPlay, rew,
          seperateLine, slow, studyProgressCircle, studyTips, wordLayout, words);
    }
    // getResourceName turns the numeric id into its full resource name, so the report names the
    // view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter.report("Missing required view with ID: ".concat(missingId));
    // Null only if ErrorReporter.report returns normally; callers must check before using the
    // binding.
    return null;
  }
}
