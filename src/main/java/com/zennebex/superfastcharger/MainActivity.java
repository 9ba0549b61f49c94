/*
 * Shows a two-page pager, with a FragmentCharger first and a FragmentBattery second. This activity
 * is the click listener for three buttons and routes each click to the screen that button opens.
 */
package com.zennebex.superfastcharger;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Launcher: a pager with the charger page and the battery page, and buttons that open the
 * Battery saver, Battery status and Description screens.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
        // that position, so each page is built once and then reused.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields the battery page; getCount limits positions to
                // 0 and 1.
                return position == 0 ? new FragmentCharger() : new FragmentBattery();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        findViewById(R.id.batterySaverButton).setOnClickListener(this);
        findViewById(R.id.batteryStatusButton).setOnClickListener(this);
        findViewById(R.id.descriptionButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.batterySaverButton) {
            startActivity(new Intent(this, BatterySaver.class));
        } else if (v.getId() == R.id.batteryStatusButton) {
            startActivity(new Intent(this, Battery_Activity.class));
        } else {
            startActivity(new Intent(this, DescriptionActivity.class));
        }
    }
}
