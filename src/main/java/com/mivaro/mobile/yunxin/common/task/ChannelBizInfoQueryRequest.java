/*
 * Fetches the configuration for one chat channel in the context of a customer and, optionally, a
 * product or order, and parses it into a ChatChannelInfo. setQueryParams turns caller values into
 * fields, filling defaults and mapping terminalType, and getRequestBody sends them with several
 * fixed values. parseResponse accepts a reply only when meta.result is "success". It then reads
 * "data" into a chat ID, an optional CustomerInfoEntity and an optional ChannelInfoEntity with a
 * navigation list. Failures are logged through StatisticsUtils together with the main query
 * fields. Every overridden method except onNetResponse and getMethod first offers the call to
 * PatchProxy, as in the sibling request.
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
import com.mivaro.mobile.yunxin.common.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.common.bean.ChatChannelInfo;
import com.mivaro.mobile.yunxin.common.bean.CustomerInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取通道配置信息
 */
public class ChannelBizInfoQueryRequest extends BaseJsonTask {

    /**
     * Static hook shared by all PatchProxy.proxy calls in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Needed by getUrl and by every failure log, so it must not be null.
     */
    private Context context;
    // 通道ID
    private String channelId = "";
    /**
     * Query fields start as "" and are filled only by setQueryParams. chatResource starts as "-1"
     * but is assigned without normalising, so it can become null or empty.
     */
    private String custNo = "";
    private String groupId = "";
    private String groupMember = "";
    private String brandId = "";
    private String serviceCode = "";
    private String classCode = "";
    private String prodNo = "";
    // 入口
    private String chatResource = "-1";
    private String orderNo = "";
    private String navServerCode = "";
    private String commodityCategory = "";
    private String deliveryType = "";
    private String installType = "";
    private String routeModel = "";

    /**
     * These fields are set by setQueryParams. terminalType is always one of two fixed strings
     * after that call, and "" before it.
     */
    private String businessCode = "";
    private String terminalType = "";
    private String pageSource="";
    private String enterCode="";
    private String memberSwitch="";
    private String orderFp="";
    private String specialService="";

    /**
     * A fresh instance sends mostly empty values until setQueryParams is called.
     */
    public ChannelBizInfoQueryRequest(Context context) {
        this.context = context;
    }

    /**
     * No patch check here; the reply is cast and parsed directly.
     */
    @Override
    public SuningNetResult onNetResponse(Object response) {
        // A reply that is not a JSONObject throws ClassCastException; a null reply is handled
        // inside parseResponse.
        return parseResponse((JSONObject) response);
    }

    /**
     * 设置接口获取url
     */
    @Override
    public String getUrl() {
        // Patch hook: a supporting patch supplies the URL instead.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14771, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The URL comes from ChatConfig; parseResponse also calls getUrl to tag each failure log.
        return ChatConfig.getInstance(context.getApplicationContext()).getBizInfoUrl();
    }

    /**
     * 设置接口请求参数
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14772, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Builds 25 pairs in a fixed order. Values come from the fields, except appCode,
        // deviceType and productPosition, which are constants.
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("channelId", channelId));
        parameters.add(new BasicNameValuePair("custNo", custNo));
        // groupId is sent under the key "groupId", while the failure logs and toString label the
        // same value b2cGroupId.
        parameters.add(new BasicNameValuePair("groupId", groupId));
        parameters.add(new BasicNameValuePair("groupMember", groupMember));
        parameters.add(new BasicNameValuePair("brandId", brandId));
        // serviceCode travels under the short key "sc".
        parameters.add(new BasicNameValuePair("sc", serviceCode));
        parameters.add(new BasicNameValuePair("classCode", classCode));
        parameters.add(new BasicNameValuePair("prodNo", prodNo));
        parameters.add(new BasicNameValuePair("appCode", "SNTZ"));
        // chatResource is the only field not normalised by setQueryParams, so this pair can carry
        // null.
        parameters.add(new BasicNameValuePair("chatResource", chatResource));
        parameters.add(new BasicNameValuePair("orderNo", orderNo));
        parameters.add(new BasicNameValuePair("navServerCode", navServerCode));
        parameters.add(new BasicNameValuePair("commodityCategory", commodityCategory));
        parameters.add(new BasicNameValuePair("deliveryType", deliveryType));
        parameters.add(new BasicNameValuePair("installType", installType));
        parameters.add(new BasicNameValuePair("routeModel", routeModel));
        parameters.add(new BasicNameValuePair("deviceType", "android"));

        parameters.add(new BasicNameValuePair("businessCode",businessCode));
        parameters.add(new BasicNameValuePair("productPosition", "SNTZ"));
        parameters.add(new BasicNameValuePair("terminalType", terminalType));
        parameters.add(new BasicNameValuePair("pageSource",pageSource));
        parameters.add(new BasicNameValuePair("enterCode",enterCode));
        parameters.add(new BasicNameValuePair("memberSwitch",memberSwitch));
        parameters.add(new BasicNameValuePair("orderFp",orderFp));
        parameters.add(new BasicNameValuePair("specialService",specialService));
        return parameters;
    }

    /**
     * 返回接口网络请求类型
     */
    @Override
    public int getMethod() {
        // Returns method code 0, unlike the 1 used by the channel-and-customer request.
        return 0;
    }

    /**
     * 解析接口数据并封装对象
     *
     * @param response 返回原始数据
     * @return 封装对象
     */
    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14773, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningLog.i("ChannelBizInfoQueryTask", "_fun#onNetResponse");
        // A null reply is logged with the query fields and gives null, the same as a network
        // error.
        if (null == response) {
            SuningLog.w("ChannelBizInfoQueryTask", "_fun#onNetResponse:response is null");
            StatisticsUtils statistics = StatisticsUtils.getInstance(context);
            statistics.logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("appchannel", "2102"), "接口成功数据为空,Invalid Data channelId = " + channelId + ",b2cGroupId = " + groupId + ",groupmember = " + groupMember + ",brand = " + brandId + ",sc = " + serviceCode + ",classCode = " + classCode + ",custNo = " + custNo, getClass());
            return null;
        } else {
            //首先对该接口返回状态进行判断，如果为success，继续执行以下代码
            JSONObject metaObj = response.optJSONObject("meta");
            // A missing "meta" object yields "", which fails the success check below.
            String result = metaObj != null ? metaObj.optString("result") : "";
            // TextUtils.equals is an exact, case-sensitive match. For example,
            // {"meta":{"result":"fail"}} or {"meta":{"result":"Success"}} logs a failure and
            // returns null.
            if (!TextUtils.equals("success", result)) {
                StatisticsUtils statistics = StatisticsUtils.getInstance(context);
                statistics.logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("appchannel", "2102"), "接口成功数据为空,Invalid Data channelId = " + channelId + ",b2cGroupId = " + groupId + ",groupmember = " + groupMember + ",brand = " + brandId + ",sc = " + serviceCode + ",classCode = " + classCode + ",custNo = " + custNo, getClass());
                return null;
            } else {
                // When "data" is missing, the else branch still returns a successful result with a
                // null payload.
                JSONObject dataObj = response.optJSONObject("data");
                if (dataObj != null) {
                    ChatChannelInfo chatChannelInfo = new ChatChannelInfo();
                    //分始接口返回的json串
                    chatChannelInfo.setChatId(dataObj.optString("chatId"));
                    // custInfo is optional; without it the ChatChannelInfo carries no customer
                    // entity. headerPicUrl fills the card image and custName fills the user name,
                    // with no "" fallbacks.
                    JSONObject custInfoObj = dataObj.optJSONObject("custInfo");
                    if (null != custInfoObj) {
                        CustomerInfoEntity customerInfoEntity = new CustomerInfoEntity();
                        customerInfoEntity.setCustomerCardImg(custInfoObj.optString("headerPicUrl"));
                        customerInfoEntity.setNickName(custInfoObj.optString("nickName"));
                        customerInfoEntity.setUserName(custInfoObj.optString("custName"));
                        customerInfoEntity.setLevelId(custInfoObj.optString("levelId"));
                        customerInfoEntity.setCustLevel(custInfoObj.optString("custLevel"));
                        customerInfoEntity.setSuperStats(custInfoObj.optString("superStats"));
                        customerInfoEntity.setProbationSuperStats(custInfoObj.optString("probationSuperStats"));
                        customerInfoEntity.setCattleSuperStats(custInfoObj.optString("cattleSuperStats"));
                        customerInfoEntity.setVipStats(custInfoObj.optString("vipStats"));
                        customerInfoEntity.setBlackStats(custInfoObj.optString("blackStats"));
                        chatChannelInfo.setCustomerInfo(customerInfoEntity);
                    }
                    // channelInfo is also optional; when it is absent, the result has only the
                    // chat ID and any customer info.
                    JSONObject channelInfoObj = dataObj.optJSONObject("channelInfo");
                    if (null != channelInfoObj) {
                        // Only the key's presence is checked, so "channelId":"" passes. Without
                        // the key, the whole reply is logged and dropped as null, including any
                        // customer info already parsed.
                        if (!channelInfoObj.has("channelId")) {
                            StatisticsUtils statistics = StatisticsUtils.getInstance(context);
                            statistics.logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("appchannel", "2102"), "接口成功没有找到通道,Invalid Data channelId = " + channelId + ",b2cGroupId = " + groupId + ",groupmember = " + groupMember + ",brand = " + brandId + ",sc = " + serviceCode + ",classCode = " + classCode + ",custNo = " + custNo, getClass());
                            return null;
                        }
                        ChannelInfoEntity channelInfoEntity = new ChannelInfoEntity();
                        channelInfoEntity.setChannelId(channelInfoObj.optString("channelId"));
                        // superChannelId and channelMark come from the data object, not from
                        // channelInfo; channelMark becomes the channel type.
                        channelInfoEntity.setSuperChannelId(dataObj.optString("superChannelId"));
                        // The display name comes from channelShowName.
                        channelInfoEntity.setChannelName(channelInfoObj.optString("channelShowName"));
                        String channelType = dataObj.optString("channelMark");
                        SuningLog.i("ChannelBizInfoQueryTask", "_fun#onNetResponse : channelType = " + dataObj.optString("channelMark"));
                        channelInfoEntity.setChannelType(channelType);
                        channelInfoObj.optString("channelBizType");
                        channelInfoObj.optString("channelTag");
                        channelInfoEntity.setChannelStatus(channelInfoObj.optString("channelStatus"));
                        channelInfoEntity.setDisableTransBusiness(channelInfoObj.optString("disableTransBusiness"));
                        channelInfoEntity.setChannelLogo(channelInfoObj.optString("channeLogo"));
                        channelInfoObj.optString("queueTip");
                        channelInfoObj.optString("channelModel");
                        channelInfoObj.optString("queueTopTip");
                        channelInfoObj.optString("channelAccessLevel");
                        channelInfoObj.optString("channelModelLevel");
                        channelInfoObj.optString("bizServiceType");
                        // The reply's animation flag fills cartoonShow, and isAssociate further
                        // down fills intelligenceAssociate.
                        channelInfoEntity.setCartoonShow(channelInfoObj.optString("animation"));
                        channelInfoEntity.setWelcomeTip(channelInfoObj.optString("welcomeTip"));
                        channelInfoEntity.setOfflineTip(channelInfoObj.optString("offlineTip"));
                        channelInfoObj.optString("unReadMsgCount");
                        channelInfoObj.optString("lastMsgContent");
                        channelInfoObj.optString("lastMsgTime");
                        channelInfoObj.optString("lastMsgType");
                        channelInfoObj.optString("currChatId");
                        channelInfoEntity.setCompanyType(channelInfoObj.optString("companyType"));
                        // companyCode fills both companyCode and supplierCode, so the two always
                        // match for this request.
                        String companyCode = channelInfoObj.optString("companyCode");
                        channelInfoEntity.setCompanyCode(companyCode);
                        channelInfoEntity.setSupplierCode(companyCode);
                        // businessType is stored as the channel child type, with no "1" default
                        // here.
                        channelInfoEntity.setChannelChildType(channelInfoObj.optString("businessType"));
                        // Only companyId gets an explicit "" fallback.
                        String companyId = channelInfoObj.optString("companyId");
                        companyId = TextUtils.isEmpty(companyId) ? "" : companyId;
                        channelInfoEntity.setCompanyId(companyId);
                        channelInfoEntity.setBusinessNavSwitch(channelInfoObj.optString("businessNavSwitch"));
                        channelInfoEntity.setIntelligenceAssociate(channelInfoObj.optString("isAssociate"));
                        channelInfoObj.optString("businessNav");
                        channelInfoObj.optString("labelSwitch");
                        channelInfoEntity.setIsTalk(channelInfoObj.optString("isTalk"));
                        //展头导航列表数据结构解析
                        JSONArray navListArr = channelInfoObj.optJSONArray("navList");
                        // The navigation list is set only when the array exists and is non-empty;
                        // otherwise the entity keeps its own default.
                        if (navListArr != null && navListArr.length() > 0) {
                            List<ChannelItemEntity> channelItemList = new ArrayList<>();
                            // The length is read once, and items are appended in array order, so
                            // the list order matches the reply.
                            final int size = navListArr.length();
                            for (int i = 0; i < size; i++) {
                                JSONObject obj = navListArr.optJSONObject(i);
                                // Each item copies its fields with optString, so absent keys
                                // become "".
                                ChannelItemEntity item = new ChannelItemEntity();
                                item.setChannelId(obj.optString("channelId"));
                                item.setName(obj.optString("name"));
                                item.setD(obj.optString("d"));
                                item.setAppPageCode(obj.optString("appPageCode"));
                                item.setBlockCode(obj.optString("blockCode"));
                                item.setElementCode(obj.optString("elementCode"));
                                item.setModel(obj.optString("model"));
                                item.setNavOpenSelect(obj.optString("navOpenSelect"));
                                item.setNavServerCode(obj.optString("navServerCode"));
                                item.setLogo(obj.optString("logo"));
                                item.setNavServiceData(obj.optString("navServiceData"));
                                item.setIsDis(obj.optString("isDis"));
                                item.setGroupId(obj.optString("groupId"));
                                item.setNavShowStatus(obj.optString("navShowStatus"));
                                channelItemList.add(item);
                            }
                            channelInfoEntity.setNavList(channelItemList);
                        }
                        chatChannelInfo.setChannelInfo(channelInfoEntity);
                    }
                    SuningLog.i("ChannelBizInfoQueryTask", "_fun#onNetResponse : query channel info = " + chatChannelInfo);
                    // Success result whose payload may lack customer or channel info, depending on
                    // which objects the reply had.
                    return new DataNetResult<ChatChannelInfo>(true, chatChannelInfo);
                } else {
                    // A success meta with no "data" object is logged as empty data but still
                    // returns a successful result with a null payload, unlike the other failure
                    // paths, which return null.
                    StatisticsUtils statistics = StatisticsUtils.getInstance(context);
                    statistics.logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("appchannel", "2102"), "接口成功数据为空,Invalid Data channelId = " + channelId + ",b2cGroupId = " + groupId + ",groupmember = " + groupMember + ",brand = " + brandId + ",sc = " + serviceCode + ",classCode = " + classCode + ",custNo = " + custNo, getClass());
                    return new DataNetResult<>(true, null);
                }
            }
        }
    }

    /**
     * 网络请求失败返回
     */
    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Without a patch, the error is only logged and null is returned.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14774, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningLog.w("ChannelBizInfoQueryTask", "_fun#onNetErrorResponse");
        return null;
    }

    /**
     * 设置接口请求参数
     */
    public void setQueryParams(String channelIdValue,String custNoValue, String chatResource,
                               ProductsInfoEntity productsInfoEntity,
                               String businessCode,String terminalType, String pageSource,String enterCode,String memberSwitch,String specialService) {
        // The patch check comes first; a supported patch skips all assignments.
        if (PatchProxy.proxy(new Object[]{channelIdValue, custNoValue, chatResource, productsInfoEntity, businessCode, terminalType, pageSource, enterCode, memberSwitch, specialService}, this, changeQuickRedirect, false, 14775, new Class[]{String.class, String.class, String.class, ProductsInfoEntity.class, String.class, String.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }

        this.channelId = TextUtils.isEmpty(channelIdValue) ? "" : channelIdValue;
        this.custNo = TextUtils.isEmpty(custNoValue) ? "" : custNoValue;
        // Assigned unchanged, so null or "" here replaces the "-1" default.
        this.chatResource = chatResource;

        this.businessCode = TextUtils.isEmpty(businessCode)? "" : businessCode;
        // Only the exact string "1" selects "androidh5"; anything else, including null or "01",
        // selects "androidnative".
        this.terminalType = "1".equals(terminalType) ? "androidh5" : "androidnative";
        this.pageSource = TextUtils.isEmpty(pageSource)? "" : pageSource;
        // Empty enterCode becomes "01", and empty memberSwitch becomes "1"; for example, passing
        // null for both sends "01" and "1".
        this.enterCode = TextUtils.isEmpty(enterCode)? "01" : enterCode;
        this.memberSwitch = TextUtils.isEmpty(memberSwitch)? "1" : memberSwitch;
        this.specialService = TextUtils.isEmpty(specialService)? "" :specialService;
        // With a null productsInfoEntity, the product fields keep their earlier values, which are
        // "" on a fresh instance.
        if (null != productsInfoEntity) {
            // Each getter is called twice, once for the empty test and once for the value, and
            // null or empty results become "".
            this.serviceCode = TextUtils.isEmpty(productsInfoEntity.getServiceCode()) ? "" : productsInfoEntity.getServiceCode();
            this.groupMember = TextUtils.isEmpty(productsInfoEntity.getGroupMember()) ? "" : productsInfoEntity.getGroupMember();
            this.brandId = TextUtils.isEmpty(productsInfoEntity.getBrandId()) ? "" : productsInfoEntity.getBrandId();
            this.groupId = TextUtils.isEmpty(productsInfoEntity.getGroupId()) ? "" : productsInfoEntity.getGroupId();
            this.classCode = TextUtils.isEmpty(productsInfoEntity.getClassCode()) ? "" : productsInfoEntity.getClassCode();
            this.prodNo = TextUtils.isEmpty(productsInfoEntity.getProdNo()) ? "" : productsInfoEntity.getProdNo();
            this.orderNo = TextUtils.isEmpty(productsInfoEntity.getOrderNo()) ? "" : productsInfoEntity.getOrderNo();
            this.navServerCode = TextUtils.isEmpty(productsInfoEntity.getNavServerCode()) ? "" : productsInfoEntity.getNavServerCode();
            this.commodityCategory = TextUtils.isEmpty(productsInfoEntity.getCommodityCategory())?"":productsInfoEntity.getCommodityCategory();
            this.deliveryType = TextUtils.isEmpty(productsInfoEntity.getDeliveryType())?"":productsInfoEntity.getDeliveryType();
            this.installType = TextUtils.isEmpty(productsInfoEntity.getInstallType())?"":productsInfoEntity.getInstallType();
            this.routeModel = TextUtils.isEmpty(productsInfoEntity.getRouteModel())?"":productsInfoEntity.getRouteModel();
        }
    }

    @Override
    public String toString() {
        // Lists the query fields, with groupId labelled b2cGroupId, to identify a request in logs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14776, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "ChannelBizInfoQueryTask{" +
                "channelId='" + channelId + '\'' +
                ", custNo='" + custNo + '\'' +
                ", b2cGroupId='" + groupId + '\'' +
                ", groupmember='" + groupMember + '\'' +
                ", brand='" + brandId + '\'' +
                ", sc='" + serviceCode + '\'' +
                ", classCode='" + classCode + '\'' +
                ", prodNo='" + prodNo + '\'' +
                ", chatResource='" + chatResource + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", navServerCode='" + navServerCode + '\'' +
                ", commodityCategory='" + commodityCategory + '\'' +
                ", installType='" + installType + '\'' +
                ", deliveryType='" + deliveryType + '\'' +
                ", routeModel='" + routeModel + '\'' +
                ", businessCode='" + businessCode + '\'' +
                ", terminalType='" + terminalType + '\'' +
                ", pageSource='" + pageSource + '\'' +
                ", enterCode='" + enterCode + '\'' +
                ", memberSwitch='" + memberSwitch + '\'' +
                ", specialService='" + specialService + '\'' +
                '}';
    }
}
