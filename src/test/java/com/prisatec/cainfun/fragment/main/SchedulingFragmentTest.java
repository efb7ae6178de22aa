/*
 * Checks the schedule tab: a seven-page pager for the week starting Monday, its date labels and
 * today marker, and the day circles. The circles must follow the current page whether a day is
 * chosen by tap or by swipe. The test ends on the first card of the Friday page. Page changes are
 * advanced by frames, which steps the clock and draws the decor view in turn.
 */
package com.prisatec.cainfun.fragment.main;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.activity.MainActivity;
import com.prisatec.cainfun.activity.MainActivityTest;
import com.prisatec.cainfun.activity.video.VideoInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SchedulingFragmentTest {

    @Test
    public void weekFromMondayWithTodayAndDaysByTapOrSwipe() {
        MainActivity main = AppHost.startToMain(null, null);
        main.findViewById(R.id.indexScheduling).performClick();
        ViewPager pager = main.findViewById(R.id.schedulingViewPager);
        AppHost.waitFor("schedule", () -> pager.getAdapter().getCount() == 7);
        AppHost.idle(200);

        // 周一起的七天，今天标“今”并选中当天
        Calendar day = Calendar.getInstance();
        // Maps Calendar's Sunday=1..Saturday=7 to a Monday-based index: Monday gives (2+5)%7 = 0
        // and Sunday gives (1+5)%7 = 6; stepping back that many days lands on Monday.
        int today = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        day.add(Calendar.DAY_OF_YEAR, -today);
        for (int i = 0; i < 7; i++) {
            // Label schedulingTime(i+1) must show the i-th day of this week as MM-dd.
            assertEquals(new SimpleDateFormat("MM-dd").format(day.getTime()), text(main, "schedulingTime" + (i + 1)));
            day.add(Calendar.DATE, 1);
        }
        assertEquals("今", text(main, "schedulingTitle" + (today + 1)));
        assertEquals(main.getColor(R.color.themeColor), ((TextView) view(main, "schedulingTitle" + (today + 1))).getCurrentTextColor());
        assertSelected(main, pager, today);

        // Taps a day other than today: index 5 when today is Friday (index 4), else index 4. The
        // root5 tap that follows makes Friday current on any weekday, so the swipe and card checks
        // start from a known page.
        view(main, "schedulingRoot" + (today == 4 ? 6 : 5)).performClick();
        frames(main, 600);
        assertSelected(main, pager, today == 4 ? 5 : 4);
        view(main, "schedulingRoot5").performClick();
        frames(main, 600);
        assertSelected(main, pager, 4);

        // 手指左划到下一天，再右划回来
        swipe(main, pager, -0.7f);
        // A drag of -0.7 widths moves on to the next day; +0.7 returns to Friday.
        assertSelected(main, pager, 5);
        swipe(main, pager, 0.7f);
        assertSelected(main, pager, 4);

        // 周五（数据里的 5 号）第一部：剑之彼岸
        RecyclerView cards = null;
        // Of the pager's attached pages, the one on screen has its left edge at the pager's scroll
        // X.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            cards = page.getLeft() == pager.getScrollX() ? page.findViewById(R.id.adapter_fragment_scheduling_view_recycler_view) : cards;
        }
        View card = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("剑之彼岸", ((TextView) card.findViewById(R.id.adapter_video_card_layout_text_video_title)).getText().toString());
        card.performClick();
        assertEquals(5, MainActivityTest.startedFrom(VideoInfoActivity.class).getIntExtra("video_id", 0));
    }

    private static void swipe(MainActivity main, ViewPager pager, float pages) {
        // Ten drag steps of width * pages / 10 each, with 16 ms of clock between them. endFakeDrag
        // then lets the pager settle, and frames gives that settling scroll 600 ms.
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            pager.fakeDragBy(pager.getWidth() * pages / 10);
            AppHost.idle(16);
        }
        pager.endFakeDrag();
        frames(main, 600);
    }

    /**
     * Robolectric 不画帧，翻页的滑动要靠绘制推进：这里边走时钟边画
     */
    private static void frames(MainActivity main, long millis) {
        // The 320x470 bitmap only serves as a drawing target; for 600 ms the loop runs 38 times (t
        // = 0 to 592).
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 16) {
            AppHost.idle(16);
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    private static void assertSelected(MainActivity main, ViewPager pager, int index) {
        // Besides the pager index, the circle at the selected index must have themeColor and the
        // other six schedulingNotSelected; each drawable must be a ColorDrawable for the cast.
        assertEquals(index, pager.getCurrentItem());
        for (int i = 0; i < 7; i++) {
            int color = ((ColorDrawable) ((ImageView) view(main, "schedulingCircle" + (i + 1))).getDrawable()).getColor();
            assertEquals(i == index ? main.getColor(R.color.themeColor) : main.getColor(R.color.schedulingNotSelected), color);
        }
    }

    private static View view(MainActivity main, String name) {
        // Views are found by resource name because the ids are built as strings such as
        // schedulingRoot5.
        return main.findViewById(main.getResources().getIdentifier(name, "id", main.getPackageName()));
    }

    private static String text(MainActivity main, String name) {
        return ((TextView) view(main, name)).getText().toString();
    }
}
