/*
 * Binds one product row of a grade floor: picture, title, commission, sales, price, coupon
 * progress and an add button whose look shows whether the product is already selected. Selection,
 * group-buy sales and coupon data come from the shared HomeDataManager maps, keyed by commodity
 * code, with the bean's own fields as fallback. A tap on the add button goes through
 * AddToCartClickListener and AddToCartResultListener back to onAddToCartResult. That method marks
 * the product selected, updates the map, rebinds the row and plays the fly animation. Optional
 * GradeGoods texts override the picture and the name.
 */
package com.mivaro.mobile.microshop.grade.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mivaro.mobile.components.base.toast.SuningToast;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.custom.views.MicroshopToast;
import com.mivaro.mobile.microshop.grade.data.GradeCmsBean;
import com.mivaro.mobile.microshop.grade.holder.HomeItemViewHolder;
import com.mivaro.mobile.microshop.home.animation.FlyAnimHelper;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.home.bean.HomeCouponItemInfoBean;
import com.mivaro.mobile.microshop.home.bean.PgSalesBean;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.PriceSpanUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

/**
 * 商品行
 */

public class GradeProductCell extends BaseCell<BaseBean> {

    /**
     * Created lazily by ProductDetailClickListener on the first row tap and reused for later taps.
     */
    IntentRouter dialog;
    private int floorIndex;
    private String floorId;

    /**
     * Also runs the commodity query for adding to the cart. When it is null, the add button is
     * left untouched and the coupon and group-buy lookups fall back to the bean.
     */
    HomeDataManager cartState;
    /**
     * Plays the fly animation on the tapped add button once an add has succeeded.
     */
    private FlyAnimHelper.AnimSetter animator;
    private GradeCmsBean.GradeGoods cellTexts;

    public GradeProductCell(Activity mContext, ImageLoader mImageLoader, BaseBean bean, GradeCmsBean.GradeGoods adWord,
                            int floorIndex, CellAdapter<BaseCell> mAdapter, String floorId, HomeDataManager homeDataManager, FlyAnimHelper.AnimSetter animator) {
        super(bean);
        cellTexts = adWord;
        this.mImageLoader = mImageLoader;
        this.mContext = mContext;
        this.floorIndex = floorIndex;
        this.mAdapter = mAdapter;
        this.floorId = floorId;
        this.cartState = homeDataManager;
        this.animator = animator;
    }

    @Override
    public int getItemType() {
        // All product cells of one floor share a view type: floorIndex 2 gives 2000.
        return floorIndex * 1000;
    }

    @Override
    public void initResource() {

    }

    /**
     * The row is inflated without a parent, so its root gets no layout params from XML;
     * onBindViewHolder sets width and height itself.
     */
    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建itemView
        final CellViewHolder holder = new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grade_product, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(final CellViewHolder holder, final int position) {

        // Any other bean type, or no bean at all, removes this cell from the list instead of
        // binding it.
        if (null != mData && mData instanceof FloorItemGoodBean) {
            //找到控件
            final HomeItemViewHolder itemViewHolder = new HomeItemViewHolder(holder.itemView);
            //拿到item数据，然后赋值、点击、等操作，完整的itemView
            final FloorItemGoodBean mItemData = (FloorItemGoodBean) mData;
            if (mItemData == null) {
                removeCurrentCell(this);
                return;
            }

            //点击事件
            holder.itemView.setOnClickListener(new ProductDetailClickListener(this, position, mItemData));

            //设置itemView显示
            bindProduct(mItemData, cellTexts, itemViewHolder, position);
            // Runs after bindProduct, so a product without local sales always ends up with the
            // sold-out mark and a grey add button with no click action, whatever bindProduct
            // chose.
            if (mItemData.getIsLocalSales()) {
                holder.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.GONE);
            } else {
                holder.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.VISIBLE);
                itemViewHolder.onShelfImage.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_home_commodities_add_grey));
                itemViewHolder.onShelfImage.setOnClickListener(null);
            }

            //给整个itemView设置宽高
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(R.dimen.android_public_space_275dp));
            holder.itemView.setLayoutParams(params);
        } else {
            removeCurrentCell(this);
            return;
        }

    }

    /**
     * 设置商品数据
     *
     * @param mItemData
     */
    private void bindProduct(final FloorItemGoodBean mItemData, GradeCmsBean.GradeGoods adWord, HomeItemViewHolder itemViewHolder, int position) {
        //设置商品的图片，标题
        //设置商品图片
        String url = "";
        // Picture order: first the GradeGoods picture, given an http prefix and loaded by
        // mImageLoader. Next comes the bean's image URL, then a URL built from the commodity code,
        // supplier code and image version. These last two load through Meteor with a default
        // placeholder.
        if (null != adWord && !TextUtils.isEmpty(adWord.getProductPic())) {
            url = CommonUtil.ensureHttpPrefix(adWord.getProductPic().toString());
            mImageLoader.loadImage(url, itemViewHolder.goodImage);
        } else {
            if (!TextUtils.isEmpty(mItemData.getImgUrl())) {
                url = mItemData.getImgUrl();
            } else {
                url = ImageUrlBuilder.buildImgMoreURI(mItemData.getCommodityCode(), mItemData.getSupplierCode(), 1, 200, mItemData.getImgVersion());
            }
            Meteor.with(mContext).loadImage(url, itemViewHolder.goodImage, R.mipmap.icon_default_img);
        }

        //设置商品标题
        if (null != adWord && !TextUtils.isEmpty(adWord.getElementName())) {
            // Writes the override name into the bean itself, so buildCommodityTitle and any later
            // bind of the same bean use it.
            mItemData.setCommodityName(adWord.getElementName());
            itemViewHolder.title.setText(PriceSpanUtils.buildCommodityTitle(mContext, mItemData, false, false));
        } else {
            itemViewHolder.title.setText(PriceSpanUtils.buildCommodityTitle(mContext, mItemData, false, false));
        }

        //设置赚钱
        if (TextUtils.isEmpty(mItemData.getCommissionPrice())) {
            // INVISIBLE rather than GONE keeps the space of the amount, so the row layout does not
            // shift.
            itemViewHolder.earned.setVisibility(View.INVISIBLE);
        } else {
            itemViewHolder.earned.setVisibility(View.VISIBLE);//设置赚钱钱数
            itemViewHolder.earned.setText(PriceSpanUtils.buildMoneyPrice(mContext, mItemData.getCommissionPrice()));
        }

        // Default sales line; the group-buy branch below replaces it.
        itemViewHolder.sales.setText(mContext.getResources().getString(R.string.fragment_home_item_good_saled) + CommonUtil.formatSalesCount(mItemData.getMonthlySales(), mContext));

        if (cartState != null) {
            boolean isCollected;
            // Logged-out users always see the add button. When logged in, the bean's flag is used
            // unless the floor goods map holds an entry for the commodity code; that entry's flag
            // then wins.
            if (!SuningApplication.getInstance().getUserService().isLogin()) {
                isCollected = false;
            } else {
                isCollected = mItemData.isSelected();
                if (cartState.getFloorGoodsMap() != null) {
                    if (cartState.getFloorGoodsMap().get(mItemData.getCommodityCode()) != null) {
                        isCollected = cartState.getFloorGoodsMap().get(mItemData.getCommodityCode()).isSelected();
                    }
                }
            }
            // A selected product shows the added icon with no click action. Only unselected
            // products get an AddToCartClickListener.
            if (isCollected) {
                itemViewHolder.onShelfImage.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_home_commodities_added));
                itemViewHolder.onShelfImage.setOnClickListener(null);
            } else {
                itemViewHolder.onShelfImage.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_home_commodities_add));
                itemViewHolder.onShelfImage.setOnClickListener(new AddToCartClickListener(this, position, mItemData));
            }
        }

        //设置拼购与抢券区域
        if (mItemData.isPgGood()) {
            itemViewHolder.resultLayout.setVisibility(View.GONE);

            // The group-buy count comes from the saled store of the pg sales map entry; without an
            // entry it shows 0.
            if (cartState != null && cartState.getPgSalesMap() != null
                    && cartState.getPgSalesMap().get(mItemData.getCommodityCode()) != null) {
                PgSalesBean.PgSalesItemBean pgItemData = cartState.getPgSalesMap().get(mItemData.getCommodityCode());
                itemViewHolder.sales.setText(new StringBuilder(mContext.getResources().getString(R.string.fragment_home_item_good_pingou))
                        .append(CommonUtil.formatSalesCount(pgItemData.getSaledStore() + "", mContext)).toString());
            } else {
                itemViewHolder.sales.setText(new StringBuilder(mContext.getResources().getString(R.string.fragment_home_item_good_pingou))
                        .append(CommonUtil.formatSalesCount("0", mContext)).toString());
            }

            bindPrice(mItemData.getCommodityPrice(), itemViewHolder);

        } else if (TextUtils.isEmpty(mItemData.getCouponActiveId())) {
            bindPrice(mItemData.getCommodityPrice(), itemViewHolder);
            itemViewHolder.resultLayout.setVisibility(View.GONE);
        } else {
            //抢券
            if (cartState == null || cartState.getCouponMap() == null
                    || cartState.getCouponMap().get(mItemData.getCommodityCode()) == null) {
                // Without coupon info for this commodity, the row shows the plain price, the same
                // as a product with no coupon.
                bindPrice(mItemData.getCommodityPrice(), itemViewHolder);
                itemViewHolder.resultLayout.setVisibility(View.GONE);
                return;
            }
            if (cartState != null) {
                if (cartState.getCouponMap() != null) {
                    HomeCouponItemInfoBean bean = cartState.getCouponMap().get(mItemData.getCommodityCode());
                    // Coupon info for this commodity code is present here; its absence is
                    // handled above.
                    if (bean == null)
                        return;
                    String last_num = bean.getCouponRemainingAmount();
                    String all_num = mItemData.getCouponAmount();
                    // With no coupons remaining, the coupon area is hidden and the plain commodity
                    // price is set directly rather than through bindPrice, so the sold-out state
                    // is left as it was.
                    if (CommonUtil.parseIntOrZero(last_num) == 0) {
                        itemViewHolder.resultLayout.setVisibility(View.GONE);

                        itemViewHolder.afterPrice.setText(PriceSpanUtils.buildYuanPrice(mContext, mItemData.getCommodityPrice()));
                        // The commission amount falls back to "0.00" when the commission price is
                        // empty or the text "null". Otherwise calculateTotal derives it from the
                        // commission, coupon special and commodity prices.
                        String calculateTotal = "0.00";
                        if (!TextUtils.isEmpty(mItemData.getCommissionPrice()) && !"null".equals(mItemData.getCommissionPrice())) {
                            calculateTotal = CommonUtil.calculateTotal(mItemData.getCommissionPrice(), mItemData.getCouponSpecialPrice(), mItemData.getCommodityPrice());
                        }
                        itemViewHolder.earned.setText(PriceSpanUtils.buildMoneyPrice(mContext, calculateTotal));
                    } else {
                        // With coupons remaining, the coupon area is shown and the main price is
                        // the coupon special price.
                        itemViewHolder.resultLayout.setVisibility(View.VISIBLE);
                        bindPrice(mItemData.getCouponSpecialPrice(), itemViewHolder);
                        itemViewHolder.ticketPrice.setText(PriceSpanUtils.buildYuanPrice(mContext, mItemData.getCouponPrice()));
                        if (!TextUtils.isEmpty(all_num)) {
                            // The bar's maximum is the total coupon amount, and its progress and
                            // label are the remaining count: a total of "100" with "30" left gives
                            // max 100, progress 30 and label "30".
                            itemViewHolder.ticketProgressView.setMax(CommonUtil.parseIntOrZero(all_num));
                        }
                        if (!TextUtils.isEmpty(last_num)) {
                            itemViewHolder.ticketProgressView.setText(last_num);
                            int parseIntOrZero = CommonUtil.parseIntOrZero(last_num);
                            itemViewHolder.ticketProgressView.setProgress(parseIntOrZero);
                        } else {
                            itemViewHolder.ticketProgressView.setText(all_num);
                            int parseIntOrZero = CommonUtil.parseIntOrZero(all_num);
                            itemViewHolder.ticketProgressView.setProgress(parseIntOrZero);
                        }
                    }
                }
            }
        }
    }


    /**
     * An empty or zero price marks the product sold out: the sold-out image shows, the price reads
     * the no-sale text, and the add button turns grey and loses its click action. This overrides
     * the state bindProduct set earlier. Otherwise the sold-out image is made INVISIBLE and the
     * price is formatted in yuan.
     */
    private void bindPrice(String specialPrice, HomeItemViewHolder itemViewHolder) {
        //设置价格
        if (CommonUtil.isEmptyOrZeroPrice(specialPrice)) {
            itemViewHolder.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.VISIBLE);
            itemViewHolder.afterPrice.setText(mContext.getString(R.string.no_sale));
            itemViewHolder.onShelfImage.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_home_commodities_add_grey));
            itemViewHolder.onShelfImage.setOnClickListener(null);
        } else {
            itemViewHolder.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.INVISIBLE);
            itemViewHolder.afterPrice.setText(PriceSpanUtils.buildYuanPrice(mContext, specialPrice));
        }
    }


    /**
     * Result handler for the add-to-cart query; a missing task or result is ignored.
     */
    final void onAddToCartResult(SuningNetTask task, SuningNetResult result, View view) {
        if (result == null || task == null) {
            return;
        }
        if (result.isSuccess()) {
            // The task id is used as an index into the adapter's cell list, so it must equal the
            // position of a GradeProductCell there.
            int id = task.getId();
            GradeProductCell productCell = (GradeProductCell) mAdapter.getCellList().get(id);
            if (productCell.mData instanceof FloorItemGoodBean) {
                ((FloorItemGoodBean) productCell.mData).setSelected(true);
                // Keeps the floor goods map in step with the bean. An existing entry is flagged
                // selected, a missing one is added as this bean, and a null map is left alone.
                // cartState is set here, since the query that produced this result was started
                // through it.
                if (cartState.getFloorGoodsMap() == null) {
                    // Without a floor goods map, the bean's own flag set above is used.
                } else if (cartState.getFloorGoodsMap().get(((FloorItemGoodBean) productCell.mData).getCommodityCode()) != null) {
                    cartState.getFloorGoodsMap().get(((FloorItemGoodBean) productCell.mData).getCommodityCode()).setSelected(true);
                } else {
                    cartState.getFloorGoodsMap().put(((FloorItemGoodBean) productCell.mData).getCommodityCode(), (FloorItemGoodBean) productCell.mData);
                }

                // Rebinding the row lets bindProduct show the added icon and drop the add click
                // action.
                mAdapter.notifyItemChanged(id);
                animator.setAnim(view);
            }
        } else {
            // Error codes arrive as a String in the result data. Any other code or data type falls
            // through to the generic failure toast below.
            if (result.getData() instanceof String) {
                String errorCode = (String) result.getData();
                if ("3000".equals(errorCode)) { // 你已经加入了此商品
                    SuningToast.create(SuningApplication.getInstance(), "已经加入选品!", Toast.LENGTH_SHORT).show();
                    // Code 3000 is handled like success apart from its toast: the product is
                    // marked selected, the map is updated, the row is rebound and the animation
                    // plays.
                    int id = task.getId();
                    GradeProductCell productCell = (GradeProductCell) mAdapter.getCellList().get(id);
                    if (productCell.mData instanceof FloorItemGoodBean) {
                        ((FloorItemGoodBean) productCell.mData).setSelected(true);
                        if (cartState.getFloorGoodsMap() == null) {
                            // Without a floor goods map, the bean's own flag set above is used.
                        } else if (cartState.getFloorGoodsMap().get(((FloorItemGoodBean) productCell.mData).getCommodityCode()) != null) {
                            cartState.getFloorGoodsMap().get(((FloorItemGoodBean) productCell.mData).getCommodityCode()).setSelected(true);
                        } else {
                            cartState.getFloorGoodsMap().put(((FloorItemGoodBean) productCell.mData).getCommodityCode(), (FloorItemGoodBean) productCell.mData);
                        }
                        mAdapter.notifyItemChanged(id);
                        animator.setAnim(view);
                    }
                    return;
                } else if ("3001".equals(errorCode)) { // 你加入的商品已超过100个
                    MicroshopToast.showToast(mContext, mContext.getString(R.string.add_microshop_fail), mContext.getString(R.string.add_microshop_fail_more_100), R.mipmap.icon_toast_error);
                    return;
                } else if ("3002".equals(errorCode)) { // 非推广员
                    SuningToast.create(SuningApplication.getInstance(), mContext.getString(R.string.add_microshop_no_popularize), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            SuningToast.create(SuningApplication.getInstance(), "加入选品失败!", Toast.LENGTH_SHORT).show();

        }
    }
}
