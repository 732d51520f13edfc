/*
 * Opens HindiShayri.db and creates its three tables, categorylist, shayrilist and favourites, each
 * with an autoincrementing integer id and text columns built from the shared column-name
 * constants. Two lookup methods report whether a category or story value already has a row, by
 * counting the matches of a bound query.
 */
package com.app.hindi.shayari.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLitehalper extends SQLiteOpenHelper {
    public static final String database_name = "HindiShayri.db";
    public static final int database_version = 1;

    public static final String table_name1 = "categorylist";
    public static final String table_name3 = "shayrilist";
    public static final String table_name2 = "favourites";

    static String colomnid = "id";
    static String colomnname = "name";
    static String colomnshayaryID = "storyID";
    static String colomncatagoryID = "catagoryID";
    static  String colomncatagory = "catagory";


    /**
     * IF NOT EXISTS lets onCreate run again from onUpgrade without failing on tables that were
     * kept.
     */
    public static final String database_create1 = "CREATE TABLE IF NOT EXISTS " + table_name1 + "(" + colomnid + " INTEGER PRIMARY KEY AUTOINCREMENT ," + colomnname + " text ," + colomncatagory + " text )";
    public static final String database_create2 = "CREATE TABLE IF NOT EXISTS " + table_name3 + "(" + colomnid + " INTEGER PRIMARY KEY AUTOINCREMENT ," + colomnname + " text ," + colomncatagoryID +" text,"+colomnshayaryID+" text )";
    /**
     * favourites has the same columns as categorylist; ViewPagerAdapter writes its own item id
     * into the id column rather than letting it autoincrement.
     */
    public static final String database_create3 = "CREATE TABLE IF NOT EXISTS " + table_name2 + "(" + colomnid + " INTEGER PRIMARY KEY AUTOINCREMENT ," + colomnname + " text ," + colomncatagory + " text )";




    int id;
    public String data;


    public SQLitehalper(Context context) {
        super(context, database_name, null, database_version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(database_create1);
        sqLiteDatabase.execSQL(database_create2);
        sqLiteDatabase.execSQL(database_create3);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        // Only categorylist is dropped; shayrilist and favourites keep their rows because onCreate
        // skips tables that already exist.
        String sql = "DROP TABLE IF EXISTS " + table_name1;

        sqLiteDatabase.execSQL(sql);

        onCreate(sqLiteDatabase);

    }


    public boolean CheckIsCategoryIdAlreadyInDBorNot(String categoryId) {

        // Opens or reuses the helper's writable database; the cursor is closed on both return
        // paths.
        SQLiteDatabase sqldb = this.getWritableDatabase();

        String Query = "Select * from " + table_name1 + " where " + colomncatagory + " = ?";

        // An unbound parameter compares as NULL, matching no rows
        Cursor cursor = sqldb.rawQuery(Query, categoryId == null ? null : new String[]{categoryId});

        // Any matching row counts: duplicates still give true and zero rows give false.
        if(cursor.getCount() <= 0){

            cursor.close();

            return false;

        }

        cursor.close();

        return true;

    }

    public boolean CheckIsStoryIdAlreadyInDBorNot(String storyId) {

        SQLiteDatabase sqldb = this.getWritableDatabase();

        // Matches on storyID, a text column, not on the autoincrement id.
        String Query = "Select * from " + table_name3 + " where " + colomnshayaryID+ " = ?";

        Cursor cursor = sqldb.rawQuery(Query, storyId == null ? null : new String[]{storyId});

        if(cursor.getCount() <= 0){

            cursor.close();

            return false;

        }

        cursor.close();

        return true;

    }

}
