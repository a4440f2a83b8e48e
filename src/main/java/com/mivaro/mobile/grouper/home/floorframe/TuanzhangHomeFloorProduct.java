/*
 * Binds one product bean into an inflated shelf tile on the home page. It picks the image URL and
 * fills in the title, commission, sales line, current price, struck-through reference price,
 * sold-out mark and coupon progress. Pricing data comes from maps held by the shared
 * HomeDataManager: pin-gou prices keyed by commodity code plus supplier code, pin-gou sales and
 * coupon info keyed by commodity code. Entries in these maps override what the bean carries.
 * Clicking the tile logs a statistics event and opens the commodity detail when the item is on
 * sale. onNetResult handles an add-to-selection result by reading the task id as an index into the
 * adapter's cell list, marking that cell's bean selected, recording it in the floor goods map and
 * refreshing that row.
 */
package com.mivaro.mobile.grouper.home.floorframe;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.custom.views.MicroshopToast;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.home.bean.HomeCouponItemInfoBean;
import com.mivaro.mobile.microshop.home.bean.PgPriceBean;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.holder.ShopGoodsHolder;
import com.mivaro.mobile.microshop.home.animation.FlyAnimHelper;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.PriceSpanUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

/**
 * 类描述 : 微店主页货架商品类
 */
public class TuanzhangHomeFloorProduct extends BaseCell<BaseBean> {
    public static final int TYPE = 13716;
    /**
     * Created on the first click and reused by later clicks on this cell.
     */
    IntentRouter intent;
    private FloorItemGoodBean productBean;
    private HomeDataManager homeController;
    /**
     * Read only by getItemType, which multiplies it by 1000.
     */
    private int mCount;
    /**
     * Prefix of the click statistics event id; when it is null or empty, clicks are not logged.
     */
    String statisticSuffix;
    private int mFromFlag;
    private FlyAnimHelper.AnimSetter addGoodAnimCallBack;//添加商品动画回调

    /**
     * 角标图片地址
     */
    private String mFlagUrl;

    /**
     * Only stores the arguments; the bean goes to the base constructor, and onBindViewHolder later
     * reads the cell's data back as mData.
     */
    public TuanzhangHomeFloorProduct(Activity context, ImageLoader imageLoader, BaseBean bean, int count, CellAdapter<BaseCell> mAdapter, HomeDataManager homeController,
                                     String statisticSuffix, int fromFlag, FlyAnimHelper.AnimSetter addGoodAnimCallBack) {
        super(bean);
        mImageLoader = imageLoader;
        mContext = context;
        mCount = count;
        this.mAdapter = mAdapter;
        this.homeController = homeController;
        this.statisticSuffix = statisticSuffix;
        mFromFlag = fromFlag;
        this.addGoodAnimCallBack = addGoodAnimCallBack;
    }

    /**
     * 设置角标图片地址
     *
     * @param flagUrl
     */
    public void setFlagUrl(String flagUrl) {
        // A null or empty URL hides the corner image on the next bind.
        mFlagUrl = flagUrl;
    }

    @Override
    public void initResource() {

    }

    @Override
    public void releaseResource() {

    }

    @Override
    public int getItemType() {
        // Cells built with the same count report the same item type; for example, count 3 gives
        // 3000.
        return mCount * 1000;
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the parent list attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_tab_product, parent, false);
        return new CellViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, final int position) {
        // Data of any other type, or none, makes the cell remove itself instead of binding.
        if (mData != null && mData instanceof FloorItemGoodBean) {
            // A new ShopGoodsHolder wraps the item view on every bind, so nothing from an earlier
            // bind is kept in it.
            final ShopGoodsHolder shopGoodsHolder = new ShopGoodsHolder(holder.itemView);
            final FloorItemGoodBean bean = (FloorItemGoodBean) mData;
            if (bean == null) {
                removeCurrentCell(this);
                return;
            }
            //货架角标
            ImageView ivFlag = (ImageView) holder.itemView.findViewById(R.id.iv_item_home_tab_flag);
            // The corner image is shown or hidden on each bind, so a recycled view never keeps an
            // old flag.
            if (!TextUtils.isEmpty(mFlagUrl)) {
                ivFlag.setVisibility(View.VISIBLE);
                mImageLoader.loadImage(mFlagUrl, ivFlag);
            } else {
                ivFlag.setVisibility(View.GONE);
            }
            // dealItem runs first so that the not-on-sale branch below can overwrite the price
            // text it wrote with the greyed no-sale text.
            dealItem(bean, shopGoodsHolder, position);
            if (bean.getIsSale() == 0) {
                shopGoodsHolder.shareIcon.setImageResource(R.drawable.btn_home_share_unable);
                shopGoodsHolder.nowPrice.setText(mContext.getString(R.string.no_sale));
                shopGoodsHolder.nowPrice.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            } else {
                shopGoodsHolder.shareIcon.setImageResource(R.drawable.btn_home_share);
            }
            // The listener captures the bean and the position as they were at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (intent == null) {
                        intent = new IntentRouter(mContext);
                    }
                    // Only positions 0 to 50 are logged; the 1-based position is appended to the
                    // suffix plus "0" through CommonUtil.appendTwoDigits.
                    if (!TextUtils.isEmpty(statisticSuffix) && position < 51) {
                        StatisticsTools.setClickEvent(CommonUtil.appendTwoDigits(statisticSuffix + "0", position + 1));
                    }
                    // Items whose isSale is anything other than 1 can still be logged but never
                    // open the detail page.
                    if (bean.getIsSale() == 1) {
                        intent.openSmallShopCommodity(bean.getCommodityCode());//跳转商品详情
                    }
                }
            });
        } else {
            removeCurrentCell(this);
        }
    }

    /**
     * 首页接口：item处理
     */
    private void dealItem(FloorItemGoodBean bean, ShopGoodsHolder shopGoodsHolder, int position) {
        // Returns without touching the view if either argument is null.
        if (bean == null || shopGoodsHolder == null) {

            return;
        }
        String url = "";
        // On the pin-gou path with no map entry, the image URL is built from the commodity and
        // supplier codes.
        if (bean.isPgInterface()) {//是否走拼购接口
            // The price map key is the commodity code with the supplier code appended; the same
            // key is used again in the pin-gou price branch below.
            if (homeController.getPgPriceMap() != null && homeController.getPgPriceMap().get(bean.getCommodityCode() + bean.getSupplierCode()) != null) {
                // The map's picture URL goes through ensureHttpPrefix; if the result is empty, the
                // URL is built from the codes instead.
                url = CommonUtil.ensureHttpPrefix(homeController.getPgPriceMap().get(bean.getCommodityCode() + bean.getSupplierCode()).getPicUrl());
                if (TextUtils.isEmpty(url)) {
                    url = ImageUrlBuilder.buildImgMoreURI(bean.getCommodityCode(), bean.getSupplierCode(), 1, 200, bean.getImgVersion());
                }
            } else {
                url = ImageUrlBuilder.buildImgMoreURI(bean.getCommodityCode(), bean.getSupplierCode(), 1, 200, bean.getImgVersion());
            }
        } else if (!TextUtils.isEmpty(bean.getImgUrl())) {
            url = bean.getImgUrl();
        } else {
            url = ImageUrlBuilder.buildImgMoreURI(bean.getCommodityCode(), bean.getSupplierCode(), 1, 200, bean.getImgVersion());
        }

        // The image, with a small default background, is loaded only when some URL was found.
        if (!TextUtils.isEmpty(url.toString())) {
            mImageLoader.loadImage(url.toString(), shopGoodsHolder.goodsImage, R.drawable.default_background_small);
        }

        shopGoodsHolder.title.setText(PriceSpanUtils.buildCommodityTitle(mContext, bean, false, false));
        // An empty commission leaves the earnings text blank rather than showing a zero amount.
        shopGoodsHolder.earned.setText(TextUtils.isEmpty(bean.getCommission()) ? "" : PriceSpanUtils.buildMoneyPrice(mContext, bean.getCommission()));

        // The sold-out mark is hidden on every bind because views are recycled; only the pin-gou
        // price branch can show it again.
        shopGoodsHolder.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.GONE);
        //首页 拼购模块
        if (bean.isPgGood()) {//商品类型 是否是拼购
            // Starts from the bean's price and zero sales; the sales map is keyed by commodity
            // code alone, unlike the price map.
            String nowPrice = bean.getCommodityPrice();
            long salesCount = 0;//默认
            if (homeController != null && homeController.getPgSalesMap() != null &&
                    homeController.getPgSalesMap().get(bean.getCommodityCode()) != null) {
                salesCount = homeController.getPgSalesMap().get(bean.getCommodityCode()).getSaledStore();
            }
            // When the price map has an entry, its sales count and prices replace the values from
            // the sales map and the bean.
            if (bean.isPgInterface()) {//是否是新的接口
                if (homeController.getPgPriceMap() != null &&
                        homeController.getPgPriceMap().get(bean.getCommodityCode() + bean.getSupplierCode()) != null) {
                    PgPriceBean.PgPriceItemBean priceItemBean = homeController.getPgPriceMap().get(bean.getCommodityCode() + bean.getSupplierCode());
                    salesCount = priceItemBean.getSaledStore();//已售笔数
                    String snPrice;
                    // For an independent item, the current price is the entry's price and the
                    // reference is snPrice; otherwise it is pgPrice against price. A "0.00"
                    // current price keeps the bean's price: pgPrice "0.00", price "59.90" and bean
                    // price "49.90" give 49.90 shown against 59.90.
                    if (1L == bean.getIsIndepent()) {//是否独立
                        if (!TextUtils.equals("0.00", priceItemBean.getPrice()))
                            nowPrice = priceItemBean.getPrice();
                        snPrice = priceItemBean.getSnPrice();
                    } else {
                        if (!TextUtils.equals("0.00", priceItemBean.getPgPrice()))
                            nowPrice = priceItemBean.getPgPrice();
                        snPrice = priceItemBean.getPrice();
                    }
                    // The item counts as sold out when stock is 0, invStatus is not "1", or the
                    // current price is not below the reference. Because getFormatFloat maps a
                    // missing reference to 0, a null snPrice with a current price of 49.90 also
                    // shows the sold-out mark.
                    String invStatus = priceItemBean.getInvStatus();
                    //拼购是否售罄
                    if (priceItemBean.getStockAmount() == 0 ||
                            !TextUtils.equals(invStatus, "1") ||
                            getFormatFloat(nowPrice) >= getFormatFloat(snPrice)) {
                        // Sold out shows the share icon but removes its click listener, and hides
                        // the added icon.
                        shopGoodsHolder.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.VISIBLE);
                        shopGoodsHolder.shareIcon.setVisibility(View.VISIBLE);
                        shopGoodsHolder.shareIcon.setOnClickListener(null);
                        shopGoodsHolder.hasAddIcon.setVisibility(View.GONE);
                    } else {
                        shopGoodsHolder.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.GONE);
                    }
                    // The reference price is shown struck through only when it is strictly
                    // greater; 59.90 against 59.90 hides it.
                    if (!TextUtils.isEmpty(snPrice) && getFormatFloat(snPrice) > getFormatFloat(nowPrice)) {
                        showNowPrice(shopGoodsHolder, snPrice);
                    } else {
                        shopGoodsHolder.afterPrice.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Without a price map entry, no reference price is shown, and the sold-out
                    // mark stays hidden.
                    shopGoodsHolder.afterPrice.setVisibility(View.INVISIBLE);
                }
            } else {
                // The older interface compares the bean's own snPrice with the bean's price.
                if (!TextUtils.isEmpty(bean.getSnPrice()) &&
                        getFormatFloat(bean.getSnPrice()) > getFormatFloat(nowPrice)) {
                    showNowPrice(shopGoodsHolder, bean.getSnPrice());
                } else {
                    shopGoodsHolder.afterPrice.setVisibility(View.INVISIBLE);
                }
            }
            // Pin-gou tiles never show the coupon area, and their sales line uses the pin-gou
            // label with the count computed above.
            shopGoodsHolder.resultLayout.setVisibility(View.GONE);
            shopGoodsHolder.sales.setVisibility(View.VISIBLE);
            shopGoodsHolder.sales.setText(mContext.getResources().getString(R.string.fragment_home_item_good_pingou) +
                    CommonUtil.formatSalesCount("" + salesCount, mContext));
            shopGoodsHolder.nowPrice.setText(PriceSpanUtils.buildPriceByType(mContext, nowPrice, 2));
        } else {
            // Regular goods show monthly sales from the bean under the sold label.
            shopGoodsHolder.sales.setText(mContext.getResources().getString(R.string.fragment_home_item_good_saled) + CommonUtil.formatSalesCount(bean.getMonthlySales(), mContext));
            // An empty coupon activity id means plain pricing: the reference price is compared
            // with the commodity price.
            if (TextUtils.isEmpty(bean.getCouponActiveId())) {
                if (!TextUtils.isEmpty(bean.getSnPrice()) &&
                        getFormatFloat(bean.getSnPrice()) > getFormatFloat(bean.getCommodityPrice())) {
                    showNowPrice(shopGoodsHolder, bean.getSnPrice());
                } else {
                    shopGoodsHolder.afterPrice.setVisibility(View.INVISIBLE);
                }
                if (!bean.isCouponCommodity()) {
                    shopGoodsHolder.resultLayout.setVisibility(View.GONE);
                } else {
                    // A coupon commodity without an active coupon still shows the coupon area,
                    // zeroed: "¥0" and progress 0 of a maximum of 1.
                    shopGoodsHolder.resultLayout.setVisibility(View.VISIBLE);
                    shopGoodsHolder.ticketPrice.setText("¥0");
                    shopGoodsHolder.ticketProgress.setMax(1);
                    shopGoodsHolder.ticketProgress.setText("0");
                    shopGoodsHolder.ticketProgress.setProgress(0);
                }
                // The fourth argument is the bean's sale status; see showAfterPrice for when the
                // price or the no-sale text appears.
                showAfterPrice(bean.getCommodityPrice(), shopGoodsHolder, 3, bean.getSaleStatus());
            } else {
                // With an active coupon, the special price is shown as the current price and the
                // commodity price is struck through when it is higher.
                shopGoodsHolder.nowPrice.setText(PriceSpanUtils.buildPriceByType(mContext, bean.getCouponSpecialPrice(), 1));
                if (getFormatFloat(bean.getCommodityPrice()) > getFormatFloat(bean.getCouponSpecialPrice())) {
                    showNowPrice(shopGoodsHolder, bean.getCommodityPrice());
                } else {
                    shopGoodsHolder.afterPrice.setVisibility(View.INVISIBLE);
                }
                // Without a manager or coupon map, the coupon area is not set in this branch.
                if (homeController != null && homeController.getCouponMap() != null) {
                    HomeCouponItemInfoBean item = homeController.getCouponMap().get(bean.getCommodityCode());
                    // An item missing from the coupon map ends binding here, after the prices
                    // above have been set.
                    if (item == null)
                        return;
                    String couponRemainingAmount = item.getCouponRemainingAmount();
                    String couponAmount = bean.getCouponAmount();
                    // When a non-empty remaining coupon count parses to zero, the coupon is
                    // treated as used up. The plain commodity price replaces the coupon special
                    // price set just above.
                    if (!TextUtils.isEmpty(couponRemainingAmount) && CommonUtil.parseIntOrZero(couponRemainingAmount) == 0) {
                        shopGoodsHolder.nowPrice.setText(PriceSpanUtils.buildPriceByType(mContext, bean.getCommodityPrice(), 3));
                        if (!TextUtils.isEmpty(bean.getSnPrice()) &&
                                getFormatFloat(bean.getSnPrice()) > getFormatFloat(bean.getCommodityPrice())) {
                            showNowPrice(shopGoodsHolder, bean.getSnPrice());
                        } else {
                            shopGoodsHolder.afterPrice.setVisibility(View.INVISIBLE);
                        }
                        // Commission defaults to "0.00"; an empty value or the literal string
                        // "null" counts as missing.
                        String totalCommission = "0.00";//佣金
                        if (!TextUtils.isEmpty(bean.getCommissionPrice()) && !"null".equals(bean.getCommissionPrice())) {
                            // The total is computed by CommonUtil.calculateTotal from the
                            // commission price, the coupon special price and the commodity price.
                            totalCommission = CommonUtil.calculateTotal(bean.getCommissionPrice(),
                                    bean.getCouponSpecialPrice(), bean.getCommodityPrice());
                        }
                        shopGoodsHolder.earned.setText(PriceSpanUtils.buildMoneyPrice(mContext, totalCommission));
                        if (!bean.isCouponCommodity()) {
                            shopGoodsHolder.resultLayout.setVisibility(View.GONE);
                        } else {
                            shopGoodsHolder.resultLayout.setVisibility(View.VISIBLE);
                            // An empty coupon price is shown as "0".
                            shopGoodsHolder.ticketPrice.setText(PriceSpanUtils.buildYuanPrice(mContext, TextUtils.isEmpty(bean.getCouponPrice()) ? "0" : bean.getCouponPrice()));
                            shopGoodsHolder.ticketProgress.setMax(1);
                            shopGoodsHolder.ticketProgress.setText("0");
                            shopGoodsHolder.ticketProgress.setProgress(0);
                        }
                    } else {
                        // While coupons remain, progress runs against the total coupon count;
                        // "100" total and "40" remaining give a maximum of 100, text "40" and
                        // progress 40.
                        shopGoodsHolder.resultLayout.setVisibility(View.VISIBLE);
                        shopGoodsHolder.ticketPrice.setText(PriceSpanUtils.buildYuanPrice(mContext, bean.getCouponPrice()));
                        if (!TextUtils.isEmpty(couponAmount)) {
                            shopGoodsHolder.ticketProgress.setMax(CommonUtil.parseIntOrZero(couponAmount));
                        }
                        if (!TextUtils.isEmpty(couponRemainingAmount)) {
                            shopGoodsHolder.ticketProgress.setText(couponRemainingAmount);
                            int remainingAmount = CommonUtil.parseIntOrZero(couponRemainingAmount);
                            shopGoodsHolder.ticketProgress.setProgress(remainingAmount);
                        } else {
                            // With no remaining count, the total count is used for both the text
                            // and the progress, so the bar shows full.
                            shopGoodsHolder.ticketProgress.setText(couponAmount);
                            int remainingAmount = CommonUtil.parseIntOrZero(couponAmount);
                            shopGoodsHolder.ticketProgress.setProgress(remainingAmount);
                        }
                    }
                }

            }
        }
    }

    /**
     * 可售且价格有效时显示价格，否则显示不可售
     */
    private void showAfterPrice(String price, ShopGoodsHolder shopGoodsHolder, int type, int isSale) {
        // The price is shown only when it is not empty or zero and the status is 0; "39.00" with
        // status 1 shows the no-sale text.
        if (!CommonUtil.isEmptyOrZeroPrice(price) && isSale == 0) {
            shopGoodsHolder.nowPrice.setText(PriceSpanUtils.buildPriceByType(mContext, price, type));
        } else {
            shopGoodsHolder.nowPrice.setText(mContext.getString(R.string.no_sale));
        }
    }

    /*
    * 将字符串转换为Float形式
    */
    private Float getFormatFloat(String str) {
        // Null or unparseable input yields 0.0, so callers compare missing prices as zero; "abc"
        // and null both give 0.0.
        Float floatStr = 0.0f;
        try {
            floatStr = Float.parseFloat(str);
        } catch (NumberFormatException | NullPointerException e) {
        }
        return floatStr;
    }

    /**
     * 是否显示选中状态，未登录时视为未选中
     *
     * @param bean
     * @param shopGoodsHolder
     * @param position
     */
    private void showSelectStatus(FloorItemGoodBean bean, ShopGoodsHolder shopGoodsHolder, int position) {
        // With no manager, nothing changes. When logged out, the item counts as unselected. When
        // logged in, the bean's flag is overridden by the floor goods map entry for the same
        // commodity code.
        if (homeController != null) {
            boolean isSelected = false;
            if (SuningApplication.getInstance().getUserService().isLogin()) {
                isSelected = bean.isSelected();
                if (homeController.getFloorGoodsMap() != null && homeController.getFloorGoodsMap().get(bean.getCommodityCode()) != null) {
                    isSelected = homeController.getFloorGoodsMap().get(bean.getCommodityCode()).isSelected();
                }
            }
            // Selected swaps the share icon for the added icon; unselected only hides the added
            // icon and leaves the share icon's visibility as it was.
            if (isSelected) {
                shopGoodsHolder.shareIcon.setVisibility(View.GONE);
                shopGoodsHolder.hasAddIcon.setVisibility(View.VISIBLE);
            } else {
                shopGoodsHolder.hasAddIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 发起加入选品的请求
     *
     * @param position
     * @param bean
     * @param view
     */
    private void sendAddSelectionRequest(int position, FloorItemGoodBean bean, final View view) {
        // The manager sends the query with the position and the bean; onNetResult later treats the
        // task id as the cell index.
        homeController.queryCommodityDetail(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // The tapped view is passed through so that a successful add can start the fly
                // animation from it.
                onNetResult(task, result, view);
            }
        }, position, bean);
    }

    private void showNowPrice(ShopGoodsHolder shopGoodsHolder, String price) {
        // Made visible first because earlier branches may have set it to INVISIBLE on this
        // recycled view.
        shopGoodsHolder.afterPrice.setVisibility(View.VISIBLE);
        shopGoodsHolder.afterPrice.setText(PriceSpanUtils.buildYuanPrefix(mContext, price));
        // Strike-through is added to the paint flags the view already has, such as anti-aliasing.
        shopGoodsHolder.afterPrice.getPaint().setFlags(shopGoodsHolder.afterPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
    }

    /**
     * 加入微店回调
     *
     * @param task   当前任务
     * @param result 结果
     */
    final void onNetResult(SuningNetTask task, SuningNetResult result, View view) {
        // A null task or result is ignored with no feedback.
        if (task == null || result == null) {
            return;
        }
        if (result.isSuccess()) {
            int id = task.getId();
            // A position no longer in the cell list means there is nothing left to update, so the result is dropped.
            if (id < 0 || id >= mAdapter.getCellList().size()) {
                return;
            }

            // The cell at that index is updated, which may be a different instance than the one
            // that sent the request.
            TuanzhangHomeFloorProduct itemCellProduct = (TuanzhangHomeFloorProduct) mAdapter.getCellList().get(id);
            if (itemCellProduct.mData instanceof FloorItemGoodBean) {
                ((FloorItemGoodBean) itemCellProduct.mData).setSelected(true);
                // An existing map entry is flagged selected; otherwise the bean itself is inserted
                // so later selection checks find it selected.
                if (homeController.getFloorGoodsMap().get(((FloorItemGoodBean) itemCellProduct.mData).getCommodityCode()) != null) {
                    homeController.getFloorGoodsMap().get(((FloorItemGoodBean) itemCellProduct.mData).getCommodityCode()).setSelected(true);
                } else {
                    homeController.getFloorGoodsMap().put(((FloorItemGoodBean) itemCellProduct.mData).getCommodityCode(), (FloorItemGoodBean) itemCellProduct.mData);
                }
                // Rebinding only that row refreshes its tile.
                mAdapter.notifyItemChanged(id);
                if (addGoodAnimCallBack != null) {
                    addGoodAnimCallBack.setAnim(view);
                }
            }
        } else {
            // On failure, only string data is read as a code; "3000" gets the same bean, map and
            // animation updates as success, after a toast saying the item is already in the
            // selection.
            if (result.getData() instanceof String) {
                String str = (String) result.getData();
                if ("3000".equals(str)) {
                    Toast.makeText(mContext, "已经加入选品!", Toast.LENGTH_SHORT).show();
                    int id = task.getId();
                    if (id < 0 || id >= mAdapter.getCellList().size()) {
                        return;
                    }
                    TuanzhangHomeFloorProduct itemCellProduct = (TuanzhangHomeFloorProduct) mAdapter.getCellList().get(id);
                    if (itemCellProduct.mData instanceof FloorItemGoodBean) {
                        ((FloorItemGoodBean) itemCellProduct.mData).setSelected(true);
                        if (homeController.getFloorGoodsMap().get(((FloorItemGoodBean) itemCellProduct.mData).getCommodityCode()) != null) {
                            homeController.getFloorGoodsMap().get(((FloorItemGoodBean) itemCellProduct.mData).getCommodityCode()).setSelected(true);
                        } else {
                            homeController.getFloorGoodsMap().put(((FloorItemGoodBean) itemCellProduct.mData).getCommodityCode(), (FloorItemGoodBean) itemCellProduct.mData);
                        }
                        mAdapter.notifyItemChanged(id);
                        if (addGoodAnimCallBack != null) {
                            addGoodAnimCallBack.setAnim(view);
                        }
                    }
                } else if ("3001".equals(str)) {
                    // "3001" shows the fail toast with its error icon, and "3002" shows the
                    // not-promotable message; neither changes any cell.
                    MicroshopToast.showToast(mContext, mContext.getString(R.string.add_microshop_fail), mContext.getString(R.string.add_microshop_fail_more_100), R.mipmap.icon_toast_error);
                } else if ("3002".equals(str)) {
                    Toast.makeText(mContext, mContext.getString(R.string.add_microshop_no_popularize), Toast.LENGTH_SHORT).show();
                } else {
                    // Any other code string, like any non-string data, gets the generic add-failed
                    // toast.
                    Toast.makeText(mContext, "加入选品失败!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "加入选品失败!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
