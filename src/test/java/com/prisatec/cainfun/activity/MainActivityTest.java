/*
 * Drives the main screen end to end against StandInServer: the bottom tabs and the status bar text
 * color, the login avatar, the announcement popup, the daily clock-in and the version check.
 * serveWith rewrites a copy of the server's data file and points the server at it through the
 * standin.data property; plainData clears this again after each test. startedFrom, waitForToast
 * and settle wait through AppHost.waitFor, so the main looper keeps running while network calls
 * finish on real threads. Login and logout go through the dialogs driven by LoginActivityTest.
 */
package com.prisatec.cainfun.activity;

import static com.prisatec.cainfun.activity.user.LoginActivityTest.confirm;
import static com.prisatec.cainfun.activity.user.LoginActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.activity.user.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs after every test, so a data file changed by serveWith never reaches the next test;
     * reset reloads the server's default data.
     */
    @After
    public void plainData() {
        System.clearProperty("standin.data");
        StandInServer.reset();
    }

    @Test
    public void tabsSwitchPagesAndAvatarFollowsLogin() {
        MainActivity main = AppHost.startToMain(null, null);
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        View avatar = main.findViewById(R.id.customUserAvatar);
        assertEquals(View.GONE, avatar.getVisibility());
        // tabs, names and icons line up by index; the pic tab's ids use "pic" but its drawables
        // use "picture".
        int[] tabs = {R.id.indexMain, R.id.indexClassify, R.id.indexPic, R.id.indexScheduling, R.id.indexUser};
        String[] names = {"index", "classify", "pic", "scheduling", "user"};
        String[] icons = {"index", "classify", "picture", "scheduling", "user"};
        // Going from the last tab to the first means every click moves to a new page, starting
        // away from the page shown at launch.
        for (int page = 4; page >= 0; page--) {
            main.findViewById(tabs[page]).performClick();
            AppHost.idle(500);
            assertEquals(page, pager.getCurrentItem());
            // 分类页状态栏深色字；首页轮播全露出时浅色字
            int light = main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            assertTrue(page > 1 || (page == 1) == (light != 0));
            // Only the current tab shows the theme color and the active icon; the active icon's id
            // is built as icon_a_main_<name>_active.
            for (int i = 0; i < 5; i++) {
                TextView text = main.findViewById(id(main, names[i] + "Text"));
                assertEquals(i == page, text.getCurrentTextColor() == main.getColor(R.color.themeColor));
                ImageView icon = main.findViewById(id(main, names[i] + "Img"));
                int active = main.getResources().getIdentifier("icon_a_main_" + icons[i] + "_active", "drawable", main.getPackageName());
                assertEquals(i == page, shadowOf(icon.getDrawable()).getCreatedFromResId() == active);
            }
        }

        // 登录后底栏换成头像，退出登录后换回图标
        main.findViewById(R.id.userLoginOrEdit).performClick();
        LoginActivity login = AppHost.follow(main, LoginActivity.class);
        // Logs in as the test account through the login screen helper; the avatar replaces the
        // user tab icon without rebuilding the main screen.
        logIn(login, "tester", "test123456");
        assertEquals(View.VISIBLE, avatar.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.userImg).getVisibility());
        logOut(main);
        assertEquals(View.GONE, avatar.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.userImg).getVisibility());
    }

    @Test
    public void announcementShowsAndClosesByButtonOrOutsideTap() throws Exception {
        MainActivity main = AppHost.startToMain(null, null);
        View root = main.findViewById(R.id.announcementRoot);
        AppHost.waitFor("announcement", () -> root.getVisibility() == View.VISIBLE);
        assertEquals("欢迎来到彩番！新番每周更新，签到可领取积分兑换会员。",
                ((TextView) main.findViewById(R.id.announcementText)).getText().toString());
        ImageView image = main.findViewById(R.id.announcementImage);
        // Waits until the image is a bitmap loaded from the server, not the placeholder resource.
        AppHost.waitFor("announcement image", () -> image.getDrawable() instanceof BitmapDrawable
                && shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.cain_nopicture_placeholder);
        // A tap on the content area must not close the popup: after one second of idling it is
        // still visible.
        main.findViewById(R.id.announcementContentRoot).performClick();
        AppHost.idle(1000);
        assertEquals(View.VISIBLE, root.getVisibility());
        main.findViewById(R.id.closeAnnouncement).performClick();
        AppHost.waitFor("closed by button", () -> root.getVisibility() == View.GONE);

        // A newly built main screen shows the announcement again, so closing it once is not
        // remembered.
        View again = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.announcementRoot);
        AppHost.waitFor("announcement again", () -> again.getVisibility() == View.VISIBLE);
        // A tap on the root itself, outside the content, closes the popup.
        again.performClick();
        AppHost.waitFor("closed by outside tap", () -> again.getVisibility() == View.GONE);

        // With is_show set to 0 the popup stays hidden; settle gives the request three real
        // seconds before the check.
        serveWith(data -> data.getJSONObject("announcement").put("is_show", 0));
        View hidden = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.announcementRoot);
        settle(3000);
        assertEquals(View.GONE, hidden.getVisibility());
        // An empty announcement object also leaves the popup hidden.
        serveWith(data -> data.put("announcement", new JSONObject()));
        View none = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.announcementRoot);
        settle(3000);
        assertEquals(View.GONE, none.getVisibility());
    }

    @Test
    public void clockInOnceADayAndRefusedToGuest() {
        // Starting with saved login data makes the load screen log in, and the clock-in dialog
        // then appears by itself.
        MainActivity main = AppHost.startToMain("tester", "test123456");
        AppHost.waitFor("clock-in dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.clockInNow) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The clock-in button opens a second dialog while the first is still open, so the second
        // can be tried after the first succeeds.
        main.findViewById(R.id.userClockIn).performClick();
        AppHost.waitFor("second dialog", () -> ShadowDialog.getLatestDialog() != dialog);
        Dialog second = ShadowDialog.getLatestDialog();
        // The first clock-in succeeds, shows its toast and closes its dialog.
        dialog.findViewById(R.id.clockInNow).performClick();
        waitForToast("签到成功");
        assertFalse(dialog.isShowing());
        // 服务器拒绝的签到不报成功，对话框留着
        second.findViewById(R.id.clockInNow).performClick();
        settle(1500);
        assertEquals("你今天已经签到过了", ShadowToast.getTextOfLatestToast());
        assertTrue(second.isShowing());
        second.dismiss();

        // Clicking clock-in after a successful one brings the server's "already clocked in today"
        // reply as a toast.
        main.findViewById(R.id.userClockIn).performClick();
        waitForToast("你今天已经签到过了");
        settle(1500);
        logOut(main);
        assertFalse(AppHost.app().isLogin);
        main.findViewById(R.id.userClockIn).performClick();
        // showedToast searches every toast shown, so other toasts shown before the guest refusal
        // do not hide it.
        AppHost.waitFor("guest refused", () -> ShadowToast.showedToast("请先完成登录"));
    }

    @Test
    public void versionCheckOpensUpdateOrReportsNewest() throws Exception {
        MainActivity main = AppHost.startToMain(null, null);
        // Reaching the main screen opens the update screen by itself with the server's
        // version_code of 36.
        assertEquals(36, JSON.parseObject(startedFrom(UpdateActivity.class).getStringExtra("json")).getIntValue("version_code"));
        main.findViewById(R.id.userCheckUpdate).performClick();
        assertTrue(startedFrom(UpdateActivity.class).getStringExtra("json").contains("1.21.0"));

        // With version_code lowered to 35, the check is expected to report that the app is up to
        // date.
        serveWith(data -> data.getJSONObject("update").put("version_code", 35));
        main.findViewById(R.id.userCheckUpdate).performClick();
        waitForToast("当前版本已经是最新版本");
        // update_status 0 gives the "update not enabled on the server" toast instead of a version
        // comparison.
        serveWith(data -> data.getJSONObject("update").put("update_status", 0));
        main.findViewById(R.id.userCheckUpdate).performClick();
        waitForToast("服务器未启动更新程序");
        assertFalse(main.isFinishing());

        // With the server stopped the check must fail with a toast and not close the screen;
        // finally starts the server again even if the wait times out.
        StandInServer.stop();
        try {
            main.findViewById(R.id.userCheckUpdate).performClick();
            waitForToast("检查更新失败");
        } finally {
            AppHost.startServer();
        }
    }

    private static int id(MainActivity main, String name) {
        return main.getResources().getIdentifier(name, "id", main.getPackageName());
    }

    private static void logOut(MainActivity main) {
        main.findViewById(R.id.userExitLogin).performClick();
        confirm("退出登录");
    }

    /**
     * 替身服务器改用改过的一份数据（服务端设置 standin.data）
     */
    public static void serveWith(Consumer<JSONObject> change) throws Exception {
        // OrderedField keeps the keys in file order when the data is written back out.
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8), Feature.OrderedField);
        change.accept(data);
        // Each call writes a new temp file, deleted when the JVM exits.
        Path file = Files.createTempFile("data-", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, data.toJSONString().getBytes(StandardCharsets.UTF_8));
        // The property is set before reset, so the server reloads from the changed file.
        System.setProperty("standin.data", file.toString());
        StandInServer.reset();
    }

    /**
     * 等待启动 type 的意图，跳过其间别的界面（如自动弹出的更新页）
     */
    public static Intent startedFrom(Class<?> type) {
        Intent[] found = new Intent[1];
        // Every poll takes one started intent off the queue; intents for other screens are
        // dropped, and found[0] is set only once a matching intent appears.
        AppHost.waitFor(type.getSimpleName(), () -> {
            Intent next = shadowOf(AppHost.app()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static void waitForToast(String text) {
        AppHost.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * 让后台请求跑一段真实时间
     */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Passing time through waitFor keeps stepping the main looper, so replies that arrive
        // during the wait are handled.
        AppHost.waitFor("settle", () -> System.currentTimeMillis() > end);
    }
}
