/*
 * Drives the charger control page. The toggle starts or stops PowerConnectionService and saves its
 * state in MyPrefs. Switching it on also kills background processes of non-system apps and applies
 * each saved profile flag, changing ringer mode, screen timeout and brightness and turning radios
 * off. Switching it off stops the service and calls restartPackage for every installed app. The
 * other tiles flip brightness or auto-rotate, open system settings screens, share the app, or open
 * a store page, and while the fragment is resumed mBroadcastReceiver shows the current plug type
 * as a label and image.
 */
package com.zennebex.superfastcharger;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.List;

public class FragmentCharger extends Fragment implements
        View.OnClickListener {
    LinearLayout brightLinear1, rotateLinear, airplaneLinear, gpsLinear;
    TextView textView, share, more, rotateText;
    ImageView imageView;
    ToggleButton toggleButton;
    LayoutInflater inflater;
    boolean isStart = false;
    private ContentResolver cResolver;
    private Window window;
    private Handler handler = new Handler();
    MyPrefs myPrefs;
    private int brightness;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_charger, container,
                false);
        setHasOptionsMenu(true);
        initialize(rootView);
        return rootView;

    }

    public void initialize(View rootView) {
        // Uses the application context, so the prefs object does not hold on to the activity.
        myPrefs = new MyPrefs(getActivity().getApplicationContext());
        brightLinear1 = (LinearLayout) rootView.findViewById(R.id.brightLinear);
        rotateLinear = (LinearLayout) rootView.findViewById(R.id.rotateLinear);
        airplaneLinear = (LinearLayout) rootView
                .findViewById(R.id.airplaneLinear);
        gpsLinear = (LinearLayout) rootView.findViewById(R.id.gpsLinear);
        textView = (TextView) rootView.findViewById(R.id.chargintext);
        imageView = (ImageView) rootView.findViewById(R.id.chargingImage);
        share = (TextView) rootView.findViewById(R.id.shareapp);
        more = (TextView) rootView.findViewById(R.id.moreapp);
        rotateText = (TextView) rootView.findViewById(R.id.rotateText);
        toggleButton = (ToggleButton) rootView.findViewById(R.id.toggleButton);
        // Restores the saved toggle state, so a recreated view matches whether the service was
        // left running.
        toggleButton.setChecked(myPrefs.getTOGGLEBUTTON());
        // Every tile sends its clicks to onClick, which picks the action by comparing view
        // identity.
        brightLinear1.setOnClickListener(this);
        rotateLinear.setOnClickListener(this);
        airplaneLinear.setOnClickListener(this);
        gpsLinear.setOnClickListener(this);
        toggleButton.setOnClickListener(this);
        share.setOnClickListener(this);
        more.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AudioManager am = (AudioManager) getActivity().getSystemService(
                Context.AUDIO_SERVICE);
        // Each branch is a separate if, but a clicked view matches at most one of the fields.
        if (v == toggleButton) {
            Intent intent = new Intent(getActivity()
                    .getApplicationContext(),
                    PowerConnectionService.class);
            // A ToggleButton has already flipped its checked state when the click listener runs,
            // so this reads the new state.
            if (toggleButton.isChecked()) {
                getActivity().startService(intent);
                myPrefs.setTOGGLEBUTTON(true);
                TaskKiller(v);
                // The three profile checks are independent. If several flags are set, all of them
                // run in order and the last one decides the shared settings: with long and sleep
                // both set, the result is vibrate, a 15000 ms timeout and brightness 35.
                if (myPrefs.getLongradio()) {
                    // Long profile: silent ringer, a 10 s screen timeout and brightness 20 on the
                    // 0–255 scale, with Bluetooth, mobile data and Wi‑Fi turned off.
                    am.setRingerMode(AudioManager.RINGER_MODE_SILENT);

                    Settings.System
                            .putInt(getActivity().getContentResolver(),
                                    Settings.System.SCREEN_OFF_TIMEOUT, 10000);

                    Settings.System
                            .putInt(getActivity().getContentResolver(),
                                    Settings.System.SCREEN_BRIGHTNESS, 20);
                    stopBluetooth();
                    stopInternet();
                    stopWifi();
                }
                if (myPrefs.getBalanceradio()) {

                    // Balance profile: normal ringer, a 20 s timeout and brightness 53, with
                    // Bluetooth and Wi‑Fi turned off and mobile data left as it was.
                    am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

                    Settings.System
                            .putInt(getActivity().getContentResolver(),
                                    Settings.System.SCREEN_OFF_TIMEOUT, 20000);
                    Settings.System
                            .putInt(getActivity().getContentResolver(),
                                    Settings.System.SCREEN_BRIGHTNESS, 53);
                    stopBluetooth();
                    stopWifi();
                }
                if (myPrefs.getSleepradio()) {
                    // Sleep profile: vibrate, a 15 s timeout and brightness 35, with all three
                    // radios turned off.
                    am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

                    Settings.System
                            .putInt(getActivity().getContentResolver(),
                                    Settings.System.SCREEN_OFF_TIMEOUT, 15000);
                    Settings.System
                            .putInt(getActivity().getContentResolver(),
                                    Settings.System.SCREEN_BRIGHTNESS, 35);
                    stopBluetooth();
                    stopInternet();
                    stopWifi();
                }

            } else {
                // Switching off stops the service but leaves ringer, timeout, brightness and
                // radios as the profile set them.
                myPrefs.setTOGGLEBUTTON(false);
                getActivity().stopService(intent);
                TaskResumer(v);
            }
        }
        // Brightness is first forced to manual mode so that automatic mode does not override the
        // written value. The tile then alternates: 150 becomes 20, and 20 or below becomes 100.
        if (v == brightLinear1) {
            try {
                // Switch off automatic brightness
                Settings.System.putInt(getActivity().getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

                // Get the current system brightness
                brightness = Settings.System.getInt(getActivity()
                        .getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                if (brightness > 20) {
                    brightness = 20;
                    Settings.System.putInt(getActivity().getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS, brightness);

                } else {
                    Settings.System.putInt(getActivity().getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS, 100);
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

        }
        // A missing rotation key reads as 0, so the first tap turns rotation on. The icon is
        // swapped to match the new state.
        if (v == rotateLinear) {
            int rotate = Settings.System.getInt(getActivity()
                            .getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0);
            if (rotate == 1) {
                Settings.System.putInt(getActivity().getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 0);
                rotateText.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.mipmap.rotate21, 0, 0);
            } else {
                Settings.System.putInt(getActivity().getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 1);
                rotateText.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.mipmap.rotate2, 0, 0);
            }
        }
        if (v == airplaneLinear) {

            // Opens the wireless settings screen for the user rather than changing airplane mode
            // directly.
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            startActivity(intent);
        }
        if (v == gpsLinear) {
            Intent intent = new Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
        if (v == share) {
            shareApp();
        }
        if (v == more) {
            Intent iMoreApps = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/developer?id=Sample%20Apps&hl=en"));
            startActivity(iMoreApps);
        }
    }

    // For closing the task
    public void TaskKiller(View view) {
        List<ApplicationInfo> packages;
        PackageManager pm;
        pm = getActivity().getPackageManager();
        // get a list of installed apps.
        packages = pm.getInstalledApplications(0);
        ActivityManager mActivityManager = (ActivityManager) getActivity()
                .getSystemService(Context.ACTIVITY_SERVICE);
        mActivityManager.getRunningTasks(Integer.MAX_VALUE);

        for (ApplicationInfo packageInfo : packages) {
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
                continue;
            if (packageInfo.packageName.equals("mypackage"))
                continue;

            mActivityManager.killBackgroundProcesses(packageInfo.packageName);
        }
    }

    // For resuming the task
    public void TaskResumer(View view) {
        List<ApplicationInfo> packages;
        PackageManager pm;
        pm = getActivity().getPackageManager();
        // get a list of installed apps.
        packages = pm.getInstalledApplications(0);
        ActivityManager mActivityManager = (ActivityManager) getActivity()
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ApplicationInfo packageInfo : packages) {
            mActivityManager.restartPackage(packageInfo.packageName);
        }
    }

    /**
     * Sends the message as plain text through a chooser, so the user picks the receiving app.
     */
    private void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "This application is awesome you should try it."
                + "\n" + "https://play.google.com/store/apps/details?id=com.zennebex.superfastcharger";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    private void stopBluetooth() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on devices without Bluetooth, so the null check guards
        // those; an adapter that is already off is left alone.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            // Bluetooth is currently enabled and ready for use
            mBluetoothAdapter.disable();
        }
    }

    /**
     * Looks up setMobileDataEnabled(boolean) on ConnectivityManager by reflection and calls it
     * with false. Any exception is swallowed, so a failure leaves mobile data as it was and
     * reports nothing.
     */
    private void stopInternet() {
        ConnectivityManager dataManager;
        dataManager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Method dataMtd = null;
        try {
            dataMtd = ConnectivityManager.class.getDeclaredMethod(
                    "setMobileDataEnabled", Boolean.TYPE);
            dataMtd.setAccessible(false);
            dataMtd.invoke(dataManager, false);
        } catch (Exception ex) {

        }
    }

    private void stopWifi() {
        WifiManager wifiManager = (WifiManager) getActivity().getSystemService(
                Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(false);
    }

    /**
     * Reads only the plug type from each battery broadcast. Each case sets both the label and the
     * image, and the default case covers 0 and every other value.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DecimalFormat formatter = new DecimalFormat();
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                int Plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

                String acString;
                switch (Plugged) {

                    case BatteryManager.BATTERY_PLUGGED_AC:
                        acString = "Plugged AC";
                        textView.setText(acString);
                        imageView
                                .setBackgroundResource(R.mipmap.acplug);
                        break;

                    case BatteryManager.BATTERY_PLUGGED_USB:
                        acString = "Plugged USB";
                        textView.setText(acString);
                        imageView
                                .setBackgroundResource(R.mipmap.usbconnector);
                        break;

                    default:
                        acString = "Not plugged";
                        textView.setText(acString);
                        imageView
                                .setBackgroundResource(R.mipmap.battery1);
                        break;
                }
            }
        }

    };

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // The battery broadcast is sticky, so the plug label fills as soon as the receiver is
        // registered.
        getActivity().registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering without it would throw.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

}
