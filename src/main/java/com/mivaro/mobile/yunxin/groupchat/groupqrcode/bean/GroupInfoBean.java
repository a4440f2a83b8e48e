/*
 * Response bean for the group info query; it adds the group detail and changes how validity is
 * judged.
 */
package com.mivaro.mobile.yunxin.groupchat.groupqrcode.bean;

import com.mivaro.mobile.yunxin.common.bean.group.GroupConversationInfo;

public class GroupInfoBean extends BaseQRCodeInfo {
    private GroupConversationInfo detail;

    /**
     * Validity here ignores validFlag and holds only when the inherited groupId is the string "0".
     */
    @Override
    public boolean isValid() {
        return "0".equals(groupId);
    }

    public GroupConversationInfo getDetail() {
        return detail;
    }
}
