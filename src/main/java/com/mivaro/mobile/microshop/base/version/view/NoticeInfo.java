/*
 * Plain holder for a notice's title, message, extra text and icon resource.
 */
package com.mivaro.mobile.microshop.base.version.view;

public class NoticeInfo {
    public CharSequence extra;
    public int iconResId;
    public CharSequence message;
    public CharSequence title;
}
