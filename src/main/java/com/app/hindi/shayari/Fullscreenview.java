/*
 * Shows the list that ShayariActivity left in its static getdata as swipeable pages, opening on
 * the index from the "position" extra, or 0 when it is missing.
 */
package com.app.hindi.shayari;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import ch.kingofshayariapps.appname.R;

import com.app.hindi.shayari.adapter.ViewPagerAdapter;

/**
 * Pages through ShayariActivity.getdata, starting at the tapped item.
 */
public class Fullscreenview extends Activity {
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreenview);
        int position = getIntent().getIntExtra("position", 0);
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new ViewPagerAdapter(this, ShayariActivity.getdata, position));
        // The adapter is also given the index, but the pager starts on page 0 unless it is moved
        // here.
        viewPager.setCurrentItem(position);
    }
}
