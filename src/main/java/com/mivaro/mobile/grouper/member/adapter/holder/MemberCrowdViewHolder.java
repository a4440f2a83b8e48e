/*
 * Holder for one crowd row in MemberFansAndCrowdAdapter, which writes the group name into its
 * single text view and sets the row's tap.
 */
package com.mivaro.mobile.grouper.member.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.grouper.R;

public class MemberCrowdViewHolder extends BaseMemberViewHolder{

    public TextView mTvOwnCrowdItem;

    public MemberCrowdViewHolder(int viewType, View itemView) {
        super(viewType, itemView);
        this.mTvOwnCrowdItem = (TextView)itemView.findViewById(R.id.tv_fragment_member_own_crowd_item);
    }
}
