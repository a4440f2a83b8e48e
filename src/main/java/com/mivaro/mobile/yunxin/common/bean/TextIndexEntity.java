/*
 * Holds a text string with index, count and total ints, each settable, which start as null and 0.
 * total has a setter but no getter.
 */
package com.mivaro.mobile.yunxin.common.bean;

public class TextIndexEntity {

    private String text;
    private int index;
    private int count;
    private int total;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
