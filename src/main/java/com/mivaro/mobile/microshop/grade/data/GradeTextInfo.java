/*
 * Plain mutable holder for a title, subtitle and hint string, each null until its setter is
 * called.
 */
package com.mivaro.mobile.microshop.grade.data;

public class GradeTextInfo {

    private String title;
    private String subtitle;
    private String hint;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
