/*
 * Checks that opening AskSaveBattery fetches ad unit IDs over HTTP and stores them in MyPrefs. It
 * also checks that the defaults stay when no server answers or when the reply lacks the
 * interstitial key. Requests reach a local server because TestSupport.proxyTo points the HTTP
 * proxy at that server's port.
 */
package com.zennebex.superfastcharger;

import static com.zennebex.superfastcharger.TestSupport.app;
import static com.zennebex.superfastcharger.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import promoserver.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class AdUnitIdsTest {
    private static final String DATA = "stubs/promoserver/apps.properties";
    private HttpServer server;

    /**
     * Stops at once so the port and the server thread don't outlive the test.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void idsFromThePromoServerAreStored() throws Exception {
        // Port 0 lets the system choose a free port; the server answers from the same file that is
        // loaded below as the expected IDs.
        server = PromoServer.start(0, DATA);
        TestSupport.proxyTo(server.getAddress().getPort());
        Properties ids = new Properties();
        try (FileReader reader = new FileReader(DATA)) {
            ids.load(reader);
        }
        MyPrefs prefs = new MyPrefs(app());

        Robolectric.buildActivity(AskSaveBattery.class).setup();
        // The reply arrives on a worker thread and is delivered through the main looper, so the
        // test polls rather than asserting at once.
        waitFor(() -> ids.getProperty("SuperfastCharger.BannerAd").equals(prefs.getAddbanner()));
        assertEquals(ids.getProperty("SuperfastCharger.AdmobFullPage"), prefs.getAddmob());
    }

    @Test
    public void nothingIsStoredWhenNothingAnswersOrTheReplyLacksAdmobFullPage() throws Exception {
        MyPrefs prefs = new MyPrefs(app());
        // Nothing listens on a port freed a moment ago, so this request fails.
        TestSupport.proxyTo(TestSupport.freePort());
        openAndSettle();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"BannerAd\":\"banner\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        TestSupport.proxyTo(server.getAddress().getPort());
        openAndSettle();
        // The banner in the reply is not stored either; both values keep the MyPrefs defaults.
        assertEquals("YOUR_ADMOB_INTERSTITIAL_UNIT_ID", prefs.getAddmob());
        assertEquals("YOUR_ADMOB_BANNER_UNIT_ID", prefs.getAddbanner());
    }

    /** Opens the screen and runs the main looper while its request is answered and delivered. */
    private static void openAndSettle() throws InterruptedException {
        Robolectric.buildActivity(AskSaveBattery.class).setup();
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() >= settled);
    }
}
