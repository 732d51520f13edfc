package com.app.hindi.shayari;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.app.hindi.shayari.database.SQLitehalper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ShayariServer;

/** What the host does for every test: signs the package, resets the app's statics, drives the looper. */
public abstract class AppTestSupport {
    /** The app's own URLs, hidden from a reader. */
    final String[] hidden = {URLs.splashscreen, URLs.shayarilist, URLs.shayarilist_nocat, URLs.getAdData};

    @Before
    public void hostSetUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The installer's part: a device always gives the package its signing certificate.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        // The screens, like these tests, leave their databases open; a device says nothing of it, and neither does this host.
        dalvik.system.CloseGuard.setEnabled(false);
        MainActivity.getdata = null;
        ShayariActivity.getdata = null;
    }

    @After
    public void restoreUrls() {
        URLs.splashscreen = hidden[0];
        URLs.shayarilist = hidden[1];
        URLs.shayarilist_nocat = hidden[2];
        URLs.getAdData = hidden[3];
    }

    /** Points the app's requests at the stand-in server, by the plain form URLs already takes. */
    static void pointUrlsAt(ShayariServer server) {
        URLs.splashscreen = server.url("splashscreen");
        URLs.shayarilist = server.url("shayarilist");
        URLs.shayarilist_nocat = server.url("shayarilist_nocat");
        URLs.getAdData = server.url("getAdData");
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one started, as Android would. */
    static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return start(type, next);
    }

    /** Runs the main looper until the condition holds; network answers arrive there. */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static SQLiteDatabase db() {
        return new SQLitehalper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** One column of what the query finds in the app's database. */
    static List<String> column(String sql, int column) {
        List<String> values = new ArrayList<>();
        Cursor cursor = db().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            values.add(cursor.getString(column));
        }
        cursor.close();
        return values;
    }

    /** The texts of a list's rows, as the app's adapters draw them. */
    static List<String> texts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return texts;
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
