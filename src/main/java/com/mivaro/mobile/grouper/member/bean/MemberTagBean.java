package com.mivaro.mobile.grouper.member.bean;

/**
 * @类描述：用户标签（名称和是否已选）
 */
public class MemberTagBean {
    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
