package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cydetec.router2.Router;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * The host's side of a Robolectric run: a host page that navigates a plug-in route for a result, and
 * what the system does between the pages (starts the page an activity asked for, hands a finished
 * page's result back to the page that started it).
 */
public final class HostRun {

    public static final int REQUEST_WALLET = 1;

    public final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
    public final boolean navigated;
    /** The page the route opened (the wallet router), null when none. */
    public final ActivityController<? extends Activity> router;

    private HostRun(String route, String url) {
        Bundle extras = new Bundle();
        extras.putString("url", url);
        navigated = Router.create(route).with(extras).requestCode(REQUEST_WALLET).navigate(host.get());
        router = navigated ? launch(host.get()) : null;
    }

    /** Navigates the route with the "url" extra from a host page and waits until the router has gone on. */
    public static HostRun open(String route, String url) {
        HostRun run = new HostRun(route, url);
        if (run.router != null) {
            await(() -> run.router.get().isFinishing() || run.pageRequested());
        }
        return run;
    }

    private boolean pageRequested() {
        ShadowActivity.IntentForResult next = shadowOf(router.get()).peekNextStartedActivityForResult();
        return next != null && next.requestCode >= 0;
    }

    /** Starts the page that the activity last asked for with startActivityForResult; null when none. */
    public static ActivityController<? extends Activity> launch(Activity from) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        return next == null ? null : launch(next.intent);
    }

    /** Starts the page the intent names. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> launch(Intent intent) {
        try {
            Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(page, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends a page that has finished and hands its result to the page that started it. */
    public static void close(ActivityController<? extends Activity> page, Activity opener) {
        Activity finished = page.get();
        page.pause().stop().destroy();
        if (opener != null) {
            shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
