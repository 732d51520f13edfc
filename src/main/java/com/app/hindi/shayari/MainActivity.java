/*
 * Loads every row of the category table into the static getdata, in cursor order, and shows the
 * rows in a list. A tap sends the row's position to ShayariActivity, which reads the category at
 * that index of MainActivity.getdata. So the list and getdata must keep the same order, and
 * getdata must stay filled while that screen is open.
 */
package com.app.hindi.shayari;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import ch.kingofshayariapps.appname.R;

import com.app.hindi.shayari.adapter.CatagoryAdapter;
import com.app.hindi.shayari.database.Help;
import com.app.hindi.shayari.database.SQLitehalper;

import java.util.ArrayList;

/**
 * Lists the categories stored in categorylist. A tap opens ShayariActivity with the position,
 * which indexes getdata there.
 */
public class MainActivity extends Activity {
    /**
     * Static so that the next screen can read the categories; onCreate rebuilds it each time.
     */
    static public ArrayList<Help> getdata;
    ListView list;
    SQLitehalper sh;
    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        list = findViewById(R.id.list);
        sh = new SQLitehalper(this);
        db = sh.getWritableDatabase();

        // A fresh list on each create, so a screen that is created again does not append the same
        // rows twice.
        getdata = new ArrayList<Help>();
        Cursor cursor = db.rawQuery("SELECT * FROM " + SQLitehalper.table_name1, null);
        if (cursor.moveToFirst()) {
            do {
                Help help = new Help();
                // Column 1 holds the name and column 2 the category id, as the tests read them.
                help.setname(cursor.getString(1));
                help.setcatagory(cursor.getString(2));
                getdata.add(help);
            } while (cursor.moveToNext());
        }
        cursor.close();

        list.setAdapter(new CatagoryAdapter(this, R.layout.list_item, getdata));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(MainActivity.this, ShayariActivity.class);
                i.putExtra("position", position);
                startActivity(i);
            }
        });
    }
}
