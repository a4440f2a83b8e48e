/*
 * Cell shown for an empty shop floor. It inflates micro_shop_floor_empty and, on each bind, wires
 * the micro_shop_to_cate block to EmptyFloorClickListener, which opens the category page. Beyond
 * the bean handed to BaseCell, it keeps only the activity and the floor index that sets its view
 * type.
 */
package com.mivaro.mobile.microshop.microshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;

public class EmptyFloorAdapter extends BaseCell<BaseBean> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int floorIndex;

    public EmptyFloorAdapter(Activity activity, BaseBean bean, int floorIndex) {
        super(bean);
        mContext = activity;
        this.floorIndex = floorIndex;
    }

    @Override
    public int getItemType() {
        // View type is the floor index times 1000, so floor 3 gives 3000; HeadFloorAdapter uses
        // the same formula.
        return floorIndex * 1000;
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 9865, new Class[]{ViewGroup.class, Integer.TYPE}, CellViewHolder.class);
        if (result.isSupported) {
            return (CellViewHolder) result.result;
        }
        return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.micro_shop_floor_empty, parent, false));
    }

    @Override
    public void initResource() {
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9866, new Class[]{CellViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout rl = (RelativeLayout) holder.itemView.findViewById(R.id.micro_shop_to_cate);
        // A new listener is made on every bind. It reads mContext from this adapter only when
        // clicked, so mContext must still hold the hosting activity.
        rl.setOnClickListener(new EmptyFloorClickListener(this));
    }


}
