package com.mivaro.mobile.microshop.microshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;

/**
 * One goods row of my micro-shop: picture, name, price and a select mark; tapping the mark
 * selects the goods, a long press offers to take them off the shop.
 */
public class FloorGoodsAdapter extends BaseCell<BaseBean> {

    /** Told when the select mark (an ImageView) of a row is tapped. */
    public interface OnItemCheckedListener {
        void onChecked(View view, BaseCell item);
    }

    /** Told when a row is long-pressed. */
    public interface OnItemLongClickListener {
        void onLongClick(BaseCell item);
    }

    private final int floorIndex;
    private final OnItemCheckedListener checkedListener;
    private final OnItemLongClickListener longClickListener;
    private final HomeDataManager dataManager;

    public FloorGoodsAdapter(Activity activity, BaseBean bean, int floorIndex, OnItemCheckedListener checkedListener,
                             OnItemLongClickListener longClickListener, HomeDataManager dataManager) {
        super(bean);
        mContext = activity;
        this.floorIndex = floorIndex;
        this.checkedListener = checkedListener;
        this.longClickListener = longClickListener;
        this.dataManager = dataManager;
    }

    @Override
    public int getItemType() {
        return floorIndex * 1000;
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.micro_shop_floor_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        if (!(mData instanceof FloorItemGoodBean)) {
            removeCurrentCell(this);
            return;
        }
        FloorItemGoodBean bean = (FloorItemGoodBean) mData;
        ImageView image = (ImageView) holder.getView(R.id.iv_micro_shop_goods);
        Meteor.with(mContext).loadImage(bean.getImgUrl(), image);
        ((TextView) holder.getView(R.id.tv_micro_shop_goods_name)).setText(bean.getCommodityName());
        ((TextView) holder.getView(R.id.tv_micro_shop_goods_price)).setText(bean.getCommodityPrice());
        ImageView selectMark = (ImageView) holder.getView(R.id.iv_micro_shop_goods_select);
        selectMark.setImageResource(bean.isSelected() ? R.mipmap.check2 : R.mipmap.uncheck2);
        selectMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedListener != null) {
                    checkedListener.onChecked(v, FloorGoodsAdapter.this);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(FloorGoodsAdapter.this);
                }
                return true;
            }
        });
    }

    @Override
    public void initResource() {
    }
}
