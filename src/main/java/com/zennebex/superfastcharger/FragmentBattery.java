/*
 * Shows the battery's temperature and voltage as text and its charge level on an arc that counts
 * up. While the fragment is resumed, mBroadcastReceiver handles each ACTION_BATTERY_CHANGED
 * broadcast. It stores the raw level as the animation target through batteryProgressSet, writes
 * temperature and voltage to the two text views, and logs a status summary. When the page becomes
 * visible, time() starts a Timer whose ticks post setProgressAnimated to the UI thread, drawing
 * one more unit every 30 ms until the arc passes the target. incrementingvalue, setprogressValue
 * and timer are the state these paths share.
 */
package com.zennebex.superfastcharger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentBattery extends Fragment {
    IntentFilter filter;
    Intent intent;
    /**
     * Next value to draw on the arc; it is reset to 0 each time the animation restarts.
     */
    int incrementingvalue;
    /**
     * Animation target, taken from the raw EXTRA_LEVEL of the latest broadcast. It stays 0 until
     * one arrives, and in that case a restart draws 0 and stops on the next tick.
     */
    int setprogressValue;
    TextView tempText;
    TextView textVolt;
    MyPrefs myPrefs;
    View view;
    StringBuffer temp;
    StringBuffer voltage;
    private StringBuffer textBuffer = new StringBuffer();
    Timer timer;
    Timer timer1;
    private final String TAG = "SDP_BATTERY";
    // Do not used unicode \u2109, its farenheit.
    private final String DEGREE_UNICODE = "\u00b0";
    private Handler handler = new Handler();
    ArcProgress arcProgress;
    int Level;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_battery, container, false);
        tempText = (TextView) view.findViewById(R.id.tempText);
        textVolt = (TextView) view.findViewById(R.id.textVolt);
        arcProgress = (ArcProgress) view.findViewById(R.id.batteryProgress);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The animation restarts only when the page becomes visible to the user and its view is
        // already attached and shown. Each restart counts up from 0 again.
        if (isVisibleToUser && isVisible()) {
            incrementingvalue = 0;
            time();

        }
    }

    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // True only while the latest broadcast reports GOOD health.
        private boolean isHealth = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            DecimalFormat formatter = new DecimalFormat();
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // A missing extra reads as 0 (false for EXTRA_PRESENT), and a status of 0 matches
                // no case below, so statusString stays empty.
                int Status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                int Health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
                boolean present = intent.getBooleanExtra(
                        BatteryManager.EXTRA_PRESENT, false);
                // The target is the unscaled level: with level 75 and scale 100 the arc counts to
                // 75, while levelString below divides by the scale.
                Level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                batteryProgressSet(Level);
                int Scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                int Plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                int Voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                int Temperature = intent.getIntExtra(
                        BatteryManager.EXTRA_TEMPERATURE, 0);
                String Technology = intent
                        .getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
                /**
                 * define strings for the different parameters.
                 */
                String statusString = "";
                String acString;
                String levelString;
                String healthString = "";
                String voltageString;
                String temperatureString;
                /**
                 * text for status, health etc..
                 */
                switch (Status) {

                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                        statusString = "unknown";
                        break;

                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        statusString = "charging";
                        break;

                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                        statusString = "discharging";
                        break;

                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        statusString = "not charging";
                        break;

                    case BatteryManager.BATTERY_STATUS_FULL:
                        statusString = "full";
                        break;
                }

                // Cleared on each broadcast so that a GOOD reading from an earlier one does not
                // carry over.
                isHealth = false;
                switch (Health) {

                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        healthString = "dead";
                        break;

                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        healthString = "good";
                        isHealth = true;
                        break;

                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        healthString = "overheat";
                        break;

                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        healthString = "over voltage";
                        break;

                    case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                        healthString = "unknown";
                        break;

                    case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                        healthString = "unspecified failure";
                        break;
                }

                // Any other plug value, including 0 and wireless charging, is reported as not
                // plugged.
                switch (Plugged) {

                    case BatteryManager.BATTERY_PLUGGED_AC:
                        acString = "plugged AC";
                        break;

                    case BatteryManager.BATTERY_PLUGGED_USB:
                        acString = "plugged USB";
                        break;

                    default:
                        acString = "not plugged";
                        break;
                }
                textBuffer = new StringBuffer();
                textBuffer.append("Status:" + statusString + "\n");
                formatter.applyPattern("#");
                // Float division, so a zero Scale from a missing extra does not throw. Level 45
                // with Scale 100 gives 45.0, which pattern "#" prints as "45".
                levelString = formatter.format(((float) Level / Scale) * 100);

                textBuffer.append("Level:" + levelString + "% " + "(out of 100)"
                        + "\n");
                textBuffer.append("Health:" + healthString + "\n");
                textBuffer.append("Present?:" + String.valueOf(present) + "\n");
                textBuffer.append("Plugged?:" + acString + "\n");
                formatter.applyPattern(".##");
                // Voltage arrives in millivolts: 4123 becomes 4.123 and prints as "4.12". Pattern
                // ".##" writes no leading zero, so 500 mV would show ".5".
                voltageString = formatter.format(Voltage / 1000f);
                voltage = new StringBuffer();
                voltage.append(voltageString + " V");

                formatter.applyPattern(".#");
                // Temperature arrives in tenths of a degree: 312 prints as "31.2", and 300 prints
                // as "30" because ".#" sets no minimum number of fraction digits.
                temperatureString = formatter.format(Temperature / 10f);
                temp = new StringBuffer();
                // Gives text such as "31.2 C°", with the degree sign after the C.
                temp.append(temperatureString + " C" + DEGREE_UNICODE);
                /**
                 * setting text for temperature and voltage
                 */

                tempText.setText(temp);

                textVolt.setText(voltage);
                // This line is added after the views are set and only goes to the log; a missing
                // technology extra prints as "Technology:null".
                textBuffer.append("Technology:" + Technology + "\n");
                if (isHealth) {
                    Log.d(TAG, "Battery health: " + healthString);
                    Log.d(TAG, "UMSE_BATTERY_SUCCESSFULLY");
                } else
                    Log.d(TAG, "UMSE_BATTERY_FAILED");

                Log.d(TAG, textBuffer.toString());
            }
        }
    };

    /**
     * One animation tick, run on the UI thread. With a target of 3 it draws 0, 1, 2 and 3 on four
     * ticks and cancels on the fifth, when incrementingvalue is 4. The bound is read on every
     * tick, so a new target from a broadcast mid-run lengthens or shortens the count.
     */
    private void setProgressAnimated() {
        if (incrementingvalue <= setprogressValue) {
            arcProgress.setProgress(incrementingvalue);
            incrementingvalue++;
        } else {
            timer.cancel();

        }

    }

    public void time() {
        int delay = 30;

        // Each call cancels the earlier Timer and keeps the new one in the field that
        // setProgressAnimated and onDestroy cancel.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first tick comes 30 ms after scheduling and then every 30 ms, so a count to 100
        // takes about 3 s. Ticks run on the Timer's own thread, so each one only posts the UI
        // work.
        timer.scheduleAtFixedRate(new TimerTask() {

            @SuppressLint("NewApi")
            @Override
            public void run() {

                runOnUiThread(new Runnable() {

                    public void run() {

                        setProgressAnimated();

                    }
                });
            }

            // Hands the step to the UI thread while the fragment is attached
            private void runOnUiThread(Runnable runnable) {
                // After detach getActivity returns null and the tick does nothing, so
                // incrementingvalue stops growing and the timer keeps firing until onDestroy
                // cancels it.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(runnable);
                }
            }
        }, delay, 30);
    }


    /**
     * Only stores the target; the animation itself is started from setUserVisibleHint.
     */
    public void batteryProgressSet(int setProgress) {

        setprogressValue = setProgress;

    }

    @Override
    public void onResume() {
        super.onResume();
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current state
        // at once and the views fill without waiting for a change.
        getActivity().registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must stay paired with the registration in onResume, since unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a count-up that is still running; timer is null if time() never ran.
        if (timer != null) {
            timer.cancel();
        }
    }
}
