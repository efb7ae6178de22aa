/*
 * Robolectric tests for the video detail screen, opened directly with a video id. The guest test
 * checks the poster viewer and the full episode panel leading into the player. It also covers the
 * login redirect on collecting, a similar video replacing the current page, and the guest's
 * locally kept history. The logged-in test toggles collection, recommends with a reason and writes
 * a comment through validation and rating. The last test expects refusals for a low-level account
 * and a muted account. The private helpers build the screen and wait for its loading view to hide,
 * read the started-activity queue past update screens, and wait for snackbar text.
 */
package com.prisatec.cainfun.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.activity.MainActivity;
import com.prisatec.cainfun.activity.user.LoginActivity;
import com.prisatec.cainfun.entity.PlayLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoInfoActivityTest {

    @Test
    public void guestSeesDetailsEpisodesAndKeepsHistory() {
        // Null account and password start a guest session; the main activity is kept for the
        // history check at the end.
        MainActivity main = AppHost.startToMain(null, null);
        VideoInfoActivity info = open(1);
        assertEquals("星海旅人", text(info, R.id.videoTitle));
        // The second tab's label carries the comment count, spaces included, so video 1 must start
        // with two comments.
        assertEquals(" 评论(2) ", ((TabLayout) info.findViewById(R.id.tabLayout)).getTabAt(1).getText().toString());

        info.findViewById(R.id.videoPoster).performClick();
        // Only the end of the URL is compared, so the check does not depend on the host part of
        // the poster address.
        assertTrue(next(info).getStringExtra("pic_url").endsWith("/poster/1.png"));

        // 详情页：简介、剧集、相似动漫
        AppHost.waitFor("episodes", () -> info.findViewById(R.id.mainContent).getVisibility() == View.VISIBLE);
        assertEquals("科幻 冒险 热血", text(info, R.id.textLabel));
        RecyclerView similar = info.findViewById(R.id.similarVideoRecycler);
        AppHost.waitFor("similar videos", () -> similar.getChildCount() > 0);

        // 全部剧集面板，点第三集进入播放页，面板可收起
        View panel = info.findViewById(R.id.fullPlayLineRoot);
        info.findViewById(R.id.videoDetailShowPlayLineList).performClick();
        RecyclerView full = info.findViewById(R.id.fullPlayLineRecycler);
        // The panel lists one row per episode, six for this video.
        AppHost.waitFor("full episode panel", () -> panel.getVisibility() == View.VISIBLE && full.getChildCount() == 6);
        full.getChildAt(2).findViewById(R.id.adapter_full_play_line_layout_play_name_title).performClick();
        // A one-element array lets the lambda store the intent it finds, since a lambda cannot
        // assign a local variable.
        Intent[] play = new Intent[1];
        AppHost.waitFor("play screen", () -> (play[0] = next(info)) != null);
        assertEquals(VideoPlayActivity.class.getName(), play[0].getComponent().getClassName());
        // Row index 2 is the third row, so the serialized play line must have sort 3; the route
        // extra must be 1 rather than the default 0.
        assertEquals(3, ((PlayLine) play[0].getSerializableExtra("play_line")).getSort());
        assertEquals(1, play[0].getIntExtra("play_line_route", 0));
        panel.findViewById(R.id.view_common_tool_bar_back).performClick();
        AppHost.waitFor("panel closed", () -> panel.getVisibility() == View.GONE);

        // 游客不能收藏
        info.findViewById(R.id.videoIntroCollection).performClick();
        assertEquals("请先完成登录", ShadowToast.getTextOfLatestToast());
        // A guest's collect click shows the toast and also starts the login screen.
        assertEquals(LoginActivity.class.getName(), next(info).getComponent().getClassName());

        // 相似动漫打开新的详情页并关闭当前页
        similar.getChildAt(0).findViewById(R.id.adapter_video_card_layout_root).performClick();
        assertEquals(VideoInfoActivity.class.getName(), next(info).getComponent().getClassName());
        // Opening a similar video starts a new detail screen and finishes this one.
        assertTrue(info.isFinishing());

        // 游客的观看记录在本地：主页的记录按钮可见、可清空
        while (next(main) != null) {
        }
        // The loop above drains the main activity's queue, so follow() finds the history screen
        // opened by this click.
        main.findViewById(R.id.mainHistoryIcon).performClick();
        VideoHistoryActivity history = AppHost.follow(main, VideoHistoryActivity.class);
        RecyclerView grid = history.findViewById(R.id.historyListNormal);
        // Exactly one row, the video viewed earlier in this test, because a guest's history is
        // kept on the device.
        AppHost.waitFor("local history", () -> grid.getChildCount() == 1);
        history.findViewById(R.id.historyDeleteAll).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor("local history cleared", () -> grid.getChildCount() == 0);
    }

    @Test
    public void userCollectsRecommendsAndComments() {
        // Logs in a fresh session; the returned main activity is not needed here.
        AppHost.startToMain("tester", "test123456");
        VideoInfoActivity info = open(1);
        ImageView collectIcon = info.findViewById(R.id.videoIntroCollectionImg);

        // 收藏、取消收藏，图标跟随服务器状态
        info.findViewById(R.id.videoIntroCollection).performClick();
        waitSnackbar(info, "收藏成功");
        // The icon is read back as the drawable resource it was created from, and it changes only
        // after the server's answer arrives.
        AppHost.waitFor("collected icon", () -> iconOf(collectIcon) == R.drawable.icon_video_collect_active);
        info.findViewById(R.id.videoIntroCollection).performClick();
        waitSnackbar(info, "取消收藏");
        AppHost.waitFor("normal icon", () -> iconOf(collectIcon) == R.drawable.icon_video_collect_normal);

        // 推荐：写理由后确认
        info.findViewById(R.id.videoIntroRecommend).performClick();
        // The recommend dialog is the latest AlertDialog, and its reason field and confirm button
        // are looked up inside its own view.
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.recommendSubTitle)).setText("星空很美");
        dialog.findViewById(R.id.confirm).performClick();
        waitSnackbar(info, "推荐成功");

        // 写评论：只在评论页出现，空内容被拒，评分折成十分制
        View write = info.findViewById(R.id.videoIntroWriteComment);
        // The write button is hidden on the intro tab and appears once tab 1, the comment tab, is
        // selected.
        assertEquals(View.GONE, write.getVisibility());
        TabLayout tabs = info.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, write.getVisibility());
        write.performClick();
        assertEquals(View.VISIBLE, info.findViewById(R.id.videoWriteCommentRoot).getVisibility());
        EditText input = info.findViewById(R.id.inputComment);
        input.setText("  \n ");
        info.findViewById(R.id.confirmSend).performClick();
        // A comment of only spaces and a newline is refused with a snackbar before anything is
        // sent.
        waitSnackbar(info, "评论内容不能为空");
        ((RatingBar) info.findViewById(R.id.videRatingBar)).setRating(3.5f);
        // 3.5 stars show as 7.0, the rating doubled onto a ten-point scale.
        assertEquals("7.0分", text(info, R.id.videoRatingText));
        input.setText("看完第一集就入坑了");
        info.findViewById(R.id.confirmSend).performClick();
        AppHost.waitFor("comment sent", () -> info.findViewById(R.id.videoWriteCommentRoot).getVisibility() == View.GONE);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());
        // After sending, the input is cleared and the rating text reads 10.0 again, so the rating
        // does not carry over to the next comment.
        assertEquals("10.0分", text(info, R.id.videoRatingText));
        AppHost.waitFor("tab count", () -> tabs.getTabAt(1).getText().toString().equals(" 评论(3) "));
        RecyclerView comments = info.findViewById(R.id.videoCommentList);
        // Three comments now, and the newest is listed first at position 0; its score shows as 7
        // without a decimal.
        AppHost.waitFor("new comment", () -> comments.getAdapter().getItemCount() == 3 && comments.getChildCount() > 0);
        View newest = comments.getChildAt(0);
        assertEquals("看完第一集就入坑了", ((TextView) newest.findViewById(R.id.commentContent)).getText().toString());
        assertEquals("7", ((TextView) newest.findViewById(R.id.videoScore)).getText().toString());
    }

    @Test
    public void levelAndMutedChecksRefuseBeforeSending() {
        // This account's level is too low to comment, so the send is refused with a level message.
        AppHost.startToMain("newbie", "newbie123");
        VideoInfoActivity info = open(2);
        ((EditText) info.findViewById(R.id.inputComment)).setText("新人报到");
        info.findViewById(R.id.confirmSend).performClick();
        waitSnackbar(info, "Lv2解锁评论功能，快去观看动漫提升等级吧~");

        // Starting the main screen again switches the session to the muted account before a second
        // detail screen is opened.
        AppHost.startToMain("muted", "muted123");
        VideoInfoActivity muted = open(2);
        ((EditText) muted.findViewById(R.id.inputComment)).setText("说句话");
        muted.findViewById(R.id.confirmSend).performClick();
        waitSnackbar(muted, "当前帐号已被禁止发送评论");
        // The muted refusal must start no other screen.
        assertEquals(null, next(muted));
    }

    /**
     * setup() runs the lifecycle through resume, and the wait ends when the intro loading view
     * hides. The trailing next() discards one queued start, plus any update screens in front of
     * it, so later next() calls see only what the test triggers.
     */
    private VideoInfoActivity open(int videoId) {
        Intent intent = new Intent(AppHost.app(), VideoInfoActivity.class).putExtra("video_id", videoId);
        VideoInfoActivity info = Robolectric.buildActivity(VideoInfoActivity.class, intent).setup().get();
        AppHost.waitFor("video " + videoId, () -> info.findViewById(R.id.introLoading).getVisibility() == View.GONE);
        next(info);
        return info;
    }

    /**
     * 下一个打开的界面（略过主页版本检查打开的更新页）
     */
    private Intent next(Activity activity) {
        // Pops queued intents until one is not for an UpdateActivity; it returns null once the
        // queue is empty.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent().getClassName().endsWith(".UpdateActivity")) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private void waitSnackbar(Activity activity, String message) {
        // The message must be followed by a newline in the collected text, so it has to end a line
        // of that text to match.
        AppHost.waitFor("snackbar " + message, () -> AppHost.visibleText(activity.getWindow().getDecorView()).contains(message + "\n"));
    }

    private int iconOf(ImageView image) {
        // The resource id the drawable was created from, which is compared with the R.drawable ids
        // of the collect icons.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
