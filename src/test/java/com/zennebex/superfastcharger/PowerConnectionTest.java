/*
 * Checks how the running PowerConnectionService reacts to the charger. Plugging in opens
 * AskSaveBattery, and unplugging turns Wi-Fi back on and sets brightness to 100. After the service
 * is destroyed, plugging in opens nothing.
 */
package com.zennebex.superfastcharger;

import static com.zennebex.superfastcharger.TestSupport.app;
import static com.zennebex.superfastcharger.TestSupport.battery;
import static com.zennebex.superfastcharger.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PowerConnectionTest {

    /**
     * Idling the main looper after sending lets the registered receivers run before the asserts.
     */
    private static void broadcast(String action) {
        app().sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void runningServiceAsksToSaveBatteryOnPlugAndRestoresOnUnplug() throws Exception {
        // The toggle starts off in fresh prefs, so this tap turns charging mode on and starts the
        // service. Robolectric only records that start, so the service is built from the recorded
        // intent and created here, which registers its receiver.
        startMain().findViewById(R.id.toggleButton).performClick();
        ServiceController<PowerConnectionService> service = Robolectric.buildService(
                PowerConnectionService.class, shadowOf(app()).getNextStartedService()).create();

        // The sticky battery state is set before each broadcast so that it matches the action
        // being sent.
        battery(50, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_HEALTH_GOOD);
        broadcast(Intent.ACTION_POWER_CONNECTED);
        assertEquals(AskSaveBattery.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        battery(50, 0, BatteryManager.BATTERY_HEALTH_GOOD);
        broadcast(Intent.ACTION_POWER_DISCONNECTED);
        assertTrue(wifi.isWifiEnabled());
        assertEquals(100, Settings.System.getInt(app().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS));

        // Destroying the service unregisters its receiver, so the next plug-in must start no
        // activity; the earlier start was already popped above.
        service.destroy();
        battery(50, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_HEALTH_GOOD);
        broadcast(Intent.ACTION_POWER_CONNECTED);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
