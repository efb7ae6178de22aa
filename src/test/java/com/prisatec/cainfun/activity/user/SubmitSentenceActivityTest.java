/*
 * Checks sentence submission for a logged-in user. It opens the submit screen from the user page,
 * confirms that an empty sentence is refused, and submits one. It then reopens the screen and
 * moves to the full sentence list, where the first row must be the new sentence. Tapping that row
 * opens a dialog whose message shows the author line and a timestamp.
 */
package com.prisatec.cainfun.activity.user;

import static com.prisatec.cainfun.activity.user.LoginActivityTest.type;
import static com.prisatec.cainfun.activity.user.LoginActivityTest.userPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubmitSentenceActivityTest {

    @Test
    public void submittedSentenceIsListedWithItsDialog() {
        String words = "把今天过好，就是对明天最好的准备。";
        MainActivity main = LoginActivityTest.toMain("tester", "test123456");
        View page = userPage(main);
        page.findViewById(R.id.userSentence).performClick();
        SubmitSentenceActivity submit = AppHost.follow(main, SubmitSentenceActivity.class);
        // 句子为空时按钮不可用，强行点也只提示
        type(submit, R.id.sentence, "x");
        type(submit, R.id.sentence, "");
        assertFalse(submit.findViewById(R.id.submit).isEnabled());
        // The disabled button is clicked directly, and a toast asking for a sentence is expected
        // in response.
        submit.findViewById(R.id.submit).performClick();
        assertEquals("请输入句子", ShadowToast.getTextOfLatestToast());

        type(submit, R.id.sentence, words);
        submit.findViewById(R.id.submit).performClick();
        // The screen finishes once the submit reply is handled; the success toast is checked only
        // after that.
        AppHost.waitFor("submit", submit::isFinishing);
        assertEquals("提交成功，感谢分享", ShadowToast.getTextOfLatestToast());

        // The same user page is reused to open a second submit screen, since the first one has
        // finished.
        page.findViewById(R.id.userSentence).performClick();
        SubmitSentenceActivity again = AppHost.follow(main, SubmitSentenceActivity.class);
        again.findViewById(R.id.all_sentence).performClick();
        RecyclerView rows = AppHost.follow(again, SentenceListActivity.class).findViewById(R.id.sentenceList);
        // The list fills asynchronously, so the test waits for at least one row before reading it.
        AppHost.waitFor("sentences", () -> rows.getChildCount() > 0);
        TextView first = rows.getChildAt(0).findViewById(R.id.sentence);
        assertEquals(words, first.getText().toString());
        first.performClick();
        // 作者留空时用用户名
        String message = LoginActivityTest.confirm(words);
        // The message has two lines, for example "来自：测试番友" followed by "添加时间：" and a timestamp
        // such as 2024-01-31 08:05:09; the message itself is passed as the failure text.
        assertTrue(message, message.matches("来自：测试番友\n添加时间：\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }
}
