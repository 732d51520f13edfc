/*
 * Runs the screens against a ShayariServer whose addresses replace the app's in URLs before each
 * test; AppTestSupport puts the originals back afterwards. The helpers run the main looper, where
 * network answers are delivered, until a screen has started the next one, a dialog has appeared or
 * a list has its adapter. The tests check what the splash and shayari-list fetches store in the
 * database and preferences, and that only new items are inserted. They also check that a failed
 * fetch shows a dialog whose positive button fetches again and whose negative button closes the
 * screen.
 */
package com.app.hindi.shayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import ch.kingofshayariapps.appname.R;

import com.app.hindi.shayari.database.Help;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.ShayariServer;

/** The jobs that go over the network, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OnlineJobsTest extends AppTestSupport {
    ShayariServer server;

    @Before
    public void startServer() throws Exception {
        server = new ShayariServer();
        // Each request reads URLs when it is sent, as the retry tests show by switching a URL
        // between attempts.
        pointUrlsAt(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static SharedPreferences adPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(SplashScreen.mypreference, Context.MODE_PRIVATE);
    }

    static Activity openedBy(Activity from) throws Exception {
        // Polls up to 400 times, 25 ms apart, for about ten seconds; follow then fails if nothing
        // was started.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from);
    }

    static AlertDialog latestDialog() throws InterruptedException {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static List<String> shown(ShayariActivity shayari) throws InterruptedException {
        ListView list = shayari.findViewById(R.id.listView1);
        idleUntil(() -> list.getAdapter() != null);
        return texts(list);
    }

    @Test
    public void splashStoresNewCategoriesAndAdSettingsThenOpensHome() throws Exception {
        Activity home = openedBy(start(SplashScreen.class, new Intent()));
        assertTrue(home instanceof HomeActivity);
        // Names come from column 1 of categorylist, in the order the server lists them.
        assertEquals("[प्यार, दोस्ती]", column("SELECT * FROM categorylist", 1).toString());
        assertEquals("banner-1", adPrefs().getString("Banner_Ad_Id", null));
        assertEquals("fullscreen-1", adPrefs().getString("Full_Ad_Id", null));
        assertEquals("yes", adPrefs().getString("showbanner", null));
        assertEquals("no", adPrefs().getString("showfullscreen", null));

        openedBy(start(SplashScreen.class, new Intent()));
        // A second splash run still leaves only ids 11 and 12, so categories already stored are
        // not added again.
        assertEquals("[11, 12]", column("SELECT * FROM categorylist", 2).toString());
    }

    @Test
    @Config(shadows = NoCategoryResources.class)
    public void splashWithoutCategoriesSavesAdSettingsAndOpensHomeEvenWhenUnreachable() throws Exception {
        assertTrue(openedBy(start(SplashScreen.class, new Intent())) instanceof HomeActivity);
        assertEquals("banner-1", adPrefs().getString("Banner_Ad_Id", null));
        assertEquals("no", adPrefs().getString("showfullscreen", null));
        // Without categories, the splash saves the ad settings but stores no category rows.
        assertTrue(column("SELECT * FROM categorylist", 1).isEmpty());

        adPrefs().edit().clear().commit();
        server.stop();
        // With the preferences cleared and the server stopped, the splash still opens
        // HomeActivity, and no ad setting is saved.
        assertTrue(openedBy(start(SplashScreen.class, new Intent())) instanceof HomeActivity);
        assertNull(adPrefs().getString("Banner_Ad_Id", null));
    }

    @Test
    public void splashFailureShowsDialogAndRetryFetchesAgain() throws Exception {
        // The app's own URL makes the request fail, so the error dialog shows with an "Ok"
        // negative button.
        URLs.splashscreen = hidden[0];
        SplashScreen splash = start(SplashScreen.class, new Intent());
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Ok", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        // Pointing the URL back at the server before the positive click lets the retry succeed and
        // store both categories.
        URLs.splashscreen = server.url("splashscreen");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(openedBy(splash) instanceof HomeActivity);
        assertEquals(2, column("SELECT * FROM categorylist", 1).size());
    }

    @Test
    public void shayariListStoresOnlyNewItemsAndOpensFullscreen() throws Exception {
        ContentValues stored = new ContentValues();
        stored.put("storyID", 101);
        stored.put("name", "तेरी याद में हर शाम ढल जाती है");
        stored.put("catagoryID", "11");
        // Story 101 is stored first, so the fetch for category 11 inserts only 102; column 3 of
        // shayrilist holds the story ids.
        db().insert("shayrilist", null, stored);

        MainActivity main = (MainActivity) openedBy(openedBy(start(SplashScreen.class, new Intent())));
        // Position 0 is the server's first category, id 11, as the extra on the later intent
        // confirms.
        shadowOf((ListView) main.findViewById(R.id.list)).performItemClick(0);
        ShayariActivity shayari = (ShayariActivity) follow(main);
        assertEquals(2, shown(shayari).size());
        assertEquals("[101, 102]", column("SELECT * FROM shayrilist", 3).toString());

        shadowOf((ListView) shayari.findViewById(R.id.listView1)).performItemClick(1);
        Intent full = shadowOf(shayari).getNextStartedActivity();
        assertEquals(Fullscreenview.class.getName(), full.getComponent().getClassName());
        assertEquals(1, full.getIntExtra("position", -1));
        assertEquals(11, full.getIntExtra("categoryID", -1));
    }

    @Test
    @Config(shadows = NoCategoryResources.class)
    public void shayariListWithoutCategoriesShowsTheAppsRowsOfCategoryZero() throws Exception {
        ShayariActivity shayari = start(ShayariActivity.class, new Intent());
        assertEquals("[हर सुबह एक नई उम्मीद लाती है, मंज़िल उन्हीं को मिलती है जो चलते रहते हैं]", shown(shayari).toString());
        // The fetch leaves five rows stored, while the list shows only the two of category 0.
        assertEquals(5, column("SELECT * FROM shayrilist", 3).size());
    }

    @Test
    public void shayariListFailureShowsDialogWhoseRetryFetchesAndOkCloses() throws Exception {
        // Seeds the categories by hand, so ShayariActivity, started with no position, reads
        // category 12 at index 0.
        MainActivity.getdata = new ArrayList<>();
        Help category = new Help();
        category.setcatagory("12");
        MainActivity.getdata.add(category);
        // A path the server has no answer for makes the first fetch fail.
        URLs.shayarilist = server.url("missing");

        ShayariActivity shayari = start(ShayariActivity.class, new Intent());
        AlertDialog dialog = latestDialog();
        // The spinner stays hidden while the error dialog waits.
        assertEquals(View.GONE, shayari.findViewById(R.id.progressBar).getVisibility());
        URLs.shayarilist = server.url("shayarilist");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("[दोस्त वही जो मुश्किल में साथ दे]", shown(shayari).toString());

        // With the app's own URL, a second screen fails as well; its negative button finishes only
        // that screen.
        URLs.shayarilist = hidden[1];
        ShayariActivity failed = start(ShayariActivity.class, new Intent());
        // Waits for the new dialog, not the one already shown by the first screen.
        idleUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleUntil(failed::isFinishing);
        assertTrue(failed.isFinishing());
        assertFalse(shayari.isFinishing());
    }
}
