/*
 * Tests the reply screen reached from a video's comment tab. It checks the main comment and its
 * reply, and shows that tapping a reply opens the write panel prefilled with an "@" prefix.
 * Tapping the panel's backdrop closes it and clears the input. The test then confirms that an
 * empty reply is refused, that a sent reply is appended, and that a failed pull-to-refresh with
 * the server stopped leaves the list empty. A second test shows the screen refusing to open
 * without a comment.
 */
package com.prisatec.cainfun.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.fragment.video.VideoCommentFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SubCommentActivityTest {

    @Test
    public void repliesShowAndAReplyAppears() {
        AppHost.startToMain("tester", "test123456");
        Intent intent = new Intent(AppHost.app(), VideoInfoActivity.class).putExtra("video_id", 1);
        VideoInfoActivity info = Robolectric.buildActivity(VideoInfoActivity.class, intent).setup().get();
        // Waits until the detail page's loading view is hidden, meaning the video data has
        // arrived.
        AppHost.waitFor("video", () -> info.findViewById(R.id.introLoading).getVisibility() == View.GONE);
        ((TabLayout) info.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView comments = info.findViewById(R.id.videoCommentList);
        AppHost.waitFor("comments", () -> comments.getChildCount() == 2);
        // The loop drains recorded starts so the next one read is the reply screen.
        while (shadowOf(info).getNextStartedActivity() != null) {
        }
        // The second comment's reply-count view opens that comment's replies.
        comments.getChildAt(1).findViewById(R.id.subCommentSize).performClick();
        SubCommentActivity sub = AppHost.follow(info, SubCommentActivity.class);

        // 主评论与回复
        View root = sub.findViewById(android.R.id.content);
        assertEquals("会员小葵", text(root, R.id.userName));
        assertEquals("第一集的星空作画太美了！\n期待后面的剧情。", text(root, R.id.commentContent));
        RecyclerView replies = sub.findViewById(R.id.subCommentList);
        AppHost.waitFor("replies", () -> replies.getChildCount() == 1);
        assertEquals("同感，背景太好看了。", text(replies.getChildAt(0), R.id.commentContent));

        // 点回复行：面板带上“回复 @name：”，点暗处关闭并清掉前缀
        View panel = sub.findViewById(R.id.videoWriteCommentRoot);
        EditText input = sub.findViewById(R.id.inputComment);
        replies.getChildAt(0).findViewById(R.id.subCommentRoot).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("回复 @测试番友：", input.getText().toString());
        // Clicking the panel itself, outside the input area, closes it.
        panel.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("", input.getText().toString());

        // 写回复：空内容被拒，发送后出现在列表里
        sub.findViewById(R.id.videoIntroWriteComment).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        sub.findViewById(R.id.confirmSend).performClick();
        // The refusal is found in the window's visible text rather than in a toast.
        AppHost.waitFor("empty refused", () -> AppHost.visibleText(sub.getWindow().getDecorView()).contains("评论内容不能为空"));
        replies.getChildAt(0).findViewById(R.id.subCommentRoot).performClick();
        // append keeps the "@" prefix that the reply-row click inserted, so the final text is the
        // prefix plus the typed words.
        input.append("我也觉得");
        sub.findViewById(R.id.confirmSend).performClick();
        AppHost.waitFor("reply shown", () -> panel.getVisibility() == View.GONE && replies.getChildCount() == 2);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertEquals("回复 @测试番友：我也觉得", text(replies.getChildAt(1), R.id.commentContent));
        // Sending clears the input box.
        assertEquals("", input.getText().toString());

        // 下拉刷新失败：清空的列表不留旧行
        StandInServer.stop();
        SwipeRefreshLayout refresh = sub.findViewById(R.id.refreshLayout);
        // The pull-to-refresh helper from VideoCommentFragmentTest is reused to start a refresh on
        // this layout.
        VideoCommentFragmentTest.pullToRefresh(refresh);
        AppHost.waitFor("refresh failed", () -> !refresh.isRefreshing());
        // A short idle after refreshing stops gives the adapter time to drop its rows.
        AppHost.idle(100);
        assertEquals(0, replies.getChildCount());
        // The server is restarted for later tests; this is not in a finally block, so a failed
        // assertion above leaves it stopped.
        AppHost.startServer();
    }

    @Test
    public void missingCommentIsRefused() {
        // Only the main screen is started, with no account, before the reply screen is opened
        // without extras.
        AppHost.startToMain(null, null);
        SubCommentActivity sub = Robolectric.buildActivity(SubCommentActivity.class).setup().get();
        assertEquals("非法请求", ShadowToast.getTextOfLatestToast());
        assertTrue(sub.isFinishing());
    }

    /**
     * Reads a TextView's text below any root view, for example a list row.
     */
    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
