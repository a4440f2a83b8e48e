/*
 * Holds a robot order conversation's title, status text, link and list of OrderItemHolder entries.
 * link has only a setter here, while title, content and items have both getters and setters.
 */
package com.mivaro.mobile.yunxin.common.bean;

import java.util.List;

/**
 * 机器人订单 数据
 */
public class RobotOrderEntity {

    /**
     * 会话名称
     */
    private String title;
    /**
     * 会话状态
     */
    private String content;
    /**
     * 会话链接
     */
    private String link;
    /**
     * 会话订单列表
     */
    private List<OrderItemHolder> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<OrderItemHolder> getItems() {
        return items;
    }

    public void setItems(List<OrderItemHolder> items) {
        // Stores the caller's list itself, so later changes to that list show through getItems.
        this.items = items;
    }
}
