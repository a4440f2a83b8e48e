/*
 * Builds the home page's activity block: onCreateViewHolder inflates a layout holding a GridView,
 * and onBindViewHolder reads the HomeActivitiesBean list from mData and hands up to four entries
 * to a new FloorItemAdapter. mData is cast to HomeActivitiesBean, so any other BaseBean subtype
 * fails with ClassCastException. When the data is missing or its list is empty, the cell asks its
 * adapter to drop it through BaseCell.removeCurrentCell. The item type is derived from the
 * cellType given at construction.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.home.floor.FloorItemAdapter;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.FloorItemBean;
import com.mivaro.mobile.microshop.home.bean.HomeActivitiesBean;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页专题站点Cell
 */

public class FloorActivitiesCell extends BaseCell<BaseBean> {
    /**
     * Static hook read by each PatchProxy.proxy call in this class; when a patch for a method is
     * supported, its result replaces that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int cellType;

    public FloorActivitiesCell(Activity context, ImageLoader imageLoader, BaseBean data, int
            cellType,CellAdapter<BaseCell> adapter) {
        super(data);
        this.mImageLoader = imageLoader;
        this.mContext = context;
        this.cellType = cellType;
        this.mAdapter = adapter;
    }

    @Override
    public int getItemType() {
        // Scales the caller's cellType into the item-type range. For example, cellType 3 gives
        // 3000, and equal cellType values always give equal results.
        return cellType * 1000;
    }

    @Override
    public void initResource() {

    }

    @Override
    public void releaseResource() {

    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 9298, new Class[]{ViewGroup.class, int.class},
                CellViewHolder.class);
        if (result.isSupported) {
            return (CellViewHolder) result.result;
        }
        // Inflates against parent with attachToRoot false, so the layout's root gets layout params
        // built for the parent while the RecyclerView does the attaching.
        return new CellViewHolder(LayoutInflater.from(mContext).inflate(R.layout
                .home_floor_activies, parent,false));
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false,
                9299, new Class[]{CellViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }

        // A cell with no data or no activities removes itself after this bind.
        if (mData == null || ((HomeActivitiesBean) mData).getActivitiesList() == null
                || ((HomeActivitiesBean) mData).getActivitiesList().isEmpty()) {
            removeCurrentCell(this);
            return;
        }
        //强制类型
        HomeActivitiesBean item = (HomeActivitiesBean) mData;
        //控件绑定
        GridView gridView = (GridView) holder.getView(R.id.gv_activities);

        // A single activity fills one column; two or more use two columns.
        int columns = 1;
        if (item.getActivitiesList().size() > 1) {
            columns = 2;
        }
        gridView.setNumColumns(columns);
        //设置数据
        List<FloorItemBean> list = new ArrayList();
        // Items shown by list size: 1 gives 1, 2 gives 2, 3 gives only the first 2 (one row of
        // two), and 4 or more gives the first 4 (a 2x2 grid). For example, 6 activities show
        // entries 0 to 3. An empty list never reaches here because of the check above.
        if (item.getActivitiesList().size() == 1) {
            list.addAll(item.getActivitiesList());
            gridView.setAdapter(new FloorItemAdapter(mContext, list));
        } else if (item.getActivitiesList().size() == 2) {
            list.addAll(item.getActivitiesList());
            gridView.setAdapter(new FloorItemAdapter(mContext, list));
        } else if (item.getActivitiesList().size() == 3) {
            list.addAll(item.getActivitiesList().subList(0, 2));
            gridView.setAdapter(new FloorItemAdapter(mContext, list));
        } else {
            list.addAll(item.getActivitiesList().subList(0, 4));
            gridView.setAdapter(new FloorItemAdapter(mContext, list));
        }
    }
}
