/*
 * Reads three payment-method flags from a JSON object once, at construction, and answers which
 * methods are offered. A flag counts as on only when its string is exactly "1". supportCod
 * combines the two cash-on-delivery flags, and getCodPayInfoList turns them into a list of PayType
 * values. Each method first lets PatchProxy.proxy answer in its place when the proxy reports the
 * call as supported.
 */
package com.mivaro.service.ebuy.service.transaction.modle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryPayResult {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String alipayFlag;// 支付宝支付标识
    private String codPosFlag;// 货到付款pos机刷卡标识
    private String codCashFlag;// 货到付款现金支付标识

    /**
     * optString returns an empty string for a missing key, so an absent flag reads as off rather
     * than null; a null jsonObject throws NullPointerException here.
     */
    public QueryPayResult(JSONObject jsonObject) {
        this.alipayFlag = jsonObject.optString("alipayFlag");
        this.codCashFlag = jsonObject.optString("codCashFlag");
        this.codPosFlag = jsonObject.optString("codPosFlag");
    }

    private boolean supportCash() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20003, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Any other value, such as "0", "true" or an empty string, counts as off.
        return "1".equals(codCashFlag);
    }

    private boolean supportPos() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20004, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return "1".equals(codPosFlag);
    }

    public boolean supportAli() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20005, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return "1".equals(alipayFlag);
    }

    public boolean supportCod() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20006, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // True when either flag is on; for example, codPosFlag "0" and codCashFlag "1" give true
        // through supportCash.
        return supportPos() || supportCash();
    }


    public List<PayType> getCodPayInfoList(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20007, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<PayType>) proxyResult.result;
        }
        // A new list is built on each call in the order POS, then cash. With both flags on it is
        // [COD_POS, COD_CASH], and with neither it is empty rather than null.
        final List<PayType> codPayInfoList = new ArrayList<>();
        if (supportPos()){
            codPayInfoList.add(PayType.COD_POS);
        }

        if (supportCash()){
            codPayInfoList.add(PayType.COD_CASH);
        }

        return codPayInfoList;
    }
}
