/*
 * Binds a list of commodity entries to RecyclerView rows, each showing an image, a name, a sales
 * count, and either a price and commission or a sold-out mark. The adapter holds the list given to
 * its constructor and the activity it uses for inflation and image loading. Every inflated row
 * gets the adapter itself as its click listener. onBindViewHolder stores the row's position as the
 * view tag, and onClick reads it back to report that position to the registered
 * ROnItemClickListener. Each overridden method first offers the call to PatchProxy and returns the
 * patched result when the call is reported as supported.
 */
package com.mivaro.mobile.smallshop.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.base.SmallShopBaseActivity;
import com.mivaro.mobile.smallshop.interfaces.ROnItemClickListener;
import com.mivaro.mobile.smallshop.model.QueryCommodityBean;
import com.mivaro.mobile.smallshop.util.Utils;

import java.util.List;

/**
 * 详情-更多类似商品adapter
 */
public class SSCommodityMoreSimilarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Static patch redirect checked by every PatchProxy.proxy call in this class; when a call is
     * reported as supported, the rest of that method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SmallShopBaseActivity mActivity;
    private ROnItemClickListener mOnItemClickListener = null;
    /**
     * Stored by reference and shared with the caller; counting and binding read it directly each
     * time.
     */
    private List<QueryCommodityBean.Commodity> mDatas;

    public SSCommodityMoreSimilarAdapter(List<QueryCommodityBean.Commodity>list,SmallShopBaseActivity activity){
        this.mDatas = list;
        this.mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 12080, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        View view;
        // Inflated with attachToRoot false so that RecyclerView can attach the row itself.
        view = LayoutInflater.from(mActivity).inflate(R.layout.ss_goods_search_result_item,parent,false);
        // All rows share one listener, so a click is tied to its row only through the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return new SSCommodityMoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 12081, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SSCommodityMoreViewHolder viewHolder = (SSCommodityMoreViewHolder) holder;
        // The int position is boxed into the tag here and cast back to Integer in onClick, so
        // nothing else may replace this tag.
        holder.itemView.setTag(position);

        // A null or empty picture URL falls back to a bundled error drawable, turned into a URI
        // string so it goes through the same image-loading call.
        if (!TextUtils.isEmpty(mDatas.get(position).getPicUrl())){
            Meteor.with(mActivity).loadImage(mDatas.get(position).getPicUrl(),viewHolder.mIvIcon);
        }else {
            Meteor.with(mActivity).loadImage(Utils.getUriFromDrawableRes(mActivity,R.drawable.ss_icon_error_img).toString(),viewHolder.mIvIcon);
        }
        viewHolder.mTvName.setText(mDatas.get(position).getCommodityName());
        viewHolder.mTvSale.setText("已售" + mDatas.get(position).getMonthlySales() +"件");
        // Only the exact string "0" marks an item as not for sale; null or any other value, such
        // as "1", takes the else branch. Both branches set all three visibilities so a recycled
        // row never keeps the previous item's state.
        if("0".equals(mDatas.get(position).getIsSale())){
            viewHolder.mIvSoldOut.setVisibility(View.VISIBLE);
            viewHolder.mTvPrice.setVisibility(View.GONE);
            viewHolder.mTvCommision.setVisibility(View.GONE);
        }else {
            viewHolder.mIvSoldOut.setVisibility(View.GONE);
            viewHolder.mTvPrice.setVisibility(View.VISIBLE);
            viewHolder.mTvCommision.setVisibility(View.VISIBLE);
        }
        viewHolder.mTvCommision.setText("赚" + mDatas.get(position).getCommission());
        viewHolder.mTvPrice.setText("¥" + mDatas.get(position).getCommodityPrice());

    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12082, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Yields the list size, 0 for an empty list; a null list is not handled and would throw.
        return mDatas.size()!=0?mDatas.size():0;
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one; passing null makes row
     * clicks do nothing.
     */
    public void setmOnItemClickListener(ROnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12083, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mOnItemClickListener != null){
            // Reports the position stored at bind time, read from the tag rather than from the
            // holder.
            mOnItemClickListener.onItemClick(view,(Integer)view.getTag());
        }
    }

    /**
     * Inner holder bound to the adapter instance; it looks up each child view of the row once,
     * when constructed.
     */
    public class SSCommodityMoreViewHolder extends RecyclerView.ViewHolder{

        private final LinearLayout mLlOutside;
        private final ImageView mIvIcon;
        private final ImageView mIvSoldOut;
        private final TextView mTvName;
        private final TextView mTvSale;
        private final TextView mTvPrice;
        private final TextView mTvCommision;
        private final ImageView mIvShare;

        public SSCommodityMoreViewHolder(View itemView) {
            super(itemView);
            mLlOutside = (LinearLayout) itemView.findViewById(R.id.ss_goods_search_result_item_outside_ll);
            mIvIcon = (ImageView) itemView.findViewById(R.id.ss_goods_search_result_item_iv);
            mIvSoldOut = (ImageView) itemView.findViewById(R.id.ss_goods_search_result_sold_out);
            mTvName = (TextView) itemView.findViewById(R.id.ss_goods_search_result_item_name);
            mTvSale = (TextView) itemView.findViewById(R.id.ss_goods_search_result_item_sale);
            mTvPrice = (TextView) itemView.findViewById(R.id.ss_goods_search_result_item_price);
            mTvCommision = (TextView) itemView.findViewById(R.id.ss_goods_search_result_item_commision);
            mIvShare = (ImageView) itemView.findViewById(R.id.ss_goods_search_result_item_share);
        }
    }
}
