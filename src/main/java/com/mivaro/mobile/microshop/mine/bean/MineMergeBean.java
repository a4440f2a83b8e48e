/*
 * Builds one profile snapshot from a combined response in which each section ("member",
 * "campusAgent", "fans", "grade", "socialInfo", "token", "eppAccount") carries its own head and
 * data objects. The constructor runs one parser per section. Each parser reads only its own
 * section and writes only its own fields, so a missing or failed section leaves those fields at
 * their defaults without stopping the others. A section counts as successful only when
 * head.successFlg is the string "1". Five parsers report a failure through ExceptionReporter,
 * while failures in the campus agent and token sections are dropped silently.
 */
package com.mivaro.mobile.microshop.mine.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;

import java.io.Serializable;

import org.json.JSONObject;

public class MineMergeBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 会员编号
     */
    private String memberId;
    /**
     * 客户编号
     */
    private String custNo;
    /**
     * 用户会员类型
     */
    private String entityType;
    /**
     * 校园代理链接
     */
    private String url;
    /**
     * 粉丝数
     */
    private int fansNum;
    /**
     * 最新粉丝数
     */
    private int fansNewNum;
    /**
     * 等级
     */
    private String grade;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * 图片地址
     */
    private String headPic;

    private String token;

    /**
     * 是否实名认证
     */
    private String isAuthentication;

    /**
     * 账号
     */
    private String account;
    /**
     * Leaves every field null or zero.
     */
    public MineMergeBean() {

    }
    /**
     * A null response returns before any parser runs, which gives the same state as the no-arg
     * constructor. No two parsers write the same field, so their order does not change the result.
     */
    public MineMergeBean(JSONObject result){
        if(result == null){
            return;
        }
        parseMemberInfo(result);
        parseCampusAgent(result);
        parseFansNum(result);
        parseGrade(result);
        parseTuikerInfo(result);
        parseToken(result);
        parseEppAccount(result);
    }

    private void parseMemberInfo(JSONObject result){
        // When PatchProxy reports a patch as supported, the parsing is skipped and these fields
        // stay unset. The same guard opens every parser below.
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10007, new Class[]{JSONObject.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        JSONObject member = result.optJSONObject("member");
        if(member == null){
            return;
        }
        JSONObject head = member.optJSONObject("head");
        if(head == null){
            return;
        }
        // Comparing against the constant "1" avoids a null check. A missing successFlg yields an
        // empty string from optString, which fails the check and triggers the report.
        if(!"1".equals(head.optString("successFlg"))){
            // The report carries the combination endpoint path, a fixed error code and a message.
            // The fans, grade, socialInfo and eppAccount parsers reuse the same code and message.
            ExceptionReporter.reportBusiException(MainActivity.class, EnvironmentUrls.sucsUrl + "/api/tuike/my/combination.json",
                    "tuike-me-1001", "我的-会员信息获取失败");
        }else{
            JSONObject data = member.optJSONObject("data");
            if(data == null){
                return;
            }
            // isNull is true for both a missing key and JSON null, so either case leaves memberId
            // null.
            if(!data.isNull("memberId")){
                memberId = data.optString("memberId");
            }
            if(!data.isNull("entityType")){
                entityType = data.optString("entityType");
            }
        }
    }
    private void parseCampusAgent(JSONObject result){
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10008, new Class[]{JSONObject.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        JSONObject campusAgent = result.optJSONObject("campusAgent");
        if(campusAgent == null){
            return;
        }
        JSONObject head = campusAgent.optJSONObject("head");
        if(head == null){
            return;
        }
        // Unlike the member section, a failed campus agent section is not reported, and url just
        // stays null.
        if(!"1".equals(head.optString("successFlg"))){
            return;
        }else{
            JSONObject data = campusAgent.optJSONObject("data");
            if(data == null){
                return;
            }
            if(!data.isNull("url")){
                url = data.optString("url");
            }
        }

    }
    private void parseFansNum(JSONObject result){
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10009, new Class[]{JSONObject.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        JSONObject fans = result.optJSONObject("fans");
        if(fans == null){
            return;
        }
        JSONObject head = fans.optJSONObject("head");
        if(head == null){
            return;
        }
        if(!"1".equals(head.optString("successFlg"))){
            ExceptionReporter.reportBusiException(MainActivity.class, EnvironmentUrls.sucsUrl + "/api/tuike/my/combination.json",
                    "tuike-me-1001", "我的-会员信息获取失败");
        }else{
            JSONObject data = fans.optJSONObject("data");
            if(data == null){
                return;
            }
            // totalCnt and newCnt are read independently. optInt also converts numeric strings,
            // and a missing key leaves its count at 0.
            if(!data.isNull("totalCnt")){
                fansNum = data.optInt("totalCnt");
            }
            if(!data.isNull("newCnt")){
                fansNewNum = data.optInt("newCnt");
            }
        }
    }
    private void parseGrade(JSONObject result){
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10010, new Class[]{JSONObject.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        // The grade section is looked up twice, once for the null check and once for use. Both
        // calls return the same object.
        if(result.optJSONObject("grade") == null){
            return;
        }
        JSONObject grade = result.optJSONObject("grade");
        JSONObject head = grade.optJSONObject("head");
        if(head == null){
            return;
        }
        if(!"1".equals(head.optString("successFlg"))){
            ExceptionReporter.reportBusiException(MainActivity.class, EnvironmentUrls.sucsUrl + "/api/tuike/my/combination.json",
                    "tuike-me-1001", "我的-会员信息获取失败");
        }else{
            JSONObject data = grade.optJSONObject("data");
            if(data == null){
                return;
            }
            if(!data.isNull("grade")){
                // The prefix this. is needed because the local JSONObject named grade shadows the
                // field.
                this.grade = data.optString("grade");
            }
        }
    }
    private void parseTuikerInfo(JSONObject result){
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10011, new Class[]{JSONObject.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        if(result.optJSONObject("socialInfo") == null){
            return;
        }
        JSONObject socialInfo = result.optJSONObject("socialInfo");
        JSONObject head = socialInfo.optJSONObject("head");
        if(head == null){
            return;
        }
        if(!"1".equals(head.optString("successFlg"))){
            ExceptionReporter.reportBusiException(MainActivity.class, EnvironmentUrls.sucsUrl + "/api/tuike/my/combination.json",
                    "tuike-me-1001", "我的-会员信息获取失败");
        }else{
            JSONObject data = socialInfo.optJSONObject("data");
            if(data == null){
                return;
            }
            // headPic and nickName are set independently, so a section holding only one of them
            // fills just that field.
            if(!data.isNull("headPic")){
                headPic = data.optString("headPic");
            }
            if(!data.isNull("nickName")){
                nickName = data.optString("nickName");
            }
        }
    }
    private void parseToken(JSONObject result){
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10012, new Class[]{JSONObject.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        if(result.optJSONObject("token") == null){
            return;
        }
        JSONObject socialInfo = result.optJSONObject("token");
        JSONObject head = socialInfo.optJSONObject("head");
        if(head == null){
            return;
        }
        // A failed token section, like a failed campus agent section, returns without a report.
        if(!"1".equals(head.optString("successFlg"))){
            return;
        }else{
            JSONObject data = socialInfo.optJSONObject("data");
            if(data == null){
                return;
            }
            if(!data.isNull("token")){
                this.token = data.optString("token");
            }
        }
    }
    private void parseEppAccount(JSONObject result){
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10013, new Class[]{JSONObject.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        if(result.optJSONObject("eppAccount") == null){
            return;
        }
        JSONObject eppAccount = result.optJSONObject("eppAccount");
        JSONObject head = eppAccount.optJSONObject("head");
        if(head == null){
            return;
        }
        if(!"1".equals(head.optString("successFlg"))){
            ExceptionReporter.reportBusiException(MainActivity.class, EnvironmentUrls.sucsUrl + "/api/tuike/my/combination.json",
                    "tuike-me-1001", "我的-会员信息获取失败");
        }else{
            JSONObject data = eppAccount.optJSONObject("data");
            if(data == null){
                return;
            }
            // The flag is kept as the raw string from the response, and isAuthentication() returns
            // it unchanged.
            if(!data.isNull("isAuthentication")){
                isAuthentication = data.optString("isAuthentication");
            }
            if(!data.isNull("account")){
                account = data.optString("account");
            }

        }
    }

    public String getMemberId() {
        return memberId;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The value is zero both when the count really was 0 and when the fans section was absent or
     * failed.
     */
    public int getFansNum() {
        return fansNum;
    }

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public int getFansNewNum() {
        return fansNewNum;
    }

    public String getGrade() {
        return grade;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns the string as parsed, or null when the eppAccount section was missing, failed, or
     * lacked the key.
     */
    public String isAuthentication() {
        return isAuthentication;
    }

    public String getAccount() {
        return account;
    }
}
