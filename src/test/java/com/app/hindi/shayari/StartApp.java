/*
 * Runs the app from SplashScreen against a ShayariServer and follows each activity the current one
 * starts, until it reaches a category list or a shayari list. It prints each screen's class name
 * and then the rows of that list. The finally block stops the server even when a wait or a follow
 * fails.
 */
package com.app.hindi.shayari;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import ch.kingofshayariapps.appname.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ShayariServer;

/**
 * Starts the app as its host would, against the stand-in server, and prints each screen it opens
 * up to the first list. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        ShayariServer server = new ShayariServer();
        pointUrlsAt(server);
        try {
            Activity screen = start(SplashScreen.class, new Intent());
            System.out.println("== SplashScreen");
            // Stops at either list screen, since HomeActivity opens one or the other depending on
            // iscategory.
            while (!(screen instanceof MainActivity || screen instanceof ShayariActivity)) {
                Activity from = screen;
                idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
                screen = follow(screen);
                System.out.println("== " + screen.getClass().getSimpleName());
            }
            ListView list = screen.findViewById(screen instanceof MainActivity ? R.id.list : R.id.listView1);
            // The category list gets its adapter in onCreate, but the shayari list may get its
            // adapter only when its fetch answers, so the loop waits first.
            idleUntil(() -> list.getAdapter() != null);
            for (String text : texts(list)) {
                System.out.println("   " + text);
            }
        } finally {
            server.stop();
        }
    }
}
