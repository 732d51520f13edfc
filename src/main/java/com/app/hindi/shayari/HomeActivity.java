package com.app.hindi.shayari;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ch.kingofshayariapps.appname.R;

/**
 * Opened by SplashScreen. It opens the category list, or the shayari list straight away when
 * R.string.iscategory is "0".
 */
public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getResources().getString(R.string.iscategory).equals("0")) {
            startActivity(new Intent(this, ShayariActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
