/*
 * Exercises the picture tab: a first batch of 64 pictures, a pull-to-refresh that keeps the count
 * at 64, and another 64 appended on reaching the end. It then opens the first picture in
 * BigPictureActivity and saves it. The saved file's location is read from the success toast, and
 * its folder, name and first two bytes are checked. pullDown feeds raw touch events, then ends the
 * refresh circle's animation by hand because the refresh waits for it.
 */
package com.prisatec.cainfun.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.activity.BigPictureActivity;
import com.prisatec.cainfun.activity.BigPictureActivityTest;
import com.prisatec.cainfun.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class PicFragmentTest {

    @Test
    public void picturesRefreshPageOnAndSaveFromBigPicture() throws Exception {
        MainActivity main = AppHost.startToMain(null, null);
        main.findViewById(R.id.indexPic).performClick();
        RecyclerView grid = main.findViewById(R.id.picRecycler);
        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh);
        AppHost.waitFor("pictures", () -> grid.getAdapter().getItemCount() == 64 && !refresh.isRefreshing());
        AppHost.idle(100);

        // 下拉刷新换一批，仍是 64 张
        pullDown(refresh);
        // pullDown returns with the refresh already started, before the new batch arrives.
        assertTrue(refresh.isRefreshing());
        AppHost.waitFor("refreshed", () -> !refresh.isRefreshing());
        assertEquals(64, grid.getAdapter().getItemCount());

        // Position 63 is the last picture of the first batch; reaching it must append a second
        // batch, giving 128.
        grid.smoothScrollToPosition(63);
        AppHost.waitFor("next batch", () -> grid.getAdapter().getItemCount() == 128);

        grid.scrollToPosition(0);
        AppHost.idle(200);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        BigPictureActivity big = AppHost.follow(main, BigPictureActivity.class);
        assertTrue(big.getIntent().getStringExtra("pic_url").matches("http://media\\.cainfun\\.example/pic/\\d+\\.jpg"));
        AppHost.waitFor("picture", () -> big.findViewById(R.id.loading).getVisibility() == View.GONE);

        BigPictureActivityTest.storageAsOnDevice();
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        big.findViewById(R.id.save).performClick();
        AppHost.waitFor("saved", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至 "));
        // The path is whatever follows the toast prefix. It must sit in a fixed folder under
        // external storage, with a name made of IMG_, eight digits, an underscore, six digits and
        // .jpg.
        File file = new File(ShadowToast.getTextOfLatestToast().substring("图片已保存至 ".length()));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "CainFun/保存图片"), file.getParentFile());
        assertTrue(file.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        try (InputStream in = new FileInputStream(file)) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the file must hold JPEG data.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    /**
     * 手指从列表顶部向下拖
     */
    private static void pullDown(SwipeRefreshLayout refresh) throws Exception {
        // All events share one down time: the finger goes down at y 10, moves in 20 steps of 30 px
        // to y 600 and lifts there.
        long down = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, x, 600, 0));
        // 圆圈回弹动画结束时才通知刷新；Robolectric 不绘制，动画结束由这里补上
        AppHost.idle(300);
        // onAnimationEnd is protected in View, hence reflection; it is called on every child that
        // is not a RecyclerView, which leaves the refresh circle.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (!(refresh.getChildAt(i) instanceof RecyclerView)) {
                end.invoke(refresh.getChildAt(i));
            }
        }
    }
}
