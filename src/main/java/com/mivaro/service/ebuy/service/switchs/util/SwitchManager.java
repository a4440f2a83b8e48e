/*
 * Holds on/off switches in the private preferences file "ebuyswitch" behind a lazily created
 * singleton, whose static fields getInstance must fill before any other method runs.
 * putSwitchPreferences takes the server's switch list, stages each status under the switch name
 * and each URL under the name plus "switchurl", then commits once at the end; getSwitchValue and
 * getSwitchUrl read these back. Two special switch names are written through another preference
 * singleton instead of this file's editor.
 */
package com.mivaro.service.ebuy.service.switchs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.switchs.constant.SpecialSwitchKeys;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwitchManager {
    private static SwitchManager mSwitchManager;
    private static SharedPreferences mPreferences;
    private static SharedPreferences.Editor mPreferencesEdit;

    /**
     * Only the first call's context matters, and the same editor is reused for every later write.
     */
    public static SwitchManager getInstance(Context context) {
        if (mSwitchManager == null) {
            mSwitchManager = new SwitchManager();
        }
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences("ebuyswitch",
                    Context.MODE_PRIVATE);
        }

        if (mPreferencesEdit == null) {
            mPreferencesEdit = mPreferences.edit();
        }

        return mSwitchManager;
    }

    public void putString(String key, String value) {
        mPreferencesEdit.putString(key, value);
    }

    public void saveSwitchPreference() {
        mPreferencesEdit.commit();
    }

    /**
     * 清除所有的开关
     */
    public void clearSwitchPreference(){
        if(mPreferencesEdit != null){
            mPreferencesEdit.clear();
            mPreferencesEdit.commit();
        }
    }
    public String getSwitchValue(String key,String defaultValue){
    	return mPreferences.getString(key, defaultValue);
    }
	/**
	 * 获取应用版本名，取不到时返回 "-1"
	 */
	public String getEbuyVersionCode(Context context) {
		// Returns the version name, not a numeric code: "-1" when the package name is empty or the
		// package lookup fails.
		String pkName = context.getPackageName();
		if (TextUtils.isEmpty(pkName)) {
			return "-1";
		}
		PackageInfo mPackInfo = null;
		try {
			mPackInfo = context.getPackageManager().getPackageInfo(pkName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (mPackInfo != null) {
			return mPackInfo.versionName;
		}
		return "-1";
	}
    public int getSwitchValue(String key,int defaultValue){
    	return mPreferences.getInt(key, defaultValue);
    }
    public boolean getSwitchValue(String key,boolean defaultValue){
    	return mPreferences.getBoolean(key, defaultValue);
    }
    /**
     * Reads the key that putSwitchPreferences builds; for example, switch "cart" has its URL under
     * "cartswitchurl", and an absent key gives an empty string.
     */
    public String getSwitchUrl(String key){
    	return mPreferences.getString(key+"switchurl", "");
    }
    
    /**
     * 保存布尔值并立即提交
     */
    public void saveString(String key, boolean value) {
        mPreferencesEdit.putBoolean(key, value);
        mPreferencesEdit.commit();
    }
    /**
     * 保存下发的开关列表
     */
	public void putSwitchPreferences(JSONArray ja){
		if(ja != null){
			int len = ja.length();
			for(int i=0;i<len;i++){
				JSONObject value = ja.optJSONObject(i);
				String switchName = value.optString("switchname");
				String status = value.optString("switchstatus");
				String url = value.optString("switchurl");
				String urlKey = switchName+"switchurl";
				SuningLog.i(this, " switchName == " + switchName);
				SuningLog.i(this, " switchstatus  == " + status);
				SuningLog.i(this, " switchurl  == " + url);
				// 特殊开关保存到 SuningSP
				if(SpecialSwitchKeys.SWITCH_NAMES[0].equals(switchName) || SpecialSwitchKeys.SWITCH_NAMES[1].equals(switchName)){
					// An empty status or URL is skipped, so any value already stored under that
					// key stays in place.
					if(!TextUtils.isEmpty(status)){
						SuningSP.getInstance().putPreferencesVal(switchName, status);
					}
					if(!TextUtils.isEmpty(url)){
						SuningSP.getInstance().putPreferencesVal(urlKey, url);
					}
				}else{
					if(!TextUtils.isEmpty(status)){
						putString(switchName, status);
					}
					if(!TextUtils.isEmpty(url)){
						putString(urlKey,url);
					}
				}
			}
			// A single commit for the whole list writes every staged entry together, along with
			// anything staged earlier through putString.
			saveSwitchPreference();
		}
	}
}
