/*
 * Callbacks a tag chip fires when its image is tapped.
 */
package com.mivaro.mobile.grouper.member.custom;

public interface OnMemberTagClickListener {
    void chooseTag();

    void delTag();
}
