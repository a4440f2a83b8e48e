/*
 * Collects the "cmmdtyUrl" value of each object in the "commodities" array into a list of picture
 * URLs, in array order.
 */
package com.mivaro.mobile.microshop.home.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductPicListBean extends BaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created at declaration, so getPicList returns an empty list, not null, when there is no
     * data.
     */
    private ArrayList<String> picList = new ArrayList<>();

    public ProductPicListBean(JSONObject data) {
        if (null == data) {
            return;
        }
        if (data.has("commodities")) {
            try {
                JSONArray jsonArray = data.getJSONArray("commodities");
                if (jsonArray == null) {
                    return;
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Entries that are not objects are skipped.
                    if (null != jsonArray.optJSONObject(i)) {
                        JSONObject obj = jsonArray.optJSONObject(i);
                        // optString gives "" when "cmmdtyUrl" is missing, so the list can hold
                        // empty strings.
                        picList.add(obj.optString("cmmdtyUrl"));
                    }
                }
            } catch (JSONException e) {

            }
        }
    }

    /**
     * Leaves picList empty; there is no setter to fill it.
     */
    public ProductPicListBean() {
        super();
    }

    public ArrayList<String> getPicList() {
        return picList;
    }
}
