/*
 * Drives the U8 host, the SolnoMex user and pay plug-ins, the MLGame SDK listener, MetaUtil,
 * AnalyticUtil, VKLoginSDK and XsollaPay through one Robolectric test, printing what each recorded
 * after every step. All steps share the same singletons and the same activity, so their order
 * matters. Meta-data and SDK params are set before the plug-ins are built, the enterGame report
 * comes before exit, and the server config follows the custom data. Work the code posts to the
 * main looper runs only when idle() or idleFor drains it, so each such step idles before it
 * prints.
 */
package com.solnomex.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;

import com.higame.nohttp.Logger;
import com.higame.nohttp.NoHttp;
import com.mlgame.MLGamePay;
import com.mlgame.MLGameSDK;
import com.mlgame.MLGameUser;
import com.mlgame.sdk.MLGameListener;
import com.mlgame.sdk.MLSDK;
import com.mlgame.sdk.MLSDKParams;
import com.mlgame.sdk.plugin.MLAnalytics;
import com.mlgame.sdk.verify.MLGameToken;
import com.solnomex.u8sdk.manlingsdk.VKLoginSDK;
import com.solnomex.u8sdk.manlingsdk.XsollaPay;
import com.solnomex.u8sdk.manlingsdk.util.AnalyticUtil;
import com.solnomex.u8sdk.manlingsdk.util.MetaUtil;
import com.solnomex.u8sdk.manlingsdk.util.OnLoginListener;
import com.u8.sdk.ActivityCallbackAdapter;
import com.u8.sdk.PayParams;
import com.u8.sdk.SolnoMexPay;
import com.u8.sdk.SolnoMexUser;
import com.u8.sdk.U8Application;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.vk.api.sdk.VK;
import com.xsolla.android.inventory.XInventory;
import com.xsolla.android.inventory.entity.response.InventoryResponse;
import com.xsolla.android.subscriptions.XSubscriptions;
import com.xsolla.android.subscriptions.entity.response.Plan;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the game, the U8 host and the MLGame SDK once through each job, and prints
 * what came back. Run with: mvn -q test -Dtest=SolnoMexExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = U8Application.class)
public class SolnoMexExample {

    /**
     * One test runs every step in order on shared singletons, so later steps read state that
     * earlier ones left, such as the enterGame role that exit reports.
     */
    @Test
    public void run() {
        // Robolectric starts U8Application as the game's manifest would name it.
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric has already attached and created the app; this adds a configuration change
        // that the host records.
        app.onConfigurationChanged(new Configuration());
        U8SDK host = U8SDK.getInstance();
        print("app start", "host " + host.calls + ", MLSDK application set " + (MLSDK.getInstance().getApplication() == app)
                + ", NoHttp " + (NoHttp.context == app) + " tag '" + Logger.tag + "'");

        // What the game's manifest and the MLGame SDK's config file would give.
        Bundle metaData = new Bundle();
        metaData.putString("ad_login", "lgn123");
        metaData.putBoolean("ad_isIndia", true);
        // The meta-data must be in place before MetaUtil.init reads it further down.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // Clearing here makes the plug-in init line show only the calls made while the plug-ins
        // are built.
        host.calls.clear();
        MLSDKParams sdkParams = new MLSDKParams();
        // MetaUtil reads isAdjustDebug later, and so does the Adjust start, which then logs a
        // SANDBOX line.
        sdkParams.put("isAdjustDebug", "true");
        MLSDK.getInstance().setSDKParams(sdkParams);

        // The U8 host creates the plug-ins with the game's activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Building SolnoMexUser initializes MLGame, tells the host and sends first_open.
        SolnoMexUser user = new SolnoMexUser(activity);
        SolnoMexPay pay = new SolnoMexPay(activity);
        MLGameSDK mlGameSDK = MLGameSDK.getInstance();
        MLGameUser mlGameUser = MLGameUser.getInstance();
        // The run answers for the MLGame SDK by calling this listener directly.
        MLGameListener sdk = mlGameSDK.getSDKListener();
        print("plug-in init", "MLGameSDK " + mlGameSDK.calls + ", host " + host.calls
                + ", reports " + mlGameUser.submitted);

        // The host calls the activity callbacks.
        ActivityCallbackAdapter callback = host.getActivityCallback();
        callback.onResume();
        callback.onActivityResult(7, Activity.RESULT_OK, new Intent());
        callback.onPause();
        // subList(2, ...) skips init and onCreate, which were recorded when SolnoMexUser was
        // built.
        print("lifecycle", "MLGameSDK " + mlGameSDK.calls.subList(2, mlGameSDK.calls.size()));

        // Two taps on login, then the SDK's auth result.
        user.loginCustom("");
        // The second tap falls within the 2000 ms window and is dropped, so MLGameUser shows one
        // login.
        user.loginCustom("");
        sdk.onAuthResult(new MLGameToken("token-42"));
        print("login", "MLGameUser " + mlGameUser.calls + ", host " + last(host));

        // Logout and switch, answered by the SDK; result code 8 on the main thread.
        user.logout();
        sdk.onLogout();
        user.switchLogin();
        sdk.onSwitchAccount();
        // Result code 8 posts the MLAnalytics logout, and idle runs it before the print.
        sdk.onResult(8, "logout");
        idle();
        // The last two host calls are the callbacks for onLogout and onSwitchAccount.
        print("logout/switch", "MLGameUser " + mlGameUser.calls + ", host " + host.calls.subList(host.calls.size() - 2, host.calls.size())
                + ", MLAnalytics " + MLAnalytics.getInstance().calls);

        // Role reports.
        mlGameUser.submitted.clear();
        // dataType 3 is the enterGame role that exit reports later.
        user.submitExtraData(role(3, "1"));
        // Level 5 sends levelup5; the next report, level 37, sends the levelup30 bucket.
        user.submitExtraData(role(4, "5"));
        user.submitExtraData(role(4, "37"));
        UserExtraData purchase = role(22, "37");
        // Price "699" is reported as revenue 6.99, the price over 100.
        purchase.setPrice("699");
        purchase.setCurrency("USD");
        purchase.setOrderID("U8-1001");
        user.submitExtraData(purchase);
        UserExtraData register = role(8, "37");
        // The register flag adds sign_up ahead of the login report.
        register.setRegister(true);
        user.submitExtraData(register);
        for (Map<String, String> report : mlGameUser.submitted) {
            print("role report", report.toString());
        }

        // Exit reports the enterGame role, then exits on the main thread.
        mlGameUser.submitted.clear();
        // The exitGame report is sent at once, but the exit call waits for idle.
        user.exit();
        idle();
        print("exit", "reports " + mlGameUser.submitted + ", MLGameUser " + mlGameUser.calls);

        // callFunction and getValue.
        mlGameUser.submitted.clear();
        user.callFunction(302, "");
        user.callFunction(303, "");
        print("callFunction", "reports " + mlGameUser.submitted);
        // Prints "true" while MLGameUser supports exit, whatever the key.
        print("getValue", user.getValue("exit"));

        // Pay.
        mlGameUser.submitted.clear();
        PayParams payParams = new PayParams();
        payParams.setOrderID("U8-1002");
        payParams.setTdProductId("gem_100");
        payParams.setProductName("100 gems");
        payParams.setPrice(699);
        payParams.setCurrency("USD");
        payParams.setBuyNum(1);
        payParams.setRoleId("r1");
        // orderID U8-1002 becomes the MLGame extension and tdProductId becomes the productId, and
        // an initiated_checkout report follows.
        pay.pay(payParams);
        idle();
        // lastLog gives null when no onPayResult:unpaid line was logged, and that prints as null.
        print("pay", "MLGamePay extension " + MLGamePay.getInstance().payParams.get(0).getExtension() + " productId "
                + MLGamePay.getInstance().payParams.get(0).getProductId() + ", reports " + mlGameUser.submitted
                + ", result '" + lastLog("onPayResult:unpaid") + "'");

        // Custom data first, the server config a second later.
        sdk.onCustomData("{\"gem\":\"{\\\"amount\\\":\\\"$0.99\\\"}\"}");
        host.setServerConfig("{\"product_infos\":{\"p1\":{\"th_product_id\":\"gem\"},\"p2\":{}}}");
        // After one second only p1, which names th_product_id gem, gets the price $0.99; p2 has
        // none and is skipped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        print("local prices", "host " + host.svrCfgKeyValues);

        // MetaUtil and AnalyticUtil, as the MLGame SDK calls them.
        MetaUtil meta = MetaUtil._instance;
        meta.init(activity);
        print("settings", "login token '" + meta.getLoginToken() + "', first token '" + meta.getFirstToken()
                + "', isAdjustDebug " + meta.isAdjustDebug() + ", isIndia " + meta.isIndia());
        AnalyticUtil.getInstance().init("appToken1234");
        // Adjust starts in sandbox because isAdjustDebug is "true".
        AnalyticUtil.getInstance().resume();
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("af_revenue", 4.99);
        eventParams.put("revenue", 5.0);
        eventParams.put("af_currency", "EUR");
        // The price and currency picked from these keys appear in the "reportEvent price:" line.
        AnalyticUtil.getInstance().reportEvent("evt123", eventParams);
        AnalyticUtil.getInstance().pause();
        print("Adjust", "'" + lastLog("reportEvent price:") + "', '" + lastLog("SANDBOX") + "'");

        // VK sign-in, one success and one cancelled.
        VKLoginSDK vk = VKLoginSDK.getInstance();
        vk.initSDK(activity, new OnLoginListener() {
            @Override
            public void onSuccess(HashMap<String, String> param) {
                print("VK success", param.toString());
            }

            @Override
            public void onFailure(HashMap<String, String> param) {
                print("VK failure", param.toString());
            }
        });
        ShadowActivity shadowActivity = shadowOf(activity);
        vk.login(activity);
        // The request code of the started VK activity must be handed back below; a result with a
        // different code is ignored.
        int vkRequest = shadowActivity.getNextStartedActivityForResult().requestCode;
        Intent vkResult = new Intent();
        vkResult.putExtra("access_token", "vk-token");
        vkResult.putExtra("user_id", 777L);
        vk.onActivityResult(vkRequest, Activity.RESULT_OK, vkResult);
        // A cancelled result with no intent gives the failure map, with loginCode 1.
        vk.onActivityResult(vkRequest, Activity.RESULT_CANCELED, null);
        // An expired token logs out through VK.
        VK.expireToken();
        print("VK", "VK " + VK.calls);

        // Xsolla store purchase, its result, a subscription, consume, and a payment without orderId.
        XsollaPay xsolla = XsollaPay.getInstance();
        // Project 12345 and false; the false reaches the subscription link as sandbox=false.
        xsolla.init(12345, false);
        HashMap<String, String> order = new HashMap<>();
        order.put("token", "user-token");
        order.put("orderId", "U8-1003");
        order.put("productId", "gem_100");
        // The value "sandbox" turns sandbox mode on for the order and for the payment intent.
        order.put("xsolla_IsSandbox", "sandbox");
        xsolla.goXsollaPay(activity, order);
        // The order and the payment screen start from posted work, so the looper is drained before
        // reading the intent.
        idle();
        ShadowActivity.IntentForResult payment = shadowActivity.getNextStartedActivityForResult();
        print("Xsolla store", "request " + payment.requestCode + ", token " + payment.intent.getStringExtra("token")
                + ", sandbox " + payment.intent.getBooleanExtra("isSandbox", false));
        Intent paid = new Intent();
        paid.putExtra("status", "COMPLETED");
        paid.putExtra("invoiceId", "inv-9");
        // COMPLETED with RESULT_OK on RC_PAYSTATION logs the invoice id and the success line.
        xsolla.onActivityResult(XsollaPay.RC_PAYSTATION, Activity.RESULT_OK, paid);
        print("Xsolla result", lastLog("XsollaPay getInvoiceId") + " " + lastLog("XsollaPay 支付"));
        // A plan with id 90012 makes productId 90012 open a browser link instead of a store order.
        XSubscriptions.plans.add(new Plan(90012, "monthly", "Monthly"));
        order.put("productId", "90012");
        xsolla.goXsollaPay(activity, order);
        idle();
        print("Xsolla subscription", "browser " + shadowActivity.getNextStartedActivity().getData());
        // consume reaches XInventory only after idle, then logs its outcome.
        xsolla.consume(new InventoryResponse.Item("gem_100"));
        idle();
        print("Xsolla consume", XInventory.calls + " " + lastLog("XsollaPay consume:"));
        // Without orderId the call only shows a toast and creates no order.
        order.remove("orderId");
        xsolla.goXsollaPay(activity, order);
        print("Xsolla without orderId", "toast '" + ShadowToast.getTextOfLatestToast() + "'");
    }

    /**
     * Builds a role report for the given type and level; every other field stays fixed, so the
     * reports differ only by those two.
     */
    private static UserExtraData role(int dataType, String level) {
        UserExtraData data = new UserExtraData();
        data.setDataType(dataType);
        data.setRoleID("r1");
        data.setRoleName("Hero");
        data.setServerID("s1");
        data.setServerName("Server 1");
        data.setRoleLevel(level);
        data.setRoleCreateTime("1700000000");
        return data;
    }

    /**
     * Gives the newest host call, and fails on an empty list.
     */
    private static String last(U8SDK host) {
        return host.calls.get(host.calls.size() - 1);
    }

    /**
     * Keeps the last captured log line that starts with the prefix, or null when none does.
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
     * Runs the tasks posted to the main looper; steps that post work call this before they print.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(String job, String what) {
        System.out.println(job + ": " + what);
    }
}
