/*
 * Maps Android layout resource ids and root-view tags to binding objects built for this package's
 * layouts. A static SparseIntArray turns each R.layout id into a local code from 1 to 27. The
 * single-view getDataBinder then checks the view's tag string against the expected tag and
 * constructs the matching binding class, or reports the problem and returns null.
 * InnerLayoutIdLookup serves the reverse path from a tag string to a layout id, and InnerBrLookup
 * turns numeric property ids into property names. collectDependencies returns one further mapper
 * from the androidx base adapters library.
 */
package tech.zallavex.studyplayer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tech.zallavex.studyplayer.databinding.ActivityAccountInfoBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivityBaseBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivityChangePasswordBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivityChangeSingleValueBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivityCheckinHistoryBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivityCollectorBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivityDownloadCenterBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivityExchangeHistoryBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivityFeedbackBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivityForgetPasswordBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivityInputInviteCodeBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivityLoginBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivityMainBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivityMyBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivityOnlineResourceBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivityOnlineResourceBindingLandImpl;
import tech.zallavex.studyplayer.databinding.ActivityOrderBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivityPlayerBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivityPointsExchangeBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivityRegisterBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivityResourceCategoryBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivityResourceGroupBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivitySettingBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivityTranslateBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivityVersionUpdateBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivityVipCenterBindingImpl;
import tech.zallavex.studyplayer.databinding.ActivityWordbookBindingImpl;
import tech.zallavex.studyplayer.databinding.DialogAlertExBindingImpl;

import unnamed.ArgumentChecks;
import unnamed.StateChecks;
import unnamed.StringConcat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * Holds no instance state. Every table it reads is static and filled once during class
 * initialization, so all instances share the same lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local codes begin at 1, not 0, because SparseIntArray.get returns 0 for a missing key. The
     * localizedLayoutId > 0 checks in both getDataBinder overloads rely on 0 meaning the layout id
     * is not one of these. A new code must be unique, greater than 0, registered in the static
     * block below, and given a switch case.
     */
    private static final int LAYOUT_ACTIVITYACCOUNTINFO = 1;

    private static final int LAYOUT_ACTIVITYBASE = 2;

    private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 3;

    private static final int LAYOUT_ACTIVITYCHANGESINGLEVALUE = 4;

    private static final int LAYOUT_ACTIVITYCHECKINHISTORY = 5;

    private static final int LAYOUT_ACTIVITYCOLLECTOR = 6;

    private static final int LAYOUT_ACTIVITYDOWNLOADCENTER = 7;

    private static final int LAYOUT_ACTIVITYEXCHANGEHISTORY = 8;

    private static final int LAYOUT_ACTIVITYFEEDBACK = 9;

    private static final int LAYOUT_ACTIVITYFORGETPASSWORD = 10;

    private static final int LAYOUT_ACTIVITYINPUTINVITECODE = 11;

    private static final int LAYOUT_ACTIVITYLOGIN = 12;

    private static final int LAYOUT_ACTIVITYMAIN = 13;

    private static final int LAYOUT_ACTIVITYMY = 14;

    private static final int LAYOUT_ACTIVITYONLINERESOURCE = 15;

    private static final int LAYOUT_ACTIVITYORDER = 16;

    private static final int LAYOUT_ACTIVITYPLAYER = 17;

    private static final int LAYOUT_ACTIVITYPOINTSEXCHANGE = 18;

    private static final int LAYOUT_ACTIVITYREGISTER = 19;

    private static final int LAYOUT_ACTIVITYRESOURCECATEGORY = 20;

    private static final int LAYOUT_ACTIVITYRESOURCEGROUP = 21;

    private static final int LAYOUT_ACTIVITYSETTING = 22;

    private static final int LAYOUT_ACTIVITYTRANSLATE = 23;

    private static final int LAYOUT_ACTIVITYVERSIONUPDATE = 24;

    private static final int LAYOUT_ACTIVITYVIPCENTER = 25;

    private static final int LAYOUT_ACTIVITYWORDBOOK = 26;

    /**
     * This is the highest code. The SparseIntArray capacity of 27 below matches it, but that
     * number is only an initial size and the array still grows if more entries are put.
     */
    private static final int LAYOUT_DIALOGALERTEX = 27;

    /**
     * Keys are R.layout resource ids. These are large, scattered ints, so a sparse map is used
     * instead of an array indexed by id. Values are the small local codes that the switch in
     * getDataBinder dispatches on.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

    static {
        // Runs once when the class is initialized. A layout left out of this block gets 0 from the
        // lookup, so getDataBinder returns null for it without reporting anything. For example,
        // R.layout.activity_login is stored as 12 and later selects the LAYOUT_ACTIVITYLOGIN case.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_info, LAYOUT_ACTIVITYACCOUNTINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base, LAYOUT_ACTIVITYBASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_single_value, LAYOUT_ACTIVITYCHANGESINGLEVALUE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_checkin_history, LAYOUT_ACTIVITYCHECKINHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collector, LAYOUT_ACTIVITYCOLLECTOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_download_center, LAYOUT_ACTIVITYDOWNLOADCENTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exchange_history, LAYOUT_ACTIVITYEXCHANGEHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_password, LAYOUT_ACTIVITYFORGETPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_input_invite_code, LAYOUT_ACTIVITYINPUTINVITECODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my, LAYOUT_ACTIVITYMY);
        // There is one entry for activity_online_resource even though two binding classes exist
        // for it. The portrait or landscape variant is chosen later from the view's tag, not from
        // the layout id.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_online_resource, LAYOUT_ACTIVITYONLINERESOURCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order, LAYOUT_ACTIVITYORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_points_exchange, LAYOUT_ACTIVITYPOINTSEXCHANGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_resource_category, LAYOUT_ACTIVITYRESOURCECATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_resource_group, LAYOUT_ACTIVITYRESOURCEGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_translate, LAYOUT_ACTIVITYTRANSLATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_version_update, LAYOUT_ACTIVITYVERSIONUPDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_center, LAYOUT_ACTIVITYVIPCENTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wordbook, LAYOUT_ACTIVITYWORDBOOK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_alert_ex, LAYOUT_DIALOGALERTEX);
    }

    /**
     * Builds a new list and a new base adapters mapper on each call. The list's capacity of 1
     * matches the single element added.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Reads InnerBrLookup.sKeys directly. For example, 9 gives "phone" and 0 gives "_all". An id
     * that is not in the table gives null, because SparseArray.get returns null for a missing key.
     */
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The result is 0 for any layoutId not in the table, and the > 0 test that follows filters
        // those ids out.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // When the tag is null, StateChecks.report is called, and if it returns, the method
            // returns null instead of continuing to the switch.
            if(tag == null) {
                StateChecks.report("view must have a tag");
                return null;
            }
            // The switch has no default branch. Each of the 27 registered codes has its own case,
            // so every code that passes the > 0 test is handled here.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYACCOUNTINFO: {
                    // The comparison is "expected".equals(tag), so a tag that is not a String, or
                    // a String that differs in any character, fails the match. For example, a view
                    // tagged "layout/activity_account_info_0" gets an
                    // ActivityAccountInfoBindingImpl. Any other tag falls through to the report
                    // below.
                    if ("layout/activity_account_info_0".equals(tag)) {
                        return new ActivityAccountInfoBindingImpl(bindingComponent, view);
                    }
                    // The message includes the tag that was received. If reportInvalid returns,
                    // the method yields null, so callers must handle a null binding.
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_account_info is invalid. Received: ", tag));
                    return null;
                }
                case  LAYOUT_ACTIVITYBASE: {
                    if ("layout/activity_base_0".equals(tag)) {
                        return new ActivityBaseBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_base is invalid. Received: ", tag));
                    return null;
                }
                case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
                    if ("layout/activity_change_password_0".equals(tag)) {
                        return new ActivityChangePasswordBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_change_password is invalid. Received: ", tag));
                    return null;
                }
                case  LAYOUT_ACTIVITYCHANGESINGLEVALUE: {
                    if ("layout/activity_change_single_value_0".equals(tag)) {
                        return new ActivityChangeSingleValueBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_change_single_value is invalid. Received: ", tag));
                    return null;
                }
                case  LAYOUT_ACTIVITYCHECKINHISTORY: {
                    if ("layout/activity_checkin_history_0".equals(tag)) {
                        return new ActivityCheckinHistoryBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_checkin_history is invalid. Received: ", tag));
                    return null;
                }
                case  LAYOUT_ACTIVITYCOLLECTOR: {
                    if ("layout/activity_collector_0".equals(tag)) {
                        return new ActivityCollectorBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_collector is invalid. Received: ", tag));
                    return null;
                }
                case  LAYOUT_ACTIVITYDOWNLOADCENTER: {
                    if ("layout/activity_download_center_0".equals(tag)) {
                        return new ActivityDownloadCenterBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_download_center is invalid. Received: ", tag));
                    return null;
                }
                case  LAYOUT_ACTIVITYEXCHANGEHISTORY: {
                    if ("layout/activity_exchange_history_0".equals(tag)) {
                        return new ActivityExchangeHistoryBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_exchange_history is invalid. Received: ", tag));
                    return null;
                }
                case  LAYOUT_ACTIVITYFEEDBACK: {
                    if ("layout/activity_feedback_0".equals(tag)) {
                        return new ActivityFeedbackBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_feedback is invalid. Received: ", tag));
                    return null;
                }
                case  LAYOUT_ACTIVITYFORGETPASSWORD: {
                    if ("layout/activity_forget_password_0".equals(tag)) {
                        return new ActivityForgetPasswordBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_forget_password is invalid. Received: ", tag));
                    return null;
                }
                case  LAYOUT_ACTIVITYINPUTINVITECODE: {
                    if ("layout/activity_input_invite_code_0".equals(tag)) {
                        return new ActivityInputInviteCodeBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_input_invite_code is invalid. Received: ", tag));
                    return null;
                }
                case  LAYOUT_ACTIVITYLOGIN: {
                    if ("layout/activity_login_0".equals(tag)) {
                        return new ActivityLoginBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_login is invalid. Received: ", tag));
                    return null;
                }
                case  LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_main is invalid. Received: ", tag));
                    return null;
                }
                case  LAYOUT_ACTIVITYMY: {
                    if ("layout/activity_my_0".equals(tag)) {
                        return new ActivityMyBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_my is invalid. Received: ", tag));
                    return null;
                }
                // This is the only layout with two accepted tags.
                // "layout/activity_online_resource_0" builds the portrait binding, and
                // "layout-land/activity_online_resource_0" builds
                // ActivityOnlineResourceBindingLandImpl. Both come from the same layoutId, so the
                // tag alone picks the class.
                case  LAYOUT_ACTIVITYONLINERESOURCE: {
                    if ("layout/activity_online_resource_0".equals(tag)) {
                        return new ActivityOnlineResourceBindingImpl(bindingComponent, view);
                    }
                    if ("layout-land/activity_online_resource_0".equals(tag)) {
                        return new ActivityOnlineResourceBindingLandImpl(bindingComponent, view);
                    }
                    // This point is reached only when the tag matches neither the portrait nor the
                    // landscape string.
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_online_resource is invalid. Received: ", tag));
                    return null;
                }
                case  LAYOUT_ACTIVITYORDER: {
                    if ("layout/activity_order_0".equals(tag)) {
                        return new ActivityOrderBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_order is invalid. Received: ", tag));
                    return null;
                }
                case  LAYOUT_ACTIVITYPLAYER: {
                    if ("layout/activity_player_0".equals(tag)) {
                        return new ActivityPlayerBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_player is invalid. Received: ", tag));
                    return null;
                }
                case  LAYOUT_ACTIVITYPOINTSEXCHANGE: {
                    if ("layout/activity_points_exchange_0".equals(tag)) {
                        return new ActivityPointsExchangeBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_points_exchange is invalid. Received: ", tag));
                    return null;
                }
                case  LAYOUT_ACTIVITYREGISTER: {
                    if ("layout/activity_register_0".equals(tag)) {
                        return new ActivityRegisterBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_register is invalid. Received: ", tag));
                    return null;
                }
                case  LAYOUT_ACTIVITYRESOURCECATEGORY: {
                    if ("layout/activity_resource_category_0".equals(tag)) {
                        return new ActivityResourceCategoryBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_resource_category is invalid. Received: ", tag));
                    return null;
                }
                case  LAYOUT_ACTIVITYRESOURCEGROUP: {
                    if ("layout/activity_resource_group_0".equals(tag)) {
                        return new ActivityResourceGroupBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_resource_group is invalid. Received: ", tag));
                    return null;
                }
                case  LAYOUT_ACTIVITYSETTING: {
                    if ("layout/activity_setting_0".equals(tag)) {
                        return new ActivitySettingBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_setting is invalid. Received: ", tag));
                    return null;
                }
                case  LAYOUT_ACTIVITYTRANSLATE: {
                    if ("layout/activity_translate_0".equals(tag)) {
                        return new ActivityTranslateBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_translate is invalid. Received: ", tag));
                    return null;
                }
                case  LAYOUT_ACTIVITYVERSIONUPDATE: {
                    if ("layout/activity_version_update_0".equals(tag)) {
                        return new ActivityVersionUpdateBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_version_update is invalid. Received: ", tag));
                    return null;
                }
                case  LAYOUT_ACTIVITYVIPCENTER: {
                    if ("layout/activity_vip_center_0".equals(tag)) {
                        return new ActivityVipCenterBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_vip_center is invalid. Received: ", tag));
                    return null;
                }
                case  LAYOUT_ACTIVITYWORDBOOK: {
                    if ("layout/activity_wordbook_0".equals(tag)) {
                        return new ActivityWordbookBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for activity_wordbook is invalid. Received: ", tag));
                    return null;
                }
                // This is the last case. Its code, 27, is the highest registered value.
                case  LAYOUT_DIALOGALERTEX: {
                    if ("layout/dialog_alert_ex_0".equals(tag)) {
                        return new DialogAlertExBindingImpl(bindingComponent, view);
                    }
                    ArgumentChecks.reportInvalid(StringConcat.concat("The tag for dialog_alert_ex is invalid. Received: ", tag));
                    return null;
                }
            }
        }
        // Reached when layoutId has no entry in INTERNAL_LAYOUT_ID_LOOKUP. Every registered code
        // returns from inside its own case.
        return null;
    }

    /**
     * Translates a tag string back to its R.layout id through InnerLayoutIdLookup. Both a null tag
     * and an unknown tag give 0, so a caller cannot tell those two cases apart. Both online
     * resource tags give the same id.
     */
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The map stores Integer values, so a missing key comes back as null. That null is checked
        // before unboxing, which avoids a NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        if(view == null || view.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // view[0] is the only element examined. Elements after the first are never read.
            final Object tag = view[0].getTag();
            if(tag == null) {
                StateChecks.report("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Maps numeric property ids to property names for convertBrIdToString. It has 18 entries with
     * ids 0 to 17: "_all" at 0, then the names in alphabetical order from 1.
     */
    public static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(18);

        static {
            // Id 0 is reserved for "_all", so the real property names start at 1.
            sKeys.put(0, "_all");
            sKeys.put(1, "code");
            sKeys.put(2, "confirmPassword");
            sKeys.put(3, "content");
            sKeys.put(4, "currentVersion");
            sKeys.put(5, "inviteCodeData");
            sKeys.put(6, "newPassword");
            sKeys.put(7, "oldPassword");
            sKeys.put(8, "password");
            sKeys.put(9, "phone");
            sKeys.put(10, "prompt");
            sKeys.put(11, "title");
            sKeys.put(12, "updateContent");
            sKeys.put(13, "userIdentifier");
            sKeys.put(14, "username");
            sKeys.put(15, "value");
            sKeys.put(16, "verifyCode");
            sKeys.put(17, "version");
        }

        /**
         * The private constructor prevents instances, leaving only the static table.
         */
        private InnerBrLookup() {}
    }

    /**
     * Holds 28 entries for 27 layouts, because activity_online_resource is registered under both
     * its portrait tag and its landscape tag. The initial capacity passed to the HashMap matches
     * that entry count.
     */
    public static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

        static {
            // Each key is a layout folder name, a slash, the layout name, and the suffix _0. These
            // are the same strings that getDataBinder compares against a view's tag.
            sKeys.put("layout/activity_account_info_0", R.layout.activity_account_info);
            sKeys.put("layout/activity_base_0", R.layout.activity_base);
            sKeys.put("layout/activity_change_password_0", R.layout.activity_change_password);
            sKeys.put("layout/activity_change_single_value_0", R.layout.activity_change_single_value);
            sKeys.put("layout/activity_checkin_history_0", R.layout.activity_checkin_history);
            sKeys.put("layout/activity_collector_0", R.layout.activity_collector);
            sKeys.put("layout/activity_download_center_0", R.layout.activity_download_center);
            sKeys.put("layout/activity_exchange_history_0", R.layout.activity_exchange_history);
            sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
            sKeys.put("layout/activity_forget_password_0", R.layout.activity_forget_password);
            sKeys.put("layout/activity_input_invite_code_0", R.layout.activity_input_invite_code);
            sKeys.put("layout/activity_login_0", R.layout.activity_login);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_my_0", R.layout.activity_my);
            sKeys.put("layout/activity_online_resource_0", R.layout.activity_online_resource);
            // The landscape tag maps to the same resource id as the portrait tag. getLayoutId
            // therefore cannot distinguish the two variants.
            sKeys.put("layout-land/activity_online_resource_0", R.layout.activity_online_resource);
            sKeys.put("layout/activity_order_0", R.layout.activity_order);
            sKeys.put("layout/activity_player_0", R.layout.activity_player);
            sKeys.put("layout/activity_points_exchange_0", R.layout.activity_points_exchange);
            sKeys.put("layout/activity_register_0", R.layout.activity_register);
            sKeys.put("layout/activity_resource_category_0", R.layout.activity_resource_category);
            sKeys.put("layout/activity_resource_group_0", R.layout.activity_resource_group);
            sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
            sKeys.put("layout/activity_translate_0", R.layout.activity_translate);
            sKeys.put("layout/activity_version_update_0", R.layout.activity_version_update);
            sKeys.put("layout/activity_vip_center_0", R.layout.activity_vip_center);
            sKeys.put("layout/activity_wordbook_0", R.layout.activity_wordbook);
            sKeys.put("layout/dialog_alert_ex_0", R.layout.dialog_alert_ex);
        }

        private InnerLayoutIdLookup() {}
    }
}
