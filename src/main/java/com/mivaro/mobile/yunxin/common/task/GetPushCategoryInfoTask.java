/*
 * Fetches the details of one push category from a URL taken from the chat config, and turns the
 * JSON reply into a category entity with its parent attached. The caller builds the task with a
 * context and the isUpdate flag, then calls setCategory before the request body is built.
 * getMethod, getUrl and getRequestBody describe the request as overrides of the base task.
 * onNetResponse hands the JSON reply to parseResponse, which fills the entity and calls
 * parseParent for a nested parent object. Any bad reply or network error gives null rather than a
 * result marked unsuccessful, and isUpdate decides whether each leaf flag is read from the reply
 * or set to a fixed default.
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
import com.mivaro.mobile.yunxin.common.bean.PushCategoryInfoEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetPushCategoryInfoTask extends BaseJsonTask   {

    /**
     * Static hook field passed to every PatchProxy.proxy call below, together with a fixed number
     * for each method; when a call reports isSupported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String categoryCode = "";
    /**
     * Fixed app code sent with every request; no setter here changes it.
     */
    private String appCode = "SNTZ";
    /**
     * Defaults are empty strings, but setCategory stores its arguments as given, so a null passed
     * there goes straight into the body.
     */
    private String sessionId = "";
    /**
     * Set once in the constructor; when true, the reply's isLeafNode values are read; otherwise
     * the entity gets 1 and its parent gets 0.
     */
    private boolean isUpdate = false;
    private Context context;

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    public GetPushCategoryInfoTask(Context context, boolean isUpdate) {
        this.context = context;
        this.isUpdate = isUpdate;
    }

    /**
     * Must run before getRequestBody, which reads both fields; no null or empty check is made
     * here.
     */
    public void setCategory(String sessionId,String categoryCode) {
        this.sessionId = sessionId;
        this.categoryCode = categoryCode;
    }

    @Override
    public String getUrl() {
        // Hot-patch hook: if the proxy handled the call, its result is returned and the config
        // lookup is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14866, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Reads the endpoint from the chat config singleton on each call, using the context
            // given to the constructor.
            String url = ChatConfig.getInstance(context).getCategoryInfoUrl();
            SuningLog.i("GetPushCategoryInfoTask", "_fun#getUrl url = " + url);
            return url;
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14867, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            // Three form fields in a fixed order (categoryCode, appCode, sessionId); the values
            // are whatever setCategory stored, or the defaults.
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("categoryCode", categoryCode));
            params.add(new BasicNameValuePair("appCode", appCode));
            params.add(new BasicNameValuePair("sessionId", sessionId));
            return params;
        }
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // Casts the reply directly, so a reply that is not a JSONObject throws ClassCastException
        // here; the patch hook sits in parseResponse, not in this method.
        return parseResponse((JSONObject) response);
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        // Returns a success result wrapping the parsed entity, or null on any failure: null input,
        // a code other than "100", a missing data object, or an exception while filling. No result
        // with success set to false is ever produced, so callers must treat null as the failure
        // signal.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 14868, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else {
            SuningLog.i("GetPushCategoryInfoTask", "_fun#onNetResponse jsonObject = " + jsonObject);
            if (jsonObject == null) {
                SuningLog.w("GetPushCategoryInfoTask", "_fun#onNetResponse:response is null");
                return null;
            } else {
                // optString gives "" for a missing key, so a reply without a code fails the check
                // below; a numeric code of 100 becomes the text "100" and passes.
                String code = jsonObject.optString("code");
                SuningLog.i("GetPushCategoryInfoTask", "_fun#onNetResponse:request success code = " + code);
                if (!"100".equals(code)) {
                    return null;
                } else {
                    JSONObject body = jsonObject.optJSONObject("data");
                    if (body == null) {
                        SuningLog.w("GetPushCategoryInfoTask", "_fun#onNetResponse:request success but result is null ");
                        return null;
                    } else {
                        try {
                            PushCategoryInfoEntity categoryInfoEntity = new PushCategoryInfoEntity();
                            // optString returns "" for a missing key, and the isEmpty check stores
                            // "" for an empty value as well, so none of these four text fields is
                            // left unset.
                            String value = body.optString("categoryCode");
                            categoryInfoEntity.setCategoryCode(TextUtils.isEmpty(value) ? "" : value);
                            value = body.optString("headImage");
                            categoryInfoEntity.setHeadImage(TextUtils.isEmpty(value) ? "" : value);
                            value = body.optString("name");
                            categoryInfoEntity.setName(TextUtils.isEmpty(value) ? "" : value);
                            value = body.optString("categoryDesc");
                            categoryInfoEntity.setDescription(TextUtils.isEmpty(value) ? "" : value);
                            // optInt gives 0 for a missing or non-numeric key, so level and
                            // silentStatus default to 0.
                            categoryInfoEntity.setLevel(body.optInt("level"));
                            categoryInfoEntity.setSilentStatus(body.optInt("silentStatus"));
                            // An absent msgIdentification gives 0, the same value optInt would
                            // return; the has check only makes that default explicit.
                            if (body.has("msgIdentification")) {
                                categoryInfoEntity.setMsgIdentification(body.optInt("msgIdentification"));
                            } else {
                                categoryInfoEntity.setMsgIdentification(0);
                            }

                            // Unlike the fields above, a missing showSpan becomes 1 rather than
                            // optInt's 0; for example, a body without the key gives 1, while
                            // "showSpan":0 gives 0.
                            if (body.has("showSpan")) {
                                categoryInfoEntity.setShowSpan(body.optInt("showSpan"));
                            } else {
                                categoryInfoEntity.setShowSpan(1);
                            }

                            // The leaf flag is only taken from the reply in update mode, and even
                            // then it defaults to 1 when the key is absent.
                            if (isUpdate) {
                                if (body.has("isLeafNode")) {
                                    categoryInfoEntity.setIsLeafNode(body.optInt("isLeafNode"));
                                } else {
                                    categoryInfoEntity.setIsLeafNode(1);
                                }
                            } else {
                                categoryInfoEntity.setIsLeafNode(1);
                            }

                            // The parent is parsed only when the key exists and holds an object;
                            // otherwise no parent is set on the entity.
                            if (body.has("parent")) {
                                JSONObject parent = body.optJSONObject("parent");
                                if (parent != null) {
                                    parseParent(categoryInfoEntity, parent);
                                }
                            }
                            SuningLog.i("GetPushCategoryInfoTask", "_fun#onNetResponse:request success categoryInfo =  " + categoryInfoEntity);
                            return new DataNetResult<>(true, categoryInfoEntity);
                        } catch (Exception e) {
                            SuningLog.i("GetPushCategoryInfoTask", "_fun#onNetResponse:parse exception");
                        }
                        return null;
                    }
                }
            }
        }
    }

    //解析父节点
    private PushCategoryInfoEntity parseParent(PushCategoryInfoEntity  entity, JSONObject parent) {
        // Builds a second entity from the parent object using the same field rules as
        // parseResponse, except that isLeafNode defaults to 0 instead of 1, and attaches it with
        // setParent. It changes the entity it is given and returns that same object, so the caller
        // can ignore the return value. Only one level is read: the parent's own "parent" key is
        // not looked at.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity, parent}, this, changeQuickRedirect, false, 14870, new Class[]{PushCategoryInfoEntity.class, JSONObject.class}, PushCategoryInfoEntity.class);
        if (result.isSupported) {
            return (PushCategoryInfoEntity) result.result;
        } else if (entity == null || parent == null) {
            return entity;
        } else {
            PushCategoryInfoEntity parTopEntity = new PushCategoryInfoEntity();
            String value = parent.optString("categoryCode");
            parTopEntity.setCategoryCode(TextUtils.isEmpty(value) ? "" : value);
            value = parent.optString("headImage");
            parTopEntity.setHeadImage(TextUtils.isEmpty(value) ? "" : value);
            value = parent.optString("name");
            parTopEntity.setName(TextUtils.isEmpty(value) ? "" : value);
            value = parent.optString("categoryDesc");
            parTopEntity.setDescription(TextUtils.isEmpty(value) ? "" : value);
            parTopEntity.setLevel(parent.optInt("level"));
            parTopEntity.setSilentStatus(parent.optInt("silentStatus"));
            if (parent.has("msgIdentification")) {
                parTopEntity.setMsgIdentification(parent.optInt("msgIdentification"));
            } else {
                parTopEntity.setMsgIdentification(0);
            }

            if (parent.has("showSpan")) {
                parTopEntity.setShowSpan(parent.optInt("showSpan"));
            } else {
                parTopEntity.setShowSpan(1);
            }

            // For example, outside update mode the parent gets 0 even if the reply sends
            // "isLeafNode":1.
            if (isUpdate) {
                if (parent.has("isLeafNode")) {
                    parTopEntity.setIsLeafNode(parent.optInt("isLeafNode"));
                } else {
                    parTopEntity.setIsLeafNode(0);
                }
            } else {
                parTopEntity.setIsLeafNode(0);
            }
            entity.setParent(parTopEntity);
            return entity;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Hot-patch hook, as in the other methods.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14871, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else {
            // Network errors also yield null, so a caller cannot tell them from parse failures by
            // the return value.
            SuningLog.w("GetPushCategoryInfoTask", "_fun#onNetErrorResponse");
            return null;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14872, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Lists only the request fields and the update flag; the context is left out.
            final StringBuilder sb = new StringBuilder("GetPushCategoryInfoTask{");
            sb.append("categoryCode='").append(categoryCode).append('\'');
            sb.append(", appCode='").append(appCode).append('\'');
            sb.append(", sessionId='").append(sessionId).append('\'');
            sb.append(", isUpdate=").append(isUpdate);
            sb.append('}');
            return sb.toString();
        }
    }
}
