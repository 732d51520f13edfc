/*
 * Lists the shayari entries of one category, or of the whole app when the iscategory string is
 * "0", and opens the tapped entry full screen. With a connection, GetData posts to the server,
 * inserts each returned entry whose id is not yet stored into the shayrilist table and then calls
 * ShayariData; offline, onCreate calls ShayariData directly. ShayariData reads the list back from
 * the local database, binds it to a StoryAdapter and shows the interstitial if one is loaded. The
 * category comes from MainActivity.getdata at the "position" intent extra, and URL decryption
 * needs the key that SplashScreen.initKey stores.
 */
package com.app.hindi.shayari;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import ch.kingofshayariapps.appname.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.hindi.shayari.adapter.StoryAdapter;
import com.app.hindi.shayari.database.Help;
import com.app.hindi.shayari.database.SQLitehalper;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.EnumSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShayariActivity extends Activity {
    public static final String table_name3 = "shayrilist";
    public static final String mypreference = "myprefadmob";
    /**
     * Public and static, and reassigned on every GetData and ShayariData call: it first holds only
     * the server entries not yet in the database, then the rows read back for the current
     * category.
     */
    static public ArrayList<Help> getdata;
    ListView list;
    SQLitehalper sh;
    StoryAdapter customAdapter;
    ConnectionDetector cd;
    SQLiteDatabase db;
    SharedPreferences sharedpreferences;
    /**
     * position is the "position" intent extra used to index MainActivity.getdata; pos is the list
     * row last tapped.
     */
    int position, pos;
    /**
     * Set to 1 by the row click handler; replaceScreen starts Fullscreenview only while it is 1.
     */
    int whichActivitytoStart = 0;
    /**
     * True after onPause, onStop or onDestroy, false after onCreate or onResume.
     */
    boolean isActivityLeft;
    private InterstitialAd interstitialAd;
    @Nullable
    private com.facebook.ads.AdView bannerAdView;

    private RelativeLayout bannerAdContainer;
    /**
     * Stays "0" when iscategory is "0", otherwise holds the selected category's id; replaceScreen
     * parses it as an int, so it must be numeric.
     */
    String categoryID = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shayri_listlayout);
        bannerAdContainer = findViewById(R.id.bannerAdContainer);
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        bannerAdView = new com.facebook.ads.AdView(getApplicationContext(), getString(R.string.fb_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerAdContainer.addView(bannerAdView);
        bannerAdView.loadAd();
        // InterstitialAd

        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        interstitialAd = new InterstitialAd(getApplicationContext(), getString(R.string.fb_intertial));
        // Loading starts here with video caching, so an ad may be ready by the time the list
        // appears or a row is tapped.
        interstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
        isActivityLeft = false;

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        list = findViewById(R.id.listView1);
        cd = new ConnectionDetector(getApplicationContext());
        // Connectivity is checked once: online fetches from the server first, offline shows only
        // what the database already holds.
        final boolean isInternetPresent = cd.isConnectingToInternet();
        sh = new SQLitehalper(ShayariActivity.this);
        // Writable because GetData inserts the fetched entries into shayrilist.
        db = sh.getWritableDatabase();
        if (isInternetPresent) {
            GetData();
        } else {
            ShayariData();
            // The empty view is set only on the offline path, where the database may hold no rows
            // for this category.
            list.setEmptyView(findViewById(R.id.empty_content));
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos1, long id) {
                pos = pos1;
                whichActivitytoStart = 1;
                replaceScreen(pos);
                // The interstitial is shown after Fullscreenview has been started, and a new one
                // is loaded right after show so a later tap can display one too.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    interstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

            }
        });

    }

    /**
     * Builds the POST body for the current mode and sends it through Volley. On a "true" status it
     * stores new entries and hands over to ShayariData; any other status, a JSON parse error or a
     * network error hides the progress bar and opens the retry dialog.
     */
    private void GetData() {

        JSONObject jsonObject = new JSONObject();

        position = getIntent().getIntExtra("position", 0);
        try {
            // Example: with iscategory "0" the body is {"story_app_id": <app id string>};
            // otherwise it is {"catagory": <category id>}, taken from MainActivity.getdata at the
            // intent position, which must hold an entry there.
            if (getResources().getString(R.string.iscategory).equals("0")) {
                categoryID = "0";
                jsonObject.put("story_app_id", getResources().getString(R.string.story_app_id));
            } else {
                categoryID = MainActivity.getdata.get(position).getcatagory();
                jsonObject.put("catagory", categoryID);
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Reset before the request so that only entries from this response are inserted.
        getdata = new ArrayList<Help>();

        // URLs are stored encrypted unless they are in plain form
        String URL = getResources().getString(R.string.iscategory).equals("0") ? (URLs.shayarilist_nocat.contains("apps.com") ? URLs.shayarilist_nocat : getOriginalURL(URLs.shayarilist_nocat)) : (URLs.shayarilist.contains("apps.com") ? URLs.shayarilist : getOriginalURL(URLs.shayarilist));
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {

                    // A missing status, data array or field throws JSONException, which lands in
                    // the catch below and shows the same dialog as a failed status.
                    String status = response.getString("status");

                    // Any other status shows the error dialog.
                    if (status.equals("true")) {
                        JSONArray jsonArray = response.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String Name = object.getString("titel");
                            int id = object.getInt("id");
                            String catagory = object.getString("catagory");
                            Help help = new Help();
                            help.setId(id);
                            help.setname(Name);
                            help.setcatagory(catagory);
                            // Entries whose story id is already in the database are skipped; for
                            // example, if the server returns ids 5, 6 and 7 and 6 is stored, only
                            // 5 and 7 are inserted.
                            if (!sh.CheckIsStoryIdAlreadyInDBorNot(id + "")) {
                                getdata.add(help);
                            }
                        }

                        for (int i = 0; i < getdata.size(); i++) {


                            ContentValues values = new ContentValues();
                            values.put("storyID", getdata.get(i).getId());
                            values.put("name", getdata.get(i).getname());
                            values.put("catagoryID", getdata.get(i).getcatagory());
                            db.insert(table_name3, null, values);

                        }
                        // The list is rebuilt from the database rather than from the response, so
                        // entries stored on earlier runs appear alongside the new ones, filtered
                        // by category.
                        ShayariData();
                    } else {
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        showAlert_Dialog(ShayariActivity.this, "Error!! ", "Plz check your Internet connection", false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                    showAlert_Dialog(ShayariActivity.this, "Error!! ", "Plz check your Internet connection", false);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                showAlert_Dialog(ShayariActivity.this, "Error!! ", "Plz check your Internet connection", false);

            }
        });


        About_us_controller.getInstance().addToRequestQueue(jsObjRequest);
        About_us_controller.getInstance().setRetry(jsObjRequest);

    }

    public void ShayariData() {
        getdata = new ArrayList<Help>();


        position = getIntent().getIntExtra("position", 0);
        String sql;
        String[] args;
        if (getResources().getString(R.string.iscategory).equals("0")) {
            categoryID = "0";
            // In app-wide mode the category is fixed at 0 in the SQL; otherwise the id is bound as
            // a query argument.
            sql = "SELECT * FROM shayrilist where catagoryID = 0";
            args = null;
        } else {
            categoryID = MainActivity.getdata.get(position).getcatagory();
            sql = "SELECT * FROM shayrilist where catagoryID = ?";
            args = new String[]{categoryID};
        }


        Cursor cursor = db.rawQuery(sql, args);
        cursor.moveToFirst();

        if (cursor.moveToFirst()) {
            // Columns are read by position: 1 is the name, 2 the category and 3 the story id. This
            // depends on the column order of the shayrilist table, and column 0 is not read.
            do {
                Help help = new Help();
                help.setname(cursor.getString(1));
                help.setcatagory(cursor.getString(2));
                help.setId(cursor.getInt(3));
                getdata.add(help);
            } while (cursor.moveToNext());
        }
        cursor.close();


        // Both the online and offline paths end here, so this is where the progress bar is hidden
        // on success.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        customAdapter = new StoryAdapter(ShayariActivity.this, getdata);
        list.setAdapter(customAdapter);
        // An interstitial is shown as soon as the list appears, if one has finished loading, and
        // the next one is requested.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            interstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }


    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch, so the user must pick Retry
     * or Ok.
     */
    public void showAlert_Dialog(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        alertDialog.setCancelable(false);


        alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

                // Retry always goes back to the network path and shows the progress bar again
                // while the request runs.
                GetData();
                findViewById(R.id.progressBar).setVisibility(View.VISIBLE);

            }
        });
        alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Ok closes this screen.
                finish();

            }
        });

        // Showing Alert Message
        alertDialog.create().show();


    }

    @Override
    public void onPause() {
        super.onPause();
        isActivityLeft = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        isActivityLeft = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActivityLeft = true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivityLeft = true;
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        interstitialAd.destroy();
    }

    /**
     * Decrypts an encrypted URL with the certificate key that SplashScreen.initKey stores under
     * certificatedatakey; if decryption throws, the error is logged and null is returned.
     */
    private String getOriginalURL(String url) {
        String URL = null;
        try {
            SharedPreferences sharedpreferencesKey = getSharedPreferences("certificatedata", Context.MODE_PRIVATE);//key derived from the signing certificate
            URL = AESHelper.decrypt(sharedpreferencesKey.getString("certificatedatakey", ""), url);   //decrypt the encrypted url
        } catch (Exception e) {
            e.printStackTrace();
        }
        return URL;
    }

    private void replaceScreen(int mPos) {

        // Example: categoryID "0" parses to 0 and is passed as the categoryID extra along with the
        // tapped row position; a non-numeric id throws NumberFormatException.
        int parseID = Integer.parseInt(categoryID);
        if (whichActivitytoStart == 1) {
            Intent i = new Intent(this, Fullscreenview.class);
            i.putExtra("position", mPos);
            i.putExtra("categoryID", parseID);
            startActivity(i);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }
}
