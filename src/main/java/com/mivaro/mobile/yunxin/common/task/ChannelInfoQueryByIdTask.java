/*
 * Builds a request for one channel's details by its id and turns the JSON reply into a
 * ChannelInfoEntity. The caller sets the id with setChannelId before the request runs; otherwise
 * the body sends the default "". getUrl takes the endpoint from ChatConfig, and getRequestBody
 * sends the id plus a fixed app code. onNetResponse hands the reply to parseChannelInfo. Bad or
 * incomplete replies are reported as failures through StatisticsUtils, and a network error only
 * logs and yields null.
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
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.SimpleNetResult;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 按通道ID查询通道信息
 * 
 */
public class ChannelInfoQueryByIdTask extends BaseJsonTask {
	/**
	 * Sent in the request body and quoted in two of the failure logs; it stays "" until
	 * setChannelId runs, and setChannelId turns null or empty input into "".
	 */
	private String channelId = "";
	/**
	 * Needed both to look up ChatConfig, through its application context, and to write the
	 * StatisticsUtils failure logs.
	 */
	private Context context;

	public ChannelInfoQueryByIdTask(Context context) {
		this.context = context;
	}

	@Override
	public String getUrl() {
		return ChatConfig.getInstance(context.getApplicationContext()).getChannelUserInfoWebUrl();
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		// The body always holds exactly two pairs: the requested channel id and the constant app
		// code.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("channelId", channelId));
		nvps.add(new BasicNameValuePair("appCode", "SNTZ"));
		return nvps;
	}

	/**
	 * the result is ok,and then parse data
	 */
	@Override
	public SuningNetResult onNetResponse(Object obj) {
		// The cast assumes the base task delivers a JSONObject; a null reply passes through the
		// cast and is handled in parseChannelInfo.
		JSONObject jsObj = (JSONObject) obj;
		return parseChannelInfo(jsObj);
	}

	/**
	 * There are three outcomes. A null reply gives null. A reply without a "channelInfo" object is
	 * logged as a failure, yet it still gives a successful SimpleNetResult whose detail is null.
	 * Any other reply gives a result whose detail is the filled entity. Callers must therefore
	 * check both the result and its detail.
	 */
	public SuningNetResult parseChannelInfo(JSONObject jsObj) {
		SuningLog.i("ChannelInfoQueryByIDTask", "_fun#onNetResponse");
		ChannelInfoEntity channelInfoEntity = null;
		if (jsObj == null) {
			SuningLog.w("ChannelInfoQueryByIDTask", "_fun#onNetResponse:response is null");
			StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("appcsinfo",
					"2103"), "消息报文有误,Invalid Data channelId = " + channelId, this.getClass());
			return null;
		}
		JSONObject channelObj = jsObj.optJSONObject("channelInfo");

		if(channelObj != null){

			channelInfoEntity = new ChannelInfoEntity();
			String companyId = channelObj.optString("companyId");
			// Most string fields are stored as "" when missing or empty. channelName, offlineMsg,
			// welcomeMsg, transferChannelId, channelStatus, cartoonShow and businessNavSwitch are
			// stored exactly as optString returns them.
			channelInfoEntity.setCompanyId(TextUtils.isEmpty(companyId)?"":companyId);
			String groupMember = channelObj.optString("groupMember");
			channelInfoEntity.setGroupMember(TextUtils.isEmpty(groupMember)?"":groupMember);
			String classCode = channelObj.optString("classCode");
			channelInfoEntity.setClassCode(TextUtils.isEmpty(classCode)?"":classCode);
			String brandCode = channelObj.optString("brandCode");
			channelInfoEntity.setBrandCode(TextUtils.isEmpty(brandCode)?"":brandCode);
			// This local shadows the field. As a result, the empty-name log below reports the id
			// found in the reply, while the other two failure logs report the id that was
			// requested.
			String channelId = channelObj.optString("channelId");
			channelInfoEntity.setChannelId(TextUtils.isEmpty(channelId)?"":channelId);
			String companyCode = channelObj.optString("companyCode");
			channelInfoEntity.setCompanyCode(TextUtils.isEmpty(companyCode)?"":companyCode);
			String b2cgroupId = channelObj.optString("b2cgroupId");
			channelInfoEntity.setB2cgroupId(TextUtils.isEmpty(b2cgroupId)?"":b2cgroupId);
			String channelName = channelObj.optString("channelName");
			channelInfoEntity.setChannelName(channelName);
			// An empty name is only logged; the entity is still built and returned with that empty
			// name.
			if(TextUtils.isEmpty(channelName)){
				StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("appchannelname", "2103"),
						"通道名称为空,Invalid Data channelId = " + channelId, this.getClass());
			}
			String channelLogo = channelObj.optString("channelLogo");
			channelInfoEntity.setChannelLogo(TextUtils.isEmpty(channelLogo)?"":channelLogo);
			String supplierCode = channelObj.optString("supplierCode");
			channelInfoEntity.setSupplierCode(TextUtils.isEmpty(supplierCode)?"":supplierCode);
			String group = channelObj.optString("group");
			channelInfoEntity.setGroup(TextUtils.isEmpty(group)?"":group);
			String direct = channelObj.optString("direct");
			channelInfoEntity.setDirect(TextUtils.isEmpty(direct)?"":direct);
			String companyType = channelObj.optString("companyType");
			channelInfoEntity.setCompanyType(TextUtils.isEmpty(companyType)?"":companyType);
			String offlineMsg = channelObj.optString("offlineMsg");
			channelInfoEntity.setOfflineMsg(offlineMsg);
			String welcomeMsg = channelObj.optString("welcomeMsg");
			channelInfoEntity.setWelcomeMsg(welcomeMsg);
			String channelTransferId = channelObj.optString("transferChannelId");
			channelInfoEntity.setTransferChannelId(channelTransferId);
			String channelStatus = channelObj.optString("channelStatus");
			channelInfoEntity.setChannelStatus(channelStatus);
			String channelType = channelObj.optString("channelType");
			// channelType and channelChildType fall back to "1", and intelligenceAssociate falls
			// back to "0", so these three are never empty in the entity.
			channelInfoEntity.setChannelType(TextUtils.isEmpty(channelType)?"1":channelType);
			String channelChildType = channelObj.optString("channelChildType");
			channelInfoEntity.setChannelChildType(TextUtils.isEmpty(channelChildType)?"1":channelChildType);
			String intelligenceAssociate = channelObj.optString("intelligenceAssociate");
			channelInfoEntity.setIntelligenceAssociate(TextUtils.isEmpty(intelligenceAssociate) ? "0" : intelligenceAssociate);
			// The reply key "cartoonShow" fills the title animation field.
			String animation = channelObj.optString("cartoonShow");
			channelInfoEntity.setChannelTitleAnim(animation);
			String businessNavSwitch = channelObj.optString("businessNavSwitch");
			channelInfoEntity.setBusinessNavSwitch(businessNavSwitch);

			SuningLog.i("ChannelInfoQueryByIDTask", "_fun#onNetResponse : query channelAndCustomer channel info = "
					+ channelInfoEntity);
		}else {
			StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("appcsinfo",
					"2103"), "消息报文有误,Invalid Data channelId = " + channelId, this.getClass());
		}
		// This point is reached with a filled entity and also with null when "channelInfo" was
		// absent; both cases are marked as a success.
		SimpleNetResult simple = new SimpleNetResult(true);
		simple.setDetail(channelInfoEntity);
		return simple;
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		SuningLog.w("ChannelInfoQueryByIDTask", "_fun#onNetErrorResponse");
		// A network error is only logged, and the null result carries no detail of the error.
		return null;
	}

	@Override
	public int getMethod() {
		return 1;
	}

	public void setChannelId(String channelId) {
		this.channelId = TextUtils.isEmpty(channelId) ? "" : channelId;
	}

	@Override
	public String toString() {
		return "ChannelInfoQueryByIDTask [channelId=" + channelId + "]";
	}

}
