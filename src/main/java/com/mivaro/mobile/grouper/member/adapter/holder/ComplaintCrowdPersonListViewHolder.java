/*
 * Holds a fans-style row's image, name and description views, looked up by the same ids the fans
 * holder uses, but without the send and invite buttons.
 */
package com.mivaro.mobile.grouper.member.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.member.custom.MemberCircleImageView;

public class ComplaintCrowdPersonListViewHolder extends BaseMemberViewHolder {


    public MemberCircleImageView mImgFans;

    public TextView mTvFansName;
    public TextView mTvFansDesc;

    /**
     * Lookups run once here; any id missing from the inflated layout leaves its field null.
     */
    public ComplaintCrowdPersonListViewHolder(int viewType, View itemView) {
        super(viewType, itemView);
        mTvFansName = itemView.findViewById(R.id.tv_fragment_member_fans_name);
        mImgFans = itemView.findViewById(R.id.iv_fragment_member_fans_image);
        mTvFansDesc = itemView.findViewById(R.id.tv_fragment_member_fans_desc);
    }
}
