package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

// Layout manager for the member preview row; horizontal scrolling is disabled.
public class GroupMemberLinearLayoutManager extends LinearLayoutManager {

    GroupMemberLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollHorizontally() {
        // The activity binds a list already cut to memberShowCount entries, so the row is not
        // meant to scroll.
        return false;
    }
}
