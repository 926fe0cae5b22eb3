/*
 * Fills ActivityPlayerBinding for the player layout: the static table assigns every id'd view a
 * slot, mapBindings walks the root into a 39-slot array, and the private constructor casts each
 * slot into the matching base-class argument. The root occupies slot 0 and doubles as the
 * activityPlayer field, so no separate root field is needed. With no variables or observed fields,
 * mDirtyFlags is the only state. The constructor's invalidateAll marks one bit and schedules a
 * rebind, and executeBindings only clears it.
 */
package tech.zallavex.studyplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tech.zallavex.studyplayer.R;

import androidx.databinding.DataBindingComponent;

public class ActivityPlayerBindingImpl extends ActivityPlayerBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The 38 ids take slots 1 to 38, which with the root at slot 0 gives the 39 passed to
        // mapBindings. A new id needs both a new slot here and a larger count there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative_layout, 1);
        sViewsWithIds.put(R.id.ll_find, 2);
        sViewsWithIds.put(R.id.player_toolbar, 3);
        sViewsWithIds.put(R.id.playback, 4);
        sViewsWithIds.put(R.id.endView, 5);
        sViewsWithIds.put(R.id.translate, 6);
        sViewsWithIds.put(R.id.exportBtn, 7);
        sViewsWithIds.put(R.id.progress_circle, 8);
        sViewsWithIds.put(R.id.tvmovename, 9);
        sViewsWithIds.put(R.id.text_banner_container, 10);
        sViewsWithIds.put(R.id.mPlayerView, 11);
        sViewsWithIds.put(R.id.blurView, 12);
        sViewsWithIds.put(R.id.ad_container, 13);
        sViewsWithIds.put(R.id.ll_find2, 14);
        sViewsWithIds.put(R.id.btn_show_video, 15);
        sViewsWithIds.put(R.id.tips, 16);
        sViewsWithIds.put(R.id.showButton, 17);
        sViewsWithIds.put(R.id.words_display, 18);
        sViewsWithIds.put(R.id.setbar, 19);
        sViewsWithIds.put(R.id.speed, 20);
        sViewsWithIds.put(R.id.interval_time, 21);
        sViewsWithIds.put(R.id.play_order, 22);
        sViewsWithIds.put(R.id.setting, 23);
        sViewsWithIds.put(R.id.veil, 24);
        sViewsWithIds.put(R.id.study, 25);
        sViewsWithIds.put(R.id.line, 26);
        sViewsWithIds.put(R.id.waveseekbar, 27);
        sViewsWithIds.put(R.id.startmarker, 28);
        sViewsWithIds.put(R.id.endmarker, 29);
        sViewsWithIds.put(R.id.play_operation_panel, 30);
        sViewsWithIds.put(R.id.line2, 31);
        sViewsWithIds.put(R.id.play_list, 32);
        sViewsWithIds.put(R.id.media_previous, 33);
        sViewsWithIds.put(R.id.rew, 34);
        sViewsWithIds.put(R.id.play, 35);
        sViewsWithIds.put(R.id.ffwd, 36);
        sViewsWithIds.put(R.id.media_next, 37);
        sViewsWithIds.put(R.id.tool_box, 38);
    }
    // all bits set: everything starts out dirty
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs first so its array exists by the time super is called. The count 39
        // sizes that array, so it must stay above the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ActivityPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts appear in the base constructor's parameter order, which is alphabetical by
        // field, so slot numbers jump around. For example, adContainer comes second but reads slot
        // 13, where sViewsWithIds put ad_container.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[13]
            , (tech.zallavex.studyplayer.component.BlurView) bindings[12]
            , (android.widget.Button) bindings[15]
            , (android.widget.LinearLayout) bindings[5]
            , (tech.zallavex.studyplayer.component.waveview.MarkerView) bindings[29]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[36]
            , (android.widget.Button) bindings[21]
            , (android.widget.LinearLayout) bindings[26]
            , (android.view.View) bindings[31]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[14]
            , (androidx.media3.ui.PlayerView) bindings[11]
            , (android.widget.ImageButton) bindings[37]
            , (android.widget.ImageButton) bindings[33]
            , (android.widget.ImageButton) bindings[35]
            , (android.widget.ImageButton) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (android.widget.ImageButton) bindings[22]
            , (android.widget.ImageButton) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (tech.zallavex.studyplayer.utils.CircleProgressBar) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageButton) bindings[34]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageButton) bindings[23]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[20]
            , (tech.zallavex.studyplayer.component.waveview.MarkerView) bindings[28]
            , (android.widget.ImageButton) bindings[25]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageButton) bindings[38]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[24]
            , (tech.zallavex.studyplayer.component.waveseekbar.WaveformSeekBar) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            );
        // activityPlayer is the root, so this clears the root's plain tag before setRootTag
        // records this binding on it.
        this.activityPlayer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is assigned, not OR-ed, so any earlier bits are replaced by the single
                // bit this binding uses. requestRebind below then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags is nonzero from construction until executeBindings runs, so this reports
            // pending work right after the binding is created.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are stored, so the value is discarded and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so running bindings only clears the dirty
            // state that invalidateAll set.
            mDirtyFlags = 0;
        }
    }
}
