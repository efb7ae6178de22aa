/*
 * Exercises the search screen under Robolectric. Recommendations, live preview with keyword
 * highlighting, the search button and the Enter key are covered. The tests also check that a
 * repeated keyword is stored once in history, that a history tag replays the search, and that
 * clearing history needs confirmation. Strict mode returns no results for partial keywords, a key
 * containing "&" is sent whole, and an empty field lets the button close the screen. A last test
 * fills history directly and measures the tag layout to check row wrapping. drain discards
 * recorded activity starts before each action, so the next started intent belongs to that action.
 */
package com.prisatec.cainfun.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void previewSearchHistoryAndRecommendations() {
        SearchActivity search = openSearch();
        RecyclerView recommend = search.findViewById(R.id.searchRecommend);
        // Waits for the adapter to hold six recommendations and for at least one row to be laid
        // out.
        AppHost.waitFor("recommendations", () -> recommend.getAdapter().getItemCount() == 6 && recommend.getChildCount() > 0);
        // Drained first, so the intent read after the click is the one the card started.
        drain(search);
        recommend.getChildAt(0).findViewById(R.id.adapter_video_card_layout_root).performClick();
        assertEquals(VideoInfoActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // 输入时预览，首个结果的标题高亮关键字
        EditText edit = search.findViewById(R.id.searchEditText);
        TextView button = search.findViewById(R.id.searchCancelOrSearch);
        // Non-empty input switches the button label from cancel to search.
        edit.setText("旅人");
        assertEquals("搜索", button.getText().toString());
        RecyclerView preview = search.findViewById(R.id.previewVideoList);
        AppHost.waitFor("preview", () -> preview.getVisibility() == View.VISIBLE && preview.getChildCount() > 0);
        assertEquals(View.GONE, search.findViewById(R.id.searchInfo).getVisibility());
        // In "星海旅人" the keyword "旅人" spans characters 2 to 4, with 4 exclusive, so exactly one
        // span covers that range.
        assertHighlighted(preview.getChildAt(0).findViewById(R.id.previewVideoTitle), "星海旅人", 2, 4);

        // 搜索按钮：存入记录，打开结果页，清空输入框
        drain(search);
        button.performClick();
        SearchResultActivity result = AppHost.follow(search, SearchResultActivity.class);
        // Searching clears the input box, which sets the button back to "取消".
        assertEquals("", edit.getText().toString());
        assertEquals("取消", button.getText().toString());
        RecyclerView list = result.findViewById(R.id.searchResultList);
        AppHost.waitFor("results", () -> list.getChildCount() > 0);
        assertHighlighted(list.getChildAt(0).findViewById(R.id.searchVideoTitle), "星海旅人", 2, 4);

        // 回车同样搜索，同一关键字只存一次
        edit.setText("旅人");
        drain(search);
        // Enter triggers the same search as the button and opens another result page.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppHost.follow(search, SearchResultActivity.class);
        ViewGroup tags = search.findViewById(R.id.searchFlowLayout);
        AppHost.waitFor("history tags", () -> tags.getVisibility() == View.VISIBLE);
        // The keyword was searched twice but produced only one history tag.
        assertEquals(1, tags.getChildCount());
        drain(search);
        tags.getChildAt(0).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals("旅人", intent.getStringExtra("search_key"));
        // The default is true, so this assertion passes only if the intent explicitly carries
        // is_strict=false.
        assertFalse(intent.getBooleanExtra("is_strict", true));

        // 清空记录要先确认
        search.findViewById(R.id.searchClearAll).performClick();
        // Clearing happens only after the dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor("history cleared", () -> tags.getVisibility() == View.GONE);
        assertEquals(View.GONE, search.findViewById(R.id.searchListRoot).getVisibility());
    }

    @Test
    public void strictModeEmptyResultAndEmptyField() {
        SearchActivity search = openSearch();
        EditText edit = search.findViewById(R.id.searchEditText);
        RecyclerView preview = search.findViewById(R.id.previewVideoList);

        // 宽松模式逐字匹配，严格模式要完整关键字：结果页显示没有视频
        edit.setText("星 旅");
        AppHost.waitFor("loose preview", () -> preview.getVisibility() == View.VISIBLE);
        ((CheckBox) search.findViewById(R.id.searchUseStrictMode)).setChecked(true);

        drain(search);
        search.findViewById(R.id.searchCancelOrSearch).performClick();
        SearchResultActivity result = AppHost.follow(search, SearchResultActivity.class);
        AppHost.waitFor("no video", () -> result.findViewById(R.id.searchNoVideo).getVisibility() == View.VISIBLE);
        // The loading indicator is hidden once the empty result is shown.
        assertEquals(View.GONE, result.findViewById(R.id.searchLoad).getVisibility());

        // 关键字里的 & 整个送到服务器：严格模式下“旅人&星海”也没有视频
        drain(search);
        edit.setText("旅人&星海");
        search.findViewById(R.id.searchCancelOrSearch).performClick();
        SearchResultActivity amp = AppHost.follow(search, SearchResultActivity.class);
        AppHost.waitFor("no video for the whole key", () -> amp.findViewById(R.id.searchNoVideo).getVisibility() == View.VISIBLE);

        // 空输入：回车无反应，按钮为“取消”并关闭界面
        drain(search);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppHost.idle(500);
        // After an empty Enter nothing has been started.
        assertEquals(null, shadowOf(search).getNextStartedActivity());
        assertFalse(search.isFinishing());
        // With empty input the button acts as cancel and finishes the screen.
        search.findViewById(R.id.searchCancelOrSearch).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void historyTagsWrapIntoRows() throws Exception {
        AppHost.startServer();
        // The rows are inserted on a separate thread, because Room rejects main-thread queries by
        // default; get() waits for all eight inserts.
        java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> {
            for (int i = 0; i < 8; i++) {
                com.prisatec.cainfun.entity.room.SearchHistory history = new com.prisatec.cainfun.entity.room.SearchHistory();
                history.searchKey = "很长很长的搜索关键字" + i;
                AppHost.app().appDatabase.searchHistoryDao().insert(history);
            }
        }).get();
        SearchActivity search = openSearch();
        ViewGroup tags = search.findViewById(R.id.searchFlowLayout);
        AppHost.waitFor("history tags", () -> tags.getChildCount() == 8);

        // 一行只放得下两个标签时换行排列：后面的标签落到下面的行，且不超出宽度
        View first = tags.getChildAt(0);
        // Width is two and a half tag widths plus padding; for example, 100-pixel tags give 250
        // plus padding, so only two tags fit on a row.
        int width = first.getMeasuredWidth() * 5 / 2 + tags.getPaddingLeft() + tags.getPaddingRight();
        // The layout is re-measured at that exact width with unbounded height, then laid out, so
        // positions reflect the narrow width.
        tags.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tags.layout(0, 0, width, tags.getMeasuredHeight());
        View last = tags.getChildAt(7);
        assertTrue(first.getMeasuredWidth() > 0);
        // The third tag starts on or below the bottom of the first row.
        assertTrue(tags.getChildAt(2).getTop() >= first.getBottom());
        assertTrue(last.getTop() > tags.getChildAt(2).getTop());
        // The measured height is large enough to contain the last tag.
        assertTrue(tags.getMeasuredHeight() >= last.getBottom());
        for (int i = 0; i < 8; i++) {
            assertTrue(tags.getChildAt(i).getRight() <= width);
        }
    }

    private SearchActivity openSearch() {
        MainActivity main = AppHost.startToMain(null, null);
        // The version check on the main page may start an update page, so that start is drained
        // before search is opened.
        drain(main);
        main.findViewById(R.id.mainSearch).performClick();
        return AppHost.follow(main, SearchActivity.class);
    }

    /**
     * 丢弃已记下的跳转（主页的版本检查会打开更新页）
     */
    private void drain(Activity activity) {
        // The loop has no body: each call pops one recorded start until none remain.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    private void assertHighlighted(TextView title, String text, int start, int end) {
        assertEquals(text, title.getText().toString());
        Spanned spanned = (Spanned) title.getText();
        // The spans are read over the whole title and exactly one theme-colored span is expected.
        ForegroundColorSpan[] spans = spanned.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(start, spanned.getSpanStart(spans[0]));
        assertEquals(end, spanned.getSpanEnd(spans[0]));
        assertEquals(title.getContext().getColor(R.color.themeColor), spans[0].getForegroundColor());
    }
}
