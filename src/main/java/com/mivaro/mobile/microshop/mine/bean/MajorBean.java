/*
 * Turns a JSON array of major entries into MajorBean objects, each holding an id, a name and a
 * selection flag that the JSON never sets. parseMajorList walks the array and hands every non-null
 * object element to parseMajor, which copies only the fields that are present and non-null.
 */
package com.mivaro.mobile.microshop.mine.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.home.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MajorBean extends com.mivaro.mobile.microshop.home.bean.BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int id;
    private String name;
    /**
     * Not read from JSON, so it starts false for every parsed bean and changes only through
     * setSelected.
     */
    private boolean isSelected;  //为了选中状态控制

    private List<MajorBean> mList = new ArrayList();

    /**
     * Returns null for a null array and otherwise a new list. Elements that are not JSON objects,
     * such as a number or a JSON null, are skipped, so an array like [{"id":3}, 5] yields a list
     * with one bean.
     */
    public static List<MajorBean> parseMajorList(JSONArray array) {
        // When PatchProxy reports a patch as supported for this static method, its result is
        // returned and the parsing below is skipped.
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 10004, new Class[]{JSONArray.class}, List.class);
        if (localPatchProxyResult.isSupported) {
            return (List) localPatchProxyResult.result;
        }
        if (array == null) {
            return null;
        } else {
            ArrayList list = new ArrayList();
            if (null != array) {
                for (int i = 0; i < array.length(); ++i) {
                    if (array.optJSONObject(i) != null) {
                        list.add(parseMajor(array.optJSONObject(i)));
                    }
                }
            }

            return list;
        }
    }

    private static MajorBean parseMajor(JSONObject object) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 10005, new Class[]{JSONObject.class}, MajorBean.class);
        if (localPatchProxyResult.isSupported) {
            return (MajorBean) localPatchProxyResult.result;
        }
        MajorBean bean = new MajorBean();

        // isNull is true both for a missing key and for an explicit JSON null. In either case id
        // keeps its default of 0 and name stays null.
        if (!object.isNull("id")) {
            bean.setId(object.optInt("id"));
        }
        if (!object.isNull("name")) {
            bean.setName(object.optString("name"));
        }
        return bean;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
