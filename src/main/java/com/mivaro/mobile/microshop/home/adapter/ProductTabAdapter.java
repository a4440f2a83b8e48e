/*
 * Renders one product card on the home page from a FloorItemGoodBean and handles the result of
 * adding that good to the user's selection. onBindViewHolder drops the cell when its data is not a
 * product, sets the sold-out and flag overlays and the item size, and hands off to bindItem.
 * bindItem chooses the image, current price, struck-through reference price, sales line and coupon
 * progress along three branches: pin-gou goods, coupon goods and plain goods. Lookups go through
 * the HomeDataManager in dataProvider, which holds pin-gou price and sales maps, a coupon map and
 * a floor goods map. onAddResult marks the bean and its shared floor-goods-map entry as selected
 * and rebinds the item.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.custom.views.MicroshopToast;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.home.bean.HomeCouponItemInfoBean;
import com.mivaro.mobile.microshop.home.bean.PgPriceBean;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.home.holder.ShopGoodsHolder;
import com.mivaro.mobile.microshop.home.animation.FlyAnimHelper.AnimSetter;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.PriceSpanUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

/**
 * Cell for a single product tile. Most methods first call PatchProxy.proxy with
 * changeQuickRedirect and return at once when the result reports isSupported, using the proxied
 * result when there is one.
 */
public class ProductTabAdapter extends BaseCell<BaseBean> {

    /**
     * Static and shared by all instances; every PatchProxy.proxy call in the class passes it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only used to derive the item view type.
     */
    private int tabType;


    /**
     * Passes null to BaseCell, so mData is not set here.
     */
    protected ProductTabAdapter() {
        super(null);
    }

    @Override
    public int getItemType() {
        // The view type is the tab type scaled by 1000, so tabType 2 gives type 2000.
        return tabType * 1000;
    }

    @Override
    public void initResource() {

    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When the proxy handles the call, its returned CellViewHolder is used as is.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 9366, new Class[]{ViewGroup.class, Integer.TYPE}, CellViewHolder.class);
        if (result.isSupported) {
            return (CellViewHolder) result.result;
        }
        // Inflating with a null parent means the root's XML layout params are not applied, which
        // is why onBindViewHolder sets LayoutParams on every bind.
        return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_tab_product, null));
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9367, new Class[]{CellViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A cell whose data is not a FloorItemGoodBean removes itself instead of rendering.
        if (mData == null || !(mData instanceof FloorItemGoodBean)) {
            removeCurrentCell(this);
            return;
        }
        // A new ShopGoodsHolder is wrapped around the same itemView on each bind, so it only looks
        // up child views and keeps no state between binds.
        ShopGoodsHolder goodsHolder = new ShopGoodsHolder(holder.itemView);
        FloorItemGoodBean goodBean = (FloorItemGoodBean) mData;
        if (goodBean == null) {
            removeCurrentCell(this);
            return;
        }

        //有无货
        if (goodBean.getSaleStatus() != 0) {
            // Any non-zero saleStatus shows the sold-out badge. For pin-gou interface goods,
            // bindItem may override this later using stock and price data.
            holder.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.VISIBLE);
        } else {
            holder.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.GONE);
        }
        //标签
        ImageView ivFlag = (ImageView) holder.itemView.findViewById(R.id.iv_item_home_tab_flag);
        // flagImageUrl is one value for the whole cell, so every item bound by this cell shows the
        // same flag image or none.
        if (!TextUtils.isEmpty(flagImageUrl)) {
            ivFlag.setVisibility(View.VISIBLE);
            Meteor.with(mContext).loadImage(flagImageUrl, ivFlag);
        } else {
            ivFlag.setVisibility(View.GONE);
        }
        // Runs after the sold-out badge is set, so any visibility changes bindItem makes take
        // precedence.
        bindItem(goodBean, goodsHolder, position);

        // The width is MATCH_PARENT. The height is fixed at the 165dp dimension and is
        // reapplied on every bind.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(R.dimen.android_public_space_165dp));
        holder.itemView.setLayoutParams(params);

        // The listener gets the position and bean from this bind, so a recycled view always opens
        // the good it currently shows.
        holder.itemView.setOnClickListener(new GoodClickListener(this, position, goodBean));
    }

    /**
     * 绑定数据
     *
     * @param goodBean
     */
    private void bindItem(final FloorItemGoodBean goodBean, ShopGoodsHolder holder, int position) {
        // Returns early on a null bean as well as when the proxy handles the call.
        if (PatchProxy.proxy(new Object[]{goodBean, holder, new Integer(position)}, this, changeQuickRedirect, false, 9368, new Class[]{FloorItemGoodBean.class, ShopGoodsHolder.class, Integer.TYPE}, Void.TYPE).isSupported || goodBean == null) {
            return;
        }
        if (holder == null) {
            return;
        }
        String imgUrl = "";
        // The pin-gou price map is keyed by commodity code concatenated with supplier code, so
        // "A1" and "S9" give "A1S9". If the map has no entry, or the entry has no picture, a
        // 200px URL is built from the codes instead.
        if (goodBean.isPgInterface()) {
            if (dataProvider != null && null != dataProvider.getPgPriceMap()
                    && null != dataProvider.getPgPriceMap().get(goodBean.getCommodityCode() + goodBean.getSupplierCode())) {
                imgUrl = CommonUtil.ensureHttpPrefix(dataProvider.getPgPriceMap().get(goodBean.getCommodityCode()
                        + goodBean.getSupplierCode()).getPicUrl());
            }
            // An empty or missing pin-gou picture URL falls through to the generated URL, so a
            // pin-gou good always gets some image URL.
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = ImageUrlBuilder.buildImgMoreURI(goodBean.getCommodityCode(), goodBean.getSupplierCode(), 1, 200, goodBean.getImgVersion());
            }
        } else {
            // Plain goods use their own image URL first and generate one only when it is empty.
            if (!TextUtils.isEmpty(goodBean.getImgUrl())) {
                imgUrl = goodBean.getImgUrl();
            } else {
                imgUrl = ImageUrlBuilder.buildImgMoreURI(goodBean.getCommodityCode(), goodBean.getSupplierCode(), 1, 200, goodBean.getImgVersion());
            }
        }
        // imgUrl is already a String, so the toString calls return the same text.
        if (!TextUtils.isEmpty(imgUrl.toString())) {
            Meteor.with(mContext).loadImage(imgUrl.toString(), holder.goodsImage);
        }
        // Builds the title text through PriceSpanUtils from the bean.
        holder.title.setText(PriceSpanUtils.buildCommodityTitle(mContext, goodBean, false, false));
        String s = goodBean.getCommissionPrice();
        // An empty commission leaves the earned field blank instead of formatting a price.
        holder.earned.setText(TextUtils.isEmpty(s) ? "" : PriceSpanUtils.buildMoneyPrice(mContext, s));
        //加号处理
        if (goodBean.getSaleStatus() == 0 && (!TextUtils.isEmpty(goodBean.getCouponActiveId()) ||
                !CommonUtil.isEmptyOrZeroPrice(goodBean.getCommodityPrice()))) {
            // Reached only when the good is on sale (saleStatus 0) and has either a coupon id or a
            // non-zero commodity price. The active plus icon is then wired up by bindSelectButton.
            holder.addIcon.setImageDrawable(mContext.getResources()
                    .getDrawable(R.mipmap.icon_home_commodities_add));
            bindSelectButton(goodBean, holder, position);
        } else {
            // In every other case the plus icon stays visible but grey, has no click handler, and
            // the already-added icon is hidden.
            holder.addIcon.setVisibility(View.VISIBLE);
            holder.addIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_home_commodities_add_grey));
            holder.addIcon.setOnClickListener(null);
            holder.hasAddIcon.setVisibility(View.GONE);
        }
        //CHECKSTYLE:OFF
        if (goodBean.isPgGood()) {
            // Starts from the commodity price. The pin-gou price map may replace it below.
            String snPrice = goodBean.getCommodityPrice();
            long saledStore = 0;
            // Sales count comes from the pin-gou sales map, keyed by commodity code only, and
            // stays 0 when there is no entry.
            if (dataProvider != null
                    && null != dataProvider.getPgSalesMap()
                    && null != dataProvider.getPgSalesMap().get(goodBean.getCommodityCode())) {
                saledStore = dataProvider.getPgSalesMap()
                        .get(goodBean.getCommodityCode()).getSaledStore();
            }
            // For interface goods, the price map entry keyed by commodity code plus supplier code
            // overrides the sales count and supplies both prices.
            if (goodBean.isPgInterface()) {
                if (dataProvider != null && null != dataProvider.getPgPriceMap()
                        && null != dataProvider.getPgPriceMap().get(goodBean.getCommodityCode() + goodBean.getSupplierCode())) {
                    PgPriceBean.PgPriceItemBean pgItem = dataProvider.getPgPriceMap().get(goodBean.getCommodityCode() + goodBean.getSupplierCode());
                    saledStore = pgItem.getSaledStore();
                    String zeroPrice;
                    String marketPrice;
                    // When getIsIndepent() is 1, the shown price is getPrice() and the reference
                    // price is getSnPrice(); otherwise the shown price is getPgPrice() and the
                    // reference is getPrice(). A value of "0.00" keeps the commodity price
                    // instead. Example: pgPrice "9.90", price "19.90" gives shown 9.90 and
                    // reference 19.90.
                    if (1L == goodBean.getIsIndepent()) {
                        if (!TextUtils.equals("0.00", pgItem.getPrice())) {
                            snPrice = pgItem.getPrice();
                        }
                        zeroPrice = pgItem.getSnPrice();
                    } else {
                        if (!TextUtils.equals("0.00", pgItem.getPgPrice())) {
                            snPrice = pgItem.getPgPrice();
                        }
                        zeroPrice = pgItem.getPrice();
                    }
                    //无库存或价格不低于原价时显示售罄并置灰加号
                    marketPrice = pgItem.getInvStatus();
                    // marketPrice holds getInvStatus() and must equal "1". Zero stock, any other
                    // status, or a shown price not below the reference marks the good sold out and
                    // greys the plus icon, overriding bindSelectButton. With 9.90 against 19.90,
                    // stock 5 and status "1", the badge is hidden.
                    if (pgItem.getStockAmount() == 0 || !TextUtils.equals(marketPrice, "1") ||
                            parsePrice(snPrice) >= parsePrice(zeroPrice)) {
                        holder.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.VISIBLE);
                        holder.addIcon.setVisibility(View.VISIBLE);
                        holder.addIcon.setOnClickListener(null);
                        holder.addIcon.setImageDrawable(mContext.getResources()
                                .getDrawable(R.mipmap.icon_home_commodities_add_grey));
                        holder.hasAddIcon.setVisibility(View.GONE);
                    } else {
                        holder.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.GONE);
                    }
                    // The reference price is struck through only when it is strictly higher than
                    // the shown price, so 19.90 over 9.90 shows it and equal prices hide it.
                    if (!TextUtils.isEmpty(zeroPrice)) {
                        if (parsePrice(zeroPrice) > parsePrice(snPrice)) {
                            showStrikePrice(holder, zeroPrice);
                        } else {
                            holder.afterPrice.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holder.afterPrice.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.afterPrice.setVisibility(View.INVISIBLE);
                }
            } else {
                // Pin-gou goods not served by the interface compare the bean's own snPrice with
                // the commodity price.
                if (!TextUtils.isEmpty(goodBean.getSnPrice())) {
                    if (parsePrice(goodBean.getSnPrice()) > parsePrice(snPrice)) {
                        showStrikePrice(holder, goodBean.getSnPrice());
                    } else {
                        holder.afterPrice.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.afterPrice.setVisibility(View.INVISIBLE);
                }
            }
            // Pin-gou goods never show the coupon block, and their sales line uses the pin-gou
            // label with saledStore formatted through CommonUtil.
            holder.resultLayout.setVisibility(View.GONE);
            holder.sales.setVisibility(View.VISIBLE);
            holder.sales.setText(mContext.getResources().getString(R.string.fragment_home_item_good_pingou) +
                    CommonUtil.formatSalesCount(String.valueOf(saledStore), mContext));
            // Price style type 2 is used for pin-gou prices, against 1 and 3 on the other
            // branches.
            holder.nowPrice.setText(PriceSpanUtils.buildPriceByType(mContext, snPrice, 2));
        } else {
            // Non-pin-gou goods use monthly sales with the sold label.
            holder.sales.setText(mContext.getResources().getString(R.string.fragment_home_item_good_saled) + CommonUtil.formatSalesCount(goodBean.getMonthlySales(), mContext));
            // An empty coupon activity id means no coupon pricing: the commodity price is shown,
            // with snPrice struck through when it is higher.
            if (TextUtils.isEmpty(goodBean.getCouponActiveId())) {
                //显示苏宁价
                if (!TextUtils.isEmpty(goodBean.getSnPrice())) {
                    if (parsePrice(goodBean.getSnPrice()) > parsePrice(goodBean.getCommodityPrice())) {
                        showStrikePrice(holder, goodBean.getSnPrice());
                    } else {
                        holder.afterPrice.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.afterPrice.setVisibility(View.INVISIBLE);
                }
                // Coupon goods without an activity id still show the coupon block, filled with
                // fixed zero values.
                if (goodBean.isCouponCommodity()) {
                    holder.resultLayout.setVisibility(View.VISIBLE);
                    holder.ticketPrice.setText("¥0");
                    holder.ticketProgress.setMax(1);
                    holder.ticketProgress.setText("0");
                    holder.ticketProgress.setProgress(0);
                } else {
                    holder.resultLayout.setVisibility(View.GONE);
                }
                // Type 3 formatting, or the no-sale text when the price is empty or zero or the
                // good is not on sale.
                bindSaleStatus(goodBean.getCommodityPrice(), holder, 3, goodBean.getSaleStatus());
            } else {
                // With a coupon activity, the coupon special price is the shown price and the
                // commodity price is the struck-through reference when higher.
                holder.nowPrice.setText(PriceSpanUtils.buildPriceByType(mContext, goodBean.getCouponSpecialPrice(), 1));
                if (parsePrice(goodBean.getCommodityPrice()) > parsePrice(goodBean.getCouponSpecialPrice())) {
                    showStrikePrice(holder, goodBean.getCommodityPrice());
                } else {
                    holder.afterPrice.setVisibility(View.INVISIBLE);
                }
                // Without a data provider or coupon map, binding stops here, after the coupon
                // price is set.
                if (dataProvider == null || dataProvider.getCouponMap() == null) {
                    return;
                }
                // The coupon map is keyed by commodity code alone, unlike the pin-gou price map.
                HomeCouponItemInfoBean homeCouponItemInfoBean = dataProvider.getCouponMap().get(goodBean.getCommodityCode());
                if (homeCouponItemInfoBean == null) {
                    return;
                }
                String CouponRemainingAmount = homeCouponItemInfoBean.getCouponRemainingAmount();
                String couponAmount = goodBean.getCouponAmount();
                // No coupons left (remaining parses to 0) falls back to commodity pricing, so the
                // shown price, strike price and commission are all recomputed.
                if (CommonUtil.parseIntOrZero(CouponRemainingAmount) == 0) {
                    //优惠券剩余为0 取售价
                    holder.nowPrice.setText(PriceSpanUtils.buildPriceByType(mContext, goodBean.getCommodityPrice(), 3));
                    if (!TextUtils.isEmpty(goodBean.getSnPrice())) {
                        if (parsePrice(goodBean.getSnPrice()) > parsePrice(goodBean.getCommodityPrice())) {
                            showStrikePrice(holder, goodBean.getSnPrice());
                        } else {
                            holder.afterPrice.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holder.afterPrice.setVisibility(View.INVISIBLE);
                    }
                    String commissionNumb;
                    String commissionPrice = goodBean.getCommissionPrice();
                    // A commission that is empty or the literal text "null" is shown as "0.00".
                    // Otherwise CommonUtil.calculateTotal derives it from the commission, coupon
                    // special price and commodity price.
                    if (TextUtils.isEmpty(commissionPrice) || "null".equals(commissionPrice)) {
                        commissionNumb = "0.00";
                    } else {
                        commissionNumb = CommonUtil.calculateTotal(goodBean.getCommissionPrice(),
                                goodBean.getCouponSpecialPrice(), goodBean.getCommodityPrice());
                    }
                    holder.earned.setText(PriceSpanUtils.buildMoneyPrice(mContext, commissionNumb));
                    if (goodBean.isCouponCommodity()) {
                        holder.resultLayout.setVisibility(View.VISIBLE);
                        holder.ticketPrice.setText(PriceSpanUtils.buildYuanPrice(mContext, TextUtils.isEmpty(goodBean.getCouponPrice()) ?
                                "0" : goodBean.getCouponPrice()));
                        holder.ticketProgress.setMax(1);
                        holder.ticketProgress.setText("0");
                        holder.ticketProgress.setProgress(0);
                    } else {
                        holder.resultLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Coupons remain, so the coupon block is shown with the coupon price and a
                    // progress bar.
                    holder.resultLayout.setVisibility(View.VISIBLE);
                    holder.ticketPrice.setText(PriceSpanUtils.buildYuanPrice(mContext, goodBean.getCouponPrice()));
                    if (!TextUtils.isEmpty(couponAmount)) {
                        int num = CommonUtil.parseIntOrZero(couponAmount);
                        // The bar maximum is the total coupon amount. With amount "100" and
                        // remaining "40", the maximum is 100, the progress is 40 and the label
                        // reads "40".
                        holder.ticketProgress.setMax(num);
                    }
                    // When the remaining count is empty, the total amount is used as both label
                    // and progress, so the bar reads full.
                    if (!TextUtils.isEmpty(CouponRemainingAmount)) {
                        holder.ticketProgress.setText(CouponRemainingAmount);
                        int numb = CommonUtil.parseIntOrZero(CouponRemainingAmount);
                        holder.ticketProgress.setProgress(numb);
                    } else {
                        holder.ticketProgress.setText(couponAmount);
                        int numb = CommonUtil.parseIntOrZero(couponAmount);
                        holder.ticketProgress.setProgress(numb);
                    }
                }
                //CHECKSTYLE:ON
            }
        }
    }

    /**
     * type is passed through to PriceSpanUtils.buildPriceByType as the price style.
     */
    private void bindSaleStatus(String price, ShopGoodsHolder holder, int type, int saleStatus) {
        if (PatchProxy.proxy(new Object[]{price, holder, new Integer(type), new Integer(saleStatus)}, this, changeQuickRedirect, false, 9369, new Class[]{String.class, ShopGoodsHolder.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A price is shown only when it is neither empty nor zero and saleStatus is 0; otherwise
        // the no_sale string replaces it.
        if (!CommonUtil.isEmptyOrZeroPrice(price) && saleStatus == 0) {
            holder.nowPrice.setText(PriceSpanUtils.buildPriceByType(mContext, price, type));
        } else {
            holder.nowPrice.setText(mContext.getString(R.string.no_sale));
        }
    }

    /**
     * Converts a price string for comparisons, returning 0.0 when the string is null or not a
     * number. For example, "12.50" gives 12.5 and "abc" gives 0.0.
     */
    private Float parsePrice(String price) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 9370, new Class[]{String.class}, Float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // Stays 0.0 when either exception is caught, so callers never see an exception from a bad
        // price.
        Float f = 0.0f;
        try {
            f = Float.parseFloat(price);
        } catch (NumberFormatException | NullPointerException e) {
        }
        return f;
    }

    /**
     * 绑定加号按钮
     *
     * @param goodBean
     * @param holder
     * @param position
     */
    private void bindSelectButton(FloorItemGoodBean goodBean, ShopGoodsHolder holder, int position) {
        // Does nothing without a data provider, which leaves the plus icon in its inflated or
        // recycled state.
        if (PatchProxy.proxy(new Object[]{goodBean, holder, new Integer(position)}, this, changeQuickRedirect, false, 9371, new Class[]{FloorItemGoodBean.class, ShopGoodsHolder.class, Integer.TYPE}, Void.TYPE).isSupported || dataProvider == null) {
            return;
        }
        // The bean's own flag is the default. A logged-out user always sees the good as not
        // selected.
        boolean isSelect = goodBean.isSelected();
        // When logged in, an entry in the floor goods map for the same commodity code overrides
        // the bean, so selections made elsewhere show here too.
        if (!SuningApplication.getInstance().getUserService().isLogin()) {
            isSelect = false;
        } else if (dataProvider.getFloorGoodsMap() != null && dataProvider.getFloorGoodsMap().get(goodBean.getCommodityCode()) != null) {
            FloorItemGoodBean goodBean1 = dataProvider.getFloorGoodsMap().get(goodBean.getCommodityCode());
            isSelect = goodBean1.isSelected();
        }
        // A selected good hides the plus icon and shows the already-added icon. An unselected one
        // gets a LoginClickListener bound to this position and bean.
        if (isSelect) {
            holder.addIcon.setVisibility(View.GONE);
            holder.hasAddIcon.setVisibility(View.VISIBLE);
        } else {
            holder.hasAddIcon.setVisibility(View.GONE);
            holder.addIcon.setVisibility(View.VISIBLE);
            holder.addIcon.setOnClickListener(new LoginClickListener(this, position, goodBean));
        }
    }

    /**
     * zeroPrice is the reference price shown in front of the current one.
     */
    private void showStrikePrice(ShopGoodsHolder holder, String zeroPrice) {
        if (PatchProxy.proxy(new Object[]{holder, zeroPrice}, this, changeQuickRedirect, false, 9373, new Class[]{ShopGoodsHolder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.afterPrice.setVisibility(View.VISIBLE);
        holder.afterPrice.setText(PriceSpanUtils.buildYuanPrefix(mContext, zeroPrice));
        // ORs in the strike-through flag so the paint's other flags are kept. The flag stays on
        // this TextView for later binds.
        holder.afterPrice.getPaint().setFlags(holder.afterPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Starts a commodity-detail query through the data provider with a NetResultListener bound to
     * this cell and the tapped view; dataProvider must be set.
     */
    void addGoodToSelection(int position, FloorItemGoodBean goodBean, View v) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), goodBean, v}, this, changeQuickRedirect, false, 9372, new Class[]{Integer.TYPE, FloorItemGoodBean.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        dataProvider.queryCommodityDetail(new NetResultListener(this, v), position, goodBean);
    }

    /**
     * Handles the outcome of adding a good. Returns early when the task or result is null.
     */
    void onAddResult(SuningNetTask task, SuningNetResult result, View v) {
        if (PatchProxy.proxy(new Object[]{task, result, v}, this, changeQuickRedirect, false, 9374, new Class[]{SuningNetTask.class, SuningNetResult.class, View.class}, Void.TYPE).isSupported || task == null || result == null) {
            return;
        }
        if (result.isSuccess()) {
            // The task id is read as an index into the adapter's cells, and ids outside that range
            // are ignored.
            int viewPosition = task.getId();
            if (viewPosition < 0 || viewPosition >= mAdapter.getCells().size()) {
                return;
            }
            // Looks up the cell at that index, which may be a different instance from this one,
            // and updates its data.
            ProductTabAdapter cell = (ProductTabAdapter) mAdapter.getCells().get(viewPosition);
            if (cell.mData instanceof FloorItemGoodBean) {
                ((FloorItemGoodBean) cell.mData).setSelected(true);
                // Keeps the floor goods map in step: an existing entry is marked selected,
                // otherwise this bean is stored under its commodity code. bindSelectButton then
                // reads it on later binds.
                if (dataProvider.getFloorGoodsMap()
                        .get(((FloorItemGoodBean) cell.mData).getCommodityCode()) != null) {
                    dataProvider.getFloorGoodsMap().get(((FloorItemGoodBean) cell.mData).getCommodityCode())
                            .setSelected(true);
                } else {
                    dataProvider.getFloorGoodsMap().put(((FloorItemGoodBean) cell.mData).getCommodityCode(), (FloorItemGoodBean) cell.mData);
                }
                // Rebinding the item makes bindSelectButton swap the plus icon for the
                // already-added icon.
                this.mAdapter.notifyItemChanged(viewPosition);
                // Plays the add animation starting from the tapped view when an animation setter
                // is set.
                if (animHelper != null) {
                    animHelper.setAnim(v);
                }
            }
        } else {
            // On failure, a String payload is read as an error code. Any other payload gets the
            // generic failure toast.
            if (result.getData() instanceof String) {
                String errInfo = (String) result.getData();
                // Code "3000" shows a toast and then marks the good selected exactly as on
                // success.
                if ("3000".equals(errInfo)) {
                    Toast.makeText(mContext, "已经加入选品!", Toast.LENGTH_SHORT).show();
                    int viewPosition = task.getId();
                    if (viewPosition < 0 || viewPosition >= mAdapter.getCells().size()) {
                        return;
                    }
                    ProductTabAdapter cell = (ProductTabAdapter) mAdapter.getCells().get(viewPosition);
                    if (cell.mData instanceof FloorItemGoodBean) {
                        ((FloorItemGoodBean) cell.mData).setSelected(true);
                        if (dataProvider.getFloorGoodsMap()
                                .get(((FloorItemGoodBean) cell.mData).getCommodityCode()) != null) {
                            dataProvider.getFloorGoodsMap().get(((FloorItemGoodBean) cell.mData).getCommodityCode())
                                    .setSelected(true);
                        } else {
                            dataProvider.getFloorGoodsMap().put(((FloorItemGoodBean) cell.mData).getCommodityCode(), (FloorItemGoodBean) cell.mData);
                        }
                        this.mAdapter.notifyItemChanged(viewPosition);
                        if (animHelper != null) {
                            animHelper.setAnim(v);
                        }
                    }
                } else if ("3001".equals(errInfo)) {
                    // Code "3001" shows the custom error toast; "3002" and any other code show
                    // plain toasts.
                    MicroshopToast.showToast(mContext, mContext.getString(R.string.add_microshop_fail), mContext.
                            getString(R.string.add_microshop_fail_more_100), R.mipmap.icon_toast_error);
                } else if ("3002".equals(errInfo)) {//非推广商品
                    Toast.makeText(mContext, mContext.getString(R.string.add_microshop_no_popularize), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "加入选品失败!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "加入选品失败!", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void releaseResource() {

    }

    /**
     * Source of the pin-gou price and sales maps, the coupon map and the floor goods map, and
     * sender of the commodity-detail query. Several binding steps are skipped when it is null.
     */
    private HomeDataManager dataProvider;
    /**
     * Optional. The add animation runs only when it is set.
     */
    private AnimSetter animHelper;
    IntentRouter widget;
    int count;
    String label;
    /**
     * The single flag image shown on every item this cell binds. When empty, the flag view is
     * hidden.
     */
    private String flagImageUrl;
}
