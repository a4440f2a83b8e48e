/*
 * Describes one push-message category in a tree: code, logo, name, level, leaf flag, counts,
 * description, unread display, silent status and an optional parent. getParentCategoryCode turns
 * the parent's code into a push key through PushUtils. A second set of accessors at the end
 * exposes the same fields under other names, so both names read or write one value.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.util.PushUtils;

public class PushCategoryInfoEntity{
    public static ChangeQuickRedirect changeQuickRedirect;
    private String categoryCode;  //分类ID
    private String headImage;     //logo
    private String name;          //名称
    private int level;            //级别
    /**
     * Starts at 1, so a category counts as a leaf until setLeaf or setIsLeafNode changes it.
     */
    private int isLeaf = 1;       //是否叶子节点
    /**
     * Starts at 0. Both setShowNum and setMsgIdentification write this field.
     */
    private int showNum = 0;      //总消息数
    private String description;  //分类描述
    /**
     * Starts at 1. Both setShowUp and setShowSpan write this field.
     */
    private int showUp = 1;       //显示未读数
    private int silentStatus;     //临时屏蔽状态
    /**
     * Null for a root category. Both getParentCategoryCode and toString branch on or print this
     * field.
     */
    private PushCategoryInfoEntity parent; //父分类
    private MsgBlockEntity blockEntity;      //屏蔽分类
    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLeaf() {
        return isLeaf;
    }

    public void setLeaf(int isLeaf) {
        this.isLeaf = isLeaf;
    }

    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getShowUp() {
        return showUp;
    }

    public void setShowUp(int showUp) {
        this.showUp = showUp;
    }

    public void setSilentStatus(int silentStatus) {
        this.silentStatus = silentStatus;
    }

    public PushCategoryInfoEntity getParent() {
        return parent;
    }

    public void setParent(PushCategoryInfoEntity parent) {
        this.parent = parent;
    }

    public String getParentCategoryCode() {
        // A Robust patch, when installed, can supply the result instead of the lines below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14235, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns "" when there is no parent, so a root gives an empty string rather than null.
        // Otherwise the parent's categoryCode goes through PushUtils.toPushKey.
        return parent == null ? "" : PushUtils.toPushKey(getParent().getCategoryCode());
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14236, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Printing the parent calls the parent's toString, which prints its own parent. A
        // three-level category therefore prints its whole chain nested.
        return "PushCategoryInfoEntity{" +
                "categoryCode='" + categoryCode + '\'' +
                ", headImage='" + headImage + '\'' +
                ", name='" + name + '\'' +
                ", level=" + level +
                ", isLeaf=" + isLeaf +
                ", showNum=" + showNum +
                ", description='" + description + '\'' +
                ", showUp=" + showUp +
                ", silentStatus=" + silentStatus +
                ", parent=" + parent +
                ", blockEntity=" + blockEntity +
                '}';
    }

    /* accessors under the names the callers use */
    public String getCategoryId() {
        // Same field as getCategoryCode.
        return categoryCode;
    }

    /**
     * Same field as getName. Likewise, getIconUrl below returns headImage, as getHeadImage does.
     */
    public String getCategoryName() {
        return name;
    }

    public String getIconUrl() {
        return headImage;
    }

    /**
     * Same value as getLeaf. getParentCategory below likewise just calls getParent.
     */
    public int getIsLeaf() {
        return isLeaf;
    }

    public PushCategoryInfoEntity getParentCategory() {
        return getParent();
    }

    /** The parent's conversation channel id ("" for a root category). */
    public String getParentId() {
        return getParentCategoryCode();
    }


    public void setIsLeafNode(int isLeafNode) {
        // Writes the same isLeaf field as setLeaf.
        this.isLeaf = isLeafNode;
    }

    /** The answer's msgIdentification: 0 shows the unread number, 1 only a mark. */
    public void setMsgIdentification(int msgIdentification) {
        this.showNum = msgIdentification;
    }

    /** The answer's showSpan: whether the unread count shows (absent gives 1). */
    public void setShowSpan(int showSpan) {
        this.showUp = showSpan;
    }
}
