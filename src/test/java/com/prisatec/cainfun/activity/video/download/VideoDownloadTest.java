/*
 * Drives the download feature through its screens under Robolectric: the detail page's download
 * button, the episode selection page, the downloading list that receives downloader events, and
 * the downloaded page. Each test first calls open(), which builds the downloading list once from
 * the downloaded page's button and keeps it in downloading. watch() records the text of every row
 * and snackbar added to it into shown, because rows disappear before they could be inspected. The
 * chain details() → open() → choose() → download() → started() reaches each step, and saved()
 * reads the Room records the app writes once downloads finish.
 */
package com.prisatec.cainfun.activity.video.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.activity.load.LoadActivity;
import com.prisatec.cainfun.activity.load.LoadErrorActivity;
import com.prisatec.cainfun.activity.user.LoginActivity;
import com.prisatec.cainfun.activity.video.LocalPlayActivity;
import com.prisatec.cainfun.activity.video.VideoInfoActivity;
import com.prisatec.cainfun.entity.PlayLine;
import com.prisatec.cainfun.entity.room.DownloadVideo;
import com.tencent.rtmp.downloader.TXVodDownloadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

import stub.server.StandInServer;

/**
 * 选集下载、下载中列表、已下载列表
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTest {

    /**
     * 下载中列表里加入过的行和提示条的文字
     */
    private final StringBuilder shown = new StringBuilder();

    /**
     * 先开的下载中列表，接住下载事件
     */
    private ActivityController<VideoDownloadingListActivity> downloading;

    /**
     * Runs before every test so listeners and queued snackbars from the previous test cannot reach
     * this one.
     */
    @Before
    public void forgetOldListener() {
        // 下载器是进程内单例，上一个测试的下载中列表还挂在它上面
        TXVodDownloadManager.getInstance().setListener(null);
        // 提示条管理器也是进程内单例：上一个测试没消失的提示条会让这里的提示条排队、被顶掉
        try {
            org.robolectric.util.ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
        } catch (ClassNotFoundException e) {
            // A missing snackbar manager class fails the test here rather than being ignored.
            throw new AssertionError(e);
        }
    }

    /**
     * With no user logged in, the download button asks for login. After logging in as newbie, the
     * same button shows the level requirement instead of opening the selection page.
     */
    @Test
    public void detailsDownloadAsksForLoginThenLevel() {
        AppHost.startToMain(null, null);
        VideoInfoActivity info = details(1);
        info.findViewById(R.id.videoIntroDownload).performClick();
        AppHost.idle(100);
        assertTrue(AppHost.visibleText(info.getWindow().getDecorView()).contains("请先完成登录"));
        LoginActivity login = AppHost.follow(info, LoginActivity.class);
        ((EditText) login.findViewById(R.id.loginAccount)).setText("newbie");
        ((EditText) login.findViewById(R.id.loginPassword)).setText("newbie123");
        login.findViewById(R.id.loginButton).performClick();
        // The second click must wait until login has finished, so that it runs with the logged-in
        // state.
        AppHost.waitFor("login", login::isFinishing);

        info.findViewById(R.id.videoIntroDownload).performClick();
        AppHost.idle(100);
        assertTrue(AppHost.visibleText(info.getWindow().getDecorView()).contains("Lv2解锁下载功能"));
        // The level message is the only outcome: no selection page is started.
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    /**
     * Checks episode 2, then episode 1, of video 1. The loading view stays visible while addresses
     * are checked, then the downloading list opens and the selection page finishes.
     */
    @Test
    public void checkedEpisodesStartDownloadsFromTheFirstAnsweringAddress() {
        AppHost.startToMain("tester", "test123456");
        VideoDownloadListActivity list = choose(1, 2, 1);
        assertEquals(View.VISIBLE, list.findViewById(R.id.loading).getVisibility());
        started(list);
        assertTrue(list.isFinishing());

        // 以任务 id 保存的记录，按勾选顺序；第2集的第一个地址是失效镜像，取第二个
        int task = Integer.MAX_VALUE;
        // Only numeric keys are task records. The smallest one is taken as the first task and task
        // + 1 as the second, so task ids must be consecutive in checking order: keys 7 and 8 give
        // first = 7 (episode 2) and second = 8 (episode 1).
        for (String key : AppHost.app().sharedPreferences.getAll().keySet()) {
            if (key.matches("\\d+")) task = Math.min(task, Integer.parseInt(key));
        }
        JSONObject first = JSONObject.parseObject(AppHost.app().sharedPreferences.getString("" + task, ""));
        JSONObject second = JSONObject.parseObject(AppHost.app().sharedPreferences.getString("" + (task + 1), ""));
        assertEquals("第02集", first.getJSONObject("play_line").getString("name"));
        assertEquals("http://media.cainfun.example/hls/1/1/2/index.m3u8", first.getJSONObject("play_line").getString("file"));
        // Episode 1's first address answers, so it is used as is.
        assertEquals("http://media.cainfun.example/hls/1/1/1/index.m3u8", second.getJSONObject("play_line").getString("file"));
        assertEquals("星海旅人", second.getJSONObject("video").getString("title"));
        // Room rows are written only once the downloads complete, so this polls instead of
        // asserting at once.
        AppHost.waitFor("both saved", () -> saved().size() == 2);
    }

    /**
     * Video 11 needs at least 21 episodes. Checking positions 0 to 20 is one over the limit, so
     * confirming shows the message and never shows loading. Clicking position 20 again unchecks
     * it, which leaves exactly 20.
     */
    @Test
    public void moreThanTwentyEpisodesAreRefused() {
        AppHost.startToMain("tester", "test123456");
        VideoDownloadListActivity list = open(11);
        RecyclerView rows = list.findViewById(R.id.downloadRecyclerView);
        for (int i = 0; i < 21; i++) {
            check(rows, i);
        }
        list.findViewById(R.id.confirm).performClick();
        AppHost.idle(100);
        assertTrue(AppHost.visibleText(list.getWindow().getDecorView()).contains("单次最多下载20集"));
        assertEquals(View.GONE, list.findViewById(R.id.loading).getVisibility());

        // 取消一集后正好20集，可以下载
        check(rows, 20);
        list.findViewById(R.id.confirm).performClick();
        started(list);
        AppHost.waitFor("20 saved", () -> saved().size() == 20);
    }

    /**
     * Scrolling to row 20 and back moves row 0 off screen and then rebinds it. Its checkbox must
     * come from the stored selection, not from a reused view.
     */
    @Test
    public void aCheckedEpisodeScrolledBackStaysChecked() {
        AppHost.startToMain("tester", "test123456");
        VideoDownloadListActivity list = open(11);
        RecyclerView rows = list.findViewById(R.id.downloadRecyclerView);
        check(rows, 0);
        rows.scrollToPosition(20);
        AppHost.idle(50);
        rows.scrollToPosition(0);
        AppHost.idle(50);
        assertTrue(((CompoundButton) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.playLineCheck)).isChecked());
    }

    /**
     * Leaving through the confirm dialog while addresses are still being checked must not start
     * the downloading list, even after the checks finish later.
     */
    @Test
    public void leavingWhileAddressesAreCheckedStartsNoDownload() {
        AppHost.startToMain("tester", "test123456");
        VideoDownloadListActivity list = choose(1, 1);
        list.findViewById(R.id.view_common_tool_bar_back).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
        assertTrue(list.isFinishing());
        // 校验走完（不改时约需几十毫秒）
        long end = System.currentTimeMillis() + 3000;
        // The condition depends only on time, so this is just a 3-second wait.
        AppHost.waitFor("checks", () -> System.currentTimeMillis() > end);
        assertNull(shadowOf(list).getNextStartedActivity());
        assertTrue(saved().isEmpty());
    }

    /**
     * Both episodes show their completion snackbars, their rows appear with title, episode name
     * and percentage, the list empties, and both records are stored with the poster.
     */
    @Test
    public void finishedDownloadsAreSavedAndLeaveTheList() {
        AppHost.startToMain("tester", "test123456");
        download(1, 1, 2);
        waitShown("星海旅人 第01集 下载完成", "星海旅人 第02集 下载完成");
        // 行：标题、集名、进度
        assertTrue(shown.toString(), Pattern.compile("星海旅人\n第01集\n\\d+%").matcher(shown).find()
                && Pattern.compile("星海旅人\n第02集\n\\d+%").matcher(shown).find());
        assertRowsGone();

        assertSavedWithPoster(saved());
    }

    /**
     * The downloading list is destroyed right after confirming, before any completion event. Both
     * episodes must still be saved and show up as a card on a newly built downloaded page.
     */
    @Test
    public void episodesFinishingAfterTheListIsLeftAreStillSaved() {
        AppHost.startToMain("tester", "test123456");
        VideoDownloadListActivity list = choose(1, 1, 2);
        // 确认后立刻返回离开下载中列表，完成事件还没处理
        downloading.get().findViewById(R.id.view_common_tool_bar_back).performClick();
        assertTrue(downloading.get().isFinishing());
        // Destroying it moves it through its full lifecycle.
        downloading.pause().stop().destroy();
        // This only checks the start request. The intent is never built into a second downloading
        // list.
        started(list);
        AppHost.waitFor("both saved", () -> saved().size() == 2);
        assertSavedWithPoster(saved());

        VideoDownloadCompleteActivity complete = Robolectric.buildActivity(VideoDownloadCompleteActivity.class).setup().get();
        RecyclerView grid = complete.findViewById(R.id.downloadRecyclerView);
        AppHost.waitFor("card", () -> AppHost.visibleText(grid).contains("星海旅人"));
    }

    /**
     * A failed download shows a failure snackbar, leaves the downloading list and is never saved.
     */
    @Test
    public void failedDownloadLeavesTheList() {
        AppHost.startToMain("tester", "test123456");
        // 第1集的第一个分片写不进去（同名的非空目录占着）
        File dir = new File(AppHost.app().getFilesDir(), "txvod_download/" + md5("http://media.cainfun.example/hls/1/1/1/index.m3u8"));
        // mkdirs creates the path and returns true only if it did. A directory named like the
        // first segment, with a child inside it, takes that segment's place.
        assertTrue(new File(dir, "00000.ts/busy").mkdirs());
        download(1, 1);
        waitShown("星海旅人 第01集 下载失败");
        assertRowsGone();
        assertTrue(saved().isEmpty());
    }

    /**
     * Native graphics mode gives decoded bitmaps real pixels, so the poster comparison below can
     * tell the saved image from a placeholder. Three episodes from two videos must appear as two
     * cards.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadedVideosAreGroupedAndAnEpisodeOpensLocalPlay() {
        AppHost.startToMain("tester", "test123456");
        download(1, 1, 2);
        download(2, 1);
        AppHost.waitFor("3 saved", () -> saved().size() == 3);

        VideoDownloadCompleteActivity complete = Robolectric.buildActivity(VideoDownloadCompleteActivity.class).setup().get();
        RecyclerView grid = complete.findViewById(R.id.downloadRecyclerView);
        AppHost.waitFor("cards", () -> grid.getChildCount() == 2);
        String cards = AppHost.visibleText(grid);
        assertTrue(cards, cards.contains("星海旅人") && cards.contains("青空物语"));
        assertEquals(View.GONE, complete.findViewById(R.id.emptyRoot).getVisibility());

        // The test does not assume card order. The card whose title appears earlier in the grid's
        // text is the one for video 1: if 星海旅人 comes before 青空物语, it is card 0.
        int card = cards.indexOf("星海旅人") < cards.indexOf("青空物语") ? 0 : 1;
        // 卡片显示存下的海报（本地文件经 Glide 读出），不是占位图
        Bitmap poster = BitmapFactory.decodeFile(new File(AppHost.app().getFilesDir(), "video_poster/1.jpg").getPath());
        ImageView image = grid.getChildAt(card).findViewById(R.id.adapter_video_card_layout_bg_image);
        // Pixel (4, 4) of the displayed bitmap is compared with the same pixel of the poster file
        // saved for video 1.
        AppHost.waitFor("saved poster", () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(4, 4) == poster.getPixel(4, 4));
        grid.getChildAt(card).findViewById(R.id.adapter_video_card_layout_root).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView lines = dialog.findViewById(R.id.playableList);
        AppHost.waitFor("lines", () -> lines.getChildCount() == 2);
        assertEquals("第01集\n第02集\n", AppHost.visibleText(lines));
        // Opens 第02集. The started intent must point at a downloaded file on disk, and the dialog
        // must close.
        lines.getChildAt(1).findViewById(R.id.playLine).performClick();

        Intent play = shadowOf(complete).getNextStartedActivity();
        assertEquals(LocalPlayActivity.class.getName(), play.getComponent().getClassName());
        PlayLine line = (PlayLine) play.getSerializableExtra("play_line");
        assertEquals("第02集", line.getName());
        assertTrue(line.getFile(), line.getFile().contains("/txvod_download/") && new File(line.getFile()).isFile());
        assertFalse(dialog.isShowing());

        // 联网时返回直接关闭
        complete.findViewById(R.id.view_common_tool_bar_back).performClick();
        assertTrue(complete.isFinishing());
    }

    /**
     * Two resumes happen while the app's background executor is held by a latch, and the card is
     * opened and closed in between. After release, the card must still list both episodes.
     */
    @Test
    public void resumingTwiceBeforeTheReloadKeepsTheCardAndItsLines() throws Exception {
        AppHost.startToMain("tester", "test123456");
        download(1, 1, 2);
        AppHost.waitFor("both saved", () -> saved().size() == 2);
        ActivityController<VideoDownloadCompleteActivity> controller = Robolectric.buildActivity(VideoDownloadCompleteActivity.class).setup();
        RecyclerView grid = controller.get().findViewById(R.id.downloadRecyclerView);
        AppHost.waitFor("card", () -> grid.getChildCount() == 1);

        // 后台线程被占住时回到页面两次，期间点开卡片
        CountDownLatch busy = new CountDownLatch(1);
        // This task blocks the executor until busy is counted down, so the reloads from the
        // resumes queue behind it.
        AppHost.app().execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        controller.pause().resume().pause().resume();
        grid.getChildAt(0).findViewById(R.id.adapter_video_card_layout_root).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        busy.countDown();
        CountDownLatch reloaded = new CountDownLatch(1);
        // Once this task runs, the tasks queued before it have run, provided the executor keeps
        // submission order.
        AppHost.app().execute(reloaded::countDown);
        reloaded.await();
        AppHost.idle(100);

        grid.getChildAt(0).findViewById(R.id.adapter_video_card_layout_root).performClick();
        RecyclerView lines = ShadowDialog.getLatestDialog().findViewById(R.id.playableList);
        AppHost.waitFor("lines", () -> lines.getChildCount() > 0);
        assertEquals("第01集\n第02集\n", AppHost.visibleText(lines));
    }

    /**
     * With the server in maintenance, startup fails to the error page. Its download button opens
     * an empty downloaded page, where back asks before quitting.
     */
    @Test
    public void offlineStartOpensDownloadsAndAsksBeforeLeaving() {
        AppHost.startServer();
        StandInServer.setMaintenance(true);
        try {
            LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
            LoadErrorActivity error = AppHost.follow(load, LoadErrorActivity.class);
            error.findViewById(R.id.downloadPage).performClick();
            assertTrue(error.isFinishing());
            VideoDownloadCompleteActivity complete = AppHost.follow(error, VideoDownloadCompleteActivity.class);
            AppHost.waitFor("empty", () -> complete.findViewById(R.id.emptyRoot).getVisibility() == View.VISIBLE);

            complete.findViewById(R.id.view_common_tool_bar_back).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("当前为离线模式", shadowOf(dialog).getTitle().toString());
            assertEquals("是否退出应用？", shadowOf(dialog).getMessage().toString());
            assertFalse(complete.isFinishing());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppHost.idle(100);
            assertTrue(complete.isFinishing());
        } finally {
            // Maintenance is switched off even if an assertion fails, so later tests see a working
            // server.
            StandInServer.setMaintenance(false);
        }
    }

    /**
     * 打开视频详情并等它加载完
     */
    public static VideoInfoActivity details(int videoId) {
        Intent intent = new Intent(AppHost.app(), VideoInfoActivity.class).putExtra("video_id", videoId);
        VideoInfoActivity info = Robolectric.buildActivity(VideoInfoActivity.class, intent).setup().get();
        AppHost.waitFor("details", () -> info.findViewById(R.id.introLoading).getVisibility() == View.GONE);
        clearStarted();
        return info;
    }

    /**
     * 先从已下载页打开下载中列表（由它接住下载事件），再从详情页进入选集页，等剧集加载完
     */
    private VideoDownloadListActivity open(int videoId) {
        if (downloading == null) {
            VideoDownloadCompleteActivity complete = Robolectric.buildActivity(VideoDownloadCompleteActivity.class).setup().get();
            clearStarted();
            complete.findViewById(R.id.toDownloadingList).performClick();
            // The downloading list is built from the intent the downloaded page actually sent.
            watch(shadowOf(complete).getNextStartedActivity());
        }
        VideoInfoActivity info = details(videoId);
        info.findViewById(R.id.videoIntroDownload).performClick();
        VideoDownloadListActivity list = AppHost.follow(info, VideoDownloadListActivity.class);
        RecyclerView rows = list.findViewById(R.id.downloadRecyclerView);
        AppHost.waitFor("episodes", () -> rows.getChildCount() > 0);
        return list;
    }

    /**
     * 勾选这些集（序号从1起）并确认
     */
    private VideoDownloadListActivity choose(int videoId, int... sorts) {
        VideoDownloadListActivity list = open(videoId);
        RecyclerView rows = list.findViewById(R.id.downloadRecyclerView);
        for (int sort : sorts) {
            check(rows, sort - 1);
        }
        list.findViewById(R.id.confirm).performClick();
        return list;
    }

    private void download(int videoId, int... sorts) {
        started(choose(videoId, sorts));
    }

    /**
     * 确认后打开了下载中列表。不再建第二个：下载很快，换监听器的间隙里一个任务的行和完成事件会分在两个列表上
     */
    private static void started(Activity from) {
        Intent[] next = new Intent[1];
        AppHost.waitFor("downloading list", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(VideoDownloadingListActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /**
     * 建起下载中列表，挂上观察，记下加进来的行和提示条（下载很快，行留不到下一次查看）
     */
    private void watch(Intent intent) {
        assertEquals(VideoDownloadingListActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VideoDownloadingListActivity> controller = Robolectric.buildActivity(VideoDownloadingListActivity.class, intent).create();
        ViewGroup.OnHierarchyChangeListener record = new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // A hierarchy listener is only told about direct children, so texts() walks the
                // added view's whole subtree.
                texts(child);
                shown.append('|');
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        };
        ((ViewGroup) controller.get().findViewById(android.R.id.content)).setOnHierarchyChangeListener(record);
        ((ViewGroup) controller.get().findViewById(R.id.downloadList)).setOnHierarchyChangeListener(record);
        downloading = controller.start().postCreate(null).resume().visible();
    }

    /**
     * 视图里的文字（提示条加入时还不可见）
     */
    private void texts(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Waits until every given text appears somewhere in shown. On timeout, the recorded text is
     * added to the failure message.
     */
    private void waitShown(String... texts) {
        try {
            AppHost.waitFor(String.join(", ", texts), () -> {
                for (String text : texts) {
                    if (shown.indexOf(text) < 0) return false;
                }
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; shown " + shown, e);
        }
    }

    /**
     * 星海旅人的两集都已存下：本地海报、下载的文件、集序号
     */
    private static void assertSavedWithPoster(List<DownloadVideo> saved) {
        assertEquals(2, saved.size());
        for (DownloadVideo row : saved) {
            assertEquals(1, row.videoId);
            assertTrue(row.poster, row.poster.endsWith("files/video_poster/1.jpg") && new File(row.poster).length() > 0);
            assertTrue(row.playPath, new File(row.playPath).isFile());
            assertEquals(row.sort, JSONObject.parseObject(row.playLineJson).getIntValue("sort"));
        }
    }

    /**
     * Checks the adapter's item count, not the children on screen, so the rows' data is gone too.
     */
    private void assertRowsGone() {
        assertEquals(0, ((RecyclerView) downloading.get().findViewById(R.id.downloadList)).getAdapter().getItemCount());
    }

    /**
     * 丢掉之前的界面启动过的页面
     */
    public static void clearStarted() {
        while (shadowOf(AppHost.app()).getNextStartedActivity() != null) {
        }
    }

    /**
     * Scrolling and idling first lays the row out; findViewHolderForAdapterPosition returns null
     * for a row that is not laid out. Each click toggles the checkbox, so a second call on the
     * same position unchecks it.
     */
    private static void check(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        AppHost.idle(50);
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.playLineCheck).performClick();
    }

    /**
     * Room 不许在主线程查询
     */
    @SuppressWarnings("unchecked")
    public static List<DownloadVideo> saved() {
        final Object[] out = new Object[1];
        Thread thread = new Thread(() -> out[0] = AppHost.app().appDatabase.downloadVideoDao().getAll());
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return (List<DownloadVideo>) out[0];
    }

    /**
     * Hex MD5 of the UTF-8 bytes. Signum 1 reads the digest as unsigned and %032x keeps leading
     * zeros, so a digest starting 0x0f gives "0f…" rather than a 31-character string.
     */
    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
