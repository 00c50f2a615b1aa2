/*
 * Robolectric tests for the balance screen, reached the way the app reaches it: by tapping the
 * home screen's balance amount and replaying the intent that tap started. Every test goes through
 * openFromHome and reuses the static helpers and the PAGE path from WalletHomeActivityTest, while
 * the SdkTestEnv rule supplies the server whose PAGE answer the screens load. The tests check the
 * title, the amount and its font, the three link entries, how a reload changes the recharge entry
 * and links, and which result codes the screen hands back.
 */
package com.renrevio.walletsdk.activity;

import static com.renrevio.walletsdk.activity.WalletHomeActivityTest.PAGE;
import static com.renrevio.walletsdk.activity.WalletHomeActivityTest.loaded;
import static com.renrevio.walletsdk.activity.WalletHomeActivityTest.opened;
import static com.renrevio.walletsdk.activity.WalletHomeActivityTest.reply;
import static com.renrevio.walletsdk.activity.WalletHomeActivityTest.text;
import static com.renrevio.walletsdk.activity.WalletHomeActivityTest.visibility;
import static org.junit.Assert.assertEquals;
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletBalanceActivityTest {
    /**
     * A fresh rule per test; its server is where a test scripts the PAGE answer before the next
     * load.
     */
    @Rule
    public final SdkTestEnv env = new SdkTestEnv();

    /** Opens the balance screen the way the home screen's balance entry does. */
    private ActivityController<WalletBalanceActivity> openFromHome() throws Exception {
        // Waiting for home's page data first means the balance tap happens after the first
        // response has been applied.
        WalletHomeActivity home = loaded(Robolectric.buildActivity(WalletHomeActivity.class).setup());
        home.findViewById(R.id.wallet_home_balance_mount_tv).performClick();
        // The popped intent is replayed unchanged, so the balance screen gets whatever extras home
        // put in it.
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        ActivityController<WalletBalanceActivity> controller = Robolectric.buildActivity(WalletBalanceActivity.class, started).setup();
        // The balance screen asks for page data again on its own resume, so it must be awaited
        // separately.
        loaded(controller);
        return controller;
    }

    @Test
    public void balanceScreenShowsTheBalanceAndOpensItsLinks() throws Exception {
        WalletBalanceActivity balance = openFromHome().get();
        assertEquals(balance.getString(R.string.wallet_balance_title), balance.getHeaderView().middleTitle.getText().toString());
        // No answer is scripted here, and the page data then yields the same 1288.50 the home
        // screen shows.
        assertEquals("1288.50", text(balance, R.id.wallet_balance_home_amout_tv));
        TextView amount = balance.findViewById(R.id.wallet_balance_home_amout_tv);
        // The shadow typeface records the font source, so a family name ending in bknumber.ttf
        // proves the number font was loaded from that asset.
        assertTrue(shadowOf(amount.getTypeface()).getFontDescription().getFamilyName().endsWith("bknumber.ttf"));
        assertEquals(View.VISIBLE, visibility(balance, R.id.wallet_balance_home_charge_tv));

        // Parallel arrays: entry i must open link i, e.g. the charge entry opens
        // ".../h5/recharge". Because opened pops the start, each pass sees only its own tap.
        int[] entries = {R.id.wallet_balance_home_extra_tv, R.id.wallet_balance_home_charge_tv, R.id.wallet_balance_home_detail_tv};
        String[] links = {"withdraw", "recharge", "balance-detail"};
        for (int i = 0; i < entries.length; i++) {
            balance.findViewById(entries[i]).performClick();
            assertEquals("8197 http://127.0.0.1/h5/" + links[i], opened(balance));
        }
    }

    @Test
    public void rechargeShowsOnlyForYesAndLinksAreReplacedOnEachLoad() throws Exception {
        ActivityController<WalletBalanceActivity> controller = openFromHome();
        WalletBalanceActivity balance = controller.get();
        // This answer carries only isRecharge, with no balance and no links.
        env.server.answer(PAGE, "{\"code\":\"0\",\"data\":{\"isRecharge\":\"yes\"}}");
        // Pause then resume makes the screen fetch the page again, now getting the scripted
        // answer.
        loaded(controller.pause().resume());
        // With isRecharge "yes" the charge entry ends up GONE.
        assertEquals(View.GONE, visibility(balance, R.id.wallet_balance_home_charge_tv));
        // The amount keeps its earlier value even though the new data has no balance.
        assertEquals("1288.50", text(balance, R.id.wallet_balance_home_amout_tv));
        balance.findViewById(R.id.wallet_balance_home_extra_tv).performClick();
        // The withdraw link from the first load was dropped by the second, so the tap starts
        // nothing.
        assertNull(opened(balance));
    }

    @Test
    public void backAndA8194FromItsWebPageReturn8196() throws Exception {
        WalletBalanceActivity balance = openFromHome().get();
        // RESULT_OK from the detail web page leaves the result at its default, RESULT_CANCELED.
        reply(balance, R.id.wallet_balance_home_detail_tv, Activity.RESULT_OK);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(balance).getResultCode());
        // A child result of 8194 is turned into 8196 for this screen's caller.
        reply(balance, R.id.wallet_balance_home_detail_tv, 8194);
        assertEquals(8196, shadowOf(balance).getResultCode());

        // A new screen is used so that the 8196 already set above can't make the back check pass
        // on its own.
        WalletBalanceActivity other = openFromHome().get();
        other.getHeaderLeftButton().performClick();
        assertEquals(8196, shadowOf(other).getResultCode());
        assertTrue(other.isFinishing());
    }
}
