/*
 * Builds a list of display floors from a CMS response shaped as {"data": [module, ...]}, where
 * each module names itself by "modelFullCode". The constructor calls hasKey to scan the modules
 * for the one whose code equals BANNER. hasKey also stores that match in mData, and the
 * constructor then reads its "tag" array through getModelArray and wraps it as a ChoiceFloorBean
 * typed BANNER. At most one floor is produced; with null input, no "data" key or no matching
 * module, floorList stays empty.
 */
package com.mivaro.mobile.grouper.choice.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.home.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceCMSBean implements Serializable {
    public static final String BANNER = "banner";

    public static ChangeQuickRedirect changeQuickRedirect;

    private String tuijianLeimu;

    public String getTuijianLeimu() {
        return tuijianLeimu;
    }

    private HashMap<String, BaseBean> maps = new HashMap<>();

    private ArrayList<BaseBean> floorList;

    public ChoiceCMSBean(JSONObject data) {
        // Created before any early return, so getFloorList gives an empty list rather than null
        // when parsing stops early.
        floorList = new ArrayList<>();
        maps.clear();
        if (data == null  || !data.has("data")){
            return;
        }
        try {
            JSONArray modelList = data.getJSONArray("data");
            if (null == modelList) return;

            // hasKey must run before getModelArray(mData), because hasKey is what sets mData. A
            // JSONException, such as "data" holding an object instead of an array, is logged and
            // leaves floorList empty.
            if (hasKey(modelList, BANNER)) {
                // Passing false makes each item take its title from "elementDesc". A missing or
                // null "tag" array yields a floor with no items.
                ChoiceFloorBean bean = new ChoiceFloorBean(getModelArray(mData), false);
                bean.setFloorType(BANNER);
                floorList.add(bean);
            }
        } catch (JSONException e) {
            SuningLog.e("HomeCMSTask", e.toString());
        }
    }

    private String getModelName(JSONObject service) {
        // PatchProxy.proxy is asked first, here and in the other methods with this prelude; when
        // it reports isSupported, its result is returned in place of the code below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{service}, this, changeQuickRedirect, false, 4469, new Class[]{JSONObject.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A missing or JSON-null code gives "", which never equals BANNER.
        return !service.isNull("modelFullCode") ? service.optString("modelFullCode") : "";
    }

    private JSONArray getModelArray(JSONObject data) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4470, new Class[]{JSONObject.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        // Returns null when "tag" is absent or JSON null, and throws JSONException when it holds
        // something other than an array.
        return !data.isNull("tag") ? data.getJSONArray("tag") : null;
    }
    private JSONObject mData;
    private boolean hasKey(JSONArray jsonarr, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonarr, key}, this, changeQuickRedirect, false, 4471, new Class[]{JSONArray.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean hasKey = false;
        try {
            // Stops at the first matching module, so with two banner modules mData holds the
            // first. A JSONException from a non-object entry met before any match ends the scan
            // and returns false.
            for (int i = 0; i < jsonarr.length(); i++) {
                JSONObject data = jsonarr.getJSONObject(i);
                if (data != null && key.equals(getModelName(data))) {
                    hasKey = true;
                    mData = data;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hasKey;
    }

    public ArrayList<BaseBean> getFloorList() {
        return floorList;
    }

    public void setFloorList(ArrayList<BaseBean> floorList) {
        this.floorList = floorList;
    }

}
