/*
 * Renders one goods card in a grade-coupon floor and routes its clicks to sharing.
 * onBindViewHolder accepts only a FloorItemGoodBean and hands it to bindGoodItem. bindGoodItem
 * fills image, title, sales and commission, then picks one of three price states from the coupon
 * map in the shared HomeDataManager: no coupon, coupons all claimed, or coupons left. The card's
 * click can be replaced several times in one bind, so the last bindShareClick call wins.
 * isGradeUpgradable, which compares the user's grade with the good's, decides the grade flag, the
 * share icon and whether a click shows a warning dialog or opens the share screen.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.custom.views.TicketProgressView;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.home.bean.HomeCouponItemInfoBean;
import com.mivaro.mobile.microshop.home.bean.PgSalesBean;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.PriceSpanUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.ArrayList;

public class GradeCouponCell extends BaseCell<BaseBean> {
    /**
     * Passed to every PatchProxy.proxy call below; when that call reports isSupported, the method
     * returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the coupon map and the pg sales map, both looked up by commodity code; it is
     * null-checked before each use.
     */
    private HomeDataManager dataHolder;
    /**
     * Scaled in getItemType to give the view type, e.g. floor type 7 gives 7000.
     */
    private int floorType;
    /**
     * The user's grade as a decimal string; empty or non-numeric means no good is treated as
     * upgradable.
     */
    private String userGrade;

    /**
     * mContext must be a SuningActivity, since openCouponShare casts it to call isLogin.
     */
    public GradeCouponCell(Activity mContext, BaseBean mData, HomeDataManager dataHolder, int floorType, String userGrade) {
        super(mData);
        this.mContext = mContext;
        this.floorType = floorType;
        this.dataHolder = dataHolder;
        this.userGrade = userGrade;
    }

    @Override
    public int getItemType() {
        return floorType * 1000;
    }

    @Override
    public void initResource() {
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the root gets the parent's
        // layout params but is not added here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 9347, new Class[]{ViewGroup.class, Integer.TYPE}, CellViewHolder.class);
        if (proxy.isSupported) {
            return (CellViewHolder) proxy.result;
        }
        return new CellViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grade_coupon_floor_item, parent, false));
    }


    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9348, new Class[]{CellViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Data that is not a FloorItemGoodBean, including null, removes this cell instead of
        // binding.
        if (mData != null && mData instanceof FloorItemGoodBean) {
            FloorItemGoodBean mode = (FloorItemGoodBean) mData;
            if (mode == null) {
                removeCurrentCell(GradeCouponCell.this);
                return;
            }
            // bindGoodItem installs the share click first. A nonzero sale status then shows the
            // sold-out mark and clears that click, so this order matters. Otherwise the mark
            // keeps what showPriceText set for the price shown.
            bindGoodItem(mode, holder.itemView);
            if (mode.getSaleStatus() != 0) {
                holder.itemView.findViewById(R.id.iv_new_coupon_sold_out).setVisibility(View.VISIBLE);
                bindShareClick(holder.itemView, null, "", "", false);
            }
        } else {
            removeCurrentCell(GradeCouponCell.this);
        }
    }

    /**
     * Binds all views of the card for one good. The click is set first with the good's commission
     * and no coupon price; the coupon branches set it again with the values they settle on. The
     * method returns early on the plain-price paths.
     */
    private void bindGoodItem(final FloorItemGoodBean goodBean, final View itemView) {
        if (PatchProxy.proxy(new Object[]{goodBean, itemView}, this, changeQuickRedirect, false, 9349, new Class[]{FloorItemGoodBean.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        bindShareClick(itemView, goodBean, "", goodBean.getCommissionPrice(), true);

        ImageView ivGood = (ImageView) itemView.findViewById(R.id.iv_new_coupon_good);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_inew_coupon_title);
        TextView tvSales = (TextView) itemView.findViewById(R.id.tv_new_coupon_sales);
        TextView tvAfter = (TextView) itemView.findViewById(R.id.tv_new_coupon_after_price);
        TextView tvEarned = (TextView) itemView.findViewById(R.id.tv_new_coupon_earned);
        RelativeLayout rlResult = (RelativeLayout) itemView.findViewById(R.id.pv_new_coupon_result_layout);
        TextView tvTicketPrice = (TextView) itemView.findViewById(R.id.new_coupon_ticket_price);
        TicketProgressView pvProgress = (TicketProgressView) rlResult.findViewById(R.id.pv_new_coupon_result2);

        TextView tvShare = (TextView) itemView.findViewById(R.id.tv_grade_coupon_how_update);
        TextView tvSaved = (TextView) itemView.findViewById(R.id.tv_grade_coupon_share);
        TextView gradeFlag = (TextView) itemView.findViewById(R.id.grade_coupon_falg);

        // Argument order matters: tvSaved (the share view) becomes updateShareButton's tvShare,
        // and tvShare (the how-update view) becomes its tvHowUpdate.
        updateShareButton(tvSaved, tvShare, goodBean);

        // The good's own image URL is preferred; when it is empty, ImageUrlBuilder builds one from
        // the commodity code, supplier code and image version.
        String url = "";
        if (!TextUtils.isEmpty(goodBean.getImgUrl())) {
            url = goodBean.getImgUrl();
        } else {
            url = ImageUrlBuilder.buildImgMoreURI(goodBean.getCommodityCode(), goodBean.getSupplierCode(), 1, 200, goodBean.getImgVersion());
        }
        Meteor.with(mContext).loadImage(url, ivGood, R.mipmap.icon_default_img);
        // The flag shows only when the good's grade is above the user's and grade_array has a name
        // for it. For example, user grade 1 and good grade 3 shows the third name.
        if (isGradeUpgradable(goodBean)) {
            String gradeName = getGradeName(goodBean.getGrade());
            if (!TextUtils.isEmpty(gradeName)) {
                gradeFlag.setVisibility(View.VISIBLE);
                gradeFlag.setText(String.format(mContext.getString(R.string.grade_coupon_falg), gradeName));
            } else {
                gradeFlag.setVisibility(View.GONE);
            }
        } else {
            gradeFlag.setVisibility(View.GONE);
        }

        //设置标题
        CharSequence commodityTitle = PriceSpanUtils.buildCommodityTitle(mContext, goodBean, false, false);
        tvTitle.setText(commodityTitle);
        //设置预计返利
        if (TextUtils.isEmpty(goodBean.getCommissionPrice())) {
            // INVISIBLE rather than GONE keeps the view's space, so the row keeps its layout when
            // there is no commission.
            tvEarned.setVisibility(View.INVISIBLE);
        } else {
            tvEarned.setVisibility(View.VISIBLE);
            tvEarned.setText(PriceSpanUtils.buildMoneyPrice(mContext, goodBean.getCommissionPrice()));
        }
        // The sold label plus the formatted monthly sales; pg goods overwrite this just below.
        tvSales.setText(mContext.getResources().getString(R.string.fragment_home_item_good_saled)
                + CommonUtil.formatSalesCount(goodBean.getMonthlySales(), mContext));
        /**
         *处理拼购
         */
        if (goodBean.isPgGood()) {
            // Pg goods show the pingou label with the sold stock from the pg sales map, or "0"
            // when the map or this commodity's entry is missing.
            if (dataHolder != null && dataHolder.getPgSalesMap() != null && dataHolder.getPgSalesMap().get(goodBean.getCommodityCode()) != null) {
                PgSalesBean.PgSalesItemBean pgSalesBean = dataHolder.getPgSalesMap().get(goodBean.getCommodityCode());
                tvSales.setText(new StringBuilder(mContext.getResources().getString(R.string.fragment_home_item_good_pingou)).
                        append(CommonUtil.formatSalesCount(pgSalesBean.getSaledStore() + "", mContext)));
            } else {
                tvSales.setText(new StringBuilder(mContext.getResources().getString(R.string.fragment_home_item_good_pingou)).
                        append(CommonUtil.formatSalesCount("0", mContext)));
            }
            // The plain price for a pg good may still be replaced below when the good has a coupon
            // activity.
            showPriceText(goodBean.getCommodityPrice(), itemView, tvAfter, false);

        }

        // With no coupon activity id, the card shows the plain price, hides the coupon block and
        // stops here.
        if (TextUtils.isEmpty(goodBean.getCouponActiveId())) {
            showPriceText(goodBean.getCommodityPrice(), itemView, tvAfter, false);
            rlResult.setVisibility(View.GONE);
            return;
        }
        // If there is no coupon info for this commodity, the plain price is shown, the coupon
        // block is hidden and the method returns.
        if (dataHolder != null && dataHolder.getCouponMap() != null) {
            HomeCouponItemInfoBean couponInfo = dataHolder.getCouponMap().get(goodBean.getCommodityCode());
            if (couponInfo == null) {
                showPriceText(goodBean.getCommodityPrice(), itemView, tvAfter, false);
                rlResult.setVisibility(View.GONE);
                return;
            }
            // The remaining count comes from the coupon map's info, while the total comes from the
            // good; either may be empty.
            String couponRemain = couponInfo.getCouponRemainingAmount();
            String couponAmount = goodBean.getCouponAmount();
            // A nonempty remaining count that parses to 0 is treated as all coupons claimed.
            if (!TextUtils.isEmpty(couponRemain) && CommonUtil.parseIntOrZero(couponRemain) == 0) {
                //卷抢完
                String commissionPrice = "";
                // The commission is recomputed by CommonUtil.calculateTotal from the commission,
                // coupon special price and commodity price; an empty commission, or the literal
                // string "null", shows 0.00.
                if (!TextUtils.isEmpty(goodBean.getCommissionPrice())
                        && !"null".equals(goodBean.getCommissionPrice())) {
                    commissionPrice = CommonUtil.calculateTotal(goodBean.getCommissionPrice(), goodBean.getCouponSpecialPrice(), goodBean.getCommodityPrice());
                } else {
                    commissionPrice = "0.00";
                }
                tvEarned.setText(PriceSpanUtils.buildMoneyPrice(mContext, commissionPrice));

                // The click is set again with no coupon special price, so a dialog opened from
                // this card shows the plain commodity price.
                bindShareClick(itemView, goodBean, "", commissionPrice, true);
                showPriceText(goodBean.getCommodityPrice(), itemView, tvAfter, false);

                // The coupon block stays visible with the coupon value and an empty bar: max 1,
                // progress 0, no text. An empty coupon price shows as 0.
                rlResult.setVisibility(View.VISIBLE);
                tvTicketPrice.setText(PriceSpanUtils.buildYuanPrice(mContext, TextUtils.isEmpty(goodBean.getCouponPrice()) ? "0" : goodBean.getCouponPrice()));
                pvProgress.setMax(1);
                pvProgress.setText((String) null);
                pvProgress.setProgress(0);
            } else {
                //卷未抢完
                bindShareClick(itemView, goodBean, goodBean.getCouponSpecialPrice(), goodBean.getCommissionPrice(), true);

                // This branch covers coupons left or an unknown remaining count; the click carries
                // the good's coupon special price.
                rlResult.setVisibility(View.VISIBLE);
                // notNull true adds the after-coupon label; an empty or zero special price still
                // shows the no-sale text instead.
                showPriceText(goodBean.getCouponSpecialPrice(), itemView, tvAfter, true);
                tvTicketPrice.setText(PriceSpanUtils.buildYuanPrice(mContext, goodBean.getCouponPrice()));
                // The bar's maximum is the good's total coupon amount.
                if (!TextUtils.isEmpty(couponAmount)) {
                    pvProgress.setMax(CommonUtil.parseIntOrZero(couponAmount));
                }
                // The label and progress show the remaining count, or the total when that is
                // empty. For example, amount "100" with remain "40" shows 40 of 100, and with
                // remain "" shows 100 of 100.
                if (!TextUtils.isEmpty(couponRemain)) {
                    pvProgress.setText(couponRemain);
                    pvProgress.setProgress(CommonUtil.parseIntOrZero(couponRemain));
                } else {
                    pvProgress.setText(couponAmount);
                    pvProgress.setProgress(CommonUtil.parseIntOrZero(couponAmount));
                }
            }
        }
    }

    /**
     * Shows price in tvAfter, with the after-coupon label when notNull is true. A price that
     * CommonUtil.isEmptyOrZeroPrice flags shows the sold-out mark and the no-sale text and clears
     * the card's click. Any other price hides the mark, so a mark from an earlier bind of the same
     * view does not remain.
     */
    private void showPriceText(String price, View itemView, TextView tvAfter, boolean notNull) {
        if (PatchProxy.proxy(new Object[]{price, itemView, tvAfter, new Byte(notNull ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9350, new Class[]{String.class, View.class, TextView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //商品售罄
        if (CommonUtil.isEmptyOrZeroPrice(price)) {
            itemView.findViewById(R.id.iv_new_coupon_sold_out).setVisibility(View.VISIBLE);
            tvAfter.setText(mContext.getString(R.string.no_sale));
            bindShareClick(itemView, null, "", "", false);
        } else {
            itemView.findViewById(R.id.iv_new_coupon_sold_out).setVisibility(View.INVISIBLE);
            if (notNull) {

                tvAfter.setText(new StringBuilder(mContext.getString(R.string.dialog_new_coupon_ticket_after)).append(PriceSpanUtils.buildYuanPrice(mContext, price)));
            } else {
                tvAfter.setText(PriceSpanUtils.buildYuanPrice(mContext, price));
            }
        }
    }

    /**
     * For a good above the user's grade, the share view gets the disabled icon and the how-update
     * view appears with a listener that leaves for the main tab. Otherwise the how-update view is
     * hidden and the enabled icon shown. The card's own click is not changed here.
     */
    private void updateShareButton(TextView tvShare, TextView tvHowUpdate, FloorItemGoodBean goodBean) {
        if (PatchProxy.proxy(new Object[]{tvShare, tvHowUpdate, goodBean}, this, changeQuickRedirect, false, 9351, new Class[]{TextView.class, TextView.class, FloorItemGoodBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isGradeUpgradable(goodBean)) {
            tvShare.setBackgroundResource(R.mipmap.icon_share_disable);
            tvHowUpdate.setVisibility(View.VISIBLE);
            tvHowUpdate.setOnClickListener(new GradeCouponCloseListener(GradeCouponCell.this));
        } else {
            tvHowUpdate.setVisibility(View.GONE);
            tvShare.setBackgroundResource(R.mipmap.icon_share_enable);
        }
    }


    /**
     * Sets or clears the click on the whole card. The listener keeps the good and both prices
     * given here, so each later call replaces both the listener and its values.
     */
    private void bindShareClick(View itemView, FloorItemGoodBean goodBean, String couponSpecialPrice, String commissionPrice, boolean enable) {
        if (PatchProxy.proxy(new Object[]{itemView, goodBean, couponSpecialPrice, commissionPrice, new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9352, new Class[]{View.class, FloorItemGoodBean.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!enable) {
            itemView.setOnClickListener(null);
        } else {
            itemView.setOnClickListener(new GradeCouponShareListener(GradeCouponCell.this, goodBean, couponSpecialPrice, commissionPrice));
        }
    }


    /**
     * Builds a new dialog on every call. The price line shows the good's coupon special price with
     * the after-coupon label when couponSpecialPrice is nonempty, otherwise the commodity price.
     * The earned line is hidden when commissionPrice is empty.
     */
    void showShareDialog(FloorItemGoodBean goodBean, String couponSpecialPrice, String commissionPrice) {
        if (PatchProxy.proxy(new Object[]{goodBean, couponSpecialPrice, commissionPrice}, this, changeQuickRedirect, false, 9353, new Class[]{FloorItemGoodBean.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        View shareDialogView = View.inflate(mContext, R.layout.dialog_grade_coupon_enable, null);
        final Dialog couponShareDialog = new Dialog(mContext, com.mivaro.dl.ebuy.R.style.customdialog);
        couponShareDialog.setContentView(shareDialogView);
        // Back presses and outside touches are both disabled, so the dialog closes only through
        // its two buttons.
        couponShareDialog.setCancelable(false);
        couponShareDialog.setCanceledOnTouchOutside(false);
        TextView tvShareTitle = (TextView) shareDialogView.findViewById(R.id.tv_grade_coupon_share_title);
        ImageView good = (ImageView) shareDialogView.findViewById(R.id.iv_grade_coupon_good_img);
        TextView name = (TextView) shareDialogView.findViewById(R.id.tv_grade_coupon_good_name);
        TextView price = (TextView) shareDialogView.findViewById(R.id.tv_grade_coupon_good_special_price);
        TextView earn = (TextView) shareDialogView.findViewById(R.id.tv_grade_coupon_good_earn);
        earn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvShareTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        Meteor.with(mContext).loadImage(goodBean.getImgUrl(), good);
        name.setText(goodBean.getCommodityName());
        if (TextUtils.isEmpty(couponSpecialPrice)) {
            price.setText(PriceSpanUtils.buildYuanPrice(mContext, goodBean.getCommodityPrice()));
        } else {
            price.setText(new StringBuilder(mContext.getString(R.string.dialog_new_coupon_ticket_after))
                    .append(PriceSpanUtils.buildYuanPrice(mContext, goodBean.getCouponSpecialPrice())));
        }
        if (!TextUtils.isEmpty(commissionPrice)) {
            earn.setVisibility(View.VISIBLE);
            earn.setText(PriceSpanUtils.buildMoneyPrice(mContext, commissionPrice));
        } else {
            earn.setVisibility(View.INVISIBLE);
        }

        Button btnShare = (Button) shareDialogView.findViewById(R.id.dialog_grade_coupon_share);
        btnShare.setOnClickListener(new ShareDialogConfirmListener(GradeCouponCell.this, couponShareDialog, goodBean));

        Button btnCancel = (Button) shareDialogView.findViewById(R.id.dialog_grade_coupon_share_cancel);
        btnCancel.setOnClickListener(new DismissClickListener(GradeCouponCell.this, couponShareDialog));
        couponShareDialog.show();
    }

    /**
     * When the user is logged in, opens the create-share screen with the good's fields in a
     * Bundle; otherwise opens login. A null good does nothing.
     */
    void openCouponShare(FloorItemGoodBean goodBean, String couponSpecialPrice) {
        if (PatchProxy.proxy(new Object[]{goodBean, couponSpecialPrice}, this, changeQuickRedirect, false, 9354, new Class[]{FloorItemGoodBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (goodBean != null) {
            IntentRouter router = new IntentRouter(mContext);
            if (((SuningActivity) (mContext)).isLogin()) {
                Bundle b = new Bundle();
                b.putString("commodityCode", goodBean.getCommodityCode());
                b.putString("supplierCode", goodBean.getSupplierCode());
                b.putString("commodityName", goodBean.getCommodityName());
                b.putString("commodityPrice", goodBean.getCommodityPrice());
                b.putString("couponPrice", goodBean.getCouponPrice());
                b.putString("isOwnCommodity", goodBean.getIsOwnCommodity());
                b.putString("IMG_VERSION", goodBean.getImgVersion());
                b.putString("commodityType", goodBean.getCommodityType());
                b.putString("priceTypeCode", goodBean.getPriceTypeCode());
                b.putString("snPrice", goodBean.getSnPrice());

                ArrayList<String> picList = new ArrayList<>();
                picList.add(goodBean.getImgUrl());
                b.putStringArrayList("picList", picList);

                // activityId carries the coupon commodity id, and activityType is the fixed string
                // "3" on this path.
                b.putString("activityId", goodBean.getCouponCmmdtyId());
                b.putString("activityType", "3");
                // May be empty, as it is when the call comes from the dialog's confirm button or
                // the all-claimed coupon state.
                b.putString("couponSpecialPrice", couponSpecialPrice);

                router.openCreateShare(b);
            } else {
                router.openLogin();
            }
        }
    }

    /**
     * True only when both grades are nonempty integers and the user's is strictly lower. For
     * example, user "2" and good "3" gives true, and "3" and "3" gives false. Empty or non-numeric
     * grades give false instead of throwing.
     */
    boolean isGradeUpgradable(FloorItemGoodBean goodBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{goodBean}, this, changeQuickRedirect, false, 9355, new Class[]{FloorItemGoodBean.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(userGrade) || TextUtils.isEmpty(goodBean.getGrade())) {
            return false;
        }
        try {
            return Integer.valueOf(userGrade) < Integer.valueOf(goodBean.getGrade());
        } catch (NumberFormatException e) {
            return false;
        }

    }


    /**
     * numberString must parse as an integer, which holds because callers reach this only after
     * isGradeUpgradable. An index outside grade_array returns "", which hides the flag; for
     * example, grade "0" gives index -1.
     */
    private String getGradeName(String numberString) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{numberString}, this, changeQuickRedirect, false, 9356, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String[] gradeArray = mContext.getResources().getStringArray(R.array.grade_array);
        // grades are 1-based
        int index = Integer.valueOf(numberString) - 1;
        String gradeName = "";
        try {
            gradeName = gradeArray[index];
        } catch (Exception e) {
        }
        return gradeName;
    }
}
