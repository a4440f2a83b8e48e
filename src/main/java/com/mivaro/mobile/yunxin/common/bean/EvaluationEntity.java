/*
 * Describes one evaluation of a chat: a message id, company and chat ids, an opinion, an unsatisfy
 * value and a description. The constants OPINION_ONE to OPINION_FIVE hold the opinion strings "1"
 * to "5". When built empty, the String fields start as empty strings and msgId starts as null. The
 * four-argument constructor sets msgId, companyId, chatId and opinion, and leaves unsatisfy and
 * desp empty. toString prints every field after the patch proxy declines the call.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EvaluationEntity {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String msgId;
    private String companyId = "";
    private String chatId = "";
    private String opinion = "";
    private String unsatisfy = "";
    private String desp = "";

    public static String OPINION_ONE = "1";
    public static String OPINION_TWO = "2";
    public static String OPINION_THREE = "3";
    public static String OPINION_FOUR = "4";
    public static String OPINION_FIVE = "5";

    public EvaluationEntity() {
    }

    /**
     * Passing null for companyId, chatId or opinion replaces that field's empty-string default
     * with null, so getters can then return null.
     */
    public EvaluationEntity(String msgId, String companyId, String chatId, String opinion) {
        this.msgId = msgId;
        this.companyId = companyId;
        this.chatId = chatId;
        this.opinion = opinion;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getUnsatisfy() {
        return unsatisfy;
    }

    public void setUnsatisfy(String unsatisfy) {
        this.unsatisfy = unsatisfy;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14153, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // msgId prints as null unless it was set by the four-argument constructor or by setMsgId.
        StringBuilder buf = new StringBuilder();
        buf.append("EvaluationEntity [")
                .append("msgId=").append(msgId)
                .append(", companyId=").append(companyId)
                .append(", chatId=").append(chatId)
                .append(", opinion=").append(opinion)
                .append(", unsatisfy=").append(unsatisfy)
                .append(", desp=").append(desp)
                .append("]");
        return buf.toString();
    }


}
