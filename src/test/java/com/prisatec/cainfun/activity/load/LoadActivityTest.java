/*
 * Follows LoadActivity's start-up against StandInServer. With saved credentials and a working
 * server it reaches MainActivity, with the session and app state filled in. When the server fails
 * it ends on LoadErrorActivity, and the reason text there names the kind of failure. The
 * StandInServer switches (setEmptyReply, setMaintenance, setEmptyServerList, stop) change what the
 * server answers, and the tests set them back after use. reasonOfLoadError builds a fresh
 * LoadActivity, follows it to the error screen, checks that the load screen closed, and returns
 * the reason.
 */
package com.prisatec.cainfun.activity.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.activity.MainActivity;
import com.prisatec.cainfun.util.network.RequestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

    @Test
    public void startWithSavedLoginReachesMain() {
        // startToMain with an account saves the login and runs LoadActivity through to the main
        // screen. The checks after it cover the token, the stored API address, the attach config,
        // online mode and the logged-in user.
        AppHost.startToMain("tester", "test123456");
        CainApplication app = AppHost.app();
        assertFalse(RequestUtil.token.isEmpty());
        assertEquals("http://api.cainfun.example", app.sharedPreferences.getString("LAST_API_IP", ""));
        assertNotNull(app.attachJSON.getJSONObject("tx_config"));
        assertFalse(app.isOffline);
        assertTrue(app.isLogin);
        assertEquals("tester", app.cainFunUser.getAccount());
        // The user's IP address is filled in later than the rest, so the test polls for it instead
        // of asserting it right away.
        AppHost.waitFor("IP address", () -> app.userIpAddress != null);
    }

    @Test
    public void loadScreenClosesOnceMainOpens() {
        // The server is started explicitly because this test builds LoadActivity itself instead of
        // going through startToMain.
        AppHost.startServer();
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        AppHost.follow(load, MainActivity.class);
        assertTrue(load.isFinishing());
    }

    @Test
    public void emptyRepliesEndTheCall() {
        AppHost.startServer();
        // An empty body for the server list counts as a failed attempt. Once the retries run out,
        // the reason is the same "超出重试次数" shown for an unreachable server.
        StandInServer.setEmptyReply("/server_list.json");
        assertEquals("原因：超出重试次数，请检查网络设置", reasonOfLoadError());

        // An empty login reply does not stop start-up: MainActivity still opens, but the saved
        // login is not applied and the app stays a guest.
        StandInServer.setEmptyReply("/cainfun-api/login");
        AppHost.app().editor.putBoolean("isLogin", true).putString("account", "tester").putString("password", "test123456").commit();
        AppHost.follow(Robolectric.buildActivity(LoadActivity.class).setup().get(), MainActivity.class);
        assertFalse(AppHost.app().isLogin);
        // Passing null turns empty replies off again.
        StandInServer.setEmptyReply(null);
    }

    @Test
    public void failedAutoLoginClearsSavedLogin() {
        // The getter defaults true and "x" differ from the expected values, so removing the keys
        // would fail these checks. The code must write false and an empty string.
        AppHost.startToMain("tester", "wrong-password");
        CainApplication app = AppHost.app();
        assertFalse(app.isLogin);
        assertFalse(app.sharedPreferences.getBoolean("isLogin", true));
        assertEquals("", app.sharedPreferences.getString("password", "x"));
    }

    @Test
    public void maintenanceAndEmptyServerListEndInLoadError() {
        AppHost.startServer();
        StandInServer.setMaintenance(true);
        assertEquals("原因：服务器维护中", reasonOfLoadError());

        StandInServer.setMaintenance(false);
        StandInServer.setEmptyServerList(true);
        assertEquals("原因：暂无可用服务器", reasonOfLoadError());
        StandInServer.setEmptyServerList(false);
    }

    @Test
    public void unreachableServerListEndsAfterRetries() {
        // The finally block restarts the server so later tests have one even if the assertion
        // fails.
        StandInServer.stop();
        try {
            assertEquals("原因：超出重试次数，请检查网络设置", reasonOfLoadError());
        } finally {
            AppHost.startServer();
        }
    }

    private String reasonOfLoadError() {
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        LoadErrorActivity error = AppHost.follow(load, LoadErrorActivity.class);
        assertTrue(load.isFinishing());
        return ((TextView) error.findViewById(R.id.reasonText)).getText().toString();
    }

    @Test
    public void loadErrorButtonsOpenDownloadsOrPublishPage() {
        // LoadErrorActivity is started directly with a "reason" extra. Its version text contains
        // the installed 1.20.0. publishPage opens an ACTION_VIEW intent, and downloadPage opens
        // VideoDownloadCompleteActivity and closes the error screen.
        android.content.Intent intent = new android.content.Intent(AppHost.app(), LoadErrorActivity.class).putExtra("reason", "测试");
        LoadErrorActivity error = Robolectric.buildActivity(LoadErrorActivity.class, intent).setup().get();
        assertTrue(((TextView) error.findViewById(R.id.versionText)).getText().toString().contains("1.20.0"));
        error.findViewById(R.id.publishPage).performClick();
        android.content.Intent page = org.robolectric.Shadows.shadowOf(error).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, page.getAction());
        error.findViewById(R.id.downloadPage).performClick();
        assertEquals(com.prisatec.cainfun.activity.video.download.VideoDownloadCompleteActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(error).getNextStartedActivity().getComponent().getClassName());
        assertTrue(error.isFinishing());
    }
}
