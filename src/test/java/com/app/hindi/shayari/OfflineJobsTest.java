/*
 * Runs the screens with no active network, on a database seeded in store(). The seed has two
 * categories with ids 11 and 12 and four shayari: two in category 11, one in 12 and one in
 * category 0. Each test walks the app as a user would, from HomeActivity through the category list
 * to a shayari list or the full-screen pager. It checks what the lists show, which intents are
 * started, what lands in the favourites table and which tables an upgrade clears.
 */
package com.app.hindi.shayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.kingofshayariapps.appname.R;

import com.app.hindi.shayari.adapter.ViewPagerAdapter;
import com.app.hindi.shayari.database.SQLitehalper;
import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The jobs that need no server: the app offline, on what it has stored. */
@RunWith(RobolectricTestRunner.class)
public class OfflineJobsTest extends AppTestSupport {
    SQLiteDatabase db;

    @Before
    public void store() {
        // Clearing the active network makes every screen use its stored rows; each test here
        // depends on it.
        offline();
        db = db();
        category("Love", "11");
        category("Dosti", "12");
        shayari(101, "Pyaar ka pehla khat", "11");
        shayari(102, "Dil ki baat", "11");
        shayari(201, "Dost ho to aisa", "12");
        shayari(301, "Zindagi ek safar", "0");
    }

    void category(String name, String catagory) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("catagory", catagory);
        // Categories are listed in the order they are inserted: Love at position 0, Dosti at
        // position 1.
        db.insert("categorylist", null, values);
    }

    /**
     * storyID is the value later copied into favourites as id, e.g. 102 for "Dil ki baat".
     */
    void shayari(int storyID, String name, String catagoryID) {
        ContentValues values = new ContentValues();
        values.put("storyID", storyID);
        values.put("name", name);
        values.put("catagoryID", catagoryID);
        db.insert("shayrilist", null, values);
    }

    @Test
    public void splashOfflineStoresKeyAndOpensHomeAfterThreeSeconds() {
        SplashScreen splash = start(SplashScreen.class, new Intent());
        // Base64 of a 16-byte MD5 digest, its newline trimmed
        String key = splash.getSharedPreferences("certificatedata", Context.MODE_PRIVATE).getString("certificatedatakey", "");
        // 22 Base64 characters plus "==": 16 bytes fill five 3-byte groups plus one leftover byte,
        // giving 24 characters of which the last two are padding.
        assertTrue(key, key.matches("[A-Za-z0-9+/]{22}=="));
        // Moves the main looper's clock on by 3000 ms; the next screen is started only once that
        // delay has passed.
        idleFor(3000);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void categoryListShowsStoredCategoriesAndTapOpensTheirShayari() throws Exception {
        Activity home = start(HomeActivity.class, new Intent());
        // With the default iscategory value, HomeActivity starts the category list and finishes at
        // once.
        assertTrue(home.isFinishing());
        MainActivity main = (MainActivity) follow(home);
        ListView list = main.findViewById(R.id.list);
        assertEquals("[Love, Dosti]", texts(list).toString());

        // Position 1 is Dosti, so only the one row of category 12 is listed.
        shadowOf(list).performItemClick(1);
        Intent shayariIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(1, shayariIntent.getIntExtra("position", -1));
        ShayariActivity shayari = start(ShayariActivity.class, shayariIntent);
        ListView items = shayari.findViewById(R.id.listView1);
        assertEquals("[Dost ho to aisa]", texts(items).toString());
        // Offline, no fetch runs, so the spinner is hidden once the stored rows are shown.
        assertEquals(View.GONE, shayari.findViewById(R.id.progressBar).getVisibility());
        RelativeLayout banner = shayari.findViewById(R.id.bannerAdContainer);
        // The banner slot is filled with an AdView even with no network.
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void emptyCategoryShowsTheEmptyView() throws Exception {
        db.delete("shayrilist", null, null);
        // Following HomeActivity fills MainActivity.getdata, which ShayariActivity indexes by
        // position; position 0 is Love, whose rows were just deleted.
        follow(start(HomeActivity.class, new Intent()));
        ShayariActivity shayari = start(ShayariActivity.class, new Intent().putExtra("position", 0));
        ListView items = shayari.findViewById(R.id.listView1);
        assertEquals(0, items.getAdapter().getCount());
        assertEquals(View.VISIBLE, shayari.findViewById(R.id.empty_content).getVisibility());
    }

    @Test
    @Config(shadows = NoCategoryResources.class)
    public void withoutCategoriesHomeOpensTheRowsOfCategoryZero() throws Exception {
        // With iscategory reading "0", HomeActivity skips the category list, and ShayariActivity
        // lists only the row whose category id is 0.
        ShayariActivity shayari = (ShayariActivity) follow(start(HomeActivity.class, new Intent()));
        ListView items = shayari.findViewById(R.id.listView1);
        assertEquals("[Zindagi ek safar]", texts(items).toString());
    }

    @Test
    public void fullscreenCopiesSharesAndTogglesFavourite() throws Exception {
        follow(start(HomeActivity.class, new Intent()));
        ShayariActivity shayari = start(ShayariActivity.class, new Intent().putExtra("position", 0));
        ListView items = shayari.findViewById(R.id.listView1);
        // Taps the second Love row, "Dil ki baat"; the intent carries its index 1 and the category
        // id 11 as an int.
        shadowOf(items).performItemClick(1);
        Intent fullIntent = shadowOf(shayari).getNextStartedActivity();
        assertEquals(Fullscreenview.class.getName(), fullIntent.getComponent().getClassName());
        assertEquals(11, fullIntent.getIntExtra("categoryID", -1));

        Fullscreenview full = start(Fullscreenview.class, fullIntent);
        ViewPager pager = full.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        View page = null;
        // The pager's children are the pages currently laid out and are not indexed by position,
        // so the page for "Dil ki baat" is found by its text.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView rank = pager.getChildAt(i).findViewById(R.id.rank);
            if (rank.getText().toString().equals("Dil ki baat")) {
                page = pager.getChildAt(i);
            }
        }
        assertNotNull(page);

        ClipboardManager clipboard = (ClipboardManager) full.getSystemService(Context.CLIPBOARD_SERVICE);
        page.findViewById(R.id.btn_copy).performClick();
        assertEquals("Dil ki baat", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Emptied so that the share click can be seen to copy the text again.
        clipboard.setText("");
        page.findViewById(R.id.btn_share).performClick();
        assertEquals("Dil ki baat", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Share starts a chooser that wraps a send intent carrying the same text.
        Intent chooser = shadowOf(full).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Dil ki baat", send.getStringExtra(Intent.EXTRA_TEXT));

        // The pages' database, opened again so that each cursor it gives is seen
        List<Cursor> cursors = new ArrayList<>();
        Field pagesDb = ViewPagerAdapter.class.getDeclaredField("db");
        pagesDb.setAccessible(true);
        // The cursor factory builds ordinary SQLiteCursors but keeps each one, so the check at the
        // end can assert that every query made by the like button closed its cursor.
        pagesDb.set(pager.getAdapter(), SQLiteDatabase.openDatabase(full.getDatabasePath(SQLitehalper.database_name).getPath(),
                (database, driver, table, query) -> {
                    Cursor cursor = new SQLiteCursor(driver, table, query);
                    cursors.add(cursor);
                    return cursor;
                },
                SQLiteDatabase.OPEN_READWRITE));
        ImageButton like = page.findViewById(R.id.like12);
        assertEquals(R.drawable.icon_unlike, shadowOf(like.getBackground()).getCreatedFromResId());
        // The first click inserts a favourites row with id 102 and the name and shows the liked
        // icon; the second click deletes it and restores the unliked icon.
        like.performClick();
        assertEquals(R.drawable.icon_like, shadowOf(like.getBackground()).getCreatedFromResId());
        assertEquals(1, column("SELECT * FROM favourites WHERE id = 102 AND name = 'Dil ki baat'", 0).size());
        like.performClick();
        assertEquals(R.drawable.icon_unlike, shadowOf(like.getBackground()).getCreatedFromResId());
        assertEquals(0, column("SELECT * FROM favourites", 0).size());
        // Checked for non-empty first, so the closed check below cannot pass with no cursors
        // recorded.
        assertFalse(cursors.isEmpty());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void upgradeEmptiesOnlyTheCategoryList() {
        ContentValues favourite = new ContentValues();
        favourite.put("name", "Dil ki baat");
        db.insert("favourites", null, favourite);
        // Upgrading from version 1 to 2 empties categorylist and keeps the four shayari rows and
        // the one favourite.
        new SQLitehalper(RuntimeEnvironment.getApplication()).onUpgrade(db, 1, 2);
        assertEquals(0, column("SELECT * FROM categorylist", 0).size());
        assertEquals(4, column("SELECT * FROM shayrilist", 0).size());
        assertEquals(1, column("SELECT * FROM favourites", 0).size());
    }
}
