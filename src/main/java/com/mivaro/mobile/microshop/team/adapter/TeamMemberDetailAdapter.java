/*
 * Binds one team member row: avatar with a default head icon, nickname, join date and a grade
 * label. onBindViewHolder requires mData to be a MemberBean. On every bind it wraps the row view
 * in a fresh MemberViewHolder to reach the child views. gradeText turns the numeric grade into
 * text through a string array resource.
 */
package com.mivaro.mobile.microshop.team.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.custom.views.shape.CircleImageView;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.team.model.TeamMemberListBean.MemberBean;

public class TeamMemberDetailAdapter extends BaseCell<BaseBean> {

    private int itemType;

    public TeamMemberDetailAdapter(Activity mContext, BaseBean data, int type) {
        super(data);
        this.mContext = mContext;
        itemType = type;
    }

    @Override
    public void initResource() {
    }

    @Override
    public int getItemType() {
        return itemType * 1000;
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_member_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(CellViewHolder preHolder, int position) {

        MemberViewHolder holder;
        MemberBean data;

        // Any other data, null included, goes to removeCurrentCell and nothing is bound.
        if (mData != null && mData instanceof MemberBean) {
            holder = new MemberViewHolder(preHolder.itemView);
            data = (MemberBean) mData;
        } else {
            removeCurrentCell(this);
            return;
        }

        if (!TextUtils.isEmpty(data.getHordPortrait())) {
            // The same default head resource is passed to the load and is also set directly when
            // the portrait URL is empty.
            Meteor.with(mContext).loadImage(data.getHordPortrait(), holder.headImage, R.mipmap.icon_grade_head);
        } else {
            holder.headImage.setImageResource(R.mipmap.icon_grade_head);
        }
        if (!TextUtils.isEmpty(data.getNickname())) {
            holder.nameView.setText(data.getNickname());
        } else {
            holder.nameView.setText("");
        }
        if (!TextUtils.isEmpty(data.getTeamDate())) {
            holder.timeView.setText(data.getTeamDate());
        } else {
            holder.timeView.setText("");
        }
        // A missing grade is shown as grade "1", the first array entry.
        if (!TextUtils.isEmpty(data.getTeamGrade())) {
            holder.gradeView.setText(gradeText(data.getTeamGrade()));
        } else {
            holder.gradeView.setText(gradeText("1"));
        }
    }

    /**
     * Maps a 1-based grade onto the array: "1" gives index 0, "3" gives index 2. A non-number,
     * "0", or a value past the array's end throws inside the try, is logged, and yields an empty
     * string.
     */
    private String gradeText(String grade) {

        String[] gradeArray = mContext.getResources().getStringArray(R.array.grade_tuiker_array);
        String gradeStr = "";
        try {
            // Integer.valueOf parses the text and unboxes for the subtraction. Both
            // NumberFormatException and ArrayIndexOutOfBoundsException land in the catch.
            gradeStr = gradeArray[Integer.valueOf(grade) - 1];
        } catch (Exception e) {
            SuningLog.e("TeamMembersDetailAdapter", e.toString());
        }
        return gradeStr;
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView headImage;
        private TextView nameView, gradeView, timeView, dividerLine;

        public MemberViewHolder(View itemView) {
            super(itemView);
            headImage = (CircleImageView) itemView.findViewById(R.id.img_team_member_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_team_member_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_team_member_time);
            gradeView = (TextView) itemView.findViewById(R.id.tv_team_member_grade);
            dividerLine = (TextView) itemView.findViewById(R.id.tv_divider_line);
        }
    }
}
