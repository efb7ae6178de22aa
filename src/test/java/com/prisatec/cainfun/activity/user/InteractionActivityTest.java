/*
 * Opens InteractionActivity for tester and reads the first row of each of its three ViewPager
 * pages: danmaku, comments and recommendations. It deletes the danmaku and the comment through
 * each row's confirm dialog, and checks that a reopened screen lists neither. A second test
 * recreates the activity and checks that the restored pages still show their rows. Pages are found
 * through FragmentPagerAdapter's "android:switcher:" fragment tags. The default time zone is put
 * back after each test because the first test changes it.
 */
package com.prisatec.cainfun.activity.user;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class InteractionActivityTest {

    /**
     * JUnit makes a new instance for each test method, so this holds the zone as it was before
     * that test ran.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void tabsListOwnItemsAndDeletingRemovesThemOnServer() {
        // 弹幕位置是视频里的时刻，与设备时区无关
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        MainActivity main = LoginActivityTest.toMain("tester", "test123456");
        InteractionActivity interaction = open(main);
        // row joins the given views' texts with single spaces, so four ids give content, type,
        // colour and position in one string.
        assertEquals("前排围观 滚动 白色 00:00:05", row(interaction, 0, R.id.danmakuContent, R.id.type, R.id.color, R.id.position));
        assertEquals("配乐很有感觉，推荐大家看。", row(interaction, 1, R.id.commentContent));
        assertEquals("打戏流畅，节奏很快，强烈推荐！", row(interaction, 2, R.id.recommendContent));
        // The last row call selected tab 2, so this checks that choosing a tab also moves the
        // pager.
        assertEquals(2, ((ViewPager) interaction.findViewById(R.id.viewPager)).getCurrentItem());

        delete(interaction, 0, "删除弹幕");
        delete(interaction, 1, "删除评论");
        // Reopening loads the lists again, and both pages now have zero items.
        InteractionActivity reopened = open(main);
        assertEquals(0, list(reopened, 0).getAdapter().getItemCount());
        assertEquals(0, list(reopened, 1).getAdapter().getItemCount());
    }

    @Test
    public void listsStayWhenTheScreenIsRecreated() {
        LoginActivityTest.toMain("tester", "test123456");
        ActivityController<InteractionActivity> controller = Robolectric.buildActivity(InteractionActivity.class).setup();
        AppHost.waitFor("interaction", () -> ((ViewPager) controller.get().findViewById(R.id.viewPager)).getAdapter() != null);
        // Visiting page 1 before recreate makes sure its fragment exists, so the restored one can
        // be found by its tag afterwards.
        list(controller.get(), 1);
        // 旋转屏幕等配置变化：系统按无参构造重建页面
        controller.recreate();
        AppHost.waitFor("recreated", () -> ((ViewPager) controller.get().findViewById(R.id.viewPager)).getAdapter() != null);
        assertEquals("配乐很有感觉，推荐大家看。", row(controller.get(), 1, R.id.commentContent));
        assertEquals("前排围观", row(controller.get(), 0, R.id.danmakuContent));
    }

    /**
     * Opens the screen from the user page and waits until the pager has an adapter, which only
     * appears once the screen is ready.
     */
    private static InteractionActivity open(MainActivity main) {
        LoginActivityTest.userPage(main).findViewById(R.id.userInteraction).performClick();
        InteractionActivity interaction = AppHost.follow(main, InteractionActivity.class);
        AppHost.waitFor("interaction", () -> ((ViewPager) interaction.findViewById(R.id.viewPager)).getAdapter() != null);
        return interaction;
    }

    /** 点选项卡切页，返回该页的列表 */
    private static RecyclerView list(InteractionActivity interaction, int page) {
        ((TabLayout) interaction.findViewById(R.id.tabLayout)).getTabAt(page).select();
        // The 300 ms idle lets the pager switch and lets the page fragment create its view before
        // the lookup.
        AppHost.idle(300);
        // 页面按 FragmentPagerAdapter 的标签取，重建后显示的是系统恢复的那几页
        return interaction.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page)
                .getView().findViewById(R.id.recyclerView);
    }

    /**
     * Reads only the first visible child of the page's list; for example, ids danmakuContent,
     * type, color and position give "前排围观 滚动 白色 00:00:05".
     */
    private static String row(InteractionActivity interaction, int page, int... ids) {
        RecyclerView list = list(interaction, page);
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(text.length() > 0 ? " " : "").append(((TextView) list.getChildAt(0).findViewById(id)).getText());
        }
        return text.toString();
    }

    /** 切回该页（视图重建后不应重复），点第一行并确认删除 */
    private static void delete(InteractionActivity interaction, int page, String title) {
        // Expects exactly one item. After confirming, it waits for the adapter to reach zero, then
        // expects the "删除成功" toast.
        RecyclerView list = list(interaction, page);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.commentRoot).performClick();
        LoginActivityTest.confirm(title);
        AppHost.waitFor(title, () -> list.getAdapter().getItemCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
