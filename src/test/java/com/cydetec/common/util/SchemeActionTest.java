/*
 * Tests how SchemeAction.doUriAction dispatches a URI. A registered activity route is started with
 * its query parameters as string extras. A registered method route runs with the context under
 * RouterConstantUtil.CONTEXT and starts nothing. An https link opens the activity registered as
 * the common web view, with the url and its title parameter. Any other scheme starts nothing and
 * shows one toast.
 */
package com.cydetec.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cydetec.common.bus.ModuleUri;
import com.cydetec.router2.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SchemeActionTest {

    /**
     * An empty activity registered as the route target, so that the started intent's component can
     * be checked.
     */
    public static class TargetActivity extends Activity {
    }

    @Test
    public void routerUriNavigatesElseRunsTheMethodRouteWithTheContext() {
        Application app = RuntimeEnvironment.getApplication();
        Router.registerActivity("lianjiaalliance://test/page", TargetActivity.class);
        // The query is not part of the registered route, and id=7 must arrive as a string extra.
        SchemeAction.doUriAction(app, "lianjiaalliance://test/page?id=7");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TargetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("id"));

        Object[] got = new Object[1];
        // The handler stores the context it receives so the test can check that it is the one
        // passed in.
        Router.registerMethod("linkalliance://test/method/act", params -> got[0] = params.get(RouterConstantUtil.CONTEXT));
        SchemeAction.doUriAction(app, "linkalliance://test/method/act");
        assertSame(app, got[0]);
        // A method route must not also start an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void httpOpensTheCommonWebViewRouteAndOtherSchemesToast() {
        Application app = RuntimeEnvironment.getApplication();
        Router.registerActivity(ModuleUri.Platform.URL_COMMON_WEBVIEW, TargetActivity.class);
        SchemeAction.doUriAction(app, "https://h.test/p?title=Hi");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("https://h.test/p?title=Hi", started.getStringExtra("url"));
        assertEquals("Hi", started.getStringExtra("title"));

        // An unsupported scheme starts nothing and shows exactly one toast.
        SchemeAction.doUriAction(app, "ftp://h.test/file");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
