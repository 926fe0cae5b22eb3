/*
 * Declares the player screen's binding type: one public final field per id'd view in the
 * activity_player layout, each filled once through the constructor. Static factories either
 * inflate the layout or attach to an existing view. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the activity_player layout id, and every bind overload ends
 * in ViewDataBinding's static bind, so the concrete object that fills the fields comes from the
 * data binding runtime. The class holds no state beyond the view references.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.component.BlurView;
import tech.zallavex.studyplayer.component.waveseekbar.WaveformSeekBar;
import tech.zallavex.studyplayer.component.waveview.MarkerView;
import tech.zallavex.studyplayer.utils.CircleProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityPlayerBinding extends ViewDataBinding {
  /**
   * activityPlayer is the layout's root: ActivityPlayerBindingImpl passes slot 0 of its bindings
   * array, which is the root view itself.
   */
  @NonNull
  public final LinearLayout activityPlayer;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final Button btnShowVideo;

  @NonNull
  public final LinearLayout endView;

  @NonNull
  public final MarkerView endmarker;

  @NonNull
  public final ImageButton exportBtn;

  @NonNull
  public final ImageButton ffwd;

  @NonNull
  public final Button intervalTime;

  @NonNull
  public final LinearLayout line;

  /**
   * Typed only as View, so callers must cast it before using any widget-specific method.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llFind;

  @NonNull
  public final RelativeLayout llFind2;

  /**
   * mPlayerView is a Media3 PlayerView; nothing here attaches a player to it, so that is left to
   * callers.
   */
  @NonNull
  public final PlayerView mPlayerView;

  @NonNull
  public final ImageButton mediaNext;

  @NonNull
  public final ImageButton mediaPrevious;

  @NonNull
  public final ImageButton play;

  @NonNull
  public final ImageButton playList;

  @NonNull
  public final ConstraintLayout playOperationPanel;

  @NonNull
  public final ImageButton playOrder;

  @NonNull
  public final ImageButton playback;

  @NonNull
  public final Toolbar playerToolbar;

  @NonNull
  public final CircleProgressBar progressCircle;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageButton rew;

  @NonNull
  public final LinearLayout setbar;

  @NonNull
  public final ImageButton setting;

  @NonNull
  public final Button showButton;

  @NonNull
  public final Button speed;

  @NonNull
  public final MarkerView startmarker;

  @NonNull
  public final ImageButton study;

  @NonNull
  public final FrameLayout textBannerContainer;

  @NonNull
  public final TextView tips;

  @NonNull
  public final ImageButton toolBox;

  @NonNull
  public final ImageButton translate;

  @NonNull
  public final TextView tvmovename;

  @NonNull
  public final Button veil;

  @NonNull
  public final WaveformSeekBar waveseekbar;

  @NonNull
  public final RecyclerView wordsDisplay;

  /**
   * Parameters follow the fields' alphabetical order, not the layout order.
   * ActivityPlayerBindingImpl relies on this when it casts its bindings entries into this argument
   * list, so adding or renaming a view means updating both lists together. _localFieldCount is the
   * number of observable fields the runtime must track; the Impl passes 0.
   */
  public ActivityPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout activityPlayer, FrameLayout adContainer, BlurView blurView, Button btnShowVideo,
      LinearLayout endView, MarkerView endmarker, ImageButton exportBtn, ImageButton ffwd,
      Button intervalTime, LinearLayout line, View line2, LinearLayout llFind,
      RelativeLayout llFind2, PlayerView mPlayerView, ImageButton mediaNext,
      ImageButton mediaPrevious, ImageButton play, ImageButton playList,
      ConstraintLayout playOperationPanel, ImageButton playOrder, ImageButton playback,
      Toolbar playerToolbar, CircleProgressBar progressCircle, RelativeLayout relativeLayout,
      ImageButton rew, LinearLayout setbar, ImageButton setting, Button showButton, Button speed,
      MarkerView startmarker, ImageButton study, FrameLayout textBannerContainer, TextView tips,
      ImageButton toolBox, ImageButton translate, TextView tvmovename, Button veil,
      WaveformSeekBar waveseekbar, RecyclerView wordsDisplay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityPlayer = activityPlayer;
    this.adContainer = adContainer;
    this.blurView = blurView;
    this.btnShowVideo = btnShowVideo;
    this.endView = endView;
    this.endmarker = endmarker;
    this.exportBtn = exportBtn;
    this.ffwd = ffwd;
    this.intervalTime = intervalTime;
    this.line = line;
    this.line2 = line2;
    this.llFind = llFind;
    this.llFind2 = llFind2;
    this.mPlayerView = mPlayerView;
    this.mediaNext = mediaNext;
    this.mediaPrevious = mediaPrevious;
    this.play = play;
    this.playList = playList;
    this.playOperationPanel = playOperationPanel;
    this.playOrder = playOrder;
    this.playback = playback;
    this.playerToolbar = playerToolbar;
    this.progressCircle = progressCircle;
    this.relativeLayout = relativeLayout;
    this.rew = rew;
    this.setbar = setbar;
    this.setting = setting;
    this.showButton = showButton;
    this.speed = speed;
    this.startmarker = startmarker;
    this.study = study;
    this.textBannerContainer = textBannerContainer;
    this.tips = tips;
    this.toolBox = toolBox;
    this.translate = translate;
    this.tvmovename = tvmovename;
    this.veil = veil;
    this.waveseekbar = waveseekbar;
    this.wordsDisplay = wordsDisplay;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With two arguments and a null second one, this resolves to the deprecated
    // inflate(LayoutInflater, Object) overload, which inflates with no parent and does not attach.
    return inflate(inflater, null);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, null);
  }

  @Deprecated
  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_player and returns the binding the runtime
    // creates for it; the type argument only fixes the return type.
    return ViewDataBinding.<ActivityPlayerBinding>inflateInternal(inflater, R.layout.activity_player, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPlayerBinding>inflateInternal(inflater, R.layout.activity_player, null, false, component);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // Putting the Object argument first selects ViewDataBinding's static bind(Object, View, int)
    // rather than this class's bind(View, Object), so the call does not recurse. The cast is
    // needed because that method returns ViewDataBinding.
    return (ActivityPlayerBinding)bind(component, view, R.layout.activity_player);
  }
}
