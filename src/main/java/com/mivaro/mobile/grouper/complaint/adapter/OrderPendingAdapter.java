/*
 * Represents one complaint order as a cell in a cell-based list: it shows the order number and
 * order time and fills a nested ListView with an OrderItemAdapter built from the order's
 * sub-items. orderType, orderStatus, the image loader and the context are passed down to each
 * nested adapter. Button taps travel from OrderItemAdapter through an anonymous listener here to
 * the caller's OnBtnClickListen. The cell's item type is derived from the count given at
 * construction.
 */
package com.mivaro.mobile.grouper.complaint.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.complaint.bean.ComplaintOrderBean;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;

/**
 * 投诉单适配器
 */

public class OrderPendingAdapter extends BaseCell<BaseBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only by getItemType.
     */
    private int mCount;

    private int orderType;
    private ImageLoader mImageLoader1;
    private int orderStatus;//0 发起投诉   1 处理中   其他 已完成

    OnBtnClickListen onBtnClickListen = null;

    public interface OnBtnClickListen {
        public void onBtnClick(String omsOrdItemId, String omsOrdId, String orderTpye);
    }

    /**
     * The bean goes to BaseCell as mData, and mContext is an inherited field set here; both are
     * read in onBindViewHolder.
     */
    public OrderPendingAdapter(int orderType, Activity mContext, BaseBean bean, int count, ImageLoader imageLoader1, int orderStatus, OnBtnClickListen onBtnClickListen) {
        super(bean);
        this.mContext = mContext;
        mCount = count;

        this.orderType = orderType;
        mImageLoader1 = imageLoader1;
        this.orderStatus = orderStatus;
        this.onBtnClickListen = onBtnClickListen;
    }

    @Override
    public void initResource() {
    }

    @Override
    public int getItemType() {


        // Example: a count of 3 gives type 3000, so cells built with the same count share a type
        // and cells with different counts do not.
        return 1000 * mCount;
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(type)}, this, changeQuickRedirect, false, 5120, new Class[]{ViewGroup.class, Integer.TYPE}, CellViewHolder.class);
        if (result.isSupported) {
            return (CellViewHolder) result.result;
        }
        // Inflated against the parent without attaching, so the parent's layout params apply to
        // the new view.
        return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_pending, parent, false));
    }

    @Override
    public void onBindViewHolder(final CellViewHolder cellViewHolder, int position) {
        // Returns without touching the view when a patch handles the call or mData is not an
        // OrderBean.
        if (PatchProxy.proxy(new Object[]{cellViewHolder, new Integer(position)}, this, changeQuickRedirect, false, 5121, new Class[]{CellViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported || !(this.mData instanceof ComplaintOrderBean.DataBean.OrderBean)) {
            return;
        }

        ComplaintOrderBean.DataBean.OrderBean itemsBean = (ComplaintOrderBean.DataBean.OrderBean) mData;
        itemsBean.getSubsWorkers();
        TextView orderId = (TextView) cellViewHolder.itemView.findViewById(R.id.tv_order_id);
        TextView orderTime = (TextView) cellViewHolder.itemView.findViewById(R.id.tv_order_time);


        View v_top_Line = cellViewHolder.itemView.findViewById(R.id.v_top_Line);


        ListView listView = (ListView) cellViewHolder.itemView.findViewById(R.id.order_commodities_list);


        // With no sub-items, the nested list and the order time are cleared.
        if (itemsBean.getSubsWorkers() != null && itemsBean.getSubsWorkers().size() > 0) {
            // A new nested adapter is built on every bind; its listener forwards the three ids
            // unchanged to this cell's listener.
            listView.setAdapter(new OrderItemAdapter(orderType, mContext, mImageLoader1, orderStatus, itemsBean.getSubsWorkers(), new OrderItemAdapter.OnBtnClickListen() {
                @Override
                public void onBtnClick(String omsOrdItemId, String omsOrdId, String orderTpye) {
                    if (PatchProxy.proxy(new Object[]{omsOrdItemId, omsOrdId, orderTpye}, this, changeQuickRedirect, false, 5122, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onBtnClickListen.onBtnClick(omsOrdItemId, omsOrdId, orderTpye);
                }
            }));
            // The order time is taken from the first sub-item's place time.
            orderTime.setText(itemsBean.getSubsWorkers().get(0).getPlaceTime());
        } else {
            listView.setAdapter(null);
            orderTime.setText("");
        }
        // The order number is set whether or not there are sub-items.
        orderId.setText("订单号：" + itemsBean.getOrderId());

        // In the start-complaint state the top line is hidden; in the other states it shows only
        // at position 0, e.g. shown for position 0 and hidden for position 2.
        if (orderStatus == 0) {
            //只发起投诉
            v_top_Line.setVisibility(View.GONE);
        } else {
            if (position == 0) {
                v_top_Line.setVisibility(View.VISIBLE);
            } else {
                v_top_Line.setVisibility(View.GONE);
            }

        }

    }

}
