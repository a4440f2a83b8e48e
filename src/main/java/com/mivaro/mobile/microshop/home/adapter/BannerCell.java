/*
 * Shows one home-page floor as an image carousel. onCreateViewHolder builds a BannerManager2 view
 * and stores the manager in the container's tag. onBindViewHolder copies the FloorBean's item list
 * into the shared items field, reads the manager back from the holder's tag, and hands it the
 * items and a click listener. BannerItemClickListener reads the same items list, so a click is
 * matched against the list from the latest bind. When the floor's list is null or empty, the cell
 * removes itself.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.custom.banner.BannerManager2;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.FloorBean;
import com.mivaro.mobile.microshop.home.bean.FloorItemBean;

import java.util.ArrayList;
import java.util.List;

public class BannerCell extends BaseCell<BaseBean> {

    public static ChangeQuickRedirect patchRedirect;

    private LinearLayout bannerContainer;

    private BannerManager2<FloorItemBean> banner;

    /**
     * Package-private so BannerItemClickListener can index it. The same list instance is cleared
     * and refilled on each bind rather than replaced.
     */
    List<FloorItemBean> items;

    private AdapterView.OnItemClickListener itemClickListener ;

    private int floorIndex;

    public BannerCell(Activity mContext, ImageLoader mImageLoader, BaseBean data,int floorIndex) {
        super(data);
        // The listener holds this cell rather than a copy of the items, so it reads the current
        // list on every click.
        itemClickListener=new BannerItemClickListener(this);
        this.mImageLoader = mImageLoader;
        this.mContext = mContext;
        this.floorIndex = floorIndex;
    }

    @Override
    public int getItemType() {
        // Offsetting by the floor index gives each banner floor its own view type, so views are
        // recycled only within that floor; floorIndex 2 gives 15727.
        return floorIndex*1000+13727;
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup mViewGroup, int position) {
        // If a redirect is installed in patchRedirect and claims this call, its result is returned
        // and the construction below is skipped. The same guard opens the other methods in these
        // cells and listeners.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mViewGroup, new Integer(position)}, this, patchRedirect, false, 9305,
                new Class[]{ViewGroup.class, Integer.TYPE},
                CellViewHolder.class);
        if (result.isSupported) {
            return (CellViewHolder) result.result;
        }
        banner = new BannerManager2<>(mImageLoader,mContext);
        bannerContainer = (LinearLayout) banner.createBanner(null,mContext.getResources().getDimensionPixelSize(R.dimen.android_public_space_5dp),mContext.getResources().getDimensionPixelSize(R.dimen.android_public_space_7dp),mContext.getResources().getDimensionPixelSize(R.dimen.android_public_space_5dp),true, R.mipmap.img_banner_line_indicator_n,R.mipmap.img_banner_line_indicator_s);
        // The tag is how onBindViewHolder finds the manager that belongs to a recycled view,
        // because the banner field only remembers the last one created.
        bannerContainer.setTag(banner);
        return new CellViewHolder(bannerContainer);
    }

    @Override
    public void onBindViewHolder(CellViewHolder mCellViewHolder, int i) {
        if (PatchProxy.proxy(new Object[]{mCellViewHolder, new Integer(i)}, this, patchRedirect, false, 9306,
                new Class[]{CellViewHolder.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }

        //运营给定了数据，才实例化广告轮播，若没有数据，则会在onBindView里面调用删除当前布局的方法
        if (mData != null && mData instanceof FloorBean) {
            List<FloorItemBean> data = ((FloorBean) mData).getFloorBeen();
            if (data != null && !data.isEmpty()) {
                if (items == null) {
                    items = new ArrayList<>();
                } else {
                    items.clear();
                }

                for (FloorItemBean datum : data) {
                    items.add(datum);
                }

                if (mCellViewHolder.itemView!=null&&mCellViewHolder.itemView.getTag() instanceof BannerManager2){
                    // The manager stored on this holder's view takes priority over the field,
                    // which may point to another holder's banner.
                    banner=  (BannerManager2<FloorItemBean>) mCellViewHolder.itemView.getTag();

                }


                if (banner != null && !items.isEmpty()) {
                    banner.setOnItemClickListener(itemClickListener);
                    banner.setShowBackground(true);
                    banner.setItems(items);

                }
                // Logs the whole copied list on every bind.
                SuningLog.i("AdvertModels:"+items.toString());

            } else {
                //list数据为空，删除当前banner条
                removeCurrentCell(BannerCell.this);
            }
        }
    }


    @Override
    public void initResource() {

    }

    @Override
    public void releaseResource() {

    }

}
