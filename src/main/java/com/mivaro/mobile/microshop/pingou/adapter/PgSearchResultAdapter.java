/*
 * Binds search-result products into cards, shows an optional recommend header, and handles the
 * add-to-selection tap and its network result. bindItem reads the item bean and two
 * HomeDataManager lookups: a PgGoodItemBean keyed by pg action id, and a price entry keyed by
 * commodity code plus supplier code. From these it picks the displayed price, commission text,
 * stock count, image and sold-out state. A tap on the add button sends a
 * SaveSelectedCommodityRequest whose task id is the item index. onResult uses that id to mark the
 * bean and the shared floor-goods map as selected and redraw the row. The showRecommend flag both
 * shows the header and shifts every adapter position by one, so getAdjustedPosition and onResult
 * have to agree with it.
 */
package com.mivaro.mobile.microshop.pingou.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.category.adapter2.AutoLoadMoreAdapter;
import com.mivaro.mobile.microshop.category.adapter2.CommonViewHolder;
import com.mivaro.mobile.microshop.category.task.SaveSelectedCommodityRequest;
import com.mivaro.mobile.microshop.custom.views.MicroshopToast;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.home.bean.PgGoodItemBean;
import com.mivaro.mobile.microshop.home.bean.PgPriceBean;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.home.screen.ScreenAdapter;
import com.mivaro.mobile.microshop.pingou.d.GoodsItemHolder;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.PriceSpanUtils;
import com.mivaro.mobile.microshop.webview.utils.PriceFormatter;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.List;

public class PgSearchResultAdapter extends AutoLoadMoreAdapter<FloorItemGoodBean> implements SuningNetTask.OnResultListener {
    private Context context;
    /**
     * Holds only the most recent request; each tap replaces it.
     */
    private SaveSelectedCommodityRequest saveRequest;
    /**
     * Shared lookup maps for prices, stock and added state; the floor-goods map is also written by
     * onResult.
     */
    private HomeDataManager dataManager;
    /**
     * True while the header row is shown; adapter positions are then one higher than item indexes.
     */
    private boolean showRecommend = false;
    public static ChangeQuickRedirect patchRedirect;

    public PgSearchResultAdapter(Context context, List<FloorItemGoodBean> data, HomeDataManager dataManager, boolean showRecommendTab) {
        super(data, R.layout.item_pg_tab_product);
        this.context = context;
        this.dataManager = dataManager;
        // The header appears only when requested and there is at least one item, so a null or
        // empty list never gets it.
        if (showRecommendTab && data != null && !data.isEmpty()) {
            showRecommend = true;
            setHeaderVisible(true);
        }
        setEmptyLayout(R.layout.pg_search_result_view_empty);
        // Fewer than 10 items shows the no-more footer at once. For example, 7 items get the
        // footer, while 10 or more do not, and null or empty data skips this check.
        if (data != null && !data.isEmpty() && data.size() < 10) {
            showNoMoreFooter();
        }
    }

    public void setNoMoreShown(boolean noMoreShown) {
        // The boolean is boxed as byte 1 or 0 for the PatchProxy call; a supported redirect
        // replaces the body.
        if (PatchProxy.proxy(new Object[]{new Byte(noMoreShown ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10230, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The header is reset first, so a false argument or an empty item list always leaves it
        // hidden.
        setHeaderVisible(false);
        showRecommend = false;
        if (noMoreShown && items != null && !items.isEmpty()) {
            showRecommend = true;
            setHeaderVisible(true);
        }
    }

    @Override
    public void bindItem(CommonViewHolder holder, FloorItemGoodBean data) {
        if (PatchProxy.proxy(new Object[]{holder, data}, this, patchRedirect, false, 10231, new Class[]{CommonViewHolder.class, FloorItemGoodBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts at "0" and is overwritten in order by the commodity price (only with the header),
        // the PgGoodItemBean price, then the price-map values.
        String currentPrice = "0";
        GoodsItemHolder goodsItemHolder = new GoodsItemHolder(holder.itemView);
        Context context = holder.itemView.getContext();
        CharSequence name = PriceSpanUtils.buildCommodityTitle(context, data, false, false);
        goodsItemHolder.goodsTitle.setText(name);
        // Restores the normal add icon, because a recycled view may still carry the grey sold-out
        // icon.
        goodsItemHolder.goodsAddImg.setImageDrawable(this.context.getResources().getDrawable(R.mipmap.icon_home_commodities_add));
        updateAddButton(data, goodsItemHolder, holder);
        goodsItemHolder.goodsEarned.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (showRecommend) {
            // An empty commission price clears the text instead of showing the label alone.
            goodsItemHolder.goodsEarned.setText(TextUtils.isEmpty(data.getCommissionPrice()) ? "" : this.context.getString(R.string.pg_earned) + data.getCommissionPrice());
            currentPrice = data.getCommodityPrice();
        } else {
            goodsItemHolder.goodsEarned.setText("");
        }
        PgGoodItemBean pgGoodsPrice = null;
        if (dataManager.getPgGoodItemMap() != null && dataManager.getPgGoodItemMap().get(data.getPgActionId()) != null) {
            pgGoodsPrice = dataManager.getPgGoodItemMap().get(data.getPgActionId());
            showEarnedText(goodsItemHolder, PriceFormatter.roundToCents(pgGoodsPrice.getCommissionRate() * pgGoodsPrice.getPrice() + ""));
            currentPrice = pgGoodsPrice.getPrice() + "";
        }
        long stockNum = 0;
        // The key is the two codes concatenated, e.g. "000123" + "0070" gives "0001230070".
        if (dataManager.getPgPriceMap() != null && dataManager.getPgPriceMap().get(data.getCommodityCode() + data.getSupplierCode()) != null) {
            PgPriceBean.PgPriceItemBean priceItemBean = dataManager.getPgPriceMap().get(data.getCommodityCode() + data.getSupplierCode());
            String picUrl = CommonUtil.ensureHttpPrefix(priceItemBean.getPicUrl());

            // An empty picture URL from the price entry falls back to the URL built from the codes
            // and image version.
            if (TextUtils.isEmpty(picUrl)) {
                picUrl = ImageUrlBuilder.buildImgMoreURI(data.getCommodityCode(), data.getSupplierCode(), 1, 200, data.getImgVersion());
            }
            Meteor.with(this.context).loadImage(picUrl.toString(), goodsItemHolder.goodsImg, R.mipmap.icon_default_img);
            stockNum = priceItemBean.getSaledStore();
            String pairPrice;

            // Non-independent items take the current price from pgPrice and compare it against
            // price. Independent items (flag 1) take price and compare it against snPrice. A
            // "0.00" value keeps the earlier current price.
            if (1 != data.getIsIndepent()) {
                if (!TextUtils.equals("0.00", priceItemBean.getPgPrice())) {
                    currentPrice = priceItemBean.getPgPrice();
                }
                pairPrice = priceItemBean.getPrice();
            } else {
                if (!TextUtils.equals("0.00", priceItemBean.getPrice())) {
                    currentPrice = priceItemBean.getPrice();
                }
                pairPrice = priceItemBean.getSnPrice();
            }
            // A compare price containing an ASCII or full-width question mark is treated as "0".
            if (!TextUtils.isEmpty(pairPrice) && (pairPrice.contains("？") || pairPrice.contains("?"))) {
                pairPrice = "0";
            }
            //下架商品
            if (TextUtils.equals(priceItemBean.getInvStatus(), "1") && (TextUtils.isEmpty(pairPrice) || !(Float.parseFloat(currentPrice) >= Float.parseFloat(pairPrice)))) {
                // Reached only when invStatus is "1" and the compare price is empty or above the
                // current price. For example, current 19.9 with compare 29.9 hides the marker,
                // while 29.9 with 29.9 falls to the else branch.
                goodsItemHolder.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.GONE);
            } else {
                // Sold-out state greys the add icon, clears its click listener and hides the added
                // mark, whatever updateAddButton set.
                goodsItemHolder.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.VISIBLE);
                goodsItemHolder.goodsAddImg.setVisibility(View.VISIBLE);
                goodsItemHolder.goodsAddImg.setOnClickListener(null);
                goodsItemHolder.goodsAddImg.setImageDrawable(this.context.getResources().getDrawable(R.mipmap.icon_home_commodities_add_grey));
                goodsItemHolder.hasAddImg.setVisibility(View.GONE);
            }
            // The struck-through price appears only when the compare price is strictly higher. For
            // example, 29.9 against 19.9 is shown, while equal prices leave the view invisible.
            if (!TextUtils.isEmpty(pairPrice) && Float.parseFloat(pairPrice) > Float.parseFloat(currentPrice)) {
                showCurrentPrice(goodsItemHolder, pairPrice);
            } else {
                goodsItemHolder.goodsNowPrice.setVisibility(View.INVISIBLE);
            }
        } else {
            // With no price entry there is no compare price, and the image comes from the built
            // URL.
            goodsItemHolder.goodsNowPrice.setVisibility(View.INVISIBLE);
            Meteor.with(this.context).loadImage(ImageUrlBuilder.buildImgMoreURI(data.getCommodityCode(), data.getSupplierCode(), 1, 200, data.getImgVersion()), goodsItemHolder.goodsImg, R.mipmap.icon_default_img);
        }
        goodsItemHolder.goodsCounts.setVisibility(View.VISIBLE);
        // stockNum stays 0 when no price entry exists.
        goodsItemHolder.goodsCounts.setText(this.context.getResources().getString(R.string.fragment_home_item_good_pingou) + CommonUtil.formatSalesCount(stockNum + "", this.context));
        if (null != pgGoodsPrice && !TextUtils.isEmpty(currentPrice)) {
            // Recomputes commission from the final current price. For example, rate 0.1 and
            // PgGoodItemBean price 30, but pgPrice "25.00", shows 2.5 rather than 3.
            showEarnedText(goodsItemHolder, PriceFormatter.roundToCents(pgGoodsPrice.getCommissionRate() * Double.parseDouble(currentPrice) + ""));
        }
        goodsItemHolder.goodsAfterPrice.setText(PriceSpanUtils.buildPriceByType(this.context, currentPrice, 5));
        goodsItemHolder.goodsAfterPrice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void showCurrentPrice(GoodsItemHolder goodsItemHolder, String price) {
        if (PatchProxy.proxy(new Object[]{goodsItemHolder, price}, this, patchRedirect, false, 10232, new Class[]{GoodsItemHolder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        goodsItemHolder.goodsNowPrice.setVisibility(View.VISIBLE);
        // The strike-through flag is OR-ed onto the existing paint flags and never cleared in this
        // class; unused rows hide the view instead.
        goodsItemHolder.goodsNowPrice.setText(this.context.getString(R.string.pg_tab_current_price) + PriceSpanUtils.buildYuanPrefix(this.context, price));
        goodsItemHolder.goodsNowPrice.getPaint().setFlags(goodsItemHolder.goodsNowPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void onSpecialBound(CommonViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, patchRedirect, false, 10233, new Class[]{CommonViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSpecialBound(holder);
        View title = holder.findView(R.id.layout_recommend_title);
        ImageView iv = (ImageView) holder.findView(R.id.search_relate_img);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        if (showRecommend) {
            title.setVisibility(View.VISIBLE);
            lp.topMargin = (int) ScreenAdapter.getInstance().scaleValue(30.0);
        } else {
            title.setVisibility(View.GONE);
            lp.topMargin = (int) ScreenAdapter.getInstance().scaleValue(130.0);
        }
        iv.setLayoutParams(lp);
    }

    private void showEarnedText(GoodsItemHolder goodsItemHolder, String earned) {
        if (PatchProxy.proxy(new Object[]{goodsItemHolder, earned}, this, patchRedirect, false, 10234, new Class[]{GoodsItemHolder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty value clears the text rather than showing the label alone.
        goodsItemHolder.goodsEarned.setText(TextUtils.isEmpty(earned) ? "" : this.context.getString(R.string.pg_earned) + earned);
    }

    /**
     * When logged out an item never shows as added. When logged in, an entry in the floor-goods
     * map keyed by commodity code overrides the bean's own flag. Only not-added rows register the
     * child click for the add button. With a null dataManager nothing is changed.
     */
    private void updateAddButton(FloorItemGoodBean itemGood, GoodsItemHolder goodsItemHolder, CommonViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{itemGood, goodsItemHolder, holder}, this, patchRedirect, false, 10235, new Class[]{FloorItemGoodBean.class, GoodsItemHolder.class, CommonViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != this.dataManager) {
            boolean hasAdded = itemGood.isSelected();
            UserService userService = SuningApplication.getInstance().getUserService();
            if (!userService.isLogin()) {
                hasAdded = false;
            } else if (dataManager.getFloorGoodsMap() != null && dataManager.getFloorGoodsMap().get(itemGood.getCommodityCode()) != null) {
                hasAdded = dataManager.getFloorGoodsMap().get(itemGood.getCommodityCode()).isSelected();
            }

            if (hasAdded) {
                goodsItemHolder.goodsAddImg.setVisibility(View.GONE);
                goodsItemHolder.hasAddImg.setVisibility(View.VISIBLE);
            } else {
                goodsItemHolder.hasAddImg.setVisibility(View.GONE);
                goodsItemHolder.goodsAddImg.setVisibility(View.VISIBLE);
                holder.setChildClickListener(R.id.shop_item_goods_add);
            }
        }
    }

    @Override
    public void onHolderDetached(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, patchRedirect, false, 10236, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        int type = holder.getItemViewType();
        int pos = getAdjustedPosition(holder);
        if (type == 0) {
            new IntentRouter(holder.itemView.getContext()).openPinGouPage(getItems().get(pos).getPgActionId(), "");
        }
    }

    @Override
    public void onChildClick(RecyclerView.ViewHolder holder, View child) {
        if (PatchProxy.proxy(new Object[]{holder, child}, this, patchRedirect, false, 10237, new Class[]{RecyclerView.ViewHolder.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onChildClick(holder, child);
        int pos = getAdjustedPosition(holder);
        if (child.getId() == R.id.shop_item_goods_add) {
            UserService userService = SuningApplication.getInstance().getUserService();
            if (!userService.isLogin()) {
                new IntentRouter(child.getContext()).openLogin();
            } else {
                FloorItemGoodBean goods = getItems().get(pos);
                // A new request object is made for each tap. Its id carries the item position back to onResult.
                saveRequest = new SaveSelectedCommodityRequest();
                saveRequest.setCommodityCode(goods.getCommodityCode());
                saveRequest.setSupplierCode(goods.getSupplierCode());
                saveRequest.setOnResultListener(this);
                // The id is the item index at tap time, already shifted by getAdjustedPosition;
                // onResult reads it back with getItems().get.
                saveRequest.setId(pos);
                saveRequest.execute();
            }
        }
    }

    // The recommend header occupies the first adapter position when shown.
    private int getAdjustedPosition(RecyclerView.ViewHolder holder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{holder}, this, patchRedirect, false, 10238, new Class[]{RecyclerView.ViewHolder.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // With the header, adapter position 3 maps to item index 2; without it, the index stays 3.
        return showRecommend ? holder.getAdapterPosition() - 1 : holder.getAdapterPosition();
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 10239, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        int pos;
        if (result.isSuccess()) {
            pos = task.getId();
            FloorItemGoodBean good = getItems().get(pos);
            good.setSelected(true);
            // Assumes getFloorGoodsMap() is non-null once a request has succeeded.
            if (null != dataManager.getFloorGoodsMap().get(good.getCommodityCode())) {
                dataManager.getFloorGoodsMap().get(good.getCommodityCode()).setSelected(true);
            } else {
                dataManager.getFloorGoodsMap().put(good.getCommodityCode(), good);
            }
            // Adds one back for the header, the inverse of getAdjustedPosition.
            notifyItemChanged(showRecommend ? pos + 1 : pos);
        } else {
            if (result.getData() instanceof String) {
                String errorCode = (String) result.getData();
                // "3000" counts as already added, so the same state updates as success follow its
                // toast.
                if ("3000".equals(errorCode)) {
                    showToast("已经加入选品!");
                    pos = task.getId();
                    FloorItemGoodBean good = getItems().get(pos);
                    good.setSelected(true);
                    if (null != dataManager.getFloorGoodsMap().get(good.getCommodityCode())) {
                        dataManager.getFloorGoodsMap().get(good.getCommodityCode()).setSelected(true);
                    } else {
                        dataManager.getFloorGoodsMap().put(good.getCommodityCode(), good);
                    }
                    notifyItemChanged(showRecommend ? pos + 1 : pos);
                    return;
                } else if ("3001".equals(errorCode)) {
                    MicroshopToast.showToast(context, context.getString(R.string.add_microshop_fail), context.getString(R.string.add_microshop_fail_more_100), R.mipmap.icon_toast_error);
                    return;
                } else if ("3002".equals(errorCode)) {
                    showToast(context.getString(R.string.add_microshop_no_popularize));
                    return;
                }
            }
            showToast("加入选品失败!");
        }
    }

    private void showToast(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 10240, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Exceptions from the toast are logged and swallowed, so a failing toast does not
            // escape the network callback.
            SuningToast.showMessage(context, text);
        } catch (Exception e) {
            SuningLog.e("PgSearchResultAdapter", "displayToast:" + e.toString());
        }
    }
}
