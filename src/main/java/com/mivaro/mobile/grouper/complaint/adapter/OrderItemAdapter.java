/*
 * Supplies the rows of a nested list of complaint order items, one row per entry in the list given
 * to the constructor. getView inflates a row once, keeps its child views in a ReportHolder stored
 * as the view's tag, and on every bind fills name, supplier, price, quantity, totals, complaint id
 * and complaint time from the item bean. Which buttons, tips, divider and bottom layout show
 * depends on orderStatus (0, 1 or anything else), orderType and the row's position. Button taps go
 * back to the caller through OnBtnClickListen, and the detail link is routed through
 * PageRouterUtils.
 */
package com.mivaro.mobile.grouper.complaint.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.complaint.bean.ComplaintOrderBean;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.util.List;

/**
 * 投诉单详情子适配器
 */
public class OrderItemAdapter extends BaseAdapter {
    /**
     * Patch hook read by each PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One row per entry; a null list gives a count of 0 and rows that are returned unfilled.
     */
    private List<ComplaintOrderBean.DataBean.OrderBean.OrderItemBean> itemBeanList;
    private Context mContext;
    /**
     * Compared as text with "1" through "" + orderType; the value 1 changes which button shows in
     * the start-complaint state and makes every row show its own bottom layout in the other two
     * states.
     */
    private int orderType;
    private ImageLoader mImageLoader;
    private int orderStatus;//0 发起投诉   1 处理中   其他 已完成

    /**
     * Arguments are stored without checks, so context must be non-null before getView runs,
     * imageLoader before a non-encrypted item with a URL is shown, and onBtnClickListen before any
     * button is tapped.
     */
    public OrderItemAdapter(int orderType, Context context, ImageLoader imageLoader, int orderStatus, List<ComplaintOrderBean.DataBean.OrderBean.OrderItemBean> itemBeanList, OnBtnClickListen onBtnClickListen) {
        mContext = context;
        this.orderType = orderType;
        mImageLoader = imageLoader;
        this.orderStatus = orderStatus;
        this.itemBeanList = itemBeanList;
        this.itemBeanList = itemBeanList;
        this.onBtnClickListen = onBtnClickListen;
    }

    @Override
    public int getCount() {
        // Count is the list size, or 0 for a null list, unless a patch supplies it.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5114, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return itemBeanList == null ? 0 : itemBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Yields the position itself, boxed, not the item bean, unless a patch supplies a result.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5115, new Class[]{Integer.TYPE}, Object.class);
        return result.isSupported ? result.result : position;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the row's position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 5116, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ReportHolder holder;

        View view = convertView;
        // First use of a row: inflate it, look up each child once and keep them in a ReportHolder
        // tagged on the view. Because recycled rows reuse these views, every visibility and text
        // below must be set on each bind.
        if (view == null) {
            holder = new ReportHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_order_item_list, null);
            holder.iv_commodity_img = (ImageView) view.findViewById(R.id.iv_commodity_img);
            holder.tv_commodity_name = (TextView) view.findViewById(R.id.tv_commodity_name);
            holder.tv_commodity_addr = (TextView) view.findViewById(R.id.tv_commodity_addr);
            holder.tv_commodity_price = (TextView) view.findViewById(R.id.tv_commodity_price);
            holder.tv_commodity_num = (TextView) view.findViewById(R.id.tv_commodity_num);
            holder.tv_commodity_time_remain = (TextView) view.findViewById(R.id.tv_commodity_time);
            holder.tv_order_complaint1 = (TextView) view.findViewById(R.id.tv_order_complaint1);
            holder.ll_bottom_tip = (LinearLayout) view.findViewById(R.id.ll_bottom_tip);
            holder.tvOrderNum = (TextView) view.findViewById(R.id.tv_order_num);
            holder.tvOrderMoney = (TextView) view.findViewById(R.id.tv_order_money);
            holder.tvOrderMoneyTip = view.findViewById(R.id.tv_heji_tip);
            holder.tvOrderComplaint2 = view.findViewById(R.id.tv_order_complaint2);

            holder.rlComplaintContent = (RelativeLayout) view.findViewById(R.id.rl_complaint_content);
            holder.tvComplaintId = (TextView) view.findViewById(R.id.tv_complaint_id);
            holder.tvComplaintTime = (TextView) view.findViewById(R.id.tv_complaint_time);
            holder.tvComplaintDetail = view.findViewById(R.id.tv_complaint_detail);
            holder.rl_bottom_layout = (RelativeLayout) view.findViewById(R.id.rl_bottom_layout);
            holder.v_top_Line = view.findViewById(R.id.v_top_Line);
            view.setTag(holder);
        } else {

            // A recycled row brings back the holder stored when it was first inflated.
            holder = (ReportHolder) view.getTag();
        }
        // On a null list or a null item the row is returned as it is; a recycled row then still
        // shows the previous item's values.
        if (itemBeanList == null || itemBeanList.size() < 0 || itemBeanList.get(position) == null) {
            return view;
        }

        // Final so the click listeners below capture this row's bean. Example: unit price "12.5"
        // shows "￥12.5" and quantity "3" shows "x3"; a null or empty value gives blank text.
        final ComplaintOrderBean.DataBean.OrderBean.OrderItemBean bean = itemBeanList.get(position);
        holder.tv_commodity_name.setText(bean.getOrderName());
        holder.tv_commodity_addr.setText(bean.getSupplier());
        holder.tv_commodity_price.setText(TextUtils.isEmpty(bean.getUnitPrice()) ? "" : ("￥" + bean.getUnitPrice()));
        holder.tv_commodity_num.setText(TextUtils.isEmpty(bean.getQuantity())?"":("x"+bean.getQuantity()));

        holder.tvOrderMoney.setText(TextUtils.isEmpty(bean.getOrderAmount()) ? "" : ("￥" + bean.getOrderAmount()));
        // Order count and remaining days are each put into a string resource with one format
        // argument.
        holder.tvOrderNum.setText(mContext.getString(R.string.order_total_num, bean.getOrderCount()));
        holder.tv_commodity_time_remain.setText(mContext.getString(R.string.order_remain_days, bean.getRemainDays()));
        //投诉单编号
        holder.tvComplaintId.setText("投诉单号：" + bean.getWorkerId());
        //投诉时间
        holder.tvComplaintTime.setText("投诉时间："+bean.getReportTime());
        //是否加密商品
        if (TextUtils.equals(bean.getEncryptFlag(),"1")) {
            // An encrypted flag of "1" hides price, quantity, the total label and the total, and
            // shows a fixed placeholder picture without loading commodityUrl.
            holder.tv_commodity_price.setVisibility(View.GONE);
            holder.tv_commodity_num.setVisibility(View.GONE);
            holder.tvOrderMoneyTip.setVisibility(View.GONE);
            holder.tvOrderMoney.setVisibility(View.GONE);
            holder.iv_commodity_img.setImageResource(R.mipmap.icon_fans_secret_goods_default);
        } else {
            // These four views are shown again because a recycled row may come from an encrypted
            // item; the picture is loaded from commodityUrl, or the default picture is used when
            // the URL is null or empty.
            holder.tv_commodity_price.setVisibility(View.VISIBLE);
            holder.tv_commodity_num.setVisibility(View.VISIBLE);
            holder.tvOrderMoneyTip.setVisibility(View.VISIBLE);
            holder.tvOrderMoney.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getCommodityUrl())) {
                mImageLoader.loadImage(bean.getCommodityUrl(), holder.iv_commodity_img);
            } else {
                holder.iv_commodity_img.setImageResource(R.mipmap.icon_default_img);
            }
        }

        // Start-complaint state: the second button has an orange background, is enabled, and the
        // complaint details block is hidden.
        if (orderStatus == 0) {//发起投诉
            holder.tvOrderComplaint2.setBackgroundResource(R.drawable.shape_radius_50dp_ff8800_bg);
            holder.tvOrderComplaint2.setText("发起投诉");
            holder.tvOrderComplaint2.setEnabled(true);
            holder.rlComplaintContent.setVisibility(View.GONE);
            // With orderType 1 and more than one item, each row shows the first button and the
            // tip. Otherwise only the second button shows, and the tip only on the last row; for
            // example, with three items rows 0 and 1 hide the tip and row 2 shows it. Both buttons
            // report the same ids.
            if (itemBeanList.size() > 1 && TextUtils.equals("1", "" + orderType)) {
                holder.tv_order_complaint1.setVisibility(View.VISIBLE);
                holder.tvOrderComplaint2.setVisibility(View.GONE);
                holder.ll_bottom_tip.setVisibility(View.VISIBLE);

            } else {
                //最后一个子订单显示ll_bottom_tip
                holder.tv_order_complaint1.setVisibility(View.GONE);
                holder.tvOrderComplaint2.setVisibility(View.VISIBLE);
                if (position == itemBeanList.size() - 1) {
                    holder.ll_bottom_tip.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_bottom_tip.setVisibility(View.GONE);
                }
            }
            // In this state the top divider never shows and the bottom layout shows only under the
            // last row.
            holder.v_top_Line.setVisibility(View.GONE);
            //最后一个分割线
            if (position == itemBeanList.size() - 1) {
                holder.rl_bottom_layout.setVisibility(View.VISIBLE);
            } else {
                holder.rl_bottom_layout.setVisibility(View.GONE);
            }


        } else if (1 == orderStatus) {//处理中
            // Processing state: no tip, a disabled button on a white background, and the complaint
            // details shown. The label reads "processing" only when isOverdue equals "0"; any
            // other value, null included, gives the overdue label.
            holder.ll_bottom_tip.setVisibility(View.GONE);
            holder.tvOrderComplaint2.setBackgroundResource(R.color.white);
            if (TextUtils.equals(bean.getIsOverdue(), "0")) {
                holder.tvOrderComplaint2.setText("处理中");
            } else {
                holder.tvOrderComplaint2.setText("已超期");
            }
            holder.rlComplaintContent.setVisibility(View.VISIBLE);
            holder.tvOrderComplaint2.setEnabled(false);
            // With orderType 1 every row has its own bottom layout and a top divider on each row
            // but the first. Otherwise there is no top divider and the bottom layout shows only on
            // the last row, e.g. row 4 of 5.
            if (TextUtils.equals("1", "" + orderType)) {

                holder.rl_bottom_layout.setVisibility(View.VISIBLE);
                if (position == 0) {
                    holder.v_top_Line.setVisibility(View.GONE);
                } else {
                    holder.v_top_Line.setVisibility(View.VISIBLE);
                }
            } else {
                holder.v_top_Line.setVisibility(View.GONE);
                if (position == itemBeanList.size() - 1) {
                    holder.rl_bottom_layout.setVisibility(View.VISIBLE);
                } else {
                    holder.rl_bottom_layout.setVisibility(View.GONE);
                }
            }
        } else {//已完成
            // Completed state uses the same divider and bottom-layout rules as the processing
            // state.
            if (TextUtils.equals("1", "" + orderType)) {
                holder.rl_bottom_layout.setVisibility(View.VISIBLE);
                if (position == 0) {
                    holder.v_top_Line.setVisibility(View.GONE);
                } else {
                    holder.v_top_Line.setVisibility(View.VISIBLE);
                }
            } else {
                holder.v_top_Line.setVisibility(View.GONE);
                if (position == itemBeanList.size() - 1) {
                    holder.rl_bottom_layout.setVisibility(View.VISIBLE);
                } else {
                    holder.rl_bottom_layout.setVisibility(View.GONE);
                }
            }
            // No tip, a disabled "completed" button on a white background, and the complaint
            // details shown.
            holder.ll_bottom_tip.setVisibility(View.GONE);
            holder.tvOrderComplaint2.setBackgroundResource(R.color.white);
            holder.tvOrderComplaint2.setText("已完成");
            holder.tvOrderComplaint2.setEnabled(false);
            holder.rlComplaintContent.setVisibility(View.VISIBLE);
            if (TextUtils.equals("1", "" + orderType)) {
                holder.rl_bottom_layout.setVisibility(View.VISIBLE);
            } else {
                if (position == itemBeanList.size() - 1) {
                    holder.rl_bottom_layout.setVisibility(View.VISIBLE);
                } else {
                    holder.rl_bottom_layout.setVisibility(View.GONE);
                }
            }

        }
        // Listeners are set again on every bind, replacing those of the item this recycled row
        // showed before, so taps report the current bean.
        holder.tv_order_complaint1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5117, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Sends the item id, the order id and the bean's own order type, not this
                // adapter's orderType field.
                onBtnClickListen.onBtnClick(bean.getOmsOrdItemId(), bean.getOmsOrdId(), bean.getOrderType());
            }
        });
        holder.tvOrderComplaint2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5118, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onBtnClickListen.onBtnClick(bean.getOmsOrdItemId(), bean.getOmsOrdId(), bean.getOrderType());
            }
        });

        holder.tvComplaintDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5119, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The detail link opens the bean's worker detail URL through
                // PageRouterUtils.homeBtnForward.
                PageRouterUtils.homeBtnForward(bean.getWorkerDetailUrl());
            }
        });
        return view;
    }

    /**
     * One holder per inflated row; its fields are set once at inflation and read on every later
     * bind.
     */
    public class ReportHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ImageView iv_commodity_img;
        private TextView tv_commodity_name;
        private TextView tv_commodity_addr;
        private TextView tv_commodity_price;
        private TextView tv_commodity_num;
        private TextView tv_commodity_time_remain;
        private TextView tv_order_complaint1;
        private LinearLayout ll_bottom_tip;
        private TextView tvOrderNum;
        private TextView tvOrderMoney;
        private TextView tvOrderMoneyTip;

        private TextView tvOrderComplaint2;
        /***
         * 投诉单详情
         */
        private RelativeLayout rlComplaintContent;
        /***
         * 投诉单号、投诉时间、查看详情
         */
        private TextView tvComplaintId, tvComplaintTime, tvComplaintDetail;

        private View v_top_Line;
        private RelativeLayout rl_bottom_layout;
    }

    /**
     * Receives taps from both complaint buttons; it is called without a null check.
     */
    OnBtnClickListen onBtnClickListen = null;

    /**
     * Callback from a button tap, receiving the item id, order id and order type as strings.
     */
    public interface OnBtnClickListen {
        public void onBtnClick(String omsOrdItemId, String omsOrdId, String orderTpye);
    }
}
