package com.prisatec.cainfun.activity.user;

import static com.prisatec.cainfun.activity.user.LoginActivityTest.logIn;
import static com.prisatec.cainfun.activity.user.LoginActivityTest.text;
import static com.prisatec.cainfun.activity.user.LoginActivityTest.type;
import static com.prisatec.cainfun.activity.user.LoginActivityTest.waitForSnackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RegActivityTest {

    @Test
    public void registerWithMailedCodeThenLogIn() {
        LoginActivityTest.toMain(null, null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.loginToReg).performClick();
        RegActivity reg = AppHost.follow(login, RegActivity.class);
        type(reg, R.id.regAccount, "fresh_fan");
        type(reg, R.id.regMail, "fresh@fan.example");
        reg.findViewById(R.id.regGetVerifyCode).performClick();
        // The sent-code notice appears as a snackbar on this screen, not as a toast as it does on
        // the recovery screen.
        waitForSnackbar(reg, "验证码已发送至 fresh@fan.example，10分钟内有效");
        AppHost.idle(1000);
        // One second after sending, the button is disabled and shows a countdown such as "58S".
        assertFalse(reg.findViewById(R.id.regGetVerifyCode).isEnabled());
        assertTrue(text(reg, R.id.regGetVerifyCode).matches("5\\dS"));

        type(reg, R.id.regVerifyCode, StandInServer.lastCode("fresh@fan.example"));
        type(reg, R.id.regPassword, "fresh123");
        // Lets the text watchers settle so the register button reflects all four filled fields
        // before it is clicked.
        AppHost.idle(1000);
        reg.findViewById(R.id.regButton).performClick();
        AppHost.waitFor("registration", reg::isFinishing);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        logIn(login, "fresh_fan", "fresh123");
        // Success is checked on the application's current user object rather than on a toast.
        assertEquals("fresh_fan", AppHost.app().cainFunUser.getAccount());
    }

    @Test
    public void screenChecksFieldsBeforeSending() {
        // The screen is built directly, without passing through the login screen, because only
        // field validation is exercised here.
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        type(reg, R.id.regAccount, "fan");
        reg.findViewById(R.id.regGetVerifyCode).performClick();
        // With the email still empty, asking for a code only shows a prompt.
        waitForSnackbar(reg, "请输入邮箱");
        type(reg, R.id.regMail, "fan@fan.example");
        type(reg, R.id.regPassword, "fan12345");
        AppHost.idle(1000);
        // The verify-code field is still empty, so the register button stays disabled.
        assertFalse(reg.findViewById(R.id.regButton).isEnabled());
        snackbarGone(reg);
        // The click is made on the disabled button anyway, and the screen still answers with a
        // missing-code snackbar.
        reg.findViewById(R.id.regButton).performClick();
        waitForSnackbar(reg, "请输入验证码");

        // From here every field holds a valid value, so each check below changes one field and
        // isolates one validation message.
        type(reg, R.id.regVerifyCode, "123456");
        check(reg, R.id.regAccount, "番剧fan", "账号不能包含中文");
        check(reg, R.id.regPassword, "密码fan12345", "密码不能包含中文");
        check(reg, R.id.regMail, "fan@fan", "邮箱格式错误");
        // 漏了 @ 的长邮箱立刻被拒，不卡住界面
        type(reg, R.id.regMail, "fan_fan_at_fan_example_com");
        long start = System.currentTimeMillis();
        reg.findViewById(R.id.regButton).performClick();
        // The click must return within two seconds, which bounds how long the email check may take
        // on a long address that has no "@".
        assertTrue(System.currentTimeMillis() - start < 2000);
        type(reg, R.id.regMail, "fan@fan.example");
        // The value is exactly sixteen characters, one over the fifteen-character limit named in
        // the message.
        check(reg, R.id.regAccount, "a_sixteen_chars_", "账号长度不能大于15");
        // Five characters, one short of the six-character minimum.
        check(reg, R.id.regPassword, "fan12", "密码长度不能小于6");
        assertFalse(reg.isFinishing());
        // No toast at all means no attempt reached a successful registration.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** 把一项改错，点注册看提示，再改回 */
    private static void check(RegActivity reg, int field, String wrong, String message) {
        // The current valid value is saved first so that it can be typed back afterwards, leaving
        // the other checks unaffected.
        String right = text(reg, field);
        type(reg, field, wrong);
        snackbarGone(reg);
        reg.findViewById(R.id.regButton).performClick();
        waitForSnackbar(reg, message);
        type(reg, field, right);
    }

    /** 等上一条提示消失：还在显示时，下一条只以弱引用排队，一次垃圾回收就会丢掉它 */
    private static void snackbarGone(RegActivity reg) {
        // Looks up the Material snackbar text view by its library id; a null result means no
        // snackbar is currently attached.
        AppHost.waitFor("snackbar gone", () -> reg.findViewById(com.google.android.material.R.id.snackbar_text) == null);
    }
}
