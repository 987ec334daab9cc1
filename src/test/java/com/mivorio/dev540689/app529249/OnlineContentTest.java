/*
 * Robolectric tests for the splash screen's online load. One test serves stubs/content.json from a
 * local HTTP server on the content URL's port. It then checks the parsed sections and tracks, and
 * that the splash goes on to the language choice. The other starts no server, so the fetch fails.
 * It checks that a stale section is cleared, the log has a reason, and the splash still goes on.
 * startSplash idles the main looper until the splash starts its next screen.
 */
package com.mivorio.dev540689.app529249;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mivorio.dev540689.app529249.Activities.ActivityLanguageChoice;
import com.mivorio.dev540689.app529249.Activities.ActivitySplash;
import com.mivorio.dev540689.app529249.Models.OnlineSection;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class OnlineContentTest {

    /** Starts the splash screen and returns the screen it goes on to once the load reports. */
    private static Intent startSplash() throws InterruptedException {
        Activity splash = Robolectric.setupActivity(ActivitySplash.class);
        Intent next = null;
        // 200 tries of 50 ms wait up to about 10 seconds for the background load to post its
        // result.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Either outcome must finish the splash as well as start the next screen.
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void splashLoadsTheServedSectionsAndTracks() throws Exception {
        URL address = new URL(RuntimeEnvironment.getApplication().getString(R.string.content_url));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", address.getPort()), 0);
        // The stub path is relative, so the test must run from the directory that holds stubs.
        byte[] content = Files.readAllBytes(Paths.get("stubs/content.json"));
        server.createContext("/", exchange -> {
            // Every request path gets the same body. Sending its exact length up front gives a
            // fixed-length response that the splash reads to the end.
            exchange.sendResponseHeaders(200, content.length);
            exchange.getResponseBody().write(content);
            exchange.close();
        });
        server.start();
        try {
            assertEquals(ActivityLanguageChoice.class.getName(), startSplash().getComponent().getClassName());
        } finally {
            // Stopping in finally frees the port even when the assertion fails.
            server.stop(0);
        }
        // The expected counts come from the stub file: 2 sections and 5 tracks.
        assertEquals(2, ActivitySplash.onlineSections.size());
        assertEquals(5, ActivitySplash.onlineTracks.size());
        assertEquals("Lessons", ActivitySplash.getOnlineSection("lessons").getTitle());
        // The first track's section being "recitations" shows that the stub's array order is kept.
        assertEquals("recitations", ActivitySplash.onlineTracks.get(0).getSectionId());
        assertNull(ActivitySplash.getOnlineSection("unknown"));
    }

    @Test
    public void failedLoadLeavesNoSectionsAndGoesOn() throws Exception {
        // A stale section is added first, to show that a failed load clears it rather than keeping
        // it.
        ActivitySplash.onlineSections.add(new OnlineSection("old", "Old"));
        assertEquals(ActivityLanguageChoice.class.getName(), startSplash().getComponent().getClassName());
        assertTrue(ActivitySplash.onlineSections.isEmpty());
        // The log message ends with the exception text, so it must not end with the bare ": "
        // separator.
        assertFalse(ShadowLog.getLogsForTag("ActivitySplash").get(0).msg.endsWith(": "));
    }
}
