/*
 * Checks the home tab against the default served data: the banner pager, a recent grid of 12 and a
 * random grid of 6, the header entries, and the toolbar mask that reacts to scrolling. Clicks are
 * matched to data by titleOfOpenedVideo. It takes the video_id of the next started
 * VideoInfoActivity intent and looks up that title in the data file. A second test serves an empty
 * recommends list and expects the pager to stay without an adapter.
 */
package com.prisatec.cainfun.fragment.main;

import static com.prisatec.cainfun.activity.user.LoginActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.activity.MainActivity;
import com.prisatec.cainfun.activity.MainActivityTest;
import com.prisatec.cainfun.activity.video.SearchActivity;
import com.prisatec.cainfun.activity.video.VideoHistoryActivity;
import com.prisatec.cainfun.activity.video.VideoInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /**
     * Removes the standin.data property and resets StandInServer so data altered in one test is
     * not served to the next.
     */
    @After
    public void plainData() {
        System.clearProperty("standin.data");
        StandInServer.reset();
    }

    @Test
    public void homePageBannerGridsEntriesAndScrollMask() throws Exception {
        MainActivity main = AppHost.startToMain(null, null);
        ViewPager banner = main.findViewById(R.id.recommendViewPager);
        RecyclerView recently = main.findViewById(R.id.recentlyRecyclerView);
        RecyclerView random = main.findViewById(R.id.recommendRecyclerView);
        AppHost.waitFor("home page", () -> banner.getAdapter() != null
                && recently.getAdapter().getItemCount() == 12 && random.getAdapter().getItemCount() == 6);
        AppHost.idle(100);

        // 轮播：点击打开所示视频，6 秒后自动翻页
        View page = null;
        // ViewPager also keeps neighbouring pages as children; the page on screen is the one whose
        // left edge equals the pager's scroll X, so the loop ends holding that child.
        for (int i = 0; i < banner.getChildCount(); i++) {
            page = banner.getChildAt(i).getLeft() == banner.getScrollX() ? banner.getChildAt(i) : page;
        }
        page.findViewById(R.id.adapter_fragment_main_resource_recommend_root).performClick();
        assertEquals(text(page, R.id.adapter_fragment_main_text_view_recommend_title), titleOfOpenedVideo());
        // The banner click opens detail without moving the pager; 6100 ms covers the six-second
        // auto-advance plus a margin, moving item 0 to 1.
        assertEquals(0, banner.getCurrentItem());
        AppHost.idle(6100);
        assertEquals(1, banner.getCurrentItem());

        // Position 2 of each grid is used; each click must start a detail screen for the video
        // whose title the card shows.
        for (RecyclerView grid : new RecyclerView[]{recently, random}) {
            View card = grid.findViewHolderForAdapterPosition(2).itemView;
            card.performClick();
            assertEquals(text(card, R.id.adapter_video_card_layout_text_video_title), titleOfOpenedVideo());
        }
        main.findViewById(R.id.mainHistoryIcon).performClick();
        MainActivityTest.startedFrom(VideoHistoryActivity.class);
        main.findViewById(R.id.mainSearch).performClick();
        MainActivityTest.startedFrom(SearchActivity.class);
        // The logo starts an ACTION_VIEW intent for a web page rather than a screen inside the
        // app.
        main.findViewById(R.id.app_logo).performClick();
        Intent publish = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, publish.getAction());
        assertEquals("https://www.sample-app.example", publish.getDataString());

        // 向下滚动：遮罩变不透明，图标变黑，状态栏换深色字；滚回来复原
        View mask = main.findViewById(R.id.mainToolbarAlphaMask);
        ImageView history = main.findViewById(R.id.mainHistoryIcon);
        View decor = main.getWindow().getDecorView();
        // Scrolling by the banner height must make the mask at least 55% opaque, swap in the black
        // history icon and set the light-status-bar flag, which gives dark status bar icons;
        // scrolling back to 0 must undo all three.
        main.findViewById(R.id.mainScrollView).scrollTo(0, banner.getHeight());
        AppHost.idle(100);
        assertTrue(mask.getAlpha() >= 0.55f);
        assertEquals(R.drawable.icon_f_main_history_black, shadowOf(history.getDrawable()).getCreatedFromResId());
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        main.findViewById(R.id.mainScrollView).scrollTo(0, 0);
        AppHost.idle(100);
        assertEquals(0f, mask.getAlpha(), 0.01f);
        assertEquals(R.drawable.icon_f_main_history_white, shadowOf(history.getDrawable()).getCreatedFromResId());
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Test
    public void emptyBannerLeavesThePagerEmpty() throws Exception {
        // Replaces the recommends array with an empty one before the activity starts.
        MainActivityTest.serveWith(data -> data.put("recommends", new JSONArray()));
        MainActivity main = AppHost.startToMain(null, null);
        RecyclerView recently = main.findViewById(R.id.recentlyRecyclerView);
        AppHost.waitFor("home page", () -> recently.getAdapter().getItemCount() == 12);
        // After waiting past one auto-advance interval, a null adapter shows the pager was never
        // given pages.
        MainActivityTest.settle(1000);
        AppHost.idle(6100);
        assertNull(((ViewPager) main.findViewById(R.id.recommendViewPager)).getAdapter());
    }

    /**
     * 打开的详情页所带 video_id 在数据里的片名
     */
    private static String titleOfOpenedVideo() throws Exception {
        int id = MainActivityTest.startedFrom(VideoInfoActivity.class).getIntExtra("video_id", 0);
        // Reads stubs/server/data.json from the working directory on each call and scans its
        // videos for the opened id.
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        for (Object video : data.getJSONArray("videos")) {
            if (((JSONObject) video).getIntValue("id") == id) {
                return ((JSONObject) video).getString("title");
            }
        }
        // An unknown id yields readable text instead of null, so a failed equality check shows
        // which id was opened.
        return "no video " + id;
    }
}
