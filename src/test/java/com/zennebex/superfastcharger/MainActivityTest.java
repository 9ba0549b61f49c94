/*
 * Covers the launcher's two pages and three buttons, the battery page's readings, and the timer
 * that counts the battery arc up to the level. Battery state comes from TestSupport.battery, which
 * sends voltage 4123 and temperature 312 on every call.
 */
package com.zennebex.superfastcharger;

import static com.zennebex.superfastcharger.TestSupport.app;
import static com.zennebex.superfastcharger.TestSupport.battery;
import static com.zennebex.superfastcharger.TestSupport.startMain;
import static com.zennebex.superfastcharger.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.BatteryManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsBothPagesAndOpensEachScreen() throws Exception {
        MainActivity main = startMain();
        // Both pages are already in the fragment manager after setup, since ViewPager keeps the
        // neighbouring page built by default.
        List<Fragment> pages = main.getSupportFragmentManager().getFragments();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(pages.get(0) instanceof FragmentCharger);
        assertTrue(pages.get(1) instanceof FragmentBattery);

        int[] buttons = {R.id.batterySaverButton, R.id.batteryStatusButton, R.id.descriptionButton};
        Class<?>[] screens = {BatterySaver.class, Battery_Activity.class, DescriptionActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each click records one started activity, popped in turn by getNextStartedActivity,
            // so the order of buttons must match the order of screens.
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void batteryPageShowsTemperatureVoltageAndCountsTheArcUpToTheLevel() throws Exception {
        battery(45, 0, BatteryManager.BATTERY_HEALTH_GOOD);
        MainActivity main = startMain();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);

        // A temperature of 312 tenths of a degree reads 31.2, and a voltage of 4123 millivolts
        // reads 4.12.
        assertEquals("31.2 C\u00b0", ((TextView) main.findViewById(R.id.tempText)).getText().toString());
        assertEquals("4.12 V", ((TextView) main.findViewById(R.id.textVolt)).getText().toString());
        ArcProgress arc = main.findViewById(R.id.batteryProgress);
        // The arc counts up over time on a timer rather than jumping, so the test polls until
        // progress reaches 45.
        waitFor(() -> arc.progress == 45);
    }

    @Test
    public void showingTheBatteryPageAgainOrClosingStopsTheEarlierArcTimer() {
        battery(45, 0, BatteryManager.BATTERY_HEALTH_GOOD);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.pager);
        FragmentBattery page = (FragmentBattery) controller.get().getSupportFragmentManager().getFragments().get(1);
        pager.setCurrentItem(1);
        // Each showing of the battery page replaces timer. The earlier timer must be cancelled
        // when the page is shown again, and the last one when the activity is destroyed.
        Timer first = page.timer;
        pager.setCurrentItem(0);
        pager.setCurrentItem(1);
        assertTrue(cancelled(first));

        Timer last = page.timer;
        controller.pause().stop().destroy();
        assertTrue(cancelled(last));
    }

    /** A cancelled Timer refuses new tasks; a live one takes this one, which never comes due. */
    private static boolean cancelled(Timer timer) {
        // 600000 ms is ten minutes, so a task accepted by a live timer never runs during the test.
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 600_000);
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }
}
