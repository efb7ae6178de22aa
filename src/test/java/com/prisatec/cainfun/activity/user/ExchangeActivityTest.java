/*
 * Logs in as tester with a kept ActivityController and opens ExchangeActivity from the user page.
 * It spends points on three goods in turn, checking the balance label after each, then sees a
 * refusal once too few points remain. It then checks the VIP status on the user page, which the
 * controller's pause and resume refresh, and the point history.
 */
package com.prisatec.cainfun.activity.user;

import static com.prisatec.cainfun.activity.MainActivityTest.waitForToast;
import static com.prisatec.cainfun.activity.user.LoginActivityTest.text;
import static com.prisatec.cainfun.activity.user.LoginActivityTest.userPage;
import static com.prisatec.cainfun.activity.user.LoginActivityTest.waitForSnackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {

    @Test
    public void pointsBuyVipAndExperienceThenShowInHistory() {
        ActivityController<MainActivity> controller = LoginActivityTest.mainController("tester", "test123456");
        View page = userPage(controller.get());
        page.findViewById(R.id.userVipLabel).performClick();
        assertTrue(LoginActivityTest.confirm("CainFun VIP").startsWith("当前状态：未激活"));
        page.findViewById(R.id.userExchange).performClick();
        ExchangeActivity exchange = AppHost.follow(controller.get(), ExchangeActivity.class);
        // Starting balance 2600; the balance labels that follow imply these costs: good 2 is 450
        // (to 2150), good 3 is 2000 (to 150), and good 5 is 100 (to 50).
        waitForPoints(exchange, "2600");

        exchange(exchange, R.id.exchange_good_2, "兑换成功：60天会员", "2150");
        exchange(exchange, R.id.exchange_good_3, "兑换成功：永久会员", "150");
        exchange(exchange, R.id.exchange_good_5, "兑换成功：400点经验", "50");
        // 积分不够时界面自己拦下
        exchange.findViewById(R.id.exchange).performClick();
        waitForSnackbar(exchange, "积分不足");

        // Pausing and resuming the main screen refreshes the user page, so the VIP dialog now
        // reads "激活".
        controller.pause().resume();
        page.findViewById(R.id.userVipLabel).performClick();
        assertTrue(LoginActivityTest.confirm("CainFun VIP").startsWith("当前状态：激活"));

        exchange.findViewById(R.id.logs).performClick();
        View list = AppHost.follow(exchange, PointLogsActivity.class).findViewById(R.id.recyclerView);
        // The history lists the newest entry first, so the top row is the last exchange, the
        // 400-point experience.
        AppHost.waitFor("point history", () -> AppHost.visibleText(list).contains("-2000"));
        assertTrue(AppHost.visibleText(list).startsWith("兑换400点经验\n"));
    }

    /**
     * Selects a good, confirms, and waits for both the success toast and the new balance, since
     * the reply arrives asynchronously.
     */
    private static void exchange(ExchangeActivity exchange, int good, String message, String points) {
        exchange.findViewById(good).performClick();
        exchange.findViewById(R.id.exchange).performClick();
        waitForToast(message);
        waitForPoints(exchange, points);
    }

    /**
     * Polls the userPoints label until it shows exactly the given balance text.
     */
    private static void waitForPoints(ExchangeActivity exchange, String points) {
        AppHost.waitFor("points " + points, () -> points.equals(text(exchange, R.id.userPoints)));
    }
}
