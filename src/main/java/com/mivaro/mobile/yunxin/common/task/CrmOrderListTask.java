/*
 * Fetches one page of a user's orders and turns the JSON reply into a list of order entities, each
 * holding its list of item entities. setPageNumber stores the page, and getRequestBody sends it
 * with a fixed app code to the URL taken from configuration. The reply arrives at parseResponse
 * through onNetResponse. Only a resultCode of "0" together with an orderList array gives a
 * DataNetResult. A null reply or a parse exception is reported as a failure event, and every other
 * case returns null without a report.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrmOrderListTask extends BaseJsonTask {
    // Robust hot-fix redirect hook
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page number sent with the request. It stays empty until setPageNumber stores a value and is
     * never null after that call.
     */
    String pageNumber = "";
    private Context context;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        // Any reply that is not a JSONObject throws ClassCastException here.
        return parseResponse((JSONObject) json);
    }

    public CrmOrderListTask(Context context) {
        this.context = context;
    }

    /**
     * Call this before the request is built. A null or empty argument is stored as "", so the
     * request still carries a pageNumber parameter.
     */
    public void setPageNumber(String num) {
        if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 14933, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        pageNumber = (TextUtils.isEmpty(num)) ? "" : num;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14934, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ChatConfig.getInstance(context).getOrderListUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14935, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Unlike the dialog order list, there is no search parameter here, only the page and the
        // fixed app code.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("pageNumber",pageNumber));
        params.add(new BasicNameValuePair("appCode", "SNTZ"));
        return params;
    }


    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 14936,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Logs only the entry, not the reply body. The result code and message are logged below.
        SuningLog.i("QueryCrmOrderListTask", "_fun#onNetResponse");
        // A null reply is reported with failure code 2102 and gives no result.
        if (jsonObject == null) {
            SuningLog.w("QueryCrmOrderListTask", "_fun#onNetResponse:result is null!");
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面",
                    getUrl(), StatisticsUtils.joinWithDash("apporderlist", "2102"),
                    "接口成功数据为空,No Data pageNumber = " + pageNumber, getClass());
            return null;
        }
        String code = jsonObject.optString("resultCode");
        String message = jsonObject.optString("resultMsg");
        SuningLog.i("QueryCrmOrderListTask", "_fun#onNetResponse:resultCode = " + code + ",resultMsg = " + message);
        // Only the string "0" means success. Any other code, or a missing one read as "", returns
        // null without a failure report.
        if ("0".equals(code)) {
            try {
                JSONArray array = jsonObject.optJSONArray("orderList");
                // A missing orderList also returns null without a report, while an empty array
                // gives a successful empty list.
                if (array != null) {
                    List<OrderDetailEntity> l = new ArrayList<>();
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        // getJSONObject throws for a non-object entry, which sends the whole page
                        // to the catch block instead of skipping that one order.
                        JSONObject object = array.getJSONObject(i);
                        OrderDetailEntity crmOrderDetail = new OrderDetailEntity();
                        crmOrderDetail.setOrderId(object.optString("orderId"));
                        crmOrderDetail.setOrderTime(object.optString("orderTime"));
                        // Amounts, statuses and later item quantities are kept exactly as the
                        // reply sends them, with no formatting.
                        crmOrderDetail.setTotalAmount(object.optString("totalAmount"));
                        crmOrderDetail.setOrderStatus(object.optString("orderStatus"));
                        crmOrderDetail.setCommodityCategory(object.optString("cmmdtyCtgry"));
                        crmOrderDetail.setDeliveryType(object.optString("deliveryType"));
                        crmOrderDetail.setOmsOrderId(object.optString("omsOrderId"));

                        JSONArray itemList = object.optJSONArray("itemList");
                        // Only orders that carry an itemList array are added to the result. An
                        // order without one is built here and then dropped.
                        if (itemList != null) {
                            List<OrderItemInfoEntity> orderItemList = new ArrayList<>();
                            int count = itemList.length();
                            for (int k = 0; k < count; k++) {
                                JSONObject item = itemList.getJSONObject(k);
                                OrderItemInfoEntity orderItem = new OrderItemInfoEntity();
                                orderItem.setItemId(item.optString("itemId"));
                                orderItem.setVendorCode(item.optString("vendorCode"));
                                orderItem.setPartNumber(item.optString("partNumber"));
                                orderItem.setProdName(item.optString("prodName"));
                                orderItem.setPrice(item.optString("price"));
                                orderItem.setQuantity(item.optString("quantity"));
                                orderItem.setTotalPrice(item.optString("totalPrice"));
                                // Each item, and later each order, is logged through its toString
                                // as it is parsed.
                                SuningLog.i("QueryCrmOrderListTask", "_fun#onNetResponse: k = " + k + ",orderItem = " + orderItem);
                                orderItemList.add(orderItem);
                            }
                            crmOrderDetail.setOrderItemList(orderItemList);

                            l.add(crmOrderDetail);
                            SuningLog.i("QueryCrmOrderListTask", "_fun#onNetResponse: i = " + i + ",order = " + crmOrderDetail);
                        }
                    }
                    // The result holds the plain list of OrderDetailEntity objects, in reply
                    // order.
                    return new DataNetResult<>(true, l);
                }
            } catch (Exception e) {
                SuningLog.e("QueryCrmOrderListTask", "_fun#onNetResponse:parse json object occurred exception");
                StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面",
                        getUrl(), StatisticsUtils.joinWithDash("apporderlist", "2102"),
                        "接口成功数据为空,Exception pageNumber = " + pageNumber, getClass());
            }
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14937,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.w("QueryCrmOrderListTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14938, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "QueryCrmOrderListTask{" +
                "pageNumber='" + pageNumber +
                "'}";
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
