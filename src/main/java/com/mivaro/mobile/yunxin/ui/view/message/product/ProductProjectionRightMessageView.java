/*
 * Right-layout variant of the product projection message view: it supplies its own layout and a
 * fixed alignment value, and bindMessage only delegates to the base class.
 */
package com.mivaro.mobile.yunxin.ui.view.message.product;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;

import java.util.List;

public class ProductProjectionRightMessageView extends BaseProductProjectionMessageView {

    public ProductProjectionRightMessageView(Context context) {
        this(context, null);
    }

    public ProductProjectionRightMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_product_projection_right_view;
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity message, ConversationEntity conversation, List<MsgEntity> messages, int position) {
        super.bindMessage(activity, message, conversation, messages, position);
    }

    @Override
    public boolean isRightAligned() {
        // Fixed at false whatever the sender; the base bind hands this value to
        // CommodityProjectionAdapter when it builds the rows.
        return false;
    }
}
