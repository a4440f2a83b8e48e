/*
 * Requests pending notification-bar messages for this device and turns both message formats in the
 * reply into PushMsgEntity objects. getRequestBody sends the device token, a fixed app code and an
 * optional other device token as form pairs. parseResponse reads the getPushV1Msg and getPushV2Msg
 * arrays and maps their different field layouts onto the same entity fields. It skips malformed or
 * expired entries and attaches an expire JSON built by buildExpireJson. Empty replies and parse
 * exceptions are reported through StatisticsUtils, and each overridable method first checks the
 * hot-fix patch entry.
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
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.config.UrlConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.common.utils.common.DateUtils;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.mobile.yunxin.common.util.PushUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 通用获取通知栏列表处理任务
 * 
 */
public class PushMessageTask extends BaseJsonTask {

	// 热修复补丁入口
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Stays empty unless setOtherDeviceToken is called, and is sent as otherDeviceToken.
	 */
	private String otherDeviceToken = "";
	private Context context;

	public PushMessageTask(Context context){
		this.context = context;
	}


	@Override
	public String getUrl() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14832, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		return ChatConfig.getInstance(context).getGeneralPushUrl();
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14833, new Class[0], List.class);
		if (patchResult.isSupported) {
			return (List<NameValuePair>) patchResult.result;
		}
		List<NameValuePair> requestBody = new ArrayList<NameValuePair>();
		// The device token is read from PushUtils each time the body is built, not cached in this
		// task.
		requestBody.add(new BasicNameValuePair("deviceToken", PushUtils.getDeviceToken(this.context)));
		requestBody.add(new BasicNameValuePair("appCode", "SNTZ"));
		requestBody.add(new BasicNameValuePair("otherDeviceToken", otherDeviceToken));
		return requestBody;
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14835,
				new Class[]{SuningNetError.class}, SuningNetResult.class);
		if (patchResult.isSupported) {
			return (SuningNetResult) patchResult.result;
		}
		SuningLog.w("GeneralPushMessageTask", "_fun#onNetErrorResponse");
		return null;
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public SuningNetResult onNetResponse(Object response) {
		return parseResponse((JSONObject)response);
	}

	public SuningNetResult parseResponse(JSONObject response) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14834,
				new Class[]{JSONObject.class}, SuningNetResult.class);
		if (patchResult.isSupported) {
			return (SuningNetResult) patchResult.result;
		}
		SuningLog.i("GeneralPushMessageTask", "_fun#onNetResponse");
		// A null reply and a reply with neither array are both logged as failures with the same
		// statistics arguments. Both return null rather than an empty list.
		if(response == null){
			SuningLog.w("GeneralPushMessageTask", "_fun#onNetResponse:response is null");
			StatisticsUtils.getInstance(context).logFailureWithClass(context
					, "\u4e91\u4fe1\u6d88\u606f\u4e2d\u5fc3"
					, getUrl(), StatisticsUtils.joinWithDash("apppushall", "2102")
					, "\u63a5\u53e3\u6210\u529f\u6570\u636e\u4e3a\u7a7a"
					, getClass());
			return null;
		}
		
		JSONArray v1Msgs = response.optJSONArray("getPushV1Msg");
		JSONArray v2Msgs = response.optJSONArray("getPushV2Msg");
		// Only the case where both arrays are missing counts as empty. If one array is present,
		// even with no elements, parsing goes on and yields a successful, possibly empty, list.
		if(v1Msgs == null && v2Msgs == null){
			SuningLog.w("GeneralPushMessageTask", "_fun#onNetResponse:request success but result is null ");
			StatisticsUtils.getInstance(context).logFailureWithClass(context
					, "\u4e91\u4fe1\u6d88\u606f\u4e2d\u5fc3"
					, getUrl(), StatisticsUtils.joinWithDash("apppushall", "2102")
					, "\u63a5\u53e3\u6210\u529f\u6570\u636e\u4e3a\u7a7a"
					, getClass());
			return null;
		}
		
		// V1 messages are collected first and then V2 messages, so V1 entries come before V2
		// entries in the result.
		List<PushMsgEntity> result = new ArrayList<PushMsgEntity>();
		try{
			if(v1Msgs != null && v1Msgs.length() > 0){
				
				for(int i = 0; i < v1Msgs.length(); i++){
					PushMsgEntity pushMsg = new PushMsgEntity();
					JSONObject msg = v1Msgs.optJSONObject(i);
					// Entries without a msg, body or head object are skipped without logging.
					if(msg == null){
						continue;
					}
					JSONObject body = msg.optJSONObject("body");
					if(body == null){
						continue;
					}
					JSONObject head = msg.optJSONObject("head");
					if(head == null){
						continue;
					}
					
					pushMsg.setMsgId(head.optString("id"));
					pushMsg.setCategory(body.optString("category"));
					pushMsg.setCategoryType(PushUtils.getCategoryType(pushMsg.getCategory()));
					// A date for which parseTime returns 0 is replaced by the current time, so
					// each kept message has a receive time.
					long receiveTime = DateUtils.parseTime(head.optString("date"));
					if(receiveTime == 0L){
						receiveTime = DateUtils.getCurrentTime();
					}
					pushMsg.setReceivedTime(receiveTime);
					pushMsg.setTimeToLive(body.optString("timeToLive"));
					// Messages whose timeToLive has expired are dropped before their content is
					// read.
					if(PushUtils.isTimeToLiveExpired(pushMsg.getTimeToLive())){
						SuningLog.w("GeneralPushMessageTask", "_fun#onNetResponse: the push msg is time to live");
						continue;
					}
					pushMsg.setSilent(body.optInt("silent"));
					JSONObject content = body.optJSONObject("content");
					if (content == null) {
						SuningLog.w("GeneralPushMessageTask", "_fun#onNetResponse: content is null");
						continue;
					}
					pushMsg.setTitle(content.optString("title"));
					pushMsg.setDetails(content.optString("details"));
					JSONArray imgs = content.optJSONArray("imgs");
					// Joins image URLs with commas; for example, ["a.png","b.png"] becomes
					// "a.png,b.png". If there is no imgs array, no image string is set.
					if(imgs != null && imgs.length() > 0){
						int length = imgs.length();
						String imgsUrl = "";
						for(int imgsI=0 ; imgsI<length ; imgsI++){
							if(imgsI==0){
								imgsUrl = imgs.optString(0);
							}else {
								imgsUrl += ","+imgs.optString(imgsI);
							}
						}
						pushMsg.setImgs(imgsUrl);
					}
					pushMsg.setActionType(content.optString("action"));
					JSONObject args = content.optJSONObject("args");
					// args is stored as JSON text when it is an object; otherwise its plain string
					// value is stored.
					pushMsg.setActionParam(args != null ? args.toString() : content.optString("args"));
					pushMsg.setDeadline(content.optString("deadline"));
					pushMsg.setDisplay(content.optString("display"));
					pushMsg.setPushContent(content.optString("pushContent"));
					
					JSONObject style = content.optJSONObject("style");
					if(style != null){
						pushMsg.setTemplet(style.optString("templet"));
						// When a style object exists, any templet outside "1" to "8", including a
						// missing one, falls back to "1". Without style, no templet is set.
						if(!"1".equals(pushMsg.getTemplet()) && !"2".equals(pushMsg.getTemplet()) 
								&& !"3".equals(pushMsg.getTemplet()) && !"4".equals(pushMsg.getTemplet())
								&& !"5".equals(pushMsg.getTemplet()) && !"6".equals(pushMsg.getTemplet())
								&& !"7".equals(pushMsg.getTemplet()) && !"8".equals(pushMsg.getTemplet())){
							pushMsg.setTemplet("1");
						}
						// For templet "6", a positive voice duration switches the templet to
						// "102", and details are replaced by getDetailsText(). Both values come
						// from the entity, not from this reply.
						if("6".equals(pushMsg.getTemplet())){
							if(pushMsg.getVoiceDuration() > 0){
								pushMsg.setTemplet("102");
							}
							pushMsg.setDetails(pushMsg.getDetailsText());
						}
						String expiredMark = style.optString("expiredMark");
						// A mark, label or alt whose display length is over 20 is cleared to empty
						// rather than shortened.
						if(StringUtils.getDisplayLength(expiredMark) > 20){
							expiredMark = "";
						}
						pushMsg.setExpiredMark(expiredMark);
					}
					JSONObject linkObj = content.optJSONObject("link");
					// href stays null when there is no link object, and buildExpireJson then
					// writes an empty expireHref.
					String href = null;
					if(linkObj != null){
						pushMsg.setHref(linkObj.optString("href"));
						String label = linkObj.optString("label");
						if(StringUtils.getDisplayLength(label) > 20){
							label = "";
						}
						pushMsg.setDetailLabel(label);
						String alt = linkObj.optString("alt");
						if(StringUtils.getDisplayLength(alt) > 20){
							alt = "";
						}
						pushMsg.setAlt(alt);
						pushMsg.setExpired(linkObj.optString("expired"));
						href = linkObj.optString("expireHref");
					}
					// For V1, the expire action and skip type come from content and the bodyId
					// comes from body.msgId.
					String expiredJson = buildExpireJson(content.optString("expireAction"),
							href, content.optString("skipType"),
							head.optString("from"), body.optString("msgId"));
					pushMsg.setExpireJson(expiredJson);
					// Both formats give each message read state "1" and state 0.
					pushMsg.setReadState("1");
					pushMsg.setState(0);
					pushMsg.setRemark(content.optString("remark"));
					JSONArray itemsArray = content.optJSONArray("items");
					if (itemsArray != null) {
						// V1 items are stored as the raw JSON array text.
						pushMsg.setItems(itemsArray.toString());
					}
					SuningLog.i("GeneralPushMessageTask", "_fun#onNetResponse:request success pushMag =  "+pushMsg);
					result.add(pushMsg);
				}
			}
			if(v2Msgs!= null && v2Msgs.length() > 0){
				
				for(int i = 0; i < v2Msgs.length(); i++){
					PushMsgEntity pushMsg = new PushMsgEntity();
					JSONObject msg = v2Msgs.optJSONObject(i);
					if(msg == null){
						continue;
					}
					JSONObject body = msg.optJSONObject("body");
					if(body == null){
						continue;
					}
					JSONObject head = msg.optJSONObject("head");
					if(head == null){
						continue;
					}
					
					pushMsg.setMsgId(head.optString("id"));
					long receiveTime = DateUtils.parseTime(head.optString("date"));
					if(receiveTime == 0L){
						receiveTime = DateUtils.getCurrentTime();
					}
					pushMsg.setReceivedTime(receiveTime);
					pushMsg.setSilent(body.optInt("silent"));
					
					JSONObject content = body.optJSONObject("content");
					if (content == null) {
						SuningLog.w("GeneralPushMessageTask", "_fun#onNetResponse: content is null");
						continue;
					}
					// policy supplies push type, display, destroy time and expiry. Without a
					// policy object, no time-to-live check is done for the message.
					JSONObject policy = content.optJSONObject("policy");
					if(policy != null){
						pushMsg.setPushType(policy.optString("pushType"));
						pushMsg.setDisplay(policy.optString("display"));
						pushMsg.setTimeToLive(policy.optString("destroyTime"));
						if(PushUtils.isTimeToLiveExpired(pushMsg.getTimeToLive())){
							SuningLog.w("GeneralPushMessageTask", "_fun#onNetResponse: the push msg is time to live");
							continue;
						}
						pushMsg.setDeadline(policy.optString("expireTime"));
						pushMsg.setPushExpireTime(policy.optString("pushExpireTime"));
					}
					
					// Without msgContent the message is still kept, holding only its id, time,
					// silent flag and any policy fields.
					JSONObject msgContent = content.optJSONObject("msgContent");
					if(msgContent != null){
						pushMsg.setTitle(msgContent.optString("title"));
						pushMsg.setDetails(msgContent.optString("content"));
						pushMsg.setCategory(msgContent.optString("category"));
						pushMsg.setCategoryType(PushUtils.getCategoryType(pushMsg.getCategory()));
						JSONArray imgs = msgContent.optJSONArray("imgs");
						if(imgs != null && imgs.length() > 0){
							int length = imgs.length();
							String imgsUrl = "";
							for(int imgsI=0 ; imgsI<length ; imgsI++){
								if(imgsI==0){
									imgsUrl = imgs.optString(0);
								}else {
									imgsUrl += ","+imgs.optString(imgsI);
								}
							}
							pushMsg.setImgs(imgsUrl);
						}
						
						String label = msgContent.optString("detailLabel");
						if(StringUtils.getDisplayLength(label) > 20){
							label = "";
						}
						pushMsg.setDetailLabel(label);
						pushMsg.setRemark(msgContent.optString("remark"));
						pushMsg.setTemplet(msgContent.optString("templet"));
						if(!"1".equals(pushMsg.getTemplet()) && !"2".equals(pushMsg.getTemplet()) 
								&& !"3".equals(pushMsg.getTemplet()) && !"4".equals(pushMsg.getTemplet())
								&& !"5".equals(pushMsg.getTemplet()) && !"6".equals(pushMsg.getTemplet())
								&& !"7".equals(pushMsg.getTemplet()) && !"8".equals(pushMsg.getTemplet())){
							pushMsg.setTemplet("1");
						}
						if("6".equals(pushMsg.getTemplet())){
							if(pushMsg.getVoiceDuration() > 0){
								pushMsg.setTemplet("102");
							}
							pushMsg.setDetails(pushMsg.getDetailsText());
						}
						// The V2 reply supplies this value under the key expireMask.
						String expiredMark = msgContent.optString("expireMask");
						if(StringUtils.getDisplayLength(expiredMark) > 20){
							expiredMark = "";
						}
						pushMsg.setExpiredMark(expiredMark);
						
						pushMsg.setActionType(msgContent.optString("actionType"));
						pushMsg.setHref(msgContent.optString("action"));
						
						JSONObject actionParam = msgContent.optJSONObject("actionParam");
						if (actionParam != null) {
							pushMsg.setActionParam(actionParam.toString());
						}else {
							pushMsg.setActionParam(msgContent.optString("actionParam"));
						}
						
						// skipType is "2" for action types "1" and "2", and "-1" for everything
						// else, including "0" and a missing type.
						String skipType = "-1";
						if("0".equals(pushMsg.getActionType())){
							skipType = "-1";
						}else if("1".equals(pushMsg.getActionType())||"2".equals(pushMsg.getActionType())){
							skipType = "2";
						}
						// Uses the entity's own expire action and href getters, head.from, and the
						// message id as bodyId.
						String expiredJson = buildExpireJson(pushMsg.getExpireAction(), pushMsg.getExpireHref(),
								skipType, head.optString("from"), pushMsg.getMsgId());
						pushMsg.setExpireJson(expiredJson);

						JSONArray itemsArray = msgContent.optJSONArray("items");
						if (itemsArray != null && itemsArray.length() > 0) {
							// Each V2 item is renamed into the keys action, adId, href, itemImgs
							// and itemTitle. A non-object element throws on the cast, and the
							// outer catch then stops all further parsing.
							JSONArray array = new JSONArray();
							for (int j = 0; j < itemsArray.length(); j++) {
								JSONObject object = new JSONObject();
								JSONObject itemsObj = (JSONObject) itemsArray.get(j);
								object.put("action", itemsObj.opt("actionType"));
								object.put("adId", itemsObj.opt("actionParam"));
								object.put("href", itemsObj.opt("action"));
								object.put("itemImgs", itemsObj.optString("images"));
								object.put("itemTitle", itemsObj.opt("title"));
								array.put(object);
							}
							if (array != null) {
								pushMsg.setItems(array.toString());
							}
						}

						String alt = msgContent.optString("alt");
						if(StringUtils.getDisplayLength(alt) > 20){
							alt = "";
						}
						pushMsg.setAlt(alt);
					}
					pushMsg.setReadState("1");
					pushMsg.setState(0);
					SuningLog.i("GeneralPushMessageTask", "_fun#onNetResponse:request success pushMag =  "+pushMsg);
					result.add(pushMsg);
				}
			}
		}catch (Exception ex) {
			// An exception stops parsing of every remaining message. It is reported, and the
			// messages gathered so far are still returned below as a successful result.
			StatisticsUtils.getInstance(context).logFailureWithClass(context
					, "\u4e91\u4fe1\u6d88\u606f\u4e2d\u5fc3"
					, getUrl(), StatisticsUtils.joinWithDash("apppushall", "2102")
					, "\u63a5\u53e3\u6210\u529f\u6570\u636e\u4e3a\u7a7a"
					, getClass());
			SuningLog.i("GeneralPushMessageTask", "_fun#onNetResponse: Exception ex=  "+ex);
		}
		
		return new DataNetResult<>(true, result);
	}
	
	/**
	 * Builds a JSON string with five keys and writes "" for any null or empty argument. For
	 * example, (null, "h", "2", "", "9") gives expireAction "", expireHref "h", skipType "2", from
	 * "" and bodyId "9". Returns null if building fails.
	 */
	private String buildExpireJson(String expireAction,String href,String skipType,String from,String bodyId){
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{expireAction, href, skipType, from, bodyId}, this, changeQuickRedirect, false, 14837,
				new Class[]{String.class, String.class, String.class, String.class, String.class}, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		try{
			JSONObject obj = new JSONObject();
			obj.put("expireAction", TextUtils.isEmpty(expireAction) ? "" : expireAction);
			obj.put("expireHref", TextUtils.isEmpty(href) ? "" : href);
			obj.put("skipType", TextUtils.isEmpty(skipType) ? "" : skipType);
			obj.put("from", TextUtils.isEmpty(from) ? "" : from);
			obj.put("bodyId", TextUtils.isEmpty(bodyId) ? "" : bodyId);
			SuningLog.i("GeneralPushMessageTask", "_fun#getExpiredJsonString:"+obj.toString());
			return obj.toString();
		}catch(Exception e){
			SuningLog.e("GeneralPushMessageTask", "_fun#getExpiredJsonString:"+e);
			return null;
		}
	}

	@Override
	public String toString() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14836, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// The device token is fetched again on each call, so the text shows the current token.
		return "GeneralPushMessageTask [deviceToken=" + PushUtils.getDeviceToken(this.context)
				+ ",otherDeviceToken = " + otherDeviceToken + "]";
	}


	/**
	 * Set this before the request runs, since getRequestBody reads the field when the body is
	 * built.
	 */
	public void setOtherDeviceToken(String otherDeviceToken) {
		this.otherDeviceToken = otherDeviceToken;
	}

}
