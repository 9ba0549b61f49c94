/*
 * Exercises the secondary screens: BatterySaver's profile picker, the battery status list, the
 * description screen, the AskSaveBattery fast-charging prompt, and the delayed interstitial each
 * screen loads. Profiles and the charging toggle are read back through MyPrefs. System state is
 * read through Settings.System, the Bluetooth adapter and the Wi-Fi manager.
 */
package com.zennebex.superfastcharger;

import static com.zennebex.superfastcharger.TestSupport.app;
import static com.zennebex.superfastcharger.TestSupport.battery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Sends requests to a port with nothing listening, so no promo reply changes the ad IDs during
     * these tests.
     */
    @Before
    public void noPromoServer() throws Exception {
        TestSupport.proxyTo(TestSupport.freePort());
    }

    private static boolean checked(Activity activity, int id) {
        return ((RadioButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void batterySaverRestoresTheSavedProfileAndCancelStoresNothing() {
        MyPrefs prefs = new MyPrefs(app());
        // A saved profile must come back as the checked radio when the screen opens.
        prefs.setSleepradio(true);
        BatterySaver saver = Robolectric.buildActivity(BatterySaver.class).setup().get();
        assertTrue(checked(saver, R.id.sleepradio));
        assertFalse(checked(saver, R.id.longradio));
        View panel = saver.findViewById(R.id.descLinear);
        assertEquals(View.GONE, panel.getVisibility());

        // Tapping a tile only previews it: the panel shows that profile's name and settings and
        // its radio is checked, but nothing is stored until Select.
        saver.findViewById(R.id.longLinear).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Long", ((TextView) saver.findViewById(R.id.desctext)).getText().toString());
        assertEquals("10sec", ((TextView) saver.findViewById(R.id.screentimeout)).getText().toString());
        assertTrue(checked(saver, R.id.longradio));
        // Cancel hides the panel and keeps the saved sleep profile and the toggle off.
        saver.findViewById(R.id.cancelbutton).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(prefs.getSleepradio());
        assertFalse(prefs.getLongradio());
        assertFalse(prefs.getTOGGLEBUTTON());
    }

    @Test
    public void batterySaverSelectStoresTheTappedProfileAloneAndUpGoesBack() {
        MyPrefs prefs = new MyPrefs(app());
        prefs.setLongradio(true);
        BatterySaver saver = Robolectric.buildActivity(BatterySaver.class).setup().get();
        // Tapping the normal tile previews the balance profile, whose panel shows mobile data as
        // On.
        saver.findViewById(R.id.normalLinear).performClick();
        assertEquals("On", ((TextView) saver.findViewById(R.id.mobiletext)).getText().toString());
        // Select stores only the tapped profile, clears the one saved before, and turns the
        // charging toggle on.
        saver.findViewById(R.id.selectbutton).performClick();
        assertEquals(View.GONE, saver.findViewById(R.id.descLinear).getVisibility());
        assertTrue(prefs.getBalanceradio());
        assertFalse(prefs.getLongradio());
        assertFalse(prefs.getSleepradio());
        assertTrue(prefs.getTOGGLEBUTTON());

        // The up arrow arrives as android.R.id.home; handling it returns true and finishes the
        // screen.
        assertTrue(saver.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(saver.isFinishing());
    }

    @Test
    public void batteryStatusListsTheBatteryStateAndOkCloses() {
        battery(45, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_HEALTH_GOOD);
        Battery_Activity status = Robolectric.buildActivity(Battery_Activity.class).setup().get();
        TextView text = status.findViewById(R.id.mStatusTextView);
        // Each line is one field of the sticky battery broadcast, for example level 45 of scale
        // 100, voltage 4123 shown as 4.12V, and temperature 312 shown as 31.2C°.
        assertEquals("Status:charging\nLevel:45% (out of 100)\nHealth:good\nPresent?:true\n"
                + "Plugged?:plugged USB\nVoltage:4.12V\nTemperature:31.2C\u00b0\nTechnology:Li-ion\n",
                text.getText().toString());

        // Health 99 matches no BatteryManager health constant, so its line is left empty.
        battery(45, BatteryManager.BATTERY_PLUGGED_USB, 99);
        assertTrue(text.getText().toString().contains("\nHealth:\n"));
        status.findViewById(R.id.ok).performClick();
        assertTrue(status.isFinishing());
    }

    @Test
    public void descriptionScreenOpens() {
        DescriptionActivity description = Robolectric.buildActivity(DescriptionActivity.class).setup().get();
        // Only checks that the layout inflated.
        assertNotNull(description.findViewById(R.id.linear));
        assertNotNull(description.findViewById(R.id.progressBar));
    }

    @Test
    public void fastChargingTurnsRadiosOffDimsTheScreenAndCloses() {
        // Bluetooth, Wi-Fi and a non-zero brightness are set first so that the fast-charging
        // button's effect on each can be seen.
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        bluetooth.enable();
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        Settings.System.putInt(app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 150);

        ActivityController<AskSaveBattery> screen = Robolectric.buildActivity(AskSaveBattery.class).setup();
        AskSaveBattery ask = screen.get();
        ask.findViewById(R.id.fastchargin).performClick();
        assertFalse(bluetooth.isEnabled());
        assertFalse(wifi.isWifiEnabled());
        // The default of -1 makes an unset brightness fail instead of passing as 0.
        assertEquals(0, Settings.System.getInt(app().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, -1));
        assertTrue(ask.isFinishing());

        // Once the closing screen pauses, unplugging must no longer reach it.
        screen.pause();
        // Every receiver still registered after the pause is compared by identity with the
        // screen's disconnect receiver.
        for (ShadowApplication.Wrapper registered : shadowOf(app()).getRegisteredReceivers()) {
            assertNotSame(ask.disconnect, registered.getBroadcastReceiver());
        }
    }

    @Test
    public void eachScreenLoadsAnInterstitialFifteenSecondsAfterResume() {
        List<Activity> screens = List.of(
                Robolectric.buildActivity(BatterySaver.class).setup().get(),
                Robolectric.buildActivity(DescriptionActivity.class).setup().get(),
                Robolectric.buildActivity(AskSaveBattery.class).setup().get());
        List<String> loads = new ArrayList<>();
        for (Activity screen : screens) {
            // Each screen's ad is read through a cast to that screen's own class.
            Interstitial ad = screen instanceof BatterySaver ? ((BatterySaver) screen).interstitial_Ad
                    : screen instanceof DescriptionActivity ? ((DescriptionActivity) screen).interstitial_Ad
                    : ((AskSaveBattery) screen).interstitial_Ad;
            // With no ad network, each load reports an error to the callback that is set.
            ad.setOnAdErrorCallback(error -> loads.add(screen.getClass().getSimpleName()));
        }
        // Setup queued each load 15 seconds ahead. So 14 seconds of looper time gives no
        // callbacks, and one more second gives all three, in the order the screens were built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertTrue(loads.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("BatterySaver", "DescriptionActivity", "AskSaveBattery"), loads);
    }
}
