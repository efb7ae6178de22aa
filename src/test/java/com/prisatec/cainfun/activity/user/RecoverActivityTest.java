package com.prisatec.cainfun.activity.user;

import static com.prisatec.cainfun.activity.MainActivityTest.waitForToast;
import static com.prisatec.cainfun.activity.user.LoginActivityTest.logIn;
import static com.prisatec.cainfun.activity.user.LoginActivityTest.text;
import static com.prisatec.cainfun.activity.user.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class RecoverActivityTest {

    @Test
    public void mailedCodeSetsNewPasswordThatLogsIn() {
        // Called with no account or password before the login screen is built; its return value is
        // not needed here.
        LoginActivityTest.toMain(null, null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.recover).performClick();
        RecoverActivity recover = AppHost.follow(login, RecoverActivity.class);
        type(recover, R.id.email, "x");
        // Typing a character and then clearing it makes the text-change handling run with an empty
        // email, so the disabled state checked next comes from a real edit.
        type(recover, R.id.email, "");
        assertFalse(recover.findViewById(R.id.getVerifyCode).isEnabled());
        type(recover, R.id.email, "tester@cainfun.example");
        recover.findViewById(R.id.getVerifyCode).performClick();
        waitForToast("验证码已发送至 tester@cainfun.example，10分钟内有效");
        AppHost.idle(1000);
        // After about one second the button label has become a countdown such as "59S"; the
        // pattern accepts "50S" to "59S".
        assertTrue(text(recover, R.id.getVerifyCode).matches("5\\dS"));

        // 漏填验证码由界面提示
        type(recover, R.id.newPassword, "renewed123");
        recover.findViewById(R.id.confirm).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        type(recover, R.id.verifyCode, StandInServer.lastCode("tester@cainfun.example"));
        recover.findViewById(R.id.confirm).performClick();
        // Polls until the recovery screen finishes, which is the point where the reset reply has
        // been handled.
        AppHost.waitFor("reset", recover::isFinishing);
        assertEquals("密码已重置，请使用新密码登录", ShadowToast.getTextOfLatestToast());
        logIn(login, "tester", "renewed123");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }
}
