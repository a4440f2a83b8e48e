/*
 * Builds the title image that heads the activity block: the holder is inflated from a title
 * layout, and binding loads the first activity's image into an ImageView through Meteor. The
 * showBackground flag chosen at construction decides whether a background view is shown, or hidden
 * with the title shrunk to a scaled height. Missing data or an empty list makes the cell request
 * its own removal, which BaseCell carries out only once mAdapter is set; this constructor does not
 * set it.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.HomeActivitiesBean;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.screen.ScreenAdapter;

/**
 * 首页专题站点标题Cell
 */

public class FloorTitleCell extends BaseCell<BaseBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int type;
    /**
     * 描述：主要为了设置首页的广告图 是否有背景
     */
    private boolean showBackground;

    public FloorTitleCell(Activity context, BaseBean data, int type, boolean showBackground) {
        super(data);
        this.mContext = context;
        this.type = type;
        this.showBackground = showBackground;
    }

    @Override
    public int getItemType() {
        // Same scaling as the activities cell: for example, type 5 gives 5000.
        return type * 1000;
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
                changeQuickRedirect, false, 9300, new Class[]{ViewGroup.class, int.class},
                CellViewHolder.class);
        if (result.isSupported) {
            return (CellViewHolder) result.result;
        }
        // Inflates with a null root, so no parent-based LayoutParams are generated for the
        // layout's root here; the inflater's context comes from parent rather than mContext.
        return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .home_floor_activies_title, null));
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false,
                9301, new Class[]{CellViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }

        // Null data and an empty list both remove the cell. The list check must come before get(0)
        // below, which would throw on an empty list.
        if (mData == null) {
            removeCurrentCell(this);
            return;
        }
        //强制类型
        HomeActivitiesBean item = (HomeActivitiesBean) mData;
        //控件绑定
        if (item.getActivitiesList() == null || item.getActivitiesList().isEmpty()) {
            removeCurrentCell(this);
            return;
        }
        TextView bgView = (TextView) holder.getView(R.id.home_bg);
        ImageView titleView = (ImageView) holder.getView(R.id.home_activity_title);

        // With showBackground true, the title keeps whatever height its layout params already
        // carry.
        if (showBackground) {
            bgView.setVisibility(View.VISIBLE);
        } else {
            bgView.setVisibility(View.GONE);
            // The cast requires the title's parent in the layout to be a LinearLayout. The new
            // height is the scaled 70.0 truncated to an int.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView
                    .getLayoutParams();
            layoutParams.height = (int) ScreenAdapter.getInstance().scaleValue(70.0);
            titleView.setLayoutParams(layoutParams);
        }
        //设置数据
        if (item.getActivitiesList().get(0) != null) {
            Meteor.with(mContext).loadImage(item.getActivitiesList().get(0).getImg(),
                    titleView);
        }
    }
}
