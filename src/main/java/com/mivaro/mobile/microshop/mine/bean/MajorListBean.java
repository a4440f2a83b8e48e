/*
 * Wraps the "majorList" array of a response object as a list of MajorBean, which the constructor
 * parses once. getMajorList returns the initial empty list when the object is null, when it lacks
 * the key, or when the key holds something other than an array.
 */
package com.mivaro.mobile.microshop.mine.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.home.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MajorListBean extends com.mivaro.mobile.microshop.home.bean.BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<MajorBean> mList = new ArrayList();

    public MajorListBean(JSONObject object) {
        this.parseMajorList(object);
    }

    public void parseMajorList(JSONObject object) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 10006, new Class[]{JSONObject.class}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        if (object == null) {
            return;
        }
        if (object.has("majorList")) {
            // getJSONArray throws JSONException when the value is not an array. The exception is
            // swallowed, so mList keeps its previous value.
            try {
                JSONArray jsonArray = object.getJSONArray("majorList");
                if (jsonArray == null) {
                    return;
                }
                this.mList = MajorBean.parseMajorList(jsonArray);
            } catch (JSONException e) {
            }
        }
    }

    public List<MajorBean> getMajorList() {
        return this.mList;
    }
}
