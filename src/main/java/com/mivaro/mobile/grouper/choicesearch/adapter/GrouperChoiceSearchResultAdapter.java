/*
 * Binds commodity search results into a RecyclerView. Each row shows an image, title, commission
 * and sales count, and its price layout depends on the item: a group-buy good, a coupon good with
 * coupons left, or a plain good. Sold-out rows have their prices blanked. When a re-search key is
 * set, adapter positions are one higher than data indices, so getHolderPosition subtracts one and
 * onResult adds it back before notifying. Row taps open the commodity or group-buy page, and taps
 * on the add child start an add-to-selection task whose id carries the data index to onResult,
 * which marks that item selected and refreshes its row.
 */
package com.mivaro.mobile.grouper.choicesearch.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.choicesearch.adapter.holder.GrouperChoiceProductPgHodler;
import com.mivaro.mobile.grouper.choicesearch.base.GrouperChoiceBaseSearchRvAdapter;
import com.mivaro.mobile.grouper.choicesearch.base.GrouperChoiceBaseViewHolder;
import com.mivaro.mobile.grouper.choicesearch.bean.GrouperChoiceCommodity;
import com.mivaro.mobile.grouper.choicesearch.task.GrouperChoiceAddSelectionTask;
import com.mivaro.mobile.grouper.choicesearch.util.GrouperChoiceUtil;
import com.mivaro.mobile.grouper.choicesearch.util.GrouperChoiceUtils;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.custom.views.MicroshopToast;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.home.bean.PgSalesBean;
import com.mivaro.mobile.microshop.utils.PriceSpanUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.List;

/**
 * 搜索结果adapter
 */

public class GrouperChoiceSearchResultAdapter extends GrouperChoiceBaseSearchRvAdapter<GrouperChoiceCommodity> implements SuningNetTask.OnResultListener {
    /**
     * Used for resources, image loading and toasts in binding and in onResult.
     */
    private Context mContext;
    /**
     * Holds only the most recently started add task; each add click replaces it with a new one.
     */
    private GrouperChoiceAddSelectionTask mGrouperChoiceAddSelectionTask;
    /**
     * True only when the switch isShowAddMySelectedBtn returns "1"; the default "0" gives false.
     */
    private boolean isGoodsJoinSwitchOpen = false;
    /**
     * Supplies the group-buy sales map, keyed by commodity code, that is read when binding
     * group-buy rows.
     */
    private HomeDataManager mProductController;//拼团数据
    /**
     * When non-empty, every row shows this image in its flag view; when empty, the flag view is
     * gone.
     */
    private String mFlagUrl;//联想词标签
    /**
     * Non-empty only when a key came with non-null, non-empty data; it drives the position offset
     * and the highlighted message in the empty view.
     */
    private String mReSearchKey;

    /**
     * The research key is kept only when mData is non-null and non-empty; otherwise mReSearchKey
     * stays null and the similar-results mode stays off.
     */
    public GrouperChoiceSearchResultAdapter(Context context, String researchKey, List<GrouperChoiceCommodity> mData, HomeDataManager productController, String flagUrl) {
        super(mData, R.layout.grouper_choice_item_tab_product);
        this.mContext = context;
        this.mProductController = productController;
        this.mFlagUrl = flagUrl;
        isGoodsJoinSwitchOpen = "1".equals(SwitchManager.getInstance(SuningApplication.getInstance()).getSwitchValue("isShowAddMySelectedBtn", "0"));

        if (!TextUtils.isEmpty(researchKey) && mData != null && !mData.isEmpty()) {
            mReSearchKey = researchKey;
            setEmptyResearch(true);
        }
        enableCommonEmptyView(R.layout.search_result_view_empty);

        //如果小于10 那么就是最后一页,底部就需要自动加载完成
        if (mData != null && !mData.isEmpty() && mData.size() < 10) {
            // Fewer than 10 items is taken as the last page, so 7 items show the complete footer
            // at once, while 10 or more leave load-more active; an empty list gets the empty view
            // instead.
            enableCommonLoadMoreCompleteView();
        }
    }


    /**
     * Clears the key and the similar-results mode first, so a call with a blank key or empty data
     * also wipes any earlier key.
     */
    public void setReSearchKey(String researchKey, List<GrouperChoiceCommodity> mData) {
        mReSearchKey = "";
        setEmptyResearch(false);
        if (!TextUtils.isEmpty(researchKey) && mData != null && !mData.isEmpty()) {
            mReSearchKey = researchKey;
            setEmptyResearch(true);
        }
    }

    private void setEmptyResearch(boolean should) {
        setEmptyWithSimilar(should);
    }

    /**
     * Wraps itemView in a fresh holder on every bind, sets flag, image, title and commission, and
     * then picks a price layout; later branches may overwrite the commission and price text set
     * here.
     */
    @Override
    public void onViewHolderBind(GrouperChoiceBaseViewHolder viewHolder, GrouperChoiceCommodity item) {
        GrouperChoiceProductPgHodler hodler = new GrouperChoiceProductPgHodler(viewHolder.itemView);

        ImageView flagView = (ImageView) viewHolder.itemView.findViewById(R.id.iv_item_search_flag);
        if (!TextUtils.isEmpty(mFlagUrl)) {
            flagView.setVisibility(View.VISIBLE);
            Meteor.with(mContext).loadImage(mFlagUrl, flagView);
        } else {
            flagView.setVisibility(View.GONE);
        }
        Context context = viewHolder.itemView.getContext();
        String picUrl;
        if (!TextUtils.isEmpty(item.getPicUrl())) {
            picUrl = item.getPicUrl();
        } else {
            // With no picture URL on the item, one is built from commodity code, supplier code and
            // image version, with the arguments 1 and 200.
            picUrl = ImageUrlBuilder.buildImgMoreURI(item.getCommodityCode(), item.getSupplierCode(), 1, 200, item.getImgVersion());
        }
        Meteor.with(context).loadImage(picUrl.toString(), hodler.imgProduct);

        hodler.pgName.setText(PriceSpanUtils.buildCommodityTitle(context, item, false, false));
        hodler.pgMoney.setText(PriceSpanUtils.buildMoneyPrice(context, item.getCommissionPrice()));

        //在售且有价格 / 售罄态 || 暂无库存态
        if (item.getSaleStatus() == 0 && !GrouperChoiceUtils.isPriceEmpty(item.getCommodityPrice())) {
            // On sale with a price: a logged-in user who already selected the item sees the added
            // marker; in every other case the add icon shows and its click listener is registered.
            hodler.pgAdd.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_shop_add));
            if (SuningApplication.getInstance().getUserService().isLogin() && item.isSelected()) {
                hodler.pgAdd.setVisibility(View.GONE);
                hodler.hasAdd.setVisibility(View.VISIBLE);
            } else {
                hodler.pgAdd.setVisibility(View.VISIBLE);
                viewHolder.setClickListener(R.id.shop_item_goods_add);
                hodler.hasAdd.setVisibility(View.GONE);
            }
        } else {
            // Sold-out or priceless items get the grey icon and no click listener.
            hodler.pgAdd.setVisibility(View.VISIBLE);
            hodler.pgAdd.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_shop_add_grey));
            hodler.pgAdd.setOnClickListener(null);
            hodler.hasAdd.setVisibility(View.GONE);
        }

        //搜索结果页不显示加入选品按钮
        hodler.pgAdd.setVisibility(View.GONE);
        // These two lines override the visibility chosen above, so both indicators stay hidden on
        // this page; the drawable and click listener chosen above stay in place.
        hodler.hasAdd.setVisibility(View.GONE);

        if (item.isPgGood()) {
            //拼购商品
            hodler.pgNowPriceT.setVisibility(View.INVISIBLE);
            hodler.pgLayout.setVisibility(View.GONE);
            hodler.pgCounts.setVisibility(View.VISIBLE);
            // Group-buy sales come from the controller's map by commodity code; a missing
            // controller, map or entry falls back to the count "0".
            if (mProductController != null && mProductController.getPgSalesMap() != null && mProductController.getPgSalesMap().get(item.getCommodityCode()) != null) {
                PgSalesBean.PgSalesItemBean pgSaleDatas = mProductController.getPgSalesMap().get(item.getCommodityCode());

                hodler.pgCounts.setText(context.getResources().getString(R.string.fragment_home_item_good_pingou) + GrouperChoiceUtils.getMonthSalesCount(pgSaleDatas.getSaledStore() + "", context));
            } else {
                hodler.pgCounts.setText(context.getResources().getString(R.string.fragment_home_item_good_pingou) + GrouperChoiceUtils.getMonthSalesCount("0", context));
            }
            // Group-buy goods show the commodity price with type code 2, and then showNoSale may
            // blank it.
            hodler.pgAfterPriceC.setText(PriceSpanUtils.buildPriceByType(context, item.getCommodityPrice(), 2));
            showNoSale(hodler, item);
        } else {
            // Non-group goods read the monthly sales count from the item itself instead of the
            // controller.
            hodler.pgCounts.setText(context.getResources().getString(R.string.fragment_home_item_good_saled) + GrouperChoiceUtils.getMonthSalesCount(item.getMonthlySales(), context));

            if (TextUtils.isEmpty(item.getCouponActiveId())) {
                //非券商品
                hodler.pgLayout.setVisibility(View.GONE);
                hodler.pgAfterPriceC.setText(PriceSpanUtils.buildPriceByType(context, item.getCommodityPrice(), 3));
                hodler.pgNowPriceT.setVisibility(View.INVISIBLE);
                showNoSale(hodler, item);
            } else {
                //券商品
                String couponRemainingAmount = item.getCouponRemainingAmount();
                String couponAmount = item.getCouponAmount();

                // When the remaining coupon count parses to 0, the row is shown as a non-coupon
                // good and the method returns early, so pgLayout and the progress bar are not
                // filled.
                if (GrouperChoiceUtils.parseInt(couponRemainingAmount) == 0) {
                    hodler.pgLayout.setVisibility(View.GONE);
                    hodler.pgAfterPriceC.setText(PriceSpanUtils.buildPriceByType(context, item.getCommodityPrice(), 3));
                    hodler.pgNowPriceT.setVisibility(View.INVISIBLE);
                    //券已领完,按非券商品显示佣金
                    String commission = item.getCommissionPrice();
                    String money = "0.00";
                    // An empty commission or the literal "null" shows "0.00"; otherwise
                    // getCommissionStr derives the commission from the commission, coupon special
                    // price and commodity price.
                    if (!TextUtils.isEmpty(commission) && !"null".equals(commission)) {
                        money = GrouperChoiceUtils.getCommissionStr(item.getCommissionPrice(), item.getCouponSpecialPrice(), item.getCommodityPrice());
                    }
                    hodler.pgMoney.setText(PriceSpanUtils.buildMoneyPrice(context, money));
                    showNoSale(hodler, item);
                    return;
                }
                // Coupon goods show the coupon special price with type code 1, then showNoSale may
                // blank it before the coupon layout is filled.
                hodler.pgAfterPriceC.setText(PriceSpanUtils.buildPriceByType(context, item.getCouponSpecialPrice(), 1));
                hodler.pgNowPriceT.setVisibility(View.INVISIBLE);
                showNoSale(hodler, item);

                hodler.pgLayout.setVisibility(View.VISIBLE);
                hodler.ticketPrice.setText(PriceSpanUtils.buildYuanPrice(context, item.getCouponPrice()));

                // The progress maximum is the total coupon count and the progress is the remaining
                // count, falling back to the total when remaining is empty: amount "100" with
                // remaining "30" gives max 100 and progress 30, labelled "30".
                if (!TextUtils.isEmpty(couponAmount)) {
                    hodler.pgProgress.setMax(GrouperChoiceUtils.parseInt(couponAmount));
                }
                if (!TextUtils.isEmpty(couponRemainingAmount)) {
                    hodler.pgProgress.setText(couponRemainingAmount);
                    int anInt = GrouperChoiceUtils.parseInt(couponRemainingAmount);
                    hodler.pgProgress.setProgress(anInt);
                } else {
                    hodler.pgProgress.setText(couponAmount);
                    int anInt = GrouperChoiceUtils.parseInt(couponAmount);
                    hodler.pgProgress.setProgress(anInt);
                }
            }
        }
    }

    /**
     * 显示售罄图标
     *
     * @param hodler
     * @param item
     */
    private void showNoSale(GrouperChoiceProductPgHodler hodler, GrouperChoiceCommodity item) {
        // Uses the same on-sale test as the add button. Otherwise it shows the sold-out badge,
        // clears the current price and commission, and sets the price to type code 4 built from an
        // empty string. Each branch calls it after setting prices, so its blanking wins.
        if (item.getSaleStatus() == 0 && !GrouperChoiceUtils.isPriceEmpty(item.getCommodityPrice())) {
            //销售
            hodler.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.GONE);
        } else {
            hodler.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.VISIBLE);
            hodler.pgNowPriceT.setText("");
            hodler.pgAfterPriceC.setText(PriceSpanUtils.buildPriceByType(mContext, "", 4));
            hodler.pgMoney.setText("");
        }
    }

    /**
     * Returns the parsed value or 0 when the text is not a number: "12.5" gives 12.5 and "abc"
     * gives 0.
     */
    private Float getFormatFloat(String originData) {
        Float maxPrice = 0f;
        try {
            maxPrice = Float.parseFloat(originData);
            return maxPrice;
        } catch (NumberFormatException e) {
            //do nothing
        }
        return maxPrice;
    }


    /**
     * With a re-search key, the related layout replaces the regular empty layout, and the
     * re_search_result message is shown with the key coloured color_ff4c42; without a key, only
     * the regular layout shows.
     */
    @Override
    public void onBindEmptyViewHolder(GrouperChoiceBaseViewHolder holder) {
        //常规的empty view
        super.onBindEmptyViewHolder(holder);
        View emptyRegularView = holder.getView(R.id.layout_search_empty);
        View emptyRelativeView = holder.getView(R.id.search_empty_with_relate);
        //搜索
        if (!TextUtils.isEmpty(mReSearchKey)) {
            GrouperChoiceUtil.setVisibility(emptyRelativeView, View.VISIBLE);
            GrouperChoiceUtil.setVisibility(emptyRegularView, View.GONE);
            TextView reSearch = (TextView) holder.getView(R.id.tv_re_serch);
            String content = String.format(holder.itemView.getContext().getString(R.string.re_search_result), mReSearchKey);
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff4c42));
            // The span covers the first occurrence of the key in the formatted message, from its
            // start index to start plus key length.
            int startIndex = content.indexOf(mReSearchKey);
            style.setSpan(redSpan, startIndex, startIndex + mReSearchKey.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            reSearch.setText(style);
        } else {
            GrouperChoiceUtil.setVisibility(emptyRegularView, View.VISIBLE);
            GrouperChoiceUtil.setVisibility(emptyRelativeView, View.GONE);
        }

    }

    /**
     * Only rows of view type 0 react; rows of any other type are ignored.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
        int viewType = viewHolder.getItemViewType();
        int position = getHolderPosition(viewHolder);
        if (viewType == 0) {
            // Click statistics are sent only for data indices below 60, with the event id offset
            // by the index: index 4 gives "600005005".
            if (position < 60) {
                //点击商品itemView
                StatisticsTools.setClickEvent((String.valueOf(600005001 + position)));
            }

            IntentRouter router = new IntentRouter(viewHolder.itemView.getContext());
            // Non-group goods open the commodity page with codes, fromFlag 211 and the data index;
            // group-buy goods open the group-buy page by action id.
            if (!getData().get(position).isPgGood()) {
                Bundle bundle = new Bundle();
                bundle.putString("commodityCode", getData().get(position).getCommodityCode());
                bundle.putString("supplierCode", getData().get(position).getSupplierCode());
                bundle.putInt("fromFlag", 211);
                bundle.putInt("position", position);
                router.openCommodity(bundle);
            } else {
                router.openPinGouPage(getData().get(position).getPgActionId(), "");
            }
        }
    }

    /**
     * Only the add child is handled; a user who is not logged in is sent to the login page and no
     * task is started.
     */
    @Override
    public void onItemChildClick(RecyclerView.ViewHolder holder, View childView) {
        super.onItemChildClick(holder, childView);
        int position = getHolderPosition(holder);
        if (childView.getId() == R.id.shop_item_goods_add) {
            //添加到选品请求
            if (!SuningApplication.getInstance().getUserService().isLogin()) {
                new IntentRouter(childView.getContext()).openLogin();
            } else {
                // The add statistics id is offset the same way as row clicks: index 2 gives
                // "600006003".
                if (position < 60) {
                    //点击添加到选品
                    StatisticsTools.setClickEvent((String.valueOf(600006001 + position)));
                }

                GrouperChoiceCommodity clothingCommodity = getData().get(position);
                // A new task is created for every add. Its id carries the clicked data index back
                // to onResult.
                mGrouperChoiceAddSelectionTask = new GrouperChoiceAddSelectionTask();
                mGrouperChoiceAddSelectionTask.setCommodityCode(clothingCommodity.getCommodityCode());
                mGrouperChoiceAddSelectionTask.setSupplierCode(clothingCommodity.getSupplierCode());
                mGrouperChoiceAddSelectionTask.setOnResultListener(this);
                mGrouperChoiceAddSelectionTask.setId(position);
                mGrouperChoiceAddSelectionTask.execute();

            }
        }
    }

    /**
     * Converts an adapter position to a data index: with a re-search key set, adapter position 3
     * maps to index 2; without a key, the two are equal.
     */
    private int getHolderPosition(RecyclerView.ViewHolder holder) {
        if (TextUtils.isEmpty(mReSearchKey)) {
            return holder.getAdapterPosition();
        }
        return holder.getAdapterPosition() - 1;
    }


    //请求接口,加入到选品
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // The task id is the data index stored at click time; on success that item is marked
        // selected, and its adapter position, one higher when a re-search key is set, is refreshed
        // so the row rebinds with the new state.
        if (result.isSuccess()) {
            //添加成功
            int pos = task.getId();
            getData().get(pos).setSelected(true);
            int newPos = TextUtils.isEmpty(mReSearchKey) ? pos : pos + 1;
            notifyItemChanged(newPos);
        } else {
            // Only String data is read as an error code. "3000" is handled like success plus a
            // toast, "3001" and "3002" show their own messages and return, and any other code or
            // non-String data falls through to the generic failure toast.
            if (result.getData() instanceof String) {
                String errorCode = (String) result.getData();
                if ("3000".equals(errorCode)) {
                    Toast.makeText(mContext, "已经加入选品!", Toast.LENGTH_SHORT).show();
                    int pos = task.getId();
                    getData().get(pos).setSelected(true);
                    pos = TextUtils.isEmpty(mReSearchKey) ? pos : pos + 1;
                    notifyItemChanged(pos);
                    return;
                } else if ("3001".equals(errorCode)) {
                    MicroshopToast.showToast(mContext, mContext.getString(R.string.add_microshop_fail), mContext.getString(R.string.add_microshop_fail_more_100), R.mipmap.icon_toast_error);
                    //超过100件提示
                    return;
                } else if ("3002".equals(errorCode)) {
                    Toast.makeText(mContext, mContext.getString(R.string.add_microshop_no_popularize), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            Toast.makeText(mContext, "加入选品失败!", Toast.LENGTH_SHORT).show();
        }
    }
}
