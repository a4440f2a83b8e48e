/*
 * Parses a CMS response whose data array holds modules identified by modelFullCode. It takes a
 * title from the laxin module and a list of picture entries from the tuike001 module. The
 * constructor first calls containsModel to find a module, which stores the match in tagObject, and
 * then calls getTagArray to read that module's tag array; containsModel must run first because
 * getTagArray reads only what it stored. The three private helpers first offer the call to the
 * Robust patch hook in patchRedirect and return a patch's result when one handles it.
 */
package com.mivaro.mobile.microshop.team.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.utils.ProductUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CMS数据实体类
 *
 */
public class HomeCmsBean {
    public static ChangeQuickRedirect patchRedirect;
    private String elementName;
    private ArrayList<ElementInfo> elements;
    /**
     * Holds the module found by the latest successful containsModel call and is overwritten by
     * each match, so it holds the tuike001 module once that search succeeds.
     */
    private JSONObject tagObject;

    public HomeCmsBean(JSONObject obj){
        // The list is created before any check, so getElements returns an empty list rather than
        // null when the input is null, lacks data, or fails to parse.
        elements = new ArrayList<ElementInfo>();
        if(obj != null && obj.has("data")){
            try {
                JSONArray dataArray = obj.getJSONArray("data");
                if(dataArray == null){
                    return;
                }
                // Each tag entry with a non-null elementName overwrites the one before it, so the
                // last wins: tags [{elementName:A},{elementName:B}] leave B.
                if(this.containsModel(dataArray, "laxin")){
                    JSONArray array = getTagArray(tagObject);
                    for(int i=0;array != null && i<array.length();i++){
                        JSONObject rawObject = array.getJSONObject(i);
                        if(rawObject != null && !rawObject.isNull("elementName")){
                            elementName = rawObject.optString("elementName");
                        }
                    }
                }

                // Builds one ElementInfo per tag entry. A missing or null key leaves that field
                // null, and picUrl is passed through ProductUtil.getImageUrl first.
                if(this.containsModel(dataArray, "tuike001")){
                    JSONArray array = getTagArray(tagObject);
                    for(int i=0;array != null && i<array.length();i++){
                        JSONObject rawObject = array.getJSONObject(i);
                        ElementInfo info = new ElementInfo();
                        if(rawObject != null){
                            if(!rawObject.isNull("picUrl")){
                                info.setPicUrl(ProductUtil.getImageUrl(rawObject.optString("picUrl")));
                            }
                            if(!rawObject.isNull("elementName")){
                                info.setElementName(rawObject.optString("elementName"));
                            }
                            if(!rawObject.isNull("elementDesc")){
                                info.setElementDesc(rawObject.optString("elementDesc"));
                            }
                            elements.add(info);
                        }
                    }
                }
            } catch (JSONException e) {
                SuningLog.e("HomeCMSTask",e.toString());
            }
        }
    }

    public String getElementName() {
        return elementName;
    }

    public ArrayList<ElementInfo> getElements() {
        return elements;
    }

    /**
     * Returns true on the first data entry whose modelFullCode equals modelCode and keeps that
     * entry in tagObject; later duplicates are ignored. A parse error before any match is logged,
     * and the method returns false.
     */
    private boolean containsModel(JSONArray dataArray,String modelCode){
        boolean graded = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataArray,modelCode},this, patchRedirect, false, 10993, new Class[]{JSONArray.class,String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            for(int i=0;i<dataArray.length();i++){
                JSONObject rawObject = dataArray.getJSONObject(i);
                if(rawObject != null && modelCode.equals(getModelFullCode(rawObject))){
                    graded = true;
                    tagObject = rawObject;
                    break;
                }
            }
        } catch (JSONException e) {
            SuningLog.e("GradeCMSBean",e.toString());
        }
        return graded;
    }


    /**
     * A missing or JSON-null modelFullCode yields an empty string, so such entries match no module
     * code.
     */
    private String getModelFullCode(JSONObject obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 10994, new Class[]{JSONObject.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String modelFullCode = "";
        if (!obj.isNull("modelFullCode")) {
            modelFullCode = obj.optString("modelFullCode");
        }
        return modelFullCode;
    }


    /**
     * Returns null when tag is missing or JSON null, and callers treat that as no entries; a tag
     * that is present but is not an array throws JSONException.
     */
    private JSONArray getTagArray(JSONObject rawObject) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rawObject}, this, patchRedirect, false, 10995, new Class[]{JSONObject.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        if(!rawObject.isNull("tag")){
            return rawObject.getJSONArray("tag");
        }
        return null;
    }

    /**
     * This is an inner, non-static class, so each instance needs an enclosing HomeCmsBean.
     */
    public class ElementInfo{
        String picUrl;
        String elementName;
        String elementDesc;

        public String getPicUrl() {
            return picUrl;
        }
        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
        public String getElementName() {
            return elementName;
        }
        public void setElementName(String elementName) {
            this.elementName = elementName;
        }
        public String getElementDesc() {
            return elementDesc;
        }
        public void setElementDesc(String elementDesc) {
            this.elementDesc = elementDesc;
        }

    }

}
