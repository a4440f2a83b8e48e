/*
 * Recycler cell that shows the tag list of a ShopCMSBean as a banner carousel. onCreateViewHolder
 * builds the banner view through BannerManager and stores the manager as the view's tag.
 * onBindViewHolder rebuilds mAdvertModels from the bean's tags, giving each one a full image URL,
 * gets the manager back from the bound view and passes it the list and the click listener. The
 * listener reads mAdvertModels, storeCode and supplierCode straight from this cell. A missing or
 * empty tag list removes the cell from the list.
 */
package com.mivaro.mobile.smallshop.cells;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.adapter.RecycleBaseViewHolder;
import com.mivaro.mobile.smallshop.adapter.base.RecycleBaseCell;
import com.mivaro.mobile.smallshop.configs.ShopConstant;
import com.mivaro.mobile.smallshop.custom.BannerManager;
import com.mivaro.mobile.smallshop.model.ShopCMSBean;
import com.mivaro.mobile.smallshop.model.TagCMSBean;
import com.mivaro.mobile.smallshop.util.SmallShopMicsUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * @category Banner轮播图
 */
public class FloorBanner extends RecycleBaseCell<ShopCMSBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private BannerManager<TagCMSBean> mBannerManager;

    /* UI 对象*/
    private LinearLayout mBannerView;

    /**
     * Holds this cell so that clicks can read the current mAdvertModels and the store parameters.
     */
    private AdapterView.OnItemClickListener mOnTemplateItemClickListener = new FloorBannerItemClickListener(this);
    /**
     * Package-private so that FloorBannerItemClickListener can index it. It is null until the
     * first bind, and after that it is cleared and refilled on each bind rather than replaced.
     */
    List<TagCMSBean> mAdvertModels;
    private int mCount;
    /**
     * Appended as query parameters to the link of a clicked banner. Until setHtmlParam is called
     * they are null, and string concatenation writes them as the text "null".
     */
    String storeCode, supplierCode;

    public FloorBanner(Activity context, ImageLoader imageLoader, ShopCMSBean itemBean, int mCount) {
        super(itemBean);
        mImageLoader = imageLoader;
        mContext = context;
        this.mCount = mCount;
    }


    public void setHtmlParam(String storeCode, String supplierCode) {
        this.storeCode = storeCode;
        this.supplierCode = supplierCode;
    }

    @Override
    public int getItemType() {
        return ShopConstant.TYPE_BANNER;
    }

    @Override
    public void initResource() {

    }

    @Override
    public void releaseResource() {

    }

    @Override
    public RecycleBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When a patch supplies this method, the patch's view holder is returned in its place.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 12299, new Class[]{ViewGroup.class, Integer.TYPE}, RecycleBaseViewHolder.class);
        if (result.isSupported) {
            return (RecycleBaseViewHolder) result.result;
        }
        mBannerManager = new BannerManager<TagCMSBean>(mImageLoader, mContext);
        mBannerView = (LinearLayout) mBannerManager.createBannerView(null, mContext.getResources().getDimensionPixelSize(R.dimen.android_public_space_5dp), mContext.getResources().getDimensionPixelSize(R.dimen.android_public_space_7dp), mContext.getResources().getDimensionPixelSize(R.dimen.android_public_space_5dp), true, R.drawable.img_banner_line_indicator_n, R.drawable.img_banner_line_indicator_s);
        // The manager is stored on the view so that onBindViewHolder can get back the manager that
        // built this particular view, including a recycled one.
        mBannerView.setTag(mBannerManager);
        return new RecycleBaseViewHolder(mBannerView);
    }

    @Override
    public void onBindViewHolder(RecycleBaseViewHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 12300, new Class[]{RecycleBaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The instanceof test is also false for null, so this single check covers a missing bean.
        if (mData == null || !(mData instanceof ShopCMSBean)) {
            return;
        }

        List<TagCMSBean> hightantList = mData.getTag();
        // With nothing to show, the cell removes itself rather than render an empty carousel.
        if (hightantList == null || hightantList.isEmpty()) {
            removeCurrentCell(this);
            return;
        }
        if (mAdvertModels == null) {
            mAdvertModels = new ArrayList<TagCMSBean>();
        } else {
            mAdvertModels.clear();
        }

        //设置数据元
        for (TagCMSBean details : hightantList) {
            // The image URL is rebuilt from getPicUrl on every bind, so rebinding does not add the
            // host prefix twice. For example, a picUrl of "/a.jpg" always becomes CMS_SUNING_COM +
            // "/a.jpg".
            details.setImageUrl(SmallShopMicsUrl.CMS_SUNING_COM + details.getPicUrl());
            mAdvertModels.add(details);
        }
        // 从viewholder中取出管理器

        if (viewHolder.itemView != null && viewHolder.itemView.getTag() instanceof BannerManager<?>) {
            mBannerManager = (BannerManager<TagCMSBean>) viewHolder.itemView.getTag();
        }

        // 初始化holder
        if (mBannerManager != null && !mAdvertModels.isEmpty()) {
            mBannerManager.setOnTemplateItemClickListener(mOnTemplateItemClickListener);
            mBannerManager.setShowShadow(false);
            mBannerManager.setData(mAdvertModels);
        }

    }


}
