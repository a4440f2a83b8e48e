/*
 * Turns the data object of a home page response into an ordered list of floor beans and a default
 * search word. Each key present among banners, menus, discounts and categorys adds one floor,
 * tagged with that same key as its floor type. The floors always come in that fixed order,
 * whatever the order of the keys in the JSON.
 */
package com.mivaro.mobile.microshop.home.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<BaseBean> floorList;
    private String defaultWord;

    public HomeBean(JSONObject data) {
        // Created before the null check, so floorList is empty rather than null for null input.
        floorList = new ArrayList<>();
        if (data == null){
            return;
        }
        try {
            // The word stays null when the key is absent or holds JSON null.
            if (!data.isNull("defaultWord")){
                defaultWord = data.optString("defaultWord");
            }
            if (data.has("banners")) {
                // getJSONArray and getJSONObject throw if a value has the wrong type. The catch
                // then stops parsing, so floors added earlier are kept and later ones are skipped.
                BaseBean bean = new FloorBean(data.getJSONArray("banners"));
                bean.setFloorType("banners");
                floorList.add(bean);
            }
            if (data.has("menus")) {
                BaseBean bean = new FloorBean(data.getJSONArray("menus"));
                bean.setFloorType("menus");
                floorList.add(bean);
            }
            if (data.has("discounts")) {
                BaseBean bean = new FloorTitleBean(data.getJSONObject("discounts"));
                bean.setFloorType("discounts");
                floorList.add(bean);
            }
            if (data.has("categorys")) {
                BaseBean bean = new FloorTitleBean(data.getJSONObject("categorys"));
                bean.setFloorType("categorys");
                floorList.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public ArrayList<BaseBean> getFloorList() {
        return floorList;
    }

    public void setFloorList(ArrayList<BaseBean> floorList) {
        this.floorList = floorList;
    }

    public String getDefaultWord() {
        return defaultWord;
    }
}
