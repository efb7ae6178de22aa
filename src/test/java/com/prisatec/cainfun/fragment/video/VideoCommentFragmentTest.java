/*
 * Tests the comment tab of VideoInfoActivity for video 1. It covers row content and order, liking
 * and unliking, and checks that a pull-to-refresh reads the changes back from the server. A
 * guest's like must turn into a login prompt, and a failed refresh must clear the list.
 * openComments builds the activity directly, opens the comment tab and drains intents started
 * during setup, so each test reads only the intents its own clicks start.
 */
package com.prisatec.cainfun.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.activity.MainActivityTest;
import com.prisatec.cainfun.activity.user.LoginActivity;
import com.prisatec.cainfun.activity.video.VideoInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoCommentFragmentTest {

    @Test
    public void commentsListLikeUnlikeAndRefresh() {
        AppHost.startToMain("tester", "test123456");
        VideoInfoActivity info = openComments(1);
        RecyclerView list = info.findViewById(R.id.videoCommentList);
        // 按时间倒序：先是自己的评论，再是会员小葵的（已点过赞）
        View mine = list.getChildAt(0);
        // The own comment has no replies, so the reply-count link is hidden; the second row shows
        // one reply and a like already given by this user.
        assertEquals("配乐很有感觉，推荐大家看。", text(mine, R.id.commentContent));
        assertEquals(View.GONE, mine.findViewById(R.id.subCommentSize).getVisibility());
        View other = list.getChildAt(1);
        assertEquals("第一集的星空作画太美了！\n期待后面的剧情。", text(other, R.id.commentContent));
        assertEquals("会员小葵", text(other, R.id.userName));
        assertEquals(View.VISIBLE, other.findViewById(R.id.userVipFlag).getVisibility());
        assertEquals("查看 1 条回复 >", text(other, R.id.subCommentSize));
        assertEquals("1", text(other, R.id.likeCount));
        assertEquals(R.drawable.icon_adapter_video_comment_like_active, icon(other));

        // 取消点赞，再点赞
        other.findViewById(R.id.likeRoot).performClick();
        // Tapping the active like on row 1 withdraws it, taking the count from 1 to 0 with a toast
        // and the normal icon; a tap on row 0 then raises its count to 1.
        AppHost.waitFor("unliked", () -> "0".equals(text(list.getChildAt(1), R.id.likeCount)));
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icon_adapter_video_comment_like_normal, icon(list.getChildAt(1)));
        list.getChildAt(0).findViewById(R.id.likeRoot).performClick();
        AppHost.waitFor("liked", () -> "1".equals(text(list.getChildAt(0), R.id.likeCount)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

        // 下拉刷新从服务器重新读取点赞状态
        SwipeRefreshLayout refresh = info.findViewById(R.id.refreshLayout);
        pullToRefresh(refresh);
        assertTrue(refresh.isRefreshing());
        // 只有重新加载的回调会停下转圈
        AppHost.waitFor("refreshed", () -> !refresh.isRefreshing() && list.getChildCount() == 2
                && "1".equals(text(list.getChildAt(0), R.id.likeCount)) && "0".equals(text(list.getChildAt(1), R.id.likeCount)));
        // After the reload the like state matches the server: row 0 active at 1 and row 1 at 0, so
        // both changes were stored.
        assertEquals(R.drawable.icon_adapter_video_comment_like_active, icon(list.getChildAt(0)));
    }

    @Test
    public void guestLikeAsksForLogin() {
        AppHost.startToMain(null, null);
        VideoInfoActivity info = openComments(1);
        RecyclerView list = info.findViewById(R.id.videoCommentList);
        assertEquals(R.drawable.icon_adapter_video_comment_like_normal, icon(list.getChildAt(1)));
        // A guest's like is refused with a toast and a LoginActivity intent, and the count stays
        // at 1.
        list.getChildAt(1).findViewById(R.id.likeRoot).performClick();
        assertEquals("请先完成登录", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(info).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", text(list.getChildAt(1), R.id.likeCount));
    }

    @Test
    public void failedRefreshLeavesNoStaleRows() {
        AppHost.startToMain("tester", "test123456");
        VideoInfoActivity info = openComments(1);
        RecyclerView list = info.findViewById(R.id.videoCommentList);
        ShadowToast.reset();
        // With the network off the refresh fails; the list must then be emptied rather than keep
        // the rows from before.
        AppHost.network(false);
        pullToRefresh(info.findViewById(R.id.refreshLayout));
        MainActivityTest.waitForToast("网络异常，请稍后再试");
        AppHost.network(true);
        AppHost.idle(100);
        // 列表已清空：旧行不再留着可点
        assertEquals(0, list.getChildCount());
    }

    private VideoInfoActivity openComments(int videoId) {
        // Builds VideoInfoActivity directly with the video_id extra instead of clicking through
        // MainActivity.
        Intent intent = new Intent(AppHost.app(), VideoInfoActivity.class).putExtra("video_id", videoId);
        VideoInfoActivity info = Robolectric.buildActivity(VideoInfoActivity.class, intent).setup().get();
        AppHost.waitFor("video", () -> info.findViewById(R.id.introLoading).getVisibility() == View.GONE);
        ((TabLayout) info.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView list = info.findViewById(R.id.videoCommentList);
        AppHost.waitFor("comments", () -> list.getChildCount() == 2);
        // Drains every intent started during setup, so later getNextStartedActivity calls see only
        // intents caused by the test's clicks.
        while (shadowOf(info).getNextStartedActivity() != null) {
        }
        return info;
    }

    /**
     * 从列表顶部向下拖动后松手
     */
    public static void pullToRefresh(ViewGroup layout) {
        // All events share one down time: down at y 10, then ten moves 60 px apart at 10 ms steps
        // to y 610, and up there at 120 ms.
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, 610, 0));
        AppHost.idle(300);
        // Robolectric 只跑动画本身，不回调视图的 onAnimationEnd；替它结束圆圈的回弹动画，刷新监听随之触发
        View circle = layout.getChildAt(layout.getChildCount() - 1);
        // The refresh circle is taken to be the layout's last child.
        ReflectionHelpers.callInstanceMethod(circle, "onAnimationEnd");
    }

    private int icon(View row) {
        // Returns the drawable resource id the like icon was created from, read through the
        // Robolectric shadow, so active and normal icons can be told apart.
        return shadowOf(((ImageView) row.findViewById(R.id.likeIcon)).getDrawable()).getCreatedFromResId();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
