/*
 * Tests static helpers in BKJFWalletBusinessUtils and BKJFWalletPermissionUtils: parsing JS
 * messages, mapping pay status to result codes, wrapping JS data and city info as JSON, routing JS
 * actions and short-scheme URLs to an IBKWalletSchemeView, the WeChat-missing dialog, and
 * permission checks with their result dialogs. setUp initialises BKJFWalletManager with a fresh
 * config before each test. assertJson compares parsed trees, so key order and spacing don't affect
 * the result.
 */
package com.renrevio.walletsdk.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.renrevio.walletsdk.R;
import com.renrevio.walletsdk.common.config.BKJFWalletConfig;
import com.renrevio.walletsdk.common.config.BKJFWalletManager;
import com.renrevio.walletsdk.common.jsbridge.bridge.CallBackFunction;
import com.renrevio.walletsdk.constant.BKWalletJSHandlerConstans;
import com.renrevio.walletsdk.constant.BKWalletShortSchemeConstans;
import com.renrevio.walletsdk.contract.IBKWalletSchemeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BKJFWalletBusinessUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BKJFWalletManager.getInstance().init(new BKJFWalletConfig.Builder(true, app).build());
    }

    private static void assertJson(String expected, String actual) {
        assertEquals(JsonParser.parseString(expected), JsonParser.parseString(actual));
    }

    @Test
    public void parseJSResponseGivesActionAndParametersAsText() {
        Map<String, String> map = BKJFWalletBusinessUtils.parseJSResponse(
                "{\"action\":\"pop\",\"buParameters\":{\"a\":1},\"callbackId\":\"cb1\"}");
        assertEquals("pop", map.get("action"));
        assertEquals("{\"a\":1}", map.get("buParameters"));
        assertEquals("cb1", map.get("callbackId"));
        // A missing buParameters comes back as "" rather than null.
        assertEquals("", BKJFWalletBusinessUtils.parseJSResponse("{\"action\":\"pop\"}").get("buParameters"));
    }

    @Test
    public void payAndWeChatResultCodes() {
        // Each pair is a payStatus and its expected code: SUCCESS and ING give "1", FAIL and any
        // unknown status give "0", NOTHING gives "-1".
        String[][] cases = {{"BK_PAY_SUCCESS", "1"}, {"BK_PAY_ING", "1"}, {"BK_PAY_FAIL", "0"},
                {"BK_PAY_NOTHING", "-1"}, {"OTHER", "0"}};
        for (String[] c : cases) {
            // The status is passed as the assertion message so a failure names the case.
            assertEquals(c[0], c[1], BKJFWalletBusinessUtils.getResponseCode("{\"payStatus\":\"" + c[0] + "\"}"));
        }
        // WeChat code 0 maps to success; the negative codes -1 and -2 both map to fail.
        assertEquals("WX_PAY_SUCCESS", BKJFWalletBusinessUtils.getWxStatus(0));
        assertEquals("WX_PAY_FAIL", BKJFWalletBusinessUtils.getWxStatus(-1));
        assertEquals("WX_PAY_FAIL", BKJFWalletBusinessUtils.getWxStatus(-2));
    }

    @Test
    public void jsLibDataAndCityInfoWithoutLocation() {
        // With a null code, "code" becomes "" and the data is copied with nested objects kept and
        // numbers turned into strings, so [1] becomes ["1"].
        assertJson("{\"code\":\"\",\"data\":{\"a\":{\"b\":\"x\"},\"n\":[\"1\"]}}",
                BKJFWalletBusinessUtils.getJsLibData(null, "{\"a\":{\"b\":\"x\"},\"n\":[1]}"));
        // Empty data leaves out the data key altogether.
        assertEquals("{\"code\":\"1\"}", BKJFWalletBusinessUtils.getJsLibData("1", ""));
        // With the location preferences cleared, city info still reports code "1" but an empty
        // data object.
        app.getSharedPreferences("wallet_config_location_info_sp", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals("{\"code\":\"1\",\"data\":{}}", BKJFWalletBusinessUtils.getCityInfo(app));
    }

    @Test
    public void bothParseMethodsReachTheMatchingViewAction() {
        final List<String> calls = new ArrayList<>();
        // The proxy records each view method called with its argument count, so the expected lists
        // show which view method each action reaches and with how many arguments.
        IBKWalletSchemeView view = (IBKWalletSchemeView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IBKWalletSchemeView.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? 0 : args.length));
                    return null;
                });
        CallBackFunction function = data -> { };
        // Every JS handler constant is accepted, and the calls follow the enum's declaration
        // order.
        for (BKWalletJSHandlerConstans c : BKWalletJSHandlerConstans.values()) {
            assertTrue(BKJFWalletBusinessUtils.parseJSCallAction(c.getAction(), "{}", view, function));
        }
        assertEquals("[actionPop1, actionLaunchCashierbyOrderId2, actionTokenExpire0, actionCashierPayResult1, "
                + "actionCashierWXPay1, actionWalletRealnameResult1, actionWalletShare1, actionWalletLocationInfo1, "
                + "actionSetNavBar1, actionSetStatusBar1, actionWalletDeviceInfo1, actionWalletInfo1, actionWalletScheme2]",
                calls.toString());
        calls.clear();
        // The same check runs for every short-scheme constant through the URL parser.
        for (BKWalletShortSchemeConstans c : BKWalletShortSchemeConstans.values()) {
            assertTrue(BKJFWalletBusinessUtils.parseWalletUrlAction(c.getAction(), "{}", view, function));
        }
        assertEquals("[actionPop1, actionTokenExpire0, actionCashierPayResult1, actionCashierWXPay1, "
                + "actionWalletRealnameResult1, actionWalletShare1, actionSetNavBar1, actionSetStatusBar1, "
                + "actionWalletInfo1, actionWalletLocation1, actionWalletAuthorizationStatus1, actionWalletSavePic2]",
                calls.toString());
        // An action the JS parser doesn't match returns false, and so does an empty action for the
        // URL parser.
        assertFalse(BKJFWalletBusinessUtils.parseJSCallAction("walletLocation", "", view, function));
        assertFalse(BKJFWalletBusinessUtils.parseWalletUrlAction("", "", view, function));
        // A known action returns true even with a null view, so the result depends on the match
        // and not on the view.
        assertTrue(BKJFWalletBusinessUtils.parseWalletUrlAction("pop", "", null, function));
    }

    @Test
    public void missingWeChatShowsTheDialogThatItsButtonCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric WeChat isn't installed, so the check returns false and shows the
        // dialog as a side effect.
        assertFalse(BKJFWalletBusinessUtils.isWeixinAvilible(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.bk_cashier_text_no_check_install_wechat_please_use_other_pay_way),
                ((TextView) dialog.findViewById(R.id.bkjf_wallet_common_dialog_content_title_tv)).getText().toString());
        // The dialog's single button dismisses it.
        dialog.findViewById(R.id.bkjf_wallet_common_dialog_single_compile_btn_tv).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionChecksAndResults() {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertFalse(BKJFWalletPermissionUtils.hasPermissions(app, storage));
        // Granting WRITE alone is enough here for the check on both storage permissions to pass.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(BKJFWalletPermissionUtils.hasPermissions(app, storage));
        // Album status follows the storage grant; camera and location stay false.
        assertJson("{\"code\":\"1\",\"data\":{\"albumStatus\":true,\"cameraStatus\":false,\"locationStatus\":false}}",
                BKJFWalletBusinessUtils.getWalletAuthorizationStatus(app));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> results = new ArrayList<>();
        BKJFWalletPermissionUtils.IPermissionsResult result = new BKJFWalletPermissionUtils.IPermissionsResult() {
            @Override
            public void grantPermissons() {
                results.add("grant");
            }

            @Override
            public void forbitPermissons() {
                results.add("forbid");
            }
        };
        String[] camera = {Manifest.permission.CAMERA};
        BKJFWalletPermissionUtils utils = BKJFWalletPermissionUtils.getInstance();
        utils.checkPermissions(activity, camera, result);
        // Only request code 100 is handled: its grant calls grantPermissons, while the denial sent
        // with 101 is ignored, so just "grant" is recorded.
        utils.onRequestPermissionsResult(activity, 100, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        utils.onRequestPermissionsResult(activity, 101, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[grant]", results.toString());

        // A denial on 100 with showSystemSetting true shows the forbid-tips dialog instead of
        // calling forbitPermissons right away.
        utils.onRequestPermissionsResult(activity, 100, camera, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.bkjf_wallet_common_permission_forbid_tips),
                ((TextView) dialog.findViewById(R.id.bkjf_wallet_common_customdialog_single_tv)).getText().toString());
        // Confirming opens this app's details page in system settings and still calls no result
        // method.
        dialog.findViewById(R.id.bkjf_wallet_common_customdialog_confirm_tv).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertEquals("[grant]", results.toString());

        utils.onRequestPermissionsResult(activity, 100, camera, new int[]{PackageManager.PERMISSION_DENIED});
        // Cancelling the dialog calls forbitPermissons; with showSystemSetting false, a denial
        // calls it directly and shows no dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.bkjf_wallet_common_customdialog_cancel_tv).performClick();
        BKJFWalletPermissionUtils.showSystemSetting = false;
        utils.onRequestPermissionsResult(activity, 100, camera, new int[]{PackageManager.PERMISSION_DENIED});
        // The flag is static, so it is restored to keep later tests from seeing false.
        BKJFWalletPermissionUtils.showSystemSetting = true;
        assertEquals("[grant, forbid, forbid]", results.toString());
    }
}
