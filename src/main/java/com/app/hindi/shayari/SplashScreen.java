/*
 * Opening screen that first derives a key from the app's signing certificate, then loads server
 * settings before opening HomeActivity. Online, it either runs the GetAdData task when iscategory
 * is "0", which stores only the ad settings, or calls GetCategory, which stores new categories in
 * the categorylist table and the ad settings in the myprefadmob preferences. Offline, it opens
 * HomeActivity after SPLASH_TIME_OUT milliseconds without any request. The key stored by initKey
 * is what getOriginalURL, here and in ShayariActivity, uses to turn the URLs constants into
 * request addresses, so initKey must run first.
 */
package com.app.hindi.shayari;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import ch.kingofshayariapps.appname.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.hindi.shayari.database.Help;
import com.app.hindi.shayari.database.SQLitehalper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity {
    public static final String table_name1 = "categorylist";
    public static final String mypreference = "myprefadmob";
    /**
     * Delay in milliseconds before HomeActivity opens, used only when there is no connection.
     */
    private static int SPLASH_TIME_OUT = 3000;
    ImageView imageView;
    /**
     * Categories from the last GetCategory response whose ids are not yet in the database.
     */
    ArrayList<Help> getdata;
    SQLitehalper sh;
    SQLiteDatabase db;
    SharedPreferences sharedpreferences;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any request so that the decryption key is already stored when a URL is
        // resolved.
        initKey();

        setContentView(R.layout.splashscreen);

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        imageView = findViewById(R.id.img);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_rotate);
        imageView.startAnimation(animation);
        cd = new ConnectionDetector(getApplicationContext());
        boolean isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            // The database is opened only on the online path, the only one that inserts.
            sh = new SQLitehalper(this);
            db = sh.getWritableDatabase();
            if (getResources().getString(R.string.iscategory).equals("0")) {
                new GetAdData().execute();
            } else {
                GetCategory();
            }

        } else {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    Intent i = new Intent(SplashScreen.this, HomeActivity.class);
                    startActivity(i);
                    finish();

                }
            }, SPLASH_TIME_OUT);
        }
    }

    /**
     * Shows the progress bar and posts the app id. On a "true" status it saves new categories and
     * the ad settings, then opens HomeActivity and finishes; a false status, a JSON error or a
     * network error opens the retry dialog instead.
     */
    private void GetCategory() {
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);

        JSONObject jsonObject = new JSONObject();

        try {
            // Request body example: {"story_app_id": <value of the story_app_id string resource>}.
            jsonObject.put("story_app_id", getResources().getString(R.string.story_app_id));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // URL is stored encrypted unless it is in plain form
        String URL = URLs.splashscreen.contains("apps.com") ? URLs.splashscreen : getOriginalURL(URLs.splashscreen);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {

                    String status = response.getString("status");

                    // Any other status shows the error dialog.
                    if (status.equals("true")) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        getdata = new ArrayList<Help>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String id = object.getString("catagory_id");
                            String categoryName = object.getString("catagory_name");

                            Help help = new Help();
                            help.setcatagory(id);
                            help.setname(categoryName);
                            // Categories already stored by id are skipped, so repeated launches do
                            // not insert a category that is already in the table.
                            if (!sh.CheckIsCategoryIdAlreadyInDBorNot(id)) {
                                getdata.add(help);
                            }
                        }
                        JSONArray jsonArrayinfo = response.getJSONArray("appinfo");
                        // Only the first appinfo element is read; an empty array throws
                        // JSONException and leads to the error dialog before any category is
                        // inserted.
                        JSONObject jsonObjectinfo = jsonArrayinfo.getJSONObject(0);
                        String Banner_Ad_Id = jsonObjectinfo.getString("banner_id");
                        String Full_Ad_Id = jsonObjectinfo.getString("fullscreen_id");
                        String showbanner = jsonObjectinfo.getString("showbanner");
                        String showfullscreen = jsonObjectinfo.getString("showfullscreen");
                        // The ad ids and the showbanner and showfullscreen flags are stored as
                        // strings in myprefadmob; commit writes them synchronously before the
                        // inserts.
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("Banner_Ad_Id", Banner_Ad_Id);
                        editor.putString("Full_Ad_Id", Full_Ad_Id);
                        editor.putString("showbanner", showbanner);
                        editor.putString("showfullscreen", showfullscreen);
                        editor.commit();

                        for (int i = 0; i < getdata.size(); i++) {

                            ContentValues values = new ContentValues();

                            values.put("name", getdata.get(i).getname());
                            values.put("catagory", getdata.get(i).getcatagory());
                            db.insert(table_name1, null, values);

                        }

                        // HomeActivity is started only after the preferences and the category rows
                        // are written.
                        Intent i = new Intent(SplashScreen.this, HomeActivity.class);
                        startActivity(i);
                        finish();

                        findViewById(R.id.progressBar).setVisibility(View.GONE);

                    } else {
                        showAlert_Dialog(SplashScreen.this, "Error!! ", "Plz check your Internet connection", false);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    showAlert_Dialog(SplashScreen.this, "Error!! ", "Plz check your Internet connection", false);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                showAlert_Dialog(SplashScreen.this, "Error!! ", "Plz check your Internet connection", false);

            }
        });


        About_us_controller.getInstance().addToRequestQueue(jsObjRequest);
        About_us_controller.getInstance().setRetry(jsObjRequest);
    }

    /**
     * Non-cancelable dialog: Retry repeats the request that matches the iscategory mode, and Ok
     * finishes the splash screen without opening HomeActivity.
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
                if (getResources().getString(R.string.iscategory).equals("0")) {
                    new GetAdData().execute();
                } else {
                    GetCategory();
                }

            }
        });
        alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();

            }
        });

        // Showing Alert Message
        alertDialog.create().show();


    }

    /**
     * The key is the Base64 of the MD5 digest of the signing certificate; with several signatures
     * the last one wins. Example: a 16-byte digest encodes to 24 characters ending in "==", and
     * Base64.DEFAULT appends a newline, which trim() removes.
     */
    private void initKey() {
        SharedPreferences sharedpreferencesKey = getSharedPreferences("certificatedata", Context.MODE_PRIVATE); //key derived from the signing certificate
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] certificate = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] md5 = md.digest(certificate);
            String keystring = null;
            for (Signature signature : info.signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(signature.toByteArray());
                keystring = new String(Base64.encode(messageDigest.digest(), Base64.DEFAULT));
            }
            try {
                String authorizationkey = keystring.trim();
                SharedPreferences.Editor editor = sharedpreferencesKey.edit();
                // Stored in the certificatedata preferences, where both getOriginalURL methods
                // read it.
                editor.putString("certificatedatakey", authorizationkey);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Inverse of getOriginalURL: encrypts a plain URL with the same certificate key, returning
     * null if encryption throws.
     */
    private String convertURL(String my_url) {
        String URL = null;
        try {
            SharedPreferences sharedpreferencesKey = getSharedPreferences("certificatedata", Context.MODE_PRIVATE);   //key derived from the signing certificate
            URL = AESHelper.encrypt(sharedpreferencesKey.getString("certificatedatakey", ""), my_url);     //encrypt the url which is 'my_url'
        } catch (Exception e) {
            e.printStackTrace();
        }
        return URL;
    }

    /**
     * Decrypts a URLs constant with the stored certificate key; if decryption throws, the error is
     * logged and null is returned.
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

    /**
     * Background task for the app-wide mode: doInBackground makes a blocking POST through
     * JSONParser off the main thread, and onPostExecute then opens HomeActivity on the main
     * thread.
     */
    class GetAdData extends AsyncTask<String, String, String> {

        JSONObject json;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Fetches the ad settings and stores them in the preferences
         */
        protected String doInBackground(String... args) {

            JSONParser jParser = new JSONParser();

            JSONObject jsonObject = new JSONObject();


            try {
                // Request body example: {"appid": <story_app_id string resource>}; the key differs
                // from the "story_app_id" key used by GetCategory.
                jsonObject.put("appid", getResources().getString(R.string.story_app_id));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // URL is stored encrypted unless it is in plain form
            String URL = URLs.getAdData.contains("apps.com") ? URLs.getAdData : getOriginalURL(URLs.getAdData);
            json = jParser.makeHttpRequest(URL, "POST", jsonObject.toString(), SplashScreen.this);
            try {
                // A JSON error is only logged; unlike GetCategory there is no dialog, and the task
                // still continues to HomeActivity.
                String status = json.getString("status");

                if (status.equals("true")) {
                    JSONArray jsonArray = json.getJSONArray("data");

                    // Ad settings are written only when data holds at least one element; otherwise
                    // the values stored earlier remain.
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObjectinfo = jsonArray.getJSONObject(0);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("showbanner", jsonObjectinfo.getString("showbanner"));
                        editor.putString("showfullscreen", jsonObjectinfo.getString("showfullscreen"));
                        editor.putString("Banner_Ad_Id", jsonObjectinfo.getString("banner_id"));
                        editor.putString("Full_Ad_Id", jsonObjectinfo.getString("fullscreen_id"));
                        editor.commit();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // onPostExecute ignores this result and only starts the next screen.
            return null;
        }

        /**
         * After completing background task
         **/
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // HomeActivity opens whether or not the ad settings were fetched, so this mode never
            // stops on a failed request.
            Intent i = new Intent(SplashScreen.this, HomeActivity.class);
            startActivity(i);
            finish();
        }

    }

}
