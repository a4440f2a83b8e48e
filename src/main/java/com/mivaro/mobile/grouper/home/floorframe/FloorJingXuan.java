/*
 * Home-page list cell that inflates a fixed layout and binds nothing from its data. It removes
 * itself when its data is null at bind time or when a HomeNoDataEvent arrives. It subscribes to
 * the event bus in its constructor. It unsubscribes either in releaseResource or right after
 * handling HomeNoDataEvent. User and exit events reach it but do nothing.
 */
package com.mivaro.mobile.grouper.home.floorframe;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.home.event.HomeNoDataEvent;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;

/**
 * 团长精选
 */
public class FloorJingXuan extends BaseCell<BaseBean> implements EventBusSubscriber {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number supplied by the creator; getItemType uses it to derive the view type.
     */
    private int mCount;

    public FloorJingXuan(Activity context, BaseBean data, int i, CellAdapter adapter) {
        super(data);
        mContext = context;
        mCount = i;
        mAdapter = adapter;
        EventBusProvider.register(this);

    }

    @Override
    public void initResource() {

    }

    @Override
    public int getItemType() {
        // With a count of 3 the type is 3000, so cells built with different counts never share a
        // view type.
        return mCount * 1000;
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        // Robust hot-fix hook: a loaded patch supplies the view holder instead of the inflation
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(itemType)}, this, changeQuickRedirect, false, 5195, new Class[]{ViewGroup.class, Integer.TYPE}, CellViewHolder.class);
        if (result.isSupported) {
            return (CellViewHolder) result.result;
        }
        // Inflates with attachToRoot set to false, leaving the adapter to add the view to parent.
        return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_floor_weinituijian, parent, false));
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5196, new Class[]{CellViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null data bean removes the cell on bind. A non-null bean leaves the inflated layout as
        // it is, since nothing else is bound.
        if (mData == null) {
            removeCurrentCell(this);
            return;
        }
    }

    /**
     * 在某些场景下释放存储等资源
     */
    @Override
    public void releaseResource() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pairs with the register call in the constructor.
        EventBusProvider.unregister(this);
    }

    @Override
    public void onSuningEvent(UserEvent event) {
    }

    @Override
    public void onSuningEvent(ExitAppEvent event) {

    }


    /**
     * Removes the cell and drops the bus subscription in one step, so the cell stops receiving
     * events once it has removed itself.
     */
    public void onSuningEvent(HomeNoDataEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5198, new Class[]{HomeNoDataEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        removeCurrentCell(this);
        EventBusProvider.unregister(this);
    }

}
