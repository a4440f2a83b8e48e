/*
 * Binds commodity search results into a list that loads more on scroll, with a header row shown
 * only while a search keyword is kept. It also lets a logged-in user add a commodity to their
 * selection through a network request. The keyword sets both the header's visibility and the
 * offset between adapter positions and item indexes, so getItemPosition and onResult must agree on
 * it. Each bound row takes its add-button state, prices, sales and coupon progress from the
 * commodity's fields, then updateSoldOutState may override the prices for items not on sale.
 * Request results come back to onResult, which marks the item selected and refreshes its row.
 */
package com.mivaro.mobile.microshop.category.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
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
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.category.adapter2.AutoLoadMoreAdapter;
import com.mivaro.mobile.microshop.category.adapter2.CommonViewHolder;
import com.mivaro.mobile.microshop.category.bean.Commodity;
import com.mivaro.mobile.microshop.category.task.SaveSelectedCommodityRequest;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.custom.views.MicroshopToast;
import com.mivaro.mobile.microshop.home.bean.PgSalesBean;
import com.mivaro.mobile.microshop.home.holder.ShopGoodsAddedHolder;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.PriceSpanUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.List;

public class SearchResultAdapter extends AutoLoadMoreAdapter<Commodity> implements SuningNetTask.OnResultListener {
    private Context context;
    /**
     * Holds only the most recent add request; each add click replaces it.
     */
    private SaveSelectedCommodityRequest addTask;

    /**
     * Supplies group-buy sales counts keyed by commodity code; when it is null or has no entry,
     * group-buy rows show a count of 0.
     */
    private HomeDataManager pgSalesProvider;
    /**
     * Non-empty only while the header row is visible; position calculations subtract one for that
     * header when it is set, and row refreshes add one back.
     */
    private String searchKeyword;
    private String addIconUrl;//添加商品的flag标识

    public SearchResultAdapter(Context context, String searchKeyword, List<Commodity> list, HomeDataManager pgSalesProvider, String addIconUrl) {
        super(list, R.layout.item_tab_product);
        this.context = context;
        this.pgSalesProvider = pgSalesProvider;
        this.addIconUrl = addIconUrl;

        // The add button flag follows a remote switch: only the value "1" turns it on, and a
        // missing switch defaults to "0".
        if ("1".equals(SwitchManager.getInstance(SuningApplication.getInstance()).getSwitchValue("isShowAddMySelectedBtn", "0"))) {
            showAddButton = true;
        } else {
            showAddButton = false;
        }

        // The keyword is kept only together with a non-empty result list, so an empty search never
        // gets the header row.
        if (!TextUtils.isEmpty(searchKeyword) && list != null && !list.isEmpty()) {
            this.searchKeyword = searchKeyword;
            setNoMoreShown(true);
        }
        
        setEmptyLayout(R.layout.search_result_view_empty);
        
        // A first page of 1 to 9 items shows the no-more footer at once; an empty list or one of
        // 10 or more items does not show it here.
        if (list != null && !list.isEmpty() && list.size() < 10) {
            showNoMoreFooter();
        }
    }

    /**
     * 设置推荐词
     * @param searchKeyword
     * @param resultItems
     */
    public void setSearchKeyword(String searchKeyword, List<Commodity> resultItems) {
        // Clears the keyword and hides the header first, so a call with an empty keyword or empty
        // results leaves no stale header or position offset.
        this.searchKeyword = "";
        setNoMoreShown(false);
        if (! TextUtils.isEmpty(searchKeyword) && resultItems != null && !resultItems.isEmpty()) {
            this .searchKeyword = searchKeyword ;
            setNoMoreShown(true);
        }
    }

    private void setNoMoreShown(boolean shown) {
        // Toggles the base adapter's header row; getItemPosition and onResult rely on this
        // matching whether searchKeyword is empty.
        setHeaderVisible(shown);
    }

    @Override
    public void bindItem(CommonViewHolder holder, Commodity item) {

        // Wraps the row view in a fresh holder on every bind to reach its child views.
        ShopGoodsAddedHolder holderItem = new ShopGoodsAddedHolder(holder.itemView);

        //添加商品的flag标识
        ImageView flagView=(ImageView) holder.itemView.findViewById(R.id.iv_item_search_flag);
        // The flag icon is loaded only when an icon URL was given, and is hidden otherwise.
        if(!TextUtils.isEmpty(addIconUrl)){
            flagView.setVisibility(View.VISIBLE);
            Meteor.with(this .context).loadImage(addIconUrl,flagView);
        }else{
            flagView.setVisibility(View.GONE);
        }

        Context context = holder.itemView.getContext();
        // Falls back to an image URL built from the commodity and supplier codes and the image
        // version when the item has no picture URL.
        String goodsImageUrl = !TextUtils.isEmpty(item.getPicUrl()) ? item.getPicUrl() :
                ImageUrlBuilder.buildImgMoreURI(item.getCommodityCode(), item.getSupplierCode(), 1, 200,item.getImgVersion());

        Meteor.with(context).loadImage(goodsImageUrl.toString(),holderItem.goodsImage);

        holderItem.title.setText(PriceSpanUtils.buildCommodityTitle(context,item,false,false));

        holderItem.earned.setText(PriceSpanUtils.buildMoneyPrice(context,item.getCommissionPrice()));

        // An item counts as purchasable when its sale status is 0 and its price is neither empty
        // nor zero, and only then can the add icon take clicks. For a logged-in user whose item is
        // already selected, the added text replaces the icon.
        if(item.getSaleStatus() == 0&& !CommonUtil.isEmptyOrZeroPrice(item.getCommodityPrice())) {
            holderItem.addIcon.setImageDrawable(this.context.getResources().getDrawable(R.mipmap.icon_shop_add));

            if (SuningApplication.getInstance().getUserService().isLogin() && item.isSelected()) {
                holderItem.addIcon.setVisibility(View.GONE);
                holderItem.hasAddText.setVisibility(View.VISIBLE);
            } else {
                holderItem.addIcon.setVisibility(View.VISIBLE);
                holder.setChildClickListener(R.id.shop_item_goods_add);
                holderItem.hasAddText.setVisibility(View.GONE);
            }
        }else{
            // Unavailable items show a grey icon and drop any click listener set directly on it.
            holderItem.addIcon.setVisibility(View.VISIBLE);
            holderItem.addIcon.setImageDrawable(this.context.getResources().getDrawable(R.mipmap.icon_shop_add_grey));
            holderItem.addIcon.setOnClickListener(null);
            holderItem.hasAddText.setVisibility(View.GONE);
        }
        if(item.isPgGood()) {
            // The list price is shown struck through only when it parses higher than the current
            // price: 99 against 79 shows 99. Equal values, or values that are unparsable and read
            // as 0, hide the view but keep its space.
            if(!TextUtils.isEmpty(item.getSnPrice())
                    && parsePrice(item.getSnPrice()) > parsePrice(item.getCommodityPrice())) {
                holderItem.nowPrice.setText(PriceSpanUtils.buildYuanPrefix(context,item.getSnPrice()));
                holderItem.nowPrice.setVisibility(View.VISIBLE);
                holderItem.nowPrice.getPaint().setFlags(holderItem.nowPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holderItem.nowPrice.setVisibility(View.INVISIBLE);

            }

            holderItem.resultLayout.setVisibility(View.GONE);

            holderItem.sales.setVisibility(View.VISIBLE);
            // The sales count comes from the provider's map entry for this commodity code; any
            // missing link in that chain shows a count of "0".
            if(pgSalesProvider != null && pgSalesProvider.getPgSalesMap() != null &&
                    pgSalesProvider.getPgSalesMap().get(item.getCommodityCode()) != null) {
                PgSalesBean.PgSalesItemBean pgSaleItem = pgSalesProvider.getPgSalesMap().get(item.getCommodityCode());
                holderItem.sales.setText(context.getResources().getString(R.string.fragment_home_item_good_pingou) + CommonUtil.formatSalesCount(pgSaleItem.getSaledStore() + "",context));
            }else{
                holderItem.sales.setText(context.getResources().getString(R.string.fragment_home_item_good_pingou) + CommonUtil.formatSalesCount("0",context));
            }
            holderItem.afterPrice.setText(PriceSpanUtils.buildPriceByType(context,item.getCommodityPrice(),2));
            updateSoldOutState(holderItem, item );

        } else {
            // Regular items show monthly sales and always strike through the original price view;
            // the branches below either set its text or hide it.
            holderItem.sales.setText(context.getResources().getString(R.string.fragment_home_item_good_saled) + CommonUtil.formatSalesCount(item.getMonthlySales(),context));
            holderItem.nowPrice.setVisibility(View.VISIBLE);
            holderItem.nowPrice.getPaint().setFlags(holderItem.nowPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            if(TextUtils.isEmpty(item.getCouponActiveId())) {//----------无优惠券
                holderItem.resultLayout.setVisibility(View.GONE);
                holderItem.afterPrice.setText(PriceSpanUtils.buildPriceByType(context,item.getCommodityPrice(),3));
                if(!TextUtils.isEmpty(item.getSnPrice())
                        && parsePrice(item.getSnPrice()) > parsePrice(item.getCommodityPrice())) {
                    holderItem.nowPrice.setText(PriceSpanUtils.buildYuanPrefix(context,item.getSnPrice()));
                } else {
                    holderItem.nowPrice.setVisibility(View.INVISIBLE);
                }
                updateSoldOutState(holderItem, item );
            } else {
                String remainingAmount = item.getCouponRemainingAmount();
                String couponAmount = item.getCouponAmount();
                // A coupon whose remaining amount parses to 0 is handled like no coupon. The one
                // difference is that the earned amount is recomputed from commission, coupon
                // special price and commodity price. It falls back to "0.00" when the commission
                // is empty or the literal "null".
                if (CommonUtil.parseIntOrZero(remainingAmount) == 0) {// ------------------优惠券被领完
                    holderItem.resultLayout.setVisibility(View.GONE);
                    holderItem.afterPrice.setText(PriceSpanUtils.buildPriceByType(context,item.getCommodityPrice(),3));
                    if(!TextUtils.isEmpty(item.getSnPrice())
                            && parsePrice(item.getSnPrice()) > parsePrice(item.getCommodityPrice())) {
                        holderItem.nowPrice.setText(PriceSpanUtils.buildYuanPrefix(context,item.getSnPrice()));
                    } else {
                        holderItem.nowPrice.setVisibility(View.INVISIBLE);
                    }
                    String money = (!TextUtils.isEmpty(item.getCommissionPrice()) && !"null".equals(item.getCommissionPrice()))?
                                CommonUtil.calculateTotal(item.getCommissionPrice(),item.getCouponSpecialPrice(), item.getCommodityPrice()):"0.00";
                    holderItem.earned.setText(PriceSpanUtils.buildMoneyPrice(context,money));
                    updateSoldOutState(holderItem, item);
                } else {
                    // With coupons left, the coupon special price becomes the main price, and the
                    // commodity price is struck through only when it parses higher.
                    holderItem.afterPrice.setText(PriceSpanUtils.buildPriceByType(context,item.getCouponSpecialPrice(),1));
                    if (parsePrice(item.getCommodityPrice()) > parsePrice(item.getCouponSpecialPrice())) {
                        holderItem.nowPrice.setText(PriceSpanUtils.buildYuanPrefix(context,item.getCommodityPrice()));
                    } else {
                        holderItem.nowPrice.setVisibility(View.INVISIBLE);
                    }
                    updateSoldOutState(holderItem, item);
                    holderItem.resultLayout.setVisibility(View.VISIBLE);
                    holderItem.ticketPrice.setText(PriceSpanUtils.buildYuanPrice(context,item.getCouponPrice()));

                    if (!TextUtils.isEmpty(couponAmount)) {
                        // The progress maximum is the total coupon amount. The bar and its text
                        // show the remaining amount, or the total amount when the remaining amount
                        // is empty: for example, 30 left of 100 gives progress 30 out of 100.
                        holderItem.ticketProgress.setMax(CommonUtil.parseIntOrZero(couponAmount));
                    }
                    if (!TextUtils.isEmpty(remainingAmount)) {
                        holderItem.ticketProgress.setText(remainingAmount);
                        int leftPro = CommonUtil.parseIntOrZero(remainingAmount);
                        holderItem.ticketProgress.setProgress(leftPro);
                    } else {
                        holderItem.ticketProgress.setText(couponAmount);
                        int leftPro =  CommonUtil.parseIntOrZero(couponAmount);
                        holderItem.ticketProgress.setProgress(leftPro);
                    }

                }
            }
        }
    }


    /**
     * Uses the same purchasable test as the add icon in bindItem. It runs last in each price
     * branch so that, for items not on sale or priced at zero, it blanks the original price and
     * earned text set earlier. It then replaces the main price with a type 4 price built from an
     * empty string.
     */
    private void updateSoldOutState(ShopGoodsAddedHolder holderItem, Commodity item) {
        if(item.getSaleStatus() == 0&& !CommonUtil.isEmptyOrZeroPrice(item.getCommodityPrice())) {
            holderItem.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.GONE);
        }else{
            holderItem.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.VISIBLE);
            holderItem.nowPrice.setText("");   //未上架的商品隐藏原价
            holderItem.afterPrice.setText(PriceSpanUtils.buildPriceByType(context,"",4));
            holderItem.earned.setText("");
        }
    }


    /**
     * Returns 0 for null or unparsable text, so price comparisons treat bad values as zero; "12.5"
     * gives 12.5 and "" gives 0.
     */
    private Float parsePrice(String priceText) {
        Float price = 0f;
        try {
            price = Float.parseFloat(priceText);
        } catch (NumberFormatException | NullPointerException e) {
            // 捕获Float抛出的异常
            price = 0f;
        }

        return price;
    }


    /**
     * 空结果视图：有推荐词时展示推荐词提示，否则展示普通空视图
     * @param holder
     */
    @Override
    public void onSpecialBound(CommonViewHolder holder) {
        // Lets the base adapter bind the special view first, then picks between the keyword hint
        // and the plain empty view.
        super.onSpecialBound(holder);
        View emptyLayout = holder.findView(R.id.layout_search_empty);
        View relatedLayout = holder.findView(R.id.search_empty_with_relate);
        if (!TextUtils.isEmpty(searchKeyword)) {
            ViewUtils.setVisibility(relatedLayout, View.VISIBLE);
            ViewUtils.setVisibility(emptyLayout,View.GONE);
            TextView tvKeyword = (TextView) holder.findView(R.id.tv_re_serch);
            String content = String.format(holder.itemView.getContext().getString(R.string.re_search_result), searchKeyword);
            SpannableStringBuilder spanContent = new SpannableStringBuilder(content);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff4c42));
            // Colors the first occurrence of the keyword in the formatted text; a keyword "tea"
            // starting at index 5 gets a span from 5 to 8.
            int start = content.indexOf(searchKeyword);
            int end = start + searchKeyword.length();
            spanContent.setSpan(colorSpan, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
            tvKeyword.setText(spanContent);
        } else {
            ViewUtils.setVisibility(emptyLayout,View.VISIBLE);
            ViewUtils.setVisibility(relatedLayout,View.GONE);
        }
    }

    /**
     * 点击商品：普通商品进入商品详情，拼购商品进入拼购页
     * @param holder
     */
    @Override
    public void onHolderDetached(RecyclerView.ViewHolder holder) {
        // Only rows of view type 0 act here, and position is the item index after the header
        // offset is removed.
        int itemViewType = holder.getItemViewType();
        int position = getItemPosition(holder);
        if (itemViewType == 0) {
            // Logs an event id derived from the index, for the first 60 items only: index 0 gives
            // 600005001 and index 59 gives 600005060.
            if (position < 60) {
                StatisticsTools.setClickEvent(String.valueOf(600005001 + position));
            }
            IntentRouter router = new IntentRouter(holder.itemView.getContext());
            // Regular items open the commodity page with both codes, a from-flag of 211 and the
            // index; group-buy items open the group-buy page by their action id.
            if (!getItems().get(position).isPgGood()) {
                Bundle bundle = new Bundle();
                bundle.putString("commodityCode", getItems().get(position).getCommodityCode());
                bundle.putString("supplierCode", getItems().get(position).getSupplierCode());
                bundle.putInt("fromFlag", 211);
                bundle.putInt("position", position);
                router.openCommodity(bundle);
            } else {
                router.openPinGouPage(getItems().get(position).getPgActionId(), "");
            }
        }
    }

    /**
     * item 内子 view 的点击处理：加入选品
     * @param holder
     * @param target
     */
    @Override
    public void onChildClick(RecyclerView.ViewHolder holder, View target) {
        super.onChildClick(holder, target);
        int position = getItemPosition(holder);
        if (target.getId() == R.id.shop_item_goods_add) {
            // Users who are not logged in are sent to login, and no request is made.
            if (!SuningApplication.getInstance().getUserService().isLogin()) {
                IntentRouter router = new IntentRouter(target.getContext());
                router.openLogin();
            } else {
                // Same id scheme as item clicks, on a different base: index 0 logs 600006001.
                if (position < 60) {
                    StatisticsTools.setClickEvent(String.valueOf(600006001 + position));
                }
                Commodity item = getItems().get(position);
                // A new task instance is created for every add request.
                addTask = new SaveSelectedCommodityRequest();
                addTask.setCommodityCode(item.getCommodityCode());
                addTask.setSupplierCode(item.getSupplierCode());
                addTask.setOnResultListener(this);
                // The item index is stored as the task id so onResult can find the item and work
                // out its row.
                addTask.setId(position);
                addTask.execute();
            }

        }
    }

    private int getItemPosition(RecyclerView.ViewHolder holder) {
        // Maps an adapter position to an item index: with a keyword the header sits at position 0,
        // so adapter position 3 maps to item 2.
        int position = -1;
        if (TextUtils.isEmpty(searchKeyword)) {
            position = holder.getAdapterPosition();
        } else {
            position = holder.getAdapterPosition() - 1;
        }
        return position;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Success marks the item selected and refreshes its row, adding one back for the header
        // when a keyword is set.
        if(result.isSuccess()) {
            int id = task.getId();
            getItems().get(id).setSelected(true);
            notifyItemChanged(TextUtils.isEmpty(searchKeyword) ? id : id + 1);
        } else {
            // Error codes arrive as String data. Code 3000 is handled like a success with its own
            // message, and 3001 and 3002 each show a specific message. Any other code, and any
            // data that is not a String, falls through to the generic failure toast.
            if (result.getData() instanceof String) {
                String errorCode = (String) result.getData();
                if ("3000".equals(errorCode)) {
                    Toast.makeText(context, "已经加入选品!", Toast.LENGTH_SHORT).show();
                    int id = task.getId();
                    getItems().get(id).setSelected(true);
                    notifyItemChanged(TextUtils.isEmpty(searchKeyword) ? id : id + 1);
                    return;
                } else if ("3001".equals(errorCode)) {
                    MicroshopToast.showToast(context, context.getString(R.string.add_microshop_fail), 
                    		context.getString(R.string.add_microshop_fail_more_100), R.mipmap.icon_toast_error);
                    return;
                    
                } else if ("3002".equals(errorCode)) {
                    Toast.makeText(context, context.getString(R.string.add_microshop_no_popularize), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            
            Toast.makeText(context, "加入选品失败!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Set in the constructor from the remote switch value.
     */
    private boolean showAddButton;
}
