/*
 * Asks the server which chat channel serves a customer in a given order or product context, and
 * parses the reply into a ChannelInfoEntity together with its navigation items. A caller fills the
 * query through fillParams or setQueryParams before the request is built. Both methods apply the
 * same normalising rules to the shared fields. getRequestBody sends every field, plus fixed app,
 * device and position values, to the ChatConfig channel-find URL. onNetResponse hands the JSON
 * reply to parseOrderNumResponse, which checks meta.result, reads data.channelInfo and its
 * navList, and reports each bad reply to StatisticsUtils.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.common.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据订单号等参数查询通道信息
 */
public class ChannelInfoQueryByOrderNumTask extends BaseJsonTask {
    /**
     * The query fields start as "" so a task sent without a setter call still posts empty values.
     * The setters replace null or empty input with "" or with a fixed default.
     */
    private String channelId = "";
    private String custNo = "";
    private String groupId = "";
    private String groupMember = "";
    private String brandId = "";
    private String sc = "";
    private String classCode = "";
    private String prodNo = "";
    /**
     * This field starts at "-1", but both setters copy the caller's value straight in, so a null
     * argument replaces it with null.
     */
    private String chatResource = "-1";
    private String orderNo = "";
    private String navServerCode = "";
    private String commodityCategory = "";
    private String deliveryType = "";
    private String installType = "";
    private String routeModel = "";
    private String businessCode ="";
    private String terminalType = "";
    private String pageSource = "";
    private String enterCode = "";
    private String memberSwitch = "";
    private String orderFp = "";
    private String specialService = "";

    /**
     * Needed both to look up ChatConfig, through its application context, and to write the
     * StatisticsUtils failure logs.
     */
    private Context context;

    public ChannelInfoQueryByOrderNumTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        return ChatConfig.getInstance(context.getApplicationContext()).getChannelFindUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // The body holds twenty-five pairs in a fixed order. appCode, deviceType and
        // productPosition are constants; every other value comes from the fields set by fillParams
        // or setQueryParams.
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("channelId", channelId));
        nvps.add(new BasicNameValuePair("custNo", custNo));
        nvps.add(new BasicNameValuePair("groupId", groupId));
        nvps.add(new BasicNameValuePair("groupMember", groupMember));
        nvps.add(new BasicNameValuePair("brandId", brandId));
        nvps.add(new BasicNameValuePair("sc", sc));
        nvps.add(new BasicNameValuePair("classCode", classCode));
        nvps.add(new BasicNameValuePair("prodNo", prodNo));
        nvps.add(new BasicNameValuePair("appCode", "SNTZ"));
        nvps.add(new BasicNameValuePair("chatResource", chatResource));
        nvps.add(new BasicNameValuePair("orderNo", orderNo));
        nvps.add(new BasicNameValuePair("navServerCode", navServerCode));
        nvps.add(new BasicNameValuePair("commodityCategory", commodityCategory));
        nvps.add(new BasicNameValuePair("deliveryType", deliveryType));
        nvps.add(new BasicNameValuePair("installType", installType));
        nvps.add(new BasicNameValuePair("routeModel", routeModel));
        nvps.add(new BasicNameValuePair("deviceType", "android"));
        nvps.add(new BasicNameValuePair("businessCode", businessCode));
        nvps.add(new BasicNameValuePair("productPosition", "SNTZ"));
        nvps.add(new BasicNameValuePair("terminalType", terminalType));
        nvps.add(new BasicNameValuePair("pageSource", pageSource));
        nvps.add(new BasicNameValuePair("enterCode", enterCode));
        nvps.add(new BasicNameValuePair("memberSwitch", memberSwitch));
        nvps.add(new BasicNameValuePair("orderFp",orderFp));
        nvps.add(new BasicNameValuePair("specialService",specialService));
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(Object obj) {
        // The cast assumes the base task delivers a JSONObject; a null reply passes through the
        // cast and is handled in parseOrderNumResponse.
        JSONObject jsObj = (JSONObject) obj;
        return parseOrderNumResponse(jsObj);
    }

    /**
     * A null reply, or any meta.result other than "success", gives null. A reply with no "data"
     * object gives a successful DataNetResult with null data. If "channelInfo" is present but has
     * no "channelId" key, the method gives null. Otherwise it gives a successful result holding
     * the entity. For example, {"meta":{"result":"success"},"data":{}} gives DataNetResult(true,
     * empty entity).
     */
    public SuningNetResult parseOrderNumResponse(JSONObject jsObj) {
        SuningLog.i("ChannelInfoQueryByOrderNum", "_fun#onNetResponse");
        ChannelInfoEntity channelInfoEntity = null;
        if (jsObj == null) {
            SuningLog.w("ChannelInfoQueryByOrderNum", "_fun#onNetResponse:response is null");
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("appchannel",
                    "2102"), "接口成功数据为空,Invalid Data orderNum = " + orderNo + ",custNo = " + custNo, this.getClass());
            return null;
        }
        JSONObject metaObj = jsObj.optJSONObject("meta");
        // A missing "meta" object yields "", which fails the check below, so a reply without meta
        // is treated like a failed result.
        String result = metaObj != null ? metaObj.optString("result") : "";
        // The comparison is exact and case-sensitive, so a value of "SUCCESS" or " success" counts
        // as a failure.
        if(!"success".equals(result)){
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("appchannel",
                    "2102"), "接口成功数据为空,Invalid Data orderNum = "+ orderNo + ",custNo = "+ custNo, this.getClass());
            return null;
        }
        JSONObject dataObj = jsObj.optJSONObject("data");
        if (dataObj != null) {
            // The entity is created before channelInfo is checked, so a data object without
            // channelInfo still returns this empty entity as a success.
            channelInfoEntity = new ChannelInfoEntity();
            JSONObject channelObj = dataObj.optJSONObject("channelInfo");
            if (channelObj != null) {

                // This is a presence check, not a non-empty check: a "channelId" key with an empty
                // value is accepted and yields an entity whose id is empty.
                if (channelObj.has("channelId")){
                    String channelId = channelObj.optString("channelId");
                    channelInfoEntity.setChannelId(channelId);

                    // The keys here differ from the by-id reply. channelShowName fills the name,
                    // disableTransBusiness fills the transfer channel id, and channeLogo fills the
                    // logo. welcomeTip and offlineTip fill the two messages, businessType fills
                    // the child type, and isAssociate fills the association flag.
                    String channelShowName = channelObj.optString("channelShowName");
                    channelInfoEntity.setChannelName(channelShowName);

                    String channelType = channelObj.optString("channelType");
                    // No defaults apply in this block, unlike the by-id task. A missing
                    // channelType, businessType or isAssociate stays "" here rather than becoming
                    // "1", "1" or "0".
                    channelInfoEntity.setChannelType(channelType);

                    String channelBizType = channelObj.optString("channelBizType");

                    String channelTag = channelObj.optString("channelTag");

                    String channelStatus = channelObj.optString("channelStatus");
                    channelInfoEntity.setChannelStatus(channelStatus);

                    String channelTransferId = channelObj.optString("disableTransBusiness");
                    channelInfoEntity.setTransferChannelId(channelTransferId);

                    String channelLogo = channelObj.optString("channeLogo");
                    channelInfoEntity.setChannelLogo(channelLogo);

                    String queueTip = channelObj.optString("queueTip");

                    String channelModel = channelObj.optString("channelModel");

                    String queueTopTip = channelObj.optString("queueTopTip");

                    String channelAccessLevel = channelObj.optString("channelAccessLevel");
                    String channelModelLevel = channelObj.optString("channelModelLevel");

                    String bizServiceType = channelObj.optString("bizServiceType");

                    String animation = channelObj.optString("animation");
                    channelInfoEntity.setChannelTitleAnim(animation);

                    String welcomeMsg = channelObj.optString("welcomeTip");
                    channelInfoEntity.setWelcomeMsg(welcomeMsg);

                    String offlineMsg = channelObj.optString("offlineTip");
                    channelInfoEntity.setOfflineMsg(offlineMsg);

                    String unReadMessage = channelObj.optString("unReadMsgCount");
                    String lastContent = channelObj.optString("lastMsgContent");
                    String lastSendTime = channelObj.optString("lastMsgTime");
                    String typeCode = channelObj.optString("lastMsgType");
                    String chatId = channelObj.optString("currChatId");

                    String companyType = channelObj.optString("companyType");
                    channelInfoEntity.setCompanyType(companyType);

                    //公司编码同时作为供应商编码
                    String companyCode = channelObj.optString("companyCode");
                    channelInfoEntity.setCompanyCode(companyCode);
                    channelInfoEntity.setSupplierCode(companyCode);

                    String businessType = channelObj.optString("businessType");
                    // The reply's businessType becomes the entity's channel child type.
                    channelInfoEntity.setChannelChildType(businessType);

                    String companyId = channelObj.optString("companyId");
                    channelInfoEntity.setCompanyId(TextUtils.isEmpty(companyId)?"":companyId);

                    String businessNavSwitch = channelObj.optString("businessNavSwitch");
                    channelInfoEntity.setBusinessNavSwitch(businessNavSwitch);

                    String intelligentTip = channelObj.optString("isAssociate");
                    channelInfoEntity.setIntelligenceAssociate(intelligentTip);

                    String businessNav = channelObj.optString("businessNav");

                    String labelSwitch = channelObj.optString("labelSwitch");

                    String isTalk = channelObj.optString("isTalk");
                    // The reply's isTalk value fills the talk flag. The by-id task does not set
                    // this flag.
                    channelInfoEntity.setTalkFlag(isTalk);

                    JSONArray navArray = channelObj.optJSONArray("navList");
                    // The item list is set only when navList holds at least one element. For a
                    // missing or empty array the entity's list is left untouched.
                    if(null != navArray && navArray.length() > 0){
                        List<ChannelItemEntity> channelItemEntityList = new ArrayList<>();

                        // The length is read once. Each element becomes one ChannelItemEntity in
                        // array order, and the short keys "d", "model" and "logo" fill the
                        // statistics, nav model and nav logo fields.
                        for (int i=0 ,len = navArray.length(); i < len; i++){
                            JSONObject jsonObject = navArray.optJSONObject(i);
                            ChannelItemEntity channelItemEntity = new ChannelItemEntity();
                            channelItemEntity.setChannelId(jsonObject.optString("channelId"));
                            channelItemEntity.setChannelName(jsonObject.optString("name"));
                            channelItemEntity.setChannelStatistics(jsonObject.optString("d"));
                            channelItemEntity.setPageCode(jsonObject.optString("pageCode"));
                            channelItemEntity.setBlockCode(jsonObject.optString("blockCode"));
                            channelItemEntity.setElementCode(jsonObject.optString("elementCode"));
                            channelItemEntity.setNavModel(jsonObject.optString("model"));
                            channelItemEntity.setNavOpenSelect(jsonObject.optString("navOpenSelect"));
                            channelItemEntity.setNavServiceCode(jsonObject.optString("navServerCode"));
                            channelItemEntity.setNavLogo(jsonObject.optString("logo"));

                            channelItemEntityList.add(channelItemEntity);
                        }

                        channelInfoEntity.setChannelItemList(channelItemEntityList);

                    }
                }else {
                    // This branch covers a channelInfo without a channelId key. It logs a "no
                    // channel found" failure and returns null, unlike a missing data object, which
                    // still returns a success.
                    StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("appchannel", "2102"), "接口成功没有找到通道,Invalid Data orderNum = "+ orderNo + ",custNo = "+ custNo, this.getClass());
                    return null;
                }
            }

            // Logs the raw channelInfo JSON, which is null when the data object held no
            // channelInfo.
            SuningLog.i("ChannelInfoQueryByOrderNum", "_fun#onNetResponse : query channel info = " + channelObj);
        } else {
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("appchannel",
                    "2102"), "接口成功数据为空,Invalid Data orderNum = " + orderNo + ",custNo = " + custNo, this.getClass());
            // A missing data object is logged as a failure but still returned as a success with
            // null data, so callers must null-check the data as well as the result.
            return new DataNetResult<>(true, null);
        }
        return new DataNetResult<>(true, channelInfoEntity);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("ChannelInfoQueryByOrderNum", "_fun#onNetErrorResponse");
        // A network error is only logged, and the null result carries no detail of the error.
        return null;
    }

    @Override
    public int getMethod() {
        // Returns 0, whereas the by-id task returns 1.
        return 0;
    }

    /**
     * Follows the same rules as setQueryParams. Null or empty channel id, customer number,
     * business code, page source and special service become "". enterCode defaults to "01" and
     * memberSwitch to "1". terminalType maps "1" to "androidh5" and any other value, null
     * included, to "androidnative". For example, terminalType "2" with enterCode null gives
     * "androidnative" and "01".
     */
    public void fillParams(String channelId, String custNo, String chatResource, ProductsInfoEntity productsInfoEntity, String businessCode, String terminalType, String pageSource, String enterCode, String memberSwitch, String specialService) {
        this.channelId = TextUtils.isEmpty(channelId) ? "" : channelId;
        this.custNo = TextUtils.isEmpty(custNo) ? "" : custNo;
        // This value is copied without normalising, so null or "" replaces the "-1" default.
        this.chatResource = chatResource;
        this.businessCode = TextUtils.isEmpty(businessCode) ? "" : businessCode;
        this.terminalType = "1".equals(terminalType) ? "androidh5" : "androidnative";
        this.pageSource = TextUtils.isEmpty(pageSource) ? "" : pageSource;
        this.enterCode = TextUtils.isEmpty(enterCode) ? "01" : enterCode;
        this.memberSwitch = TextUtils.isEmpty(memberSwitch)?"1":memberSwitch;
        this.specialService = TextUtils.isEmpty(specialService)?"":specialService;

        // With a null product entity, the twelve product fields keep their current values. These
        // are "" on a new task, or whatever an earlier call set if the same task is reused.
        if (productsInfoEntity != null) {
            this.sc = TextUtils.isEmpty(productsInfoEntity.getSc()) ? "" : productsInfoEntity.getSc();
            this.groupMember = TextUtils.isEmpty(productsInfoEntity.getGroupMember()) ? "" : productsInfoEntity.getGroupMember();
            this.brandId = TextUtils.isEmpty(productsInfoEntity.getBrandId()) ? "" : productsInfoEntity.getBrandId();
            this.groupId = TextUtils.isEmpty(productsInfoEntity.getGroupId()) ? "" : productsInfoEntity.getGroupId();
            this.classCode = TextUtils.isEmpty(productsInfoEntity.getClassCode()) ? "" : productsInfoEntity.getClassCode();
            this.prodNo = TextUtils.isEmpty(productsInfoEntity.getProdNo()) ? "" : productsInfoEntity.getProdNo();
            this.orderNo = TextUtils.isEmpty(productsInfoEntity.getOrderNo()) ? "" : productsInfoEntity.getOrderNo();
            this.navServerCode = TextUtils.isEmpty(productsInfoEntity.getNavServerCode()) ? "" : productsInfoEntity.getNavServerCode();
            this.commodityCategory = TextUtils.isEmpty(productsInfoEntity.getCommodityCategory()) ? "" : productsInfoEntity.getCommodityCategory();
            this.deliveryType = TextUtils.isEmpty(productsInfoEntity.getDeliveryType()) ? "" : productsInfoEntity.getDeliveryType();
            this.installType = TextUtils.isEmpty(productsInfoEntity.getInstallType()) ? "" : productsInfoEntity.getInstallType();
            this.routeModel = TextUtils.isEmpty(productsInfoEntity.getRouteModel()) ? "" : productsInfoEntity.getRouteModel();
        }
    }

    @Override
    public String toString() {
        // The text shows only the customer number and the order number, not the other query
        // fields.
        return "ChannelInfoQueryByOrderNumTask{" +

                ", custNo='" + custNo + '\'' +
                ", orderNo='" + orderNo + '\'' +
                '}';
    }

    /**
     * The query, in the order of the channel biz request: channel, customer, chat resource, the
     * product (its group, brand, class, product and order numbers, service and delivery fields),
     * business code, terminal type ("1": androidh5), page source, entrance code (default "01"),
     * member switch (default "1") and special service.
     */
    public void setQueryParams(String channelIdValue, String custNoValue, String chatResource, ProductsInfoEntity productsInfoEntity,
                               String businessCode, String terminalType, String pageSource, String enterCode, String memberSwitch,
                               String specialService) {
        // Field for field this matches fillParams, so a change to the defaults or mappings has to
        // be made in both methods to keep them in step.
        this.channelId = TextUtils.isEmpty(channelIdValue) ? "" : channelIdValue;
        this.custNo = TextUtils.isEmpty(custNoValue) ? "" : custNoValue;
        // As in fillParams, the caller's value is stored as given, and a null argument overrides
        // the "-1" default.
        this.chatResource = chatResource;
        this.businessCode = TextUtils.isEmpty(businessCode) ? "" : businessCode;
        // Only the exact string "1" selects "androidh5"; null, "", "0" and any other value select
        // "androidnative".
        this.terminalType = "1".equals(terminalType) ? "androidh5" : "androidnative";
        this.pageSource = TextUtils.isEmpty(pageSource) ? "" : pageSource;
        this.enterCode = TextUtils.isEmpty(enterCode) ? "01" : enterCode;
        this.memberSwitch = TextUtils.isEmpty(memberSwitch) ? "1" : memberSwitch;
        this.specialService = TextUtils.isEmpty(specialService) ? "" : specialService;
        // A null product entity leaves the product fields as they were, which can carry values
        // over from an earlier call on the same task.
        if (productsInfoEntity != null) {
            this.sc = TextUtils.isEmpty(productsInfoEntity.getSc()) ? "" : productsInfoEntity.getSc();
            this.groupMember = TextUtils.isEmpty(productsInfoEntity.getGroupMember()) ? "" : productsInfoEntity.getGroupMember();
            this.brandId = TextUtils.isEmpty(productsInfoEntity.getBrandId()) ? "" : productsInfoEntity.getBrandId();
            this.groupId = TextUtils.isEmpty(productsInfoEntity.getGroupId()) ? "" : productsInfoEntity.getGroupId();
            this.classCode = TextUtils.isEmpty(productsInfoEntity.getClassCode()) ? "" : productsInfoEntity.getClassCode();
            this.prodNo = TextUtils.isEmpty(productsInfoEntity.getProdNo()) ? "" : productsInfoEntity.getProdNo();
            this.orderNo = TextUtils.isEmpty(productsInfoEntity.getOrderNo()) ? "" : productsInfoEntity.getOrderNo();
            this.navServerCode = TextUtils.isEmpty(productsInfoEntity.getNavServerCode()) ? "" : productsInfoEntity.getNavServerCode();
            this.commodityCategory = TextUtils.isEmpty(productsInfoEntity.getCommodityCategory()) ? "" : productsInfoEntity.getCommodityCategory();
            this.deliveryType = TextUtils.isEmpty(productsInfoEntity.getDeliveryType()) ? "" : productsInfoEntity.getDeliveryType();
            this.installType = TextUtils.isEmpty(productsInfoEntity.getInstallType()) ? "" : productsInfoEntity.getInstallType();
            this.routeModel = TextUtils.isEmpty(productsInfoEntity.getRouteModel()) ? "" : productsInfoEntity.getRouteModel();
        }
    }
}
