/*
 * Robolectric tests of the wallet home screen, together with the static helpers (PAGE, EXIT,
 * loaded, opened, visibility, text, reply) that the balance screen tests import. A test builds the
 * activity, lets the SdkTestEnv server answer the PAGE request (scripted or not), waits with
 * loaded until that data is applied, then checks texts, row visibility, the request code and
 * target of each started screen, and the result set for the caller. show drives repeated
 * resume/pause cycles so one activity instance can be checked against several page answers in
 * turn, each applied over what the previous one left.
 */
package com.renrevio.walletsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renrevio.walletsdk.R;
import com.renrevio.walletsdk.SdkTestEnv;
import com.renrevio.walletsdk.model.BKWalletStartData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletHomeActivityTest {
    /**
     * Server path for the page data; both screens request it, and tests script answers under it.
     */
    static final String PAGE = "wallet/sdk/normalPage";
    /**
     * The JSON the home screen puts under the "wallet_response_result" extra whenever it sets
     * result 4098.
     */
    static final String EXIT = "{\"code\":\"1\",\"info\":\"WALLET_EXIT\"}";
    @Rule
    public final SdkTestEnv env = new SdkTestEnv();

    /** Waits until the page data the screen asked for on resume has been applied (loading dismissed). */
    static <T extends Activity> T loaded(ActivityController<T> controller) throws Exception {
        // The shade view is looked up once, and the condition polls its visibility; GONE is taken
        // to mean the requested data has been applied.
        final View shade = controller.get().findViewById(R.id.bkjf_wallet_common_activity_shade_layout);
        SdkTestEnv.await(() -> shade.getVisibility() == View.GONE);
        return controller.get();
    }

    /** The screen the last tap opened: request code and url (web page) or class name; null if none. */
    static String opened(Activity activity) {
        // This call removes the entry it returns, so each call reports a newer start and a second
        // call after one tap gives null.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null) return null;
        if (started.intent.getExtras() != null) {
            for (String key : started.intent.getExtras().keySet()) {
                Object value = started.intent.getExtras().get(key);
                if (value instanceof BKWalletStartData) return started.requestCode + " " + ((BKWalletStartData) value).url;
            }
        }
        return started.requestCode + " " + started.intent.getComponent().getClassName();
    }

    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheWalletPageFromTheServerInTheNumberFont() throws Exception {
        WalletHomeActivity home = loaded(Robolectric.buildActivity(WalletHomeActivity.class).setup());

        // The first recorded PAGE request must be a GET.
        assertEquals("GET", env.server.received(PAGE).get(0).method);
        assertEquals("1288.50", text(home, R.id.wallet_home_balance_mount_tv));
        TextView balance = home.findViewById(R.id.wallet_home_balance_mount_tv);
        assertTrue(shadowOf(balance.getTypeface()).getFontDescription().getFamilyName().endsWith("bknumber.ttf"));
        // With no answer scripted, the page data marks the identity as verified and shows both the
        // upgrade row and the withdraw card row.
        assertEquals(home.getString(R.string.wallet_identity_already), text(home, R.id.wallet_home_identity_isauthentication_tv));
        assertEquals(View.VISIBLE, visibility(home, R.id.wallet_home_update_ll));
        assertEquals(View.VISIBLE, visibility(home, R.id.wallet_home_withdrawcard_rl));
    }

    @Test
    public void identityUpgradeAndWithdrawCardRowsFollowTheirRules() throws Exception {
        // Created and started but not resumed, so that each show call controls exactly one resume
        // and the page load it triggers.
        ActivityController<WalletHomeActivity> controller = Robolectric.buildActivity(WalletHomeActivity.class).create().start();
        // isReal "yes" gives the not-identified text, an empty upgrade url hides the upgrade row,
        // switch "01" with one bank card shows the withdraw card row, and a missing balance shows
        // "0.00".
        WalletHomeActivity home = show(controller, "{\"isReal\":\"yes\",\"upgrade\":\"\",\"accountLimitSwitchEnum\":\"01\",\"bankCount\":1}");
        assertEquals(home.getString(R.string.wallet_home_no_identify), text(home, R.id.wallet_home_identity_isauthentication_tv));
        assertEquals(View.GONE, visibility(home, R.id.wallet_home_update_ll));
        assertEquals(View.VISIBLE, visibility(home, R.id.wallet_home_withdrawcard_rl));
        assertEquals("0.00", text(home, R.id.wallet_home_balance_mount_tv));

        // Without a switch the row keeps its visibility.
        show(controller, "{\"upgrade\":\"http://127.0.0.1/up\",\"bankCount\":0}");
        // A non-empty upgrade url brings the row back. With no switch, the withdraw card row stays
        // VISIBLE despite bankCount 0, and without isReal the identity text keeps its previous
        // value.
        assertEquals(View.VISIBLE, visibility(home, R.id.wallet_home_update_ll));
        assertEquals(View.VISIBLE, visibility(home, R.id.wallet_home_withdrawcard_rl));
        assertEquals(home.getString(R.string.wallet_home_no_identify), text(home, R.id.wallet_home_identity_isauthentication_tv));

        // The three cases run in order on the same row. With "01" the row follows bankCount (0
        // gives GONE, 1 gives VISIBLE), and "02" hides it even with 3 cards.
        show(controller, "{\"accountLimitSwitchEnum\":\"01\",\"bankCount\":0}");
        assertEquals(View.GONE, visibility(home, R.id.wallet_home_withdrawcard_rl));
        show(controller, "{\"accountLimitSwitchEnum\":\"01\",\"bankCount\":1}");
        assertEquals(View.VISIBLE, visibility(home, R.id.wallet_home_withdrawcard_rl));
        show(controller, "{\"accountLimitSwitchEnum\":\"02\",\"bankCount\":3}");
        assertEquals(View.GONE, visibility(home, R.id.wallet_home_withdrawcard_rl));
    }

    /** Resumes the screen with the server answering the page data, then pauses it again. */
    private WalletHomeActivity show(ActivityController<WalletHomeActivity> controller, String data) throws Exception {
        // Only the data part varies, so it is wrapped in the success envelope with code "0".
        env.server.answer(PAGE, "{\"code\":\"0\",\"data\":" + data + "}");
        // Resume triggers the page request. Pausing afterwards lets the next resume trigger a new
        // one.
        loaded(controller.resume());
        return controller.pause().get();
    }

    @Test
    public void eachEntryOpensItsLinkAndTheBalanceEntryOpensTheBalanceScreen() throws Exception {
        WalletHomeActivity home = loaded(Robolectric.buildActivity(WalletHomeActivity.class).setup());
        // Parallel arrays: every entry here must open its /h5/ link under request code 8193; the
        // upgrade entry works because the default data shows that row.
        int[] entries = {R.id.wallet_home_withdraw_cask_tv, R.id.wallet_home_mycard_rl, R.id.wallet_home_author_rl,
                R.id.wallet_home_password_rl, R.id.wallet_home_withdrawcard_rl, R.id.wallet_home_bill_rl,
                R.id.wallet_home_common_question_tv, R.id.wallet_home_update_ll};
        String[] links = {"withdraw", "bankcard", "realname", "password", "withdrawcard", "bill", "question", "upgrade"};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals("8193 http://127.0.0.1/h5/" + links[i], opened(home));
        }
        // The balance amount is the one entry that opens a native screen, under request code 8195.
        home.findViewById(R.id.wallet_home_balance_mount_tv).performClick();
        assertEquals("8195 " + WalletBalanceActivity.class.getName(), opened(home));
    }

    @Test
    public void anEntryWithoutLinkOpensNothing() throws Exception {
        // Scripted before setup, so the first load already has an empty bank card link and no bill
        // link.
        env.server.answer(PAGE, "{\"code\":\"0\",\"data\":{\"balance\":\"5.00\",\"bankCardUri\":\"\"}}");
        WalletHomeActivity home = loaded(Robolectric.buildActivity(WalletHomeActivity.class).setup());
        home.findViewById(R.id.wallet_home_mycard_rl).performClick();
        home.findViewById(R.id.wallet_home_bill_rl).performClick();
        // One check covers both taps, since opened would report either start.
        assertNull(opened(home));
    }

    @Test
    public void backHandsTheExitResultToTheCaller() throws Exception {
        WalletHomeActivity home = loaded(Robolectric.buildActivity(WalletHomeActivity.class).setup());
        // The header's left button is the back path: result 4098 carrying EXIT, and the screen
        // finishes.
        home.getHeaderLeftButton().performClick();
        assertEquals(4098, shadowOf(home).getResultCode());
        assertEquals(EXIT, shadowOf(home).getResultIntent().getStringExtra("wallet_response_result"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void childResultsSetTheExitResultOnlyFor8194From8193And8196From8195() throws Exception {
        WalletHomeActivity home = loaded(Robolectric.buildActivity(WalletHomeActivity.class).setup());
        // Mismatched pairs: 8196 from a web entry (8193) and 8194 from the balance screen (8195)
        // must both leave the result unset.
        reply(home, R.id.wallet_home_mycard_rl, 8196);
        reply(home, R.id.wallet_home_balance_mount_tv, 8194);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(home).getResultCode());

        // 8194 from a web entry sets the exit result, but the home screen stays open.
        reply(home, R.id.wallet_home_mycard_rl, 8194);
        assertEquals(4098, shadowOf(home).getResultCode());
        assertEquals(EXIT, shadowOf(home).getResultIntent().getStringExtra("wallet_response_result"));
        assertFalse(home.isFinishing());

        // A new activity, so the result set above can't carry over into this check.
        WalletHomeActivity other = loaded(Robolectric.buildActivity(WalletHomeActivity.class).setup());
        reply(other, R.id.wallet_home_balance_mount_tv, 8196);
        assertEquals(4098, shadowOf(other).getResultCode());
    }

    /** Taps the entry and lets the screen it opened return the result code. */
    static void reply(Activity activity, int entry, int resultCode) {
        // The tap starts the child; its intent is popped and fed back through receiveResult, which
        // delivers the code with null data under the request code of that start.
        activity.findViewById(entry).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, resultCode, null);
    }

    @Test
    public void anErrorResponseToastsTheMessage() throws Exception {
        // The handler returns null for the page request, and the test expects the screen to toast
        // "Internal Server Error" and leave the balance at "0.00".
        env.server.answer(PAGE, request -> null);
        WalletHomeActivity home = loaded(Robolectric.buildActivity(WalletHomeActivity.class).setup());
        assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00", text(home, R.id.wallet_home_balance_mount_tv));
    }
}
