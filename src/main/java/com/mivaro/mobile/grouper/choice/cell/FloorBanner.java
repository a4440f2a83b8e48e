/*
 * Shows a floor's items as an image banner, and sends a tapped item's URL to the page router.
 * onCreateViewHolder builds a BannerManager2 and its banner view, and stores the manager in the
 * view's tag. onBindViewHolder reads the manager back from that tag, copies the floor's items into
 * mAdvertModels and passes them to the banner. The click listener reads mAdvertModels, so it only
 * works after a bind has filled that list. Each overridable method first calls PatchProxy.proxy
 * and runs its own body only when the result's isSupported is false.
 */
package com.mivaro.mobile.grouper.choice.cell;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.choice.bean.ChoiceFloorBean;
import com.mivaro.mobile.grouper.choice.bean.ChoiceFloorItemBean;
import com.mivaro.mobile.microshop.custom.banner.BannerManager2;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.util.ArrayList;
import java.util.List;

public class FloorBanner extends BaseCell<BaseBean> {

    /**
     * Base view type, added to mCount * 1000 in getItemType.
     */
    public static final int TYPE = 13727;
    public static ChangeQuickRedirect changeQuickRedirect;
    private BannerManager2<ChoiceFloorItemBean> mBannerManager;
    private LinearLayout mBannerView;
    /**
     * Filled on each bind and read by the click listener, so both see the items the banner was
     * last given.
     */
    List<ChoiceFloorItemBean> mAdvertModels;
    private int mCount;

    public FloorBanner(Activity context, ImageLoader imageLoader, BaseBean data, int count) {
        super(data);
        this.mImageLoader = imageLoader;
        this.mContext = context;
        mCount = count;
    }

    @Override
    public int getItemType() {
        // Each count gets its own view type; for example, count 2 gives 2 * 1000 + 13727 = 15727.
        return mCount * 1000 + TYPE;
    }

    @Override
    public void initResource() {
    }

    @Override
    public void releaseResource() {
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 4483, new Class[]{ViewGroup.class, Integer.TYPE}, CellViewHolder.class);
        if (result.isSupported) {
            return (CellViewHolder) result.result;
        } else {
            // A new manager is made for each created view, and the manager then owns that banner
            // view.
            mBannerManager = new BannerManager2<>(mImageLoader, mContext);

            mBannerView = (LinearLayout) mBannerManager.createBanner(null,
                    mContext.getResources().getDimensionPixelSize(R.dimen.android_public_space_5dp),
                    mContext.getResources().getDimensionPixelSize(R.dimen.android_public_space_7dp),
                    mContext.getResources().getDimensionPixelSize(R.dimen.android_public_space_5dp),
                    true, R.mipmap.img_banner_line_indicator_n, R.mipmap.img_banner_line_indicator_s);
            // The manager travels with the view, so a bind can recover the manager that built this
            // view even if another FloorBanner instance created it.
            mBannerView.setTag(mBannerManager);
            return new CellViewHolder(mBannerView);
        }

    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4484, new Class[]{CellViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            // Data of another type leaves the cell in place and unchanged, unlike an empty list,
            // which removes the cell.
            if (!(mData instanceof ChoiceFloorBean)) {
                return;
            }
            ChoiceFloorBean floor = (ChoiceFloorBean) mData;
            List<ChoiceFloorItemBean> floorBeen = floor.getFloorBeen();
            if (floorBeen == null || floorBeen.isEmpty()) {
                removeCurrentCell(this);
                return;
            }

            // The list is reused and cleared rather than replaced, so the listener, which reads
            // the field, always sees the current items.
            if (mAdvertModels == null) {
                mAdvertModels = new ArrayList<>();
            } else {
                mAdvertModels.clear();
            }
            for (ChoiceFloorItemBean advert : floorBeen) {
                mAdvertModels.add(advert);
            }

            if (holder.itemView != null && holder.itemView.getTag() instanceof BannerManager2) {
                mBannerManager = (BannerManager2) holder.itemView.getTag();
            }

            // Nothing is pushed to the banner when no manager could be found.
            if (mBannerManager != null && !mAdvertModels.isEmpty()) {
                mBannerManager.setOnItemClickListener(mOnTemplateItemClickListener);
                mBannerManager.setShowBackground(true);
                mBannerManager.setItems(mAdvertModels);
            }

            SuningLog.i("AdvertModels:" + mAdvertModels.toString());
        }

    }

    private AdapterView.OnItemClickListener mOnTemplateItemClickListener = new AdapterView.OnItemClickListener() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (!PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 4485, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                if (mAdvertModels == null || mAdvertModels.isEmpty()) {
                    return;
                }
                int mRealNum = mAdvertModels.size();
                // The banner can report positions past the item count, so the position is wrapped;
                // for example, with 3 items, position 7 becomes 1 and the click event gets 2.
                int realPos = position % mRealNum;
                SuningLog.i("position=" + position + ",realPos:" + realPos + ",mRealNum:" + mRealNum);
                StatisticsTools.setClickEvent(CommonUtil.appendTwoDigits("1000020", realPos + 1));
                // The statistics event is already sent; routing is skipped for a null item or one
                // whose image is blank, even if it has a URL.
                if (mAdvertModels.get(realPos) == null || mAdvertModels.get(realPos).getImg() == null || mAdvertModels.get(realPos).getImg().trim().isEmpty()) {
                    return;
                }

                PageRouterUtils.homeBtnForward(mAdvertModels.get(realPos).getUrl()); // 路由跳转
                SuningLog.i("click dvertModel:" + mAdvertModels.get(realPos).toString());

            }
        }
    };
}
