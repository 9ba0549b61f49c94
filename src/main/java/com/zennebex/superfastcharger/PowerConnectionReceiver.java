/*
 * Handles a broadcast by checking the phone's current plug state, taken from the sticky
 * battery-changed intent rather than from the received intent. On AC or USB power it launches
 * AskSaveBattery in a new task. Any other state turns Wi‑Fi, Bluetooth and mobile data back on and
 * sets screen brightness to 100. The context is kept in a field so the private resume helpers can
 * reach system services.
 */
package com.zennebex.superfastcharger;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;

import java.lang.reflect.Method;

public class PowerConnectionReceiver extends BroadcastReceiver {
    //vars declaration
    int status;
    Context context;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        this.context = context;
        status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver registers nothing and just returns the last sticky
        // ACTION_BATTERY_CHANGED intent, which carries the current plug state.
        Intent batteryStatus = context.registerReceiver(null, ifilter);

        // Yields -1 when the extra is missing and 0 when on battery; both fall to the default
        // branch, as does wireless charging.
        int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        switch (chargePlug) {

            case BatteryManager.BATTERY_PLUGGED_AC:
            case BatteryManager.BATTERY_PLUGGED_USB: {
                Intent i = new Intent(context.getApplicationContext(), AskSaveBattery.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's
                // non-activity context.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            }
            break;
            default: // not plugged into a charger
                resumeWifi();
                resumeBrightness();
                resumeBluetooth();
                resumeInternet();

        }

    }

    private void resumeWifi() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
    }

    private void resumeBluetooth() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter() returns null on devices without Bluetooth; enable() is called only
        // when the radio is currently off.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }
    }

    private void resumeBrightness() {
        // Brightness is written on the system 0–255 scale, so 100 is a mid-low level; writing
        // system settings needs the WRITE_SETTINGS permission.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
    }

    private void resumeInternet() {
        ConnectivityManager dataManager;
        dataManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Method dataMtd = null;
        try {
            // setMobileDataEnabled is looked up by name through reflection; if it is absent or the
            // call is refused, the exception is caught and mobile data stays unchanged.
            dataMtd = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            dataMtd.setAccessible(true);
            dataMtd.invoke(dataManager, true);
        } catch (Exception e) {
        }
    }
}
