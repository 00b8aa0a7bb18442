/*
 * Bridges the U8SDK plugin layer to the MLGame SDK through one lazily created singleton. initSDK
 * has to run first: it opens the preferences, routes the U8SDK activity lifecycle callbacks to
 * MLGameSDK, and registers the listener that turns MLGame login, logout and account-switch events
 * into U8SDK callbacks, all before it initializes MLGameSDK. Login, pay, exit and submitExtendData
 * then turn U8SDK requests and role data into MLGame calls and MLUserExtraData event records.
 * State kept across calls includes the last login time, the highest level bucket already reported
 * and the role data from the latest enterGame report, which exit reuses.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.mlgame.MLGamePay;
import com.mlgame.MLGameSDK;
import com.mlgame.MLGameUser;
import com.mlgame.sdk.IScreenCapturerCallBack;
import com.mlgame.sdk.MLGameListener;
import com.mlgame.sdk.MLInitResult;
import com.mlgame.sdk.MLPayParams;
import com.mlgame.sdk.MLPayResult;
import com.mlgame.sdk.MLUserExtraData;
import com.mlgame.sdk.plugin.MLAnalytics;
import com.mlgame.sdk.verify.MLGameToken;
import com.solnomex.u8sdk.manlingsdk.util.LogUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SolnoMexSDK {

    /**
     * Assigned only when still null in getInstance, so every plugin object works on the same
     * fields.
     */
    private static SolnoMexSDK instance;

    /**
     * Opened in initSDK; it holds the is_first_open flag, so the first-open event is sent only
     * until that flag has been saved as "true".
     */
    private SharedPreferences mPreferences;
    private String               appKey;
    private int                  appID;
    private String               userID;
    /**
     * Highest level bucket (role level divided by 10) already sent as a levelup event. It starts
     * at 0, so bucket 0 never triggers: level 9 gives 0 and sends nothing.
     */
    private int lastSubmitLevel;
    /**
     * Time of the last accepted login call in epoch milliseconds; the starting value of 0 lets the
     * first call through.
     */
    private long mLastLoginTimestamp = 0;
    /**
     * Role data from the latest enterGame (type 3) report; it stays null until that report
     * arrives, and exit reads it.
     */
    private UserExtraData extraUserData;
    /**
     * Raw JSON text from onCustomData; checkServerConfig reads it to match product ids to local
     * prices.
     */
    private String mCustomData;

    public static SolnoMexSDK getInstance() {

        if (instance == null) {
            instance = new SolnoMexSDK();
        }

        return instance;
    }

    /**
     * Same as calling initSDK with null params; parseSDKParams ignores its argument in both cases.
     */
    public void initSDK(Activity context) {
        initSDK(context, null);
    }

    /**
     * The listener is registered before MLGameSDK.init and onCreate. Only after that is U8SDK
     * marked initialized and given its init callback.
     */
    public void initSDK(Activity context, SDKParams params) {
        parseSDKParams(params);
        mPreferences = context.getSharedPreferences("SolnoMexSDK", Context.MODE_PRIVATE);
        // The stored string defaults to "false" when absent. A fresh install therefore sends
        // first_open once and saves "true", and later launches skip the event.
        if (mPreferences.getString("is_first_open", "false").equals("false")) {
            mPreferences.edit().putString("is_first_open", "true").apply();
            MLUserExtraData firstOpenData = new MLUserExtraData();
            firstOpenData.setParam("eventName", "Firebase");
            firstOpenData.setParam("logEvent", "first_open");
            MLGameUser.getInstance().submitExtraData(firstOpenData);
        }

        // Routes the host activity's lifecycle to MLGameSDK. onCreate, the no-argument
        // onConfigurationChanged and attachBaseContext do nothing here; MLGameSDK.onCreate is
        // instead called directly at the end of initSDK.
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onCreate() {
            }

            @Override
            public void onRestart() {
                MLGameSDK.getInstance().onRestart();
            }

            @Override
            public void onStart() {
                MLGameSDK.getInstance().onStart();
            }

            @Override
            public void onResume() {
                MLGameSDK.getInstance().onResume();
            }

            @Override
            public void onPause() {
                MLGameSDK.getInstance().onPause();
            }

            @Override
            public void onStop() {
                MLGameSDK.getInstance().onStop();
            }

            @Override
            public void onDestroy() {
                MLGameSDK.getInstance().onDestroy();
            }

            @Override
            public void onConfigurationChanged() {

            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                MLGameSDK.getInstance().onConfigurationChanged(newConfig);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                MLGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onNewIntent(final Intent intent) {
                MLGameSDK.getInstance().onNewIntent(intent);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String permissions[], final int[] grantResults) {
                MLGameSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                MLGameSDK.getInstance().onSaveInstanceState(outState);
            }

            @Override
            public void onBackPressed() {
                MLGameSDK.getInstance().onBackPressed();
            }

            @Override
            public void attachBaseContext(Context base) {
            }
        });

        // Listener that turns MLGame events into U8SDK callbacks; most handlers only log.
        final MLGameListener mLGameListener = new MLGameListener() {
            @Override
            public void onInitResult(MLInitResult mlInitResult) {
                LogUtil.d("onInitResult:" + mlInitResult);
            }

            // Both account-switch variants and onLogout send the same U8SDK callback with an empty
            // message, so the game cannot tell the three apart.
            @Override
            public void onSwitchAccount() {
                U8SDK.getInstance().onCallback(2, 30, "");
            }

            @Override
            public void onSwitchAccount(Map map) {
                U8SDK.getInstance().onCallback(2, 30, "");
            }

            // Saves the custom data before checkServerConfig reads it; that method keeps retrying
            // every second until U8SDK has a server config.
            @Override
            public void onCustomData(String data) {
                mCustomData = data;
                LogUtil.d("onCustomData:" + data);
                checkServerConfig();
            }

            @Override
            public void onLogout() {
                U8SDK.getInstance().onCallback(2, 30, "");
            }

            // Only logs the result; the extension is the U8 order ID that pay placed there.
            @Override
            public void onPayResult(MLPayResult mlPayResult) {
                LogUtil.d("onPayResult:" + mlPayResult);
                LogUtil.d("onPayResult:" + mlPayResult.getExtension());
            }

            // The work is posted to the main thread. Only code 8 triggers MLAnalytics logout, and
            // all other codes are only logged.
            @Override
            public void onResult(final int code, final String message) {
                MLGameSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("onResult code:" + code + " message" + message);
                        switch (code) {
                            case 8:
                                // logout result
                                MLAnalytics.getInstance().logout();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }

            @Override
            public void onLoginResult(Map map) {
                LogUtil.d("onLoginResult:" + map);
            }

            // The MLGame token is passed to U8SDK as both arguments of onLoginResult. This is the
            // only handler that reports a login to U8SDK; onLoginResult(Map) only logs.
            @Override
            public void onAuthResult(MLGameToken mlGameToken) {
                String token = mlGameToken.getToken();
                LogUtil.d("onAuthResult:" + token);
                U8SDK.getInstance().onLoginResult(token, token);
            }

            // Screen capture requests are ignored, and onBitmap below supplies no image.
            @Override
            public void onScreenCapturer(IScreenCapturerCallBack iScreenCapturerCallBack) {
            }

            @Override
            public Bitmap onBitmap() {
                return null;
            }
        };
        MLGameSDK.getInstance().setSDKListener(mLGameListener);
        MLGameSDK.getInstance().init(context);
        MLGameSDK.getInstance().onCreate();
        // U8SDK is flagged initialized and sent an init callback with an empty JSON object right
        // after MLGameSDK.onCreate. This does not wait for onInitResult, which only logs.
        U8SDK.getInstance().setInitSDK(true);
        U8SDK.getInstance().onCallback(0, 1, "{}");
        LogUtil.i("initSDK");
    }

    private void parseSDKParams(SDKParams params) {
    }

    /**
     * Drops calls made within 2000 ms of the last accepted call. For example, calls at t=5000 and
     * t=6500 start one login, and a call at t=7001 starts another. The outcome comes back later
     * through onAuthResult.
     */
    public void login(Activity context) {
        LogUtil.i("UgameSDK login");
        long timeStamp = new Date().getTime();
        if (timeStamp - mLastLoginTimestamp < 2000) {
            return;
        }

        mLastLoginTimestamp = timeStamp;
        MLGameUser.getInstance().login();
    }

    public void logout(Activity context) {
        MLGameUser.getInstance().logout();
    }


    /**
     * Does nothing when MLGame does not support exit. Otherwise it sends an exitGame event and
     * then runs MLGame's exit on the main thread.
     */
    public void exit(Activity context) {
        if (!MLGameUser.getInstance().isSupport("exit")) return;
        final MLUserExtraData mlUserExtraData = new MLUserExtraData();
        // Without a prior enterGame report only the event name is sent. Role create time is
        // multiplied by 1000, e.g. 1700000000 becomes "1700000000000"; one that doesn't parse as a
        // long is left out.
        if (extraUserData != null) {
            mlUserExtraData.setParam("roleId", extraUserData.getRoleID());
            mlUserExtraData.setParam("roleName", extraUserData.getRoleName());
            mlUserExtraData.setParam("serverId", extraUserData.getServerID());
            mlUserExtraData.setParam("serverName", extraUserData.getServerName());
            mlUserExtraData.setParam("vipLevel", extraUserData.getVipLevel());
            mlUserExtraData.setParam("recharge", extraUserData.getTotalRecharge());
            try {
                mlUserExtraData.setParam("roleCTime", "" + Long.parseLong(extraUserData.getRoleCreateTime()) * 1000L);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The event name is set after the role fields, and the record is sent whether or not any
        // role data was copied.
        mlUserExtraData.setParam("eventName", "exitGame");
        MLGameUser.getInstance().submitExtraData(mlUserExtraData);
        // The exit call is queued on the main thread after the event has been submitted.
        MLGameSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MLGameUser.getInstance().exit();
            }
        });
    }

    /**
     * Only function ids 302 and 303 have an effect; each submits one event, and any other id is
     * ignored. Exceptions in either branch are printed and swallowed.
     */
    public void callFunction(Activity context, int index, String message) {
        switch (index) {
            case 302:
                try {

                    // A meta-data value of exactly "true" suppresses the score event; an absent
                    // key or any other value lets it through.
                    String disableEvaluateTheApp = SDKTools.getMetaData(context, "disableEvaluateTheApp");

                    // 屏蔽
                    if (disableEvaluateTheApp != null && disableEvaluateTheApp.equals("true")) {
                        return;
                    }

                    MLUserExtraData mlUserExtraData = new MLUserExtraData();
                    mlUserExtraData.setParam("eventName", "score");
                    MLGameUser.getInstance().submitExtraData(mlUserExtraData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 303:
                try {
                    MLUserExtraData mlUserExtraData = new MLUserExtraData();
                    mlUserExtraData.setParam("eventName", "webActivity");
                    MLGameUser.getInstance().submitExtraData(mlUserExtraData);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Copies the U8 pay fields one to one into MLPayParams, with two exceptions: the U8 order ID
     * travels as the extension, and the product id comes from getTdProductId.
     */
    public void pay(Activity context, PayParams args) {

        MLPayParams mlPayParams = new MLPayParams();
        mlPayParams.setBuyNum(args.getBuyNum());
        mlPayParams.setCurrency(args.getCurrency());
        mlPayParams.setCoinNum(args.getCoinNum());
        mlPayParams.setExtension(args.getOrderID());
        mlPayParams.setPrice(args.getPrice());
        mlPayParams.setProductId(args.getTdProductId());
        mlPayParams.setProductName(args.getProductName());
        mlPayParams.setProductDesc(args.getProductDesc());
        mlPayParams.setRoleId(args.getRoleId());
        mlPayParams.setRoleLevel(args.getRoleLevel());
        mlPayParams.setRoleName(args.getRoleName());
        mlPayParams.setServerId(args.getServerId());
        mlPayParams.setServerName(args.getServerName());
        mlPayParams.setVip(args.getVip());
        MLGamePay.getInstance().pay(context, mlPayParams);
        // The checkout analytics event is sent right after the pay call, without waiting for the
        // payment outcome.
        MLUserExtraData firebaseData = new MLUserExtraData();
        firebaseData.setParam("eventName", "Firebase");
        firebaseData.setParam("logEvent", "initiated_checkout");
        MLGameUser.getInstance().submitExtraData(firebaseData);
    }

    /**
     * Builds a common role record first and then branches on data type. Types 1, 2, 3, 4 and 6
     * send that record with their own eventName; the other handled types build smaller records of
     * their own; unknown types send nothing.
     */
    public void submitExtendData(Activity activity, UserExtraData data) {
        LogUtil.i("submitExtendData dataType: " + data.getDataType());
        // Returns before doing anything else when MLGame reports no submitExtraData support; only
        // the log line above has run by then.
        if (!MLGameUser.getInstance().isSupport("submitExtraData")) return;
        final MLUserExtraData mlUserExtraData = new MLUserExtraData();
        mlUserExtraData.setParam("roleId", data.getRoleID());
        mlUserExtraData.setParam("roleName", data.getRoleName());
        mlUserExtraData.setParam("serverId", data.getServerID());
        mlUserExtraData.setParam("serverName", data.getServerName());
        mlUserExtraData.setParam("vipLevel", data.getVipLevel());
        mlUserExtraData.setParam("recharge", data.getTotalRecharge());
        // Role create time is sent times 1000; one that doesn't parse as a long is left out.
        try {
            mlUserExtraData.setParam("roleCTime", "" + Long.parseLong(data.getRoleCreateTime()) * 1000L);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Type 1 sends the role record and then a separate SelectServer event.
        if (data.getDataType() == 1) {
            mlUserExtraData.setParam("eventName", "Firebase");
            MLGameUser.getInstance().submitExtraData(mlUserExtraData);
            MLUserExtraData selectServerData = new MLUserExtraData();
            selectServerData.setParam("eventName", "Firebase");
            selectServerData.setParam("logEvent", "SelectServer");
            MLGameUser.getInstance().submitExtraData(selectServerData);
        } else if (data.getDataType() == 22) {
            // Type 22 sends two purchase events. Revenue comes from parsePriceToDouble: "648"
            // becomes "6.48", and an unparsable price leaves revenue null.
            final MLUserExtraData adjustPurchaseData = new MLUserExtraData();
            adjustPurchaseData.setParam("eventName", "adJust");
            adjustPurchaseData.setParam("logEvent", "ad_purchase");
            adjustPurchaseData.setParam("ad_role_id", data.getRoleID());
            adjustPurchaseData.setParam("ad_order_id", data.getOrderID());
            String priceText = parsePriceToDouble(data.getPrice());
            adjustPurchaseData.setParam("revenue", priceText);
            LogUtil.i("submitExtendData price: " + priceText);
            adjustPurchaseData.setParam("currency", data.getCurrency());
            MLGameUser.getInstance().submitExtraData(adjustPurchaseData);

            final MLUserExtraData inAppPurchaseData = new MLUserExtraData();
            inAppPurchaseData.setParam("eventName", "Firebase");
            inAppPurchaseData.setParam("logEvent", "in_app_purchase");
            inAppPurchaseData.setParam("role_id", data.getRoleID());
            MLGameUser.getInstance().submitExtraData(inAppPurchaseData);
            LogUtil.i("submitExtendData currency: " + data.getCurrency());
        } else if (data.getDataType() == 23) {
            // Type 23 sends one dieone event carrying only the role id.
            final MLUserExtraData dieOneData = new MLUserExtraData();
            dieOneData.setParam("eventName", "Firebase");
            dieOneData.setParam("logEvent", "dieone");
            dieOneData.setParam("role_id", data.getRoleID());
            MLGameUser.getInstance().submitExtraData(dieOneData);
        } else if (data.getDataType() == 2) {
            // Type 2 sends the role record as createRole and then a separate create_role event.
            mlUserExtraData.setParam("eventName", "createRole");
            MLGameUser.getInstance().submitExtraData(mlUserExtraData);
            // Firebase Event
            final MLUserExtraData createRoleData = new MLUserExtraData();
            createRoleData.setParam("eventName", "Firebase");
            createRoleData.setParam("logEvent", "create_role");
            MLGameUser.getInstance().submitExtraData(createRoleData);
        } else if (data.getDataType() == 7) {
            // Type 7 only logs and submits nothing.
            LogUtil.i("submit : register");

        } else if (data.getDataType() == 3) {
            // Type 3 stores the data for exit, which reuses these role fields in its exitGame
            // event.
            LogUtil.i("submit : enterGame");
            extraUserData = data;
            mlUserExtraData.setParam("eventName", "enterGame");
            MLGameUser.getInstance().submitExtraData(mlUserExtraData);
        } else if (data.getDataType() == 4) {
            // Type 4 sends the role record as upgrade and then checks the level events below.
            mlUserExtraData.setParam("eventName", "upgrade");
            MLGameUser.getInstance().submitExtraData(mlUserExtraData);
            // Levels are grouped into tens: level 37 gives bucket 3 and the event "levelup30".
            int level = Integer.parseInt(data.getRoleLevel()) / 10;
            String event = "levelup" + level + "0";
            int dataLevel = Integer.parseInt(data.getRoleLevel());
            // A level of exactly 5 also sends "levelup5", separate from the bucket check.
            if (dataLevel == 5) {
                final MLUserExtraData levelUp5Data = new MLUserExtraData();
                levelUp5Data.setParam("eventName", "Firebase");
                levelUp5Data.setParam("logEvent", "levelup" + dataLevel);
                MLGameUser.getInstance().submitExtraData(levelUp5Data);
            }
            // A bucket event goes out only when the bucket is higher than any already sent in this
            // process. Going from 23 to 25 sends nothing, and jumping from 9 to 41 sends only
            // levelup40.
            if (level > lastSubmitLevel) {
                // Firebase Event
                LogUtil.i("submit rolelevel:" + event);
                lastSubmitLevel = level;
                final MLUserExtraData levelUpData = new MLUserExtraData();
                levelUpData.setParam("eventName", "Firebase");
                levelUpData.setParam("logEvent", event);
                levelUpData.setParam("role_id", data.getRoleID());
                MLGameUser.getInstance().submitExtraData(levelUpData);
            }
        } else if (data.getDataType() == 6) {
            // Type 6 sends the same upgrade record as type 4 but skips the level events.
            mlUserExtraData.setParam("eventName", "upgrade");
            MLGameUser.getInstance().submitExtraData(mlUserExtraData);

        } else if (data.getDataType() == 17) {
            // Type 17 sends a tutorial-completion event and a Mainline1 event, both tagged with
            // the role id.
            LogUtil.d("mainTaskID:" + data.getMainTaskId());
            final MLUserExtraData tutorialCompletionData = new MLUserExtraData();
            tutorialCompletionData.setParam("eventName", "adJust");
            tutorialCompletionData.setParam("logEvent", "ad_tutorial_completion");
            tutorialCompletionData.setParam("ad_role_id", data.getRoleID());
            MLGameUser.getInstance().submitExtraData(tutorialCompletionData);
            // Firebase Event
            final MLUserExtraData mainlineData = new MLUserExtraData();
            mainlineData.setParam("eventName", "Firebase");
            mainlineData.setParam("logEvent", "Mainline1");
            mainlineData.setParam("role_id", data.getRoleID());
            MLGameUser.getInstance().submitExtraData(mainlineData);
            LogUtil.d("ad_tutorial_completion");
        } else if (data.getDataType() == 9) {
            // Type 9 sends two first-purchase events, both carrying the role id.
            final MLUserExtraData adjustFirstPurchaseData = new MLUserExtraData();
            adjustFirstPurchaseData.setParam("eventName", "adJust");
            adjustFirstPurchaseData.setParam("logEvent", "ad_first_purchase");
            adjustFirstPurchaseData.setParam("ad_role_id", data.getRoleID());
            MLGameUser.getInstance().submitExtraData(adjustFirstPurchaseData);

            final MLUserExtraData firebaseFirstPurchaseData = new MLUserExtraData();
            firebaseFirstPurchaseData.setParam("eventName", "Firebase");
            firebaseFirstPurchaseData.setParam("logEvent", "huanpi_first_purchase");
            firebaseFirstPurchaseData.setParam("role_id", data.getRoleID());
            MLGameUser.getInstance().submitExtraData(firebaseFirstPurchaseData);
        } else if (data.getDataType() == 19) {
            // Type 19 sends a JoinAlliance event.
            final MLUserExtraData joinAllianceData = new MLUserExtraData();
            joinAllianceData.setParam("eventName", "Firebase");
            joinAllianceData.setParam("logEvent", "JoinAlliance");
            joinAllianceData.setParam("role_id", data.getRoleID());
            MLGameUser.getInstance().submitExtraData(joinAllianceData);
        } else if (data.getDataType() == 24) {
            // Type 24 uses the game-supplied custom event name as the logged event.
            LogUtil.i("TYPE_CUSTOM_GAME_EVENT1:" + data.getCustomEventName());
            final MLUserExtraData customEventData = new MLUserExtraData();
            customEventData.setParam("eventName", "Firebase");
            customEventData.setParam("logEvent", data.getCustomEventName());
            customEventData.setParam("role_id", data.getRoleID());
            MLGameUser.getInstance().submitExtraData(customEventData);
        } else if (data.getDataType() == 8) {
            // Type 8 sends sign_up only when isRegister is true, and then always sends login.
            if (data.isRegister()) {
                final MLUserExtraData signUpData = new MLUserExtraData();
                signUpData.setParam("eventName", "Firebase");
                signUpData.setParam("logEvent", "sign_up");
                signUpData.setParam("role_id", data.getRoleID());
                MLGameUser.getInstance().submitExtraData(signUpData);
            }
            // Firebase Event
            final MLUserExtraData loginData = new MLUserExtraData();
            loginData.setParam("eventName", "Firebase");
            loginData.setParam("logEvent", "login");
            loginData.setParam("role_id", data.getRoleID());
            MLGameUser.getInstance().submitExtraData(loginData);

        }
        LogUtil.i("submitExtendData finish");
    }

    /**
     * While U8SDK has no server config, this reschedules itself every 1000 ms under the tag
     * checkServerConfig. Once a config exists, it maps each product_infos key to the amount in the
     * custom-data entry whose key equals that product's th_product_id, and stores the map as
     * show_local_product_prices. A JSON error anywhere means nothing is stored.
     */
    public void checkServerConfig() {
        String serverConfig = U8SDK.getInstance().getServerConfig();
        if (serverConfig == null || serverConfig.isEmpty()) {
            U8SDK.getInstance().addDelayTimer(new Runnable() {
                @Override
                public void run() {
                    checkServerConfig();
                }
            }, 1000L, "checkServerConfig");
            return;
        }

        try {
            JSONObject serverConfigJson = new JSONObject(serverConfig);
            // Each custom-data value is itself JSON text with an amount field, e.g.
            // {"p1":"{\"amount\":\"$0.99\"}"}.
            JSONObject customDataJson = new JSONObject(mCustomData);
            JSONObject productInfos = serverConfigJson.getJSONObject("product_infos");
            JSONObject localProducts = new JSONObject();

            Iterator<String> sdkIdIter = productInfos.keys();
            while (sdkIdIter.hasNext()) {
                String sdkId = sdkIdIter.next();
                JSONObject product = productInfos.getJSONObject(sdkId);
                Iterator<String> customDataKeys = customDataJson.keys();
                while (customDataKeys.hasNext()) {
                    String customDataKey = customDataKeys.next();
                    // A product without th_product_id leaves the inner loop at once and gets no
                    // entry.
                    if (!product.has("th_product_id")) {
                        break;
                    }
                    String thProductId = product.getString("th_product_id");
                    // Keys that do not match are skipped. The matching key's amount is stored, and
                    // the scan for this product stops.
                    if (!customDataKey.equals(thProductId)) {
                        continue;
                    }
                    String customData = customDataJson.getString(customDataKey);
                    JSONObject customDataJSON = new JSONObject(customData);
                    String displayPrice = customDataJSON.getString("amount");
                    // With product_infos {"101":{"th_product_id":"p1"}} and the custom data above,
                    // the stored map is {"101":"$0.99"}.
                    localProducts.put(sdkId, displayPrice);
                    break;
                }
            }

            LogUtil.d("Show Local Product Price:" + localProducts);
            U8SDK.getInstance().addSvrCfgKeyValue("show_local_product_prices", localProducts.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Divides the price by 100 and returns it as decimal text, so "199" gives "1.99". A string
     * that does not parse gives null.
     */
    private String parsePriceToDouble(String price) {
        try {
            double p = Double.parseDouble(price);
            double newPrice = p / 100d;
            return String.valueOf(newPrice);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }
}
