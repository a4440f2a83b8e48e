/*
 * Builds an auto-rotating banner gallery and keeps its indicator dots in step with it. A
 * createBannerView or createCommodityBannerView call inflates the layout, attaches an
 * IndicatorView and an empty ImageAdapter to the CustomGalleryFlow, and creates the handler.
 * setData then fills a fresh adapter with the items and starts the timer, so a create call must
 * come first. The scale, shadow, radius and click-listener setters only take effect at the next
 * setData, which copies them into the new adapter. Rotation is a loop: mEightRefreshRun posts a
 * message every 5 seconds, MyHandler advances mEightPictureCount and the selection, the selection
 * listener restarts the timer, and removeHandler ends the loop.
 */
package com.mivaro.mobile.smallshop.custom;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.NoPreloadViewPager;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.SmallShopApplication;
import com.mivaro.mobile.smallshop.util.EBuyViManager;
import com.mivaro.mobile.smallshop.util.SizeUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

/**
 * @desc: (banner处理模块)
 */
public class BannerManager<T extends TemplateItem> {

    private static final String TAG = "TemplateView";
    /**
     * When this redirect is set and PatchProxy reports a call as supported, each guarded method
     * returns the redirected result instead of running its own body; while it is null the body
     * runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handler 刷新图片
     **/
    private static final int GALLERY_REFRESH_MESSAGE = 0;
    /**
     * 每隔5秒刷新八联板
     **/
    private static final int EIGHT_PICTURE_REFRESH = 5000;
    /**
     * 八联板滚动数
     **/
    int mEightPictureCount = 0;
    /**
     * 真实图片数目
     */
    int mRealNum = 8; // 八联板显示数目
    /**
     * 焦点图处理
     **/
    CustomGalleryFlow mGalleryFlow;
    /**
     * 此为焦点图下方的线
     **/
    private View mGalleryFlowLine;
    /**
     * 焦点图指示点
     **/
    private ImageView[] mGalleryInd;
    /**
     * 焦点图轮播刷新Handler
     **/
    MyHandler mHandler;
    /**
     * 焦点图图片适配器
     **/
    private ImageAdapter<T> mImgAdapter;
    /**
     * 焦点图指示点布局
     */
    IndicatorView mIndicatorLayout;
    /**
     * 图片缩放比例
     */
    private ScaleType mScaleType = ScaleType.FIT_XY;

    private Activity mContext;

    private ImageLoader mImageLoader;
    /**
     * Only initMainGallery reads this, so it must be set before setData to reach the gallery.
     */
    private OnItemClickListener onTemplateItemClickListener;

    public BannerManager(ImageLoader mImageLoader, Activity context) {
        this.mContext = context;
        this.mImageLoader = mImageLoader;
    }

    /**
     * 生命周期结束时回收
     **/
    public void removeHandler() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12303, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Passing null removes every queued callback and message. This stops the rotation and
        // releases the queued mEightRefreshRun, whose anonymous class holds this manager.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 普通广告图页面处理
     */
    public View createBannerView(NoPreloadViewPager mNoPreloadViewPager, int singleRight,
                                 int bottom, int indTypeFlag, boolean isCenter, int singleSize, int imgHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mNoPreloadViewPager, new Integer(singleRight), new Integer(bottom), new Integer(indTypeFlag), new Byte(isCenter ? (byte) 1 : (byte) 0), new Integer(singleSize), new Integer(imgHeight)}, this, changeQuickRedirect, false, 12304, new Class[]{NoPreloadViewPager.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Fixed-size variant: the container gets a 500 by 175 size, and the indicator is always
        // centered.
        View commonView = View.inflate(mContext, R.layout.ss_common_view_banner, null);
        RelativeLayout mCategoryView = (RelativeLayout) commonView.findViewById(R.id.layout_category_ad);
        EBuyViManager.getManager().init720pDimens(mContext, mCategoryView, 500.0F, 175.0F);// 500x175的图
        mGalleryFlow = (CustomGalleryFlow) commonView.findViewById(R.id.common_view_gallery);
        mGalleryFlow.setmPager(mNoPreloadViewPager);
        mIndicatorLayout = new IndicatorView(mContext, indTypeFlag, singleSize, imgHeight);// 加载指示点
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The 4dp bottom margin is converted to pixels for the current screen density before use.
        lp.setMargins(0, 0, 0, SizeUtil.dp2px(SmallShopApplication.getInstance().getApplication(), 4.0F));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mCategoryView.addView(mIndicatorLayout, lp);
        // Starts with an empty adapter. Its mNum is 0, so getCount returns 1 and that single cell
        // shows the white placeholder until setData supplies items.
        mImgAdapter = new ImageAdapter<T>(mContext, mImageLoader);
        mGalleryFlow.clearAnimation();
        mGalleryFlow.setAdapter(mImgAdapter);
        // The handler binds to the looper of the thread calling this method. setData and
        // setRandomIndexShow use it and the indicator, so they must run after a create call.
        mHandler = new MyHandler(this);
        return commonView;
    }

    /**
     * Variant with a caller-chosen container size and indicator placement.
     */
    public View createBannerView(NoPreloadViewPager mNoPreloadViewPager, Integer viewliHeight, Integer imgliHeight,
                                 int singleRight, int bottom, int indTypeFlag, boolean isCenter, int singleSize,
                                 int imgHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mNoPreloadViewPager, viewliHeight, imgliHeight, new Integer(singleRight), new Integer(bottom), new Integer(indTypeFlag), new Byte(isCenter ? (byte) 1 : (byte) 0), new Integer(singleSize), new Integer(imgHeight)}, this, changeQuickRedirect, false, 12305, new Class[]{NoPreloadViewPager.class, Integer.class, Integer.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View commonView = View.inflate(mContext, R.layout.ss_common_view_banner1, null);
        RelativeLayout mCategoryView = (RelativeLayout) commonView.findViewById(R.id.layout_category_ad);
        // Each size falls back on its own when null; for example (null, 250) gives 720 by 250, and
        // (null, null) gives 720 by 300.
        if (viewliHeight == null) {
            viewliHeight = 720;
        }
        if (imgliHeight == null) {
            imgliHeight = 300;
        }
        EBuyViManager.getManager().init720pDimens(mContext, mCategoryView, viewliHeight, imgliHeight);// 默认720x300的图
        mGalleryFlow = (CustomGalleryFlow) commonView.findViewById(R.id.common_view_gallery);
        mGalleryFlow.setmPager(mNoPreloadViewPager);
        mIndicatorLayout = new IndicatorView(mContext, indTypeFlag, singleSize, imgHeight);// 加载指示点
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // When isCenter is true the dots are centered with only a bottom margin. When false they
        // are pinned right with singleRight as the right margin; for example singleRight 20 and
        // bottom 8 place them 20px from the right and 8px above the bottom.
        if (isCenter) {
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.setMargins(0, 0, 0, bottom);
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.setMargins(0, 0, singleRight, bottom);
        }
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mCategoryView.addView(mIndicatorLayout, lp);
        mImgAdapter = new ImageAdapter<T>(mContext, mImageLoader);
        mGalleryFlow.clearAnimation();
        mGalleryFlow.setAdapter(mImgAdapter);
        mHandler = new MyHandler(this);

        return commonView;
    }

    /**
     * 商品广告图页面处理
     */
    public View createCommodityBannerView(NoPreloadViewPager mNoPreloadViewPager, int singleRight,
                                          int bottom, int indTypeFlag, boolean isCenter, int singleSize, int imgHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mNoPreloadViewPager, new Integer(singleRight), new Integer(bottom), new Integer(indTypeFlag), new Byte(isCenter ? (byte) 1 : (byte) 0), new Integer(singleSize), new Integer(imgHeight)}, this, changeQuickRedirect, false, 12306, new Class[]{NoPreloadViewPager.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Same build as the two-size variant, but with a fixed 660 by 220 container size.
        View commonView = View.inflate(mContext, R.layout.ss_common_view_banner, null);
        RelativeLayout mCategoryView = (RelativeLayout) commonView.findViewById(R.id.layout_category_ad);
        EBuyViManager.getManager().init720pDimens(mContext, mCategoryView, 660.0F, 220.0F);// 660x220的图
        mGalleryFlow = (CustomGalleryFlow) commonView.findViewById(R.id.common_view_gallery);
        mGalleryFlow.setmPager(mNoPreloadViewPager);
        mIndicatorLayout = new IndicatorView(mContext, indTypeFlag, singleSize, imgHeight);// 加载指示点
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isCenter) {
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.setMargins(0, 0, 0, bottom);
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.setMargins(0, 0, singleRight, bottom);
        }
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mCategoryView.addView(mIndicatorLayout, lp);
        mImgAdapter = new ImageAdapter<T>(mContext, mImageLoader);
        mGalleryFlow.clearAnimation();
        mGalleryFlow.setAdapter(mImgAdapter);
        mHandler = new MyHandler(this);
        // The root gets LinearLayout params with 15dp left and right margins and 10dp top and
        // bottom margins, which a LinearLayout parent applies. The other create methods leave the
        // inflated root without params.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam.setMargins(SizeUtil.dp2px(SmallShopApplication.getInstance().getApplication(), 15.0F), SizeUtil.dp2px(SmallShopApplication.getInstance().getApplication(), 10.0F),
                SizeUtil.dp2px(SmallShopApplication.getInstance().getApplication(), 15.0F), SizeUtil.dp2px(SmallShopApplication.getInstance().getApplication(), 10.0F));
        commonView.setLayoutParams(layoutParam);
        return commonView;
    }

    /**
     * Returns at once while mGalleryFlowLine is null. false uses GONE, so the line also gives up
     * its layout space.
     */
    public void setGalleryFlowLineVisibility(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12307, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mGalleryFlowLine == null) {
            return;
        }
        if (isVisible) {
            mGalleryFlowLine.setVisibility(View.VISIBLE);
        } else {
            mGalleryFlowLine.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the gallery around contentList, then starts the 5-second timer. The adapter keeps
     * the list by reference, so later changes to it show up in cells built afterwards.
     */
    public void setData(List<T> contentList) {
        if (PatchProxy.proxy(new Object[]{contentList}, this, changeQuickRedirect, false, 12308, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        initMainGalleryAvdsNum(contentList);
        controlPicScrolling();
    }

    public void setScaleType(ScaleType scaleType) {
        this.mScaleType = scaleType;
    }

    /**
     * Like mScaleType, these flags reach the adapter only when setData builds a new one; the
     * current adapter is not updated.
     */
    private boolean isShwoShadow = false;
    private boolean isRadius = false;

    public void setShowShadow(boolean isShow) {
        this.isShwoShadow = isShow;
    }

    /**
     * 显示为圆角
     */
    public void setShowRadius(boolean isShow) {
        this.isRadius = isShow;
    }

    public void setRandomIndexShow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12309, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Before setData, mRealNum is 8, so index falls in 0 to 7. With one item, lianbanRandom
        // returns 0.
        int index = lianbanRandom(mRealNum);
        // The dots are updated here only when index equals mEightPictureCount. The counter itself
        // is left unchanged.
        if (index == mEightPictureCount) {
            mIndicatorLayout.updateGalleryEightIndicator(index);
        }
        mGalleryFlow.setSelection(index);
    }

    /**
     * 加载焦点图
     */
    private void initMainGalleryAvdsNum(List<T> templateAvds) {
        if (PatchProxy.proxy(new Object[]{templateAvds}, this, changeQuickRedirect, false, 12310, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // mRealNum drives both the dot count and the adapter's mNum. Two or more items make
        // getCount report Integer.MAX_VALUE, so the gallery wraps without end.
        mRealNum = templateAvds.size();
        mIndicatorLayout.setRealNum(mRealNum);
        mIndicatorLayout.addIndicatorView(mIndicatorLayout);// 指示点加载
        mImgAdapter = new ImageAdapter<T>(mContext, mImageLoader);// 焦点图加载
        mImgAdapter.setScaleType(mScaleType);
        mImgAdapter.setShowShadow(isShwoShadow);
        mImgAdapter.setShowRadius(isRadius);
        mImgAdapter.setItemNum(mRealNum);
        mImgAdapter.setImageUrlList(templateAvds);
        mImgAdapter.notifyDataSetChanged();
        mGalleryFlow.clearAnimation();// 初始化时清除动画
        mGalleryFlow.setAdapter(mImgAdapter);
        // Listeners are attached after the new adapter is set, and they read the mRealNum assigned
        // above.
        initMainGallery();
        // The dots reset to the first one only while the rotation counter is still 0. Once
        // rotation has advanced, the counter carries across setData calls.
        if (mEightPictureCount == 0) {
            mIndicatorLayout.updateGalleryEightIndicator(0);
        }
        mGalleryFlow.setSelection(0);
    }

    /**
     * 生成随机数
     */
    private int lianbanRandom(int num) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(num)}, this, changeQuickRedirect, false, 12311, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A single item short-circuits to 0. Otherwise nextInt returns 0 to num-1; for example num
        // 5 yields 0 through 4.
        return num == 1 ? 0 : new Random().nextInt(num);
    }

    /**
     * 初始化焦点图点击及选中监听
     */
    private void initMainGallery() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12312, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Uses whatever listener was set before this call; null leaves item clicks without a
        // listener.
        mGalleryFlow.setOnItemClickListener(onTemplateItemClickListener);
        // 如果只有一张图片,则隐藏指示点
        if (mRealNum == 1) {
            mIndicatorLayout.getGalleryInd()[0].setVisibility(View.GONE);
        }
        // Selection handling exists only with two or more items. setCallbackDuringFling(false)
        // delays selection callbacks until a fling settles, so the dots and timer react once per
        // stop, not per passing item.
        if (mRealNum > 1) {
            mGalleryFlow.setCallbackDuringFling(false);
            mGalleryFlow.setOnItemSelectedListener(new OnItemSelectedListener() {
                // 选中
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 12315, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Position 0 is moved to mRealNum, which maps to the same image through the
                    // adapter's modulo; with 4 items, position 0 becomes 4, and 4 % 4 = 0. Other
                    // positions pass through unchanged.
                    int index = position == 0 ? mRealNum : position;
                    mIndicatorLayout.updateGalleryEightIndicator(index);
                    mGalleryFlow.setSelection(index);
                    // Syncing the counter here makes the next timer tick advance from the item the
                    // user stopped on.
                    mEightPictureCount = index;
                    controlPicScrolling();// 重新开始定时翻动
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });
        }
    }

    /**
     * 控制焦点图翻动
     */
    final void controlPicScrolling() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12313, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // removeCallbacks drops every pending post of this runnable, so repeated calls leave just
        // one queued run, a full 5 seconds away.
        mHandler.removeCallbacks(mEightRefreshRun);
        mHandler.postDelayed(mEightRefreshRun,
                BannerManager.EIGHT_PICTURE_REFRESH);
    }

    /**
     * Does not move the gallery itself; it hands off to MyHandler.handleMessage through a message
     * on the handler's queue.
     */
    private Runnable mEightRefreshRun = new Runnable() {
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12314, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mHandler.sendEmptyMessage(BannerManager.GALLERY_REFRESH_MESSAGE);
        }
    };

    public void setOnTemplateItemClickListener(OnItemClickListener onTemplateItemClickListener) {
        this.onTemplateItemClickListener = onTemplateItemClickListener;
    }

    /**
     * Holds the manager only weakly, so a queued message alone does not keep it reachable. It
     * reads and writes the manager's fields directly.
     */
    static class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        WeakReference<BannerManager> mActivity;

        MyHandler(BannerManager activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 12316, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            BannerManager templateView = mActivity.get();
            // Only GALLERY_REFRESH_MESSAGE is handled; other message codes are ignored.
            if (msg.what == GALLERY_REFRESH_MESSAGE) {
                try {
                    if (templateView.mGalleryFlow == null) {
                        return;
                    }
                    // A single-cell adapter reports 1, so the loop stops there without reposting.
                    // Otherwise each tick adds 1 and reposts itself 5 seconds later; for example
                    // counter 4 becomes 5 and shows item 5 % size.
                    if (templateView.mGalleryFlow.getAdapter().getCount() > 1) {
                        templateView.mEightPictureCount += 1;
                        templateView.mGalleryFlow.setSelection(templateView.mEightPictureCount);
                        templateView.mHandler.postDelayed(templateView.mEightRefreshRun,
                                BannerManager.EIGHT_PICTURE_REFRESH);
                    }
                } catch (Exception e) {
                    // Any exception is logged rather than thrown. That tick then does not repost,
                    // so rotation stays stopped until controlPicScrolling runs again.
                    SuningLog.e(TAG, e);
                }
            }
        }
    }
}
