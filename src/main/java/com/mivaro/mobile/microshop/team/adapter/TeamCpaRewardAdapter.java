/*
 * Binds the monthly CPA reward summary: the reward amount formatted as a yuan price, plus the
 * effective and newly pulled member counts. The data must be a TeamRewardBean; otherwise the cell
 * is passed to removeCurrentCell. Each empty field falls back to a zero value, so a recycled view
 * shows no earlier numbers.
 */
package com.mivaro.mobile.microshop.team.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.team.model.TeamRewardBean;
import com.mivaro.mobile.microshop.utils.PriceSpanUtils;

public class TeamCpaRewardAdapter extends BaseCell<BaseBean> {

    private int itemType;

    public TeamCpaRewardAdapter(Activity mContext, BaseBean data, int type) {
        super(data);
        this.mContext = mContext;
        itemType = type;
    }

    @Override
    public void initResource() {
    }

    @Override
    public int getItemType() {
        // E.g. type 1 yields view type 1000, the same scaling as the other cells.
        return itemType * 1000;
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_team_cpa_reward, parent, false));
    }

    @Override
    public void onBindViewHolder(CellViewHolder preHolder, int position) {

        TeamRewardBean data;

        if (mData != null && mData instanceof TeamRewardBean) {
            data = (TeamRewardBean) mData;
        } else {
            removeCurrentCell(this);
            return;
        }


        TextView rewardView = (TextView) preHolder.itemView.findViewById(R.id.tv_cpa_reward);
        TextView effectiveView = (TextView) preHolder.itemView.findViewById(R.id.tv_cpa_reward_effective);
        TextView accumulativeView = (TextView) preHolder.itemView.findViewById(R.id.tv_cpa_reward_total);


        // Both the real amount and the "0.00" fallback use the 15sp dimen resource for text size,
        // so an absent reward renders in the same style as a present one.
        if (!TextUtils.isEmpty(data.getRewardToMonth())) {
            rewardView.setText(PriceSpanUtils.buildYuanPriceWithSize(mContext, data.getRewardToMonth(), R.dimen
                    .android_public_textsize_15sp));
        } else {
            rewardView.setText(PriceSpanUtils.buildYuanPriceWithSize(mContext, "0.00", R.dimen
                    .android_public_textsize_15sp));
        }
        // Counts are shown as the raw strings from the bean. Only null or empty, per
        // TextUtils.isEmpty, falls back to "0".
        if (!TextUtils.isEmpty(data.getEffectiveMemberCount())) {
            effectiveView.setText(data.getEffectiveMemberCount());
        } else {
            effectiveView.setText("0");
        }
        if (!TextUtils.isEmpty(data.getPullNewMemberCount())) {
            accumulativeView.setText(data.getPullNewMemberCount());
        } else {
            accumulativeView.setText("0");
        }
    }
}
