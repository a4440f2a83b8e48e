/*
 * Binds one product row in a cell list and turns taps into navigation or an add-to-selection
 * request. onBindViewHolder checks that the data is a FloorItemGoodBean, fills the row through
 * bindProduct, fixes the row height and sets a row click. Prices, stock and sales come from the
 * price map of the shared HomeDataManager. bindSelectState uses that manager's floor goods map,
 * together with login state, to choose between the add button and the added badge. The add button
 * leads to addToCart, and onAddToCartResult, reachable through dispatchAddToCartResult, marks the
 * item selected in the bean and the goods map and asks the adapter to rebind that row.
 */
package com.mivaro.mobile.microshop.pingou.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.mivaro.mobile.microshop.custom.views.MicroshopToast;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.home.bean.PgPriceBean;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.pingou.d.GoodsItemHolder;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.PriceSpanUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

public class PgFloorProductCell extends BaseCell<BaseBean> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Supplies the price map, the floor goods map and the detail query. It must be non-null by
     * bind time, because bindProduct reads it without a check.
     */
    private HomeDataManager floorController;
    /**
     * Created lazily by ProductAddClickListener on the first row tap, then reused.
     */
    IntentRouter intentRouter;
    private int cellType;
    /**
     * Prefix for row click statistics. When it is empty, row taps record no statistic.
     */
    String pageCode;

    // Entry points for the click and network callbacks of this package.
    static void dispatchAddToCart(PgFloorProductCell cell, int position, FloorItemGoodBean bean, View view) {
        cell.addToCart(position, bean, view);
    }

    static void dispatchAddToCartResult(PgFloorProductCell cell, SuningNetTask task, SuningNetResult result,
            View view) {
        cell.onAddToCartResult(task, result, view);
    }

    /**
     * cellAdapter is kept as mAdapter. It is later used to look up cells by task id and to refresh
     * rows after an add.
     */
    public PgFloorProductCell(Activity activity, BaseBean baseBean, int cellType, CellAdapter<BaseCell> cellAdapter, HomeDataManager homeDataManager, String pageCode) {
        super(baseBean);
        this.mContext = activity;
        this.cellType = cellType;
        this.mAdapter = cellAdapter;
        this.floorController = homeDataManager;
        this.pageCode = pageCode;
    }

    @Override
    public int getItemType() {
        // cellType 3 gives 3000. The banner cell adds 13727 to the same product, so the two kinds
        // of cell never share a view type for one cellType.
        return this.cellType * 1000;
    }

    @Override
    public void initResource() {
    }

    @Override
    public void releaseResource() {
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, patchRedirect, false,
                10218, new Class[]{ViewGroup.class, Integer.TYPE}, CellViewHolder.class);
        if (result.isSupported) {
            return (CellViewHolder) result.result;
        }
        // Inflating with a null parent gives the root no layout params from a parent, so
        // onBindViewHolder sets its width and height explicitly.
        return new CellViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pg_tab_product,
                        null));
    }

    @Override
    public void onBindViewHolder(CellViewHolder cellViewHolder, int i) {
        if (PatchProxy.proxy(new Object[]{cellViewHolder, new Integer(i)}, this, patchRedirect,
                false, 10219, new Class[]{CellViewHolder.class, Integer.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (this.mData != null && (this.mData instanceof FloorItemGoodBean)) {
            // A new GoodsItemHolder wraps the item view on every bind.
            GoodsItemHolder goodsItemHolder = new GoodsItemHolder(cellViewHolder.itemView);
            FloorItemGoodBean floorItemGoodBean = (FloorItemGoodBean) this.mData;
            if (floorItemGoodBean == null) {
                removeCurrentCell(this);
                return;
            }
            bindProduct(floorItemGoodBean, goodsItemHolder, i);
            // The row is full width, with a fixed height taken from a dimension resource.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.mContext
                    .getResources()
                    .getDimensionPixelSize(R.dimen.android_public_space_130dp));
            cellViewHolder.itemView.setLayoutParams(layoutParams);
            // The row click captures the position and bean of this bind.
            cellViewHolder.itemView.setOnClickListener(
                    new ProductAddClickListener(this, i, floorItemGoodBean));
            return;
        }
        // Any data that is not a FloorItemGoodBean, including null, removes the cell.
        removeCurrentCell(this);
    }

    /**
     * Fills the row. Price entries come from floorController's price map. Without an entry the
     * image comes from the commodity code, the current price is hidden, the sales count shows 0,
     * and the sold-out badge is hidden.
     */
    private void bindProduct(FloorItemGoodBean floorItemGoodBean, GoodsItemHolder goodsItemHolder,
            int i) {
        String referencePrice;
        TextView textView;
        if (PatchProxy.proxy(new Object[]{floorItemGoodBean, goodsItemHolder, new Integer(i)},
                this, patchRedirect, false, 10220,
                new Class[]{FloorItemGoodBean.class, GoodsItemHolder.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        if (floorItemGoodBean != null && goodsItemHolder != null) {
            // Price entries are keyed by commodity code plus supplier code.
            String ensureHttpPrefix = "";
            if (this.floorController.getPgPriceMap() != null && this.floorController.getPgPriceMap()
                    .get(floorItemGoodBean.getCommodityCode() + floorItemGoodBean.getSupplierCode())
                    != null) {
                // The picture comes from the price entry first. If it is empty, or there is no
                // entry, it is a URL built from the commodity code, supplier code and image version.
                ensureHttpPrefix = CommonUtil.ensureHttpPrefix(this.floorController
                        .getPgPriceMap()
                        .get(floorItemGoodBean.getCommodityCode() + floorItemGoodBean
                                .getSupplierCode())
                        .getPicUrl());
            }
            if (TextUtils.isEmpty(ensureHttpPrefix)) {
                ensureHttpPrefix =
                        ImageUrlBuilder.buildImgMoreURI(floorItemGoodBean.getCommodityCode(),
                                floorItemGoodBean.getSupplierCode(),
                                1,
                                200,
                                floorItemGoodBean.getImgVersion());
            }
            Meteor.with(this.mContext).loadImage(ensureHttpPrefix.toString(),
                    goodsItemHolder.goodsImg, R.mipmap.icon_default_img);
            goodsItemHolder.goodsTitle
                    .setText(PriceSpanUtils.buildCommodityTitle(this.mContext, floorItemGoodBean,
                            false, false));
            // An empty commission leaves the field blank. Otherwise the pg_earned label is put in
            // front of the amount.
            if (TextUtils.isEmpty(floorItemGoodBean.getCommissionPrice())) {
                goodsItemHolder.goodsEarned.setText("");
            } else {
                goodsItemHolder.goodsEarned.setText(
                        this.mContext.getString(R.string.pg_earned) + floorItemGoodBean
                                .getCommissionPrice());
            }
            goodsItemHolder.goodsEarned.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // The add button is active only for sale status 0 when the item has a coupon id or a
            // price that isEmptyOrZeroPrice rejects. bindSelectState then decides between the
            // button and the added badge.
            if (floorItemGoodBean.getSaleStatus() == 0
                    && (!TextUtils.isEmpty(floorItemGoodBean.getCouponActiveId())
                    || !CommonUtil.isEmptyOrZeroPrice(floorItemGoodBean.getCommodityPrice()))) {
                goodsItemHolder.goodsAddImg.setImageDrawable(this.mContext.getResources()
                        .getDrawable(R.mipmap.icon_home_commodities_add));
                bindSelectState(floorItemGoodBean, goodsItemHolder, i);
            } else {
                // Otherwise the button is shown grey with no click handler, and the added badge is
                // hidden.
                goodsItemHolder.goodsAddImg.setVisibility(View.VISIBLE);
                goodsItemHolder.goodsAddImg.setImageDrawable(this.mContext.getResources()
                        .getDrawable(R.mipmap.icon_home_commodities_add_grey));
                goodsItemHolder.goodsAddImg.setOnClickListener(null);
                goodsItemHolder.hasAddImg.setVisibility(View.GONE);
            }
            // The bean's price is kept when there is no price entry, or when the entry's chosen
            // price is "0.00".
            String commodityPrice = floorItemGoodBean.getCommodityPrice();
            long saledStore = 0;
            if (this.floorController.getPgPriceMap() != null && this.floorController.getPgPriceMap()
                    .get(floorItemGoodBean.getCommodityCode() + floorItemGoodBean.getSupplierCode())
                    != null) {
                PgPriceBean.PgPriceItemBean pgPriceItemBean = this.floorController.getPgPriceMap()
                        .get(floorItemGoodBean.getCommodityCode() + floorItemGoodBean
                                .getSupplierCode());
                long saledStore2 = pgPriceItemBean.getSaledStore();
                // When getIsIndepent() is 1, the entry's price is the selling price and snPrice is
                // the reference. Otherwise pgPrice is the selling price and price is the
                // reference. Example: pgPrice "39.90" with price "59.00" gives commodityPrice
                // 39.90 against a reference of 59.00.
                if (1L == floorItemGoodBean.getIsIndepent()) {
                    if (!TextUtils.equals("0.00", pgPriceItemBean.getPrice())) {
                        commodityPrice = pgPriceItemBean.getPrice();
                    }
                    referencePrice = pgPriceItemBean.getSnPrice();
                } else {
                    if (!TextUtils.equals("0.00", pgPriceItemBean.getPgPrice())) {
                        commodityPrice = pgPriceItemBean.getPgPrice();
                    }
                    referencePrice = pgPriceItemBean.getPrice();
                }
                // A reference containing an ASCII or full-width question mark becomes "0". Any
                // selling price that parses as zero or more is then not below it, so the item
                // shows as sold out.
                if (!TextUtils.isEmpty(referencePrice)
                        && (referencePrice.contains("？") || referencePrice.contains("?"))) {
                    referencePrice = "0";
                }
                String invStatus = pgPriceItemBean.getInvStatus();
                // The item is sold out when stock is 0, when invStatus is anything but "1", or
                // when the selling price is not below the reference. This step runs after the
                // add-button step, so it replaces an active button with the grey one.
                if (pgPriceItemBean.getStockAmount() == 0
                        || !TextUtils.equals(invStatus, "1")
                        || (!TextUtils.isEmpty(referencePrice) && Float.parseFloat(commodityPrice) >= Float
                        .parseFloat(referencePrice))) {
                    goodsItemHolder.itemView.findViewById(R.id.iv_sold_out)
                            .setVisibility(View.VISIBLE);
                    goodsItemHolder.goodsAddImg.setVisibility(View.VISIBLE);
                    goodsItemHolder.goodsAddImg.setOnClickListener(null);
                    goodsItemHolder.goodsAddImg.setImageDrawable(
                            this.mContext.getResources()
                                    .getDrawable(R.mipmap.icon_home_commodities_add_grey));
                    goodsItemHolder.hasAddImg.setVisibility(View.GONE);
                } else {
                    goodsItemHolder.itemView.findViewById(R.id.iv_sold_out)
                            .setVisibility(View.GONE);
                }
                // The reference is shown, struck through, only when it is above the selling price,
                // and an empty reference hides it. Example: 59.00 against 39.90 shows it, while
                // 39.90 against 39.90 hides it.
                if (TextUtils.isEmpty(referencePrice) || !(Float.parseFloat(referencePrice) > Float
                        .parseFloat(commodityPrice))) {
                    goodsItemHolder.goodsNowPrice.setVisibility(View.INVISIBLE);
                } else {
                    showCurrentPrice(goodsItemHolder, referencePrice);
                }
                // The sold count comes only from the price entry. Without an entry it stays 0, and
                // the sales text below shows that 0.
                saledStore = saledStore2;
            } else {
                // Without a price entry there is no reference to compare against, so there is no
                // struck price and no sold-out badge.
                goodsItemHolder.goodsNowPrice.setVisibility(View.INVISIBLE);
                goodsItemHolder.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.GONE);
            }
            goodsItemHolder.goodsCounts.setVisibility(View.VISIBLE);
            textView = goodsItemHolder.goodsCounts;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(this.mContext.getResources().getString(R.string.fragment_home_item_good_pingou));
            stringBuilder.append(CommonUtil.formatSalesCount("" + saledStore, this.mContext));
            textView.setText(stringBuilder.toString());
            goodsItemHolder.goodsAfterPrice
                    .setText(PriceSpanUtils.buildPriceByType(this.mContext, commodityPrice, 5));
            goodsItemHolder.goodsAfterPrice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * Chooses between the active add button and the added badge. A logged-out user always sees the
     * button. A logged-in user gets the selected flag of the floor goods map entry for the
     * commodity code when one exists, and otherwise the bean's own flag. onAddToCartResult writes
     * those map entries.
     */
    private void bindSelectState(FloorItemGoodBean floorItemGoodBean,
            GoodsItemHolder goodsItemHolder, int i) {
        if (!PatchProxy.proxy(new Object[]{floorItemGoodBean, goodsItemHolder, new Integer(i)},
                this, patchRedirect, false, 10221,
                new Class[]{FloorItemGoodBean.class, GoodsItemHolder.class, Integer.TYPE},
                Void.TYPE).isSupported && this.floorController != null) {
            boolean isSelected = floorItemGoodBean.isSelected();
            if (!SuningApplication.getInstance().getUserService().isLogin()) {
                isSelected = false;
            } else if (this.floorController.getFloorGoodsMap() != null && this.floorController
                    .getFloorGoodsMap()
                    .get(floorItemGoodBean.getCommodityCode()) != null) {
                isSelected = this.floorController.getFloorGoodsMap()
                        .get(floorItemGoodBean.getCommodityCode()).isSelected();
            }
            // When the item is selected, the button is hidden and its listener is left untouched.
            // Only the unselected case installs a fresh ProductSelectClickListener.
            if (isSelected) {
                goodsItemHolder.goodsAddImg.setVisibility(View.GONE);
                goodsItemHolder.hasAddImg.setVisibility(View.VISIBLE);
                return;
            }
            goodsItemHolder.hasAddImg.setVisibility(View.GONE);
            goodsItemHolder.goodsAddImg.setVisibility(View.VISIBLE);
            goodsItemHolder.goodsAddImg.setOnClickListener(
                    new ProductSelectClickListener(this, i, floorItemGoodBean));
        }
    }

    /**
     * Starts the commodity detail query for the pressed item. The query gets the position, the
     * bean, and a NetResultCallback holding this cell and the pressed view.
     */
    void addToCart(int i, FloorItemGoodBean floorItemGoodBean, View view) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i), floorItemGoodBean, view}, this,
                patchRedirect, false, 10222,
                new Class[]{Integer.TYPE, FloorItemGoodBean.class, View.class}, Void.TYPE)
                .isSupported) {
            this.floorController.queryCommodityDetail(
                    new NetResultCallback(this, view), i, floorItemGoodBean);
        }
    }

    /**
     * Shows the reference price as the current-price label followed by the amount formatted by
     * buildYuanPrefix.
     */
    private void showCurrentPrice(GoodsItemHolder goodsItemHolder, String price) {
        if (!PatchProxy.proxy(new Object[]{goodsItemHolder, price}, this, patchRedirect, false, 10223,
                new Class[]{GoodsItemHolder.class, String.class}, Void.TYPE).isSupported) {
            goodsItemHolder.goodsNowPrice.setVisibility(View.VISIBLE);
            goodsItemHolder.goodsNowPrice.setText(this.mContext.getString(R.string.pg_tab_current_price)
                    + PriceSpanUtils.buildYuanPrefix(this.mContext, price));
            // Flag 16 is the strike-through flag. It is added to the existing paint flags of this
            // view.
            goodsItemHolder.goodsNowPrice.getPaint().setFlags(
                    goodsItemHolder.goodsNowPrice.getPaintFlags() | 16);
        }
    }

    /**
     * Handles the outcome of an add. A null task or result does nothing. On success, or on result
     * code "3000", the cell at the task id in the adapter's cells is marked selected, its
     * commodity code is recorded in the floor goods map, and notifyItemChanged rebinds that row so
     * that bindSelectState shows the added badge. Codes "3001" and "3002" show their own messages.
     * Any other code, and any data that is not a String, shows a fixed failure message.
     */
    void onAddToCartResult(SuningNetTask suningNetTask, SuningNetResult suningNetResult,
            View view) {
        if (!PatchProxy.proxy(
                new Object[]{suningNetTask, suningNetResult, view}, this, patchRedirect, false,
                10224, new Class[]{SuningNetTask.class, SuningNetResult.class, View.class},
                Void.TYPE).isSupported) {
            if (suningNetTask != null) {
                if (suningNetResult != null) {
                    if (suningNetResult.isSuccess()) {
                        int id = suningNetTask.getId();
                        if (!this.mAdapter.getCells().isEmpty()) {
                            // The task id serves both as the index into the adapter's cells and as
                            // the position given to notifyItemChanged. The cast expects a
                            // PgFloorProductCell at that index.
                            PgFloorProductCell pgFloorProductCell =
                                    (PgFloorProductCell) this.mAdapter.getCells().get(id);
                            if (pgFloorProductCell.mData instanceof FloorItemGoodBean) {
                                ((FloorItemGoodBean) pgFloorProductCell.mData).setSelected(true);
                                // An existing map entry is updated in place. Otherwise this bean
                                // itself becomes the entry, so later binds of the same commodity
                                // read it as selected.
                                if (this.floorController.getFloorGoodsMap()
                                        .get(((FloorItemGoodBean) pgFloorProductCell.mData)
                                                .getCommodityCode())
                                        != null) {
                                    this.floorController.getFloorGoodsMap()
                                            .get(((FloorItemGoodBean) pgFloorProductCell.mData)
                                                    .getCommodityCode())
                                            .setSelected(true);
                                } else {
                                    this.floorController.getFloorGoodsMap().put(
                                            (((FloorItemGoodBean) pgFloorProductCell.mData)
                                                    .getCommodityCode()),
                                            (FloorItemGoodBean) pgFloorProductCell.mData);
                                }
                                this.mAdapter.notifyItemChanged(id);
                            }
                        }
                    } else if (suningNetResult.getData() instanceof String) {
                        String resultCode = (String) suningNetResult.getData();
                        // Code "3000" first shows a fixed message, then marks the item selected
                        // exactly as the success branch does.
                        if ("3000".equals(resultCode)) {
                            showToast("已经加入选品!");
                            int id2 = suningNetTask.getId();
                            PgFloorProductCell pgFloorProductCell2 =
                                    (PgFloorProductCell) this.mAdapter.getCells().get(id2);
                            if (pgFloorProductCell2.mData instanceof FloorItemGoodBean) {
                                ((FloorItemGoodBean) pgFloorProductCell2.mData).setSelected(true);
                                if (this.floorController.getFloorGoodsMap()
                                        .get(((FloorItemGoodBean) pgFloorProductCell2.mData)
                                                .getCommodityCode())
                                        != null) {
                                    this.floorController.getFloorGoodsMap()
                                            .get(((FloorItemGoodBean) pgFloorProductCell2.mData)
                                                    .getCommodityCode())
                                            .setSelected(true);
                                } else {
                                    this.floorController.getFloorGoodsMap().put(
                                            (((FloorItemGoodBean) pgFloorProductCell2.mData)
                                                    .getCommodityCode()),
                                            (FloorItemGoodBean) pgFloorProductCell2.mData);
                                }
                                this.mAdapter.notifyItemChanged(id2);
                            }
                        } else if ("3001".equals(resultCode)) {
                            // Code "3001" shows a two-line toast with an error icon, built from
                            // the add_microshop_fail strings.
                            MicroshopToast.showToast(this.mContext,
                                    this.mContext.getString(R.string.add_microshop_fail),
                                    this.mContext.getString(
                                            R.string.add_microshop_fail_more_100),
                                    R.mipmap.icon_toast_error);
                        } else if ("3002".equals(resultCode)) {
                            showToast(
                                    this.mContext.getString(R.string.add_microshop_no_popularize));
                        } else {
                            showToast("加入选品失败!");
                        }
                    } else {
                        showToast("加入选品失败!");
                    }
                }
            }
        }
    }

    /**
     * Any exception thrown while showing the toast is logged and swallowed, so it does not escape
     * to the result handling.
     */
    private void showToast(String message) {
        if (!PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 10225,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            try {
                SuningToast.showMessage(this.mContext, message);
            } catch (Exception e) {
                SuningLog.e("PgFloorProduct", "displayToast:" + e.toString());
            }
        }
    }
}
