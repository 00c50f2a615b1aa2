package com.cydetec.common.base.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cydetec.common.bus.MethodRouterUri;
import com.cydetec.common.bus.ModuleUri;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.lib.network.service.ServiceGenerator;
import com.cydetec.router2.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonPluginBaseActivityTest {

    public static class LoginActivity extends Activity {
    }

    public static class NextPage extends PluginBaseActivity {
    }

    interface Api {
        @GET("slow")
        HttpCall<Object> slow();
    }

    private boolean mLoggedIn;
    private final AtomicInteger mForegroundCalls = new AtomicInteger();

    @Before
    public void setUp() {
        Router.registerActivity(ModuleUri.Login.URL_LOGIN, LoginActivity.class);
        Router.registerMethod(MethodRouterUri.Login.IS_LOGIN, params -> mLoggedIn);
        Router.registerMethod(MethodRouterUri.Main.START_FOREGROUND_SERVICE, params -> mForegroundCalls.incrementAndGet());
        Router.registerMethod(MethodRouterUri.Main.GET_BASE_URL, params -> "http://127.0.0.1:9/");
    }

    @Test
    public void loggedOutUserIsSentToLoginAndThePageFinishes() {
        mLoggedIn = false;
        PluginBaseActivity page = Robolectric.buildActivity(PluginBaseActivity.class).setup().get();
        assertTrue(page.isFinishing());
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.hasExtra("DIALOG_MSG"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME, login.getFlags());
        assertEquals(0, mForegroundCalls.get());
    }

    @Test
    public void loggedInPageResumesWithTheForegroundServiceAndChainsReferrers() {
        mLoggedIn = true;
        ActivityController<PluginBaseActivity> first = Robolectric.buildActivity(PluginBaseActivity.class).setup();
        assertFalse(first.get().isFinishing());
        assertFalse(first.get().isStopped());
        assertEquals(1, mForegroundCalls.get());
        assertEquals("PluginBaseActivity", first.get().getPageId());

        NextPage next = Robolectric.buildActivity(NextPage.class).setup().get();
        assertEquals("NextPage", next.getPageId());
        assertEquals("PluginBaseActivity", next.getRefer());
        first.pause().stop().destroy();
        assertTrue(first.get().isStopped());
        assertTrue(first.get().isDestroyed());
    }

    @Test
    public void scrollToFinishActivitySlidesTheContentOutAndFinishes() {
        mLoggedIn = true;
        PluginBaseActivity page = Robolectric.buildActivity(PluginBaseActivity.class).setup().get();
        View content = page.getSwipeBackLayout().getChildAt(0);
        page.scrollToFinishActivity();
        assertFalse(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(content.getLeft() >= content.getWidth());
        assertTrue(page.isFinishing());
    }

    @Test
    public void edgeDragFinishesThePageOnlyWhileSwipeBackIsEnabled() {
        mLoggedIn = true;
        PluginBaseActivity page = Robolectric.buildActivity(PluginBaseActivity.class).setup().get();
        page.setSwipeBackEnable(false);
        drag(page.getSwipeBackLayout());
        assertFalse(page.isFinishing());
        page.setSwipeBackEnable(true);
        drag(page.getSwipeBackLayout());
        assertTrue(page.isFinishing());
    }

    private static void drag(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 200, 0));
        for (int x = 20; x <= 260; x += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 260, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void callsTiedToThePageAreCancelledOnDestroy() {
        mLoggedIn = true;
        ActivityController<PluginBaseActivity> controller = Robolectric.buildActivity(PluginBaseActivity.class).setup();
        HttpCall<Object> call = controller.get().lifeCycle(ServiceGenerator.createService(Api.class).slow());
        assertFalse(call.isCanceled());
        controller.pause().stop().destroy();
        assertTrue(call.isCanceled());
    }
}
