/*
 * Shows a horizontally scrolling row of menu entries from a FloorBean, with a scroll indicator
 * when there are more than five entries. Each bind looks up the track and thumb views and gives
 * the RecyclerView a fresh horizontal LinearLayoutManager and FloorMenuAdapter. For long lists it
 * attaches a MenuScrollListener, which reads progressTrack and progressRedTrack from this cell and
 * uses computeScrollOffset to move the thumb. Non-FloorBean data or a missing image loader removes
 * the cell.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.FloorBean;
import com.mivaro.mobile.microshop.home.bean.FloorItemBean;
import com.mivaro.mobile.microshop.home.floor.FloorMenuAdapter;
import com.mivaro.mobile.microshop.utils.CommonUtil;

import java.util.List;

public class MenuCell extends BaseCell<BaseBean>{

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Package-private so MenuScrollListener can read their widths; they point to the views from
     * the most recent bind.
     */
    RelativeLayout progressTrack;
    RelativeLayout progressRedTrack;


    private int floorType;
    private RecyclerView menuList;
    private LinearLayoutManager layoutManager;

    public MenuCell(SuningActivity mContext, ImageLoader mImageLoader,BaseBean data,int floorType,CellAdapter<BaseCell> mAdapter) {
        super(data);
        this.mImageLoader = mImageLoader;
        this.mContext = mContext;
        this.floorType=floorType;
        this.mAdapter = mAdapter;

    }

    @Override
    public int getItemType() {
        // Cells with the same floorType share one view type and therefore share recycled holders.
        return floorType*1000;
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup mViewGroup, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mViewGroup, new Integer(position)}, this, patchRedirect, false, 9323,
                new Class[]{ViewGroup.class, Integer.TYPE},
                CellViewHolder.class);
        if (result.isSupported) {
            return (CellViewHolder) result.result;
        }

        return new CellViewHolder(
                LayoutInflater.from(mViewGroup.getContext()).inflate(R.layout.home_floor_menu, mViewGroup, false));
    }

    @Override
    public void onBindViewHolder(CellViewHolder mCellViewHolder, int i) {
        if (PatchProxy.proxy(new Object[]{mCellViewHolder, new Integer(i)}, this, patchRedirect, false, 9324,
                new Class[]{CellViewHolder.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }

        // A null image loader also removes the cell, through the final else.
        if (mData != null && mImageLoader != null) {
            List<FloorItemBean> elements = null;
            if (mData instanceof FloorBean) {
                elements = ((FloorBean)mData).getFloorBeen();
            }else {
                removeCurrentCell(MenuCell.this);
                return;
            }
            progressTrack= (RelativeLayout) mCellViewHolder.getView(R.id.rv_progress);
            progressRedTrack= (RelativeLayout) mCellViewHolder.getView(R.id.rv_progress_red);

            menuList = (RecyclerView) mCellViewHolder.getView(R.id.gv_menu);
            // Clearing first stops a recycled view from collecting one more scroll listener on
            // every bind.
            menuList.clearOnScrollListeners();
            layoutManager= new LinearLayoutManager(this.mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            menuList.setLayoutManager(layoutManager);

            // elements may be null when the FloorBean carries no list; the check below then hides
            // the track.
            menuList.setAdapter(new FloorMenuAdapter((SuningActivity)mContext,elements));
            //只有在个数大于5个才显示滑动条，否则不显示
            if (elements==null||elements.size()<=5){

                progressTrack.setVisibility(View.GONE);
            }else {
                progressTrack.setVisibility(View.VISIBLE);

                //获取运动的范围
                int maxScroll=CommonUtil.getScreenWidth((SuningActivity)mContext)/5*(elements.size()-5);

                // The thumb's own params object is shared with the listener, which changes
                // leftMargin and applies it again.
                final RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) progressRedTrack.getLayoutParams();
                menuList.addOnScrollListener(new MenuScrollListener(this,indicatorParams,maxScroll));

            }
        }else removeCurrentCell(MenuCell.this);
    }

    /**
     * Estimates horizontal scroll in pixels from the first visible child, assuming every child has
     * its width. Position 2 with width 216 and left -50 gives 2*216+50 = 482. A null manager, or
     * no view at the first visible position, gives 0.
     */
    public static int computeScrollOffset(LinearLayoutManager mLayoutManager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mLayoutManager}, null, patchRedirect, true, 9325,
                new Class[]{LinearLayoutManager.class},
                Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        if (mLayoutManager == null) {
            return 0;
        }
        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        View mView = mLayoutManager.findViewByPosition(firstVisibleItemPosition);
        if (mView != null) {
            return firstVisibleItemPosition * mView.getWidth() - mView.getLeft();
        }

        return 0;
    }

    @Override
    public void initResource() {

    }

    @Override
    public void releaseResource() {

    }
}
