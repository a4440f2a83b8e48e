/*
 * Fetches the channel details and user details for one channel ID and user ID pair, then turns the
 * JSON reply into entity objects. A caller first calls setParams. getRequestBody then sends those
 * two values plus a fixed appCode. onNetResponse passes the reply to parseResponse, which builds a
 * ChannelInfoEntity from "channelInfo" and a CustomerInfoEntity from "userInfo" and wraps both in
 * a SimpleNetResult. A null reply and a network error both give null. Every overridden method
 * except onNetResponse and getMethod first offers the call to PatchProxy and returns the patch's
 * result when it reports isSupported.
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
import com.mivaro.mobile.yunxin.common.bean.CustomerInfoEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.SimpleNetResult;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取channelAndCustomer信息接口
 */
public class ChannelAndCustomerInfoQueryRequest extends BaseJsonTask {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class; while a patch handles a
     * method, that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used for the ChatConfig lookup and for StatisticsUtils logging; getUrl dereferences it, so
     * it must not be null.
     */
    private Context context;
    // 通道ID
    private String channelId = "";
    // 用户ID
    private String userId = "";

    /**
     * channelId and userId stay "" until setParams is called, so a request sent before that
     * carries empty values.
     */
    public ChannelAndCustomerInfoQueryRequest(Context context) {
        this.context = context;
    }

    /**
     * This method has no PatchProxy check; it always delegates to parseResponse.
     */
    @Override
    public SuningNetResult onNetResponse(Object response) {
        // A reply that is not a JSONObject throws ClassCastException here; a null reply reaches
        // parseResponse as null.
        return parseResponse((JSONObject) response);
    }

    /**
     * 设置接口获取url
     */
    @Override
    public String getUrl() {
        // Patch hook: when a patch supports this method, its String is returned instead of the
        // configured URL.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14765, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The URL comes from the ChatConfig instance for the application context; parseResponse
        // also calls getUrl to tag its failure logs.
        return ChatConfig.getInstance(context.getApplicationContext()).getChannelUserInfoWebUrl();
    }

    /**
     * 设置接口请求参数
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14766, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Values are never null, because setParams replaces null or empty input with "".
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("channelId", channelId));
        parameters.add(new BasicNameValuePair("userId", userId));
        parameters.add(new BasicNameValuePair("appCode", "SNTZ"));
        return parameters;
    }

    /**
     * 返回接口网络请求类型
     */
    @Override
    public int getMethod() {
        // Returns method code 1, while the channel biz-info request returns 0, so the two requests
        // use different methods of the base task.
        return 1;
    }

    /**
     * 解析接口数据并封装对象
     *
     * @param response 返回原始数据
     * @return 封装对象
     */
    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14767, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningLog.i("ChannelAndCustomerInfoQueryTask", "_fun#onNetResponse");
        // A null reply is logged as a failure that includes both request values. The method then
        // returns null, which the caller cannot tell apart from onNetErrorResponse.
        if (null == response) {
            SuningLog.w("ChannelAndCustomerInfoQueryTask", "_fun#onNetResponse:response is null");
            StatisticsUtils statistics = StatisticsUtils.getInstance(context);
            statistics.logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("appcsinfo", "2103"), "消息报文有误,No Data channelId = " + channelId + ",userId = " + userId, getClass());
            return null;
        } else {
            // optJSONObject gives null when the key is absent or is not an object, so either
            // entity below can stay null on its own.
            JSONObject channelInfoJson = response.optJSONObject("channelInfo");
            JSONObject customerInfoJson = response.optJSONObject("userInfo");
            //对channelInfo数据进行解析，若为空，则为null
            ChannelInfoEntity channelInfoEntity = null;
            if (null != channelInfoJson) {
                channelInfoEntity = new ChannelInfoEntity();
                // optString already gives "" for an absent key, so the isEmpty fallbacks to ""
                // only keep values non-null. Only the fallbacks with "1" or "0" change what is
                // stored.
                String companyId = channelInfoJson.optString("companyId");
                companyId = TextUtils.isEmpty(companyId) ? "" : companyId;
                channelInfoEntity.setCompanyId(companyId);
                String groupMember = channelInfoJson.optString("groupMember");
                groupMember = TextUtils.isEmpty(groupMember) ? "" : groupMember;
                channelInfoEntity.setGroupMember(groupMember);
                String classCode = channelInfoJson.optString("classCode");
                classCode = TextUtils.isEmpty(classCode) ? "" : classCode;
                channelInfoEntity.setClassCode(classCode);
                String brandCode = channelInfoJson.optString("brandCode");
                brandCode = TextUtils.isEmpty(brandCode) ? "" : brandCode;
                channelInfoEntity.setBrandCode(brandCode);
                String channelIdValue = channelInfoJson.optString("channelId");
                channelIdValue = TextUtils.isEmpty(channelIdValue) ? "" : channelIdValue;
                channelInfoEntity.setChannelId(channelIdValue);
                String companyCode = channelInfoJson.optString("companyCode");
                companyCode = TextUtils.isEmpty(companyCode) ? "" : companyCode;
                channelInfoEntity.setCompanyCode(companyCode);
                String b2cgroupId = channelInfoJson.optString("b2cgroupId");
                b2cgroupId = TextUtils.isEmpty(b2cgroupId) ? "" : b2cgroupId;
                channelInfoEntity.setB2cGroupId(b2cgroupId);
                // channelName is stored as-is with no fallback. When it is empty, a failure is
                // logged with the channelId read from the reply, not the requested one.
                String channelName = channelInfoJson.optString("channelName");
                channelInfoEntity.setChannelName(channelName);
                if (TextUtils.isEmpty(channelName)) {
                    StatisticsUtils statistics = StatisticsUtils.getInstance(context);
                    statistics.logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("appchannelname", "2103"), "通道名称为空,Invalid Data channelId = " + channelIdValue, getClass());
                }
                String channelLogo = channelInfoJson.optString("channelLogo");
                channelLogo = TextUtils.isEmpty(channelLogo) ? "" : channelLogo;
                channelInfoEntity.setChannelLogo(channelLogo);
                String supplierCode = channelInfoJson.optString("supplierCode");
                supplierCode = TextUtils.isEmpty(supplierCode) ? "" : supplierCode;
                channelInfoEntity.setSupplierCode(supplierCode);
                String group = channelInfoJson.optString("group");
                group = TextUtils.isEmpty(group) ? "" : group;
                channelInfoEntity.setGroup(group);
                String directValue = channelInfoJson.optString("direct");
                directValue = TextUtils.isEmpty(directValue) ? "" : directValue;
                channelInfoEntity.setDirect(directValue);
                String companyType = channelInfoJson.optString("companyType");
                companyType = TextUtils.isEmpty(companyType) ? "" : companyType;
                channelInfoEntity.setCompanyType(companyType);
                String channelType = channelInfoJson.optString("channelType");
                // A missing or empty channelType becomes "1"; for example, {"channelType":""}
                // stores "1", while "3" stays "3".
                channelType = TextUtils.isEmpty(channelType) ? "1" : channelType;  //通道类型
                channelInfoEntity.setChannelType(channelType);
                String channelChildType = channelInfoJson.optString("channelChildType");
                channelChildType = TextUtils.isEmpty(channelChildType) ? "1" : channelChildType; //通道子类型
                channelInfoEntity.setChannelChildType(channelChildType);
                String intelligenceAssociate = channelInfoJson.optString("intelligenceAssociate");
                // A missing or empty intelligenceAssociate becomes "0", so later code always sees
                // a value.
                intelligenceAssociate = TextUtils.isEmpty(intelligenceAssociate) ? "0" : intelligenceAssociate; //是否开启智能联想
                channelInfoEntity.setIntelligenceAssociate(intelligenceAssociate);
                // cartoonShow and businessNavSwitch have no fallback and keep whatever optString
                // returns.
                String cartoonShow = channelInfoJson.optString("cartoonShow");
                channelInfoEntity.setCartoonShow(cartoonShow);
                String businessNavSwitch = channelInfoJson.optString("businessNavSwitch");
                channelInfoEntity.setBusinessNavSwitch(businessNavSwitch);

                SuningLog.i("ChannelAndCustomerInfoQueryTask", "_fun#onNetResponse : query channelAndCustomer channel info = " + channelInfoEntity);
            }
            //对CustomerInfo数据进行解析，若为空，则为null
            CustomerInfoEntity customerInfoEntity = null;
            if (null != customerInfoJson) {
                customerInfoEntity = new CustomerInfoEntity();
                // The user ID comes from the request field set by setParams, not from the reply,
                // so it matches what was asked for.
                customerInfoEntity.setUserId(userId);
                String companyId = customerInfoJson.optString("companyId");
                companyId = TextUtils.isEmpty(companyId) ? "" : companyId;
                customerInfoEntity.setCompanyId(companyId);
                String customerCardImg = customerInfoJson.optString("customerCardImg");
                customerCardImg = TextUtils.isEmpty(customerCardImg) ? "" : customerCardImg;
                customerInfoEntity.setCustomerCardImg(customerCardImg);
                String departmentId = customerInfoJson.optString("departmentId");
                departmentId = TextUtils.isEmpty(departmentId) ? "" : departmentId;
                customerInfoEntity.setDepartmentId(departmentId);
                String nickName = customerInfoJson.optString("nickName");
                nickName = TextUtils.isEmpty(nickName) ? "" : nickName;
                customerInfoEntity.setNickName(nickName);
                String status = customerInfoJson.optString("status");
                status = TextUtils.isEmpty(status) ? "" : status;
                customerInfoEntity.setStatus(status);
                String realName = customerInfoJson.optString("realName");
                realName = TextUtils.isEmpty(realName) ? "" : realName;
                customerInfoEntity.setRealName(realName);
                String userName = customerInfoJson.optString("userName");
                userName = TextUtils.isEmpty(userName) ? "" : userName;
                customerInfoEntity.setUserName(userName);

                SuningLog.i("ChannelAndCustomerInfoQueryTask", "_fun#onNetResponse : query channelAndCustomer customer info = " + customerInfoEntity);
            }
            /*如果channel和customerInfo都为null,那么就是数据为空*/
            if (null == channelInfoEntity && null == customerInfoEntity) {
                StatisticsUtils statistics = StatisticsUtils.getInstance(context);
                statistics.logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("appcsinfo", "2103"), "消息报文有误,No Data channelId = " + channelId + ",userId = " + userId, getClass());
            }
            // The result is marked true even when both entities are null and the failure was
            // logged, so callers must null-check each entity. Either one may be missing on its
            // own.
            SimpleNetResult netResult = new SimpleNetResult(true);
            netResult.setChannelInfo(channelInfoEntity);
            netResult.setCustomerInfo(customerInfoEntity);
            return netResult;
        }

    }

    /**
     * 网络请求失败返回
     */
    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A patch may supply its own result; otherwise the failure is only logged and null is
        // returned, the same as for a null reply.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14768, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningLog.w("ChannelAndCustomerInfoQueryTask", "_fun#onNetErrorResponse");
        return null;
    }

    /**
     * 设置接口请求参数
     */
    public void setParams(String channelIdValue, String userIdValue) {
        // The patch check comes first; a supported patch skips the assignments, leaving the
        // earlier values in place.
        if (PatchProxy.proxy(new Object[]{channelIdValue, userIdValue}, this, changeQuickRedirect, false, 14769, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Null and empty input both become "", so getRequestBody never sends null.
        this.channelId = TextUtils.isEmpty(channelIdValue) ? "" : channelIdValue;
        this.userId = TextUtils.isEmpty(userIdValue) ? "" : userIdValue;
    }
    @Override
    public String toString() {
        // Reports only the two request values, which the failure logs also use to identify a
        // request.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14770, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "ChannelAndCustomerInfoQueryRequest [channelId=" + channelId + ", userId=" + userId + "]";
    }
}
