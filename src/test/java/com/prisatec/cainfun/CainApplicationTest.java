/*
 * Checks the application's starting state as a guest and its crash log. The first test reads the
 * fields set up at launch and writes one preference back. The second lets a thread die with an
 * uncaught exception, then searches every file in the log folder for the thread name and message.
 */
package com.prisatec.cainfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CainApplicationTest {

    @Test
    public void startsAsGuestWithPreferencesAndDatabase() {
        CainApplication app = (CainApplication) RuntimeEnvironment.getApplication();
        // The application object is also the one returned by the static getInstance.
        assertTrue(app == CainApplication.getInstance());
        assertFalse(app.isLogin);
        assertEquals(10, app.cainFunUser.getId());
        assertEquals("游客（未登录）", app.cainFunUser.getName());
        assertTrue(app.isOffline);
        assertNotNull(app.txVodDownloadManager);

        // Writing through editor and reading through sharedPreferences shows both use the same
        // store.
        app.editor.putString("LAST_API_IP", "http://api.example").commit();
        assertEquals("http://api.example", app.sharedPreferences.getString("LAST_API_IP", ""));
        // Asking for a writable database makes Room open it and fails here if it cannot.
        assertNotNull(app.appDatabase.getOpenHelper().getWritableDatabase());
    }

    @Test
    public void uncaughtExceptionWritesCrashLog() throws Exception {
        CainApplication app = (CainApplication) RuntimeEnvironment.getApplication();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("crash for the log");
            }
        }, "crashing");
        thread.start();
        // The uncaught-exception handler runs on the dying thread before it ends, so after join
        // the log has been written.
        thread.join();

        // If no log folder exists, listFiles returns null and the loop throws, which fails the
        // test.
        File[] logs = new File(app.getFilesDir(), "log").listFiles();
        StringBuilder text = new StringBuilder();
        // All log files are joined, so the check does not depend on how the log files are named.
        for (File log : logs) {
            text.append(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
        }
        assertTrue(text.toString().contains("Uncaught exception in thread crashing"));
        assertTrue(text.toString().contains("crash for the log"));
    }
}
