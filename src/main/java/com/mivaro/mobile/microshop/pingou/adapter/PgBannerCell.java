/*
 * Provides a list cell that shows a looping image banner made with BannerManager2 and hands taps
 * to a BannerItemClickListener. onCreateViewHolder builds the banner layout and stores the manager
 * in the layout's tag. onBindViewHolder copies the items of a PgBean into the shared banners list,
 * takes the manager back from the tag, and gives it the list and the listener. Data that is not a
 * PgBean leaves the cell untouched, while a PgBean without banners removes the cell.
 */
package com.mivaro.mobile.microshop.pingou.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.R;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.custom.banner.BannerManager2;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.PgBean;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.pingou.model.BannerItem;

import java.util.ArrayList;
import java.util.List;

public class PgBannerCell extends BaseCell<BaseBean> {
    public static ChangeQuickRedirect patchRedirect;
    private LinearLayout bannerLayout;
    private BannerManager2<BannerItem> bannerView;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Package-private so BannerItemClickListener can read it. The same list instance is kept
     * across binds and refilled in place.
     */
    List<BannerItem> banners;
    private int cellType;

    public PgBannerCell(Activity activity, ImageLoader imageLoader, BaseBean baseBean, int i) {
        super(baseBean);
        // One listener per cell, reused for every bind.
        this.itemClickListener = new BannerItemClickListener(this);
        this.mImageLoader = imageLoader;
        this.mContext = activity;
        this.cellType = i;
    }

    @Override
    public int getItemType() {
        // cellType 2 gives 2 * 1000 + 13727 = 15727, which differs from the product cell's type
        // for the same cellType.
        return (this.cellType * 1000) + 13727;
    }

    @Override
    public void initResource() {
    }

    @Override
    public void releaseResource() {
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, patchRedirect, false,
                10215, new Class[]{ViewGroup.class, Integer.TYPE}, CellViewHolder.class);
        if (result.isSupported) {
            return (CellViewHolder) result.result;
        }
        this.bannerView = new BannerManager2<>(this.mImageLoader, this.mContext);
        // The banner is created at 720 by 300, followed by three dimension resources, the flag
        // true, and the normal and selected indicator images.
        this.bannerLayout =
                (LinearLayout) this.bannerView.createBannerWithSize(null, 720, 300, this.mContext
                        .getResources().getDimensionPixelSize(R.dimen.android_public_space_13px),
                        this.mContext.getResources()
                                .getDimensionPixelSize(com.mivaro.mobile.grouper.R.dimen.android_public_space_7dp),
                        this.mContext.getResources()
                                .getDimensionPixelSize(com.mivaro.mobile.yunxin.R.dimen.android_public_space_5px), true,
                        com.mivaro.mobile.grouper.R.mipmap.img_banner_line_indicator_n,
                        com.mivaro.mobile.grouper.R.mipmap.img_banner_line_indicator_s);
        // The tag lets onBindViewHolder recover the manager belonging to a recycled view, which
        // may not be the one most recently created by this cell.
        this.bannerLayout.setTag(this.bannerView);
        return new CellViewHolder(this.bannerLayout);
    }

    @Override
    public void onBindViewHolder(CellViewHolder cellViewHolder, int i) {
        if (PatchProxy.proxy(new Object[]{cellViewHolder, new Integer(i)}, this, patchRedirect,
                false, 10216, new Class[]{CellViewHolder.class, Integer.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (this.mData != null && (this.mData instanceof PgBean)) {
            List<BannerItem> banner = ((PgBean) this.mData).getBanner();
            // A missing or empty banner list removes this cell instead of showing an empty banner.
            if (banner == null || banner.isEmpty()) {
                removeCurrentCell(this);
                return;
            }
            // Clearing and refilling the same list keeps the click listener's view of the items in
            // step with what the banner shows.
            if (this.banners == null) {
                this.banners = new ArrayList();
            } else {
                this.banners.clear();
            }
            for (BannerItem bannerItem : banner) {
                this.banners.add(bannerItem);
            }
            if (cellViewHolder.itemView != null
                    && (cellViewHolder.itemView.getTag() instanceof BannerManager2)) {
                // The manager taken from the tag replaces the field, so items go to the banner
                // actually on screen.
                this.bannerView = (BannerManager2) cellViewHolder.itemView.getTag();
            }
            // banners is non-empty here because the source list was non-empty, so this mainly
            // guards against a null manager.
            if (this.bannerView != null && !this.banners.isEmpty()) {
                this.bannerView.setOnItemClickListener(this.itemClickListener);
                this.bannerView.setItems(this.banners);
            }
            SuningLog.i("AdvertModels:" + this.banners.toString());
        }
    }
}
