/*
 * Builds a request for one customer's order details, keyed by order number, and turns the JSON
 * reply into a list of order entities. A caller sets the customer and order number with
 * setQueryParams. getUrl and getRequestBody then supply the endpoint from ChatConfig and the form
 * parameters. The response goes through onNetResponse into parseResponse, which walks
 * data.appOrderInfoDTO.appOrderInfoList and wraps the orders in a successful DataNetResult, while
 * every failure path returns null, most after logging through StatisticsUtils. Every method except
 * the constructor, getMethod and onNetResponse first asks the Robust PatchProxy whether an
 * installed patch replaces it.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.OrderDetailEntity;
import com.mivaro.mobile.yunxin.common.bean.OrderItemInfoEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Queries the CRM order details of a customer by order number.
 */
public class QueryCrmOrderDetailByOrderNumTask extends BaseJsonTask {
    /**
     * Static hook read by each PatchProxy.proxy call in this class; while no patch is set, each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept for the ChatConfig and StatisticsUtils lookups, which both need it when the request is
     * built and when the reply is parsed.
     */
    private Context context;

    public QueryCrmOrderDetailByOrderNumTask(Context context) {
        this.context = context;
    }

    /**
     * Both default to empty so getRequestBody never sends a null value, even if setQueryParams was
     * never called.
     */
    private String custNum = "";
    private String orderNum = "";

    /**
     * Must run before the request is built; null or empty arguments are stored as empty strings,
     * so a value can never be set back to null.
     */
    public void setQueryParams(String custNum, String orderNum) {
        // When an installed patch supports this method, the patch has already done the work and
        // the body below is skipped.
        if (PatchProxy.proxy(new Object[]{custNum,orderNum}, this, changeQuickRedirect, false, 14915, new Class[]{String.class,String.class},
                Void.TYPE).isSupported){
            return;
        }
        this.custNum = TextUtils.isEmpty(custNum) ? "" : custNum;
        this.orderNum = TextUtils.isEmpty(orderNum) ? "" : orderNum;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14916,
                new Class[0], String.class);
        if (proxyResult.isSupported){
            return (String) proxyResult.result;
        }
        // The endpoint comes from the context-bound ChatConfig rather than being fixed in this
        // class.
        return ChatConfig.getInstance(context).getOrderDetailRestUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14917,
                new Class[0], List.class);
        if (proxyResult.isSupported){
            return (List<NameValuePair>) proxyResult.result;
        }
        // Form parameters in a fixed order: order number, customer number, then a constant app
        // code sent with every request.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderNum", orderNum));
        params.add(new BasicNameValuePair("custNum", custNum));
        params.add(new BasicNameValuePair("appCode", "SNTZ"));
        return params;
    }

    @Override
    public int getMethod() {
        // Same method code as the list task; BaseJsonTask interprets it.
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        // The network layer hands over the body as an Object; it is cast to JSONObject and passed
        // on, so parseResponse can also be called directly.
        return parseResponse((JSONObject) result);
    }

    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 14918,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported){
            return (SuningNetResult) proxyResult.result;
        }
        SuningLog.i("QueryCrmOrderDetailByOrderNumTask", "_fun#onNetResponse");
        // A null body is logged as an empty-data failure tagged with the order number and yields
        // null instead of a result.
        if (json == null) {
            SuningLog.w("QueryCrmOrderDetailByOrderNumTask", "_fun#onNetResponse:result is null!");
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("apporderinfo", "2102"), "接口成功数据为空,No Data orderNum = " + orderNum, getClass());
            return null;
        }

        JSONObject metaJson = json.optJSONObject("meta");
        // Only a meta.result of exactly "success" continues; a missing meta object gives an empty
        // type and takes the same failure path as any other value.
        String type = metaJson != null ? metaJson.optString("result") : "";
        if (!"success".equals(type)) {
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("apporderinfo", "2102"), "接口成功数据为空,No Data orderNum = " + orderNum, getClass());
            return null;
        }
        JSONObject jsonData = json.optJSONObject("data");
        // A missing data object, appOrderInfoDTO or appOrderInfoList falls through to the final
        // return null without any failure log.
        if (jsonData != null) {
            try {
                JSONObject jsonObj = jsonData.optJSONObject("appOrderInfoDTO");

                if (jsonObj != null) {
                    JSONArray arrObj = jsonObj.optJSONArray("appOrderInfoList");
                    if (arrObj != null) {
                        List<OrderDetailEntity> orderEntities = new ArrayList<>();
                        int len = arrObj.length();
                        for (int i = 0; i < len; i++) {
                            // getJSONObject throws if an element is not an object; the catch below
                            // then takes over, so one bad order discards every order in the reply.
                            JSONObject infoJson = arrObj.getJSONObject(i);
                            OrderDetailEntity orderEntity = new OrderDetailEntity();
                            orderEntity.setOrderId(infoJson.optString("orderId"));
                            orderEntity.setOrderTime(infoJson.optString("orderTime"));
                            String totalAmount = infoJson.optString("totalAmount");

                            // An empty amount is still stored, but first logged as a missing-price
                            // failure against the order detail URL with the order id.
                            if (!TextUtils.isEmpty(totalAmount)) {
                                try {
                                    // "12.5" becomes "12.50" and "7" becomes "7.00". A value that
                                    // Double cannot parse is kept as received and only logged.
                                    DecimalFormat decimalFormat = new DecimalFormat("0.00");//格式化小数
                                    double p = Double.parseDouble(totalAmount);
                                    totalAmount = decimalFormat.format(p);
                                } catch (Exception e) {
                                    SuningLog.e("QueryCrmOrderDetailByOrderNumTask", "string format occur exception:" + e);
                                }
                            } else {
                                StatisticsUtils.getInstance(context).logFailure(context, "云信会话页面", ChatConfig.getInstance(context).getOrderDetailUrl(), StatisticsUtils.joinWithDash("appyxordershadowprice", "2102"), "订单投影-商品价格为空_" + orderEntity.getOrderId());
                            }
                            // Stores either the two-decimal string, the unparsed original, or the
                            // empty string from the branch above.
                            orderEntity.setTotalAmount(totalAmount);

                            orderEntity.setOrderStatus(infoJson.optString("orderStatus"));
                            orderEntity.setOmsOrderId(infoJson.optString("omsOrderId"));
                            JSONArray itemArrObj = infoJson.optJSONArray("itemList");
                            // Only orders that carry an itemList array are added to the result; an
                            // order without one is parsed and then dropped, while an empty array
                            // still adds the order with an empty item list.
                            if (itemArrObj != null) {
                                List<OrderItemInfoEntity> orderItems = new ArrayList<>();
                                int itemLen = itemArrObj.length();
                                for (int k = 0; k < itemLen; k++) {
                                    JSONObject orderItemJsonObj = itemArrObj.getJSONObject(k);
                                    OrderItemInfoEntity orderItemInfo = new OrderItemInfoEntity();
                                    orderItemInfo.setItemId(orderItemJsonObj.optString("itemId"));
                                    orderItemInfo.setVendorCode(orderItemJsonObj.optString("vendorCode"));
                                    orderItemInfo.setPartNumber(orderItemJsonObj.optString("partNumber"));
                                    orderItemInfo.setProdName(orderItemJsonObj.optString("prodName"));
                                    orderItemInfo.setPrice(orderItemJsonObj.optString("price"));
                                    orderItemInfo.setQuantity(orderItemJsonObj.optString("quantity"));
                                    orderItemInfo.setTotalPrice(orderItemJsonObj.optString("totalPrice"));
                                    orderItemInfo.setOrderType(orderItemJsonObj.optString("orderType"));
                                    orderItemInfo.setProductCode(orderItemJsonObj.optString("productCode"));
                                    orderItemInfo.setImgUrl(orderItemJsonObj.optString("imgUrl"));
                                    orderItems.add(orderItemInfo);
                                    SuningLog.i("QueryCrmOrderDetailByOrderNumTask", "_fun#onNetResponse: k = " + k + ",orderItem = " + orderItemInfo);
                                }
                                orderEntity.setOrderItemList(orderItems);
                                orderEntities.add(orderEntity);
                                SuningLog.i("QueryCrmOrderDetailByOrderNumTask", "_fun#onNetResponse: i = " + i + ",order = " + orderEntity);
                            }
                        }
                        // Returned as soon as the order array exists, even when it is empty, so a
                        // successful result can hold zero orders.
                        return new DataNetResult<>(true, orderEntities);
                    }
                }
            } catch (Exception e) {
                // Any exception while walking the arrays is logged with the order number and ends
                // at the shared return null below.
                SuningLog.e("QueryCrmOrderDetailByOrderNumTask", "_fun#onNetResponse:parse json object occurred exception");
                StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("apporderinfo", "2102"), "接口成功数据为空,Exception orderNum = " + orderNum, getClass());
            }
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14919,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported){
            return (SuningNetResult) proxyResult.result;
        }
        // Network errors are only logged; the caller receives null, not a result carrying the
        // error.
        SuningLog.w("QueryCrmOrderDetailByOrderNumTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14920,
                new Class[0], String.class);
        if (proxyResult.isSupported){
            return (String) proxyResult.result;
        }
        return "QueryCrmOrderDetailByOrderNumTask{" +
                "custNum='" + custNum + '\'' +
                "orderNum='" + orderNum + '\'' +
                '}';
    }
}
