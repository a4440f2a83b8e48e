/*
 * Shows one product row of an order in a chat. The constructor inflates view_chat_order_item, adds
 * it to fill this layout and caches its child views. setData stores the order and product entities
 * and fills the icon, name, price and quantity from the product. The supplier layout, top line and
 * arrow are each toggled between VISIBLE and GONE by their own setter, independently of setData.
 * Every method except the constructor first calls PatchProxy.proxy and returns at once when that
 * call reports isSupported.
 */
package com.mivaro.mobile.yunxin.view.orderview;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.common.bean.OrderDetailEntity;
import com.mivaro.mobile.yunxin.common.bean.OrderItemInfoEntity;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.mobile.yunxin.ui.chat2.ChatUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

/**
 * 订单商品item
 * 
 */

public class ChatOrderItemView extends LinearLayout {

    /**
     * Passed to each PatchProxy.proxy call in this class; whenever such a call reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /*================================================
     *               视图部分
     *================================================
     */
    /** 顶部线 */
    private TextView topLine;

    /** 原订单信息布局 */
    private View productInfoLayout;

    /** 供应商文字 */
    private TextView supplierText;

    /** 供应商是否有货 */
    private TextView supplierStatus;

    /** 供应商信息布局 */
    private LinearLayout supplierLayout;

    /** 商品图标 */
    private ImageView productIcon;

    /** 商品的名称   */
    private TextView productName;

    /** 商品的价格 */
    private TextView productPrice;

    /** 商品的数量 */
    private TextView productQuantity;

    /**右箭头*/
    private ImageView arrowView;

    /*================================================
     *               数据部分
     *================================================
     */
    private OrderDetailEntity orderInfo;

    /**
     * Read by bindData without a null check, so setData must receive a non-null product before
     * anything is bound.
     */
    private OrderItemInfoEntity productInfo;

    /**
     * Rebuilt by bindData on each call that has a part number; when the part number is missing it
     * keeps its previous value.
     */
    private String imageUrl;

    /**
     * Kept from the constructor for the image-mode check and the image loading in bindData.
     */
    private Context context;
    public ChatOrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the root's own layout params from the XML are not applied;
        // the addView call below gives it MATCH_PARENT in both directions instead.
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.view_chat_order_item,
                null);

        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 绑定UI
        bindViews(layout);
    }

    /**
     * Looks up each child by id inside the inflated layout and caches it in a field. The other
     * methods use these fields without null checks, so every id looked up here must exist in
     * view_chat_order_item.
     */
    private void bindViews(View container) {
        if (PatchProxy.proxy(new Object[]{ container }, this, changeQuickRedirect, false, 17956, new Class[] { View.class }, Void.TYPE).isSupported) {
            return;
        }
        topLine = (TextView) container.findViewById(R.id.order_list_item_topline);
        productInfoLayout = container.findViewById(R.id.product_info_layout);

        supplierText = (TextView) container.findViewById(R.id.product_supplier_text);
        supplierLayout = (LinearLayout) container.findViewById(R.id.order_supplier_layout);
        supplierStatus = (TextView) container.findViewById(R.id.product_supplier_status);

        productIcon = (ImageView) container.findViewById(R.id.product_icon);

        arrowView = (ImageView)container.findViewById(R.id.iv_toRight);

        productIcon = (ImageView) container.findViewById(R.id.product_icon);
        productName = (TextView) container.findViewById(R.id.product_info_name);
        productPrice = (TextView) container.findViewById(R.id.product_info_price);
        productQuantity = (TextView) container.findViewById(R.id.product_info_quantity);

    }

    private void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17957, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The part number decides whether an image is loaded at all; null or "" goes to the branch
        // that shows the default drawable.
        String partnumber = productInfo.getPartNumber();

        /************************************************
         *                图片显示部分                   *
         ***********************************************/
        // 图片显示部分
        // 图片ID存在的情况
        if (partnumber != null && !"".equals(partnumber)) {
        	// The vendor code is passed into the image URL; when it is null or empty, the fixed
        	// code written below is passed instead.
        	String cityPDC = productInfo.getVendorCode();
            // Small image mode asks for size 160, otherwise 100; the part number, code and the
            // value 1 are passed the same way in both cases.
            if(ChatUtils.isSmallImageMode(context)){
                imageUrl =
                        ImageUrlBuilder.buildImgMoreURI(partnumber, TextUtils.isEmpty(cityPDC) ? "0000000000" : cityPDC, 1,
                                160);
            } else{
                imageUrl =
                        ImageUrlBuilder.buildImgMoreURI(partnumber, TextUtils.isEmpty(cityPDC) ? "0000000000" : cityPDC, 1,
                                100);
            }
			// With a null context no load is started, so the icon keeps whatever it showed before.
			if(context != null){
				Meteor.with(context).loadImage(imageUrl, productIcon, R.drawable.default_background_small);
			}
        } else {
			// Resetting the icon here keeps a reused row from showing the previous product's image
			// when the new product has no part number.
			productIcon.setImageResource(R.drawable.default_background_small);
        }

        productName.setText(productInfo.getProdName());
        Html.fromHtml(
                "<font color=\"#fc7c26\">¥</font><font color=\"#fc7c26\">" + StringUtils.formatPriceText(productInfo.getPrice())
                        + "</font>");
        // The price text is the yuan sign followed by formatPriceText's result, e.g. "¥12.50" when
        // it returns "12.50".
        productPrice.setText("¥" + StringUtils.formatPriceText(productInfo.getPrice()));
        Html.fromHtml("<font color=\"#898989\">" + StringUtils.formatIntegerPrice(productInfo.getQuantity()) + "</font>");
        // The quantity text is the 数量: label followed by formatIntegerPrice's result, e.g. "数量:3"
        // when it returns "3".
        productQuantity.setText("数量:" + StringUtils.formatIntegerPrice(productInfo.getQuantity()));
    }

    /**
     * true shows the supplier layout; false uses GONE, so the layout also gives up its space in
     * the row.
     */
    public void setSupplierVisible(boolean isVisible) {
        if (PatchProxy.proxy(new Object[] { new Byte(isVisible ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 17958, new Class[] { Boolean.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        if (isVisible) {
            supplierLayout.setVisibility(VISIBLE);
        } else {
            supplierLayout.setVisibility(GONE);
        }
    }

    /**
     * true shows the top line; false uses GONE, so the line takes no space.
     */
    public void setTopLineVisible(boolean isVisible) {
        if (PatchProxy.proxy(new Object[] { new Byte(isVisible ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 17959, new Class[] { Boolean.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        if (isVisible) {
            topLine.setVisibility(VISIBLE);
        } else {
            topLine.setVisibility(GONE);
        }
    }

    /**
     * Each call replaces both entities and rebinds the whole row, so the same view can be filled
     * again for another product.
     */
    public void setData(OrderDetailEntity orderInfo, OrderItemInfoEntity productInfo) {
        if (PatchProxy.proxy(new Object[] { orderInfo, productInfo }, this, changeQuickRedirect, false, 17960, new Class[] { OrderDetailEntity.class, OrderItemInfoEntity.class }, Void.TYPE).isSupported) {
            return;
        }
        this.orderInfo = orderInfo;
        this.productInfo = productInfo;
        bindData();
    }
    
    /**
     * true shows the right arrow, false removes it with GONE.
     */
    public void setArrowVisible(boolean isDow) {
        if (PatchProxy.proxy(new Object[] { new Byte(isDow ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 17961, new Class[] { Boolean.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        if(isDow){
            arrowView.setVisibility(View.VISIBLE);
        }else{
            arrowView.setVisibility(View.GONE);
        }
    }
}
