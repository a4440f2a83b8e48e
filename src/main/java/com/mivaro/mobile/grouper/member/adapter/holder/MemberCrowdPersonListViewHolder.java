/*
 * Holder for a crowd member row that caches the image, name, description and send views, found by
 * the same ids the fans holder uses, minus the invite view.
 */
package com.mivaro.mobile.grouper.member.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.member.custom.MemberCircleImageView;

public class MemberCrowdPersonListViewHolder extends BaseMemberViewHolder {


    public MemberCircleImageView mImgFans;


    public TextView mTvFansName;
    public TextView mTvFansDesc;
    public TextView mTvFansSend;

    /**
     * Each field stays null if the inflated layout lacks its id.
     */
    public MemberCrowdPersonListViewHolder(int viewType, View itemView) {
        super(viewType, itemView);
        mTvFansName = itemView.findViewById(R.id.tv_fragment_member_fans_name);
        mImgFans = itemView.findViewById(R.id.iv_fragment_member_fans_image);
        mTvFansDesc = itemView.findViewById(R.id.tv_fragment_member_fans_desc);
        mTvFansSend = itemView.findViewById(R.id.tv_fragment_member_fans_send);
    }
}
