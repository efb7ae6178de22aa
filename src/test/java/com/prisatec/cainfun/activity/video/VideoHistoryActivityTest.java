/*
 * Robolectric tests for the watch-history screen of a logged-in user. The first test opens history
 * from the main screen's icon and checks the server rows in the grid. It then checks that a card
 * click passes a video id, and that the list toggle brings up the table view. Cancelling the
 * clear-all dialog must keep both rows, while confirming must empty the list once the reload ends.
 * The second test hands this activity class and its grid id to a helper shared with the collection
 * tests.
 */
package com.prisatec.cainfun.activity.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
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
public class VideoHistoryActivityTest {

    @Test
    public void serverHistoryListsOpensAndClears() {
        MainActivity main = AppHost.startToMain("tester", "test123456");
        // Empties the queue of activities already started by the main screen, so the next one
        // taken from it is the screen opened by the icon click below.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        main.findViewById(R.id.mainHistoryIcon).performClick();
        VideoHistoryActivity history = AppHost.follow(main, VideoHistoryActivity.class);
        RecyclerView grid = history.findViewById(R.id.historyListNormal);
        // Rows arrive asynchronously from the server, so the test waits for exactly two cards
        // before reading them; the loading view must be gone by then.
        AppHost.waitFor("history", () -> grid.getChildCount() == 2);
        assertEquals(View.GONE, history.findViewById(R.id.historyLoad).getVisibility());
        assertEquals("星海旅人", ((TextView) grid.getChildAt(0).findViewById(R.id.adapter_video_card_layout_text_video_title)).getText().toString());
        grid.getChildAt(1).findViewById(R.id.adapter_video_card_layout_root).performClick();
        Intent intent = shadowOf(history).getNextStartedActivity();
        // The second card belongs to video 4; the default 0 would mean the extra was never put on
        // the intent.
        assertEquals(4, intent.getIntExtra("video_id", 0));

        RecyclerView table = history.findViewById(R.id.historyListTable);
        history.findViewById(R.id.historyChangeList).performClick();
        // Both conditions are awaited because the toggle shows the table list and hides the grid,
        // and the table is filled asynchronously.
        AppHost.waitFor("table", () -> table.getChildCount() == 2 && grid.getVisibility() == View.GONE);

        // 取消不删除，确认后服务器清空并重新加载
        history.findViewById(R.id.historyDeleteAll).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Half a second of idle time gives any work the cancel might have queued a chance to run;
        // the adapter must still hold both rows.
        AppHost.idle(500);
        assertEquals(2, table.getAdapter().getItemCount());
        history.findViewById(R.id.historyDeleteAll).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both an empty table and a hidden loading view, so the check runs after the
        // clear and its reload have finished.
        AppHost.waitFor("cleared", () -> table.getChildCount() == 0 && history.findViewById(R.id.historyLoad).getVisibility() == View.GONE);
        assertEquals(0, table.getAdapter().getItemCount());
    }

    @Test
    public void failedReloadLeavesNoStaleRows() {
        UserCollectionActivityTest.reloadFailsWithNoStaleRows(VideoHistoryActivity.class, R.id.historyListNormal);
    }
}
