/*
 * Fetches one page of order records for a chat dialog, optionally filtered by search text, and
 * flattens them into one list of display holders. A caller first sets the page and search text
 * with setQuery. getUrl and getRequestBody then build the request from those fields, and the JSON
 * reply reaches parseResponse through onNetResponse. parseResponse checks the success flag and
 * formats amounts. It emits one unselected header holder per order, followed by one selected
 * holder per item, and wraps them with the paging counts in a DataNetResult. Every failure path
 * returns null, and most of them also report a failure event that carries the current page and
 * search text.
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
import com.mivaro.mobile.yunxin.common.bean.OrderItemHolder;
import com.mivaro.mobile.yunxin.common.bean.OrderItemInfoDetailEntity;
import com.mivaro.mobile.yunxin.common.bean.RobotOrderEntity;
import com.mivaro.mobile.yunxin.common.bean.RobotOrderTitleEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrmOrderListDialogTask extends BaseJsonTask {
    // Robust hot-fix redirect hook
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Search text sent as the fuzzyQuery parameter. After setQuery it is never null, because a
     * null or empty argument is stored as "".
     */
    private String productName = "";
    /**
     * Page number kept as a string because it is sent as a request parameter and appended to log
     * text. It stays empty until setQuery runs.
     */
    String pageNumber = "";
    /**
     * Used to look up the configured URL and the statistics reporter, so it is held for the whole
     * life of the task.
     */
    private Context context;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        // Casts the raw reply to JSONObject. A reply of any other type throws ClassCastException
        // here instead of reaching parseResponse.
        return parseResponse((JSONObject) json);
    }

    public CrmOrderListDialogTask(Context context) {
        this.context = context;
    }

    /**
     * Must be called before the request is built, because getRequestBody reads the two fields set
     * here. For example, setQuery(3, null) sends pageNumber "3" and fuzzyQuery "".
     */
    public void setQuery(int pageNum, String searchStr) {
        // When a patch is installed for this method, the patched version handles the call and the
        // body below is skipped. The same guard recurs in the other methods that carry it.
        if (PatchProxy.proxy(new Object[]{new Integer(pageNum), searchStr}, this, changeQuickRedirect, false, 14927,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        pageNumber = "" + pageNum;
        productName = (TextUtils.isEmpty(searchStr)) ? "" : searchStr;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14928, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The endpoint comes from configuration tied to the context, not from the query fields.
        return ChatConfig.getInstance(context).getOrderInfoListUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14929, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Parameters are sent in this order. pageNumber and fuzzyQuery carry whatever setQuery
        // stored, empty strings included.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("pageNumber",pageNumber));
        params.add(new BasicNameValuePair("fuzzyQuery",productName));
        params.add(new BasicNameValuePair("appCode", "SNTZ"));
        return params;
    }


    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 14930,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Logs the full reply body, including the text "null" when no reply object was given.
        SuningLog.i("QueryCrmOrderListDialogTask", "_fun#onNetResponse jsonObject=" + jsonObject);
        // A null reply is reported with failure code 2102 and yields no result.
        if (jsonObject == null) {
            SuningLog.w("QueryCrmOrderListDialogTask", "_fun#onNetResponse:result is null!");
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面",
                    getUrl(), StatisticsUtils.joinWithDash("apporderlist", "2102"),
                    "接口成功数据为空:No Data pageNumber = " + pageNumber + " and productName = " + productName, getClass());
            return null;
        }
        try {
            RobotOrderEntity robotMessage = new RobotOrderEntity();
            // If the reply has no appOrderInfoDTO object, orderObj is null and the next call
            // throws. The catch block at the end handles that case.
            JSONObject orderObj = jsonObject.optJSONObject("appOrderInfoDTO");
            String returnFlag = orderObj.optString("returnFlag");
            // Only an exact "Y" counts as success. Any other flag, including a missing one read as
            // "", is reported with code 2101.
            if (!"Y".equals(returnFlag)) {
                StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面",
                        getUrl(), StatisticsUtils.joinWithDash("apporderlist", "2101"),
                        "接口成功返回异常:No Data pageNumber = " + pageNumber + " and productName = " + productName, this.getClass());
                return null;
            }
            String currentPageNumber = orderObj.optString("currentPageNumber");
            String totalPage = orderObj.optString("totalPage");
            String totalRecord = orderObj.optString("totalRecord");
            JSONArray array = orderObj.optJSONArray("appOrderInfoList");
            // Without an appOrderInfoList array, the method falls through to return null and
            // reports nothing.
            if (array != null) {
                // A flat list that mixes order headers and items. Each order contributes its
                // header holder followed by its item holders, so the list order matches the reply.
                List<OrderItemHolder> mListHolder = new ArrayList<>();
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    // getJSONObject throws for a non-object entry, which sends the whole page to
                    // the catch block instead of skipping that one order.
                    JSONObject order = array.getJSONObject(i);
                    RobotOrderTitleEntity orderTitleEntity = new RobotOrderTitleEntity();
                    // Kept as raw text when empty. Otherwise it is rewritten to two decimals, for
                    // example "12.5" becomes "12.50" and "3" becomes "3.00".
                    String totolAmount = order.optString("totalAmount");
                    try {
                        if (!TextUtils.isEmpty(totolAmount)) {
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            double floatAmount = Double.parseDouble(totolAmount);
                            totolAmount = decimalFormat.format(floatAmount);
                        }
                    } catch (Exception e) {
                        SuningLog.e("QueryCrmOrderListDialogTask", "string format occur exception:" + e);
                    }
                    orderTitleEntity.setTime(order.optString("orderTime"));
                    orderTitleEntity.setState(order.optString("orderStatus"));
                    orderTitleEntity.setId(order.optString("orderId"));
                    orderTitleEntity.setPriceAmount(totolAmount);
                    orderTitleEntity.setOmsOrderId(order.optString("omsOrderId"));
                    OrderItemHolder titleHolder = new OrderItemHolder();
                    // Header holders start unselected, while the item holders below start
                    // selected.
                    titleHolder.setSelected(false);
                    titleHolder.setStatusInfo(orderTitleEntity);
                    mListHolder.add(titleHolder);
                    // An order with no itemList still keeps its header holder in the list.
                    JSONArray itemList = order.optJSONArray("itemList");
                    if (itemList != null) {
                        int count = itemList.length();
                        for (int n = 0; n < count; n++) {
                            // optJSONObject gives null for a non-object entry, so the optString
                            // call that follows throws and the whole page ends in the catch block.
                            JSONObject item = itemList.optJSONObject(n);
                            OrderItemInfoDetailEntity orderItemInfoDetailEntity = new OrderItemInfoDetailEntity();
                            orderItemInfoDetailEntity.setImgUrl(item.optString("imgUrl"));
                            orderItemInfoDetailEntity.setProdName(item.optString("prodName"));
                            orderItemInfoDetailEntity.setPrice(item.optString("price"));
                            String quantity;
                            // Cuts a fractional quantity down to its integer part, for example
                            // "2.00" becomes "2". A value with no dot is kept as is. So is one
                            // that starts with a dot, such as ".5", because indexOf must be above
                            // zero.
                            if (item.optString("quantity").indexOf(".") > 0) {
                                quantity = item.optString("quantity").substring(0, item.optString("quantity").indexOf("."));
                            } else {
                                quantity = item.optString("quantity");
                            }
                            orderItemInfoDetailEntity.setQuantity(quantity);
                            // Every item records its order's total item count. For example, all
                            // three items of a three-item order get "3".
                            orderItemInfoDetailEntity.setCount("" + count);
                            orderItemInfoDetailEntity.setVendorCode(item.optString("vendorCode"));
                            orderItemInfoDetailEntity.setOrderId(order.optString("orderId"));
                            // Items carry the order's formatted total, not a sum of their own
                            // prices.
                            orderItemInfoDetailEntity.setPriceAmount(totolAmount);
                            orderItemInfoDetailEntity.setOrderTime(order.optString("orderTime"));
                            orderItemInfoDetailEntity.setOrderStatus(order.optString("orderStatus"));
                            orderItemInfoDetailEntity.setItemId(item.optString("itemId"));
                            orderItemInfoDetailEntity.setOmsOrderId(order.optString("omsOrderId"));
                            String orderType = item.optString("orderType");
                            // The header's self flag and name are rewritten for each item. In an
                            // order that mixes types, the last item decides what the header shows.
                            if ("苏宁自营".equals(orderType)) {
                                orderTitleEntity.setSelf(true);
                                orderTitleEntity.setName("苏宁自营");
                                // self-operated items use a fixed vendor code
                                orderItemInfoDetailEntity.setVendorCode("0000000000");
                            } else {
                                orderTitleEntity.setSelf(false);
                                orderTitleEntity.setName("平台商户");
                            }
                            OrderItemHolder holder = new OrderItemHolder();
                            holder.setSelected(true);
                            holder.setDetail(orderItemInfoDetailEntity);
                            mListHolder.add(holder);
                        }
                    }
                }
                // Paging data is stored in generic entity fields: link holds the total record
                // count, title the current page and content the total page count.
                robotMessage.setLink(totalRecord);
                robotMessage.setTitle(currentPageNumber);
                robotMessage.setContent(totalPage);
                robotMessage.setItems(mListHolder);
                // An empty appOrderInfoList still gives a success result, holding an entity with
                // an empty item list.
                return new DataNetResult<>(true, robotMessage);
            }
        } catch (Exception e) {
            SuningLog.e("QueryCrmOrderListDialogTask", "_fun#onNetResponse:parse json object occurred exception");
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面",
                    getUrl(), StatisticsUtils.joinWithDash("apporderlist", "2102"),
                    "接口成功数据为空:Exception pageNumber = " + pageNumber + " and productName = " + productName, this.getClass());
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14931,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.w("QueryCrmOrderListDialogTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14932, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The quoted values are not separated by a comma or space, for example
        // pageNumber='3'productName='tv'.
        return "QueryCrmOrderListDialogTask{" +
                "pageNumber='" + pageNumber +
                "'productName='" + productName +
                "'}";
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
