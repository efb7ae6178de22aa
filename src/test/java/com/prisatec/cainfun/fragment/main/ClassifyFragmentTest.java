/*
 * Drives the classify tab of MainActivity under Robolectric. The served video list is made four
 * times longer so the grid has four pages of 12 cards. One test walks the whole flow: the options
 * and first page, filtering by category, paging on scroll with the back-to-top button, and opening
 * a card. It also checks recovery when a page load or a first load fails with the network off.
 * Selection is judged by text colour, and page requests are triggered by reporting an idle scroll
 * state through settle.
 */
package com.prisatec.cainfun.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.activity.MainActivity;
import com.prisatec.cainfun.activity.MainActivityTest;
import com.prisatec.cainfun.activity.video.VideoInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ClassifyFragmentTest {

    /**
     * Removes the standin.data property and resets StandInServer after each test, so the enlarged
     * video list is not served to later tests.
     */
    @After
    public void plainData() {
        System.clearProperty("standin.data");
        StandInServer.reset();
    }

    @Test
    public void optionsFilterGridPagesOnAndCardOpensVideo() throws Exception {
        // 数据里的视频变成四份（新 id），分类才有后面几页
        JSONArray videos = new JSONArray();
        // Each of four passes clones every served video and offsets its id by copy * 100, so id 7
        // appears as 7, 107, 207 and 307; the outer videos array keeps the enlarged list for
        // counting matches later.
        MainActivityTest.serveWith(data -> {
            for (int copy = 0; copy < 4; copy++) {
                for (Object video : data.getJSONArray("videos")) {
                    JSONObject clone = (JSONObject) ((JSONObject) video).clone();
                    videos.add(clone.fluentPut("id", clone.getIntValue("id") + copy * 100));
                }
            }
            data.put("videos", videos);
        });
        MainActivity main = AppHost.startToMain(null, null);
        main.findViewById(R.id.indexClassify).performClick();
        RecyclerView labels = main.findViewById(R.id.classifyOptionsLabel);
        RecyclerView years = main.findViewById(R.id.classifyOptionsYear);
        RecyclerView grid = main.findViewById(R.id.classifyVideo);
        AppHost.waitFor("options and first page", () -> labels.getAdapter().getItemCount() > 1
                && years.getAdapter().getItemCount() > 1 && grid.getAdapter().getItemCount() == 12);
        // Gives the rows time to bind, since option() dereferences
        // findViewHolderForAdapterPosition, which returns null for positions not yet laid out.
        AppHost.idle(100);
        assertEquals("全部", option(labels, 0).getText().toString());
        assertEquals("全部", option(years, 0).getText().toString());
        assertTrue(selected(main, option(labels, 0)) && selected(main, option(years, 0)));

        // 选类型：高亮并按类型重新加载；加载中点年份不起作用
        String category = option(labels, 1).getText().toString();
        // The year click lands while the category load is still running; the assertions below
        // expect it to be ignored, leaving year option 0 selected.
        option(labels, 1).performClick();
        option(years, 1).performClick();
        View loader = main.findViewById(R.id.classifyLoad);
        AppHost.waitFor("filtered", () -> loader.getVisibility() == View.GONE);
        AppHost.idle(400);
        assertTrue(selected(main, option(labels, 1)) && !selected(main, option(labels, 0)));
        assertTrue(selected(main, option(years, 0)) && !selected(main, option(years, 1)));
        // A video counts when its label, split on single spaces, contains the category as a whole
        // entry; only one page is shown, so the grid holds min(12, matches).
        int expected = 0;
        for (Object video : videos) {
            expected += Arrays.asList(((JSONObject) video).getString("label").split(" ")).contains(category) ? 1 : 0;
        }
        assertEquals(Math.min(12, expected), grid.getAdapter().getItemCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.adapter_video_card_layout_text_video_category);
            assertTrue(label.getText().toString().contains(category));
        }

        // 滚到底翻下一页，向下滚时出现回到顶部
        option(labels, 0).performClick();
        // Going back to the all option restores the 12-card first page before paging is tested.
        AppHost.waitFor("all again", () -> loader.getVisibility() == View.GONE && grid.getAdapter().getItemCount() == 12);
        AppHost.idle(100);
        // Reaching position 11, the last card of page one, must load page two (24 cards), and the
        // downward scroll must show the back-to-top button.
        grid.smoothScrollToPosition(11);
        AppHost.waitFor("second page", () -> grid.getAdapter().getItemCount() == 24);
        View toTop = main.findViewById(R.id.cardToTop);
        assertEquals(View.VISIBLE, toTop.getVisibility());
        toTop.performClick();
        AppHost.idle(500);
        assertEquals(0, ((StaggeredGridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPositions(null)[0]);

        // Copy 0 keeps the original ids, so with the all option the first card is an unshifted
        // video, expected here to have id 1.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, MainActivityTest.startedFrom(VideoInfoActivity.class).getIntExtra("video_id", 0));

        // 翻页失败（断网）、或翻页请求未回时又停下，都不跳过页：四页依次加载完
        grid.scrollBy(0, 100000);
        AppHost.idle(100);
        ShadowToast.reset();
        AppHost.network(false);
        settle(grid);
        MainActivityTest.waitForToast("网络异常，请稍后再试");
        AppHost.network(true);
        settle(grid);
        settle(grid);
        AppHost.waitFor("third page", () -> grid.getAdapter().getItemCount() == 36);
        grid.scrollBy(0, 100000);
        AppHost.idle(100);
        settle(grid);
        AppHost.waitFor("fourth page", () -> grid.getAdapter().getItemCount() == 48);

        // 首次加载失败：加载圈不再一直转
        ShadowToast.reset();
        // Choosing a category offline fails the first load of the new filter; the loader must then
        // be hidden instead of left spinning.
        AppHost.network(false);
        option(labels, 1).performClick();
        MainActivityTest.waitForToast("网络异常，请稍后再试");
        AppHost.network(true);
        assertEquals(View.GONE, loader.getVisibility());
    }

    /** 列表滚动停下 */
    private static void settle(RecyclerView grid) {
        // Invokes RecyclerView's non-public dispatchOnScrollStateChanged by reflection with
        // SCROLL_STATE_IDLE, so scroll listeners see the scroll stop without a real fling.
        ReflectionHelpers.callInstanceMethod(grid, "dispatchOnScrollStateChanged",
                ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
    }

    private static TextView option(RecyclerView row, int position) {
        return row.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.adapter_fragment_classify_options_text);
    }

    private static boolean selected(MainActivity main, TextView option) {
        return option.getCurrentTextColor() == main.getColor(R.color.themeColor);
    }
}
