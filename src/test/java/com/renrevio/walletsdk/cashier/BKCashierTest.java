/*
 * Tests drive BKCashier's three pay entry points against the stub server and read back what each
 * leaves behind: the BKWalletStartData extra on the page started for request 8975, the enter
 * animation on the caller, and the scheme config cached in shared preferences. WebTestBase
 * supplies the caller activity, the server and startedPage; cashier() and storedSchemeConfig() are
 * the two readers every test uses. The scheme-config tests wait for
 * BKJFWalletConfigStore.inSchemeRequesting to fall back to false and for a non-empty stored value
 * before they count requests, because the fetch finishes asynchronously.
 */
package com.renrevio.walletsdk.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.renrevio.walletsdk.R;
import com.renrevio.walletsdk.SdkTestEnv;
import com.renrevio.walletsdk.WebTestBase;
import com.renrevio.walletsdk.activity.BKWalletWebViewActivity;
import com.renrevio.walletsdk.common.info.BKJFWalletConfigStore;
import com.renrevio.walletsdk.common.utils.BKJFWalletSPUtils;
import com.renrevio.walletsdk.model.BKWalletStartData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BKCashierTest extends WebTestBase {
    /**
     * Path the stub server records scheme-config fetches under; the number of requests received on
     * it is how the tests count fetches.
     */
    private static final String SCHEME = "wallet/sdk/schemeConfig";

    /** The cashier page the caller started for request 8975. */
    private BKWalletStartData cashier() {
        // Reads the most recently started page for request code 8975, so after each goToPay
        // variant it returns that call's start data; the first test relies on this to reuse it
        // three times.
        return (BKWalletStartData) startedPage(caller, 8975).getSerializableExtra(BKWalletWebViewActivity.START_DATA);
    }

    private String storedSchemeConfig() {
        // Falls back to "" when nothing is stored, which is the "missing" state the second test
        // starts from.
        return (String) BKJFWalletSPUtils.get(BKJFWalletConfigStore.WALLET_CONFIG_SP, caller, BKJFWalletConfigStore.WALLET_CONFIG_URL, "");
    }

    @Test
    public void eachCallOpensTheCashierWithItsFields() {
        // A minimal config is stored first, so this test checks only the start data and not a
        // fetch.
        BKJFWalletSPUtils.put(BKJFWalletConfigStore.WALLET_CONFIG_SP, caller, BKJFWalletConfigStore.WALLET_CONFIG_URL, "{\"data\":{}}");
        BKCashier.goToPay(caller, "O-1");
        BKWalletStartData pay = cashier();
        assertEquals("O-1", pay.orderId);
        // Plain goToPay sets only the order id; url and payCallback stay null.
        assertNull(pay.url);
        assertNull(pay.payCallback);

        BKCashier.goToPayWithCallback(caller, "O-2", "bkapp://paid");
        BKWalletStartData withCallback = cashier();
        assertEquals("O-2", withCallback.orderId);
        assertEquals("bkapp://paid", withCallback.payCallback);

        BKCashier.goToPaywithUrlCallback(caller, "O-3", "bottom", "bkapp://paid3", "http://127.0.0.1:1/back", "http://127.0.0.1:1/cashier");
        BKWalletStartData withUrl = cashier();
        assertEquals("O-3", withUrl.orderId);
        assertEquals("bottom", withUrl.animationType);
        assertEquals("bkapp://paid3", withUrl.payCallback);
        assertEquals("http://127.0.0.1:1/back", withUrl.callbackUrl);
        assertEquals("http://127.0.0.1:1/cashier", withUrl.url);
        // An animation type of "bottom" makes the caller use the bottom-in enter transition.
        assertEquals(R.anim.bkwallet_anim_bottom_in, shadowOf(caller).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void aMissingSchemeConfigIsFetchedOnceAndAStoredOneIsKept() throws Exception {
        // Nothing is stored yet, so goToPay has to fetch the config.
        assertEquals("", storedSchemeConfig());
        BKCashier.goToPay(caller, "O-1");
        // The test waits for both conditions because the value can be stored before the flag
        // clears, and counting too early could miss a second request.
        SdkTestEnv.await(() -> !storedSchemeConfig().isEmpty() && !BKJFWalletConfigStore.inSchemeRequesting);
        assertEquals(1, server.received(SCHEME).size());
        // The stored text is the stub's JSON body, and its data.cashier field shows the whole
        // response was kept.
        assertEquals("http://127.0.0.1/h5/cashier",
                com.google.gson.JsonParser.parseString(storedSchemeConfig()).getAsJsonObject().getAsJsonObject("data").get("cashier").getAsString());

        BKCashier.goToPayWithCallback(caller, "O-2", "bkapp://paid");
        // With a config already stored, the second call does not start another fetch.
        assertFalse(BKJFWalletConfigStore.inSchemeRequesting);
    }

    @Test
    public void aTokenSetInTheSameTurnAsGoToPayFetchesTheSchemeConfigOnce() throws Exception {
        // setWalletToken starts its own scheme fetch (see BKJFWalletConfigStoreTest), so setting
        // it in the same turn as goToPay gives two chances to request, yet only one may reach the
        // server.
        BKJFWalletConfigStore.getInstance(caller).setWalletToken(SdkTestEnv.PLAIN_TOKEN);
        BKCashier.goToPay(caller, "O-1");
        SdkTestEnv.await(() -> !storedSchemeConfig().isEmpty() && !BKJFWalletConfigStore.inSchemeRequesting);
        // The pause gives a duplicate fetch time to arrive before the count of 1 is checked.
        Thread.sleep(200);
        assertEquals(1, server.received(SCHEME).size());
    }
}
