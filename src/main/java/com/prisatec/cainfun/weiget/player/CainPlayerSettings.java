/*
 * Gives the player static typed reads and writes of its settings in the application's
 * SharedPreferences, keyed by the string constants declared here. Reads go to
 * cainApplication.sharedPreferences and return a default when the key is absent. Writes reuse the
 * application's single editor and commit synchronously. The class also holds the table of playback
 * rates that a stored index selects, plus two danmaku colours.
 */
package com.prisatec.cainfun.weiget.player;

import android.content.SharedPreferences;

import com.prisatec.cainfun.CainApplication;

public class CainPlayerSettings {
    /**
     * These strings are the stored keys. Changing one leaves values saved under the old string
     * unreadable, so the existing spellings must stay as they are.
     */
    public static final String SETTINGS_LONG_CLICK_RATE = "__PLAYER_SETTINGS_LONG_CLICK_RATE";                             //长按时候的播放速率
    public static final String SETTINGS_VIDEO_PRELOAD = "__PLAYER_SETTINGS_VIDEO_PRELOAD";                                 // 视频预加载
    public static final String SETTINGS_PLAYER_HARD_DECODE = "__PLAYER_SETTINGS_PLAYER_HARD_DECODE";                       // 视频硬解
    public static final String SETTINGS_PLAYING_IN_BACKGROUND = "__PLAYER_SETTINGS_PLAYING_IN_BACKGROUND";                 // 视频后台播放
    public static final String SETTINGS_RECORD_LAST_POSITION = "__PLAYER_SETTINGS_RECORD_LAST_POSITION";                  // 记录上次播放的位置
    public static final String SETTINGS_GRAVITY_CHANGE_ORIENTATION = "__PLAYER_SETTINGS_GRAVITY_CHANGE_ORIENTATION";      // 重力感应旋转屏幕
    public static final String SETTINGS_BRIEF_PROGRESS_BAR = "__PLAYER_SETTINGS_BRIEF_PROGRESS_BAR";                      // 迷你进度条
    public static final String SETTINGS_DOUBLE_TAP = "__PLAYER_SETTINGS_DOUBLE_TAP";                                      // 双击快进/快退
    public static final String SETTINGS_LOADING_RANDOM_SENTENCE = "__PLAYER_SETTINGS_SETTINGS_LOADING_RANDOM_SENTENCE";   // 开启开屏金句
    public static final String SETTINGS_WHEN_PLAY_END = "__PLAYER_SETTINGS_WHEN_PLAY_END";                               // 播放结束后的行为
    public static final String EXTRA_BUTTON_LIST_POSITION = "__PLAYER_SETTINGS_EXTRA_BUTTON_LIST_POSITION";              // 额外按钮列表位置
    public static final String VIDEO_PLAYING_RATE = "__PLAYER_PLAYING_RATE";                                              // 选择的播放速率（索引）
    public static final String VIDEO_PLAYING_CUSTOM_RATE = "__PLAYER_PLAYING_CUSTOM_RATE";                                // 自定义的播放速率
    public static final String VIDEO_LOOP = "__PLAYER_VIDEO_LOOP";                                                        // 循环播放


    // danmaku related
    public static final String SHOW_DANMAKU = "__PLAYER_SHOW_DANMAKU";                                                  // 是否展示弹幕
    public static final String CHANGE_DANMAKU_TYPE = "__PLAYER_CHANGE_DANMAKU_TYPE";                                    // 弹幕类型
    public static final String CHANGE_DANMAKU_COLOR = "__PLAYER_CHANGE_DANMAKU_COLOR";                                  // 弹幕颜色

    public static final String DANMAKU_GLOBAL_SETTINGS_ALPHA = "__PLAYER_DANMKAU_GLOBAL_SETTINGS_ALPHA";                 // 弹幕全局透明度
    public static final String DANMAKU_GLOBAL_SETTINGS_TEXT_SIZE = "__PLAYER_DANMAKU_GLOBAL_SETTINGS_TEXT_SIZE";        // 弹幕全局字体大小
    public static final String DANMAKU_GLOBAL_SETTINGS_SCROLL_SPEED_FACTOR = "__PLAYER_DANMKAU_GLOBAL_SETTINGS_SCROLL_SPEED_FACTOR"; // 弹幕滚动速度因子

    /**
     * This table is looked up by index. Index 1 is 4.0, each later index is 0.5 lower, index 7
     * gives 1.0 and the last index, 8, gives 0.5.
     */
    public static final float[] PLAYING_RATE_ARRAY = new float[]{
            0.0f,
            4.0f, 3.5f, 3.0f, 2.5f, 2.0f, 1.5f, 1.0f, 0.5f
    };

    /**
     * ARGB ints with alpha 0xff, so both are fully opaque; the white one has every channel at its
     * maximum.
     */
    public final static int DANMAKU_COLOR_VIP = 0xff00ffff;
    public final static int DANMAKU_COLOR_WHITE = 0xffffffff;

    /**
     * Looked up once when the class is initialised, so every method here uses that one instance.
     */
    private static CainApplication cainApplication = CainApplication.getInstance();
    public  static int getIntSettings(String name) {
        // Missing int keys read as 0.
        return getIntSettings(name, 0);
    }

    public  static int getIntSettings(String name, int def) {
        // getInt on a key that holds another type throws ClassCastException, so each key must
        // always be written and read with the same type.
        return cainApplication.sharedPreferences.getInt(name, def);
    }

    public  static float getFloatSettings(String name) {
        return getFloatSettings(name, 0);
    }

    public  static float getFloatSettings(String name, float def) {
        return cainApplication.sharedPreferences.getFloat(name, def);
    }

    public  static String getStringSettings(String name) {
        return cainApplication.sharedPreferences.getString(name, "");
    }

    public  static String getStringSettings(String name, String def) {
        return cainApplication.sharedPreferences.getString(name, def);
    }

    public  static boolean getBooleanSettings(String name) {
        return cainApplication.sharedPreferences.getBoolean(name, false);
    }

    public  static boolean getBooleanSettings(String name, boolean def) {
        return cainApplication.sharedPreferences.getBoolean(name, def);
    }

    public  static boolean setBooleanSettings(String name, boolean value) {
        // The editor is shared, so any change put on it elsewhere and not yet committed is
        // committed along with this one. commit writes on the calling thread and returns whether
        // it succeeded.
        SharedPreferences.Editor editor = cainApplication.editor;
        editor.putBoolean(name, value);
        return editor.commit();
    }

    public  static boolean setIntSettings(String name, int value) {
        SharedPreferences.Editor editor = cainApplication.editor;
        editor.putInt(name, value);
        return editor.commit();
    }

    public  static boolean setFloatSettings(String name, float value) {
        SharedPreferences.Editor editor = cainApplication.editor;
        editor.putFloat(name, value);
        return editor.commit();
    }

}
