package com.prisatec.cainfun.activity.user;

import static com.prisatec.cainfun.activity.user.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void guestSendsFeedbackAfterFixingMail() {
        MainActivity main = LoginActivityTest.toMain(null, null);
        LoginActivityTest.userPage(main).findViewById(R.id.userFeedback).performClick();
        FeedbackActivity feedback = AppHost.follow(main, FeedbackActivity.class);
        // Typing a character and clearing it again leaves confirm disabled; type waits 600 ms so
        // the button's polling sees each value.
        type(feedback, R.id.feedbackContent, "x");
        type(feedback, R.id.feedbackContent, "");
        assertFalse(feedback.findViewById(R.id.confirm).isEnabled());
        type(feedback, R.id.feedbackContent, "下载列表偶尔不刷新");
        // 选填的邮箱写错了由界面提示
        type(feedback, R.id.feedbackMail, "me@mail");
        feedback.findViewById(R.id.confirm).performClick();
        LoginActivityTest.waitForSnackbar(feedback, "邮箱格式错误");
        assertEquals(View.GONE, feedback.findViewById(R.id.loading).getVisibility());
        // 漏了 @ 的长文字立刻被拒，不卡住界面
        type(feedback, R.id.feedbackMail, "guest_mail_for_feedback_24");
        // The click must return within 2 s, so checking a long address without "@" cannot block
        // the main thread.
        long start = System.currentTimeMillis();
        feedback.findViewById(R.id.confirm).performClick();
        assertTrue(System.currentTimeMillis() - start < 2000);

        // 用户名不足三个字符的邮箱也是有效的
        type(feedback, R.id.feedbackMail, "me@mail.example");
        feedback.findViewById(R.id.confirm).performClick();
        // Sending is asynchronous, so the test waits for the screen to finish before reading the
        // toast.
        AppHost.waitFor("feedback", feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }
}
