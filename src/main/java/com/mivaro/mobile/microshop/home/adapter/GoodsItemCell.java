/*
 * Shows one product in a home-page floor list and lets a logged-in user add it to their selection.
 * onCreateViewHolder inflates the row and onBindViewHolder fills it through bindGoodsInfo, which
 * picks a price, coupon and sales layout by whether the item is a group-buy item, has a coupon and
 * has coupon stock left. bindSelectState chooses between the add icon and the added text, and its
 * click path goes through addToCart to handleAddResult. The HomeDataManager maps for coupons,
 * group-buy sales and floor goods are shared state: handleAddResult writes the selection into them
 * and bindSelectState reads it back on the next bind.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.custom.views.MicroshopToast;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.animation.FlyAnimHelper.AnimSetter;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.home.bean.HomeCouponItemInfoBean;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.home.holder.ShopGoodsAddedHolder;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.PriceSpanUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

/**
 * 首页楼层商品数据单元
 *
 */
public class GoodsItemCell extends BaseCell<BaseBean> {
    /**
     * Passed to every PatchProxy.proxy call below; when the proxy reports the call as supported,
     * its result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the coupon map, group-buy sales map and floor goods map keyed by commodity code,
     * and runs the add request; bindGoodsInfo and bindSelectState tolerate it being null.
     */
    private HomeDataManager dataStore;

    /**
     * Only used to derive the adapter item type in getItemType.
     */
    private int floorType;

    /**
     * 商场商品详情
     */
    IntentRouter detailPage;
    /**
     * Prefix for click statistics; an empty or null key turns click statistics off.
     */
    String statsKey;
    /**
     * Forwarded unchanged into the commodity page bundle as "fromFlag".
     */
    int fromFlag;
    /**
     * Optional; when null, a successful add updates the row without the fly animation.
     */
    private AnimSetter animHelper;


    /**
     * Stores the loader, activity and adapter in fields this class inherits, and keeps its own
     * floor type, data store, stats key, source flag and animation helper.
     */
    public GoodsItemCell(Activity mContext, ImageLoader mImageLoader, BaseBean data, int floorType, CellAdapter<BaseCell> adapter, HomeDataManager dataStore, String statsKey
            , int formflag, AnimSetter animHelper) {
        super(data);
        this.mImageLoader = mImageLoader;
        this.mContext = mContext;
        this.floorType = floorType;
        this.mAdapter = adapter;
        this.dataStore = dataStore;
        this.statsKey = statsKey;
        this.fromFlag = formflag;
        this.animHelper = animHelper;


    }


    /**
     * Nothing to prepare here; all view work happens when the cell is bound.
     */
    @Override
    public void initResource() {

    }

    @Override
    public int getItemType() {
        // Scales the floor type so each floor gets its own view type, for example floor type 3
        // gives item type 3000.
        return floorType * 1000;
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 9328, new Class[]{ViewGroup.class, int.class}, CellViewHolder.class);
        if (proxyResult.isSupported) {
            return (CellViewHolder) proxyResult.result;
        }
        // Inflating with a null parent drops the XML root's layout params, so onBindViewHolder
        // sets the row's width and height itself.
        return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_product, null));
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, final int position) {


        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9329, new Class[]{CellViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }

        // Data of any other bean type cannot be shown as a product, so the cell removes itself
        // from the list and binds nothing.
        if (mData == null || !(mData instanceof FloorItemGoodBean)) {
            this.removeCurrentCell(this);
            return;
        }

        // A fresh view-lookup holder is built around the same item view on every bind.
        final ShopGoodsAddedHolder shopGoodsAddedHolder = new ShopGoodsAddedHolder(holder.itemView);
        final FloorItemGoodBean goods = (FloorItemGoodBean) mData;
        if (goods == null) {
            this.removeCurrentCell(this);
            return;
        }
        // Any sale status other than 0 shows the sold-out badge; the same status also greys the
        // add icon and changes the price text further down.
        if (goods.getSaleStatus() != 0) {
            holder.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.VISIBLE);
        } else {
            holder.itemView.findViewById(R.id.iv_sold_out).setVisibility(View.GONE);
        }
        bindGoodsInfo(goods, shopGoodsAddedHolder, position);
        // Full width and a fixed 120dp height, needed because the view was inflated without a
        // parent.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mContext.getResources().getDimensionPixelSize(R.dimen.android_public_space_120dp));
        holder.itemView.setLayoutParams(params);
        // The listener captures this bind's goods and position, so each rebind replaces it with
        // current values.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9337, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (null == detailPage) {
                    detailPage = new IntentRouter(mContext);
                }
                // Click events are sent only for positions 0 to 50; for example position 4 sends
                // statsKey with "0" appended, combined through appendTwoDigits with 5, the 1-based
                // position.
                if (!TextUtils.isEmpty(statsKey) && position < 51) {
                    StatisticsTools.setClickEvent(CommonUtil.appendTwoDigits(statsKey + "0", position + 1));
                }
                //拼购商品
                if (!goods.isPgGood()) {
                    // Ordinary items open the commodity page with codes, the independence flag,
                    // source flag and list position; group-buy items open the group-buy page by
                    // action id instead.
                    Bundle bundle = new Bundle();
                    bundle.putString("commodityCode", goods.getCommodityCode());
                    bundle.putString("supplierCode", goods.getSupplierCode());
                    bundle.putLong("isIndepent", goods.getIsIndepent());
                    bundle.putInt("fromFlag", fromFlag);
                    bundle.putInt("position", position);
                    detailPage.openCommodity(bundle);
                } else {
                    detailPage.openPinGouPage(goods.getPgActionId(), "");
                }
            }
        });

    }

    /**
     * 设置商品的信息
     */
    private void bindGoodsInfo(final FloorItemGoodBean bean, ShopGoodsAddedHolder shopGoodsAddedHolder, final int position) {
        // Fills image, title, commission, add icon, sales and prices; the price layout is chosen
        // in three paths: group-buy, plain item without coupon id, and coupon item.
        if (PatchProxy.proxy(new Object[]{bean, shopGoodsAddedHolder, new Integer(position)}, this, changeQuickRedirect, false, 9330, new Class[]{FloorItemGoodBean.class, ShopGoodsAddedHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        if (bean == null || shopGoodsAddedHolder == null) {
            return;
        }
        // An explicit image URL wins; otherwise one is built from commodity code, supplier code
        // and image version.
        String mPath = "";
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            mPath = bean.getImgUrl();
        } else {
            mPath = ImageUrlBuilder.buildImgMoreURI(bean.getCommodityCode(), bean.getSupplierCode(), 1, 200, bean.getImgVersion());
        }
        Meteor.with(mContext).loadImage(mPath.toString(), shopGoodsAddedHolder.goodsImage);

        shopGoodsAddedHolder.title.setText(PriceSpanUtils.buildCommodityTitle(mContext, bean, false, false));
        // An empty commission leaves the earned text blank rather than showing a zero price.
        shopGoodsAddedHolder.earned.setText(TextUtils.isEmpty(bean.getCommissionPrice()) ? ""
                : PriceSpanUtils.buildMoneyPrice(mContext, bean.getCommissionPrice()));


        // The add icon is active only for an item on sale (status 0) that has a coupon id or a
        // non-zero price; otherwise it is grey, has no click handler and the added text is hidden.
        if (bean.getSaleStatus() == 0 && (!TextUtils.isEmpty(bean.getCouponActiveId()) || !CommonUtil.isEmptyOrZeroPrice(bean.getCommodityPrice()))) {

            shopGoodsAddedHolder.addIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_shop_add));
            bindSelectState(bean, shopGoodsAddedHolder, position);
        } else {
            shopGoodsAddedHolder.addIcon.setVisibility(View.VISIBLE);
            shopGoodsAddedHolder.addIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_shop_add_grey));
            shopGoodsAddedHolder.addIcon.setOnClickListener(null);
            shopGoodsAddedHolder.hasAddText.setVisibility(View.GONE);
        }
        // Group-buy path: the sales line shows how many sold from the group-buy sales map,
        // defaulting to 0 when the map or entry is missing.
        if (bean.isPgGood()) {
            String commodityPrice = bean.getCommodityPrice();
            long countPeople = 0;
            if (dataStore != null && dataStore.getPgSalesMap() != null && dataStore.getPgSalesMap().get(bean.getCommodityCode()) != null) {
                countPeople = dataStore.getPgSalesMap().get(bean.getCommodityCode()).getSaledStore();
            }
            // The reference price is shown struck through only when it parses higher than the
            // commodity price; unparsable strings count as 0, so they never show.
            if (!TextUtils.isEmpty(bean.getSnPrice())
                    && parsePrice(bean.getSnPrice()) > parsePrice(commodityPrice)) {
                showOriginalPrice(shopGoodsAddedHolder, bean.getSnPrice());
            } else {
                shopGoodsAddedHolder.nowPrice.setVisibility(View.INVISIBLE);
            }
            // Group-buy rows never show the coupon block.
            shopGoodsAddedHolder.resultLayout.setVisibility(View.GONE);
            shopGoodsAddedHolder.sales.setVisibility(View.VISIBLE);
            shopGoodsAddedHolder.sales.setText(mContext.getResources()
                    .getString(R.string.fragment_home_item_good_pingou) + CommonUtil.formatSalesCount(countPeople + "", mContext));
            // Price type 2 is used only for group-buy prices.
            shopGoodsAddedHolder.afterPrice.setText(
                    PriceSpanUtils.buildPriceByType(mContext, commodityPrice,
                            2));
        } else {
            // Non-group-buy items show monthly sales instead of the group-buy count.
            shopGoodsAddedHolder.sales.setText(mContext.getResources()
                    .getString(R.string.fragment_home_item_good_saled) + CommonUtil.formatSalesCount(bean.getMonthlySales(), mContext));

            // No coupon id: a coupon commodity still shows its coupon block, filled with zero
            // values and a progress max of 1 so the bar is empty.
            if (TextUtils.isEmpty(bean.getCouponActiveId())) {
                if (!TextUtils.isEmpty(bean.getSnPrice())
                        && parsePrice(bean.getSnPrice()) > parsePrice(bean.getCommodityPrice())) {
                    showOriginalPrice(shopGoodsAddedHolder, bean.getSnPrice());
                } else {
                    shopGoodsAddedHolder.nowPrice.setVisibility(View.INVISIBLE);
                }
                if (!bean.isCouponCommodity()) {
                    shopGoodsAddedHolder.resultLayout.setVisibility(View.GONE);
                } else {
                    shopGoodsAddedHolder.resultLayout.setVisibility(View.VISIBLE);
                    shopGoodsAddedHolder.ticketPrice.setText("\u00a50");
                    shopGoodsAddedHolder.ticketProgress.setMax(1);
                    shopGoodsAddedHolder.ticketProgress.setText("0");
                    shopGoodsAddedHolder.ticketProgress.setProgress(0);
                }
                // Returns early because the coupon lookups below only apply to items with a coupon
                // id.
                showSalePrice(bean.getCommodityPrice(), shopGoodsAddedHolder, 3, bean.getSaleStatus());
                return;
            }
            // Coupon path: the main price becomes the coupon special price (type 1), and the
            // commodity price is struck through when it is higher.
            shopGoodsAddedHolder.afterPrice.setText(PriceSpanUtils.buildPriceByType(mContext,
                    bean.getCouponSpecialPrice(), 1));
            if (parsePrice(bean.getCommodityPrice()) > parsePrice(bean.getCouponSpecialPrice())) {
                showOriginalPrice(shopGoodsAddedHolder, bean.getCommodityPrice());
            } else {
                shopGoodsAddedHolder.nowPrice.setVisibility(View.INVISIBLE);
            }

            // Without coupon stock data the row keeps the coupon price set above.
            if (dataStore == null || dataStore.getCouponMap() == null)
                return;

            HomeCouponItemInfoBean infoBean = dataStore.getCouponMap().get(bean.getCommodityCode());
            if (infoBean == null)
                return;

            String amountLeft = infoBean.getCouponRemainingAmount();
            String couponAmount = bean.getCouponAmount();
            // When the remaining amount parses to 0, the row falls back to the commodity price
            // (type 3), the reference price and a recalculated commission, as if no coupon
            // applied.
            if (CommonUtil.parseIntOrZero(amountLeft) == 0) {
                shopGoodsAddedHolder.afterPrice.setText(PriceSpanUtils.buildPriceByType(mContext,
                        bean.getCommodityPrice(), 3));
                if (!TextUtils.isEmpty(bean.getSnPrice())
                        && parsePrice(bean.getSnPrice()) > parsePrice(bean.getCommodityPrice())) {
                    showOriginalPrice(shopGoodsAddedHolder, bean.getSnPrice());
                } else {
                    shopGoodsAddedHolder.nowPrice.setVisibility(View.INVISIBLE);
                }
                String earned = "";
                // An empty commission or the literal string "null" shows 0.00; otherwise
                // calculateTotal derives it from commission, coupon special price and commodity
                // price.
                if (TextUtils.isEmpty(bean.getCommissionPrice()) || "null".equals(bean.getCommissionPrice())) {
                    earned = "0.00";
                } else {
                    earned = CommonUtil.calculateTotal(bean.getCommissionPrice(), bean.getCouponSpecialPrice(), bean.getCommodityPrice());
                }

                shopGoodsAddedHolder.earned.setText(PriceSpanUtils.buildMoneyPrice(mContext, earned));

                if (!bean.isCouponCommodity()) {
                    shopGoodsAddedHolder.resultLayout.setVisibility(View.GONE);
                } else {
                    shopGoodsAddedHolder.resultLayout.setVisibility(View.VISIBLE);
                    shopGoodsAddedHolder.ticketPrice.setText(PriceSpanUtils.buildYuanPrice(mContext, TextUtils.isEmpty(bean.getCouponPrice()) ? "0" : bean.getCouponPrice()));
                    shopGoodsAddedHolder.ticketProgress.setMax(1);
                    shopGoodsAddedHolder.ticketProgress.setText("0");
                    shopGoodsAddedHolder.ticketProgress.setProgress(0);
                }
            } else {
                // Stock left: the progress bar's max is the coupon amount and its progress is the
                // remaining amount, for example amount "100" and remaining "40" give 40 of 100
                // with text "40".
                shopGoodsAddedHolder.resultLayout.setVisibility(View.VISIBLE);
                shopGoodsAddedHolder.ticketPrice.setText(PriceSpanUtils.buildYuanPrice(mContext, bean.getCouponPrice()));
                if (!TextUtils.isEmpty(couponAmount))
                    shopGoodsAddedHolder.ticketProgress.setMax(CommonUtil.parseIntOrZero(couponAmount));

                if (!TextUtils.isEmpty(amountLeft)) {
                    shopGoodsAddedHolder.ticketProgress.setText(amountLeft);
                    int resultAmount = CommonUtil.parseIntOrZero(amountLeft);
                    shopGoodsAddedHolder.ticketProgress.setProgress(resultAmount);
                } else {
                    // With no remaining amount given, the bar is shown full at the coupon amount.
                    shopGoodsAddedHolder.ticketProgress.setText(couponAmount);
                    int resultAmount = CommonUtil.parseIntOrZero(couponAmount);
                    shopGoodsAddedHolder.ticketProgress.setProgress(resultAmount);
                }
            }
        }
    }


    /**
     * Shows the no_sale text instead of a price when the price is empty or zero or the sale status
     * is not 0; otherwise formats the price by type.
     */
    private void showSalePrice(String price, ShopGoodsAddedHolder adviseHolder, int type, int saleStatus) {
        if (PatchProxy.proxy(new Object[]{price, adviseHolder, new Integer(type), new Integer(saleStatus)}, this, changeQuickRedirect, false, 9331, new Class[]{String.class, ShopGoodsAddedHolder.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        if (CommonUtil.isEmptyOrZeroPrice(price) || saleStatus != 0) {
            adviseHolder.afterPrice.setText(mContext.getString(R.string.no_sale));
        } else {
            adviseHolder.afterPrice.setText(PriceSpanUtils.buildPriceByType(mContext,
                    price, type));
        }
    }


    /**
     * Returns 0.0 for null or unparsable input, for example "12.5" gives 12.5 and "abc" gives 0.0,
     * so price comparisons never throw.
     */
    private Float parsePrice(String original) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{original}, this, changeQuickRedirect, false, 9332, new Class[]{String.class}, Float.class);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }
        Float price = 0.0F;
        try {
            price = original == null ? 0.0F : Float.parseFloat(original);
        } catch (NumberFormatException e) {
        }
        return price;
    }

    /**
     * Decides whether the row shows the add icon or the added text; with a null data store it does
     * neither and leaves the views as they were.
     */
    private void bindSelectState(final FloorItemGoodBean bean, ShopGoodsAddedHolder adviseHolder, final int position) {
        if (PatchProxy.proxy(new Object[]{bean, adviseHolder, new Integer(position)}, this, changeQuickRedirect, false, 9333, new Class[]{FloorItemGoodBean.class, ShopGoodsAddedHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        if (dataStore == null)
            return;
        // The bean's own flag is the default; when logged out it is forced to false, and when
        // logged in an entry in the floor goods map overrides it.
        boolean isHasAdd = bean.isSelected();

        //匿名登录状态下，按未加入选品处理
        if (!SuningApplication.getInstance().getUserService().isLogin()) {
            isHasAdd = false;
        } else if (dataStore.getFloorGoodsMap() != null && dataStore.getFloorGoodsMap().get((bean.getCommodityCode())) != null) {
            isHasAdd = dataStore.getFloorGoodsMap().get((bean.getCommodityCode())).isSelected();
        }


        // Added items hide the icon, so no add click can happen from this row until the state
        // changes.
        if (isHasAdd) {
            adviseHolder.addIcon.setVisibility(View.GONE);
            adviseHolder.hasAddText.setVisibility(View.VISIBLE);
        } else {

            adviseHolder.hasAddText.setVisibility(View.GONE);
            adviseHolder.addIcon.setVisibility(View.VISIBLE);
            // Logged-out users are sent to login; logged-in users with no cached user info get it
            // queried first and add only on success, since a failed query does nothing; otherwise
            // the add starts at once.
            adviseHolder.addIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9338, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }

                    if (!SuningApplication.getInstance().getUserService().isLogin()) {
                        //未登录时加入精选去登录
                        new IntentRouter(mContext).openLogin();
                    } else if (SuningApplication.getInstance().getUserService().getUserInfo() == null) {
                        SuningApplication.getInstance().getUserService().queryUserInfo(true, new UserService.QueryUserInfoCallback() {
                            @Override
                            public void onQuerySuccess(UserInfo userInfo) {
                                if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 9339, new Class[]{UserInfo.class}, void.class).isSupported) {
                                    return;
                                }

                                addToCart(position, bean, view);
                            }

                            @Override
                            public void onQueryFail(int i, String s) {

                            }
                        });


                    } else {
                        addToCart(position, bean, view);
                    }


                }
            });
        }
    }

    /**
     * Makes the reference price visible with a currency prefix; callers hide it with INVISIBLE,
     * which keeps the row layout stable.
     */
    private void showOriginalPrice(ShopGoodsAddedHolder adviseHolder, String original) {
        if (PatchProxy.proxy(new Object[]{adviseHolder, original}, this, changeQuickRedirect, false, 9335, new Class[]{ShopGoodsAddedHolder.class, String.class}, void.class).isSupported) {
            return;
        }
        adviseHolder.nowPrice.setVisibility(View.VISIBLE);
        adviseHolder.nowPrice.setText(PriceSpanUtils.buildYuanPrefix(mContext, original));
        // Strike-through is added to the paint flags this view already has.
        adviseHolder.nowPrice.getPaint().setFlags(adviseHolder.nowPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Nothing to release; the cell holds no resources of its own.
     */
    @Override
    public void releaseResource() {

    }

    /**
     * Starts the add request through the data store with the position and bean; the clicked view
     * is kept so handleAddResult can animate from it.
     */
    private void addToCart(int position, FloorItemGoodBean bean, final View view) {

        if (PatchProxy.proxy(new Object[]{new Integer(position), bean, view}, this, changeQuickRedirect, false, 9334, new Class[]{int.class, FloorItemGoodBean.class, View.class}, void.class).isSupported) {
            return;
        }
        dataStore.queryCommodityDetail(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9340, new Class[]{SuningNetTask.class, SuningNetResult.class}, void.class).isSupported) {
                    return;
                }
                handleAddResult(task, result, view);
            }
        }, position, bean);
    }

    /** True while the adapter's cell at this task id is still this cell. */
    private boolean isCellAt(int taskId) {
        // The bounds check stops an out-of-range id from throwing, for example id 5 with 3 cells
        // returns false; the identity check rejects a different cell now at that position.
        return taskId >= 0 && taskId < mAdapter.getCells().size() && mAdapter.getCells().get(taskId) == this;
    }

    /**
     * Marks the item as selected on success or on result code 3000, then refreshes the row; other
     * string codes show their own messages and non-string data shows a generic failure toast.
     */
    private void handleAddResult(SuningNetTask task, SuningNetResult result, View view) {
        if (PatchProxy.proxy(new Object[]{task, result, view}, this, changeQuickRedirect, false, 9336, new Class[]{SuningNetTask.class, SuningNetResult.class, View.class}, void.class).isSupported) {
            return;
        }
        // A missing task or result is ignored with no message.
        if (task == null || result == null) {
            return;
        }
        if (result.isSuccess()) {

            int taskId = task.getId();//the position of task ,when oncreat new task
            // The cell is looked up by task id in the adapter's current list. A result for a cell
            // that no longer stands at that position is dropped.
            if (!isCellAt(taskId)) {
                return;
            }
            // This cast holds because isCellAt has confirmed the cell at this id is this cell.
            GoodsItemCell goodsItem = (GoodsItemCell) mAdapter.getCells().get(taskId);
            if (goodsItem.mData instanceof FloorItemGoodBean) {
                ((FloorItemGoodBean) goodsItem.mData).setSelected(true);
                // Updates an existing map entry or inserts the bean itself, so bindSelectState
                // sees the item as added on the next bind.
                if (dataStore.getFloorGoodsMap().get(((FloorItemGoodBean) goodsItem.mData).getCommodityCode()) != null) {
                    dataStore.getFloorGoodsMap().get(((FloorItemGoodBean) goodsItem.mData).getCommodityCode()).setSelected(true);
                } else {
                    dataStore.getFloorGoodsMap().put(((FloorItemGoodBean) goodsItem.mData).getCommodityCode(), ((FloorItemGoodBean) goodsItem.mData));
                }
                // Rebinding the row runs bindSelectState again, which now hides the add icon and
                // shows the added text.
                mAdapter.notifyItemChanged(taskId);
                // The animation starts from the add icon that was clicked.
                if (null != animHelper) {
                    animHelper.setAnim(view);
                }
            }
        } else {
            if (result.getData() instanceof String) {
                String code = (String) result.getData();
                // Code 3000 shows a toast and then takes the same steps as a success, marking the
                // item selected and refreshing the row.
                if ("3000".equals(code)) {
                    Toast.makeText(mContext, "已经加入选品!", Toast.LENGTH_SHORT).show();

                    int taskId = task.getId();//the position of task ,when oncreat new task
                    if (!isCellAt(taskId)) {
                        return;
                    }
                    GoodsItemCell goodsItem = (GoodsItemCell) mAdapter.getCells().get(taskId);
                    if (goodsItem.mData instanceof FloorItemGoodBean) {
                        ((FloorItemGoodBean) goodsItem.mData).setSelected(true);
                        if (dataStore.getFloorGoodsMap().get(((FloorItemGoodBean) goodsItem.mData).getCommodityCode()) != null) {
                            dataStore.getFloorGoodsMap().get(((FloorItemGoodBean) goodsItem.mData).getCommodityCode()).setSelected(true);
                        } else {
                            dataStore.getFloorGoodsMap().put(((FloorItemGoodBean) goodsItem.mData).getCommodityCode(), ((FloorItemGoodBean) goodsItem.mData));
                        }
                        mAdapter.notifyItemChanged(taskId);
                        if (null != animHelper) {
                            animHelper.setAnim(view);
                        }
                    }
                } else if ("3001".equals(code)) {
                    // Codes 3001 and 3002 only show their own messages and leave the selection
                    // unchanged.
                    MicroshopToast.showToast(mContext, mContext.getString(R.string.add_microshop_fail)
                            , mContext.getString(R.string.add_microshop_fail_more_100), R.mipmap.icon_toast_error);
                } else if ("3002".equals(code)) {
                    Toast.makeText(mContext, mContext.getString(R.string.add_microshop_no_popularize), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "加入选品失败!", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Failure data that is not a String gets the same generic toast as an unknown
                // code.
                Toast.makeText(mContext, "加入选品失败!", Toast.LENGTH_SHORT).show();
            }

        }
    }

}
