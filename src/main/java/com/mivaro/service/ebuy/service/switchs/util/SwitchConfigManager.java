/*
 * Keeps switch configuration values in the private preferences file "ebuyswitchconfig" behind a
 * lazily created singleton. All writes go through one shared editor. putString only stages a
 * value; nothing reaches storage until saveSwitchConfigPreference, clearSwitchConfigPreference or
 * saveBoolean commits, and that commit also writes anything staged earlier. getInstance must run
 * before any other method, because the getters and writers use the static fields it fills.
 */
package com.mivaro.service.ebuy.service.switchs.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SwitchConfigManager {
    private static SwitchConfigManager mSwitchManager;
    private static SharedPreferences mPreferences;
    private static SharedPreferences.Editor mPreferencesEdit;

    /**
     * Only the first call's context is used; once the static fields are set, later contexts are
     * ignored.
     */
    public static SwitchConfigManager getInstance(Context context) {
        if (mSwitchManager == null) {
            mSwitchManager = new SwitchConfigManager();
        }
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences("ebuyswitchconfig",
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

    public void saveSwitchConfigPreference() {
        mPreferencesEdit.commit();
    }

    /**
     * 清除所有的开关配置
     */
    public void clearSwitchConfigPreference(){
        if(mPreferencesEdit != null){
            mPreferencesEdit.clear();
            mPreferencesEdit.commit();
        }
    }
    public String getSwitchValue(String key,String defaultValue){
    	return mPreferences.getString(key, defaultValue);
    }
    public int getSwitchValue(String key,int defaultValue){
    	return mPreferences.getInt(key, defaultValue);
    }
    public boolean getSwitchValue(String key,boolean defaultValue){
    	return mPreferences.getBoolean(key, defaultValue);
    }
    /**
     * An absent key comes back as an empty string rather than null.
     */
    public String getSwitchValue(String key){
    	return mPreferences.getString(key, "");
    }
    
    /**
     * 保存布尔值并立即提交
     */
    public void saveBoolean(String key, boolean value) {
        mPreferencesEdit.putBoolean(key, value);
        mPreferencesEdit.commit();
    }
}
