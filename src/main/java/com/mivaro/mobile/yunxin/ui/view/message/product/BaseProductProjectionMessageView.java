/*
 * Shows a chat message as a list of product rows in a CommodityListView and routes taps on those
 * rows. setData stores the product list and then binds the message, and binding builds a fresh
 * CommodityProjectionAdapter from that list and the subclass's isRightAligned value. Taps arrive
 * from the list or from the adapter's own callbacks; both click paths log a statistics event and
 * open the tapped product's url, and both long-press paths show the message menu. initViews must
 * run before binding, because binding uses commodityListView.
 */
package com.mivaro.mobile.yunxin.ui.view.message.product;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.ProductEntity;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;
import com.mivaro.mobile.yunxin.ui.view.CommodityListView;
import com.mivaro.mobile.yunxin.ui.view.message.BaseStateMessageView;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.List;

public abstract class BaseProductProjectionMessageView extends BaseStateMessageView implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CommodityProjectionAdapter.OnItemActionListener {
    protected CommodityListView commodityListView;

    /**
     * Set only by setData and read by bindMessage and the click handler; if bindMessage is called
     * directly, the list from the previous setData call is used.
     */
    private List<ProductEntity> commodities;

    public BaseProductProjectionMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        super.initViews();
        commodityListView = (CommodityListView) findViewById(R.id.iv_commodity);
        commodityListView.setOnItemLongClickListener(this);
        commodityListView.setOnItemClickListener(this);
    }

    public void setData(SuningBaseActivity activity, MsgEntity message, ConversationEntity conversation, List<MsgEntity> messages, int position, List<ProductEntity> commodities) {
        // Assigned before binding because bindMessage builds the adapter from this field.
        this.commodities = commodities;
        bindMessage(activity, message, conversation, messages, position);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity message, ConversationEntity conversation, List<MsgEntity> messages, int position) {
        super.bindMessage(activity, message, conversation, messages, position);
        // msgEntity is the inherited field, checked after the superclass bind; with no message the
        // list keeps whatever adapter it had.
        if(msgEntity==null){
            return;
        }
        // A new adapter is built on every bind, so the rows always reflect the current commodities
        // list and the current alignment.
        CommodityProjectionAdapter adapter = new CommodityProjectionAdapter(this.activity, this.context, commodities ,isRightAligned());
        commodityListView.setAdapter(adapter);
        // The listener is what routes the adapter's onItemClick2 and onItemLongClick2 calls back
        // into this view.
        adapter.setListener(this);
    }

    @Override
    public void onItemClick2(int position) {
        getMenuItemText(position);
    }

    @Override
    public boolean onItemLongClick2(View v, final int position) {
        showMenu();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        getMenuItemText(position);
    }

    private void getMenuItemText(int position){
        // The event is logged before the null checks, so every tap is counted even when nothing
        // opens.
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid","14306"+"$@$"+"1430600"+"$@$"+"143060006");
        if(activity==null||commodities==null){
            return;
        }
        ProductEntity entity = commodities.get(position);
        // Rows whose product has no url are ignored.
        if(entity!=null && !TextUtils.isEmpty(entity.getUrl())){
            ActionRouter.openUrlFromActivity(activity.activity, entity.getUrl());
        }
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        showMenu();
        // Returning true consumes the long press, so the list does not also deliver a click for
        // it.
        return true;
    }

    @Override
    public int[] getMenuItems() {
        // A recallable message that is recent, pending and has flag "1" gets {0, 2}; every other
        // bound message gets {0, 1}; with no message the result is null.
        if (null != msgEntity) {
            if (isRecallable()) {
                if (MessageUtils.isRecentPendingMessage(msgEntity) && "1".equals(msgEntity.getMsgFlag())) {
                    return new int[]{0, 2};
                } else {
                    return new int[]{0, 1};
                }
            } else {
                return new int[]{0, 1};
            }
        } else {
            return null;
        }
    }

    @Override
    public String getCopyText() {
        return msgEntity.getMsgContent();
    }
}
