/*
 * Extends MsgEntity with a bot reply's body: text content, a transfer flag, a template code, and
 * three pairs of a code with a list, for buttons, products and extended entries. Getters expose
 * the content, flags, product list and extend list. buttonCode, buttonList, productCode and
 * extendCode are only set here and are read back in toString.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class XiaoBingMsgEntity extends MsgEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String content;    //消息内容
    private String transfer;   //是否转人工
    private String templateCode;    //模板code
    private String buttonCode;     //button状态标识
    /**
     * The list setters store the caller's lists themselves, so later changes to those lists show
     * through this entity.
     */
    private List<ButtonEntity> buttonList;  //按钮
    private String productCode;    //product状态标识
    private List<ProductEntity> productList; //商品
    private String extendCode;     //扩展列表类型标识
    private List<ExtendInfoEntity> extendList;        //扩展列表

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTransfer() {
        return transfer;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public void setButtonCode(String buttonCode) {
        this.buttonCode = buttonCode;
    }

    public void setButtonList(List<ButtonEntity> buttonList) {
        this.buttonList = buttonList;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public List<ProductEntity> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductEntity> productList) {
        this.productList = productList;
    }

    public void setExtendCode(String extendCode) {
        this.extendCode = extendCode;
    }

    public List<ExtendInfoEntity> getExtendList() {
        return extendList;
    }

    public void setExtendList(List<ExtendInfoEntity> extendList) {
        this.extendList = extendList;
    }

    @Override
    public String toString() {
        // Returns a Robust patch's result when one handles this method.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14258, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Prints only this class's fields, not those inherited from MsgEntity. Each list is shown
        // through its elements' toString; for example, a button appears as "ButtonEntity {url:...,
        // position:...}".
        return "XiaoBingMsgEntity{" +
                "content:" + content +
                ", transfer:" + transfer +
                ", templateCode:" + templateCode +
                ", buttonCode:" + buttonCode +
                ", buttonList:" + buttonList +
                ", productCode:" + productCode +
                ", productList:" + productList +
                ", extendCode:" + extendCode +
                ", extendList:" + extendList +
                '}';
    }

    /** "1" text, "2" products, "3" suggestions: the template code. */
    public String getContentType() {
        // Same value as getTemplateCode, under the name callers use.
        return templateCode;
    }

    /** "1": the customer is offered to go to a person (the transfer flag). */
    public String getOfflineFlag() {
        // Same value as getTransfer.
        return transfer;
    }
}
