/*
 * Drives the launcher's FragmentCharger page through battery broadcasts and taps on its tiles. It
 * checks the results in system settings, radios, started services and started activities. Every
 * test opens the launcher through TestSupport.startMain; the charging-mode test first saves a
 * profile through BatterySaver so the toggle has something to apply.
 */
package com.zennebex.superfastcharger;

import static com.zennebex.superfastcharger.TestSupport.app;
import static com.zennebex.superfastcharger.TestSupport.battery;
import static com.zennebex.superfastcharger.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentChargerTest {
    /**
     * Robolectric gives each test a fresh application, so settings written through this resolver
     * don't carry over between tests.
     */
    private final ContentResolver settings = app().getContentResolver();

    /**
     * Robolectric's shadow records the resource a drawable was created from, which lets the tests
     * compare backgrounds and icons by id.
     */
    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void plugLabelAndIconFollowTheBatteryBroadcast() throws Exception {
        MainActivity main = startMain();
        TextView label = main.findViewById(R.id.chargintext);
        // Plug value 0 means no charger. Each sticky broadcast updates the label and icon before
        // the asserts, because battery idles the main looper.
        int[] plugs = {BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_PLUGGED_USB, 0};
        String[] labels = {"Plugged AC", "Plugged USB", "Not plugged"};
        int[] icons = {R.mipmap.acplug, R.mipmap.usbconnector, R.mipmap.battery1};
        for (int i = 0; i < plugs.length; i++) {
            battery(50, plugs[i], BatteryManager.BATTERY_HEALTH_GOOD);
            assertEquals(labels[i], label.getText().toString());
            assertEquals(icons[i], resId(main.findViewById(R.id.chargingImage).getBackground()));
        }
    }

    @Test
    public void chargingModeAppliesTheChosenProfileAndSwitchesOff() throws Exception {
        BatterySaver saver = Robolectric.buildActivity(BatterySaver.class).setup().get();
        // Tapping the Long profile tile and then Select saves that profile and turns the charging
        // toggle on, as ScreensTest also checks.
        saver.findViewById(R.id.longLinear).performClick();
        saver.findViewById(R.id.selectbutton).performClick();
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // The radios start on so that the profile switching them off can be seen.
        bluetooth.enable();
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);

        // Select saved the toggle as on, so the first click switches charging mode off.
        MainActivity main = startMain();
        MyPrefs prefs = new MyPrefs(app());
        // Turning charging mode off records a stop of PowerConnectionService;
        // getNextStoppedService pops the oldest recorded stop.
        main.findViewById(R.id.toggleButton).performClick();
        assertFalse(prefs.getTOGGLEBUTTON());
        assertEquals(PowerConnectionService.class.getName(),
                shadowOf(app()).getNextStoppedService().getComponent().getClassName());

        // Turning the toggle back on starts the service and applies the Long profile at once:
        // silent ringer, a 10000 ms screen timeout, brightness 20, and Bluetooth and Wi-Fi off.
        main.findViewById(R.id.toggleButton).performClick();
        assertTrue(prefs.getTOGGLEBUTTON());
        assertEquals(PowerConnectionService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(10000, Settings.System.getInt(settings, Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(20, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
        assertFalse(bluetooth.isEnabled());
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void brightnessTileSwitchesBetweenTwentyAndHundredInManualMode() throws Exception {
        MainActivity main = startMain();
        // From a starting value of 150, the first tap sets manual mode and brightness 20 and the
        // second sets 100, so the tile alternates between those two values.
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 150);
        main.findViewById(R.id.brightLinear).performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(20, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
        main.findViewById(R.id.brightLinear).performClick();
        assertEquals(100, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void rotationTileFlipsAutoRotationAndItsIcon() throws Exception {
        MainActivity main = startMain();
        TextView rotateText = main.findViewById(R.id.rotateText);
        // Starting from 0 makes the first tap turn auto-rotation on. The icon checked is the
        // label's top compound drawable, at index 1.
        Settings.System.putInt(settings, Settings.System.ACCELEROMETER_ROTATION, 0);
        main.findViewById(R.id.rotateLinear).performClick();
        assertEquals(1, Settings.System.getInt(settings, Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(R.mipmap.rotate2, resId(rotateText.getCompoundDrawables()[1]));
        main.findViewById(R.id.rotateLinear).performClick();
        assertEquals(0, Settings.System.getInt(settings, Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(R.mipmap.rotate21, resId(rotateText.getCompoundDrawables()[1]));
    }

    @Test
    public void airplaneAndGpsTilesOpenTheirSettings() throws Exception {
        MainActivity main = startMain();
        // Neither tile changes the setting itself; each starts the system settings screen named by
        // its action, and the intents are read back in start order.
        main.findViewById(R.id.airplaneLinear).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.gpsLinear).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void shareSendsTheStoreLinkAndMoreAppsOpensTheDeveloperPage() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.shareapp).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The share goes through a chooser whose EXTRA_INTENT holds the ACTION_SEND. Only the end
        // of the text is checked, so any wording before the store link is free to change.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.zennebex.superfastcharger"));

        main.findViewById(R.id.moreapp).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        // More apps opens the developer page through ACTION_VIEW with an exact URI.
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample%20Apps&hl=en",
                more.getDataString());
    }
}
