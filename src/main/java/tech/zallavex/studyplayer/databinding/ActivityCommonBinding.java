/*
 * Gives typed access to the twenty-one child views of the activity_common layout through plain
 * view binding: a Media3 PlayerView, eight ImageButtons, two SeekBars, six TextViews and four
 * container layouts. bind searches for each child by id in a fixed order and builds an instance
 * only when every lookup succeeds; the first missing id ends the search and is reported in a
 * NullPointerException. Both inflate overloads inflate the layout, optionally attach it, and then
 * pass the root to bind, so inflation and binding of an existing view share those checks. getRoot
 * and getRoot_2 return the same RelativeLayout root.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityCommonBinding {

    /**
     * Holds the layout root, set by bind from the view it was given; callers reach it only through
     * getRoot or getRoot_2.
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * All public view fields are final and set once in the constructor, so a binding keeps
     * referring to the views it was built from.
     */
    @NonNull
    public final RelativeLayout bottomControlPanel;
    @NonNull
    public final TextView brightnessIndicator;
    @NonNull
    public final ImageButton btnFullscreen;
    @NonNull
    public final ImageButton btnNext;
    @NonNull
    public final ImageButton btnPip;
    @NonNull
    public final ImageButton btnPlayPause;
    @NonNull
    public final ImageButton btnPrevious;
    @NonNull
    public final ImageButton btnScreenRotation;
    @NonNull
    public final ImageButton btnSeekBack;
    @NonNull
    public final ImageButton btnSeekForward;
    /**
     * Declared as a TextView although its name begins with btn, so code using it needs TextView
     * rather than ImageButton methods.
     */
    @NonNull
    public final TextView btnSpeed;
    @NonNull
    public final TextView currentTime;
    @NonNull
    public final PlayerView playerView;
    /**
     * One of two SeekBar fields, with speedSeekbar as the other; each is looked up by its own id,
     * seek_bar or speed_seekbar.
     */
    @NonNull
    public final SeekBar seekBar;
    /**
     * A LinearLayout, not a dialog object: an ordinary child view of the layout, found by the
     * speed_dialog id.
     */
    @NonNull
    public final LinearLayout speedDialog;
    /**
     * This class sets no listener, range or progress on this SeekBar or on any other view.
     */
    @NonNull
    public final SeekBar speedSeekbar;
    @NonNull
    public final TextView speedValue;
    @NonNull
    public final LinearLayout timeLayout;
    @NonNull
    public final RelativeLayout topControlPanel;
    @NonNull
    public final TextView totalTime;
    @NonNull
    public final TextView volumeIndicator;

    /**
     * Private, so every instance comes from bind with non-null views. Many parameters share a
     * type, such as the eight ImageButtons, so a mismatch between this order and bind's argument
     * order would compile yet wire the wrong views.
     */
    private ActivityCommonBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout bottomControlPanel, @NonNull TextView brightnessIndicator,
            @NonNull ImageButton btnFullscreen, @NonNull ImageButton btnNext,
            @NonNull ImageButton btnPip, @NonNull ImageButton btnPlayPause,
            @NonNull ImageButton btnPrevious, @NonNull ImageButton btnScreenRotation,
            @NonNull ImageButton btnSeekBack, @NonNull ImageButton btnSeekForward,
            @NonNull TextView btnSpeed, @NonNull TextView currentTime,
            @NonNull PlayerView playerView, @NonNull SeekBar seekBar,
            @NonNull LinearLayout speedDialog, @NonNull SeekBar speedSeekbar,
            @NonNull TextView speedValue, @NonNull LinearLayout timeLayout,
            @NonNull RelativeLayout topControlPanel, @NonNull TextView totalTime,
            @NonNull TextView volumeIndicator) {
        this.rootView = rootView;
        this.bottomControlPanel = bottomControlPanel;
        this.brightnessIndicator = brightnessIndicator;
        this.btnFullscreen = btnFullscreen;
        this.btnNext = btnNext;
        this.btnPip = btnPip;
        this.btnPlayPause = btnPlayPause;
        this.btnPrevious = btnPrevious;
        this.btnScreenRotation = btnScreenRotation;
        this.btnSeekBack = btnSeekBack;
        this.btnSeekForward = btnSeekForward;
        this.btnSpeed = btnSpeed;
        this.currentTime = currentTime;
        this.playerView = playerView;
        this.seekBar = seekBar;
        this.speedDialog = speedDialog;
        this.speedSeekbar = speedSeekbar;
        this.speedValue = speedValue;
        this.timeLayout = timeLayout;
        this.topControlPanel = topControlPanel;
        this.totalTime = totalTime;
        this.volumeIndicator = volumeIndicator;
    }

    /**
     * Turns an already inflated activity_common root into a binding; view must be that root, since
     * children are searched below it and it is cast to RelativeLayout.
     */
    public static ActivityCommonBinding bind(@NonNull View view) {
        // id always holds the id of the lookup in progress, which lets the shared throw at the end
        // name the view that was missing.
        int id;
        id = R.id.bottom_control_panel;
        // findChildViewById checks each direct child and that child's subtree, never view itself,
        // and returns null when nothing matches. Assigning to a typed local casts the result, so a
        // view with this id but another type throws ClassCastException here.
        RelativeLayout bottomControlPanel = ViewBindings.findChildViewById(view, id);
        if (bottomControlPanel != null) {
            id = R.id.brightness_indicator;
            TextView brightnessIndicator = ViewBindings.findChildViewById(view, id);
            if (brightnessIndicator != null) {
                id = R.id.btn_fullscreen;
                ImageButton btnFullscreen = ViewBindings.findChildViewById(view, id);
                if (btnFullscreen != null) {
                    id = R.id.btn_next;
                    ImageButton btnNext = ViewBindings.findChildViewById(view, id);
                    if (btnNext != null) {
                        id = R.id.btn_pip;
                        ImageButton btnPip = ViewBindings.findChildViewById(view, id);
                        if (btnPip != null) {
                            id = R.id.btn_play_pause;
                            ImageButton btnPlayPause = ViewBindings.findChildViewById(view, id);
                            if (btnPlayPause != null) {
                                id = R.id.btn_previous;
                                ImageButton btnPrevious = ViewBindings.findChildViewById(view, id);
                                if (btnPrevious != null) {
                                    id = R.id.btn_screen_rotation;
                                    ImageButton btnScreenRotation = ViewBindings.findChildViewById(view, id);
                                    if (btnScreenRotation != null) {
                                        id = R.id.btn_seek_back;
                                        ImageButton btnSeekBack = ViewBindings.findChildViewById(view, id);
                                        if (btnSeekBack != null) {
                                            // Lookups follow the order of these checks, not the
                                            // order of views in the layout, so the missing view
                                            // reported is the first one in this chain.
                                            id = R.id.btn_seek_forward;
                                            ImageButton btnSeekForward = ViewBindings.findChildViewById(view, id);
                                            if (btnSeekForward != null) {
                                                id = R.id.btn_speed;
                                                TextView btnSpeed = ViewBindings.findChildViewById(view, id);
                                                if (btnSpeed != null) {
                                                    id = R.id.current_time;
                                                    TextView currentTime = ViewBindings.findChildViewById(view, id);
                                                    if (currentTime != null) {
                                                        id = R.id.player_view;
                                                        // PlayerView is the Media3 UI view; it is located
                                                        // here like any other child, and bind does not
                                                        // connect a player to it.
                                                        PlayerView playerView = ViewBindings.findChildViewById(view, id);
                                                        if (playerView != null) {
                                                            id = R.id.seek_bar;
                                                            SeekBar seekBar = ViewBindings.findChildViewById(view, id);
                                                            if (seekBar != null) {
                                                                id = R.id.speed_dialog;
                                                                LinearLayout speedDialog = ViewBindings.findChildViewById(view, id);
                                                                if (speedDialog != null) {
                                                                    id = R.id.speed_seekbar;
                                                                    SeekBar speedSeekbar = ViewBindings.findChildViewById(view, id);
                                                                    if (speedSeekbar != null) {
                                                                        id = R.id.speed_value;
                                                                        TextView speedValue = ViewBindings.findChildViewById(view, id);
                                                                        if (speedValue != null) {
                                                                            id = R.id.time_layout;
                                                                            LinearLayout timeLayout = ViewBindings.findChildViewById(view, id);
                                                                            if (timeLayout != null) {
                                                                                id = R.id.top_control_panel;
                                                                                RelativeLayout topControlPanel = ViewBindings.findChildViewById(view, id);
                                                                                if (topControlPanel != null) {
                                                                                    // For example, if total_time is absent, the nineteen
                                                                                    // earlier lookups succeed and this one returns null.
                                                                                    // volume_indicator is then never searched, and the
                                                                                    // message names total_time even if volume_indicator
                                                                                    // is absent too.
                                                                                    id = R.id.total_time;
                                                                                    TextView totalTime = ViewBindings.findChildViewById(view, id);
                                                                                    if (totalTime != null) {
                                                                                        id = R.id.volume_indicator;
                                                                                        // This is the last of the twenty-one lookups, and
                                                                                        // only when it also succeeds is the binding built.
                                                                                        TextView volumeIndicator =
                                                                                                ViewBindings.findChildViewById(view, id);
                                                                                        if (volumeIndicator != null) {
                                                                                            // The cast of view to RelativeLayout happens only
                                                                                            // after all twenty-one children are found, so a root
                                                                                            // of the wrong type fails with ClassCastException
                                                                                            // rather than the missing-view exception.
                                                                                            return new ActivityCommonBinding(
                                                                                                    (RelativeLayout) view,
                                                                                                    bottomControlPanel,
                                                                                                    brightnessIndicator,
                                                                                                    btnFullscreen,
                                                                                                    btnNext, btnPip,
                                                                                                    btnPlayPause,
                                                                                                    btnPrevious,
                                                                                                    btnScreenRotation,
                                                                                                    btnSeekBack,
                                                                                                    btnSeekForward,
                                                                                                    btnSpeed,
                                                                                                    currentTime,
                                                                                                    playerView,
                                                                                                    seekBar,
                                                                                                    speedDialog,
                                                                                                    speedSeekbar,
                                                                                                    speedValue,
                                                                                                    timeLayout,
                                                                                                    topControlPanel,
                                                                                                    totalTime,
                                                                                                    volumeIndicator);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)
        ));
    }

    @NonNull
    public static ActivityCommonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no container, so the root is not attached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToContainer) {
        // attachToRoot is false so inflate returns the layout root itself, which bind needs,
        // instead of the container; the container is still passed so the inflater builds layout
        // params suited to it.
        View root = inflater.inflate(R.layout.activity_common, container, false);
        // When attachToContainer is true the container must be non-null, because addView is called
        // on it directly.
        if (attachToContainer) {
            container.addView(root);
        }
        // Binding happens after any attachment, so a missing view throws after the root has
        // already been added to the container.
        return bind(root);
    }

    @NonNull
    public View getRoot() {
        // Returns the same rootView object as getRoot_2, typed as View.
        return getRoot_2();
    }

    @NonNull
    public RelativeLayout getRoot_2() {
        // Returns the root with its concrete RelativeLayout type, so callers can use
        // RelativeLayout methods without a cast.
        return rootView;
    }
}
