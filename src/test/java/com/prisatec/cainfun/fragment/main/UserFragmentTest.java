/*
 * Covers the user tab for a logged-in user, a guest and a user below level 2. It also covers the
 * cache, share, support and group entries, and behaviour across pause and resume. The history
 * row's visibility signals that history has loaded. For the logged-in user the records come from
 * the server, while the guest test seeds and clears a record in the Room database. Helpers join
 * several texts into one string, check the next started activity and run Room work off the main
 * thread.
 */
package com.prisatec.cainfun.fragment.main;

import static com.prisatec.cainfun.activity.MainActivityTest.waitForToast;
import static com.prisatec.cainfun.activity.user.LoginActivityTest.confirm;
import static com.prisatec.cainfun.activity.user.LoginActivityTest.text;
import static com.prisatec.cainfun.activity.user.LoginActivityTest.userPage;
import static com.prisatec.cainfun.activity.user.LoginActivityTest.waitForSnackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.activity.BigPictureActivity;
import com.prisatec.cainfun.activity.MainActivity;
import com.prisatec.cainfun.activity.user.ExchangeActivity;
import com.prisatec.cainfun.activity.user.FeedbackActivity;
import com.prisatec.cainfun.activity.user.InteractionActivity;
import com.prisatec.cainfun.activity.user.LoginActivity;
import com.prisatec.cainfun.activity.user.LoginActivityTest;
import com.prisatec.cainfun.activity.user.SubmitSentenceActivity;
import com.prisatec.cainfun.activity.video.UserCollectionActivity;
import com.prisatec.cainfun.activity.video.VideoHistoryActivity;
import com.prisatec.cainfun.activity.video.VideoInfoActivity;
import com.prisatec.cainfun.activity.video.download.VideoDownloadCompleteActivity;
import com.prisatec.cainfun.entity.room.VideoHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    @Test
    public void userSeesProfileCountsServerHistoryAndEntries() {
        MainActivity main = LoginActivityTest.toMain("tester", "test123456");
        View page = userPage(main);
        // The row turns visible once the history has loaded, so the checks below see final data.
        waitForHistory(page, View.VISIBLE);
        // texts joins the views' texts with single spaces, in the order the ids are passed.
        assertEquals("测试番友 UID 1001 Lv.3 编辑", texts(page, R.id.userName, R.id.userUID, R.id.userLevel, R.id.userLoginOrEdit));
        assertEquals("300 2350", texts(page, R.id.userNowExp, R.id.userMaxExp));
        ProgressBar bar = page.findViewById(R.id.userProgress);
        // Compares the fill ratio scaled by 10000 in integer arithmetic, so any bar maximum
        // passes: 300 * 10000 / 2350 = 1276, and progress * 10000 / max must give the same.
        assertEquals(300 * 10000 / 2350, bar.getProgress() * 10000 / bar.getMax());
        assertEquals("1 1 1", texts(page, R.id.danmakuCount, R.id.commentCount, R.id.recommendCount));
        page.findViewById(R.id.userVipLabel).performClick();
        // The VIP label opens the VIP dialog; the text confirm returns must start with the
        // inactive status lines.
        assertTrue(confirm("CainFun VIP").startsWith("当前状态：未激活\n过期时间：未激活\n\nVIP权益："));

        RecyclerView history = page.findViewById(R.id.userHistoryList);
        assertEquals(2, history.getAdapter().getItemCount());
        history.getChildAt(1).findViewById(R.id.cardRoot).performClick();
        assertEquals(4, started(main, VideoInfoActivity.class).getIntExtra("video_id", 0));
        page.findViewById(R.id.userAvatar).performClick();
        assertEquals("http://media.cainfun.example/avatar/1001.png", started(main, BigPictureActivity.class).getStringExtra("pic_url"));
        // entries and screens are parallel arrays: clicking entries[i] must start screens[i], and
        // started consumes that intent so each click is checked on its own.
        int[] entries = {R.id.userHistoryListRoot, R.id.userInteraction, R.id.userExchange, R.id.userCollection,
                R.id.userSentence, R.id.userFeedback, R.id.userDownloadCompleteList};
        Class<?>[] screens = {VideoHistoryActivity.class, InteractionActivity.class, ExchangeActivity.class, UserCollectionActivity.class,
                SubmitSentenceActivity.class, FeedbackActivity.class, VideoDownloadCompleteActivity.class};
        for (int i = 0; i < entries.length; i++) {
            page.findViewById(entries[i]).performClick();
            started(main, screens[i]);
        }

        // 用户的记录在服务器上清空，行随重新读取的空列表隐藏
        page.findViewById(R.id.userClearHistory).performClick();
        // After confirming, the row hides once the reloaded history is empty.
        confirm("清空历史记录");
        waitForHistory(page, View.GONE);
        assertEquals(0, history.getAdapter().getItemCount());
    }

    @Test
    public void guestIsRefusedAndSeesRoomHistory() throws Exception {
        // A guest's history lives in Room; the record is inserted before the main screen starts so
        // the user page reads it on its first load.
        VideoHistory watched = new VideoHistory();
        watched.videoId = 2;
        watched.videoJson = "{\"id\":2,\"title\":\"青空物语\"}";
        watched.createTime = System.currentTimeMillis();
        onDatabaseThread(() -> AppHost.app().appDatabase.videoHistoryDao().insert(watched));

        MainActivity main = LoginActivityTest.toMain(null, null);
        View page = userPage(main);
        waitForHistory(page, View.VISIBLE);
        assertEquals("游客 立即登录 Lv.0 0 0 0", texts(page, R.id.userName, R.id.userLoginOrEdit, R.id.userLevel,
                R.id.danmakuCount, R.id.commentCount, R.id.recommendCount));
        RecyclerView history = page.findViewById(R.id.userHistoryList);
        assertEquals("青空物语", text(history.getChildAt(0), R.id.cardTitle));

        // Interaction and exchange refuse a guest with a toast; the reset between them keeps the
        // second check from reading the first toast.
        page.findViewById(R.id.userInteraction).performClick();
        assertEquals("请先完成登录", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        page.findViewById(R.id.userExchange).performClick();
        assertEquals("请先完成登录", ShadowToast.getTextOfLatestToast());
        // Collection and logout answer with snackbars, and a guest's avatar starts no screen.
        page.findViewById(R.id.userCollection).performClick();
        waitForSnackbar(main, "请先完成登录");
        page.findViewById(R.id.userExitLogin).performClick();
        waitForSnackbar(main, "未登录任何账号");
        page.findViewById(R.id.userAvatar).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        page.findViewById(R.id.userLoginOrEdit).performClick();
        started(main, LoginActivity.class);

        // 游客的记录在本机数据库里清空
        page.findViewById(R.id.userClearHistory).performClick();
        confirm("清空历史记录");
        waitForHistory(page, View.GONE);
        // A one-element array lets the lambda hand back the count; the join in onDatabaseThread
        // completes the write before the assertion reads it.
        int[] left = new int[1];
        onDatabaseThread(() -> left[0] = AppHost.app().appDatabase.videoHistoryDao().getVideoHistoryList(50).size());
        assertEquals(0, left[0]);
    }

    @Test
    public void cacheShareSupportAndQqGroup() {
        MainActivity main = LoginActivityTest.toMain(null, null);
        View page = userPage(main);
        page.findViewById(R.id.userClearCache).performClick();
        // The cache dialog's text begins with 共, and confirming ends in a success toast.
        assertTrue(confirm("清理缓存").startsWith("共 "));
        waitForToast("清理成功");

        page.findViewById(R.id.userShare).performClick();
        // Sharing goes through a chooser; the message sits on the wrapped intent in EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享给你一个应用：\nhttps://www.sample-app.example\n\n复制到浏览器打开即可下载",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        page.findViewById(R.id.userSupport).performClick();
        AlertDialog support = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("选择支持方式~", shadowOf(support).getTitle().toString());
        // The negative button of the support dialog opens a web page; the idle lets the click's
        // handling run before the intent is read.
        support.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle(100);
        assertEquals("https://afdian.com/a/SampleCreator", shadowOf(main).getNextStartedActivity().getDataString());

        page.findViewById(R.id.userQQ).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("%26k%3Dcainfun-group-key-7731"));
    }

    @Test
    public void levelBelowTwoCannotEdit() {
        MainActivity main = LoginActivityTest.toMain("newbie", "newbie123");
        View page = userPage(main);
        // Below level 2 the edit label shows the unlock text and experience reads 50 of 200;
        // clicking it shows a snackbar and starts nothing.
        assertEquals("Lv.2解锁 50 200", texts(page, R.id.userLoginOrEdit, R.id.userNowExp, R.id.userMaxExp));
        page.findViewById(R.id.userLoginOrEdit).performClick();
        waitForSnackbar(main, "Lv2开放编辑功能");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void leavingStopsTheClockAndAFailedReloadEmptiesTheHistory() {
        // An ActivityController lets the test pause and resume the activity itself.
        ActivityController<MainActivity> controller = LoginActivityTest.mainController("tester", "test123456");
        View page = userPage(controller.get());
        waitForHistory(page, View.VISIBLE);
        TextView running = page.findViewById(R.id.userRunningTime);
        // 离开界面后运行时间不再刷新，回来后接着走
        controller.pause();
        // While paused, the cleared running-time text must stay empty for 3 s, showing its
        // periodic update has stopped.
        running.setText("");
        AppHost.idle(3000);
        assertEquals("", running.getText().toString());

        // 回来时重新读取记录失败：列表里不留旧卡片
        ShadowToast.reset();
        AppHost.network(false);
        // Resuming reloads history with the network off. The failure must leave no cards, and
        // after 1100 ms the running time must be rewritten, showing the clock restarted.
        controller.resume();
        waitForToast("网络异常，请稍后再试");
        AppHost.network(true);
        AppHost.idle(1100);
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.userHistoryList)).getChildCount());
        assertTrue(running.getText().length() > 0);
    }

    private static Intent started(MainActivity main, Class<?> screen) {
        // Takes the next started intent and fails if it is a different class; a click that started
        // nothing makes intent null and throws here.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String texts(View page, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            // Puts a space before every text except the first.
            text.append(text.length() > 0 ? " " : "").append(text(page, id));
        }
        return text.toString();
    }

    private static void waitForHistory(View page, int visibility) {
        // Serves both to wait for a load (VISIBLE) and for an emptied list after clearing (GONE).
        AppHost.waitFor("history row", () -> page.findViewById(R.id.userHistoryListRoot).getVisibility() == visibility);
    }

    /** Room 不许在主线程访问 */
    private static void onDatabaseThread(Runnable work) throws InterruptedException {
        // start then join blocks the test until the work has finished, so its results are in place
        // for the next step.
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }
}
