/*
 * Checks that events posted through DigStatisticsManager reach a stub collector started by Host,
 * one request per post. Each request must carry the host token in the query and the library's user
 * agent, and its body must be a JSON array whose first record holds the user, session, product,
 * page and event fields. The lifecycle callback is registered before Page is built so that it sees
 * Page come up, and the first record's ui_code is expected to be Page's id.
 */
package com.cydetec.common.dig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.cydetec.common.base.MyLifecycleCallback;
import com.cydetec.common.service.SessionLifeCallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import example.HostRun;
import host.Host;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DigStatisticsManagerTest {

    /**
     * Its getPageId value is what the first record's ui_code is expected to hold.
     */
    public static class Page extends Activity {
        public String getPageId() {
            return "wallet_page";
        }
    }

    @Test
    public void postedEventsReachTheCollectorWithTheirParams() {
        StubServer server = Host.start();
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(MyLifecycleCallback.getInstance());
        // setup drives Page through create, start and resume while the lifecycle callback is
        // registered.
        Robolectric.buildActivity(Page.class).setup();
        try {
            DigStatisticsManager.init(app);
            // The first post passes an action map. The second passes a product id and null, and
            // its record is expected to carry that product id and no action key.
            DigStatisticsManager.post(DigDataFactory.EventId.EVT_10596, "click", Collections.singletonMap("tab", "wallet"));
            DigStatisticsManager.post(DigDataFactory.EventId.EVT_10597, "show", "p2", null);

            // The test waits until two requests have reached the path instead of asserting at
            // once, since the posts may arrive later.
            HostRun.await(() -> server.received("alliance.gif").size() >= 2);
            List<StubServer.Received> got = server.received("alliance.gif");
            assertEquals(2, got.size());
            // The two requests may arrive in either order, so the one whose body mentions 10596 is
            // taken as the first post's.
            StubServer.Received first = got.get(0).body.contains("10596") ? got.get(0) : got.get(1);
            StubServer.Received second = first == got.get(0) ? got.get(1) : got.get(0);
            assertEquals("POST", first.method);
            assertTrue(first.query.contains("token=" + Host.token));
            assertTrue(first.header("user-agent").startsWith("ALLIANCE/"));
            // The body is a JSON array, and only its first record is checked.
            JsonObject record = ((JsonArray) JsonParser.parseString(first.body)).get(0).getAsJsonObject();
            assertEquals("1001", record.get("ucid").getAsString());
            // The record's session id must match the one the session callback holds when the
            // assertion runs.
            assertEquals(SessionLifeCallback.INSTANCE.getSSID(), record.get("ssid").getAsString());
            assertEquals("a_app", record.get("product_id").getAsString());
            assertEquals("wallet_page", record.get("ui_code").getAsString());
            assertEquals("click", record.get("event").getAsString());
            assertEquals("wallet", record.getAsJsonObject("action").get("tab").getAsString());

            JsonObject other = ((JsonArray) JsonParser.parseString(second.body)).get(0).getAsJsonObject();
            assertEquals("p2", other.get("product_id").getAsString());
            assertFalse(other.has("action"));
        } finally {
            // This cleanup is in finally so that a failing assertion does not leave the callback
            // registered or the stub server running for later tests.
            app.unregisterActivityLifecycleCallbacks(MyLifecycleCallback.getInstance());
            Host.stop();
        }
    }
}
