/*
 * Loads the shop home content from a fixed endpoint with no parameters and parses it into a list
 * of ShopCMSBean. Success is a top-level code equal to "1"; data is then read as text and decoded
 * by Gson as a JSON array, so the payload has to be an array, not an object.
 */
package com.mivaro.mobile.smallshop.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.smallshop.model.ShopCMSBean;
import com.mivaro.mobile.smallshop.util.SmallShopMicsUrl;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopCMSTask extends SuningJsonTask {
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SmallShopMicsUrl.CMS_SUNING_COM + "/app/home/shop_home.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No parameters are sent; the URL alone describes the request.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        if (null == jsonObject) {
            return new BasicNetResult(false);
        }
        if (jsonObject.has("code") && TextUtils.equals("1", jsonObject.optString("code"))) {
            try {
                // The anonymous TypeToken subclass keeps the ArrayList<ShopCMSBean> element type
                // at run time, so Gson builds ShopCMSBean objects instead of generic maps.
                Type type = new TypeToken<ArrayList<ShopCMSBean>>() {
                }.getType();
                // optString returns the array's JSON text; if data is absent it returns "", for
                // which Gson returns null, so a success can carry a null list.
                ArrayList<ShopCMSBean> beanList = (new Gson()).fromJson(jsonObject.optString("data"), type);
                return new BasicNetResult(true, beanList);
            } catch (JsonSyntaxException e) {
                // A data value that is not an array of the expected shape fails with an empty
                // message.
                return new BasicNetResult(false, "");
            }
        }
        // Any code other than "1", or no code key, fails with msg, which is "" when absent.
        return new BasicNetResult(false, jsonObject.optString("msg"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors collapse to a failure with an empty message.
        return new BasicNetResult(false, "");
    }
}
