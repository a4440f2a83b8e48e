/*
 * Holder for one fans row, built by MemberFansAndCrowdAdapter from the fans item layout. It caches
 * the image, name, description, send and invite views once, so each bind reuses them instead of
 * looking them up again.
 */
package com.mivaro.mobile.grouper.member.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.member.custom.MemberCircleImageView;

public class MemberFansViewHolder extends BaseMemberViewHolder {

    public MemberCircleImageView mImgFans;


    public TextView mTvFansName;
    public TextView mTvFansDesc;
    public TextView mTvFansSend;
    /**
     * On every bind the adapter hides both this view and the send view, yet still gives each a
     * click listener.
     */
    public TextView mTvFansInvite;

    public MemberFansViewHolder(int viewType, View itemView) {
        super(viewType, itemView);
        mTvFansName = itemView.findViewById(R.id.tv_fragment_member_fans_name);
        mImgFans = itemView.findViewById(R.id.iv_fragment_member_fans_image);
        mTvFansDesc = itemView.findViewById(R.id.tv_fragment_member_fans_desc);
        mTvFansInvite = itemView.findViewById(R.id.tv_fragment_member_fans_invite);
        mTvFansSend = itemView.findViewById(R.id.tv_fragment_member_fans_send);
    }
}
