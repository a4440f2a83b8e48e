/*
 * Renders a product card message: name, a price split into a whole part and a decimal part behind
 * a "¥ " label, and a product image. The image url comes from the product's valueF when a config
 * switch allows it, otherwise it is built from the product number and a group code. The bound
 * product is kept in productInfo so a tap on the button can open it through messageCallback; a tap
 * on the card body instead calls the activity's onBackPressed. initViews must run first, since
 * bindMessage and setTopSpacing use the views it finds.
 */
package com.mivaro.mobile.yunxin.ui.view.message.product;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.common.util2.DisplayUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ChatUtils;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.ui.view.message.BaseMessageView;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 产品信息卡片View
 */

public class CardFromProductMessageView extends BaseMessageView implements View.OnClickListener {

    private ImageView productImage;//商品图片
    private TextView productName;//商品名称
    private TextView productPrice;//商品单价
    private TextView productPriceDot;//商品单价小数点
    private TextView productPriceYuan;//单位：¥
    private View productInfoView;//商品复合布局
    /**
     * Holds the bound product for onClick; it is null when the bound message has no product info.
     */
    private ProductsInfoEntity productInfo;//商品信息

    public CardFromProductMessageView(Context context) {
        this(context, null);
    }

    public CardFromProductMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_from_goods_view;
    }

    @Override
    public void initViews() {
        super.initViews();
        productImage = (ImageView) findViewById(R.id.goods_image);
        productName = (TextView) findViewById(R.id.product_name);
        productPrice = (TextView) findViewById(R.id.product_price);
        productPriceDot = (TextView) findViewById(R.id.product_price_dot);
        productPriceYuan = (TextView) findViewById(R.id.product_price_Y);

        productInfoView = findViewById(R.id.goods_info);
        productInfoView.setOnClickListener(this);
        findViewById(R.id.product_bt).setOnClickListener(this);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity message, ConversationEntity conversation, List<MsgEntity> messages, int position) {
        super.bindMessage(activity, message, conversation, messages, position);
        setTopSpacing(position == 0);

        // Cleared before the check so a view reused for a message without product info cannot open
        // the product from its previous bind.
        productInfo = null;
        if (msgEntity == null || message.getProductsInfo() == null) {
            return;
        }
        ProductsInfoEntity product = message.getProductsInfo();
        productInfo = product;
        productName.setText(product.getName());

        String valueE = ChatUtils.formatPrice(product.getValueE());
        // An empty formatted price shows blank text and hides both the currency label and the
        // decimal part.
        if (TextUtils.isEmpty(valueE)) {
            productPrice.setText("");
            ViewUtils.setVisibility3(productPriceYuan, View.GONE);
            ViewUtils.setVisibility3(productPriceDot, View.GONE);
        } else {
            // A matching price is split at the dot after removing "¥": "¥12.5" shows "¥ ", "12"
            // and ".5", and "12" has no decimal part so it shows ".00".
            if (isValidPrice(valueE)) {
                ViewUtils.setVisibility3(productPriceYuan, View.VISIBLE);
                ViewUtils.setVisibility3(productPriceDot, View.VISIBLE);
                productPriceYuan.setText("¥ ");
                String[] splitTemp = valueE.indexOf("¥") != -1 ? valueE.replace("¥", "").split("\\.") : valueE.split("\\.");
                productPrice.setText(splitTemp[0]);
                String dot = "00";
                if (splitTemp.length > 1) {
                    dot = splitTemp[1];
                }
                productPriceDot.setText("." + dot);
            } else {
                // Text that fails the pattern, for example "1.234" with three decimals, is shown
                // whole with the label and decimal part hidden.
                productPrice.setText(valueE);
                ViewUtils.setVisibility3(productPriceYuan, View.GONE);
                ViewUtils.setVisibility3(productPriceDot, View.GONE);
            }
        }
        String sc = product.getSc();
        String url = "";
        // valueF is used only when the switch is on; when it is off, or valueF is empty, the url
        // is built below.
        if (YxSwitchConfig.getInstance().needProductIconSwitch(context)) {
            url = product.getValueF();
        }
        if (TextUtils.isEmpty(url)) {
            // These three product types use the group member code and every other type uses sc; an
            // empty code is replaced by "0000000000" in both cases.
            if ("temai".equals(product.getProductType())
                    || "HWG".equals(product.getProductType())
                    || "LY".equals(product.getProductType())) {
                url = ImageUrlBuilder.buildImgMoreURI(product.getPno(),
                        TextUtils.isEmpty(product.getGroupmember()) ? "0000000000" : product.getGroupmember(), 1, 100);
            } else {
                url = ImageUrlBuilder.buildImgMoreURI(product.getPno(),
                        TextUtils.isEmpty(sc) ? "0000000000" : sc, 1, 100);
            }
        }

        // Without a context no load starts, so the image view keeps whatever it showed before.
        if (context != null) {
            Meteor.with(context).loadImage(url, productImage, R.drawable.default_background_band_edge_small);
        }
    }

    private void setTopSpacing(boolean isMarded) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) productInfoView
                .getLayoutParams();
        if (isMarded) {
            lp.topMargin = DisplayUtils.dpToPx(getContext(), 10.0F);
        } else {
            lp.topMargin = DisplayUtils.dpToPx(getContext(), 20.0F);
        }
    }

    @Override
    public boolean isRightAligned() {
        return msgEntity != null && msgEntity.isOutgoing();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.product_bt) {//点击去看看
            // When the bound message has no product info, productInfo is null and the button does
            // nothing.
            if (messageCallback != null && productInfo != null) {
                messageCallback.openProduct(productInfo.getValueD());
            }
        } else {
            // Any other registered view, which here is only the goods_info area, goes back instead
            // of opening the product.
            if (null != activity) {
                activity.onBackPressed();
            }
        }
    }

    /**
     * 判断小数点后两位数字
     */
    private boolean isValidPrice(String str) {
        // The pattern accepts an optional "¥", then either "0" or a number without a leading zero,
        // then optionally a dot with up to two digits; "012" fails, while "1." passes and then
        // splits to ".00". Any exception during matching yields false.
        boolean flag = false;
        try {
            // 初始化正则表达式字符串
            String regex = "^(¥)?(([1-9]\\d*)|([0]))(\\.(\\d){0,2})?$";
            // 正则表达式的模式对象
            Pattern pattern = Pattern.compile(regex);
            // 正则表达式的匹配器对象
            Matcher isNum = pattern.matcher(str);
            flag = isNum.matches();
        } catch (Exception e) {
            flag = false;
        }

        return flag;
    }
}
