/*
 * Tests login, auto-login on the next start and logout, and holds helpers the other user-screen
 * tests import. The helpers start up to the main screen (with or without keeping its controller),
 * find the UserFragment view, type with a pause, confirm the latest AlertDialog, log in, read text
 * views and search a view tree for a snackbar text. The helpers that wait work through
 * AppHost.idle or AppHost.waitFor, which advance Robolectric's main looper from the test thread.
 */
package com.prisatec.cainfun.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.activity.MainActivity;
import com.prisatec.cainfun.activity.load.LoadActivity;
import com.prisatec.cainfun.fragment.main.UserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 登录、自动登录、退出登录；其余用户界面的测试也用这里的小工具
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void loginIsKeptForNextStartAndLogoutReturnsToGuest() {
        MainActivity main = toMain(null, null);
        View page = userPage(main);
        assertEquals("立即登录", text(page, R.id.userLoginOrEdit));
        page.findViewById(R.id.userLoginOrEdit).performClick();
        LoginActivity login = AppHost.follow(main, LoginActivity.class);
        // 密码为空时按钮不可用；游客账号被静默拒绝
        type(login, R.id.loginAccount, "tester");
        assertFalse(login.findViewById(R.id.loginButton).isEnabled());
        // The loading view staying GONE after the click is how the test sees the guest account
        // being refused.
        type(login, R.id.loginAccount, "User");
        type(login, R.id.loginPassword, "0");
        login.findViewById(R.id.loginButton).performClick();
        assertEquals(View.GONE, login.findViewById(R.id.loginLoad).getVisibility());

        logIn(login, "tester", "test123456");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        CainApplication app = AppHost.app();
        // Tester comes back as user 1001; the account and password are saved together, and the
        // custom avatar is shown.
        assertEquals(1001, app.cainFunUser.getId());
        assertEquals("tester/test123456", app.sharedPreferences.getString("account", "") + "/" + app.sharedPreferences.getString("password", ""));
        assertEquals(View.VISIBLE, main.findViewById(R.id.customUserAvatar).getVisibility());

        // 下次启动自动登录
        app.isLogin = false;
        // isLogin is cleared first, so the true value seen after a fresh LoadActivity can only
        // come from the saved preferences.
        MainActivity next = AppHost.follow(Robolectric.buildActivity(LoadActivity.class).setup().get(), MainActivity.class);
        assertTrue(app.isLogin);
        page = userPage(next);
        assertEquals("测试番友", text(page, R.id.userName));

        // The logout dialog names the account. Afterwards the user id is 10, the saved isLogin and
        // password are written as false and "", and the user page shows guest labels.
        page.findViewById(R.id.userExitLogin).performClick();
        assertEquals("是否退出账号 tester 的登录", confirm("退出登录"));
        assertEquals(10, app.cainFunUser.getId());
        assertFalse(app.sharedPreferences.getBoolean("isLogin", true));
        assertEquals("", app.sharedPreferences.getString("password", "x"));
        waitForSnackbar(next, "退出成功");
        assertEquals("游客 立即登录", text(page, R.id.userName) + " " + text(page, R.id.userLoginOrEdit));
        assertEquals(View.GONE, next.findViewById(R.id.customUserAvatar).getVisibility());
    }

    @Test
    public void wrongPasswordKeepsGuestAndScreen() {
        toMain(null, null);
        // LoginActivity is built directly because toMain only prepares the session and does not
        // open it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.loginAccount, "tester");
        type(login, R.id.loginPassword, "wrong-pass");
        login.findViewById(R.id.loginButton).performClick();
        // Once loginLoad hides, the reply has arrived and been handled.
        AppHost.waitFor("answer", () -> login.findViewById(R.id.loginLoad).getVisibility() == View.GONE);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login keeps the screen open, keeps the app a guest and re-enables the account
        // field.
        assertFalse(login.isFinishing() || AppHost.app().isLogin);
        assertTrue(login.findViewById(R.id.loginAccount).isEnabled());
    }

    /** 从启动页到主页；忽略替身服务器提供的新版本，免得更新页插进来 */
    public static MainActivity toMain(String account, String password) {
        // commit writes the preference synchronously, so the value is in place before startToMain
        // reads it.
        AppHost.app().editor.putInt("IgnoreVersion", 36).commit();
        return AppHost.startToMain(account, password);
    }

    /** 同 toMain，但留下主页的控制器，以便回到主页时让它 onResume */
    public static ActivityController<MainActivity> mainController(String account, String password) {
        AppHost.app().editor.putInt("IgnoreVersion", 36).commit();
        // These steps are repeated here instead of calling startToMain because the intent
        // LoadActivity starts is needed to build MainActivity under a controller.
        AppHost.startServer();
        // A null account starts as a guest; the saved login is written only when an account is
        // given.
        if (account != null) {
            AppHost.app().editor.putBoolean("isLogin", true).putString("account", account).putString("password", password).commit();
        }
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        // A one-element array lets the lambda store the intent, since a local captured by a lambda
        // must be effectively final.
        final Intent[] next = new Intent[1];
        AppHost.waitFor("MainActivity", () -> (next[0] = shadowOf(load).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup();
    }

    /**
     * Throws AssertionError when no UserFragment is attached, so callers fail with a clear message
     * instead of a NullPointerException.
     */
    public static View userPage(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no user page");
    }

    /**
     * Success shows as the screen finishing; with refused credentials the screen stays open and
     * the wait never sees it finish.
     */
    public static void logIn(LoginActivity login, String account, String password) {
        type(login, R.id.loginAccount, account);
        type(login, R.id.loginPassword, password);
        login.findViewById(R.id.loginButton).performClick();
        AppHost.waitFor("login", login::isFinishing);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        // Searches from the decor view, so views outside the content layout are found too.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** 输入后等过按钮的轮询 */
    public static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
        AppHost.idle(600);
    }

    /** 核对最新对话框的标题，按确定，返回它的内容 */
    public static String confirm(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        // A dialog without a message gives an empty string instead of null.
        String message = shadowOf(dialog).getMessage() == null ? "" : shadowOf(dialog).getMessage().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The 300 ms idle lets the work behind the positive button run before the caller checks
        // its effects.
        AppHost.idle(300);
        return message;
    }

    public static void waitForSnackbar(Activity activity, String message) {
        View root = activity.getWindow().getDecorView();
        // Searches from the decor view because the snackbar is added into the window's view tree,
        // not as a separate window.
        AppHost.waitFor("snackbar " + message, () -> snackbarHas(root, message));
    }

    /**
     * Depth-first search that matches Material's snackbar_text id, compares its text exactly and
     * returns at the first match. Views that are not ViewGroups end the loop at once.
     */
    private static boolean snackbarHas(View view, String message) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            return message.equals(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (snackbarHas(((ViewGroup) view).getChildAt(i), message)) {
                return true;
            }
        }
        return false;
    }
}
