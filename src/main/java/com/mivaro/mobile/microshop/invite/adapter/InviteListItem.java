package com.mivaro.mobile.microshop.invite.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.invite.model.InviteListResult;

/**
 * One invite-newcomer activity of the invite page: its picture and name; a tap opens the
 * activity's page.
 */
public class InviteListItem extends BaseCell<BaseBean> {
    private final int cellType;

    public InviteListItem(Activity activity, InviteListResult item, int cellType) {
        super(item);
        mContext = activity;
        this.cellType = cellType;
    }

    @Override
    public int getItemType() {
        return cellType * 1000;
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_list, parent, false));
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        if (!(mData instanceof InviteListResult)) {
            removeCurrentCell(this);
            return;
        }
        final InviteListResult item = (InviteListResult) mData;
        Meteor.with(mContext).loadImage(item.getPicUrl(), (ImageView) holder.getView(R.id.iv_invite_list_item));
        ((TextView) holder.getView(R.id.tv_invite_list_item)).setText(item.getElementName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getLinkUrl())) {
                    new IntentRouter(mContext).openWebView(item.getLinkUrl());
                }
            }
        });
    }

    @Override
    public void initResource() {
    }
}
