package com.prisatec.cainfun.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.activity.video.download.VideoDownloadCompleteActivity;
import com.prisatec.cainfun.activity.video.download.VideoDownloadListActivity;
import com.prisatec.cainfun.activity.video.download.VideoDownloadTest;
import com.prisatec.cainfun.activity.video.download.VideoDownloadingListActivity;
import com.prisatec.cainfun.weiget.player.CainPlayer;
import com.prisatec.cainfun.weiget.player.CainPlayerSettings;
import com.tencent.rtmp.downloader.TXVodDownloadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import stub.server.StandInServer;

/**
 * 离线播放已下载的剧集
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPlayActivityTest {

    @Before
    public void freshSingletons() {
        // CainPlayerSettings 在类加载时记下当时的 Application；下载器是进程内单例
        ReflectionHelpers.setStaticField(CainPlayerSettings.class, "cainApplication", AppHost.app());
        // Clears any listener left on the shared download manager by an earlier test.
        TXVodDownloadManager.getInstance().setListener(null);
    }

    @Test
    public void playsDownloadedEpisodesFullScreenWithoutNetwork() {
        AppHost.startToMain("tester", "test123456");
        downloadSecondAndFourthEpisodes();

        // 已下载页：点视频，再点第2集
        VideoDownloadCompleteActivity complete = Robolectric.buildActivity(VideoDownloadCompleteActivity.class).setup().get();
        RecyclerView grid = complete.findViewById(R.id.downloadRecyclerView);
        // Both downloaded episodes belong to one video, so the grid shows a single card.
        AppHost.waitFor("card", () -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.adapter_video_card_layout_root).performClick();
        // Clicking the card opens a dialog listing the downloaded episodes; the two rows are
        // episodes 2 and 4.
        RecyclerView lines = ShadowDialog.getLatestDialog().findViewById(R.id.playableList);
        AppHost.waitFor("lines", () -> lines.getChildCount() == 2);
        lines.getChildAt(0).findViewById(R.id.playLine).performClick();

        // With the server stopped, every step in the try block has to work without network access.
        StandInServer.stop();
        try {
            LocalPlayActivity play = AppHost.follow(complete, LocalPlayActivity.class);
            CainPlayer cp = play.findViewById(R.id.cainPlayer);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.getRequestedOrientation());
            // The danmaku control is hidden during local playback.
            assertEquals(View.GONE, cp.findViewById(R.id.fullPlayDanmakuIcon).getVisibility());
            waitForEpisode(cp, "星海旅人 第02集");

            // 下载的剧集中间有缺：下一集是下载过的第4集，之后没有了
            cp.findViewById(R.id.fullSelectPlayLine).performClick();
            RecyclerView selector = cp.findViewById(R.id.playLineSelector).findViewById(R.id.playLineList);
            AppHost.idle(500);
            // The selector lists only the downloaded episodes, with one line of visible text per
            // row.
            assertEquals("第02集\n第04集\n", AppHost.visibleText(selector));
            cp.findViewById(R.id.fullPlayNextPlayLineIcon).performClick();
            waitForEpisode(cp, "星海旅人 第04集");
            cp.findViewById(R.id.fullPlayNextPlayLineIcon).performClick();
            // Episode 4 is the last download, so moving to the next episode from there only
            // produces a toast.
            assertEquals("没有最新的一集啦~", ShadowToast.getTextOfLatestToast());

            // 选集回到第2集
            cp.findViewById(R.id.fullSelectPlayLine).performClick();
            AppHost.idle(500);
            selector.getChildAt(0).findViewById(R.id.selectRoot).performClick();
            waitForEpisode(cp, "星海旅人 第02集");

            // 截图存到 CainFun/Snapshot
            ShadowEnvironment.addExternalDir("sdcard");
            AppOpsManager appOps = AppHost.app().getSystemService(AppOpsManager.class);
            shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, AppHost.app().getApplicationInfo().uid,
                    AppHost.app().getPackageName(), AppOpsManager.MODE_ALLOWED);
            cp.findViewById(R.id.cainPlayRightSnapshot).performClick();
            AppHost.waitFor("saved", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至 "));
            // The saved path is taken from the toast text after its fixed prefix.
            File saved = new File(ShadowToast.getTextOfLatestToast().substring("图片已保存至 ".length()));
            assertEquals(new File(Environment.getExternalStorageDirectory(), "CainFun/Snapshot"), saved.getParentFile());
            // A non-zero file length shows that image data was actually written.
            assertTrue(saved.length() > 0);
        } finally {
            AppHost.startServer();
        }
    }

    @Test
    public void missingExtrasAreRefused() {
        // Only create() is run, because the activity refuses the missing extras and finishes while
        // it is being created.
        LocalPlayActivity play = Robolectric.buildActivity(LocalPlayActivity.class, new Intent(AppHost.app(), LocalPlayActivity.class)).create().get();
        assertEquals("非法请求", ShadowToast.getTextOfLatestToast());
        assertTrue(play.isFinishing());
    }

    /**
     * 从详情页下载第2、4集：先从已下载页打开下载中列表，由它接住下载事件并存进 Room
     */
    private static void downloadSecondAndFourthEpisodes() {
        VideoDownloadCompleteActivity complete = Robolectric.buildActivity(VideoDownloadCompleteActivity.class).setup().get();
        // Started-activity records kept by VideoDownloadTest are cleared first.
        VideoDownloadTest.clearStarted();
        complete.findViewById(R.id.toDownloadingList).performClick();
        // The downloading list is built from the intent the downloaded page just started, so it is
        // running and can receive download events.
        Robolectric.buildActivity(VideoDownloadingListActivity.class, shadowOf(complete).getNextStartedActivity()).setup();
        VideoInfoActivity info = VideoDownloadTest.details(1);
        info.findViewById(R.id.videoIntroDownload).performClick();
        VideoDownloadListActivity list = AppHost.follow(info, VideoDownloadListActivity.class);
        RecyclerView rows = list.findViewById(R.id.downloadRecyclerView);
        AppHost.waitFor("episodes", () -> rows.getChildCount() > 3);
        // Rows are zero-based, so rows 1 and 3 are episodes 2 and 4.
        rows.getChildAt(1).findViewById(R.id.playLineCheck).performClick();
        rows.getChildAt(3).findViewById(R.id.playLineCheck).performClick();
        list.findViewById(R.id.confirm).performClick();
        // Polls until both episodes appear in the saved records.
        AppHost.waitFor("both saved", () -> VideoDownloadTest.saved().size() == 2);
    }

    private static void waitForEpisode(CainPlayer cp, String title) {
        // Both conditions are required: the title alone can change before the new source is
        // prepared.
        AppHost.waitFor(title, () -> cp.isVideoPrepared() && title.equals(((TextView) cp.findViewById(R.id.fullTextTitle)).getText().toString()));
    }
}
