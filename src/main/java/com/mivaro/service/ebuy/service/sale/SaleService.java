/*
 * Holds the sale channel attribution state (first-level source, store id, channel type and trace
 * id) in plain mutable fields, and turns the trace id into a JSON array for promotion reporting.
 * Setting the first-level source also clears the store id, so a store id must be set after its
 * source or it is lost. The three application lifecycle callbacks do nothing. Only
 * setOneLevelSource and getAlliancePromoJson first let an installed Robust patch handle the call.
 */
package com.mivaro.service.ebuy.service.sale;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.SuningService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleService implements SuningService {


    /**
     * Robust hot-patch hook shared by all instances; when it holds a patch for a method,
     * PatchProxy.proxy reports isSupported and the method returns the patch's outcome instead of
     * running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These three start as "" so their getters return "" before any setter runs, while traceId
     * starts null.
     */
    private String oneLevelSource = "";
    private String storeId = "";
    private String channelType = "";
    private String traceId;

    @Override
    public void onApplicationCreate(SNApplication application){}

    @Override
    public void onApplicationDestroy(SNApplication application){}

    @Override
    public void onApplicationExit(SNApplication application){}

    /**
     * 一级渠道来源设置
     * <p>
     *
     * @param oneLevelSource 一级渠道来源
     *                       设置一级渠道来源
     */
    public void setOneLevelSource(String oneLevelSource) {
      // A patch that handles this call skips the validation and both field writes.
      if (PatchProxy.proxy(new Object[]{oneLevelSource}, this, changeQuickRedirect, false, 19810, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input is rejected with an error log and leaves both oneLevelSource and
        // storeId unchanged.
        if (TextUtils.isEmpty(oneLevelSource)) {
            SuningLog.e("setOneLevelSource", "oneLevelSource can not be null.");
            return;
        }

        SuningLog.d("setOneLevelSource", this.oneLevelSource + " set to " + oneLevelSource);
        this.oneLevelSource = oneLevelSource;

        //每次设置一级来源后将二级来源设置为空
        storeId = "";
    }

    /**
     * 二级渠道来源
     *
     * @param storeId 二级渠道来源编码
     */
    public void setStoreId(String storeId) {
        // There is no emptiness check here, so null is stored and getStoreId then returns null.
        this.storeId = storeId;
    }

    /**
     * 渠道类型
     *
     * @param channelType
     */
    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getOneLevelSource() {
        return this.oneLevelSource;
    }

    public String getStoreId() {
        return this.storeId;
    }

    public String getChannelType() {
        return this.channelType;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceId() {
        return this.traceId;
    }

    /**
     * Returns "" when traceId is null or empty; for traceId "t1" it returns an array holding one
     * object with alliancePromotionType "" and alliancePromotionFlag "t1".
     */
    public String getAlliancePromoJson() {
        String str = "";
        // A patched result replaces the JSON entirely, even when traceId is set.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19811, new Class[0], String.class);
        if (result.isSupported) {
           str =  (String) result.result;
        } else if (!TextUtils.isEmpty(this.traceId)) {
            JSONObject object = new JSONObject();
            try {
                object.put("alliancePromotionType", "");
                object.put("alliancePromotionFlag", this.traceId);
            } catch (JSONException e) {
                SuningLog.i(this, e.toString());
            }
            str = new JSONArray().put(object).toString();

        }

        return str;
    }
}
