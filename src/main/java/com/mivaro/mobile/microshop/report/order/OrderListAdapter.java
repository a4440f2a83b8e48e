/*
 * Binds order records to rows of a load-more RecyclerView list and handles taps on them. For each
 * row, bindItem picks the thumbnail through loadItemImage, maps the order status code to a label
 * and a rounded badge color, and shows or hides the settlement, split-ratio and activity rows
 * depending on which fields are filled. onHolderDetached records a click event and opens a
 * group-buy, commodity or small-shop detail page, chosen by pageType and the item's fields.
 * onChildClick opens one of three help web pages for child views registered during binding. The
 * pageType given at construction steers both image loading and navigation.
 */
package com.mivaro.mobile.microshop.report.order;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.category.adapter2.CommonViewHolder;
import com.mivaro.mobile.microshop.category.adapter2.LoadMoreAdapter;
import com.mivaro.mobile.microshop.custom.views.BorderImageView;
import com.mivaro.mobile.microshop.category.widget.CommonEmptyView;
import com.mivaro.mobile.microshop.custom.views.MicroshopToast;
import com.mivaro.mobile.microshop.report.bean.OrderEntity;
import com.mivaro.mobile.microshop.utils.DisplayUtil;
import com.mivaro.mobile.microshop.utils.PriceSpanUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.text.MessageFormat;
import java.util.List;

/**
 * 订单列表adapter
 */
public class OrderListAdapter extends LoadMoreAdapter<OrderEntity> {
    /**
     * Redirect handle passed to the PatchProxy.proxy check at the top of every method here except
     * the constructor; when that check reports the call as supported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 活动类型提示链接
     */
    private static final
    String activeTypeHelpUrl = EnvironmentUrls.sumisUrl + "staticRes/web/helpCenterDetail/index.html?questionId=1";
    /**
     * 结算方式提示链接
     */
    private static final String settlementTypeHelpUrl = EnvironmentUrls.sumisUrl
            + "staticRes/web/helpCenterDetail/index.html?questionId=2";
    /**
     * 分成比例提示链接
     */
    private static final
    String fenchengPromptHelpUrl = EnvironmentUrls.sumisUrl + "staticRes/web/helpCenterDetail/index.html?questionId=3";

    /**
     * 页面类型("1"或"2")
     */
    private String pageType;
    /**
     * Used only as the Meteor image loader's context in loadItemImage; binding and navigation take
     * their context from the view holder or the clicked view instead.
     */
    private Context context;

    /**
     * Every row uses R.layout.item_order, and the base class is told to show its empty view and
     * no-more footer right away, before any further loading.
     */
    public OrderListAdapter(List<OrderEntity> orderEntities, String pageType, Context context) {
        super(orderEntities, R.layout.item_order);
        this.pageType = pageType;
        this.context = context;
        showEmptyView();
        showNoMoreFooter();
    }

    /**
     * 绑定列表item布局
     */
    @Override
    public void bindItem(CommonViewHolder viewHolder, OrderEntity file) {
        if (PatchProxy.proxy(new Object[]{viewHolder, file}, this, changeQuickRedirect,
                false, 10831, new Class[]{CommonViewHolder.class, OrderEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        //加载商品图标
        loadItemImage(viewHolder, file, (BorderImageView)viewHolder.findView(R.id.biv_item_order));
        //状态设置
        int colorRes = android.R.color.holo_orange_light;
        String statusString = null;
        //是否已付款
        boolean payed = false;
        // Badge background is a rectangle with 9dp corners; it is filled below with the color
        // chosen from the status.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        float radius = DisplayUtil.dpToPx(viewHolder.itemView.getContext(), 9.0F);
        gradientDrawable.setCornerRadius(radius);
        // Status codes match case-insensitively, because each branch compares the raw code and its
        // upper-cased form (lower-cased for "r"). An unmatched code leaves statusString null and
        // the badge in holo_orange_light. Only "D" sets payed, which is what shows the
        // full-payment time row.
        if ("D".equals(file.getOrderStatus()) || "D".equals(file.getOrderStatus().toUpperCase())) {
            statusString = viewHolder.getResources().getString(R.string.act_report_order_take_delivery);
            colorRes = R.color.color_98BAEA;
            payed = true;
        } else if ("C".equals(file.getOrderStatus()) || "C".equals(file.getOrderStatus().toUpperCase())) {
            statusString = viewHolder.getResources().getString(R.string.act_report_order_pay_complete);
            colorRes = R.color.color_4FBD0A;
        } else if ("X".equals(file.getOrderStatus()) || "X".equals(file.getOrderStatus().toUpperCase())) {
            statusString = viewHolder.getResources().getString(R.string.act_report_order_return_of_goods);
            colorRes = R.color.color_C8C7CC;
        } else if ("M".equals(file.getOrderStatus()) || "M".equals(file.getOrderStatus().toUpperCase())) {
            statusString = viewHolder.getResources().getString(R.string.act_report_order_wait_pay);
            colorRes = R.color.color_FFB73F;
        } else if ("r".equals(file.getOrderStatus()) || "r".equals(file.getOrderStatus().toLowerCase())) {
            statusString = viewHolder.getResources().getString(R.string.act_report_order_exit_pay);
            colorRes = R.color.color_FF97A3;
        } else if ("O".equals(file.getOrderStatus()) || "O".equals(file.getOrderStatus().toUpperCase())) {
            statusString = viewHolder.getResources().getString(R.string.act_report_order_refund_only);
            colorRes = R.color.color_98BAEA;
        }
        // After the badge color is set, settlement info counts as present only when both the
        // estimated income and the settlement price are non-empty and not the literal text "null".
        // For example, a price of "null" hides the settlement price, predicted income and
        // split-ratio rows.
        gradientDrawable.setColor(ActivityCompat.getColor(viewHolder.getContext(), colorRes));
        //是否有下单结算价信息
        boolean haveSettlementInfo = !TextUtils.isEmpty(file.getSettlementEstimatedIncome()) && !TextUtils
                .isEmpty(file.getSettlementPrice()) && !"null"
                .equals(file.getSettlementEstimatedIncome()) && !"null".equals(file.getSettlementPrice());
        //是否有具体的分成信息数据
        boolean haveFenChengInfo = haveSettlementInfo && "1".equals(file.getIsTripartite());
        //文字设置
        //商品名称
        viewHolder.setText(R.id.tv_item_order_title, file.getCommodityName());
        //供应商名称
        viewHolder.setText(R.id.tv_item_order_des, MessageFormat
                .format(viewHolder.getResources().getString(R.string.act_report_order_supplier_name),
                        file.getSupplierName()));
        //订单号
        viewHolder.setText(R.id.tv_item_order_number, MessageFormat
                .format(viewHolder.getResources().getString(R.string.act_report_order_number), file
                        .getB2cOrdId()));
        //实付款(实际付款单位为元)
        viewHolder.setText(R.id.tv_item_order_pay_money,
                PriceSpanUtils.buildTwoLineText(viewHolder.itemView.getContext(),
                        viewHolder.getResources().getString(R.string.act_report_order_pay_money),
                        viewHolder.getResources().getString(R.string.home_global_yuan) + file
                                .getPaymentPrice())
        );
        //交易收入
        viewHolder.setText(R.id.tv_item_order_estimate_earn, PriceSpanUtils.buildTwoLineText(viewHolder
                .itemView.getContext(), viewHolder.getResources().getString(R.string
                .act_report_order_transaction_income), viewHolder.getResources().getString(R.string
                .home_global_yuan) + file.getTransactionIncome()));
        //佣金比例
        viewHolder.setText(R.id.tv_item_order_rate, PriceSpanUtils.buildTwoLineText(viewHolder
                .itemView.getContext(), viewHolder.getResources().getString(R.string
                .act_report_order_commission_rate), file.getCommissionRate() + viewHolder.getResources()
                .getString(R.string.commodity_percent)));
        //结算价
        viewHolder.setVisibility(R.id.tv_item_order_settle_accounts, haveSettlementInfo, true)
                .setText(R.id.tv_item_order_settle_accounts, PriceSpanUtils.buildTwoLineText(viewHolder
                        .itemView.getContext(), viewHolder.getResources().getString(R.string
                        .act_report_order_settlement_price), viewHolder.getResources().getString(R.string
                        .home_global_yuan) + file.getSettlementPrice()));
        // The predicted income row shares the settlement visibility flag; its text is written
        // further down only when haveSettlementInfo is true.
        viewHolder.setVisibility(R.id.layout_settlement_predict_income, haveSettlementInfo, true);
        //订单创建时间
        viewHolder.setText(R.id.tv_item_order_time, file.getCreateDate() + viewHolder.getResources()
                .getString(R.string.act_report_order_create_time));
        //状态
        viewHolder.setBackground(R.id.tv_item_order_status, gradientDrawable).setText(R.id
                .tv_item_order_status, statusString).setSize(-1, -1);
        //订单全额付款时间
        viewHolder.setText(R.id.tv_item_order_pay_time, file.getSettlementDate() + viewHolder
                .getResources().getString(R.string.act_report_order_pay_time)).setVisible(R.id
                .tv_item_order_pay_time, payed);
        //分成比例
        viewHolder.setVisibility(R.id.layout_fencheng, haveFenChengInfo, true);
        // Ratio text is written only while the split-ratio row is visible, meaning settlement info
        // exists and getIsTripartite() is "1".
        if (haveFenChengInfo) {
            viewHolder.setText(R.id.tv_item_order_fencheng_ratio, file.getRatio() + viewHolder
                    .getResources().getString(R.string.commodity_percent));
        }
        // Settlement type defaults to the direct label. A null or unrecognized value such as "4"
        // keeps it, while "2" and "3" switch to the indirect and multi-shop labels.
        int settlemntTypeStringRes = R.string.act_report_order_settlement_direct;
        if (file.getSettlementType() != null) {
            switch (file.getSettlementType()) {
                case "1": // 直销
                    settlemntTypeStringRes = R.string.act_report_order_settlement_direct;
                    break;
                case "2": // 间销
                    settlemntTypeStringRes = R.string.act_report_order_settlement_indirect;
                    break;
                case "3": // 一触多跳
                    settlemntTypeStringRes = R.string.act_report_order_settlement_multi_shop;
                    break;
            }
        }
        viewHolder.setText(R.id.tv_item_order_settlement_type, viewHolder.getResources().getString(
                settlemntTypeStringRes));
        //控制监听
        viewHolder.setChildClickListener(R.id.tv_item_order_settlement_type);
        // The activity tag is hidden at the start of every bind so a recycled row never keeps a
        // previous order's tag. It is shown again only for an active type other than "0" with a
        // non-empty flag.
        viewHolder.setVisible(R.id.tv_item_order_active_type, false);
        if (haveSettlementInfo) {
            String activeTypeString = "0";
            // Predicted income is the estimated income only for active type "0"; any other type,
            // including null, shows "0" after the currency prefix. For example, income "12.5" with
            // type "0" shows prefix plus "12.5", and with type "1" shows prefix plus "0".
            if ("0".equals(file.getActiveType())) {
                //普通交易，参与满返
                activeTypeString = file.getSettlementEstimatedIncome();
                viewHolder.setVisible(R.id.tv_item_order_active_type, false);
            } else {
                //其他类型的活动
                activeTypeString = "0";
                if (!TextUtils.isEmpty(file.getFlag())) {
                    viewHolder.setVisible(R.id.tv_item_order_active_type, true);
                    viewHolder.setText(R.id.tv_item_order_active_type, file.getFlag());
                }
            }
            viewHolder.setText(R.id.txt_settlement_predict_income, viewHolder.getResources().getString(R.string
                    .home_global_yuan) + activeTypeString);
            // The activity tag is registered for clicks only when settlement info exists, even if
            // the tag itself stays hidden; onChildClick then opens the activity-type help page.
            viewHolder.setChildClickListener(R.id.tv_item_order_active_type);
        }
        // The split-ratio prompt is registered on every bind, whatever haveFenChengInfo is.
        viewHolder.setChildClickListener(R.id.txt_fencheng_prompt);
    }

    /**
     * Records a click event, then acts on the item at the holder's adapter position. A mysterious
     * order only gets a toast. pageType "1" opens a group-buy or commodity page, pageType "2"
     * opens the small-shop commodity detail, and any other pageType does nothing.
     */
    @Override
    public void onHolderDetached(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect,
                false, 10832, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event is recorded before any check, so taps on mysterious orders or on an empty list
        // are counted too.
        StatisticsTools.setClickEvent("800001005");
        super.onHolderDetached(holder);
        IntentRouter mIntentRouter = new IntentRouter(holder.itemView.getContext());
        // A null or empty item list returns here, before any item lookup by position.
        if (getItems() == null || getItems().isEmpty()) {
            return;
        }
        // A mysterious order has both the supplier and commodity codes empty and a commodity name
        // equal to one of the two mysterious-order strings. Only the toast is shown and no page
        // opens.
        if (TextUtils.isEmpty(getItems().get(holder.getAdapterPosition()).getSupplierCode()) &&
                TextUtils.isEmpty(getItems().get(holder.getAdapterPosition()).getCommodityCode())
                && (getItems().get(holder.getAdapterPosition()).getCommodityName().equals(holder.itemView
                        .getContext().getResources().getString(R.string.proceed_fans_mysterious_order)) ||
                        getItems().get(holder.getAdapterPosition()).getCommodityName().equals(holder.itemView
                                .getContext().getResources().getString(R.string.proceed_eBuy_fans_mysterious_order)))) {
            //如果是神秘分销单，点击无响应，toast提示不能查看到具体商品信息
            MicroshopToast.showToast(holder.itemView.getContext(), holder.itemView.getContext()
                    .getString(R.string.proceed_can_not_look), holder.itemView.getContext().getString(R.string
                    .proceed_can_not_look_fans_order), R.mipmap.icon_toast_info);
            return;
        }
        if (TextUtils.equals(pageType, "1")) {
            //电渠页面
            String pgActionId = getItems().get(holder.getAdapterPosition()).getPgActionId();
            String promotionType = getItems().get(holder.getAdapterPosition()).getPromotionType();
            // Group-buy is chosen only when pgActionId is non-empty and promotionType is "1" or
            // "2". For example, promotionType "3" with an id still opens the plain commodity page,
            // passing both codes in a Bundle.
            if (!TextUtils.isEmpty(pgActionId) && ("1".equals(promotionType) || "2".equals(promotionType))) {
                //拼购
                mIntentRouter.openPinGouPage(getItems().get(holder.getAdapterPosition()).getPgActionId(), "");
            } else {
                //普通商品
                Bundle bundle = new Bundle();
                bundle.putString("commodityCode", getItems().get(holder.getAdapterPosition())
                        .getCommodityCode());
                bundle.putString("supplierCode", getItems().get(holder.getAdapterPosition())
                        .getSupplierCode());
                mIntentRouter.openCommodity(bundle);
            }
        } else if (TextUtils.equals(pageType, "2")) {
            //广厚页面
            mIntentRouter.openSmallShopCommodityDetail(getItems().get(holder.getAdapterPosition())
                    .getSmallShopStorecode(), getItems().get(holder.getAdapterPosition())
                    .getCommodityCode(), getItems().get(holder.getAdapterPosition()).getSupplierCode
                    ());
        }
    }

    /**
     * Dispatches clicks on the child views registered in bindItem. Each of the three ids records
     * its own click event and opens its help page in a web view; any other id is ignored after the
     * base handler runs.
     */
    @Override
    public void onChildClick(RecyclerView.ViewHolder holder, View child) {
        if (PatchProxy.proxy(new Object[]{holder, child}, this, changeQuickRedirect,
                false, 10833, new Class[]{RecyclerView.ViewHolder.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onChildClick(holder, child);
        switch (child.getId()) {
            case R.id.tv_item_order_active_type: // 参与满返说明
                StatisticsTools.setClickEvent("800001008");
                new IntentRouter(child.getContext()).openWebView(activeTypeHelpUrl);
                break;
            case R.id.tv_item_order_settlement_type: // 跳转结算方式说明
                StatisticsTools.setClickEvent("800001006");
                new IntentRouter(child.getContext()).openWebView(settlementTypeHelpUrl);
                break;
            case R.id.txt_fencheng_prompt:
                StatisticsTools.setClickEvent("800001007");
                new IntentRouter(child.getContext()).openWebView(fenchengPromptHelpUrl);
                break;
            default:
                break;
        }
    }

    /**
     * After base binding, sets the no-data text on the row's CommonEmptyView, so this holder's
     * layout must contain cev_empty.
     */
    @Override
    public void onSpecialBound(CommonViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect,
                false, 10834, new Class[]{CommonViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSpecialBound(holder);
        CommonEmptyView emptyView = (CommonEmptyView) holder.findView(R.id.cev_empty);
        emptyView.setEmptyText(R.string.act_report_order_no_data);
    }

    /**
     * 加载item图标
     */
    private void loadItemImage(CommonViewHolder viewHolder, OrderEntity item, ImageView
            itemIconImageView) {
        // When the redirect reports the call as supported, no image is set by this method at all.
        if (PatchProxy.proxy(new Object[]{viewHolder, item, itemIconImageView}, this, changeQuickRedirect,
                false, 10835, new Class[]{CommonViewHolder.class, OrderEntity.class, ImageView.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // The image is chosen by pageType. An empty pageType, or one other than "1" or "2", gets
        // the default head icon. For "2", a missing code also gives the head icon; otherwise
        // imgSmallShopUrl is used, or a URL built from the codes.
        String layerThemeId = "";
        if (TextUtils.isEmpty(pageType)) {
            itemIconImageView.setImageDrawable(viewHolder.getResources().getDrawable(R.mipmap
                    .icon_grade_head));
            return;
        }
        if (TextUtils.equals(pageType, "1")) {
            // For pageType "1", an order with both codes takes the image URL path. One missing a
            // code falls to the icon cases below.
            if (TextUtils.isEmpty(item.getCommodityCode()) || TextUtils.isEmpty(item
                    .getSupplierCode())) {
                //空数据或者密单
                if (!TextUtils.isEmpty(item.getCommodityCode()) || !TextUtils.isEmpty(item
                        .getSupplierCode())) {
                    // Exactly one of the two codes is present here, since the outer check found at
                    // least one empty, so the head icon is used.
                    itemIconImageView.setImageDrawable(viewHolder.getResources().getDrawable(R.mipmap
                            .icon_grade_head));
                    return;
                }
                // Both codes are empty, so only the commodity name tells a mysterious order, which
                // gets the secret-goods icon, from a blank record, which gets the head icon.
                if (TextUtils.equals(item.getCommodityName(), viewHolder.itemView.getContext()
                        .getResources().getString(R.string.proceed_fans_mysterious_order)) || TextUtils
                        .equals(item.getCommodityName(), viewHolder.itemView.getContext().getResources()
                                .getString(R.string.proceed_eBuy_fans_mysterious_order))) {
                    //密单，设置默认图片
                    itemIconImageView.setImageResource(R.mipmap.icon_fans_secret_goods);
                } else {
                    //空数据
                    itemIconImageView.setImageDrawable(viewHolder.getResources().getDrawable(R.mipmap
                            .icon_grade_head));
                    return;
                }
            } else {
                //普通商品
                //有数据直接用接口返回的
                if (!TextUtils.isEmpty(item.getImgEBuyUrl())) {
                    layerThemeId = item.getImgEBuyUrl();
                } else {
                    //没有，按商品编码拼接图片地址
                    layerThemeId = ImageUrlBuilder.buildImgMoreURI(item.getCommodityCode(),
                            item.getSupplierCode(), 1, 200, item.getImgVersion());
                }
                // Loading goes through the adapter's context field rather than the holder's
                // context.
                Meteor.with(context).loadImage(layerThemeId, itemIconImageView);
            }
        } else if (TextUtils.equals(pageType, "2")) {
            if (TextUtils.isEmpty(item.getCommodityCode()) || TextUtils.isEmpty(item
                    .getSupplierCode())) {
                itemIconImageView.setImageDrawable(viewHolder.getResources().getDrawable(R.mipmap
                        .icon_grade_head));
                return;
            }
            // Same fallback order as pageType "1" but with imgSmallShopUrl; no mysterious-order
            // case is checked for this page type.
            if (!TextUtils.isEmpty(item.getImgSmallShopUrl())) {
                layerThemeId = item.getImgSmallShopUrl();
            } else {
                layerThemeId = ImageUrlBuilder.buildImgMoreURI(item.getCommodityCode(), item
                        .getSupplierCode(), 1, 200, item.getImgVersion());
            }
            Meteor.with(context).loadImage(layerThemeId, itemIconImageView);
        } else {
            itemIconImageView.setImageDrawable(viewHolder.getResources().getDrawable(R.mipmap
                    .icon_grade_head));
        }
    }
}
