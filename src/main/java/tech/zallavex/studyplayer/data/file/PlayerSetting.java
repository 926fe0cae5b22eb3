/*
 * Holds player options as public fields loaded once from setting_preferences in the constructor,
 * and writes them back through three paths: setSetting for the flags and loop count, and separate
 * setters for spacing and speed. Field values change only when callers assign them, not when the
 * store changes.
 */
package tech.zallavex.studyplayer.data.file;

import android.content.Context;
import android.content.SharedPreferences;

//  播放快捷类
public class  PlayerSetting {
    /**
     * 从 settings 中读取的各项设置
     */

    public boolean isloopSwitchOn = false; //是否开启复读功能
    public boolean isManualBreak = false;  //手动设置段落点
    public boolean isAutoBreak = false;    //自动设置段落点
    public int finalLoopCount = 0;         // 循环次数
    public boolean isCloseSubtitle = false;// 是否关闭字幕
    public boolean isListenModel = false;  //是否听写模式
    public boolean isTranslate = true;     // 是否翻译
    public boolean isEpisodeLoop = false;      //是否集循环
    public int mSpaceTime = 0;             //间隔时间
    public String mSpeedTime = "1.0";      //播放速度

    private SharedPreferences sharedPreferences;

    private SharedPreferences.Editor editor;

    // 通过构造方法传递Context
    public PlayerSetting(Context context) {
        // 初始化 SharedPreferences 和 Editor
        sharedPreferences = context.getSharedPreferences("setting_preferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        getSetting();
    }

    private void getSetting() {
        // 从 SharedPreferences 中获取并更新各项设置
        isloopSwitchOn = sharedPreferences.getBoolean("loopControl", false);
        isManualBreak = sharedPreferences.getBoolean("manualBreak", false);
        // The key is spelled autolBreak both here and in setSetting; renaming it in one place
        // alone would lose the stored value.
        isAutoBreak = sharedPreferences.getBoolean("autolBreak", false);
        finalLoopCount = sharedPreferences.getInt("loopCount", 0);
        isCloseSubtitle = sharedPreferences.getBoolean("closeSubtitle", false);
        isListenModel = sharedPreferences.getBoolean("listenModel", false);
        mSpaceTime = sharedPreferences.getInt("spaceTime",0);
        // Speed is kept as a string, for example "1.0", not as a number.
        mSpeedTime = sharedPreferences.getString("speedtime","1.0");
        isTranslate = sharedPreferences.getBoolean("translate", true);
        isEpisodeLoop = sharedPreferences.getBoolean("episodeLoop", false);
    }

    /**
     * Writes the current values of this object's own fields in one batch, then applies once;
     * spacing and speed are left to their own setters.
     */
    public void setSetting(PlayerSetting setting) {
        // 将非 mSpaceTime 和 mSpeedTime 的设置写入 SharedPreferences
        editor.putBoolean("loopControl", this.isloopSwitchOn);
        editor.putBoolean("manualBreak", this.isManualBreak);
        editor.putBoolean("autolBreak", this.isAutoBreak);
        editor.putInt("loopCount", this.finalLoopCount);
        editor.putBoolean("closeSubtitle", this.isCloseSubtitle);
        editor.putBoolean("listenModel", this.isListenModel);
        editor.putBoolean("translate", this.isTranslate);
        editor.putBoolean("episodeLoop", this.isEpisodeLoop);

        // 应用修改
        editor.apply();
    }

    /**
     * Stores the argument under spaceTime without updating the mSpaceTime field of this instance;
     * a new PlayerSetting reads it back.
     */
    public void setmSpaceTime(int mSpaceTime) {
        // 只保存 mSpaceTime
        editor.putInt("spaceTime", mSpaceTime);

        // 应用修改
        editor.apply();
    }

    /**
     * Same as setmSpaceTime for speedtime: the mSpeedTime field keeps its old value.
     */
    public void setmSpeedTime(String mSpeedTime) {
        // 只保存 mSpeedTime
        editor.putString("speedtime", mSpeedTime);

        // 应用修改
        editor.apply();
    }
}
