/*
 * Represents one sub-menu category under a home tab, filled from JSON in one of two key schemes
 * chosen by the isPgCate flag. getCateList turns a JSON array string into a list of these beans,
 * always using the id/name/icon scheme. Selection state, position and the isPgInterface flag are
 * not read from JSON; they are set later through setters. Equality and hashing use only cateId and
 * cateName, so lookups in lists and sets match items by those two fields.
 */
package com.mivaro.mobile.microshop.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页tabbar下级菜单
 */

public class HomeTabMenuBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String cateId;
    /**
     * -1 means the JSON gave no bandCateId. Only the isPgCate scheme can set it.
     */
    private int bandCateId = -1;// 品牌分类id
    private String cateName;
    private String cateIconUrl;
    boolean isSelect;
    private int position; //在功能二级tab下，当前cate为第几个
    boolean isPgInterface; //是否是拼购接口数据加入的分类

    /**
     * Leaves every field at its default, with bandCateId at -1, for callers that fill the bean
     * through setters.
     */
    public HomeTabMenuBean() {

    }

    public HomeTabMenuBean(JSONObject data, boolean isPgCate) {
        if (data == null) {
            return;
        }
        // When true, reads cateId, bandCateId, cateName and cateIconUrl. When false, reads id,
        // name and icon into the same fields and leaves bandCateId at -1.
        if (isPgCate) {
            if (!data.isNull("cateId")) {
                cateId = data.optString("cateId");
            }
            if (!data.isNull("bandCateId")) {
                bandCateId = data.optInt("bandCateId");
            }
            if (!data.isNull("cateName")) {
                cateName = data.optString("cateName");
            }
            if (!data.isNull("cateIconUrl")) {
                cateIconUrl = data.optString("cateIconUrl");
            }
        } else {
            if (!data.isNull("id")) {
                cateId = data.optString("id");
            }
            if (!data.isNull("name")) {
                cateName = data.optString("name");
            }
            if (!data.isNull("icon")) {
                cateIconUrl = data.optString("icon");
            }
        }
    }

    public ArrayList<HomeTabMenuBean> getCateList(String cates) {

        // A supported PatchProxy result returns the patched list in place of the code below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cates}, this, changeQuickRedirect, false, 9246, new Class[]{String.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }

        ArrayList<HomeTabMenuBean> mList = new ArrayList<HomeTabMenuBean>();
        try {
            // Throws JSONException for malformed or non-array text. The catch logs it and returns
            // the list as built so far, which is empty in that case.
            JSONArray arrays = new JSONArray(cates);

            if (arrays == null) {
                return null;
            }

            for (int i = 0; i < arrays.length(); i++) {
                // getJSONObject throws on a non-object element, which stops the loop. Items built
                // before that element are still returned.
                if (arrays.getJSONObject(i) == null) {
                    continue;
                }
                // Always uses the id/name/icon scheme, no matter how the bean calling this method
                // was built.
                mList.add(new HomeTabMenuBean(arrays.getJSONObject(i), false));
            }

        } catch (JSONException e) {
            SuningLog.e("HomeTabMenuBean", e.toString());
        }
        return mList;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public int getBandCateId() {
        return bandCateId;
    }

    public void setBandCateId(int bandCateId) {
        this.bandCateId = bandCateId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getCateIconUrl() {
        return cateIconUrl;
    }

    public void setCateIconUrl(String cateIconUrl) {
        this.cateIconUrl = cateIconUrl;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isPgInterface() {
        return isPgInterface;
    }

    public void setPgInterface(boolean pgInterface) {
        isPgInterface = pgInterface;
    }


    /**
     * Identity is cateId plus cateName only; selection, position, icon and brand id are ignored.
     * Either field may be null; two nulls count as equal.
     */
    @Override
    public boolean equals(Object obj) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 9247, new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HomeTabMenuBean other = (HomeTabMenuBean) obj;
        return (this.cateId == null ? other.cateId == null : this.cateId.equals(other.cateId))
                && (this.cateName == null ? other.cateName == null : this.cateName.equals(other.cateName));
    }

    @Override
    public int hashCode() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9248, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        // Uses the same two fields as equals, so equal beans get equal hashes. Example: cateId
        // "12" and a null cateName give 49*31+50 = 1569, then 31*1569 + 0 = 48639.
        int result = cateId != null ? cateId.hashCode() : 0;
        result = 31 * result + (cateName != null ? cateName.hashCode() : 0);
        return result;
    }
}
