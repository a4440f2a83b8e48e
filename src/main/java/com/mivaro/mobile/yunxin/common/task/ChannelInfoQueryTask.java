/*
 * Builds the channel-info request for a chat session and parses the reply into a
 * ChannelInfoEntity. setQueryParams copies caller and product values into string fields,
 * getRequestBody sends those fields as name-value pairs to the URL from ChatConfig, and
 * parseChannelInfo wraps the parsed entity in a DataNetResult. setQueryParams must run before the
 * body is built, because getRequestBody only reads the fields. Failures in the reply are recorded
 * through StatisticsUtils with a channelId in the message. Each patchable method first asks the
 * Robust PatchProxy and returns the patch's result when one is supported.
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
import com.mivaro.mobile.yunxin.common.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelInfoQueryTask extends BaseJsonTask {
    /**
     * Robust 热修复补丁入口
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used for ChatConfig and StatisticsUtils lookups. getUrl reaches the application context
     * through it, so it must be non-null when the task runs.
     */
    private Context context;

    public ChannelInfoQueryTask(Context context) {
        this.context = context;
    }

    /**
     * The request fields start as empty strings, with chatResource starting as -1. So
     * getRequestBody has a value for each of these keys even if setQueryParams never ran or got a
     * null product entity.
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
     * This default lasts only until setQueryParams runs, which overwrites it with the caller's
     * value even when that value is empty or null.
     */
    private String chatResource = "-1";

    private String orderNo = "";

    private String navServerCode = "";

    private String commodityCategory = "";

    private String deliveryType = "";

    private String installType = "";

    private String routeModel = "";

    private String businessCode = "";

    /**
     * 终端类型：androidh5  androidnative
     */
    private String terminalType = "";
    private String pageSource = "";
    private String enterCode = "";
    /**
     * 会员開關
     */
    private String memberSwitch = "";
    private String orderFp = "";
    private String specialService = "";

    /**
     * Null or empty strings become "" unless a default applies: enterCode falls back to "01" and
     * memberSwitch to "1". chatResoure is the one value stored without that check.
     */
    public void setQueryParams(String channelId, String custNo, String chatResoure,
                               ProductsInfoEntity entity, String businessCode, String terminalType, String pageSource, String enterCode, String memberSwitch, String specialService) {
        // When a Robust patch supports this method, the patch handles the call and none of the
        // fields change.
        if (PatchProxy.proxy(new Object[]{channelId, custNo, chatResoure, entity, businessCode, terminalType, pageSource,
                enterCode, memberSwitch, specialService}, this, changeQuickRedirect, false, 14898,
                new Class[]{String.class, String.class, String.class, ProductsInfoEntity.class, String.class,
                        String.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        this.channelId = TextUtils.isEmpty(channelId) ? "" : channelId;
        this.custNo = TextUtils.isEmpty(custNo) ? "" : custNo;
        this.chatResource = chatResoure;
        this.businessCode = TextUtils.isEmpty(businessCode) ? "" : businessCode;
        // Only the exact string "1" selects androidh5. Null, empty or any other value selects
        // androidnative, so terminalType is never empty after this call.
        this.terminalType = "1".equals(terminalType) ? "androidh5" : "androidnative";
        this.pageSource = TextUtils.isEmpty(pageSource) ? "" : pageSource;
        this.enterCode = TextUtils.isEmpty(enterCode) ? "01" : enterCode;
        this.memberSwitch = TextUtils.isEmpty(memberSwitch) ? "1" : memberSwitch;
        this.specialService = TextUtils.isEmpty(specialService) ? "" : specialService;
        // With a null entity the product fields are left as they are: "" on a fresh task, or
        // whatever an earlier call stored, since nothing resets them.
        if (entity != null) {
            this.sc = TextUtils.isEmpty(entity.getSc()) ? "" : entity.getSc();
            this.groupMember = TextUtils.isEmpty(entity.getGroupMember()) ? "" : entity.getGroupMember();
            this.brandId = TextUtils.isEmpty(entity.getBrandId()) ? "" : entity.getBrandId();
            this.groupId = TextUtils.isEmpty(entity.getGroupId()) ? "" : entity.getGroupId();
            this.classCode = TextUtils.isEmpty(entity.getClassCode()) ? "" : entity.getClassCode();
            this.prodNo = TextUtils.isEmpty(entity.getProdNo()) ? "" : entity.getProdNo();
            this.orderNo = TextUtils.isEmpty(entity.getOrderNo()) ? "" : entity.getOrderNo();
            this.navServerCode = TextUtils.isEmpty(entity.getNavServerCode()) ? "" : entity.getNavServerCode();
            this.commodityCategory = TextUtils.isEmpty(entity.getCommodityCategory()) ? "" : entity.getCommodityCategory();
            this.deliveryType = TextUtils.isEmpty(entity.getDeliveryType()) ? "" : entity.getDeliveryType();
            this.installType = TextUtils.isEmpty(entity.getInstallType()) ? "" : entity.getInstallType();
            this.routeModel = TextUtils.isEmpty(entity.getRouteModel()) ? "" : entity.getRouteModel();
        }
    }


    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14894, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The endpoint is read through the application context. parseChannelInfo also calls getUrl
        // to tag each failure record with this URL.
        return ChatConfig.getInstance(context.getApplicationContext()).getChannelGetUrl();
    }

    @Override
    public int getMethod() {
        // There is no patch check here, so this value is fixed.
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14895, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Builds 25 pairs in a fixed order straight from the fields, adding the constants appCode
        // and productPosition ("SNTZ") and deviceType ("android"). Nothing is validated at this
        // point.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("channelId", channelId));
        nameValuePairs.add(new BasicNameValuePair("custNo", custNo));
        nameValuePairs.add(new BasicNameValuePair("groupId", groupId));
        nameValuePairs.add(new BasicNameValuePair("groupMember", groupMember));
        nameValuePairs.add(new BasicNameValuePair("brandId", brandId));
        nameValuePairs.add(new BasicNameValuePair("sc", sc));
        nameValuePairs.add(new BasicNameValuePair("classCode", classCode));
        nameValuePairs.add(new BasicNameValuePair("prodNo", prodNo));
        nameValuePairs.add(new BasicNameValuePair("appCode", "SNTZ"));
        nameValuePairs.add(new BasicNameValuePair("chatResource", chatResource));
        nameValuePairs.add(new BasicNameValuePair("orderNo", orderNo));
        nameValuePairs.add(new BasicNameValuePair("navServerCode", navServerCode));
        nameValuePairs.add(new BasicNameValuePair("commodityCategory", commodityCategory));
        nameValuePairs.add(new BasicNameValuePair("deliveryType", deliveryType));
        nameValuePairs.add(new BasicNameValuePair("installType", installType));
        nameValuePairs.add(new BasicNameValuePair("routeModel", routeModel));
        nameValuePairs.add(new BasicNameValuePair("deviceType", "android"));
        nameValuePairs.add(new BasicNameValuePair("businessCode", businessCode));
        nameValuePairs.add(new BasicNameValuePair("productPosition", "SNTZ"));
        nameValuePairs.add(new BasicNameValuePair("terminalType", terminalType));
        nameValuePairs.add(new BasicNameValuePair("pageSource", pageSource));
        nameValuePairs.add(new BasicNameValuePair("enterCode", enterCode));
        nameValuePairs.add(new BasicNameValuePair("memberSwitch", memberSwitch));
        nameValuePairs.add(new BasicNameValuePair("orderFp", orderFp));
        nameValuePairs.add(new BasicNameValuePair("specialService", specialService));
        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The cast is unchecked, so a response that is not a JSONObject throws ClassCastException
        // before parsing. A null response passes the cast and is handled in parseChannelInfo.
        return parseChannelInfo((JSONObject) response);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14897,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // This only logs. No statistics failure is recorded and the caller gets null rather than a
        // result object.
        SuningLog.w("NewChannelInfoQueryByIDTask", "_fun#onNetErrorResponse");
        return null;
    }

    /**
     * Returns null when the response is missing or meta.result is not "success". Otherwise it
     * returns a DataNetResult marked true, whose entity is null when data or data.channelInfo is
     * absent. Example: {"meta":{"result":"success"},"data":{}} gives DataNetResult(true, null)
     * with no failure log. {"meta":{"result":"SUCCESS"}} logs a failure and returns null, because
     * the comparison is case-sensitive.
     */
    public SuningNetResult parseChannelInfo(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14896,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.i("NewChannelInfoQueryByIDTask", "_fun#onNetResponse");
        ChannelInfoEntity entity = null;
        if (response == null) {
            SuningLog.w("NewChannelInfoQueryByIDTask", "_fun#onNetResponse:response is null");
            StatisticsUtils.getInstance(context)
                    .logFailureWithClass(context, "云信会话页面", getUrl(),
                            StatisticsUtils.joinWithDash("appcsinfo", "2103"), "消息报文有误" + ",Invalid Data channelId = " + channelId, this.getClass());
            return null;
        }
        JSONObject metadata = response.optJSONObject("meta");
        // A missing meta object is compared as "", so it fails the same way as a non-success
        // result.
        if (!"success".equals(metadata != null ? metadata.optString("result") : "")) {
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面", getUrl(),
                    StatisticsUtils.joinWithDash("appchannel", "2102"), "接口成功数据为空" + ",Invalid Data channelId = " + channelId, this.getClass());
            return null;
        }
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            JSONObject channelObject = data.optJSONObject("channelInfo");
            // When data has no channelInfo, parsing is skipped and the method falls through to
            // DataNetResult(true, null) without a failure log, unlike a missing data object.
            if (channelObject != null) {
                entity = new ChannelInfoEntity();
                // This local shadows the channelId field. The empty-name failure below therefore
                // reports the id from the reply, while the other failure logs report the requested
                // id.
                String channelId = channelObject.optString("channelId");
                entity.setChannelId(channelId);
                String channelShowname = channelObject.optString("channelShowName");
                // optString yields "" for a missing key, so an absent name is reported here too.
                // The failure is only logged: the entity still gets the empty name and parsing
                // continues.
                if (TextUtils.isEmpty(channelShowname)) {
                    StatisticsUtils.getInstance(context)
                            .logFailureWithClass(context, "云信会话页面", getUrl(),
                                    StatisticsUtils.joinWithDash("appchannelname", "2103"), "通道名称为空" + ",Invalid Data channelId = " + channelId, this.getClass());
                }
                entity.setChannelName(channelShowname);
                // Read from data, not from channelInfo, and defaults to "1" when absent or empty.
                // For example, data {"channelMark":"2"} gives 2 and data {} gives 1.
                String channelMark = data.optString("channelMark");
                entity.setChannelMark(TextUtils.isEmpty(channelMark) ? "1" : channelMark);
                String companyType = channelObject.optString("companyType");
                entity.setCompanyType(companyType);
                String channelStatus = channelObject.optString("channelStatus");
                entity.setChannelStatus(channelStatus);
                String disableTransBusiness = channelObject.optString("disableTransBusiness");
                entity.setDisableTransBusiness(disableTransBusiness);
                String channeLogo = channelObject.optString("channeLogo");
                entity.setChannelLogo(channeLogo);
                String animation = channelObject.optString("animation");
                entity.setAnimation(animation);
                String welcomeTip = channelObject.optString("welcomeTip");
                entity.setWelcomeTip(welcomeTip);
                String offlineTip = channelObject.optString("offlineTip");
                entity.setOfflineTip(offlineTip);
                String companyCode = channelObject.optString("companyCode");
                entity.setCompanyCode(companyCode);
                // The same companyCode value feeds both company-code setters.
                entity.setChannelCompanyCode(companyCode);
                String businessType = channelObject.optString("businessType");
                // Because optString returns "" for absent keys, these fallbacks fire for missing
                // and empty values alike. businessType becomes "1" here, and isAssociate (read
                // into isSaas) becomes "0" below.
                entity.setBusinessType(TextUtils.isEmpty(businessType) ? "1" : businessType);
                String companyId = channelObject.optString("companyId");
                entity.setCompanyId(TextUtils.isEmpty(companyId) ? "" : companyId);

                String businessNavSwitch = channelObject.optString("businessNavSwitch");
                entity.setBusinessNavSwitch(businessNavSwitch);
                String isSaas = channelObject.optString("isAssociate");
                entity.setIsAssociate(TextUtils.isEmpty(isSaas) ? "0" : isSaas);
                //解析navlist
                JSONArray navlistArray = channelObject.optJSONArray("navList");
                // Without a navList array the entity's nav list is never set. An empty array sets
                // an empty list.
                if (navlistArray != null) {
                    List<ChannelItemEntity> navlist = new ArrayList<>();
                    int length = navlistArray.length();
                    // Items keep the array's order. Each field is copied as a string, "" when the
                    // key is missing.
                    for (int i = 0; i < length; i++) {
                        JSONObject itemJson = navlistArray.optJSONObject(i);
                        ChannelItemEntity item = new ChannelItemEntity();
                        item.setChannelId(itemJson.optString("channelId"));
                        item.setName(itemJson.optString("name"));
                        item.setD(itemJson.optString("d"));
                        item.setPageCode(itemJson.optString("pageCode"));
                        item.setBlockCode(itemJson.optString("blockCode"));
                        item.setElementCode(itemJson.optString("elementCode"));
                        item.setModel(itemJson.optString("model"));
                        item.setNavOpenSelect(itemJson.optString("navOpenSelect"));
                        item.setNavServerCode(itemJson.optString("navServerCode"));
                        item.setLogo(itemJson.optString("logo"));
                        navlist.add(item);
                    }
                    entity.setNavList(navlist);
                }
            }
            // Also reached with entity still null when channelInfo is missing, so callers must
            // check the entity even when the result reports success.
            return new DataNetResult<>(true, entity);
        } else {
            // Missing data is logged under the same code as a null response. Unlike that case, it
            // returns a success result with a null entity.
            StatisticsUtils.getInstance(context)
                    .logFailureWithClass(context, "云信会话页面", getUrl(),
                            StatisticsUtils.joinWithDash("appcsinfo", "2103"), "消息报文有误" + ",Invalid Data channelId = " + channelId, this.getClass());
            return new DataNetResult<>(true, null);
        }

    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14899, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The label reads NewChannelInfoQueryByIDTask, the same tag used in this class's logs, and
        // includes only channelId.
        return "NewChannelInfoQueryByIDTask [channelId=" + channelId + "]";
    }

}
