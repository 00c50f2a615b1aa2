/*
 * Tests BKJFWalletConfigStore.setWalletToken and what follows from it on the stub server provided
 * by the SdkTestEnv rule: it reads a gray flag from the token, fetches and stores the scheme
 * config, sends a local scheme broadcast and posts device info. A receiver registered in setUp
 * counts broadcasts on "com.bkwallet.scheme.broadcast" into broadcasts. The tests await that
 * counter together with server request counts instead of asserting at once, since the work
 * completes off the test's call. Each test uses the store singleton for the Robolectric
 * application.
 */
package com.renrevio.walletsdk.common.info;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrevio.walletsdk.SdkTestEnv;
import com.renrevio.walletsdk.common.utils.BKJFWalletBusinessUtils;
import com.renrevio.walletsdk.common.utils.BKJFWalletInfoCode;
import com.renrevio.walletsdk.common.utils.BKJFWalletSPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BKJFWalletConfigStoreTest {

    private static final String SCHEME = "wallet/sdk/schemeConfig";
    private static final String COLLECT = "wallet/sdk/collectDeviceInfo";

    /**
     * Rule that supplies env.server and the test environment around each test.
     */
    @Rule
    public final SdkTestEnv env = new SdkTestEnv();
    private final Application app = RuntimeEnvironment.getApplication();
    private BKJFWalletConfigStore store;
    /**
     * Counts scheme broadcasts across one test; an AtomicInteger because the receiver and the
     * awaiting test read it at different times.
     */
    private final AtomicInteger broadcasts = new AtomicInteger();

    @Before
    public void setUp() {
        store = BKJFWalletConfigStore.getInstance(app);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.incrementAndGet();
            }
        }, new IntentFilter("com.bkwallet.scheme.broadcast"));
    }

    @Test
    public void setWalletTokenReadsGrayTagStoresSchemeConfigAndPostsDeviceInfo() throws Exception {
        Map<String, Object> extra = new HashMap<>();
        extra.put("clientType", "APLUS");
        extra.put("appDeviceId", "dev-9");
        extra.put("city", "北京");
        // The extra info is set before the token so the device-info post built from it carries
        // these values.
        store.setupExtraInfo(extra);

        store.setWalletToken(SdkTestEnv.GRAY_TOKEN);

        // GRAY_TOKEN sets the pre tag at once, before any network reply arrives.
        assertTrue(store.isPreTag());
        SdkTestEnv.await(() -> broadcasts.get() == 1 && env.server.received(COLLECT).size() == 1);
        // The gray flag reaches the server as a "gray" header on the scheme request.
        assertEquals("true", env.server.received(SCHEME).get(0).header("gray"));
        // The stored config matches the stub's response file byte for byte, so it is saved as
        // received text and not re-serialised.
        assertEquals(new String(Files.readAllBytes(new File("stubs/data/" + SCHEME + ".json").toPath()), "UTF-8"),
                BKJFWalletSPUtils.get(BKJFWalletConfigStore.WALLET_CONFIG_SP, app, BKJFWalletConfigStore.WALLET_CONFIG_URL, ""));
        JsonObject info = JsonParser.parseString(env.server.received(COLLECT).get(0).body).getAsJsonObject();
        // sdkType is always "SDK_WALLET" in this post; it does not come from the extra info.
        assertEquals("SDK_WALLET", info.get("sdkType").getAsString());
        assertEquals("APLUS", info.get("clientType").getAsString());
        assertEquals("dev-9", info.get("appDeviceId").getAsString());
        assertEquals("北京", info.get("city").getAsString());
        assertEquals(SdkTestEnv.GRAY_TOKEN, env.server.received(COLLECT).get(0).header("X-BK-UUSSSO-Token"));
    }

    @Test
    public void onlyATokenChangeClearsTheStore() throws Exception {
        store.setWalletToken(SdkTestEnv.GRAY_TOKEN);
        SdkTestEnv.await(() -> broadcasts.get() == 1);

        // Setting the same token again clears nothing, so the pre tag stays true.
        store.setWalletToken(SdkTestEnv.GRAY_TOKEN);
        assertTrue(store.isPreTag());

        // A different token resets the store: the pre tag follows the new token and the token is
        // replaced.
        store.setWalletToken(SdkTestEnv.PLAIN_TOKEN);
        assertFalse(store.isPreTag());
        assertEquals(SdkTestEnv.PLAIN_TOKEN, store.getWalletToken());
        // Three setWalletToken calls give three device-info posts but only two broadcasts and two
        // scheme fetches, because the repeated token skips the refetch.
        SdkTestEnv.await(() -> broadcasts.get() == 2 && env.server.received(COLLECT).size() == 3);
        assertEquals(2, env.server.received(SCHEME).size());
        // The second fetch sends gray "false", taken from PLAIN_TOKEN.
        assertEquals("false", env.server.received(SCHEME).get(1).header("gray"));
    }

    @Test
    public void aKnownLocationIsStoredPostedAndReportedToThePage() throws Exception {
        // The permission, an enabled GPS provider and a last known location together let the store
        // read a location while handling the token.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        store.setWalletToken(SdkTestEnv.GRAY_TOKEN);

        SdkTestEnv.await(() -> env.server.received(COLLECT).size() == 1);
        JsonObject info = JsonParser.parseString(env.server.received(COLLECT).get(0).body).getAsJsonObject();
        // The coordinates are posted as JSON numbers, compared with zero tolerance.
        assertEquals(39.9, info.get("latitude").getAsDouble(), 0);
        assertEquals(116.4, info.get("longitude").getAsDouble(), 0);
        // getCityInfo returns the same location with code "1", but inside data the coordinates are
        // strings.
        JsonObject city = JsonParser.parseString(BKJFWalletBusinessUtils.getCityInfo(app)).getAsJsonObject();
        assertEquals("1", city.get("code").getAsString());
        assertEquals("39.9", city.getAsJsonObject("data").get("latitude").getAsString());
        assertEquals("116.4", city.getAsJsonObject("data").get("longitude").getAsString());
    }

    @Test
    public void isTokenInvalidOnlyForTheTokenCodes() {
        // Every BKJFWalletInfoCode value counts as token-invalid; 0 and 200 are checked as codes
        // outside that set.
        for (BKJFWalletInfoCode code : BKJFWalletInfoCode.values()) {
            assertTrue(store.isTokenInvalid(code.code));
        }
        assertFalse(store.isTokenInvalid(0));
        assertFalse(store.isTokenInvalid(200));
    }
}
