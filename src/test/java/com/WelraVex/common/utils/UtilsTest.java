/*
 * Robolectric tests that pin utility behaviour. They cover GPSLocation with a shadowed Geocoder
 * and a simulated network location, AsyncTaskExecutor running both kinds of task, StringUtils text
 * and number rules, and getBitmap loading a PNG from a local HTTP server. The exact strings
 * asserted here define the formats that callers rely on.
 */
package com.WelraVex.common.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.location.*;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Implements(Geocoder.class)
    public static class ShanghaiGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setCountryName("中国");
            address.setAdminArea("上海市");
            // The expected text below ends at the state, so this "NULL" locality must come out as
            // an empty city, not as "NULL" or null.
            address.setLocality("NULL");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = ShanghaiGeocoder.class)
    public void gpsLocationFillsFromNetworkFixAndAddressThenKeepsIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LocationManager manager = activity.getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        // This first call only starts the request and its result is not checked. Simulating the
        // network location and idling the main looper then lets the listener and the geocoding
        // run.
        GPSLocation.getGPSLocation(activity);
        shadowOf(manager).simulateLocation(fix);
        shadowOf(activity.getMainLooper()).idle();
        // After one update the listener must already be unregistered.
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
        GPSLocationEnt info = GPSLocation.getGPSLocation(activity);
        assertEquals("31.2 121.5 中国上海市", info.getLat() + " " + info.getLng() + " " + info.getCountry() + info.getState() + info.getCity());

        fix.setLatitude(39.9);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        // A newer last-known latitude of 39.9 must be ignored; once the result is filled, the
        // stored 31.2 keeps being returned.
        assertEquals(31.2, GPSLocation.getGPSLocation(activity).getLat(), 0);
    }

    @Test
    public void asyncTaskExecutorRunsQueuedAndImmediateWork() throws Exception {
        // A count of 2 needs both execute and executeNow to run their tasks within five seconds.
        CountDownLatch done = new CountDownLatch(2);
        AsyncTaskExecutor.getInstance().execute(done::countDown);
        AsyncTaskExecutor.getInstance().executeNow(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void stringRules() {
        // Whitespace-only text and the literal "null" are empty, and several arguments count as
        // empty if any one is null or empty.
        assertTrue(StringUtils.isEmpty(" \t\r\n") && StringUtils.isEmpty("null") && StringUtils.isEmpty("a", null));
        // A lone U+3000 space is not empty, and isEmpty with no arguments is false.
        assertFalse(StringUtils.isEmpty("\u3000") || StringUtils.isEmpty() || StringUtils.isEmpty("a", "b"));
        // isStringNull keeps "Null" but turns "NULL" into "", so the concatenation is "Null".
        assertEquals("Null", StringUtils.isStringNull("Null") + StringUtils.isStringNull("NULL"));
        // isTxtNull("1") is expected to be true, while isNull("1") is false.
        assertTrue(StringUtils.isNull(null) && !StringUtils.isNull("1") && StringUtils.isTxtNull("1"));
        // The random colour must be # followed by six uppercase hex digits.
        assertTrue(StringUtils.getRandColor().matches("#[0-9A-F]{6}"));

        SpannableString text = StringUtils.changTVsize("12.50");
        RelativeSizeSpan span = text.getSpans(0, 5, RelativeSizeSpan.class)[0];
        // For "12.50" the 0.6 size span covers indices 2 to 5, which is the ".50" after "12".
        assertEquals("2 5 0.6", text.getSpanStart(span) + " " + text.getSpanEnd(span) + " " + span.getSizeChange());
    }

    @Test
    public void numberFormats() {
        // toNumber turns negatives into "0" and shows ten-thousands with one decimal and a 万
        // suffix: 12345 gives 1.2万, and 20000 gives 2.0万 with its zero kept.
        assertEquals("0 1.2万 2.0万", StringUtils.toNumber(-5) + " " + StringUtils.toNumber(12345) + " " + StringUtils.toNumber(20000));
        // conversion maps null to "0", keeps small values, and divides large ones by 10000 with a
        // w suffix: 123456.0 becomes 12.3456, shown as 12.34, cut rather than rounded.
        assertEquals("0 12.5 12.34w", StringUtils.conversion(null) + " " + StringUtils.conversion(12.5) + " " + StringUtils.conversion(123456.0));
        // formatPrice rounds down at two decimals, toward negative: 1.999 gives 1.99 and -1.001
        // gives -1.01.
        assertEquals("1.99 -1.01", StringUtils.formatPrice(1.999) + " " + StringUtils.formatPrice(-1.001));
        // formatStr drops a zero fraction, formatTwoPlaceStr always shows two decimals, and
        // formatOneDoubleStr turns 1.25 into 1.2.
        assertEquals("3 1.50 1.2", StringUtils.formatStr(3.0) + " " + StringUtils.formatTwoPlaceStr(1.5) + " " + StringUtils.formatOneDoubleStr(1.25));
    }

    @Test
    public void getBitmapLoadsAnImageOverHttp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        // A decoded width of 3 shows that the bytes arrived and decoded as the 3 by 2 PNG.
        assertEquals(3, StringUtils.getBitmap("http://127.0.0.1:" + server.getAddress().getPort() + "/a.png").getWidth());
        server.stop(0);
    }
}
