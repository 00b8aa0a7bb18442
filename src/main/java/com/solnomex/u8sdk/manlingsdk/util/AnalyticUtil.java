/*
 * Sends analytics to Adjust. reportType is fixed to ADJUST, so init, resume, pause and reportEvent
 * each forward to the Adjust SDK. init builds the config from MetaUtil: the sandbox environment
 * when the SDK flag isAdjustDebug is set, and the India URL strategy when the manifest flag is
 * set. The tracking and attribution listeners only log. reportEvent turns event names starting
 * with "ad_" into tokens through string resources, and attaches revenue when a currency key is
 * present. MLSDK and MetaUtil must be ready before init runs.
 */
package com.solnomex.u8sdk.manlingsdk.util;

import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.mlgame.sdk.MLSDK;
import com.mlgame.sdk.utils.StringUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticUtil {
    private static AnalyticUtil _instance;
    private String TAG = "AnalyticUtil";

    /**
     * Stored as an enum ordinal; each public method acts only when it equals ADJUST.
     */
    private int reportType = SDKType.ADJUST.ordinal();
    public static AnalyticUtil getInstance() {
        if (_instance == null) {
            _instance = new AnalyticUtil();
        }
        return _instance;
    }


    /**
     * The token becomes the Adjust app token in initAdjust.
     */
    public void init(String token) {
        if(reportType == SDKType.ADJUST.ordinal()){
            initAdjust(token);
        }
    }

    /**
     * Called from the host activity's resume, so Adjust can track the session.
     */
    public void resume() {
        if(reportType == SDKType.ADJUST.ordinal()){
            Adjust.onResume();
        }
    }

    /**
     * Counterpart of resume, for the host activity's pause.
     */
    public void pause() {
        if(reportType == SDKType.ADJUST.ordinal()){
            Adjust.onPause();
        }
    }

    public void reportEvent(String eventName, Map<String, Object> eventParams) {
        Log.d(TAG, "reportEvent ...");
        // Null or empty event names are dropped without reporting.
        if (StringUtils.isNullorEmpty(eventName)) {
            return;
        }
        if( reportType == SDKType.ADJUST.ordinal()){
            reportAdjustEvent(eventName, eventParams);
        }
    }

    enum SDKType{
       ADJUST,
        AF
    };



    private void initAdjust(String token){
        Log.d(TAG, "initAdjust ..." + token);
        // Production by default; sandbox only when the SDK parameter isAdjustDebug is true.
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        if(MetaUtil._instance.isAdjustDebug()){
            environment = AdjustConfig.ENVIRONMENT_SANDBOX;
        }

        AdjustConfig config = new AdjustConfig(MLSDK.getInstance().getApplication(), token, environment);
        config.setLogLevel(LogLevel.WARN);
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                Log.d(TAG, eventSuccessResponseData.toString());
            }
        });
        // Controlled by the manifest boolean "ad_isIndia", read through MetaUtil.
        if(MetaUtil._instance.isIndia()){
            config.setUrlStrategy(AdjustConfig.URL_STRATEGY_INDIA);
        }
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                Log.d(TAG, eventFailureResponseData.toString());
            }
        });
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                Log.d(TAG,"attribution:" + attribution);
                extractFBInstallReferrerJSON(attribution);
            }
        });
        Adjust.onCreate(config);
    }


    /**
     * Returns null when the referrer is missing or not valid JSON.
     */
    JSONObject extractFBInstallReferrerJSON(AdjustAttribution attribution) {
        JSONObject fbInstallReferrerJSON = null;
        if (attribution.fbInstallReferrer == null) {
            return null;
        }
        try {
            fbInstallReferrerJSON = new JSONObject( attribution.fbInstallReferrer);
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
        return fbInstallReferrerJSON;
    }

    private void reportAdjustEvent(String eventName, Map<String, Object> eventParams){
        // Names without the "ad_" prefix are sent as tokens unchanged. "ad_login", for example, is
        // looked up as string resource ad_login, and the result is null if that resource is
        // missing.
        String eventToken = eventName;
        if(eventName.startsWith("ad_")){
            Log.d(TAG, "eventName is " + eventName);
            eventToken = MetaUtil._instance.getStrData(eventName);
            Log.d(TAG, "eventToken is " + eventToken);
        }

        AdjustEvent event = new AdjustEvent(eventToken);
        // Revenue is attached only when "af_currency" or "currency" is present; otherwise the
        // event goes out plain.
        if(eventParams.containsKey("af_currency") || eventParams.containsKey("currency")){
            double revenueTemp = 0;
            // Later keys override earlier ones, so "revenue" beats "af_price", which beats
            // "af_revenue". For example, af_revenue 1.99 with revenue 2.99 reports 2.99. A value
            // that is not a Double throws on the cast and is caught, which keeps the amount read
            // so far.
            try {
                if(eventParams.containsKey("af_revenue")){
                    revenueTemp = (double) eventParams.get("af_revenue");
                }
                if(eventParams.containsKey("af_price")){
                    revenueTemp = (double) eventParams.get("af_price");
                }
                if(eventParams.containsKey("revenue")){
                    revenueTemp = (double) eventParams.get("revenue");
                }
            } catch (Exception e){
               e.printStackTrace();
            }
            // "currency" is preferred, with "af_currency" used when "currency" is null or empty.
            String currencyTemp = (String) eventParams.get("currency");
            if(StringUtils.isNullorEmpty(currencyTemp)){
                currencyTemp = (String) eventParams.get("af_currency");
            }
            Log.d(TAG, "reportEvent price:" + revenueTemp + " currency:" + currencyTemp);
            event.setRevenue(revenueTemp, currencyTemp);
        }
        Log.d(TAG, "reportEvent eventToken..." + eventToken);
        Adjust.trackEvent(event);
    }
}
