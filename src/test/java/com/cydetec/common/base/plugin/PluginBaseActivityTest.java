/*
 * Tests the plugin base page under Robolectric with a plain application and a stub host. A
 * logged-out user is sent to login and the page finishes without starting the foreground service.
 * A logged-in page starts the service, takes its simple class name as page id and records the page
 * before it as referrer. It also covers the swipe-back slide and drag, which finish the page only
 * while enabled, and the cancelling of lifecycle-tied calls on destroy.
 */
package com.cydetec.common.base.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.lib.network.service.ServiceGenerator;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import host.Host;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginBaseActivityTest {

    /**
     * An empty subclass, so the second page's id and referrer differ from the first page's.
     */
    public static class NextPage extends PluginBaseActivity {
    }

    /**
     * Used only to obtain an HttpCall that can be tied to a page's lifecycle.
     */
    interface Api {
        @GET("slow")
        HttpCall<Object> slow();
    }

    @BeforeClass
    public static void startHost() {
        Host.start();
    }

    @AfterClass
    public static void stopHost() {
        Host.stop();
    }

    @After
    public void logIn() {
        Host.loggedIn = true;
    }

    @Test
    public void loggedOutUserIsSentToLoginAndThePageFinishes() {
        Host.loggedIn = false;
        // Counted first, so the final check proves this page started no service.
        int starts = Host.foregroundServiceStarts;
        PluginBaseActivity page = Robolectric.buildActivity(PluginBaseActivity.class).setup().get();
        assertTrue(page.isFinishing());
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(Host.LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.hasExtra("DIALOG_MSG"));
        // Both flags must be set and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME, login.getFlags());
        assertEquals(starts, Host.foregroundServiceStarts);
    }

    @Test
    public void loggedInPageResumesWithTheForegroundServiceAndChainsReferrers() {
        int starts = Host.foregroundServiceStarts;
        ActivityController<PluginBaseActivity> first = Robolectric.buildActivity(PluginBaseActivity.class).setup();
        assertFalse(first.get().isFinishing());
        assertFalse(first.get().isStopped());
        // Setting up a logged-in page starts the foreground service exactly once.
        assertEquals(starts + 1, Host.foregroundServiceStarts);
        assertEquals("PluginBaseActivity", first.get().getPageId());

        NextPage next = Robolectric.buildActivity(NextPage.class).setup().get();
        assertEquals("NextPage", next.getPageId());
        // The new page's referrer is the id of the page created before it.
        assertEquals("PluginBaseActivity", next.getRefer());
        first.pause().stop().destroy();
        assertTrue(first.get().isStopped());
        assertTrue(first.get().isDestroyed());
    }

    @Test
    public void scrollToFinishActivitySlidesTheContentOutAndFinishes() {
        PluginBaseActivity page = Robolectric.buildActivity(PluginBaseActivity.class).setup().get();
        View content = page.getSwipeBackLayout().getChildAt(0);
        page.scrollToFinishActivity();
        // The slide is animated, so the page finishes only after the main looper has run for up to
        // two seconds.
        assertFalse(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The content has moved at least its own width to the right, which puts it fully off
        // screen.
        assertTrue(content.getLeft() >= content.getWidth());
        assertTrue(page.isFinishing());
    }

    @Test
    public void edgeDragFinishesThePageOnlyWhileSwipeBackIsEnabled() {
        PluginBaseActivity page = Robolectric.buildActivity(PluginBaseActivity.class).setup().get();
        // With swipe back off, the same drag must leave the page open.
        page.setSwipeBackEnable(false);
        drag(page.getSwipeBackLayout());
        assertFalse(page.isFinishing());
        page.setSwipeBackEnable(true);
        drag(page.getSwipeBackLayout());
        assertTrue(page.isFinishing());
    }

    private static void drag(View layout) {
        long t = SystemClock.uptimeMillis();
        // The drag starts at x=2, inside the left edge, at a fixed y of 200.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 200, 0));
        // Thirteen moves follow, x = 20, 40, … 260, each 20 ms after the last by event time.
        for (int x = 20; x <= 260; x += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        // Lifting at x=260 ends the drag, and the idle below lets the settle and finish run.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 260, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void callsTiedToThePageAreCancelledOnDestroy() {
        ActivityController<PluginBaseActivity> controller = Robolectric.buildActivity(PluginBaseActivity.class).setup();
        // lifeCycle ties the call to the page and returns it, so its cancel state can be checked
        // afterwards.
        HttpCall<Object> call = controller.get().lifeCycle(ServiceGenerator.createService(Api.class).slow());
        assertFalse(call.isCanceled());
        // Destroying the page must cancel the call tied to it.
        controller.pause().stop().destroy();
        assertTrue(call.isCanceled());
    }
}
