package com.app.hindi.shayari;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ShayariServer;

/**
 * Starts the app as its host would, against the stand-in server, and prints each screen it opens.
 * Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        ShayariServer server = new ShayariServer();
        pointUrlsAt(server);
        try {
            Activity screen = start(SplashScreen.class, new Intent());
            while (true) {
                System.out.println("== " + screen.getClass().getSimpleName());
                ListView list = findList(screen);
                for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                    System.out.println("   " + ((TextView) list.getAdapter().getView(i, null, list)).getText());
                }
                Activity from = screen;
                idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
                if (shadowOf(screen).peekNextStartedActivity() == null) {
                    break;
                }
                screen = follow(screen);
            }
        } finally {
            server.stop();
        }
    }

    static ListView findList(Activity screen) {
        android.view.View list = screen.findViewById(ch.kingofshayariapps.appname.R.id.list);
        return list instanceof ListView ? (ListView) list : null;
    }
}
