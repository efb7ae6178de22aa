/*
 * Helpers that drive the app under Robolectric against StandInServer. startServer clears the
 * server's flags and restores its data, and network switches the API address between a closed
 * local port and the saved address. waitFor, idle and follow step the main looper while background
 * threads do real network work; follow turns the next intent started from a screen into a built
 * activity. startToMain combines these to go from the load screen to the main screen, and
 * visibleText gathers the text a view tree shows.
 */
package com.prisatec.cainfun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisatec.cainfun.activity.MainActivity;
import com.prisatec.cainfun.activity.load.LoadActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stub.server.StandInServer;

/**
 * 测试宿主：替身服务器、主线程推进、跟随界面跳转
 */
public final class AppHost {

    /**
     * Polled by waitFor after each step of the main looper; returning true ends the wait.
     */
    public interface Condition {
        boolean done();
    }

    private AppHost() {
    }

    /**
     * 启动替身服务器并恢复其初始数据
     */
    public static void startServer() {
        // The three flags are cleared before reset, so maintenance mode, an empty server list or
        // an empty reply set by an earlier test cannot carry into the next one.
        StandInServer.start();
        StandInServer.setMaintenance(false);
        StandInServer.setEmptyServerList(false);
        StandInServer.setEmptyReply(null);
        StandInServer.reset();
    }

    /**
     * 断网（接口地址改指无人监听的端口）或恢复为启动页存下的地址
     */
    public static void network(boolean up) {
        // When up is true the address is whatever is stored under LAST_API_IP, or an empty string
        // if nothing was stored.
        ServerInfo.API_SERVER_URL = up ? app().sharedPreferences.getString("LAST_API_IP", "") : "http://127.0.0.1:9";
        ServerInfo.reloadApi();
    }

    public static CainApplication app() {
        return (CainApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * 推进主线程（后台网络线程同时运行），直到条件成立
     */
    public static void waitFor(String what, Condition condition) {
        // The deadline is 30 seconds of wall time. Each pass moves the main looper 20 ms of
        // virtual time and then sleeps 10 ms of real time, so background threads get time to post
        // their results.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.done()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle(20);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is set again before failing, so the caller can still see the
                // interrupt.
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /**
     * 主线程时钟前进若干毫秒
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * 等待 from 启动下一个界面并把它建起来
     */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        final Intent[] next = new Intent[1];
        waitFor(type.getSimpleName() + " from " + from.getClass().getSimpleName(), new Condition() {
            @Override
            public boolean done() {
                // getNextStartedActivity removes the intent it returns, so it is kept in next[0]
                // as soon as one appears.
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        // Only the first started intent is checked; if another screen starts first this fails
        // instead of skipping it, unlike startedFrom in MainActivityTest.
        if (!type.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName() + ", not " + type.getName());
        }
        // setup drives the new activity through create, start and resume, so its views exist when
        // it is returned.
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /**
     * 从启动页走到主页；account 非空时先保存登录信息，由启动页自动登录
     */
    public static MainActivity startToMain(String account, String password) {
        startServer();
        if (account != null) {
            // commit writes at once, so the load screen built on the next line already sees the
            // saved login.
            app().editor.putBoolean("isLogin", true).putString("account", account).putString("password", password).commit();
        }
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        return follow(load, MainActivity.class);
    }

    /**
     * 界面上可见的文字
     */
    public static String visibleText(View view) {
        StringBuilder builder = new StringBuilder();
        collect(view, builder);
        return builder.toString();
    }

    private static void collect(View view, StringBuilder builder) {
        // A view that is invisible or gone is skipped with all its children, so hidden subtrees
        // add no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                // Text is gathered depth first in child order, and each non-empty text ends with a
                // newline.
                builder.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), builder);
            }
        }
    }

}
