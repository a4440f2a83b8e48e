/*
 * Binds one similar-commodity item as a cell of a shared CellAdapter list, filling a
 * ShopGoodsAddedHolder with title, image, commission, sales and a price block. The price block's
 * layout depends on whether the item is a Pg good and whether it carries a coupon with a non-zero
 * remaining amount. Taps go to SimilarItemClickListener and AddToCartClickListener, which read
 * this adapter's package-private fields. The add-to-cart reply returns through onAddToCartResult,
 * which marks the item selected and redraws that row, so the next bind swaps the add icon for the
 * added text. Methods here first offer the call to PatchProxy and return early when it is
 * supported.
 */
package com.mivaro.mobile.microshop.popularize.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.custom.views.MicroshopToast;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.PgSalesBean;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.home.holder.ShopGoodsAddedHolder;
import com.mivaro.mobile.microshop.popularize.bean.SimilarCommodityBean;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.PriceSpanUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

/**
 * Desc:相似性商品时候Adapter
 */

public class SimilarCommodityAdapter extends BaseCell<BaseBean> {

    public static ChangeQuickRedirect redirect;

    /**
     * Multiplied by 1000 in getItemType to form this cell's view type.
     */
    private int cellType;
    /**
     * Event id recorded by SimilarItemClickListener on every item tap.
     */
    String clickEventId;
    /**
     * Runs the commodity query started by the add icon and supplies the Pg sales map read while
     * binding; when it is null, Pg goods show a zero sales count.
     */
    HomeDataManager cartService;
    /**
     * Created lazily by SimilarItemClickListener on the first tap and reused on later taps.
     */
    IntentRouter intentRouter;

    /**
     * mImageLoader, mContext and mAdapter are inherited from BaseCell; mAdapter is the list
     * holding this cell, used later to look up and refresh rows by position.
     */
    public SimilarCommodityAdapter(Activity mContext, ImageLoader mImageLoader, BaseBean baseBean, int cellType, CellAdapter<BaseCell> mAdapter, String clickEventId, HomeDataManager cartService) {
        super(baseBean);
        this.mImageLoader = mImageLoader;
        this.mContext = mContext;
        this.cellType = cellType;
        this.mAdapter = mAdapter;
        this.clickEventId = clickEventId;
        this.cartService = cartService;
    }

    @Override
    public int getItemType() {
        // Example: a cellType of 3 yields item type 3000.
        return cellType * 1000;
    }

    @Override
    public void initResource() {
    }

    @Override
    public void releaseResource() {

    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{parent, new Integer(viewType)}, this, redirect, false, 10565, new Class[]{ViewGroup.class, Integer.TYPE}, CellViewHolder.class);
        if (result.isSupported) {
            return (CellViewHolder) result.result;
        } else {
            // Inflated with no parent, so the root's XML layout params are not applied;
            // onBindViewHolder sets explicit ones instead.
            return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_product, null));
        }
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, redirect, false, 10566, new Class[]{CellViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A cell whose data is missing or is not a SimilarCommodityBean, or that has no image
        // loader, removes itself from the list instead of drawing.
        if (this.mData == null || this.mImageLoader == null || !(this.mData instanceof SimilarCommodityBean)) {
            removeCurrentCell(this);
            return;
        }
        // Wraps the generic holder's item view to reach the product-specific child views.
        ShopGoodsAddedHolder mHolder = new ShopGoodsAddedHolder(holder.itemView);
        final SimilarCommodityBean item = (SimilarCommodityBean) this.mData;
        if (item == null) {
            removeCurrentCell(this);
            return;
        }
        // Any non-zero sale status shows the sold-out marker. It is hidden explicitly otherwise,
        // because row views are reused across items.
        if (item.getSaleStatus() != 0) {
            holder.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.VISIBLE);
        } else {
            holder.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.GONE);
        }

        bindCommodity(item, mHolder, position);
        // Width fills the parent and height comes from the android_public_space_120dp dimension
        // resource.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mContext.getResources().getDimensionPixelSize(R.dimen.android_public_space_120dp));
        holder.itemView.setLayoutParams(params);
        // The listener captures this bind's item and position, so every bind installs a fresh one.
        holder.itemView.setOnClickListener(new SimilarItemClickListener(this, item, position));
    }

    /**
     * Fills the product views. Pg goods take an early-return branch, and other goods choose
     * between a plain price layout and a coupon layout. Prices are compared by parsing their
     * String fields with Float.parseFloat.
     */
    private void bindCommodity(SimilarCommodityBean data, ShopGoodsAddedHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{data, holder, new Integer(position)}, this, redirect, false, 10567,
                new Class[]{SimilarCommodityBean.class, ShopGoodsAddedHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null || holder == null) return;
        if (data == null) return;
        holder.title.setText(PriceSpanUtils.buildCommodityTitle(mContext, data, false, false));
        String picUrl;
        // A stored image URL wins; otherwise one is built from the commodity code, supplier code
        // and image version.
        if (!TextUtils.isEmpty(data.getImgUrl())) {
            picUrl = data.getImgUrl();
        } else {
            picUrl = ImageUrlBuilder.buildImgMoreURI(data.getCommodityCode(), data.getSupplierCode(), 1, 200,
                    data.getImgVersion());
        }
        mImageLoader.loadImage(picUrl.toString(), holder.goodsImage);
        holder.earned.setText(PriceSpanUtils.buildMoneyPrice(mContext, data.getCommissionPrice()));
        // The add icon is hidden only when the user is signed in and the item is already selected.
        // A signed-out user always sees the icon, and tapping it leads to login.
        if (SuningApplication.getInstance().getUserService().isLogin() && data.isSelected()) {
            holder.addIcon.setVisibility(View.GONE);
            holder.hasAddText.setVisibility(View.VISIBLE);
        } else {
            holder.addIcon.setVisibility(View.VISIBLE);
            holder.addIcon.setOnClickListener(new AddToCartClickListener(this, position, data));
            holder.hasAddText.setVisibility(View.GONE);
        }

        // Pg branch: an optional struck-through reference price, no coupon block, a Pg sales count
        // from the cart service and price type 2. It then returns, so the general branch below
        // never runs for Pg goods.
        if (data.isPgGood()) {
            // The reference price is shown struck through only when it exceeds the commodity
            // price. For example, snPrice 59.9 against 49.9 shows 59.9 crossed out, while 49.9
            // against 49.9 hides it as INVISIBLE, keeping its space.
            if (!TextUtils.isEmpty(data.getSnPrice()) && Float.parseFloat(data.getSnPrice()) > Float.parseFloat(data.getCommodityPrice())) {
                holder.nowPrice.setVisibility(View.VISIBLE);
                holder.nowPrice.setText(PriceSpanUtils.buildYuanPrefix(mContext, data.getSnPrice()));
                holder.nowPrice.getPaint().setFlags(holder.nowPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.nowPrice.setVisibility(View.INVISIBLE);
            }

            holder.resultLayout.setVisibility(View.GONE);
            holder.sales.setVisibility(View.VISIBLE);
            // Sales come from the Pg sales map keyed by commodity code. A missing service, map or
            // entry falls back to a count of "0".
            if (cartService != null && cartService.getPgSalesMap() != null && cartService.getPgSalesMap().get(data.getCommodityCode()) != null) {
                PgSalesBean.PgSalesItemBean bean = cartService.getPgSalesMap().get(data.getCommodityCode());
                holder.sales.setText(mContext.getResources().getString(R.string.fragment_home_item_good_pingou) + CommonUtil.formatSalesCount("" + bean.getSaledStore(), mContext));
            } else {
                holder.sales.setText(mContext.getResources().getString(R.string.fragment_home_item_good_pingou) + CommonUtil.formatSalesCount("0", mContext));
            }
            holder.afterPrice.setText(PriceSpanUtils.buildPriceByType(mContext, data.getCommodityPrice(), 2));
            return;
        }
        // Non-Pg goods show monthly sales. The now-price view is struck through here, before the
        // branches below choose its text or hide it.
        holder.sales.setText(mContext.getResources().getString(R.string.fragment_home_item_good_saled) + CommonUtil.formatSalesCount(data.getMonthlySales(), mContext));
        holder.nowPrice.setVisibility(View.VISIBLE);
        holder.nowPrice.getPaint().setFlags(holder.nowPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // With no coupon activity id, the plain layout is used: the coupon block is hidden and
        // price type 3 is shown.
        if (TextUtils.isEmpty(data.getCouponActiveId())) {
            holder.resultLayout.setVisibility(View.GONE);
            holder.afterPrice.setText(PriceSpanUtils.buildPriceByType(mContext, data.getCommodityPrice(), 3));
            if (!TextUtils.isEmpty(data.getSnPrice()) && Float.parseFloat(data.getSnPrice()) > Float.parseFloat(data.getCommodityPrice())) {
                holder.nowPrice.setText(PriceSpanUtils.buildYuanPrefix(mContext, data.getSnPrice()));
            } else {
                holder.nowPrice.setVisibility(View.INVISIBLE);
            }
        } else {
            String couponAmount = data.getCouponRemainingAmount();
            String count = data.getCouponAmount();
            // A coupon whose remaining amount parses to zero is drawn like the no-coupon case. The
            // difference is that the earned amount set above is replaced by
            // CommonUtil.calculateTotal of commission, coupon special price and commodity price.
            if (CommonUtil.parseIntOrZero(couponAmount) == 0) {
                holder.resultLayout.setVisibility(View.GONE);
                holder.afterPrice.setText(PriceSpanUtils.buildPriceByType(mContext, data.getCommodityPrice(), 3));
                if (!TextUtils.isEmpty(data.getSnPrice()) && Float.parseFloat(data.getSnPrice()) > Float.parseFloat(data.getCommodityPrice())) {
                    holder.nowPrice.setText(PriceSpanUtils.buildYuanPrefix(mContext, data.getSnPrice()));
                } else {
                    holder.nowPrice.setVisibility(View.INVISIBLE);
                }
                String totalPrice;
                // A commission that is empty or the literal text "null" skips the calculation and
                // shows 0.00.
                if (!TextUtils.isEmpty(data.getCommissionPrice()) && !"null".equals(data.getCommissionPrice())) {
                    totalPrice = CommonUtil.calculateTotal(data.getCommissionPrice(), data.getCouponSpecialPrice(), data.getCommodityPrice());
                } else {
                    totalPrice = "0.00";
                }
                holder.earned.setText(PriceSpanUtils.buildMoneyPrice(mContext, totalPrice));
            } else {
                //红包价
                holder.afterPrice.setText(PriceSpanUtils.buildPriceByType(mContext, data.getCouponSpecialPrice(), 1));
                // Coupon case: the coupon special price becomes the main price, and the commodity
                // price is struck through only when it is higher.
                if (Float.parseFloat(data.getCommodityPrice()) > Float.parseFloat(data.getCouponSpecialPrice())) {
                    holder.nowPrice.setText(PriceSpanUtils.buildYuanPrefix(mContext, data.getCommodityPrice()));
                } else {
                    holder.nowPrice.setVisibility(View.INVISIBLE);
                }
                //券
                holder.resultLayout.setVisibility(View.VISIBLE);
                holder.ticketPrice.setText(PriceSpanUtils.buildYuanPrice(mContext, data.getCouponPrice()));
                //总额
                if (!TextUtils.isEmpty(count)) {
                    holder.ticketProgress.setMax(CommonUtil.parseIntOrZero(count));
                }
                if (!TextUtils.isEmpty(couponAmount)) {
                    holder.ticketProgress.setText(couponAmount);
                    int couponProgress = CommonUtil.parseIntOrZero(couponAmount);
                    holder.ticketProgress.setProgress(couponProgress);
                } else {
                    holder.ticketProgress.setText(count);
                    int couponProgress = CommonUtil.parseIntOrZero(count);
                    holder.ticketProgress.setProgress(couponProgress);
                }
            }
        }
    }


    /**
     * Receives the add-to-cart reply. The task id is read as the list position, and the cell at
     * that position in mAdapter is updated rather than this instance; that cell is expected to be
     * a SimilarCommodityAdapter.
     */
    final void onAddToCartResult(SuningNetTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, redirect, false, 10568, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null task or result is ignored without any message.
        if (task == null || result == null) return;
        // On success the item is marked selected and the row is redrawn, so the next bind hides
        // the add icon and shows the added text.
        if (result.isSuccess()) {
            int position = task.getId();
            SimilarCommodityAdapter adapter = (SimilarCommodityAdapter) mAdapter.getCells().get(position);
            if (adapter.mData instanceof SimilarCommodityBean) {
                ((SimilarCommodityBean) adapter.mData).setSelected(true);
                mAdapter.notifyItemChanged(position);
            }
        } else {
            // Failure codes arrive as String data. "3000" means already added and is handled like
            // success plus a notice. "3001" and "3002" show their own messages. Any other code, or
            // non-String data, gets the generic failure toast.
            if (result.getData() instanceof String) {
                String errorCode = (String) result.getData();
                if ("3000".equals(errorCode)) {
                    showToast("已经加入选品!");
                    int position = task.getId();
                    SimilarCommodityAdapter adapter = (SimilarCommodityAdapter) mAdapter.getCells().get(position);
                    if (adapter.mData instanceof SimilarCommodityBean) {
                        ((SimilarCommodityBean) adapter.mData).setSelected(true);
                        mAdapter.notifyItemChanged(position);
                    }
                    return;
                }
                if ("3001".equals(errorCode)) {
                    MicroshopToast.showToast(mContext, mContext.getString(R.string.add_microshop_fail),
                            mContext.getString(R.string.add_microshop_fail_more_100), R.mipmap.icon_toast_error);
                    return;
                }
                if ("3002".equals(errorCode)) {
                    showToast(mContext.getString(R.string.add_microshop_no_popularize));
                    return;
                }
            }
            showToast("加入选品失败!");
        }
    }


    /**
     * Errors thrown while showing the toast are logged and swallowed, so they do not escape into
     * the network callback.
     */
    private void showToast(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, redirect, false, 10569, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SuningToast.showMessage(mContext, message);
        } catch (Exception e) {
            SuningLog.e("PgSearchResultAdapter", "displayToast:" + e.toString());
        }
    }

}
