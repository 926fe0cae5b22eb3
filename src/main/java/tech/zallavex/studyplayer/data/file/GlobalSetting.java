/*
 * Keeps app-wide flags and timestamps in the global_preferences store, with getters and setters
 * per key; each setter applies its change at once through a shared editor. Day checks come in two
 * forms. The check-in day is kept as a LocalDate epoch-day count and compared with
 * LocalDate.now(). The last app entry is kept as epoch milliseconds and compared field by field
 * with the current calendar day. A missing key falls back to a fixed default in each getter.
 */
package tech.zallavex.studyplayer.data.file;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;

import org.threeten.bp.LocalDate;

public final class GlobalSetting {

   private static final String KEY_CHECK_IN_DATE = "check_in_date";

   private static final String KEY_ENTER_APP_TIME = "enter_app_time";

   private static final String KEY_RESOURCE_SYNC_TIME = "resource_sync_time";

   private static final String KEY_RESOURCE_GROUP_SYNC_TIME = "resource_group_sync_time";

   private static final String KEY_WORDBOOK_LIST_MODEL = "wordbook_list_model";

   private static final String KEY_IS_MEMBER = "is_member";

   private static final String KEY_ENABLE_VIBRATE = "enable_vibrate";

   private static final String KEY_ENABLE_PLAY_MODE = "enable_play_mode";

   private static final String KEY_ENABLE_AD_RECOMMEND = "enable_ad_recommend";

   private static final String KEY_ENABLE_DOWNLOAD_BY_MOBILE_DATA = "enable_download_by_mobile_data";

   public static final Companion Companion = new Companion();

   private final SharedPreferences preferences;

   /**
    * Created once and reused by every setter; each setter calls apply right after its put, so no
    * change waits for a later commit.
    */
   private final SharedPreferences.Editor editor;

   public GlobalSetting(Context context) {
      preferences = context.getSharedPreferences("global_preferences", Context.MODE_PRIVATE);
      editor = preferences.edit();
   }

   /**
    * Compares year, month and day of month of both instants in the default time zone, so two times
    * on the same calendar day match even hours apart, while the same time one year later does not.
    */
   private boolean isToday(Date date) {
      Calendar targetCalendar = Calendar.getInstance();
      targetCalendar.setTime(date);
      Calendar currentCalendar = Calendar.getInstance();
      return targetCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
              && targetCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)
              && targetCalendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH);
   }

   public final void checkInDate(LocalDate date) {
      editor.putLong(KEY_CHECK_IN_DATE, date.toEpochDay());
      editor.apply();
   }

   public final boolean checkInToday() {
      // -1 marks a missing check-in; a stored count such as 19000 becomes a LocalDate and must
      // equal today's date exactly.
      long checkInDateEpochDay = preferences.getLong(KEY_CHECK_IN_DATE, -1);
      if (checkInDateEpochDay > -1L) {
         LocalDate checkInDate = LocalDate.ofEpochDay(checkInDateEpochDay);
         return checkInDate.equals(LocalDate.now());
      }
      return false;
   }

   public final void clearCheckInDate() {
      editor.remove(KEY_CHECK_IN_DATE);
      editor.apply();
   }

   public final void enableAdRecommend(int adRecommend) {
      editor.putInt(KEY_ENABLE_AD_RECOMMEND, adRecommend);
      editor.apply();
   }

   public final void enableDownloadByMobileData(boolean enableDownloadByMobileData) {
      editor.putBoolean(KEY_ENABLE_DOWNLOAD_BY_MOBILE_DATA, enableDownloadByMobileData);
      editor.apply();
   }

   public final void enablePlayMode(boolean enablePlayMode) {
      editor.putBoolean(KEY_ENABLE_PLAY_MODE, enablePlayMode);
      editor.apply();
   }

   public final void enableVibrate(boolean enableVibrate) {
      editor.putBoolean(KEY_ENABLE_VIBRATE, enableVibrate);
      editor.apply();
   }

   /**
    * Returns the stored int as is, or 0 when never set; the setter accepts any int value.
    */
   public final int enableAdRecommend() {
      return preferences.getInt(KEY_ENABLE_AD_RECOMMEND, 0);
   }

   public final boolean enableDownloadByMobileData() {
      return preferences.getBoolean(KEY_ENABLE_DOWNLOAD_BY_MOBILE_DATA, false);
   }

   public final boolean enablePlayMode() {
      return preferences.getBoolean(KEY_ENABLE_PLAY_MODE, false);
   }

   /**
    * Vibration is the only flag here that defaults to true when never set.
    */
   public final boolean enableVibrate() {
      return preferences.getBoolean(KEY_ENABLE_VIBRATE, true);
   }

   /**
    * Both sync times return 0 until a setter stores a value.
    */
   public final long getResourceGroupSyncTime() {
      return preferences.getLong(KEY_RESOURCE_GROUP_SYNC_TIME, 0);
   }

   public final long getResourceSyncTime() {
      return preferences.getLong(KEY_RESOURCE_SYNC_TIME, 0);
   }

   public final boolean isEnterAppToday() {
      // -1 marks no recorded entry; otherwise the millisecond timestamp from updateEnterAppTime is
      // turned back into a Date for isToday.
      long lastEnterAppTime = preferences.getLong(KEY_ENTER_APP_TIME, -1L);
      return lastEnterAppTime > -1L && isToday(new Date(lastEnterAppTime));
   }

   public final boolean isMember() {
      return preferences.getBoolean(KEY_IS_MEMBER, false);
   }

   /**
    * Setter overload of isMember; the no-argument form reads the same key.
    */
   public final void isMember(boolean isMember) {
      editor.putBoolean(KEY_IS_MEMBER, isMember);
      editor.apply();
   }

   public final void setResourceGroupSyncTime(long time) {
      editor.putLong(KEY_RESOURCE_GROUP_SYNC_TIME, time);
      editor.apply();
   }

   public final void setResourceSyncTime(long time) {
      editor.putLong(KEY_RESOURCE_SYNC_TIME, time);
      editor.apply();
   }

   public final void updateEnterAppTime() {
      editor.putLong(KEY_ENTER_APP_TIME, new Date().getTime());
      editor.apply();
   }

   public final void updateWordbookListModel(String model) {
      editor.putString(KEY_WORDBOOK_LIST_MODEL, model).apply();
   }

   public final String getWordbookListModel() {
      // Returns LIST_MODEL until updateWordbookListModel stores another string.
      String value = preferences.getString(KEY_WORDBOOK_LIST_MODEL, "LIST_MODEL");
      return value != null ? value : "LIST_MODEL";
   }

   /**
    * Has no members, and its private constructor leaves construction to the enclosing class.
    */
   public static final class Companion {
      private Companion() {}
   }
}
