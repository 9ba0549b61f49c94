/*
 * Checks each getter's default on a fresh store. It then checks that values set through one
 * MyPrefs are read back through another built from the application context, so both use one
 * backing store.
 */
package com.zennebex.superfastcharger;

import static com.zennebex.superfastcharger.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyPrefsTest {

    @Test
    public void defaultsAsWrittenAndValuesSharedBetweenInstances() {
        MyPrefs writer = new MyPrefs(app());
        assertFalse(writer.getTOGGLEBUTTON());
        assertEquals("YOUR_ADMOB_INTERSTITIAL_UNIT_ID", writer.getAddmob());
        assertEquals("YOUR_ADMOB_BANNER_UNIT_ID", writer.getAddbanner());
        assertEquals("For recording your calls,Download the app Now!", writer.getPromotedappdesc());
        assertEquals("0", writer.getBackCampaignAppId());
        assertEquals("YOUR_STARTAPP_ID_2", writer.getStartappId2());

        writer.setTOGGLEBUTTON(true);
        writer.setSleepradio(true);
        writer.setAddmob("full");
        writer.setStartappId1("one");
        writer.setStartappId2("two");
        // A second instance over a different Context object still sees the writes.
        MyPrefs reader = new MyPrefs(app().getApplicationContext());
        assertTrue(reader.getTOGGLEBUTTON());
        assertTrue(reader.getSleepradio());
        // Setting the sleep profile leaves the long profile flag false; each flag is stored on its
        // own.
        assertFalse(reader.getLongradio());
        assertEquals("full", reader.getAddmob());
        assertEquals("one", reader.getStartappId1());
        assertEquals("two", reader.getStartappId2());
    }
}
