/*
 * Tests VKLoginSDK, XsollaPay, AnalyticUtil and MetaUtil under Robolectric. They check the maps
 * given to OnLoginListener, the calls recorded by XStore, XInventory and VK, the intents the
 * activity started, and log lines found by prefix. setUp resets every singleton through
 * SolnoMexUserTest.resetSingletons, builds a fresh activity, initializes MLGameSDK with it and
 * clears the MLSDK params, so no test sees state left by the one before. Posted work runs only
 * after idle() drains the main looper, so tests that expect an order or an intent idle first.
 */
package com.solnomex.u8sdk.manlingsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustInstance;
import com.adjust.sdk.IActivityHandler;
import com.mlgame.MLGameSDK;
import com.mlgame.sdk.MLSDK;
import com.mlgame.sdk.MLSDKParams;
import com.solnomex.u8sdk.manlingsdk.util.AnalyticUtil;
import com.solnomex.u8sdk.manlingsdk.util.MetaUtil;
import com.solnomex.u8sdk.manlingsdk.util.OnLoginListener;
import com.u8.sdk.SolnoMexUserTest;
import com.u8.sdk.U8Application;
import com.vk.api.sdk.VK;
import com.xsolla.android.inventory.XInventory;
import com.xsolla.android.inventory.entity.response.InventoryResponse;
import com.xsolla.android.store.XStore;
import com.xsolla.android.subscriptions.XSubscriptions;
import com.xsolla.android.subscriptions.entity.response.Plan;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The classes that the MLGame SDK calls. */
@RunWith(RobolectricTestRunner.class)
public class ManlingSdkTest {
    private Activity activity;
    private ShadowActivity shadowActivity;
    /**
     * Holds one line per listener call, "success " or "failure " plus the map, so a test can check
     * both the count and the content.
     */
    private final List<String> logins = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SolnoMexUserTest.resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowActivity = shadowOf(activity);
        MLGameSDK.getInstance().init(activity);
        // MLSDK is not among the singletons resetSingletons clears, so without this an earlier
        // test's params, such as isAdjustDebug, would still be read.
        MLSDK.getInstance().setSDKParams(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scans every captured log line in order and keeps the last one with the prefix, so a later
     * message wins; null means none matched.
     */
    private static String lastLog(String start) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith(start)) {
                found = item.msg;
            }
        }
        return found;
    }

    /**
     * Registers a listener that appends to logins, starts the VK sign-in and returns the request
     * code of the activity it started; onActivityResult must get that code back to be accepted.
     */
    private int vkLogin() {
        VKLoginSDK.getInstance().initSDK(activity, new OnLoginListener() {
            @Override
            public void onSuccess(HashMap<String, String> param) {
                logins.add("success " + param);
            }

            @Override
            public void onFailure(HashMap<String, String> param) {
                logins.add("failure " + param);
            }
        });
        VKLoginSDK.getInstance().login(activity);
        return shadowActivity.getNextStartedActivityForResult().requestCode;
    }

    @Test
    public void vkSignInGivesTheSuccessMapAndAnExpiredTokenLogsOut() {
        int requestCode = vkLogin();
        Intent result = new Intent();
        result.putExtra("access_token", "vk-token");
        result.putExtra("user_id", 777L);
        VKLoginSDK.getInstance().onActivityResult(requestCode, Activity.RESULT_OK, result);
        // A request code one away from the login's is ignored, so logins still holds the single
        // success.
        VKLoginSDK.getInstance().onActivityResult(requestCode + 1, Activity.RESULT_OK, result);
        // The user_id extra 777L arrives as username "777". The expected text follows HashMap's
        // iteration order for these four keys, so adding a key can reorder it.
        assertEquals(Collections.singletonList("success {access_token=vk-token, loginCode=0, username=777, haiwai=vk}"), logins);

        // Expiring the token is expected to log out through VK.
        VK.expireToken();
        assertTrue(VK.calls.contains("logout"));
    }

    @Test
    public void vkCancelledSignInGivesTheFailureMap() {
        // A cancelled result with a null intent gives the failure map, with "error" in place of
        // the token and username and loginCode 1.
        VKLoginSDK.getInstance().onActivityResult(vkLogin(), Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList("failure {loginCode=1, token=error, username=error, haiwai=vk}"), logins);
    }

    /**
     * The base order holds a token, orderId U8-9 and the given sku; tests remove or add keys to
     * reach each branch.
     */
    private HashMap<String, String> order(String sku) {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", "user-token");
        param.put("orderId", "U8-9");
        param.put("productId", sku);
        return param;
    }

    @Test
    public void xsollaStoreSkuCreatesAnOrderAndStartsThePaymentScreen() {
        XsollaPay.getInstance().init(12345, false);
        HashMap<String, String> param = order("gem_100");
        // The value "sandbox" turns sandbox on; the guard test below shows that "true" does not.
        param.put("xsolla_IsSandbox", "sandbox");
        XsollaPay.getInstance().goXsollaPay(activity, param);
        // The order is created and the payment screen is started from posted work, so the looper
        // is drained before checking.
        idle();

        // With no xsolla_Code, the order uses quantity 1, currency USD and payment method 16. The
        // return URL ends in the app's package name, and the custom map carries the orderId.
        assertEquals(Collections.singletonList("createOrderByItemSku gem_100 x1 USD sandbox=true paymentMethod=16 returnUrl=app://xpayment."
                + activity.getPackageName() + " {orderId=U8-9, haiwai=xsolla}"), XStore.calls);
        ShadowActivity.IntentForResult payment = shadowActivity.getNextStartedActivityForResult();
        assertEquals(XsollaPay.RC_PAYSTATION, payment.requestCode);
        // The payment intent's token is not the user's "user-token" but the one expected from the
        // order step for project 12345 and sku gem_100.
        assertEquals("order-12345-gem_100-1", payment.intent.getStringExtra("token"));
        assertTrue(payment.intent.getBooleanExtra("isSandbox", false));
    }

    @Test
    public void xsollaGuardsTheTokenTheOrderIdAndALaunchUnderWay() {
        HashMap<String, String> noToken = order("gem_100");
        noToken.remove("token");
        // A missing token is checked first and ends with a toast.
        XsollaPay.getInstance().goXsollaPay(activity, noToken);
        assertEquals("xsolla token is null", ShadowToast.getTextOfLatestToast());

        HashMap<String, String> noOrderId = order("gem_100");
        noOrderId.remove("orderId");
        // A missing orderId also only shows a toast; XStore has no call after either case.
        XsollaPay.getInstance().goXsollaPay(activity, noOrderId);
        assertEquals("orderId is null", ShadowToast.getTextOfLatestToast());
        assertTrue(XStore.calls.isEmpty());

        HashMap<String, String> param = order("gem_100");
        param.put("xsolla_IsSandbox", "true");
        // xsolla_Code "3" replaces the default payment method 16, and "true" for xsolla_IsSandbox
        // leaves sandbox off.
        param.put("xsolla_Code", "3");
        XsollaPay.getInstance().goXsollaPay(activity, param);
        // A second call before the looper runs is dropped while the first launch is under way, so
        // only one order is created.
        XsollaPay.getInstance().goXsollaPay(activity, param);
        idle();
        assertEquals(1, XStore.calls.size());
        assertTrue(XStore.calls.get(0).contains("sandbox=false paymentMethod=3"));
        // The lookup defaults to true, so reading false shows that the intent set the flag to
        // false.
        assertFalse(shadowActivity.getNextStartedActivityForResult().intent.getBooleanExtra("isSandbox", true));
    }

    @Test
    public void xsolla900SkuOpensTheMatchingPlansLinkAndNothingWithoutAMatch() {
        XsollaPay.getInstance().init(12345, false);
        // Plan 90011 does not match sku 90012, so no intent is started and XStore is not used.
        XSubscriptions.plans.add(new Plan(90011, "weekly", "Weekly"));
        XsollaPay.getInstance().goXsollaPay(activity, order("90012"));
        idle();
        assertNull(shadowActivity.getNextStartedActivity());

        // With plan 90012 present, its second value "monthly" goes into the link, together with
        // project 12345 and sandbox=false from init.
        XSubscriptions.plans.add(new Plan(90012, "monthly", "Monthly"));
        XsollaPay.getInstance().goXsollaPay(activity, order("90012"));
        idle();
        Intent browser = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://subscriptions.invalid/buy?project_id=12345&plan_id=monthly&sandbox=false", browser.getDataString());
        // Subscription skus go to a browser link and never create a store order.
        assertTrue(XStore.calls.isEmpty());
    }

    @Test
    public void xsollaPaymentResultIsReadAndConsumeReachesTheInventory() {
        Intent completed = new Intent();
        completed.putExtra("status", "COMPLETED");
        // On RC_PAYSTATION, COMPLETED with RESULT_OK logs the success line, and RESULT_CANCELED
        // with no intent logs the cancel line.
        XsollaPay.getInstance().onActivityResult(XsollaPay.RC_PAYSTATION, Activity.RESULT_OK, completed);
        assertEquals("XsollaPay 支付成功", lastLog("XsollaPay 支付"));
        XsollaPay.getInstance().onActivityResult(XsollaPay.RC_PAYSTATION, Activity.RESULT_CANCELED, null);
        assertEquals("XsollaPay 支付取消", lastLog("XsollaPay 支付"));

        XsollaPay.getInstance().goXsollaPay(activity, order("gem_100"));
        // consume works from posted work, so the inventory call and its success log appear only
        // after idle.
        XsollaPay.getInstance().consume(new InventoryResponse.Item("gem_100"));
        idle();
        // Each consume call uses up one item of the sku.
        assertEquals(Collections.singletonList("consumeItem gem_100 x1"), XInventory.calls);
        assertEquals("XsollaPay consume:success", lastLog("XsollaPay consume:"));
    }

    /**
     * Runs with U8Application as the application, and grants INTERNET before Adjust is started.
     */
    @Test
    @Config(application = U8Application.class)
    public void adjustStartsInSandboxWhenTheSdkParamsSayAndTracksRevenue() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        MLSDKParams params = new MLSDKParams();
        params.put("isAdjustDebug", "true");
        MLSDK.getInstance().setSDKParams(params);
        AnalyticUtil.getInstance().init("appToken1234");
        // With isAdjustDebug "true" in the SDK params, starting Adjust logs a line that begins
        // with SANDBOX.
        AnalyticUtil.getInstance().resume();
        assertTrue(lastLog("SANDBOX") != null);

        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("revenue", 5.0);
        eventParams.put("currency", "USD");
        AnalyticUtil.getInstance().reportEvent("evt123", eventParams);
        AnalyticUtil.getInstance().pause();
        // revenue 5.0 and currency USD are logged as given, and the event token evt123 is used as
        // it stands.
        assertEquals("reportEvent price:5.0 currency:USD", lastLog("reportEvent price:"));
        assertEquals("reportEvent eventToken...evt123", lastLog("reportEvent eventToken"));

        // Reaches Adjust's private activityHandler by reflection to fire the attribution listener
        // its config holds; the test passes if that listener runs without throwing.
        Field handler = AdjustInstance.class.getDeclaredField("activityHandler");
        handler.setAccessible(true);
        ((IActivityHandler) handler.get(Adjust.getDefaultInstance())).getAdjustConfig()
                .onAttributionChangedListener.onAttributionChanged(new AdjustAttribution());
    }

    @Test
    public void adjustRevenuePrecedenceAndCurrencyFallback() {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("af_revenue", 4.99);
        eventParams.put("af_price", 3.0);
        eventParams.put("currency", "");
        eventParams.put("af_currency", "EUR");
        // af_price 3.0 wins over af_revenue 4.99, and the empty currency falls back to af_currency
        // EUR.
        AnalyticUtil.getInstance().reportEvent("evt123", eventParams);
        assertEquals("reportEvent price:3.0 currency:EUR", lastLog("reportEvent price:"));

        // Adding revenue as the String "5" leaves the logged price at 3.0.
        eventParams.put("revenue", "5");
        AnalyticUtil.getInstance().reportEvent("evt123", eventParams);
        assertEquals("reportEvent price:3.0 currency:EUR", lastLog("reportEvent price:"));

        // ad_unknown has no event token, so null is logged, and it gives no price line; the count
        // stays at the two from the earlier calls.
        AnalyticUtil.getInstance().reportEvent("ad_unknown", Collections.<String, Object>singletonMap("revenue", 1.0));
        assertEquals("reportEvent eventToken...null", lastLog("reportEvent eventToken"));
        assertEquals(2, ShadowLog.getLogsForTag("AnalyticUtil").stream().filter(item -> item.msg.startsWith("reportEvent price:")).count());
    }

    @Test
    public void metaUtilReadsTokensFromMetaDataAndFlags() {
        // A MetaUtil never given a context answers "" for the login token and false for isIndia.
        MetaUtil meta = new MetaUtil();
        assertEquals("", meta.getLoginToken());
        assertFalse(meta.isIndia());

        Bundle metaData = new Bundle();
        // Day tokens are read by the day, so day "7" gives ret007; with no ad_login key the login
        // token stays "".
        metaData.putString("ad_retention_d7", "ret007");
        metaData.putBoolean("ad_isIndia", true);
        SolnoMexUserTest.setMetaData(metaData);
        meta.init(activity);
        assertEquals("ret007", meta.getDayToken("7"));
        assertEquals("", meta.getLoginToken());
        assertTrue(meta.isIndia());
        // setUp cleared the SDK params, so isAdjustDebug is false.
        assertFalse(meta.isAdjustDebug());

        MLSDKParams params = new MLSDKParams();
        params.put("isAdjustDebug", "false");
        MLSDK.getInstance().setSDKParams(params);
        assertFalse(meta.isAdjustDebug());
        // The same params object changes without a new setSDKParams call, and isAdjustDebug
        // follows it, so the flag is read on each call rather than kept from init.
        params.put("isAdjustDebug", "true");
        assertTrue(meta.isAdjustDebug());
    }
}
