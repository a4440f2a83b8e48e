/*
 * Shows commodity search results in a recycler list and handles taps on them. Each bound row gets
 * an optional shared flag image, a sized thumbnail, name, commission, monthly sales and price,
 * after which showNoSale overrides the price area for items that cannot be sold. A non-empty
 * re-search key, set only when results exist, switches the base class into its with-similar mode,
 * shifts every adapter position by one when mapping back to the data list, and picks which
 * empty-view layout is shown. Item taps and share taps both open the commodity page by its code.
 */
package com.mivaro.mobile.grouper.homesearch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.homesearch.adapter.holder.GrouperProductPgHodler;
import com.mivaro.mobile.grouper.homesearch.base.GrouperBaseSearchRvAdapter;
import com.mivaro.mobile.grouper.homesearch.base.GrouperBaseViewHolder;
import com.mivaro.mobile.grouper.homesearch.bean.GrouperCommodity;
import com.mivaro.mobile.grouper.homesearch.util.GrouperHomeProductController;
import com.mivaro.mobile.grouper.homesearch.util.GrouperSpanUtil;
import com.mivaro.mobile.grouper.homesearch.util.GrouperUtil;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

public class GrouperSearchResultAdapter extends GrouperBaseSearchRvAdapter<GrouperCommodity> {
    /**
     * Consulted by every PatchProxy.proxy call in this class; when the proxy reports a call as
     * supported, that method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-empty only while a key was given together with a non-empty result list;
     * getHolderPosition and onBindEmptyViewHolder both branch on it.
     */
    private String mReSearchKey;
    private GrouperHomeProductController mProductController;
    /**
     * One image url shown in the flag view of every row; an empty value hides the flag instead.
     */
    private String mFlagUrl;
    private Context mContext;

    public GrouperSearchResultAdapter(Context context, String reSearchKey, List<GrouperCommodity> data
            , GrouperHomeProductController productController, String flagUrl) {
        super(data, R.layout.grouper_home_item_tab_product);
        mContext = context;
        this.mProductController = productController;
        this.mFlagUrl = flagUrl;
        // The key is kept only when there are results to show under it; an empty key or a null or
        // empty list leaves mReSearchKey null and the with-similar mode off.
        if (!TextUtils.isEmpty(reSearchKey) && data != null && !data.isEmpty()) {
            mReSearchKey = reSearchKey;
            setEmptyResearch(true);
        }
        enableCommonEmptyView(R.layout.grouper_home_search_result_view_empty);
        // A first list of 1 to 19 items turns on the load-more-complete view, e.g. 12 items enable
        // it while 0 or 20 do not.
        if (data != null && !data.isEmpty() && data.size() < 20) {
            enableCommonLoadMoreCompleteView();
        }
    }

    /**
     * Clears the key and the with-similar mode first, so a call with an empty key or an empty list
     * switches a previous re-search off instead of keeping it.
     */
    public void setReSearchKey(String key, List<GrouperCommodity> data) {
        if (PatchProxy.proxy(new Object[]{key, data}, this, changeQuickRedirect, false, 5308, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        mReSearchKey = "";
        setEmptyResearch(false);
        if (!TextUtils.isEmpty(key) && data != null && !data.isEmpty()) {
            mReSearchKey = key;
            setEmptyResearch(true);
        }
    }

    private void setEmptyResearch(boolean isEmptyWithSimilar) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEmptyWithSimilar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5309, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        setEmptyWithSimilar(isEmptyWithSimilar);
    }

    @Override
    public void onViewHolderBind(GrouperBaseViewHolder holder, GrouperCommodity commodity) {
        if (PatchProxy.proxy(new Object[]{holder, commodity}, this, changeQuickRedirect, false, 5310, new Class[]{GrouperBaseViewHolder.class, GrouperCommodity.class}, Void.TYPE).isSupported) {
            return;
        }
        GrouperProductPgHodler productHolder = new GrouperProductPgHodler(holder.itemView);
        ImageView ivFlag = (ImageView) holder.itemView.findViewById(R.id.iv_item_search_flag);
        if (!TextUtils.isEmpty(mFlagUrl)) {
            ivFlag.setVisibility(View.VISIBLE);
            Meteor.with(mContext).loadImage(mFlagUrl, ivFlag);
        } else {
            ivFlag.setVisibility(View.GONE);
        }
        Context context = holder.itemView.getContext();
        // The 200 requests a 200 by 200 thumbnail suffix for jpg and png urls; other urls load
        // unchanged.
        StringBuffer url = new StringBuffer(handlePicUrl(commodity.getPicUrl(), 200));
        Meteor.with(context).loadImage(url.toString(), productHolder.imgProduct);
        productHolder.pgName.setText(commodity.getCommodityName());
        productHolder.pgMoney.setText(GrouperSpanUtil.getCommissionPrice(context, commodity.getCommission()));
        String counts = context.getResources().getString(R.string.fragment_home_item_good_saled) +
                GrouperUtil.getMonthSalesCount(commodity.getMonthlySales(), context);
        productHolder.pgCounts.setText(counts);
        productHolder.pgNowPriceT.setVisibility(View.VISIBLE);
        CharSequence price = GrouperSpanUtil.getCouponSpecialPrice(context, commodity.getCommodityPrice(), 2);
        productHolder.pgNowPriceT.setText(price);
        // Runs last so that, for unsaleable items, it overwrites the price and commission text set
        // above.
        showNoSale(productHolder, commodity);
    }

    // Appends the sized-thumbnail suffix to jpg/png image urls
    private String handlePicUrl(String picUrl, int num) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{picUrl, new Integer(num)}, this, changeQuickRedirect, false, 5311, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null picUrl is treated as empty, since the StringBuffer constructor rejects null.
        StringBuffer stringBuffer = new StringBuffer(picUrl == null ? "" : picUrl);
        // The check is on the plain suffix and is case-sensitive, so with num 200 "photo.jpg"
        // becomes "photo.jpg_200w_200h_4e", while "photo.JPG" or a url with a query after the
        // extension comes back unchanged.
        if (!TextUtils.isEmpty(picUrl) && (picUrl.endsWith("jpg") || picUrl.endsWith("png"))) {
            stringBuffer.append("_");
            stringBuffer.append(num);
            stringBuffer.append("w_");
            stringBuffer.append(num);
            stringBuffer.append("h_4e");
        }
        return stringBuffer.toString();
    }

    /**
     * An item counts as unsaleable when its sale flag is the string "0" or CommonUtil finds its
     * price empty or zero; it then gets the not-on-sale text, an empty commission and the disabled
     * share icon, otherwise the normal share icon.
     */
    private void showNoSale(GrouperProductPgHodler holderSearch, GrouperCommodity commodity) {
        if (PatchProxy.proxy(new Object[]{holderSearch, commodity}, this, changeQuickRedirect, false, 5312, new Class[]{GrouperProductPgHodler.class, GrouperCommodity.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("0".equals(commodity.getIsSale()) || CommonUtil.isEmptyOrZeroPrice(commodity.getCommodityPrice())) {
            holderSearch.pgNowPriceT.setText("暂不销售");
            holderSearch.pgMoney.setText("");
            holderSearch.pgShare.setImageResource(R.drawable.btn_home_share_unable);
        } else {
            holderSearch.pgShare.setImageResource(R.drawable.btn_home_share);
        }
        // The sold-out marker is hidden for every row, whatever its sale state.
        holderSearch.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.GONE);
    }

    @Override
    public void onBindEmptyViewHolder(GrouperBaseViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 5313, new Class[]{GrouperBaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class binds first; the two layouts below are then toggled so that exactly one
        // of them is visible.
        super.onBindEmptyViewHolder(holder);
        View layoutEmpty = holder.getView(R.id.layout_search_empty);
        View layoutWithSim = holder.getView(R.id.search_empty_with_relate);
        if (!TextUtils.isEmpty(mReSearchKey)) {
            GrouperUtil.setVisibility(layoutWithSim, View.VISIBLE);
            GrouperUtil.setVisibility(layoutEmpty, View.GONE);
            TextView reSearch = (TextView) holder.getView(R.id.tv_re_serch);
            // The key is formatted into the re-search message and the red span covers its first
            // occurrence there, e.g. a key of length 4 found at index 6 colours characters 6 to 9.
            String s = String.format(holder.itemView.getContext().getString(R.string.re_search_result), mReSearchKey);
            SpannableStringBuilder builder = new SpannableStringBuilder(s);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff4c42));
            int index = s.indexOf(mReSearchKey);
            builder.setSpan(redSpan, index, index + mReSearchKey.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            reSearch.setText(builder);
        } else {
            GrouperUtil.setVisibility(layoutEmpty, View.VISIBLE);
            GrouperUtil.setVisibility(layoutWithSim, View.GONE);
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 5314, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        int itemType = holder.getItemViewType();
        int position = getHolderPosition(holder);
        // Only rows of view type 0 whose sale flag is not "0" react; a zero-price item with
        // another flag value still opens.
        if (itemType == 0 && !"0".equals((getData().get(position).getIsSale()))) {
            // Click events are logged only for the first 60 data positions, the id being 600005001
            // plus the position, e.g. position 4 gives "600005005".
            if (position < 60) {
                StatisticsTools.setClickEvent(String.valueOf(600005001 + position));
            }
            new IntentRouter(holder.itemView.getContext()).openSmallShopCommodity(getData().get(position).getCommodityCode());
        }
    }

    @Override
    public void onItemChildClick(RecyclerView.ViewHolder holder, View view) {
        if (PatchProxy.proxy(new Object[]{holder, view}, this, changeQuickRedirect, false, 5315, new Class[]{RecyclerView.ViewHolder.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onItemChildClick(holder, view);
        int position = getHolderPosition(holder);
        // The share view opens the commodity page with no sale check, unlike a tap on the row
        // itself.
        if (view.getId() == R.id.shop_item_goods_share) {
            new IntentRouter(holder.itemView.getContext()).openSmallShopCommodity(getData().get(position).getCommodityCode());
        }
    }

    // With a re-search key the first adapter position is taken by the header
    private int getHolderPosition(RecyclerView.ViewHolder holder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 5316, new Class[]{RecyclerView.ViewHolder.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // For example, with a key set, adapter position 3 maps to data index 2; without a key the
        // adapter position is used directly.
        if (TextUtils.isEmpty(mReSearchKey)) {
            return holder.getAdapterPosition();
        }
        return holder.getAdapterPosition() - 1;
    }
}
