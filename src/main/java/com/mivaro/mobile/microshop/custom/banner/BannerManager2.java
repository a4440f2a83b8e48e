/*
 * Builds and drives an auto-scrolling image banner. createBanner or createBannerWithSize inflates
 * and sizes the layout, places an indicator row at the bottom, and attaches an empty adapter and a
 * Handler; setItems then binds the data and starts the timer. The timer is a chain:
 * scheduleAutoScroll posts AutoScrollTask after 5000 ms, the task sends message 0, and
 * AutoScrollHandler advances the selection and posts the task again. The gallery, indicator,
 * handler, count and currentPosition are package-visible so the task, the handler and
 * BannerItemSelectedListener can read and update them.
 */
package com.mivaro.mobile.microshop.custom.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.NoPreloadViewPager;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.home.screen.ScreenAdapter;
import com.mivaro.mobile.microshop.utils.DisplayUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 轮播Banner广告图
 */

public class BannerManager2<T extends BannerItem> {

    private ImageLoader imageLoader;

    CustomGalleryFlow galleryView;

    IndicatorView indicatorView;

    private Activity activity;

    /**
     * Gallery position the next auto-scroll step starts from. The handler advances it and the
     * selection listener overwrites it. It is never reduced modulo count, so it can grow past the
     * number of items.
     */
    int currentPosition = 0;

    /**
     * Number of items from the last setItems; the default of 8 matches the IndicatorView default
     * used before any data arrives.
     */
    int count = 8;

    private ImageView.ScaleType imageScaleType = ImageView.ScaleType.FIT_XY;

    private boolean showBackground = false;

    private boolean loopEnabled = false;

    private AdapterView.OnItemClickListener itemClickListener;

    private BannerAdapter<T> adapter;

    AutoScrollHandler handler;

    private Runnable autoScrollTask = new AutoScrollTask(this);

    /**
     * Holds the manager only through a weak reference, so a pending message does not by itself
     * keep the manager and its views reachable.
     */
    static class AutoScrollHandler extends Handler {

        WeakReference<BannerManager2> managerRef;
        
        AutoScrollHandler(BannerManager2 manager) {
            this.managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            if(PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,8329,new Class[]{Message.class},Void.TYPE).isSupported){
                return;
            }

            BannerManager2 manager = managerRef.get();
            switch (msg.what) {
                case 0:
                    try {
                        if (manager.galleryView == null) {
                            return;
                        }
                        // Steps only when the adapter reports more than one position, so a
                        // one-item banner ends the chain here; otherwise it advances one slot and
                        // posts the task again for 5000 ms later.
                        if (manager.galleryView.getAdapter().getCount() > 1) {
                            manager.currentPosition++;
                            manager.galleryView.setSelection(manager.currentPosition);
                            manager.handler.postDelayed(manager.autoScrollTask, 5000);
                        }
                    } catch (Exception e) {
                        SuningLog.e("TemplateView", e);
                    }
                    break;
            }
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public BannerManager2(ImageLoader imageLoader, Activity activity) {
        this.activity = activity;
        this.imageLoader = imageLoader;

    }



    public View createBanner(NoPreloadViewPager viewPager, int bannerWidth, int bannerHeight, int itemMargin, boolean leftOrRightMargin, int normalImageRes, int selectedImageRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewPager,new Integer(bannerWidth),new Integer(bannerHeight),new Integer(itemMargin),new Byte(leftOrRightMargin? (byte) 1 : (byte) 0),new Integer(normalImageRes),new Integer(selectedImageRes)},this,changeQuickRedirect,false,8317,new Class[]{NoPreloadViewPager.class,Integer.TYPE,Integer.TYPE,Integer.TYPE,Boolean.TYPE,Integer.TYPE,Integer.TYPE},View.class);
        if(result.isSupported){
            return (View) result.result;
        }

        View bannerHolder = View.inflate(activity, R.layout.common_view_banner, null);


        RelativeLayout container = (RelativeLayout) bannerHolder.findViewById(R.id.layout_category_ad);
        // Scales the container from a fixed 720 by 220 reference size.
        ScreenAdapter.getInstance().adjustView(activity, container, 720.0F, 220.0F);

        galleryView = (CustomGalleryFlow) bannerHolder.findViewById(R.id.common_view_gallery);
        galleryView.setViewPager(viewPager);

        indicatorView = new IndicatorView(activity, itemMargin, normalImageRes, selectedImageRes);

        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Keeps the indicator row centered horizontally, 20 dp above the container's bottom edge.
        indicatorParams.setMargins(0, 0, 0, DisplayUtil.dpToPx(SuningApplication.getInstance(),20.0F));
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(indicatorView, indicatorParams);

        adapter = new BannerAdapter<T>(activity, imageLoader);

        galleryView.clearAnimation();
        galleryView.setAdapter(adapter);

        // Created last, because setItems and the selection listener call scheduleAutoScroll, which
        // uses this handler; a create method must therefore run before setItems.
        handler = new AutoScrollHandler(this);
        return bannerHolder;
    }

    public View createBannerWithSize(NoPreloadViewPager viewPager, Integer bannerWidth, Integer bannerHeight, int rightMargin, int easyMobileMargin, int itemMargin, boolean easyMobile, int normalImageRes, int selectedImageRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewPager,bannerWidth,bannerHeight,new Integer(rightMargin),new Integer(easyMobileMargin),new Integer(itemMargin),new Byte(easyMobile? (byte) 1 : (byte) 0),new Integer(normalImageRes),new Integer(selectedImageRes)},this,changeQuickRedirect,false,8318,new Class[]{NoPreloadViewPager.class,Integer.class,Integer.class,Integer.TYPE,Integer.TYPE,Integer.TYPE,Boolean.TYPE,Integer.TYPE,Integer.TYPE},View.class);
        if(result.isSupported){
            return (View) result.result;
        }

        View bannerHolder = View.inflate(activity, R.layout.common_view_banner, null);


        RelativeLayout container = (RelativeLayout) bannerHolder.findViewById(R.id.layout_category_ad);
        //轮播图尺寸
        bannerWidth = bannerWidth == null ? 720 : bannerWidth;
        // A null width or height falls back to 720 by 300 before scaling; for example, (null, 400)
        // scales to 720 by 400.
        bannerHeight = bannerHeight == null ? 300 : bannerHeight;

        ScreenAdapter.getInstance().adjustView(activity, container, bannerWidth.intValue(), bannerHeight.intValue());

        galleryView = (CustomGalleryFlow) bannerHolder.findViewById(R.id.common_view_gallery);
        galleryView.setViewPager(viewPager);

        indicatorView = new IndicatorView(activity, itemMargin, normalImageRes, selectedImageRes);

        //indicatorView 位置布局
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        //easyMobile 位置设置
        if (easyMobile){

            indicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            indicatorParams.setMargins(0, 0, 0, easyMobileMargin);

        }else {

            // Otherwise the row sits at the right edge, rightMargin in from it, and is still
            // raised by easyMobileMargin.
            indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            indicatorParams.setMargins(0, 0, rightMargin, easyMobileMargin);

        }



        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(indicatorView, indicatorParams);

        adapter = new BannerAdapter<T>(activity, imageLoader);

        galleryView.clearAnimation();
        galleryView.setAdapter(adapter);

        handler = new AutoScrollHandler(this);
        return bannerHolder;
    }

    public void setItems(List<T> items) {
        if(PatchProxy.proxy(new Object[]{items},this,changeQuickRedirect,false,8321,new Class[]{List.class},Void.TYPE).isSupported){
            return;
        }

        // bindItems runs first because it resets the selection and indicators; the timer is then
        // restarted so the first automatic step comes 5000 ms after the new data.
        bindItems(items);
        scheduleAutoScroll();
    }

    public void setImageScaleType(ImageView.ScaleType imageScaleType) {
        this.imageScaleType = imageScaleType;
    }

    public void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
    }

    private void bindItems(List<T> items) {
        if(PatchProxy.proxy(new Object[]{items},this,changeQuickRedirect,false,8323,new Class[]{List.class},Void.TYPE).isSupported){
            return;
        }

        // The new size drives both the dot row and the adapter's wrapping, so the indicators are
        // rebuilt for it before the adapter is replaced.
        count = items.size();
        indicatorView.setCount(count);
        // Passing the view itself as the layout clears its old dots and adds the new ones directly
        // into it, whereas the constructor built its dots in a detached layout.
        indicatorView.addIndicators(indicatorView);

        // A fresh adapter replaces the one made by the create method, and every setting is copied
        // onto it before the items so that getView sees them on the first draw.
        adapter = new BannerAdapter<T>(activity, imageLoader);



        adapter.setScaleType(imageScaleType);
        adapter.setShowBackground(showBackground);
        adapter.setLoopEnabled(loopEnabled);
        adapter.setItemCount(count);
        // 特殊处理轮播图只有一个图片时不能滑动的情况
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        galleryView.clearAnimation();
        galleryView.setAdapter(adapter);
        setupGallery();
        // Resets the indicator only while no selection has been recorded; the gallery still goes
        // back to position 0 either way.
        if (currentPosition == 0) {
            indicatorView.selectIndicator(0);
        }
        galleryView.setSelection(0);

    }

    private void setupGallery() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8325,new Class[0],Void.TYPE).isSupported){
            return;
        }

        galleryView.setOnItemClickListener(itemClickListener);
        // With a single item the lone dot is hidden; with more, fling callbacks are turned off and
        // the selection listener is attached.
        if (this.count == 1) {
            indicatorView.getIndicators()[0].setVisibility(View.GONE);
        }
        if (this.count > 1) {
            galleryView.setCallbackDuringFling(false);
            galleryView.setOnItemSelectedListener(new BannerItemSelectedListener(this));
        }
    }

    final void scheduleAutoScroll() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8326,new Class[0],Void.TYPE).isSupported){
            return;
        }

        // Removing any pending post of the task first means repeated calls, such as one per user
        // selection or per setItems, restart the countdown rather than stacking extra posts.
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, 5000);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        // Only setupGallery reads this, so it must be set before setItems for it to reach the
        // gallery.
        this.itemClickListener = itemClickListener;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
