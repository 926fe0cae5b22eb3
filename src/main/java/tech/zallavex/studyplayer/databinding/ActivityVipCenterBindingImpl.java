/*
 * Binds the views of the VIP center layout to typed fields. A static table gives each view ID a
 * slot number. mapBindings fills a 55-entry array from the inflated view tree, and the private
 * constructor passes each slot, cast to its widget type, up to ActivityVipCenterBinding. The
 * included pay sheet in slot 2 is wrapped in its own LayoutBottomSheetPayBinding, or passed as
 * null when that slot is empty. The layout declares no variables, so executeBindings writes
 * nothing to the views and only clears mDirtyFlags, which invalidateAll sets and
 * hasPendingBindings reads.
 */
package tech.zallavex.studyplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class ActivityVipCenterBindingImpl extends ActivityVipCenterBinding  {

    /**
     * Null, so no include is resolved through the included-layouts mechanism; the constructor
     * instead binds the pay sheet by calling bind on the view in slot 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 and 1 are the root ScrollView and the LinearLayout, which have no entry here, so
        // the numbering starts at 2. If a view is added here, the count passed to mapBindings and
        // the constructor's casts must be changed to match.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.included_pay_layout, 2);
        sViewsWithIds.put(R.id.layoutall, 3);
        sViewsWithIds.put(R.id.vip_center_toolbar, 4);
        sViewsWithIds.put(R.id.setback, 5);
        sViewsWithIds.put(R.id.toolbar_title, 6);
        sViewsWithIds.put(R.id.txt_select_plan, 7);
        sViewsWithIds.put(R.id.card_normal, 8);
        sViewsWithIds.put(R.id.radio_normal, 9);
        sViewsWithIds.put(R.id.txt_normal, 10);
        sViewsWithIds.put(R.id.txt_normal_price, 11);
        sViewsWithIds.put(R.id.txt_normal_detail, 12);
        sViewsWithIds.put(R.id.normal_ad, 13);
        sViewsWithIds.put(R.id.txt_normal_ad, 14);
        sViewsWithIds.put(R.id.ad_tips, 15);
        sViewsWithIds.put(R.id.txt_normal_transcription, 16);
        sViewsWithIds.put(R.id.txt_normal_speech, 17);
        sViewsWithIds.put(R.id.image_to_text, 18);
        sViewsWithIds.put(R.id.txt_normal_translation, 19);
        sViewsWithIds.put(R.id.card_pro_monthly, 20);
        sViewsWithIds.put(R.id.radio_pro_monthly, 21);
        sViewsWithIds.put(R.id.txt_pro_monthly, 22);
        sViewsWithIds.put(R.id.txt_pro_monthly_price, 23);
        sViewsWithIds.put(R.id.txt_pro_monthly_detail, 24);
        sViewsWithIds.put(R.id.txt_pro, 25);
        sViewsWithIds.put(R.id.txt_pro_monthly_ad, 26);
        sViewsWithIds.put(R.id.txt_pro_monthly_audio_to_text, 27);
        sViewsWithIds.put(R.id.txt_pro_monthly_text_to_audio, 28);
        sViewsWithIds.put(R.id.txt_pro_monthly_image_to_text, 29);
        sViewsWithIds.put(R.id.txt_pro_monthly_translation, 30);
        sViewsWithIds.put(R.id.card_basic_monthly, 31);
        sViewsWithIds.put(R.id.radio_basic_monthly, 32);
        sViewsWithIds.put(R.id.txt_basic_monthly, 33);
        sViewsWithIds.put(R.id.txt_basic_monthly_price, 34);
        sViewsWithIds.put(R.id.txt_basic_monthly_detail, 35);
        sViewsWithIds.put(R.id.txt_basic, 36);
        sViewsWithIds.put(R.id.txt_pro_basic_ad, 37);
        sViewsWithIds.put(R.id.txt_basic_monthly_audio_to_text, 38);
        sViewsWithIds.put(R.id.txt_basic_monthly_text_to_audio, 39);
        sViewsWithIds.put(R.id.txt_basic_monthly_image_to_text, 40);
        sViewsWithIds.put(R.id.txt_basic_monthly_translation, 41);
        sViewsWithIds.put(R.id.card_free_ad, 42);
        sViewsWithIds.put(R.id.radio_free_ad, 43);
        sViewsWithIds.put(R.id.txt_free_ad, 44);
        sViewsWithIds.put(R.id.txt_free_ad_price, 45);
        sViewsWithIds.put(R.id.txt_free_ad_detail, 46);
        sViewsWithIds.put(R.id.txt_free, 47);
        sViewsWithIds.put(R.id.txt_free_ad_content, 48);
        sViewsWithIds.put(R.id.txt_free_ad_transcription, 49);
        sViewsWithIds.put(R.id.txt_free_ad_speech, 50);
        sViewsWithIds.put(R.id.txt_free_ad_image_to_text, 51);
        sViewsWithIds.put(R.id.txt_free_ad_translation, 52);
        sViewsWithIds.put(R.id.txt_free_ad_other_content, 53);
        // Slot 54 is the highest index, which is why mapBindings is asked for 55 slots.
        sViewsWithIds.put(R.id.overlay, 54);
    }
    /**
     * Slot 0, the root of the layout. Its tag is cleared in the constructor.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityVipCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's tree and stores each view whose ID is in sViewsWithIds at
        // that ID's slot. The size 55 is the highest slot, 54, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    private ActivityVipCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched. The arguments follow
        // the superclass's parameter order, not the slot order: the first is slot 15, ad_tips, and
        // the next is slot 31, card_basic_monthly.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[31]
            , (androidx.cardview.widget.CardView) bindings[42]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , bindings[2] != null ? LayoutBottomSheetPayBinding.bind((android.view.View) bindings[2]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.view.View) bindings[54]
            , (android.widget.RadioButton) bindings[32]
            , (android.widget.RadioButton) bindings[43]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag that mapBindings read to find this view, which leaves the tag free for
        // other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Attaches this binding to the root view, so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Sets the single dirty bit and schedules the first binding pass.
        invalidateAll();
    }

    /**
     * Overwrites any flags with bit 0. In the flag mapping, bit 0 belongs to no variable. It then
     * asks for a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings has cleared the flags, because the
     * field starts with all 64 bits set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes any variable ID and returns true without storing anything, because this layout has no
     * variables to set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Returns false for any observable, which matches the local field count of 0 passed to the
     * superclass.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Has no values to write, so it only resets the flags under the lock; after that,
     * hasPendingBindings returns false.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set. It is read and written only inside synchronized(this) blocks.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
