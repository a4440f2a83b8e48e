/*
 * Requests one page of a customer's orders, optionally narrowed by fuzzy query text, and flattens
 * the reply into one list of display rows. setQueryParams stores the customer number, query text
 * and page number. getRequestBody sends these, with a fixed app code, to the order list URL from
 * ChatConfig. onNetResponse hands the JSON to parseResponse, which requires meta.result "success"
 * and appOrderInfoDTO.returnFlag "Y" and emits, for each order, one title holder followed by one
 * holder per item. The rows and the paging counters are packed into a RobotOrderEntity, failures
 * are logged through StatisticsUtils and return null, and most methods first defer to a Robust
 * patch when one is installed.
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

/**
 * Queries a page of the CRM order list of a customer, optionally filtered by a fuzzy query.
 */
public class QueryCrmOrderListByCustNumTask extends BaseJsonTask {
    /**
     * Static patch hook checked by each proxied method; with no patch set, the methods run their
     * own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Needed by ChatConfig for the URL and by StatisticsUtils for failure logging.
     */
    private Context context;

    public QueryCrmOrderListByCustNumTask(Context context) {
        this.context = context;
    }

    /**
     * Empty defaults keep every request parameter non-null, even without a setQueryParams call.
     */
    private String custNum = "";
    private String fuzzyQuery = "";
    private String pageNumber = "";

    /**
     * Call before each request; null or empty arguments become empty strings, so an unset fuzzy
     * query or page number is sent as an empty value.
     */
    public void setQueryParams(String custNum, String fuzzyQuery, String pageNumber) {
        // When an installed patch supports this method, the patch has already stored the
        // parameters and the body is skipped.
        if (PatchProxy.proxy(new Object[]{custNum,fuzzyQuery,pageNumber}, this, changeQuickRedirect, false, 14921, new Class[]{String.class,String.class,String.class},
                Void.TYPE).isSupported){
            return;
        }
        this.custNum = TextUtils.isEmpty(custNum) ? "" : custNum;
        this.fuzzyQuery = TextUtils.isEmpty(fuzzyQuery) ? "" : fuzzyQuery;
        this.pageNumber = TextUtils.isEmpty(pageNumber) ? "" : pageNumber;

    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14922,
                new Class[0], String.class);
        if (proxyResult.isSupported){
            return (String) proxyResult.result;
        }
        // Uses a different ChatConfig getter than the order-number task, so the two tasks can
        // point at separate endpoints.
        return ChatConfig.getInstance(context).getOrderListRestUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14923,
                new Class[0], List.class);
        if (proxyResult.isSupported){
            return (List<NameValuePair>) proxyResult.result;
        }
        // Parameters go out in this order; pageNumber stays a string and is passed through without
        // any numeric check.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("custNum", custNum));
        params.add(new BasicNameValuePair("fuzzyQuery", fuzzyQuery));
        params.add(new BasicNameValuePair("pageNumber", pageNumber));
        params.add(new BasicNameValuePair("appCode", "SNTZ"));
        return params;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        // Casts the body to JSONObject and passes it on, so the parser can also be called directly
        // with a JSON object.
        return parseResponse((JSONObject) result);
    }

    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 14924,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported){
            return (SuningNetResult) proxyResult.result;
        }
        SuningLog.i("QueryCrmOrderListByCustNumTask", "_fun#onNetResponse");
        // A null body and a non-success meta result both log code 2102 with the page number and
        // return at once, skipping the 2101 log at the end.
        if (json == null) {
            SuningLog.w("QueryCrmOrderListByCustNumTask", "_fun#onNetResponse:result is null!");
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("apporderlist", "2102"), "接口成功数据为空,No Data pageNumber = " + pageNumber, getClass());
            return null;
        }

        JSONObject metaJson = json.optJSONObject("meta");
        String type = metaJson != null ? metaJson.optString("result") : "";
        // A missing meta object yields an empty type and is treated like any other non-success
        // value.
        if (!"success".equals(type)) {
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("apporderlist", "2102"), "接口成功数据为空,No Data pageNumber = " + pageNumber, getClass());
            return null;
        }
        JSONObject jsonData = json.optJSONObject("data");
        // Every path that does not return a result falls through to the single failure log after
        // this block, including a missing data object or appOrderInfoDTO, any returnFlag other
        // than "Y", and any exception.
        if (jsonData != null) {
            try {
                RobotOrderEntity robotOrderEntity = new RobotOrderEntity();
                JSONObject jsonObj = jsonData.optJSONObject("appOrderInfoDTO");
                String returnFlag = jsonObj.optString("returnFlag");

                //如果 returnFlag 等于 Y 说明调接口成功，其余说明调接口不成功
                if ("Y".equals(returnFlag)) {
                    // Paging values are read as strings and passed on unchanged; a missing key
                    // gives an empty string.
                    String currentPageNumber = jsonObj.optString("currentPageNumber");
                    String totalPageNumber = jsonObj.optString("totalPage");
                    String totalRecord = jsonObj.optString("totalRecord");

                    JSONArray arrObj = jsonObj.optJSONArray("appOrderInfoList");
                    if (arrObj != null) {
                        // One flat list: each order adds an unselected title holder and then one
                        // selected holder per item, so an order with 2 items adds 3 rows in that
                        // order.
                        List<OrderItemHolder> orderItemHolders = new ArrayList<>();
                        int len = arrObj.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject infoJson = arrObj.getJSONObject(i);
                            RobotOrderTitleEntity titleEntity = new RobotOrderTitleEntity();
                            titleEntity.setId(infoJson.optString("orderId"));
                            // Reformatted to two decimals when parseable, so "99.9" becomes
                            // "99.90"; an unparseable value is kept as received, and an empty one
                            // stays empty without the failure log the detail task writes.
                            String productPrice = infoJson.optString("totalAmount");

                            if (!TextUtils.isEmpty(productPrice)) {
                                try {
                                    DecimalFormat decimalFormat = new DecimalFormat("0.00");//格式化小数
                                    double p = Double.parseDouble(productPrice);
                                    productPrice = decimalFormat.format(p);
                                } catch (Exception e) {
                                    SuningLog.e("QueryCrmOrderListByCustNumTask", "string format occur exception:" + e);
                                }
                            }
                            titleEntity.setPriceAmount(productPrice);

                            titleEntity.setTime(infoJson.optString("orderTime"));
                            titleEntity.setState(infoJson.optString("orderStatus"));
                            titleEntity.setOmsOrderId(infoJson.optString("omsOrderId"));

                            OrderItemHolder orderItemHolderTittle = new OrderItemHolder();
                            orderItemHolderTittle.setSelected(false);
                            orderItemHolderTittle.setStatusInfo(titleEntity);
                            orderItemHolders.add(orderItemHolderTittle);

                            // An order without itemList still contributes its title row, just no
                            // item rows.
                            JSONArray itemArrObj = infoJson.optJSONArray("itemList");
                            if (itemArrObj != null) {
                                int lenItem = itemArrObj.length();
                                for (int j = 0; j < lenItem; j++) {
                                    JSONObject itemJson = itemArrObj.optJSONObject(j);
                                    OrderItemInfoDetailEntity itemEntity = new OrderItemInfoDetailEntity();
                                    String orderType = itemJson.optString("orderType");
                                    // orderType is copied into the title only while the title's
                                    // name is empty, so in practice the first item with a
                                    // non-empty orderType names the order; setSelf follows that
                                    // same item by comparing its orderType with the fixed literal.
                                    if (TextUtils.isEmpty(titleEntity.getName())) {
                                        titleEntity.setName(orderType);
                                        titleEntity.setSelf("苏宁自营".equals(orderType));
                                    }
                                    itemEntity.setOrderType(orderType);
                                    itemEntity.setItemId(itemJson.optString("itemId"));
                                    itemEntity.setPartNumber(itemJson.optString("partNumber"));
                                    itemEntity.setVendorName(itemJson.optString("vendorName"));
                                    itemEntity.setPrice(itemJson.optString("price"));
                                    itemEntity.setProdName(itemJson.optString("prodName"));
                                    String quantity;
                                    // Drops any fractional part, so "2.0" becomes "2"; because the
                                    // test is indexOf > 0, a value starting with the dot such as
                                    // ".5" is kept whole, and a value without a dot passes through
                                    // as is.
                                    if (itemJson.optString("quantity").indexOf(".") > 0) {
                                        quantity = itemJson.optString("quantity").substring(0, itemJson.optString("quantity").indexOf("."));
                                    } else {
                                        quantity = itemJson.optString("quantity");
                                    }
                                    itemEntity.setQuantity(quantity);
                                    itemEntity.setTotalPrice(itemJson.optString("totalPrice"));
                                    itemEntity.setVendorCode(itemJson.optString("vendorCode"));
                                    itemEntity.setProductCode(itemJson.optString("productCode"));
                                    itemEntity.setImgUrl(itemJson.optString("imgUrl"));
                                    // Each item row repeats its order's item count and order-level
                                    // fields, so a row can be shown or used without its title row.
                                    itemEntity.setCount("" + lenItem);
                                    itemEntity.setOrderId(infoJson.optString("orderId"));
                                    // This is the formatted order total from above, not a per-item
                                    // price.
                                    itemEntity.setPriceAmount(productPrice);
                                    itemEntity.setOrderTime(infoJson.optString("orderTime"));
                                    itemEntity.setOrderStatus(infoJson.optString("orderStatus"));
                                    itemEntity.setOmsOrderId(infoJson.optString("omsOrderId"));

                                    OrderItemHolder orderItemHolder = new OrderItemHolder();
                                    orderItemHolder.setSelected(true);
                                    orderItemHolder.setDetail(itemEntity);
                                    orderItemHolders.add(orderItemHolder);
                                }
                            }
                        }
                        // The paging counters go into generic fields: totalRecord into link,
                        // currentPageNumber into title and totalPage into content, and readers
                        // must use the same mapping.
                        robotOrderEntity.setLink(totalRecord);
                        robotOrderEntity.setTitle(currentPageNumber);
                        robotOrderEntity.setContent(totalPageNumber);
                        robotOrderEntity.setItems(orderItemHolders);
                        // Success is returned whenever appOrderInfoList exists, even if it is
                        // empty.
                        DataNetResult<RobotOrderEntity> requestResult = new DataNetResult<>(true, robotOrderEntity);
                        return requestResult;
                    }
                }
            } catch (Exception e) {
                // A parse exception discards the whole page and is only logged here; the failure
                // statistic is written just after this block.
                SuningLog.e("QueryCrmOrderListByCustNumTask", "_fun#onNetResponse:parse json object occurred exception");
            }
        }
        // Reached by every non-returning path after the meta check; logs code 2101 with both the
        // page number and the fuzzy query text.
        StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("apporderlist", "2101"), "接口成功返回异常:No Data pageNumber = " + pageNumber + " and productName = " + fuzzyQuery, getClass());
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14925,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported){
            return (SuningNetResult) proxyResult.result;
        }
        // Network errors produce only a warning log and a null result.
        SuningLog.w("QueryCrmOrderListByCustNumTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14926,
                new Class[0], String.class);
        if (proxyResult.isSupported){
            return (String) proxyResult.result;
        }
        return "QueryCrmOrderListByCustNumTask{" +
                "custNum='" + custNum + '\'' +
                "fuzzyQuery='" + fuzzyQuery + '\'' +
                "pageNumber='" + pageNumber + '\'' +
                '}';
    }
}
