/*
 * Supplies configuration values to the analytics code. init loads the app's manifest metadata into
 * metaData, and getStrData looks up string resources by name through ResourceHelper. Each
 * event-token getter checks the string resource of a given key first, then the manifest metadata
 * entry with the same key, and otherwise returns "". Before init runs, metaData is null, so the
 * getters fall back to "" and isIndia to false. isAdjustDebug reads the MLSDK parameters instead.
 */
package com.solnomex.u8sdk.manlingsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.mlgame.sdk.MLSDK;
import com.mlgame.sdk.MLSDKParams;
import com.mlgame.sdk.utils.StringUtils;

public class MetaUtil {
    /**
     * Created eagerly and read directly through this public field by other classes.
     */
    public static MetaUtil _instance = new MetaUtil();

    /**
     * Returns an empty Bundle instead of null when the package lookup fails or has no metadata, so
     * metaData is non-null after init.
     */
    private Bundle getMetaData(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null && ai.metaData != null) {
                return ai.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return new Bundle();
    }
    private Bundle metaData;
    public void init(Context context){
        metaData = getMetaData(context);
    }

    /**
     * The name is built as "R.string." + key. A resource id of 0 means not found and gives null;
     * exceptions are printed and also give null.
     */
    public String getStrData(String key) {
        try {
            int resId = ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.string." + key);
            if (resId != 0) {
                return MLSDK.getInstance().getContext().getString(resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }




    /**
     * For example, when no ad_first_open string resource exists, the manifest entry
     * "ad_first_open" is returned, or "" if that entry is absent too.
     */
    public  String getFirstToken(){
        String adjustEventToken = getStrData("ad_first_open");
        if(!StringUtils.isNullorEmpty(adjustEventToken)){
            return adjustEventToken;
        }
        if(metaData == null)
            return "";
        return metaData.getString("ad_first_open", "");
    }

    public String getLoginToken(){
        String adjustEventToken = getStrData("ad_login");
        if(!StringUtils.isNullorEmpty(adjustEventToken)){
            return adjustEventToken;
        }
        if(metaData == null)
            return "";
        return metaData.getString("ad_login", "");
    }


    public String  getCreateRoleToken(){
        String adjustEventToken = getStrData("ad_create_role");
        if(!StringUtils.isNullorEmpty(adjustEventToken)){
            return adjustEventToken;
        }
        if(metaData == null)
            return "";
        return metaData.getString("ad_create_role", "");
    }

    public String getUpgradeToken(){
        String adjustEventToken = getStrData("ad_upgrade");
        if(!StringUtils.isNullorEmpty(adjustEventToken)){
            return adjustEventToken;
        }
        if(metaData == null)
            return "";
        return metaData.getString("ad_upgrade", "");
    }

    public String getPurchaseToken(){
        String adjustEventToken = getStrData("ad_purchase");
        if(!StringUtils.isNullorEmpty(adjustEventToken)){
            return adjustEventToken;
        }
        if(metaData == null)
            return "";
        return metaData.getString("ad_purchase", "");
    }

    public String getCheckOutToken(){
        String adjustEventToken = getStrData("ad_initiated_checkout");
        if(!StringUtils.isNullorEmpty(adjustEventToken)){
            return adjustEventToken;
        }
        if(metaData == null)
            return "";
        return metaData.getString("ad_initiated_checkout", "");
    }

    public String getRegisterToken(){
        String adjustEventToken = getStrData("ad_complete_registration");
        if(!StringUtils.isNullorEmpty(adjustEventToken)){
            return adjustEventToken;
        }
        if(metaData == null)
            return "";
        return metaData.getString("ad_complete_registration", "");
    }

    public String getFirstPurchaseToken(){
        String adjustEventToken = getStrData("ad_first_purchase");
        if(!StringUtils.isNullorEmpty(adjustEventToken)){
            return adjustEventToken;
        }
        if(metaData == null)
            return "";
        return metaData.getString("ad_first_purchase", "");
    }

    /**
     * The day count is appended to the key, so "1" looks up "ad_retention_d1" in resources and
     * then in metadata.
     */
    public String getDayToken(String dayCount){
        String adjustEventToken = getStrData("ad_retention_d" + dayCount);
        if(!StringUtils.isNullorEmpty(adjustEventToken)){
            return adjustEventToken;
        }
        if(metaData == null)
            return "";
        return metaData.getString("ad_retention_d" + dayCount, "");
    }

    /**
     * False when the SDK parameters are missing or lack the "isAdjustDebug" key.
     */
    public boolean isAdjustDebug(){
        MLSDKParams sdkParams = MLSDK.getInstance().getSDKParams();
        if( sdkParams !=null && sdkParams.contains("isAdjustDebug")){
            return sdkParams.getBoolean("isAdjustDebug");
        }
        return false;
    }


    /**
     * Reads manifest boolean "ad_isIndia", defaulting to false.
     */
    public boolean isIndia(){
        if(metaData == null)
            return false;
        return metaData.getBoolean("ad_isIndia", false);
    }

}
