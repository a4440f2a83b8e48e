/*
 * Holds a customer record: login, channel, user and company ids, names, status, chat id,
 * evaluation flags, several Stats strings, department, card image, level data, a robot flag and
 * custNo. loginId, channelId and userId form a composite key: getCompositeKey joins them with
 * underscores, and parseInto splits such a key back into a given instance. Several accessors share
 * a field. setHeadUrl, setHeadImageUrl and setCustomerCardImg all write customerCardImg, which
 * getHeadImage also reads. getEvaluationStatus and setEvaluationStatus use canEvaluation,
 * getCustomerName returns nickName, and getFlag returns status.
 */
package com.mivaro.mobile.yunxin.common.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomerInfoEntity {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String loginId;
    private String channelId;
    private String userId;
    private String companyId;

    private String userName;
    private String realName;
    private String nickName;
    private String status;

    private String chatId;

    /**
     * Starts as "0" rather than null, so getCanEvaluation and getEvaluationStatus return "0"
     * before any setter runs.
     */
    private String canEvaluation = "0";
    private String superStats;
    private String probationSuperStats;
    private String cattleSuperStats;
    private String vipStats;
    private String blackStats;
    /**
     * An int, so it reads 0 until setHasEvaluation is called, unlike the String fields, which
     * start as null.
     */
    private int hasEvaluation;

    private String departmentId;
    private String customerCardImg;
    /**
     * Defaults to false until setEnabled is called.
     */
    private boolean isEnabled = false;
    private String custLevel;
    private String levelId;

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getCustomerCardImg() {
        return customerCardImg;
    }

    public void setCustomerCardImg(String customerCardImg) {
        this.customerCardImg = customerCardImg;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getHasEvaluation() {
        return hasEvaluation;
    }

    public void setHasEvaluation(int hasEvaluation) {
        this.hasEvaluation = hasEvaluation;
    }

    public String getCanEvaluation() {
        return canEvaluation;
    }

    public void setCanEvaluation(String canEvaluation) {
        this.canEvaluation = canEvaluation;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public void setCustLevel(String custLevel) {
        this.custLevel = custLevel;
    }

    public String getSuperStats() {
        return superStats;
    }

    public void setSuperStats(String superStats) {
        this.superStats = superStats;
    }

    public void setProbationSuperStats(String probationSuperStats) {
        this.probationSuperStats = probationSuperStats;
    }

    public String getVipStats() {
        return vipStats;
    }

    public void setVipStats(String vipStats) {
        this.vipStats = vipStats;
    }

    public void setBlackStats(String blackStats) {
        this.blackStats = blackStats;
    }

    public void setCattleSuperStats(String cattleSuperStats) {
        this.cattleSuperStats = cattleSuperStats;
    }

    public String getCompositeKey() {
        // When the proxy supports the call, its result replaces the key built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14150, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The key starts from loginId, and StringBuffer's String constructor throws
        // NullPointerException for null, so loginId must be set before this call. A null channelId
        // or userId is appended as the text null. Example: loginId "L1", channelId "C2" and userId
        // "U3" give "L1_C2_U3".
        StringBuffer buffer = new StringBuffer(loginId);
        buffer.append("_").append(channelId).append("_").append(userId);
        return buffer.toString();
    }

    /**
     * Writes the parts of compositeKey into cust rather than into this instance, and returns cust.
     * This object's own fields are neither read nor written.
     */
    public CustomerInfoEntity parseInto(CustomerInfoEntity cust, String compositeKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cust, compositeKey}, this, changeQuickRedirect, false, 14151, new Class[]{CustomerInfoEntity.class, String.class}, CustomerInfoEntity.class);
        if (result.isSupported) {
            return (CustomerInfoEntity) result.result;
        }
        // A null cust returns null, and a null or empty key returns cust unchanged.
        if (null == cust) return null;

        if (TextUtils.isEmpty(compositeKey)) return cust;

        // A key containing underscores must split into exactly three parts: "L1_C2_U3" sets
        // loginId to L1, channelId to C2 and userId to U3. "L1_C2" and "a_b_c_d" leave cust
        // unchanged. So does "L1_C2_", because String.split drops the trailing empty string and
        // yields two parts.
        if (compositeKey.contains("_")) {
            String[] values = compositeKey.split("_");
            if (null != values && values.length == 3) {
                cust.setLoginId(values[0]);
                cust.setChannelId(values[1]);
                cust.setUserId(values[2]);
            }
        } else {
            // A key with no underscore is taken as a bare user id. For example, "U3" sets only
            // userId and leaves loginId and channelId as they were.
            cust.setUserId(compositeKey);
        }
        return cust;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14152, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder buf = new StringBuilder();
        // A null field prints as the text null inside quotes, for example loginId='null'.
        // hasEvaluation is quoted the same way as the String fields.
        buf.append("CustomerInfoEntity{")
                .append("loginId='").append(loginId).append('\'')
                .append(", channelId='").append(channelId).append('\'')
                .append(", userId='").append(userId).append('\'')
                .append(", companyId='").append(companyId).append('\'')
                .append(", userName='").append(userName).append('\'')
                .append(", realName='").append(realName).append('\'')
                .append(", nickName='").append(nickName).append('\'')
                .append(", status='").append(status).append('\'')
                .append(", chatId='").append(chatId).append('\'')
                .append(", departmentId='").append(departmentId).append('\'')
                .append(", customerCardImg='").append(customerCardImg).append('\'')
                .append(", canEvaluation='").append(canEvaluation).append('\'')
                .append(", hasEvaluation='").append(hasEvaluation).append('\'')
                .append(", custLevel='").append(custLevel).append('\'')
                .append(", levelId='").append(levelId).append('\'')
                .append(", superStats='").append(superStats).append('\'')
                .append(", probationSuperStats='").append(probationSuperStats).append('\'')
                .append(", vipStats='").append(vipStats).append('\'')
                .append(", blackStats='").append(blackStats).append('\'')
                .append(", cattleSuperStats='").append(cattleSuperStats).append('\'')
                .append('}');
        return buf.toString();
    }

    /* accessors under the names the callers use */

    /** The staff member's shown name. */
    public String getCustomerName() {
        return nickName;
    }

    /** Whether the staff member may be evaluated ("1"): the stored canEvaluation. */
    public String getEvaluationStatus() {
        return canEvaluation;
    }

    public void setEvaluationStatus(String evaluationStatus) {
        // Writes canEvaluation, the same field that setCanEvaluation writes, so whichever of the
        // two setters runs last decides the value.
        this.canEvaluation = evaluationStatus;
    }


    public String getHeadImage() {
        return customerCardImg;
    }

    /**
     * Defaults to false until setRobot is called.
     */
    private boolean robot;

    public boolean isRobot() {
        return robot;
    }

    public void setRobot(boolean robot) {
        this.robot = robot;
    }

    /**
     * Stored through setCustNo and read neither by getCompositeKey nor by toString.
     */
    private String custNo;

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }


    public void setHeadUrl(String headUrl) {
        // Writes customerCardImg, as setHeadImageUrl and setCustomerCardImg also do. The last call
        // wins, and getHeadImage returns its value.
        this.customerCardImg = headUrl;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getUserId() {
        return userId;
    }

    /* accessors under the names the callers use */

    public void setHeadImageUrl(String headImageUrl) {
        this.customerCardImg = headImageUrl;
    }

    /** The customer's flag: its status ("1" active). */
    public String getFlag() {
        return status;
    }
}
