/*
 * Tests SolnoMexUser, SolnoMexPay, U8Application and the ActivityCallbackAdapter as the U8 host
 * and the MLGame SDK see them. The checks go through the calls and reports recorded by U8SDK,
 * MLGameSDK, MLGameUser, MLGamePay and MLAnalytics. setUp clears every singleton, builds an
 * activity and a SolnoMexUser, whose construction initializes MLGame, and keeps the reports sent
 * during that start in initReports. Tests then play the game side through user and SolnoMexPay and
 * the SDK side through the MLGameListener, draining the main looper where the code posts work.
 * events() both reads and clears the reports, so each call sees only what came since the last one.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.mlgame.sdk.plugin.MLAnalytics;
import com.mlgame.sdk.verify.MLGameToken;
import com.solnomex.u8sdk.manlingsdk.VKLoginSDK;
import com.solnomex.u8sdk.manlingsdk.XsollaPay;
import com.vk.api.sdk.VK;
import com.xsolla.android.inventory.XInventory;
import com.xsolla.android.store.XStore;
import com.xsolla.android.subscriptions.XSubscriptions;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The plug-ins as the U8 host and the MLGame SDK join them. */
@RunWith(RobolectricTestRunner.class)
public class SolnoMexUserTest {
    private Activity activity;
    private SolnoMexUser user;
    private U8SDK host;
    private MLGameUser mlGameUser;
    private MLGameListener sdk;
    /**
     * Holds the reports sent while SolnoMexUser was built in setUp; they are already cleared from
     * mlGameUser.submitted.
     */
    private List<String> initReports;

    /** Singletons live as long as Robolectric's sandbox: each test starts from new ones. */
    public static void resetSingletons() throws Exception {
        // Each listed class must hold its singleton in a static field named exactly instance;
        // setting it to null drops the previous test's object.
        for (Class<?> type : Arrays.asList(SolnoMexSDK.class, U8SDK.class, MLGameSDK.class, MLGameUser.class,
                MLGamePay.class, MLAnalytics.class, VKLoginSDK.class, XsollaPay.class)) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // The recorded call lists and the plans are static lists that clearing the instance fields
        // does not touch, so they are emptied here.
        VK.calls.clear();
        XStore.calls.clear();
        XInventory.calls.clear();
        XSubscriptions.plans.clear();
    }

    /**
     * Replaces the application's meta-data in Robolectric's package manager, so code that reads it
     * afterwards sees this bundle; ManlingSdkTest uses it too.
     */
    public static void setMetaData(Bundle metaData) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
    }

    @Before
    public void setUp() throws Exception {
        resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Building the user runs the plug-in's init, and later tests rely on the host calls and
        // the first_open report that init makes.
        user = new SolnoMexUser(activity);
        host = U8SDK.getInstance();
        mlGameUser = MLGameUser.getInstance();
        sdk = MLGameSDK.getInstance().getSDKListener();
        // events() clears the list, so each test starts with no reports left over.
        initReports = events();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The submitted reports as "eventName/logEvent". */
    private List<String> events() {
        List<String> events = new ArrayList<>();
        for (Map<String, String> params : mlGameUser.submitted) {
            // A report {eventName=Firebase, logEvent=first_open} becomes "Firebase/first_open"; a
            // report without logEvent is just its eventName, such as "createRole".
            events.add(params.get("eventName") + (params.containsKey("logEvent") ? "/" + params.get("logEvent") : ""));
        }
        mlGameUser.submitted.clear();
        return events;
    }

    private static UserExtraData role(int dataType, String level) {
        UserExtraData data = new UserExtraData();
        data.setDataType(dataType);
        data.setRoleID("r1");
        data.setRoleName("Hero");
        data.setServerID("s1");
        data.setRoleLevel(level);
        data.setRoleCreateTime("1700000000");
        // Price "699" and custom event name boss_down feed the purchase revenue and the last
        // dataType report.
        data.setPrice("699");
        data.setCustomEventName("boss_down");
        return data;
    }

    @Test
    public void appStartSetsUpNoHttpAndMultiDexAndForwardsToTheHostOnce() {
        // setUp's user has already recorded host calls, so clearing them leaves only this
        // application's three forwards.
        host.calls.clear();
        U8Application app = new U8Application();
        // The three calls follow Android's order, and the host is expected to see each one exactly
        // once, in that order.
        app.attachBaseContext(RuntimeEnvironment.getApplication());
        app.onCreate();
        app.onConfigurationChanged(new Configuration());

        assertEquals(Arrays.asList("onAppAttachBaseContext", "onAppCreate", "onAppConfigurationChanged"), host.calls);
        assertFalse(ShadowLog.getLogsForTag("MultiDex").isEmpty());
        assertSame(app, NoHttp.context);
        assertSame(app, MLSDK.getInstance().getApplication());
        // The network logger gets the tag "HiGameSDK Network" with debug off.
        assertEquals("HiGameSDK Network", Logger.tag);
        assertFalse(Logger.debug);
    }

    @Test
    public void initSdkInitsMLGameTellsTheHostAndSendsFirstOpenOncePerInstall() {
        // Constructing the user in setUp is enough to init MLGame and call its onCreate with the
        // activity.
        assertEquals(Arrays.asList("init", "onCreate"), MLGameSDK.getInstance().calls);
        assertSame(activity, MLSDK.getInstance().getContext());
        // The host is told that init succeeded and gets a callback with codes 0 and 1 and an empty
        // map.
        assertEquals(Arrays.asList("setInitSDK true", "onCallback 0 1 {}"), host.calls);
        assertEquals(Collections.singletonList("Firebase/first_open"), initReports);

        // A second plug-in on the same install does not send first_open again.
        new SolnoMexUser(activity);
        assertEquals(Collections.emptyList(), events());
    }

    @Test
    public void eachActivityCallbackReachesTheSameMLGameCall() {
        ActivityCallbackAdapter callback = host.getActivityCallback();
        MLGameSDK.getInstance().calls.clear();
        // onCreate is the one callback with no entry in the expected list, which starts at
        // onRestart.
        callback.onCreate();
        callback.onRestart();
        callback.onStart();
        callback.onResume();
        callback.onPause();
        callback.onStop();
        callback.onDestroy();
        callback.onConfigurationChanged(new Configuration());
        // RESULT_OK is -1, hence "onActivityResult 7 -1".
        callback.onActivityResult(7, Activity.RESULT_OK, new Intent());
        callback.onNewIntent(new Intent());
        callback.onRequestPermissionsResult(3, new String[0], new int[0]);
        callback.onSaveInstanceState(new Bundle());
        callback.onBackPressed();

        assertEquals(Arrays.asList("onRestart", "onStart", "onResume", "onPause", "onStop", "onDestroy",
                "onConfigurationChanged", "onActivityResult 7 -1", "onNewIntent", "onRequestPermissionsResult 3",
                "onSaveInstanceState", "onBackPressed"), MLGameSDK.getInstance().calls);
    }

    @Test
    public void loginIsThrottledTo2000MsAndTheAuthTokenReachesTheHost() throws Exception {
        user.loginCustom("");
        user.loginCustom("");
        // The second tap falls inside the 2000 ms window and is dropped.
        assertEquals(Collections.singletonList("login"), mlGameUser.calls);

        sdk.onAuthResult(new MLGameToken("t-42"));
        // The token string appears twice in the host's onLoginResult entry.
        assertEquals("onLoginResult t-42 t-42", host.calls.get(host.calls.size() - 1));

        // 2100 ms is past the 2000 ms window, so the next tap reaches MLGameUser again.
        Thread.sleep(2100);
        user.loginCustom("");
        assertEquals(Arrays.asList("login", "login"), mlGameUser.calls);
    }

    @Test
    public void logoutAndSwitchReachTheSdkAndItsAnswersReachTheHost() {
        user.logout();
        user.switchLogin();
        // Switching account also goes through MLGameUser logout.
        assertEquals(Arrays.asList("logout", "logout"), mlGameUser.calls);

        host.calls.clear();
        sdk.onLogout();
        sdk.onSwitchAccount();
        sdk.onSwitchAccount(Collections.emptyMap());
        // onLogout and both forms of onSwitchAccount give the same host callback, codes 2 and 30
        // with empty text.
        assertEquals(Collections.nCopies(3, "onCallback 2 30 "), host.calls);

        sdk.onResult(3, "other");
        // Code 3 does nothing, while code 8 posts the analytics logout, which appears only after
        // idle.
        sdk.onResult(8, "logout");
        assertEquals(Collections.emptyList(), MLAnalytics.getInstance().calls);
        idle();
        assertEquals(Collections.singletonList("logout"), MLAnalytics.getInstance().calls);
    }

    @Test
    public void exitSendsTheLastEnterGameRoleThenExitsOnTheMainThread() {
        user.submitExtraData(role(3, "12"));
        mlGameUser.submitted.clear();
        user.exit();

        Map<String, String> exitGame = mlGameUser.submitted.get(0);
        assertEquals("exitGame", exitGame.get("eventName"));
        assertEquals("r1", exitGame.get("roleId"));
        // roleCreateTime "1700000000" becomes roleCTime "1700000000000", the seconds times 1000.
        assertEquals("1700000000000", exitGame.get("roleCTime"));
        // The exit call itself is posted to the main thread and is missing until idle.
        assertFalse(mlGameUser.calls.contains("exit"));
        idle();
        assertTrue(mlGameUser.calls.contains("exit"));

        UserExtraData noCreateTime = role(3, "12");
        noCreateTime.setRoleCreateTime("");
        mlGameUser.submitted.clear();
        user.submitExtraData(noCreateTime);
        user.exit();
        // An empty create time still gives both the enterGame and exitGame reports.
        assertEquals(Arrays.asList("enterGame", "exitGame"), events());
    }

    @Test
    public void exitWithoutEnterGameSendsOnlyTheEventAndNothingWhenUnsupported() {
        user.exit();
        idle();
        // With no enterGame role remembered, the exitGame report holds only its event name.
        assertEquals(Collections.singletonMap("eventName", "exitGame"), mlGameUser.submitted.get(0));
        assertEquals(Collections.singletonList("exit"), mlGameUser.calls);

        mlGameUser.submitted.clear();
        // When MLGameUser does not support exit, neither the report nor the call is made; the
        // single exit in the list is the earlier one.
        mlGameUser.setSupport("exit", false);
        user.exit();
        idle();
        assertEquals(Collections.emptyList(), events());
        assertEquals(Collections.singletonList("exit"), mlGameUser.calls);
    }

    @Test
    public void callFunctionSendsScoreAndWebActivity() {
        user.callFunction(302, "");
        user.callFunction(303, "");
        // 302 sends score, 303 sends webActivity, and 304 sends nothing.
        user.callFunction(304, "");
        assertEquals(Arrays.asList("score", "webActivity"), events());
    }

    @Test
    public void scoreIsSwitchedOffByMetaData() {
        Bundle metaData = new Bundle();
        // disableEvaluateTheApp set to true in meta-data turns off the score report.
        metaData.putBoolean("disableEvaluateTheApp", true);
        setMetaData(metaData);
        user.callFunction(302, "");
        assertEquals(Collections.emptyList(), events());
    }

    @Test
    public void getValueAnswersWhetherExitIsSupported() {
        // Any key gives the same answer: whether MLGameUser supports exit.
        assertEquals("true", user.getValue("any"));
        mlGameUser.setSupport("exit", false);
        assertEquals("false", user.getValue("any"));
    }

    @Test
    public void eachDataTypeTurnsIntoItsEvents() {
        // Reports come out in submission order; some types give two, and the last one, boss_down,
        // is the role's custom event name.
        for (int dataType : new int[] {1, 2, 3, 6, 7, 8, 9, 17, 19, 22, 23, 24}) {
            user.submitExtraData(role(dataType, "1"));
        }
        assertEquals(Arrays.asList("Firebase", "Firebase/SelectServer", "createRole", "Firebase/create_role", "enterGame",
                "upgrade", "Firebase/login", "adJust/ad_first_purchase", "Firebase/huanpi_first_purchase",
                "adJust/ad_tutorial_completion", "Firebase/Mainline1", "Firebase/JoinAlliance", "adJust/ad_purchase",
                "Firebase/in_app_purchase", "Firebase/dieone", "Firebase/boss_down"), events());
    }

    @Test
    public void levelsSendLevelup5AndEachRisingBucketOnce() {
        // Level 5 sends levelup5, and 37 sends its bucket levelup30; 35 falls in the bucket
        // already sent, so only upgrade goes out.
        user.submitExtraData(role(4, "5"));
        assertEquals(Arrays.asList("upgrade", "Firebase/levelup5"), events());
        user.submitExtraData(role(4, "37"));
        assertEquals(Arrays.asList("upgrade", "Firebase/levelup30"), events());
        user.submitExtraData(role(4, "35"));
        assertEquals(Collections.singletonList("upgrade"), events());
    }

    @Test
    public void purchaseRevenueIsThePriceOver100AndNullWhenUnparseable() {
        user.submitExtraData(role(22, "1"));
        // The ad_purchase report is second to last, and price "699" gives revenue "6.99", the
        // price over 100.
        assertEquals("6.99", mlGameUser.submitted.get(mlGameUser.submitted.size() - 2).get("revenue"));

        UserExtraData bad = role(22, "1");
        bad.setPrice("free");
        user.submitExtraData(bad);
        Map<String, String> adPurchase = mlGameUser.submitted.get(mlGameUser.submitted.size() - 2);
        assertTrue(adPurchase.containsKey("revenue"));
        // An unparseable price, "free", leaves the revenue key present with a null value rather
        // than absent.
        assertNull(adPurchase.get("revenue"));
    }

    @Test
    public void signUpOnlyOnRegistrationAndNoReportsWhenUnsupported() {
        UserExtraData register = role(8, "1");
        register.setRegister(true);
        user.submitExtraData(register);
        // The register flag adds sign_up before the login report of dataType 8.
        assertEquals(Arrays.asList("Firebase/sign_up", "Firebase/login"), events());

        // With submitExtraData unsupported, no report is sent at all.
        mlGameUser.setSupport("submitExtraData", false);
        user.submitExtraData(register);
        assertEquals(Collections.emptyList(), events());
    }

    @Test
    public void payHandsTheMappedParamsToMLGameThenSendsInitiatedCheckout() {
        PayParams params = new PayParams();
        params.setOrderID("U8-7");
        params.setTdProductId("gem_100");
        params.setPrice(699);
        params.setRoleId("r1");
        new SolnoMexPay(activity).pay(params);

        com.mlgame.sdk.MLPayParams mlPayParams = MLGamePay.getInstance().payParams.get(0);
        // orderID travels as the MLGame extension and tdProductId as productId; price 699 and
        // roleId pass unchanged.
        assertEquals("U8-7", mlPayParams.getExtension());
        assertEquals("gem_100", mlPayParams.getProductId());
        assertEquals(699, mlPayParams.getPrice());
        assertEquals("r1", mlPayParams.getRoleId());
        assertEquals(Collections.singletonList("Firebase/initiated_checkout"), events());
    }

    @Test
    public void localPricesWaitForTheServerConfigAndSkipProductsWithoutThProductId() {
        // Each custom data value is itself a JSON string holding an amount.
        sdk.onCustomData("{\"gem\":\"{\\\"amount\\\":\\\"$0.99\\\"}\",\"coin\":\"{\\\"amount\\\":\\\"$1.99\\\"}\"}");
        // Three seconds without a server config give no local prices.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(host.svrCfgKeyValues.isEmpty());

        host.setServerConfig("{\"product_infos\":{\"p1\":{\"th_product_id\":\"gem\"},\"p2\":{}}}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Only p1 names a th_product_id, gem, so its price $0.99 is stored under
        // show_local_product_prices; p2 is skipped and coin has no product.
        assertEquals("{\"p1\":\"$0.99\"}", host.svrCfgKeyValues.get("show_local_product_prices"));
    }
}
