package com.renrevio.walletsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.renrevio.walletsdk.model.BKWalletStartData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletUtilsTest {

    @Test
    public void buildStartDataFromHttpAndWalletSdkLinks() {
        BKWalletStartData http = WalletUtils.buildStartData("https://127.0.0.1/h5/home");
        assertEquals("https://127.0.0.1/h5/home", http.url);
        // A plain https URL is used as the url, with request code 4097.
        assertEquals(4097, http.requestCode);

        // In a WalletSDK link, url and callbackUrl are percent-decoded, and data is a JSON object
        // whose orderId, animationType and navSettings.navType fill the start data.
        BKWalletStartData cashier = WalletUtils.buildStartData("WalletSDK://bkjf?url=http%3A%2F%2F127.0.0.1%2Fpay%3Fa%3D1"
                + "&data=%7B%22orderId%22%3A%22O9%22%2C%22animationType%22%3A%22bottom%22%2C%22navSettings%22%3A%7B%22navType%22%3A%22none%22%7D%7D"
                + "&callbackUrl=http%3A%2F%2F127.0.0.1%2Fdone");
        assertEquals("http://127.0.0.1/pay?a=1", cashier.url);
        assertEquals("O9", cashier.orderId);
        assertEquals("bottom", cashier.animationType);
        assertEquals("none", cashier.navType);
        assertEquals("http://127.0.0.1/done", cashier.callbackUrl);
        assertEquals(8975, cashier.requestCode);

        // Another scheme gives a null url but still request code 4097.
        BKWalletStartData other = WalletUtils.buildStartData("ftp://127.0.0.1/x");
        assertNull(other.url);
        assertEquals(4097, other.requestCode);
    }

    @Test
    public void schemeUrlCarriesUrlAndOrderBackThroughBuildStartData() {
        String link = WalletUtils.getSchemeURl("http://127.0.0.1/pay?a=1&b=2", "O5");
        // Both the url and the data JSON are percent-encoded, so the url's own & and = don't split
        // the outer query.
        assertEquals("WalletSDK://bkjf?url=http%3A%2F%2F127.0.0.1%2Fpay%3Fa%3D1%26b%3D2&data=%7B%22orderId%22%3A%22O5%22%7D", link);
        BKWalletStartData data = WalletUtils.buildStartData(link);
        assertEquals("http://127.0.0.1/pay?a=1&b=2", data.url);
        assertEquals(8975, data.requestCode);
        // With an empty order id the link gives 4097, so 8975 depends on the order id and not on
        // the WalletSDK scheme alone.
        assertEquals(4097, WalletUtils.buildStartData(WalletUtils.getSchemeURl("http://127.0.0.1/", "")).requestCode);
    }

    @Test
    public void queryParamsSplitOnFirstEqualsAndSkipPairsWithoutOne() {
        // b=c=d splits at the first '=', giving "c=d"; e= gives an empty value.
        Map<String, String> params = WalletUtils.getQueryParams("x://h?a=1&b=c=d&e=");
        assertEquals("1", params.get("a"));
        assertEquals("c=d", params.get("b"));
        assertEquals("", params.get("e"));
        assertEquals(0, WalletUtils.getQueryParams("x://h").size());
        // A pair without '=' ("broken") is skipped, and the pairs after it are still read.
        assertEquals("3", WalletUtils.getQueryParams("x://h?a=1&broken&c=3").get("c"));
    }

    @Test
    public void createUriNeedsKeyValuePairs() {
        // The first three arguments become host, scheme and path, and values are percent-encoded
        // (a space becomes %20).
        assertEquals("lianjia://wallet/home?k=v%201", WalletUtils.createUri("wallet", "lianjia", "home", "k", "v 1").toString());
        try {
            // An odd number of trailing key/value arguments throws IllegalArgumentException.
            WalletUtils.createUri("wallet", "lianjia", "home", "k");
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("params size must even number", expected.getMessage());
        }
    }

    @Test
    public void userWalletVersionEndsInZero() {
        // The version string has four dot-separated parts and ends in ".0".
        assertEquals("2.0.11.0", WalletUtils.getUserWalletVersion());
    }
}
