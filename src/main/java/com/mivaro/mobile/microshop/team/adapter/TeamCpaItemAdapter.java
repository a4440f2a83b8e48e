/*
 * Binds one team member's CPA progress row: avatar, nickname, join date, a status badge, and a
 * two-step track of order and receipt icons with a progress bar. onBindViewHolder requires mData
 * to be a TeamMemberBean and picks the row background from the rewardMode flag. It then chooses
 * icons, progress and step times from the status code and from whether the order and receiving
 * dates are empty. Child views are looked up by id on every bind rather than cached in a holder.
 */
package com.mivaro.mobile.microshop.team.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.custom.views.MyHorizontalProgressBar;
import com.mivaro.mobile.microshop.custom.views.shape.CircleImageView;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.team.model.TeamMemberBean;
import com.mivaro.mobile.microshop.utils.DisplayUtil;

public class TeamCpaItemAdapter extends BaseCell<BaseBean> {

    /**
     * Chosen at construction. It only selects which of two background drawables the row gets.
     */
    private boolean rewardMode;
    private int itemType;

    public TeamCpaItemAdapter(Activity mContext, BaseBean data, int type, boolean reward) {
        super(data);
        this.mContext = mContext;
        itemType = type;
        rewardMode = reward;
    }

    @Override
    public void initResource() {
    }

    @Override
    public int getItemType() {
        // Same scaling as the other cells, e.g. type 4 becomes view type 4000.
        return itemType * 1000;
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_cpa, parent, false));
    }

    @Override
    public void onBindViewHolder(CellViewHolder preHolder, int position) {


        TeamMemberBean data;

        // Anything other than a TeamMemberBean, null included, is handed to removeCurrentCell and
        // nothing is bound.
        if (mData != null && mData instanceof TeamMemberBean) {
            data = (TeamMemberBean) mData;
        } else {
            removeCurrentCell(this);
            return;
        }

        if (rewardMode) {
            preHolder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.team_cpa_reward_item_bg));
        } else {
            preHolder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.team_cpa_item_bg));
        }

        CircleImageView headImg = (CircleImageView) preHolder.itemView.findViewById(R.id.iv_team_cpa_item_headimg);
        TextView nameView = (TextView) preHolder.itemView.findViewById(R.id.tv_team_cpa_item_name);
        TextView statusView = (TextView) preHolder.itemView.findViewById(R.id.tv_team_cpa_status);
        MyHorizontalProgressBar progressBar = (MyHorizontalProgressBar) preHolder.itemView.findViewById(R.id.progress_team_cpa);
        // Progress runs from 0 to 100. The branches below use only 0, 50 and 100.
        progressBar.setMax(100);
        ImageView orderIcon = (ImageView) preHolder.itemView.findViewById(R.id.iv_team_cpa_valid_order);
        ImageView receiviIcon = (ImageView) preHolder.itemView.findViewById(R.id.iv_team_cpa_confirm_receipt);
        TextView joinTimeView = (TextView) preHolder.itemView.findViewById(R.id.tv_join_team_time);
        TextView orderTimeView = (TextView) preHolder.itemView.findViewById(R.id.tv_valid_order_time);
        TextView receiviTimeView = (TextView) preHolder.itemView.findViewById(R.id.tv_confirm_receipt_time);
        TextView receiviTextView = (TextView) preHolder.itemView.findViewById(R.id.tv_team_cpa_confirm_receipt);
        // The border is 1.5 dp converted to pixels for the current screen density.
        headImg.setBorderWidth(DisplayUtil.dpToPx(mContext, 1.5f));
        headImg.setBorderColor(mContext.getResources().getColor(R.color.color_ffd400));

        // An empty portrait clears the image, so a recycled row does not keep the previous
        // member's avatar.
        if (!TextUtils.isEmpty(data.getHordPortrait())) {
            Meteor.with(mContext).loadImage(data.getHordPortrait(), headImg);
        } else {
            headImg.setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(data.getNickname())) {
            nameView.setText(data.getNickname());
        } else {
            nameView.setText("");
        }

        // With an empty status the method stops here. The join date, status badge, progress, icons
        // and step times then keep whatever an earlier bind of this view set.
        if (TextUtils.isEmpty(data.getStatus())) {
            return;
        }

        // Set for any non-empty status. A value other than "1", "2" or "3" changes nothing after
        // this line.
        joinTimeView.setText(data.getTeamDate());

        // Status "1" marks both steps done with full progress and shows both dates as given, empty
        // or not.
        if (data.getStatus().equals("1")) {//成功
            statusView.setText(mContext.getString(R.string.cpa_status_sucess));
            statusView.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_cpa_status_sucess));
            progressBar.setProgress(100);
            orderIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_team_cpa_sucess));
            receiviIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_team_cpa_sucess));
            orderTimeView.setText(data.getOrderDate());
            receiviTimeView.setText(data.getReceivingDate());
        } else if (data.getStatus().equals("2")) {//失败
            statusView.setText(mContext.getString(R.string.cpa_status_fail));
            statusView.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_cpa_status_fail));
            receiviTextView.setText(mContext.getString(R.string.cpa_activity_end));
            // With no order date, progress is 0 and both steps are marked failed, whether or not a
            // receiving date is present.
            if (TextUtils.isEmpty(data.getOrderDate())) {//没有有效订单
                progressBar.setProgress(0);
                orderIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_team_cpa_fail));
                receiviIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_team_cpa_fail));
                orderTimeView.setText("");
                receiviTimeView.setText("");
            } else {//失败资格的状态显示
                // An order date with an empty receiving date gives progress 50. With both dates,
                // progress is 100 but the receipt icon still shows failure.
                if (TextUtils.isEmpty(data.getReceivingDate())) {//有有效订单没有确认收货
                    progressBar.setProgress(50);
                    orderIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_team_cpa_sucess));
                    receiviIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_team_cpa_fail));
                    orderTimeView.setText(data.getOrderDate());
                    receiviTimeView.setText("");
                } else {//有有效订单也有确认收货
                    progressBar.setProgress(100);
                    orderIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_team_cpa_sucess));
                    receiviIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_team_cpa_fail));
                    orderTimeView.setText(data.getOrderDate());
                    receiviTimeView.setText(data.getReceivingDate());
                }
            }
        } else if (data.getStatus().equals("3")) {//进行中
            statusView.setText(mContext.getString(R.string.cpa_status_ing));
            statusView.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_cpa_status_ing));
            // Without an order date, the receiving date is ignored and both time fields are
            // cleared.
            if (TextUtils.isEmpty(data.getOrderDate())) {//没有有效订单
                progressBar.setProgress(0);
                orderIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_team_cpa_empty));
                receiviIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_team_cpa_empty));
                orderTimeView.setText("");
                receiviTimeView.setText("");
            } else {//进行中的状态显示
                // An order date with an empty receiving date gives progress 50: order step done,
                // receipt step empty. With both dates, both steps are done at 100.
                if (TextUtils.isEmpty(data.getReceivingDate())) {//有有效订单没有确认收货
                    progressBar.setProgress(50);
                    orderIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_team_cpa_sucess));
                    receiviIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_team_cpa_empty));
                    orderTimeView.setText(data.getOrderDate());
                    receiviTimeView.setText("");
                } else {//有有效订单也有确认收货
                    progressBar.setProgress(100);
                    orderIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_team_cpa_sucess));
                    receiviIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_team_cpa_sucess));
                    orderTimeView.setText(data.getOrderDate());
                    receiviTimeView.setText(data.getReceivingDate());
                }
            }
        }

    }
}
