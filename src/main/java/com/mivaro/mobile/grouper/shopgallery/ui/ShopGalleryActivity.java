/*
 * Hosts the shop gallery screen, which has a tab control, a fragment container, a back button, a
 * page counter and a blurred background image. onCreate inflates the layout, then initView looks
 * up the views, creates the image loader and selects the national tab, which places a new
 * ShopActivityFragment carrying that tab type in the container. notifyBackgroundChange receives
 * the card list and a scale controller from outside this class. It updates the counter, logs a
 * click event and reloads the blurred background for the controller's current page.
 */
package com.mivaro.mobile.grouper.shopgallery.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.shopgallery.bean.ShopGalleryBean;
import com.mivaro.mobile.grouper.shopgallery.constants.ShopGalleryConstant;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.popularize.share.GalleryScaleController;
import com.mivaro.mobile.microshop.popularize.share2.ActivityListTask;
import com.mivaro.mobile.microshop.popularize.utils.BitmapBlur;
import com.mivaro.mobile.microshop.popularize.utils.ImageViewUtils;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

public class ShopGalleryActivity extends SuningActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TabChangeLayout tabChange;
    private FrameLayout flContainer;
    private ImageView mBack;
    ImageView mBlurView;
    private Context mContext;
    private TextView mPercent;
    /**
     * Holds the last posted background load, so a newer page change can cancel it before it runs.
     */
    private Runnable mBlurRunnable;
    /**
     * Created lazily by switchFragment on its first call.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    ShopActivityFragment shopActivityFragment1;
    ShopActivityFragment shopActivityFragment2;
    /**
     * Created in initView, so notifyBackgroundChange relies on onCreate having already run.
     */
    ImageLoader mImageLoader;

    @Override
    public String getStatisticsTitle() {
        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6038, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView finds every view by its id in
        // this layout.
        setContentView(R.layout.activity_shop_gallery);
        initView();
        StatusBarUtils3.setStatusBarStyle(this, true);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6039, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The activity is its own context for the image loader.
        mContext = this;
        mImageLoader = new ImageLoader(mContext);
        mBlurView = findViewById(R.id.blurView);
        mBack = findViewById(R.id.iv_fragment_back);
        tabChange = findViewById(R.id.tab_change);
        flContainer = findViewById(R.id.fl_container);
        mPercent = findViewById(R.id.poster_percent);
        // Tab setup comes last, after all views are found, because it reads tabChange.
        mBack.setOnClickListener(this);
        initTab();
    }

    private void initTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The tab control and the first fragment both start on TAB_NATIONAL, value 1, so the
        // selected tab and the content match.
        tabChange.setTabData(ShopGalleryConstant.TAB_NATIONAL);
        initFragment(ShopGalleryConstant.TAB_NATIONAL);
    }

    /**
     * Each call builds a new fragment and replaces whatever the container holds; the argument is
     * stored under ACTIVITY_TYPE, for example 1 for the national tab.
     */
    public void initFragment(int orientation){
        if (PatchProxy.proxy(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 6041, new Class[] {int.class}, Void.TYPE).isSupported) {
            return;
        }
        ShopActivityFragment fragment = new ShopActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ShopGalleryConstant.ACTIVITY_TYPE, orientation);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the replacement may be lost if the activity is restored.
        getFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitAllowingStateLoss();
    }

    public void switchFragment(Fragment from, Fragment to) {
        if (PatchProxy.proxy(new Object[]{from, to}, this, changeQuickRedirect, false, 6042, new Class[] { Fragment.class, Fragment.class }, Void.TYPE).isSupported) {
            return;
        }
        if (null == fragmentManager) {
            fragmentManager = getFragmentManager();
        }

        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Pending transactions are run first, so isAdded below reflects earlier commits.
        fragmentManager.executePendingTransactions();
        // If the target is new it is added; otherwise it is shown, and the source is hidden
        // whenever it is attached.
        if (!to.isAdded()) {
            fragmentTransaction.add(R.id.fl_container, to).commit();
            if (from.isAdded()) {
                fragmentTransaction.hide(from).show(to);
            }
        } else {
            if (!from.isAdded()) {
                fragmentTransaction.show(to).commit();
            } else {
                fragmentTransaction.hide(from).show(to).commit();

            }
        }
    }

    private void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6043, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Request id 8722 and loading type 1 are passed to the task, which asks for page "0" with
        // size "20".
        ActivityListTask activityListTask = new ActivityListTask();
        activityListTask.setId(8722);
        activityListTask.setLoadingType(1);
        activityListTask.setParams("0", "20");
        executeNetTask(activityListTask);
    }

    public void notifyBackgroundChange(List<ShopGalleryBean.DataBean.ActivityBean> templateImgList, int position,
                                       GalleryScaleController galleryScaleController) {
        if (PatchProxy.proxy(new Object[]{templateImgList, new Integer(position), galleryScaleController}, this, changeQuickRedirect, false, 6044, new Class[]{List.class, Integer.TYPE, GalleryScaleController.class}, Void.TYPE).isSupported) {
            return;
        }
        // The method does nothing on an empty list, when position equals the controller's current
        // page, when the current page is past the end of the list, or when the formatted URL is
        // empty.
        if (templateImgList == null || templateImgList.isEmpty()) {
            return;
        }
        if (position == galleryScaleController.getCurrentPage()) {
            return;
        }
        if (galleryScaleController.getCurrentPage() >= templateImgList.size()) {
            return;
        }
        // The background follows the controller's current page, not the position argument.
        final String imgUrl = CommonUtil.ensureHttpPrefix(templateImgList.get(galleryScaleController.getCurrentPage()).getTemplateImgUrl());
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        // Example: current page 0 of a 5-item list shows "1/5".
        mPercent.setText((galleryScaleController.getCurrentPage() + 1) + "/" + templateImgList.size());
        // The event code is 121001001 plus the current page, so page 3 logs "121001004".
        StatisticsTools.setClickEvent("" + (Integer.parseInt("121001001") + galleryScaleController.getCurrentPage()));
        // Any load that has been posted but has not yet run is removed, so rapid page changes
        // queue only the latest page's background.
        mBlurView.removeCallbacks(mBlurRunnable);
        mBlurRunnable = new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6046, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mImageLoader.loadImage(imgUrl, new ImageLoader.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(Bitmap loadedImage, View view, String imageUrl, ImageLoadedParams loadedParams) {
                        if (PatchProxy.proxy(new Object[]{loadedImage, view, imageUrl, loadedParams}, this, changeQuickRedirect, false, 6047, new Class[]{Bitmap.class, View.class, String.class, ImageLoadedParams.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A failed load falls back to the bundled default image, so the background
                        // is still replaced.
                        if (loadedImage == null) {
                            loadedImage = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_default_img);
                        }
                        // The bitmap is passed to BitmapBlur.blur with 15 and then cross-faded
                        // into the background view.
                        ImageViewUtils.crossFadeImage(mBlurView, BitmapBlur.blur(mBlurView.getContext(), loadedImage, 15));
                    }
                });

            }
        };
        // A zero delay still defers the load to the view's message queue, which lets the
        // removeCallbacks call above cancel it.
        mBlurView.postDelayed(mBlurRunnable, 0);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6045, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the back button is handled, and it closes the activity.
        switch (v.getId()) {
            case R.id.iv_fragment_back:

                finish();
                break;
            default:
                break;
        }
    }

}
