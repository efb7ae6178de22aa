/*
 * Drives the app screen by screen under Robolectric: each activity is built and set up, given time
 * to settle, dumped as visible text and a PNG, then polled until it starts another activity, which
 * becomes the next screen.
 */
package com.prisatec.cainfun.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.activity.load.LoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 启动程序（宿主部分）：启动替身服务器，从启动页运行应用，跟随它打开的界面，
 * 打印每个界面的可见文字并把截图写到 target/screens/。
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.startServer();
        Activity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
        // At most 10 screens are shown; the loop also ends when an activity starts nothing, or
        // starts an intent with no component.
        for (int screen = 1; activity != null && screen <= 10; screen++) {
            AppHost.idle(1500);
            show(screen, activity);
            Intent next = null;
            // Each pass gives the app a short slice of time and checks for a started intent,
            // stopping when one appears, the activity finishes, or 30 s pass.
            long end = System.currentTimeMillis() + 30000;
            while (next == null && !activity.isFinishing() && System.currentTimeMillis() < end) {
                AppHost.idle(20);
                Thread.sleep(10);
                next = shadowOf(activity).getNextStartedActivity();
            }
            // One more check catches an intent started just as the activity finished, since the
            // wait can stop on isFinishing before reading it.
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        String name = screen + "-" + activity.getClass().getSimpleName();
        System.out.println("==== " + name + " ====");
        System.out.print(AppHost.visibleText(root));
        // A decor view not laid out yet has size 0, which createBitmap rejects, so 1080 x 1920 is
        // used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File folder = new File("target/screens");
        folder.mkdirs();
        File file = new File(folder, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(" + file.getPath() + ")");
    }
}
