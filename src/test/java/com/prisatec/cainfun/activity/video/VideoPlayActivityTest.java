/*
 * Robolectric tests for the player screen, which each test reaches like a user does. The user logs
 * in or stays a guest, opens video 1's detail screen and clicks an episode, and the player is
 * built from the intent this starts. That intent is kept in playIntent so a test can reopen the
 * player and check restored state. The tests cover the resume prompt, switching episodes and
 * earning exp, the position kept for guests, controller gestures, speeds, lock and tilt, danmaku,
 * snapshot permission, feedback, recommend and collect, and settings and casting. waitForEpisode
 * steps the main looper one task at a time and records each loading text it sees. Small helpers
 * build touch swipes and accelerometer events, and capture the text a view draws.
 */
package com.prisatec.cainfun.activity.video;

import static com.prisatec.cainfun.activity.MainActivityTest.settle;
import static com.prisatec.cainfun.activity.MainActivityTest.waitForToast;
import static com.prisatec.cainfun.activity.user.LoginActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.activity.user.LoginActivity;
import com.prisatec.cainfun.adapter.PlayLineAdapter;
import com.prisatec.cainfun.entity.DanmakuBean;
import com.prisatec.cainfun.weiget.player.CainPlayer;
import com.prisatec.cainfun.weiget.player.CainPlayerSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    /**
     * The sentences the server may give as loading text; exactly one of them must appear while the
     * next episode loads.
     */
    private static final List<String> SENTENCES = Arrays.asList("只要还在前进，就不算迷路。", "温柔的人，连沉默都是暖的。",
            "齿轮会生锈，约定不会。", "今晚的月色，适合找回丢失的东西。", "再普通的一天，也值得好好吃一顿饭。");

    /**
     * Set by open() to the intent the detail screen started; tests reuse it to build a second
     * player for the same episode.
     */
    private Intent playIntent;

    @Before
    public void setUp() {
        // CainPlayerSettings 在类加载时记下当时的 Application，每个测试换成新的
        ReflectionHelpers.setStaticField(CainPlayerSettings.class, "cainApplication", AppHost.app());
    }

    @Test
    public void playbackOffersLastPositionSwitchesEpisodesAndEarnsExp() {
        // Index 0 is the first episode row of video 1.
        ActivityController<VideoPlayActivity> controller = open("tester", "test123456", 0);
        VideoPlayActivity play = controller.get();
        CainPlayer cp = play.findViewById(R.id.cainPlayer);
        RecyclerView lines = play.findViewById(R.id.videoPlayLineList);
        waitForEpisode(cp, "第01集");
        // Video 1 has three routes and six episodes, and the main route is selected at first.
        assertEquals(3, ((RecyclerView) play.findViewById(R.id.videoPlayRoute)).getAdapter().getItemCount());
        assertEquals(6, lines.getAdapter().getItemCount());
        assertEquals("主线路", text(play, R.id.videoPlayRouteText));
        assertEquals("星海旅人 第01集", text(cp, R.id.normalTextTitle));
        // Positions are in seconds here: after 6 s of idle time the player is at 6 or more.
        AppHost.idle(6000);
        int watched = cp.getCurrentPosition();
        assertTrue(watched >= 6);

        // 全屏里的下一集：第 1 集的进度记在第 1 集名下，第 2 集没有可继续的位置
        cp.findViewById(R.id.normalIntoFullScreen).performClick();
        cp.findViewById(R.id.fullPlayNextPlayLineIcon).performClick();
        // 加载时显示服务器给的句子
        Set<String> titles = waitForEpisode(cp, "第02集");
        // The full set is turned into a string before retainAll changes it, so a failing assert
        // shows every loading text seen.
        String seen = titles.toString();
        // retainAll keeps only the server sentences, so the count proves exactly one of them was
        // shown.
        titles.retainAll(SENTENCES);
        assertEquals(seen, 1, titles.size());
        // Episode 2 was never watched, so no resume prompt appears for it.
        assertEquals(View.GONE, cp.findViewById(R.id.cainControllerLastPositionRoot).getVisibility());

        // 播放器里的选集回到第 1 集：提示上次位置，点继续
        cp.findViewById(R.id.fullSelectPlayLine).performClick();
        RecyclerView selector = cp.findViewById(R.id.playLineSelector).findViewById(R.id.playLineList);
        AppHost.waitFor("selector rows", () -> selector.getChildCount() > 0);
        // Row 0 of the in-player selector is episode 1, the one with a saved position.
        selector.getChildAt(0).findViewById(R.id.selectRoot).performClick();
        waitForEpisode(cp, "第01集");
        assertEquals(View.VISIBLE, cp.findViewById(R.id.cainControllerLastPositionRoot).getVisibility());
        // A saved position of 7 s gives 上次观看到 00:07; the format assumes less than a minute was
        // watched.
        assertEquals(String.format("上次观看到 00:%02d", watched), text(cp, R.id.cainControllerLastPositionText));
        cp.findViewById(R.id.cainControllerContinue).performClick();
        AppHost.idle(500);
        // Continue must seek to at least the saved position.
        assertTrue(cp.getCurrentPosition() >= watched);

        // 返回键退出全屏；剧集按钮选最后一集，播完自动下一集时提示没有了
        play.onBackPressed();
        assertFalse(play.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, play.getRequestedOrientation());
        // Scrolling first makes the holder for position 5 exist, so the sixth episode's chip can
        // be clicked.
        lines.scrollToPosition(5);
        AppHost.waitFor("last chip", () -> lines.findViewHolderForAdapterPosition(5) != null);
        lines.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.adapter_play_line_layout_play_name_title).performClick();
        waitForEpisode(cp, "第06集");
        // 31 s of idle time lets the last episode reach its end; auto-next finds no later episode
        // and shows the toast.
        AppHost.idle(31000);
        assertEquals("没有最新的一集啦~", ShadowToast.getTextOfLatestToast());

        // 观看满 4 分钟得到经验；离开时记下所在的剧集，回来时恢复选择
        AppHost.idle(200000);
        int exp = AppHost.app().cainFunUser.getExp();
        controller.pause().stop();
        assertTrue(AppHost.app().cainFunUser.getExp() >= exp + 4);
        controller.destroy();
        // 关闭后每分钟的经验计时不再排着
        Handler expHandler = ReflectionHelpers.getField(play, "expHandler");
        assertFalse(expHandler.hasCallbacks(ReflectionHelpers.getField(play, "runnable")));
        VideoPlayActivity again = Robolectric.buildActivity(VideoPlayActivity.class, playIntent).setup().get();
        RecyclerView lines2 = again.findViewById(R.id.videoPlayLineList);
        // The reopened player must select adapter position 5 again, the sixth episode chosen
        // before leaving.
        AppHost.waitFor("chip restored", () -> ((PlayLineAdapter) lines2.getAdapter()).getSelect() == 5);
    }

    @Test
    public void guestPositionIsKeptInRoomAndUpdated() throws Exception {
        // Guest session, so the watched position is kept on the device rather than on the server.
        ActivityController<VideoPlayActivity> controller = open(null, null, 0);
        CainPlayer cp = controller.get().findViewById(R.id.cainPlayer);
        AppHost.waitFor("prepared", cp::isVideoPrepared);
        AppHost.idle(5000);
        // After the pause and resume cycle, the status icon is clicked to continue playback; 5 s
        // more brings the position to at least 10.
        controller.pause().resume();
        cp.findViewById(R.id.normalPlayerStatusIcon).performClick();
        AppHost.idle(5000);
        int position = cp.getCurrentPosition();
        assertTrue(position >= 10);
        controller.pause().stop().destroy();

        // Built from the same intent; the prompt shows the stored seconds unpadded, which is right
        // because the position is at least 10.
        CainPlayer cp2 = Robolectric.buildActivity(VideoPlayActivity.class, playIntent).setup().get().findViewById(R.id.cainPlayer);
        AppHost.waitFor("prepared again", cp2::isVideoPrepared);
        assertEquals("上次观看到 00:" + position, text(cp2, R.id.cainControllerLastPositionText));

        // 剧集列表没能加载就离开：应用不崩溃
        StandInServer.stop();
        Robolectric.buildActivity(VideoPlayActivity.class, playIntent).setup().pause();
        settle(1000);
        File[] logs = new File(AppHost.app().getFilesDir(), "log").listFiles();
        for (File log : logs) {
            assertFalse(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("Uncaught exception"));
        }
        AppHost.startServer();
    }

    @Test
    public void controllerPlaysSeeksChangesSpeedAndLocks() {
        SensorManager sensors = (SensorManager) AppHost.app().getSystemService(Context.SENSOR_SERVICE);
        // Registers an accelerometer so the player has one to listen to, and so tilt() can send it
        // events.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // 上次选的自定义倍速存在设置里：新开的播放器准备好后按它播放并标亮
        CainPlayerSettings.setIntSettings("__PLAYER_PLAYING_RATE", 0);
        CainPlayerSettings.setFloatSettings("__PLAYER_PLAYING_CUSTOM_RATE", 1.75f);
        VideoPlayActivity play = open(null, null, 0).get();
        CainPlayer cp = play.findViewById(R.id.cainPlayer);
        View board = cp.findViewById(R.id.controllerGestureBoard);
        AppHost.waitFor("prepared", cp::isVideoPrepared);
        assertEquals("1.75X (S)", text(cp, R.id.speedCustom));
        assertEquals(Color.parseColor("#0071fe"), ((TextView) cp.findViewById(R.id.speedCustom)).getCurrentTextColor());

        // 暂停与继续（1.75 倍速）
        cp.findViewById(R.id.normalPlayerStatusIcon).performClick();
        // Paused: the position must not move during 2 s of idle time.
        int paused = cp.getCurrentPosition();
        AppHost.idle(2000);
        assertEquals(paused, cp.getCurrentPosition());
        cp.findViewById(R.id.normalPlayerStatusIcon).performClick();
        AppHost.idle(2000);
        // At 1.75x, 2 s of idle time covers about 3.5 s of video, hence at least 3.
        assertTrue(cp.getCurrentPosition() >= paused + 3);

        // 全屏；倍速预设，自定义倍速的检查
        cp.findViewById(R.id.normalIntoFullScreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.getRequestedOrientation());
        cp.findViewById(R.id.fullSpeedText).performClick();
        assertEquals(View.VISIBLE, cp.findViewById(R.id.cainPlayerSpeedSelectorRoot).getVisibility());
        cp.findViewById(R.id.speed2).performClick();
        // The speed2 preset stores 5 under the rate key; 7 is only the fallback, so a missing key
        // fails the assert.
        assertEquals(5, AppHost.app().sharedPreferences.getInt("__PLAYER_PLAYING_RATE", 7));
        int before = cp.getCurrentPosition();
        AppHost.idle(2000);
        assertTrue(cp.getCurrentPosition() >= before + 3);
        cp.findViewById(R.id.speedCustom).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText rate = dialog.findViewById(R.id.customRate);
        // Each pair holds a bad input and the toast it must produce: not a number, zero, and a
        // value above 5.
        for (String[] bad : new String[][]{{"abc", "只可以输入数字(支持小数)"}, {"0", "尝试转换失败"}, {"6", "仅可以输入0-5之间的任意数字(支持小数)"}}) {
            rate.setText(bad[0]);
            dialog.findViewById(R.id.confirm).performClick();
            assertEquals(bad[1], ShadowToast.getTextOfLatestToast());
        }
        rate.setText("1.5");
        dialog.findViewById(R.id.confirm).performClick();
        // A valid 1.5 closes the dialog and is shown on the custom speed label.
        assertFalse(dialog.isShowing());
        assertEquals("1.5X (S)", text(cp, R.id.speedCustom));
        // Returns to the speed1 preset and closes the selector before the gesture checks.
        cp.findViewById(R.id.speed1).performClick();
        cp.findViewById(R.id.cainPlayerSpeedSelectorClose).performClick();
        AppHost.idle(500);

        // 长按倍速，松开恢复
        long t = SystemClock.uptimeMillis();
        // A press held in the centre for 800 ms triggers long-press speed; the overlay shows 3x
        // until the finger is lifted.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, board.getWidth() / 2f, board.getHeight() / 2f, 0));
        AppHost.idle(800);
        assertEquals(View.VISIBLE, cp.findViewById(R.id.cainPlayerSpeedPlayingRoot).getVisibility());
        assertEquals("倍速播放中 3x", text(cp, R.id.cainPlayerLongClickRateText));
        board.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, board.getWidth() / 2f, board.getHeight() / 2f, 0));
        AppHost.idle(500);
        assertEquals(View.GONE, cp.findViewById(R.id.cainPlayerSpeedPlayingRoot).getVisibility());

        // 全屏时左侧上滑调亮度，右侧下滑调音量
        float w = board.getWidth();
        float h = board.getHeight();
        // An upward swipe on the left fifth of the board sets a positive window brightness.
        swipe(board, w * 0.2f, h * 0.8f, w * 0.2f, h * 0.2f);
        assertTrue(play.getWindow().getAttributes().screenBrightness > 0);
        // A downward swipe on the right side must bring the volume bar below 100.
        swipe(board, w * 0.8f, h * 0.2f, w * 0.8f, h * 0.8f);
        assertTrue(((ProgressBar) cp.findViewById(R.id.cainPlayerVolumeProgress)).getProgress() < 100);

        // 锁屏后重力感应不再转屏，解锁后恢复
        tilt(sensors, -9.8f);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, play.getRequestedOrientation());
        cp.findViewById(R.id.cainPlayerRightLock).performClick();
        tilt(sensors, 9.8f);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, play.getRequestedOrientation());
        cp.findViewById(R.id.cainPlayerRightLock).performClick();
        tilt(sensors, -9.8f);
        tilt(sensors, 9.8f);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.getRequestedOrientation());

        // 拖动跳转（划过半个宽度跳 15 秒），快进 30 秒到结尾后自动下一集
        before = cp.getCurrentPosition();
        // The swipe covers half the width, 25% to 75%, which the comment above maps to 15 s; the
        // check allows 13 for timing slack.
        swipe(board, w * 0.25f, h / 2, w * 0.75f, h / 2);
        AppHost.idle(300);
        assertTrue(cp.getCurrentPosition() >= before + 13);
        // Fast-forwarding 30 s reaches the end of episode 1, and auto-next then loads episode 2.
        cp.findViewById(R.id.cainPlayRightFastForward).performClick();
        waitForEpisode(cp, "第02集");

        // 退出全屏，退出播放
        cp.findViewById(R.id.fullExitPlayIcon).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, play.getRequestedOrientation());
        // The exit icon in the normal, non-fullscreen controls finishes the activity.
        cp.findViewById(R.id.normalExitPlayIcon).performClick();
        assertTrue(play.isFinishing());
    }

    @Test
    public void danmakuShownOnTimeListedSentAndSet() {
        VideoPlayActivity play = open("tester", "test123456", 0).get();
        CainPlayer cp = play.findViewById(R.id.cainPlayer);
        AppHost.waitFor("prepared", cp::isVideoPrepared);
        cp.findViewById(R.id.normalIntoFullScreen).performClick();
        // 2 倍速时弹幕时钟跟着视频走：6 秒后视频已过 12 秒，12 秒的会员弹幕已出现
        cp.findViewById(R.id.fullSpeedText).performClick();
        cp.findViewById(R.id.speed2).performClick();
        cp.findViewById(R.id.cainPlayerSpeedSelectorClose).performClick();
        // Checked first while still absent, so the wait below proves the VIP danmaku appeared
        // during playback rather than at start.
        assertFalse(drawn(cp.findViewById(R.id.vipDanmakuView)).contains("这里的音乐好燃"));
        AppHost.waitFor("VIP danmaku", () -> drawn(cp.findViewById(R.id.vipDanmakuView)).contains("这里的音乐好燃"));
        // At least 11 s of video has passed when the 12 s danmaku shows, so its timing follows the
        // video clock.
        assertTrue(cp.getCurrentPosition() >= 11);

        // 发送弹幕，弹幕列表按时间排列
        send(cp, "好看");
        // A successful send shows the toast and clears the input field.
        waitForToast("发送成功");
        assertEquals("", text(cp, R.id.fullPlayInputDanmaku));
        cp.findViewById(R.id.cainControllerDanmakuListIcon).performClick();
        AppHost.idle(500);
        String list = AppHost.visibleText(cp.findViewById(R.id.cainPlayerDanmakuListRoot));
        // Each entry is found as its text followed by its time on the next line; the indexes must
        // rise in that order, ending with the new danmaku at a time in the tens of seconds.
        int first = list.indexOf("来了来了\n00:00:02");
        int second = list.indexOf("前排围观\n00:00:05");
        int third = list.indexOf("这里的音乐好燃\n00:00:12");
        assertTrue(list, 0 <= first && first < second && second < third && third < list.indexOf("好看\n00:00:1"));
        // The first and last index of the new text match, so it is listed only once.
        assertEquals(list, list.indexOf("好看"), list.lastIndexOf("好看"));
        cp.findViewById(R.id.cainPlayerDanmakuListClose).performClick();

        // 弹幕设置：大小、速度、透明度；类型和颜色按等级与会员检查
        cp.findViewById(R.id.fullPlayDanmakuSettingsIcon).performClick();
        assertEquals(View.VISIBLE, cp.findViewById(R.id.cainPlayerDanmakuSettingRoot).getVisibility());
        ((SeekBar) cp.findViewById(R.id.danmakuSizeBar)).setProgress(10);
        ((SeekBar) cp.findViewById(R.id.danmakuSpeedBar)).setProgress(0);
        ((SeekBar) cp.findViewById(R.id.danmakuAlphaBar)).setProgress(50);
        assertEquals("2.0X", text(cp, R.id.danmakuSizeText));
        assertEquals("0.25X", text(cp, R.id.danmakuSpeedText));
        assertEquals(0.5f, cp.findViewById(R.id.normalDanmakuView).getAlpha(), 0.001f);
        cp.findViewById(R.id.typeTop).performClick();
        // The top type stores 5 under the type key; 1 is only the fallback.
        assertEquals(5, AppHost.app().sharedPreferences.getInt("__PLAYER_CHANGE_DANMAKU_TYPE", 1));
        // Bottom danmaku needs a higher level and the VIP colour needs VIP, so both are refused
        // and the VIP checkmark stays hidden.
        cp.findViewById(R.id.typeBottom).performClick();
        assertEquals("Lv4解锁底部弹幕功能，快去观看动漫提升等级吧~", ShadowToast.getTextOfLatestToast());
        cp.findViewById(R.id.colorVip).performClick();
        assertEquals("当前弹幕仅VIP用户可用", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, cp.findViewById(R.id.colorVipSelect).getVisibility());
    }

    @Test
    public void danmakuArrivingAfterPreparationIsListedInTimeOrder() {
        CainPlayer cp = preparedFullScreen(null, null);
        DanmakuBean late = new DanmakuBean("迟到的弹幕");
        // Time is in milliseconds, so 3000 is listed as 00:00:03. It must land between the 2 s and
        // 5 s entries even though it was added after preparation.
        late.setTime(3000);
        cp.addDanmaku(late);
        cp.findViewById(R.id.cainControllerDanmakuListIcon).performClick();
        View panel = cp.findViewById(R.id.cainPlayerDanmakuListRoot);
        // Waits until an entry the server supplied is listed, so the list is complete before the
        // order is checked.
        AppHost.waitFor("listed", () -> AppHost.visibleText(panel).contains("前排围观"));
        String list = AppHost.visibleText(panel);
        int lateAt = list.indexOf("迟到的弹幕\n00:00:03");
        assertTrue(list, list.indexOf("来了来了\n00:00:02") < lateAt && lateAt < list.indexOf("前排围观\n00:00:05"));
    }

    @Test
    public void danmakuRefusesGuestsAndLowLevelsAndGivesVipTheirColour() {
        CainPlayer guest = preparedFullScreen(null, null);
        send(guest, "你好");
        assertEquals("请先完成登录", ShadowToast.getTextOfLatestToast());
        // The player view's context is the activity, which is used to check orientation and the
        // started screen.
        VideoPlayActivity play = (VideoPlayActivity) guest.getContext();
        // A guest's send toasts, leaves fullscreen back to portrait, and starts the login screen.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, play.getRequestedOrientation());
        assertEquals(LoginActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());

        // A low-level account is refused with the level message for danmaku.
        send(preparedFullScreen("newbie", "newbie123"), "你好");
        assertEquals("Lv2解锁弹幕功能，快去观看动漫提升等级吧~", ShadowToast.getTextOfLatestToast());

        CainPlayer vip = preparedFullScreen("vipfan", "vip123456");
        vip.findViewById(R.id.fullPlayDanmakuSettingsIcon).performClick();
        vip.findViewById(R.id.colorVip).performClick();
        // For a VIP account the VIP colour is accepted and its checkmark shows; the sent danmaku
        // is then drawn in the VIP danmaku view.
        assertEquals(View.VISIBLE, vip.findViewById(R.id.colorVipSelect).getVisibility());
        send(vip, "会员弹幕");
        waitForToast("发送成功");
        AppHost.idle(2000);
        assertTrue(drawn(vip.findViewById(R.id.vipDanmakuView)).contains("会员弹幕"));
    }

    @Test
    public void snapshotAsksForFileAccessThenSavesTheFrame() {
        // Adds external storage and denies all-files access for this app's uid, so the first
        // snapshot must ask for it.
        ShadowEnvironment.addExternalDir("sdcard");
        AppOpsManager appOps = AppHost.app().getSystemService(AppOpsManager.class);
        int uid = AppHost.app().getApplicationInfo().uid;
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, AppHost.app().getPackageName(), AppOpsManager.MODE_ERRORED);
        CainPlayer cp = preparedFullScreen(null, null);
        VideoPlayActivity play = (VideoPlayActivity) cp.getContext();
        cp.findViewById(R.id.cainPlayRightSnapshot).performClick();
        assertEquals("需要本地相册写入权限", ShadowToast.getTextOfLatestToast());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's positive button opens the system settings screen for all-files access.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(play).getNextStartedActivity().getAction());

        // With access allowed, the snapshot is saved and the toast carries its path.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, AppHost.app().getPackageName(), AppOpsManager.MODE_ALLOWED);
        cp.findViewById(R.id.cainPlayRightSnapshot).performClick();
        AppHost.waitFor("saved", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至 "));
        // The file path is what follows the fixed prefix in the toast.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("图片已保存至 ".length()));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "CainFun/截图"), saved.getParentFile());
        // The name is IMG_, 8 digits, an underscore, 6 digits and .jpg, and the file must not be
        // empty.
        assertTrue(saved.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void feedbackRecommendAndCollectFromThePlayer() {
        VideoPlayActivity play = open("tester", "test123456", 0).get();
        View decor = play.getWindow().getDecorView();

        play.findViewById(R.id.videoPlayFeedback).performClick();
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        // Chooses reason 1 and confirms; the same success message is awaited again later, so 3 s
        // of idle time runs before the next feedback starts.
        shadowOf(reasons).clickOnItem(1);
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor("feedback", () -> AppHost.visibleText(decor).contains("反馈成功，感谢您的支持"));
        AppHost.idle(3000);

        // “其他”要填写内容
        play.findViewById(R.id.videoPlayFeedback).performClick();
        reasons = ShadowAlertDialog.getLatestAlertDialog();
        // Item 7 opens a second dialog that needs text: an empty confirm is refused and the dialog
        // stays open, while a filled one closes it.
        shadowOf(reasons).clickOnItem(7);
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
        Dialog other = ShadowDialog.getLatestDialog();
        other.findViewById(R.id.confirm).performClick();
        AppHost.waitFor("empty refused", () -> AppHost.visibleText(other.getWindow().getDecorView()).contains("请输入反馈内容"));
        assertTrue(other.isShowing());
        ((EditText) other.findViewById(R.id.inputFeedback)).setText("字幕偏移");
        other.findViewById(R.id.confirm).performClick();
        assertFalse(other.isShowing());
        AppHost.waitFor("other feedback", () -> AppHost.visibleText(decor).contains("反馈成功，感谢您的支持"));
        AppHost.idle(3000);

        play.findViewById(R.id.videoPlayRecommend).performClick();
        // The recommend dialog is the latest dialog, and its reason field and confirm button live
        // in its own view.
        Dialog recommend = ShadowDialog.getLatestDialog();
        ((EditText) recommend.findViewById(R.id.recommendSubTitle)).setText("星空作画很美");
        recommend.findViewById(R.id.confirm).performClick();
        AppHost.waitFor("recommended", () -> AppHost.visibleText(decor).contains("推荐成功"));

        play.findViewById(R.id.videoPlayLineCollectionRoot).performClick();
        // The collection label changes once the server accepts the collect.
        AppHost.waitFor("collected", () -> "已收藏".equals(text(play, R.id.videoPlayCollectionText)));
    }

    @Test
    public void settingsPanelTakesEffectAndCastingFindsAndConnects() {
        CainPlayer cp = preparedFullScreen(null, null);
        cp.findViewById(R.id.cainControllerSettingsIcon).performClick();
        assertEquals(View.VISIBLE, cp.findViewById(R.id.cainPlayerSettingsRoot).getVisibility());
        // Selects the option to do nothing at the end of an episode and the fixed-sentence loading
        // text, then closes the panel.
        cp.findViewById(R.id.cainSettingsPlayEndNoOper).performClick();
        cp.findViewById(R.id.cainSettingsRandomSentence).performClick();
        cp.findViewById(R.id.cainPlayerSettingsClose).performClick();
        AppHost.idle(1000);
        assertEquals(View.GONE, cp.findViewById(R.id.cainPlayerSettingsRoot).getVisibility());

        // 播完停住，不再自动下一集；下一集的加载文字换成固定的一句
        cp.findViewById(R.id.cainPlayRightFastForward).performClick();
        AppHost.idle(3000);
        // After reaching the end, 3 s later the title still names episode 1, so no auto-next
        // happened.
        assertEquals("星海旅人 第01集", text(cp, R.id.fullTextTitle));
        cp.findViewById(R.id.fullPlayNextPlayLineIcon).performClick();
        // With the random sentence turned off, the next episode's loading text is the fixed one.
        assertTrue(waitForEpisode(cp, "第02集").contains("少女祈祷中……"));

        // 投屏：没有权限时先要权限；搜索到设备后点选连接
        cp.findViewById(R.id.cainControllerMiracast).performClick();
        // Casting without the nearby-devices permission only toasts; after granting it, rescan
        // opens the panel in its searching state.
        assertEquals("投屏需要附近设备权限", ShadowToast.getTextOfLatestToast());
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.NEARBY_WIFI_DEVICES);
        View panel = cp.findViewById(R.id.cainPlayerMiracastRoot);
        cp.findViewById(R.id.rescan).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(AppHost.visibleText(panel).contains("正在搜索附近的设备……"));
        WifiP2pDevice tv = new WifiP2pDevice();
        tv.deviceName = "客厅电视";
        tv.deviceAddress = "02:11:22:33:44:55";
        tv.status = WifiP2pDevice.AVAILABLE;
        // The WifiP2pDeviceList constructor that takes a list is not public, so it is called by
        // reflection; the peers broadcast then carries the list.
        WifiP2pDeviceList peers = ReflectionHelpers.callConstructor(WifiP2pDeviceList.class,
                ReflectionHelpers.ClassParameter.from(ArrayList.class, new ArrayList<>(Collections.singletonList(tv))));
        AppHost.app().sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION).putExtra(WifiP2pManager.EXTRA_P2P_DEVICE_LIST, peers));
        // The id is used twice: the outer view's first child holds the inner RecyclerView, so the
        // lookup goes through that child.
        RecyclerView devices = ((ViewGroup) cp.findViewById(R.id.miracastDeviceList)).getChildAt(0).findViewById(R.id.miracastDeviceList);
        AppHost.waitFor("device row", () -> AppHost.visibleText(panel).contains("客厅电视\n设备状态：可用"));
        // Clicking the device row connects to it; the toast names the device and its status turns
        // to connected.
        devices.getChildAt(0).findViewById(R.id.root).performClick();
        waitForToast("已连接 客厅电视");
        AppHost.idle(200);
        assertTrue(AppHost.visibleText(panel).contains("设备状态：已连接"));
        // 重新搜索：列表清空，重新等系统广播
        cp.findViewById(R.id.rescan).performClick();
        AppHost.idle(200);
        assertTrue(AppHost.visibleText(panel).contains("正在搜索附近的设备……"));
        assertFalse(AppHost.visibleText(panel).contains("客厅电视"));
        cp.findViewById(R.id.cainPlayerMiracastClose).performClick();
        AppHost.idle(1000);
        assertEquals(View.GONE, panel.getVisibility());
    }

    /**
     * 登录（或游客）后打开第 1 部视频的详情，点第 index 集进入播放
     */
    private ActivityController<VideoPlayActivity> open(String account, String password, int index) {
        // Waits for the player backgrounds before anything else, and for more than index episode
        // rows on video 1's detail screen. It then drains earlier starts so the row click's intent
        // is the one captured into playIntent. setup() runs the player through resume, and the
        // controller is returned so tests can drive the rest of the lifecycle.
        AppHost.startToMain(account, password);
        AppHost.waitFor("player backgrounds", () -> !AppHost.app().playerDrawables.isEmpty());
        Intent intent = new Intent(AppHost.app(), VideoInfoActivity.class).putExtra("video_id", 1);
        VideoInfoActivity info = Robolectric.buildActivity(VideoInfoActivity.class, intent).setup().get();
        AppHost.waitFor("episodes", () -> info.findViewById(R.id.playLineRecyclerView) != null
                && ((RecyclerView) info.findViewById(R.id.playLineRecyclerView)).getChildCount() > index);
        RecyclerView lines = info.findViewById(R.id.playLineRecyclerView);
        while (shadowOf(info).getNextStartedActivity() != null) {
        }
        lines.getChildAt(index).findViewById(R.id.adapter_play_line_layout_play_name_title).performClick();
        AppHost.waitFor("player started", () -> (playIntent = shadowOf(info).getNextStartedActivity()) != null);
        assertEquals(VideoPlayActivity.class.getName(), playIntent.getComponent().getClassName());
        return Robolectric.buildActivity(VideoPlayActivity.class, playIntent).setup();
    }

    private CainPlayer preparedFullScreen(String account, String password) {
        // Opens the first episode, waits until it is prepared, then enters fullscreen and idles
        // 200 ms so the fullscreen controls are in place.
        CainPlayer cp = open(account, password, 0).get().findViewById(R.id.cainPlayer);
        AppHost.waitFor("prepared", cp::isVideoPrepared);
        cp.findViewById(R.id.normalIntoFullScreen).performClick();
        AppHost.idle(200);
        return cp;
    }

    /**
     * 等到该集准备完成，返回其间出现过的加载文字
     */
    private Set<String> waitForEpisode(CainPlayer cp, String name) {
        // The 30 s deadline is wall-clock time, since stepping the looper does not advance real
        // time.
        Set<String> titles = new HashSet<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 30000;
        // 一次只执行一个任务，加载文字出现与准备完成时清空之间不会漏看
        for (int i = 1; !(cp.isVideoPrepared() && text(cp, R.id.normalTextTitle).endsWith(name)); i++) {
            assertTrue("timed out waiting for " + name, System.currentTimeMillis() < end);
            looper.runOneTask();
            titles.add(text(cp, R.id.cainPlayerLoadingTitle));
            // Every tenth task, the loop sleeps 2 ms of real time so other threads can make
            // progress.
            if (i % 10 == 0) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return titles;
    }

    private void send(CainPlayer cp, String danmaku) {
        ((EditText) cp.findViewById(R.id.fullPlayInputDanmaku)).setText(danmaku);
        cp.findViewById(R.id.fullPlayConfirmSendDanmaku).performClick();
    }

    /**
     * Sends a down, ten moves and an up, 10 ms apart. Each move adds a tenth of the distance: from
     * 0.25w to 0.75w every move adds 0.05w, and the up lands on the end point at t + 120.
     */
    private static void swipe(View board, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            board.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /**
     * 重力感应：x 为 -9.8 时屏幕朝 90°，9.8 时朝 270°
     */
    private static void tilt(SensorManager sensors, float x) {
        // Only the x axis is set; y and z stay 0.
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, 0, 0}).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
    }

    /**
     * 把弹幕视图画一遍，记下画出的文字
     */
    private static String drawn(View view) {
        StringBuilder builder = new StringBuilder();
        // Overriding drawText records each string drawn with the String, float, float, Paint
        // overload. The bitmap is at least 1 by 1, because createBitmap rejects a zero size from a
        // view not yet laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                builder.append(text).append('\n');
            }
        };
        view.draw(canvas);
        return builder.toString();
    }
}
