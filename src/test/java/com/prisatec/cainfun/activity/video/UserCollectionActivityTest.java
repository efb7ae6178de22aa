/*
 * Tests the logged-in collection screen. The grid shows two collected videos in reverse server
 * order, and a toggle swaps the grid for a table once the animation ends. A table row opens the
 * matching detail page. A shared helper, also usable for other list screens, shows that a reload
 * after pause and resume with the server stopped empties the list and shows a network toast.
 * Guests are refused.
 */
package com.prisatec.cainfun.activity.video;

import static com.prisatec.cainfun.activity.MainActivityTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserCollectionActivityTest {

    @Test
    public void collectionsInGridAndTableOpenTheVideo() {
        MainActivity main = AppHost.startToMain("tester", "test123456");
        // Drains starts recorded by the main page so the next intent read comes from the
        // collection screen.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        main.findViewById(R.id.userCollection).performClick();
        UserCollectionActivity collection = AppHost.follow(main, UserCollectionActivity.class);
        RecyclerView grid = collection.findViewById(R.id.collectionListNormal);
        // Waits for both rows, and the loading view is expected to be hidden after that.
        AppHost.waitFor("collections", () -> grid.getChildCount() == 2);
        assertEquals(View.GONE, collection.findViewById(R.id.collectionLoad).getVisibility());
        // 服务器顺序为 2、3，倒序显示
        assertEquals("齿轮与少女", title(grid, 0, R.id.adapter_video_card_layout_text_video_title));
        assertEquals("青空物语", title(grid, 1, R.id.adapter_video_card_layout_text_video_title));

        // 切换为表格，动画结束后网格隐藏
        RecyclerView table = collection.findViewById(R.id.collectionTableList);
        collection.findViewById(R.id.collectionChangeList).performClick();
        // The grid is hidden only when the switch animation ends, so both conditions are polled
        // together.
        AppHost.waitFor("table", () -> table.getChildCount() == 2 && grid.getVisibility() == View.GONE);
        assertEquals("齿轮与少女", title(table, 0, R.id.searchVideoTitle));
        // With the reversed order 3 then 2, row 1 is video 2, which the intent's video_id
        // confirms.
        table.getChildAt(1).findViewById(R.id.searchRoot).performClick();
        Intent intent = shadowOf(collection).getNextStartedActivity();
        assertEquals(VideoInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("video_id", 0));

        collection.findViewById(R.id.collectionChangeList).performClick();
        // Toggling again hides the table and shows the grid.
        AppHost.waitFor("grid again", () -> table.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void failedReloadLeavesNoStaleRows() {
        // Runs the shared reload check against this screen's grid.
        reloadFailsWithNoStaleRows(UserCollectionActivity.class, R.id.collectionListNormal);
    }

    /**
     * 登录后打开 type，等 listId 显示两行；回到此页时重新加载，加载失败：清空的列表不留旧行
     */
    public static void reloadFailsWithNoStaleRows(Class<? extends Activity> type, int listId) {
        AppHost.startToMain("tester", "test123456");
        // The controller is kept so the activity can later be paused and resumed, which is what
        // triggers the reload.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
        RecyclerView list = controller.get().findViewById(listId);
        AppHost.waitFor("rows", () -> list.getChildCount() == 2);
        StandInServer.stop();
        // With the server stopped, the reload on resume fails.
        controller.pause().resume();
        waitForToast("网络异常，请稍后再试");
        // A short idle gives the cleared adapter time to remove its rows before counting.
        AppHost.idle(100);
        assertEquals(0, list.getChildCount());
        // The server is restarted for later tests; this is not in a finally block, so a failed
        // assertion above leaves it stopped.
        AppHost.startServer();
    }

    @Test
    public void guestIsRefused() {
        AppHost.startToMain(null, null);
        // Opening the collection screen as a guest shows a refusal toast and finishes the screen.
        UserCollectionActivity collection = Robolectric.buildActivity(UserCollectionActivity.class).setup().get();
        assertEquals("非法请求", ShadowToast.getTextOfLatestToast());
        assertTrue(collection.isFinishing());
    }

    /**
     * Reads the text of view id in the row at index; rows must already be laid out.
     */
    private String title(RecyclerView list, int index, int id) {
        return ((TextView) list.getChildAt(index).findViewById(id)).getText().toString();
    }
}
