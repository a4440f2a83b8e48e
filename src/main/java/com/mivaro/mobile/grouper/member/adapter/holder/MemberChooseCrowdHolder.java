/*
 * Holder for one crowd choice row, exposing a single text view found once in the constructor by
 * its id in the inflated item view.
 */
package com.mivaro.mobile.grouper.member.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.grouper.R;

public class MemberChooseCrowdHolder extends BaseMemberViewHolder{

    public TextView mTvChooseCrowd;
    public MemberChooseCrowdHolder(int viewType, View itemView) {
        super(viewType, itemView);
        mTvChooseCrowd = (TextView) itemView.findViewById(R.id.tv_fragment_member_choose_crowd_item);
    }
}
