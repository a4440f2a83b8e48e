/*
 * Collects the values used to create a conversation: company, channel and chat ids, and customer
 * details such as number, custNike, name, IP, area, access source, order and product numbers and
 * type. It also holds a user id and a user picture. Callers fill it through setters and read some
 * fields back through getters, including getCustIP. toString first offers the call to the patch
 * proxy. If the proxy declines, toString prints every field in declaration order inside square
 * brackets.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ConversationCreateInfoEntity {

    /**
     * Static hook consulted by toString. When the proxy reports the call as supported, the proxy's
     * string is returned instead of the text built from the fields.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String companyId;
    private String channelId;
    private String chatId;

    private String custNo;
    private String custNike;
    private String chatFlag;
    private String custName;
    private String custIP;
    private String custArea;
    private String accessSource;
    private String orderNo;
    private String productNo;
    private String custType;

    private String userId;

    private String userPIC;

    public String getCompanyId() {
        return companyId;
    }


    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }


    public String getChannelId() {
        return channelId;
    }


    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }


    public String getChatId() {
        return chatId;
    }


    public void setChatId(String chatId) {
        this.chatId = chatId;
    }


    public String getCustNo() {
        return custNo;
    }


    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }


    public void setCustNike(String custNike) {
        this.custNike = custNike;
    }


    public String getChatFlag() {
        return chatFlag;
    }


    public void setChatFlag(String chatFlag) {
        this.chatFlag = chatFlag;
    }


    public void setCustIP(String custIP) {
        this.custIP = custIP;
    }


    public void setCustArea(String custArea) {
        this.custArea = custArea;
    }


    public void setAccessSource(String accessSource) {
        this.accessSource = accessSource;
    }


    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }


    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }


    public void setCustType(String custType) {
        this.custType = custType;
    }

    public String getUserId() {
        return userId;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getUserPIC() {
        return userPIC;
    }


    public void setUserPIC(String userPIC) {
        this.userPIC = userPIC;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14149, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // StringBuilder.append writes a null String as the text null, so an unset field appears
        // as, for example, custIP=null rather than causing a failure. An empty string appears as
        // nothing after the equals sign.
        StringBuilder buf = new StringBuilder();
        buf.append("ConversationCreateInfoEntity [")
                .append("companyId=").append(companyId)
                .append(", channelId=").append(channelId)
                .append(", chatId=").append(chatId)
                .append(", custNo=").append(custNo)
                .append(", custNike=").append(custNike)
                .append(", chatFlag=").append(chatFlag)
                .append(", custName=").append(custName)
                .append(", custIP=").append(custIP)
                .append(", custArea=").append(custArea)
                .append(", accessSource=").append(accessSource)
                .append(", orderNo=").append(orderNo)
                .append(", productNo=").append(productNo)
                .append(", custType=").append(custType)
                .append(", userId=").append(userId)
                .append(", userPIC=").append(userPIC)
                .append("]");
        // The builder is local to each call, so repeated calls always reflect the current field
        // values.
        return buf.toString();

    }


    /* accessors under the names the callers use */

    public String getCustIP() {
        // Returns the value stored by setCustIP, which is null until that setter runs.
        return custIP;
    }
}
