/*
 * Turns a JSON array of floor entries into a list of FloorItemBean, one per object element. The
 * one-argument constructor uses FloorItemBean's title/subtitle/img parser, while the two-argument
 * constructor passes isElement through to the element parser.
 */
package com.mivaro.mobile.microshop.home.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class FloorBean extends BaseBean{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Initialised eagerly, so the default constructor and null input yield an empty list rather
     * than null.
     */
    private ArrayList<FloorItemBean> floorBeen = new ArrayList<>();

    public FloorBean() {
    }

    public FloorBean(JSONArray data) {
        if(data == null) return;
        this.floorBeen = new ArrayList<>();
        try {
            for(int i=0; i<data.length(); i++){
                // A non-object element makes getJSONObject throw, which ends the loop in the catch
                // block; items added before it are kept.
                if(data.getJSONObject(i) == null) continue;
                this.floorBeen.add(new FloorItemBean(data.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public FloorBean(JSONArray data, boolean isElement) {
        if(data == null) return;
        try {
            for(int i=0; i<data.length(); i++){
                if(data.getJSONObject(i) == null) continue;
                // Each item is parsed with the same isElement flag, so the whole list follows one
                // scheme.
                this.floorBeen.add(new FloorItemBean(data.getJSONObject(i), isElement));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<FloorItemBean> getFloorBeen() {
        return floorBeen;
    }

    public void setFloorBeen(ArrayList<FloorItemBean> floorBeen) {
        this.floorBeen = floorBeen;
    }

}
