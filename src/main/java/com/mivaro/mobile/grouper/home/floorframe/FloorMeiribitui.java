/*
 * A home-feed cell that loads a product list for the given ids, cuts it into pages of four, and
 * shows each page as a view inside a horizontal pager with one indicator dot per page. Binding
 * runs the whole path: it finds the pager and dot row, attaches the page and banner listeners,
 * then starts a network task whose callback builds the pages, dots and adapter, or removes the
 * cell when data is missing or short. Timed paging goes from startScroll to the Runnable and then
 * to UiHandler, which advances mCurrrentPos and posts the Runnable again. All these methods share
 * mViewList, mLayoutGuide, mSubViewPager and mCurrrentPos.
 */
package com.mivaro.mobile.grouper.home.floorframe;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.home.adapter.MeiriTJAdapter;
import com.mivaro.mobile.grouper.home.beans.BituiOnePageData;
import com.mivaro.mobile.grouper.home.beans.HomeTuanzhangProductBean;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.grouper.home.task.HomeMeiribituiTask;
import com.mivaro.mobile.grouper.home.view.BituiVIew;
import com.mivaro.mobile.grouper.home.view.HomeBannerViewPager;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.screen.ScreenAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * function:每日必推楼层
 */

public class FloorMeiribitui extends BaseCell<BaseBean> {

    /**
     * Every method and callback first passes its arguments to PatchProxy.proxy with this redirect
     * and a per-method constant; if the result reports isSupported, the method returns that result
     * and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One BituiVIew per page of four products; the adapter and the dot logic both use its size as
     * the page count.
     */
    List<BituiVIew> mViewList = new ArrayList<>();
    LinearLayout mLayoutGuide;

    View ll_floor_meiribidui;

    /**
     * Raw pager position, set by onPageSelected and stepped by UiHandler; it can grow far past the
     * page count, so readers reduce it with a modulo.
     */
    int mCurrrentPos = 0;

    private int mCount;//楼层标示
    private String ids;
    HomeBannerViewPager mSubViewPager;
    UiHandler mHandler;
    /**
     * The what value UiHandler acts on; other message values are ignored.
     */
    static int GALLERY_REFRESH_MESSAGE_ID = 1;
    /**
     * Delay in milliseconds between automatic page steps, used for both the first post and each
     * repost.
     */
    private static final int EIGHT_PICTURE_REFRESH = 5000;//每张图片显示时间
    public static final int MEIRIBITUI_MAX_IN_ONE_PAGE = 4;
    /**
     * startScroll posts nothing while this is false.
     */
    private boolean isAutoSlide = false;//初次不滚给

    /**
     * Builds the handler here, so it exists before any bind and the timer methods can use it.
     */
    public FloorMeiribitui(Activity context, BaseBean data, int count, CellAdapter adapter,String ids) {
        super(data);
        this.mContext = context;
        this.mCount = count;
        this.mAdapter = adapter;
        this.ids = ids;
        mHandler = new UiHandler(this);
    }

    @Override
    public void initResource() {

    }

    @Override
    public int getItemType() {
        // The view type is the floor number times 1000, so count 3 gives type 3000.
        return this.mCount * 1000;
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5199, new Class[]{ViewGroup.class, Integer.TYPE}, CellViewHolder.class);
        if (proxyResult.isSupported) {
            return (CellViewHolder) proxyResult.result;
        }
        // Inflates without attaching to parent, because the list attaches the row itself.
        return new CellViewHolder(LayoutInflater.from(mContext).inflate(R.layout.home_floor_meiribitui, parent, false));
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5200, new Class[]{CellViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no bean there is nothing to show, so the cell removes itself before any views are
        // touched.
        if (mData == null) {
            removeCurrentCell(FloorMeiribitui.this);
            return;
        }
        // These fields are reassigned on every bind, so they always point at the views of the
        // holder bound most recently.
        mSubViewPager = (HomeBannerViewPager) holder.itemView.findViewById(R.id.vp);
        mLayoutGuide = (LinearLayout) holder.getView(R.id.home_offsetIndicatorLayout);
        ll_floor_meiribidui= holder.getView(R.id.ll_floor_meiribidui);

        // Lets the pager itself start or stop the timer through the same methods that the
        // scroll-state handling below uses.
        mSubViewPager.setOnControlBannerListener(new HomeBannerViewPager.ControlBannerListener() {
            @Override
            public void startBanner() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5204, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                startScroll();
            }

            @Override
            public void stopBanner() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5205, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                stopScroll();
            }
        });

        mSubViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5206, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Storing the position keeps the timer stepping from the page the user left it on.
                mCurrrentPos = position;
                //更新当前页显示
                updateGalleryEightIndicator(mCurrrentPos);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                if (PatchProxy.proxy(new Object[]{new Integer(arg0)}, this, changeQuickRedirect, false, 5207, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // SCROLL_STATE_DRAGGING  1
                // SCROLL_STATE_IDLE      0
                // SCROLL_STATE_SETTLING  2
                if (arg0 == 0) {
                    startScroll();
                } else if (arg0 == 1) {
                    stopScroll();
                }
            }
        });

        // A new request is made on every bind; the pages are built only when it answers.
        HomeMeiribituiTask homeMeiribituiTask = new HomeMeiribituiTask();
        homeMeiribituiTask.setParams(ids);
        homeMeiribituiTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 5208, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result.isSuccess()) {
                    HomeTuanzhangProductBean homeTuanzhangProductBean = (HomeTuanzhangProductBean) result.getData();
                    List<FloorItemGoodBean> productList =new ArrayList<FloorItemGoodBean>();
                    List<FloorItemGoodBean> listProductList =new ArrayList<FloorItemGoodBean>();
                    if (homeTuanzhangProductBean != null) {
                        listProductList.addAll(homeTuanzhangProductBean.getProductList());
                    }
                  int count=  listProductList.size();
                    // A missing bean or fewer than four products cannot fill one page, so the
                    // floor removes itself.
                    if(homeTuanzhangProductBean==null||count<MEIRIBITUI_MAX_IN_ONE_PAGE){
                        removeCurrentCell(FloorMeiribitui.this);
                        return;
                    }
                    else{
                        // Makes the floor container visible again if an earlier bind left it gone.
                        if(ll_floor_meiribidui.getVisibility()==View.GONE){
                            ll_floor_meiribidui.setVisibility(View.VISIBLE);
                        }
                      // Products that do not fill a whole page are dropped: 10 products give
                      // surplus 2, so only the first 8 are kept.
                      int surplus=  count%MEIRIBITUI_MAX_IN_ONE_PAGE;
                        if(surplus==0){
                            productList.addAll(listProductList);
                        }
                        else {
                            for (int i = 0; i <count-surplus ; i++) {
                                productList.add(listProductList.get(i));
                            }
                        }

                    }


                    if (productList != null) {
                        // Always an exact division here, since productList holds a multiple of
                        // four; 8 products give 2 pages.
                        int viewPagińaSize = productList.size() / MEIRIBITUI_MAX_IN_ONE_PAGE;


                        // Clearing the pages and dots first keeps a repeated callback from adding
                        // them twice.
                        mViewList.clear();
                        mLayoutGuide.removeAllViews();

                        for (int i = 1; i <= viewPagińaSize; i++) {

                            BituiOnePageData bituiOnePageData = new BituiOnePageData();
                           // Page i starts at (i - 1) * 4, so page 2 takes products 4 to 7.
                           int poisition= (i - 1) * MEIRIBITUI_MAX_IN_ONE_PAGE;
                            List<FloorItemGoodBean> list = new ArrayList<FloorItemGoodBean>();
                            for (int j =poisition ; j < poisition+MEIRIBITUI_MAX_IN_ONE_PAGE; j++) {
                                list.add(productList.get(j));

                            }
                            bituiOnePageData.setProductList(list);
                            BituiVIew bituiVIew = new BituiVIew(mContext);
                            bituiVIew.setData(bituiOnePageData);
                            mViewList.add(bituiVIew);
                        }
                        MeiriTJAdapter meiriTJAdapter = new MeiriTJAdapter(mContext, mViewList);

                        mSubViewPager.setAdapter(meiriTJAdapter);

                        // One dot per page, each 5.5 scaled units square, with a 2-unit left gap
                        // on every dot but the first; they start disabled so the selector shows
                        // them unselected.
                        for (int i = 0; i < mViewList.size(); i++) {
                            View guideImageView = new View(mContext);
                            guideImageView.setBackgroundResource(R.drawable.select_president_hot_push_guide);
                            guideImageView.setEnabled(false);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) ScreenAdapter.getInstance().scaleValue(5.5)
                                    , (int) ScreenAdapter.getInstance().scaleValue(5.5));
                            if (i != 0) {
                                layoutParams.leftMargin = (int) ScreenAdapter.getInstance().scaleValue(2);
                            }
                            mLayoutGuide.addView(guideImageView, layoutParams);
                        }

                        // A single page needs no dots; INVISIBLE keeps the row's space in the
                        // layout.
                        if (1 == mViewList.size()) {
                            mLayoutGuide.setVisibility(View.INVISIBLE);

                        } else {
                            mLayoutGuide.setVisibility(View.VISIBLE);
                        }

                        // Marks the first dot as selected to match the start position set next.
                        if (null != mLayoutGuide.getChildAt(0)) {
                            mLayoutGuide.getChildAt(0).setEnabled(true);
                        }
                        // Starts at a multiple of the page count, so the modulo in
                        // updateGalleryEightIndicator maps it to page 0: 2 pages give item 4000,
                        // and 4000 % 2 is 0.
                        mSubViewPager.setCurrentItem(viewPagińaSize * 2000);
                    }
                } else {
                    // A failed request also removes the floor.
                    removeCurrentCell(FloorMeiribitui.this);
                }
            }
        });
        homeMeiribituiTask.execute();
    }

    /**
     * 刷新指示器状态
     */
    final void updateGalleryEightIndicator(int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 5201, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no pages there are no dots, and the modulo below would divide by zero.
        if (mViewList.isEmpty()) {
            return;
        }
        // Maps the raw pager position to a page: with 3 pages, position 6001 selects dot 1.
        int selected = pos % mViewList.size();
        if (selected < 0 || selected >= mViewList.size()) {
            return;
        }
        for (int i = 0; i < mViewList.size(); i++) {
            if (i != selected) { // 未选中
                // Disables every other dot, so exactly one dot is enabled at the end.
                mLayoutGuide.getChildAt(i).setEnabled(false);
            }
        }
        // 选中
        mLayoutGuide.getChildAt(selected).setEnabled(true);
    }

    final void startScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing the Runnable before posting keeps only one step pending, however often start is
        // called.
        if (null != mHandler && isAutoSlide) {
            mHandler.removeCallbacks(mEightRefreshRun);
            mHandler.postDelayed(mEightRefreshRun, EIGHT_PICTURE_REFRESH);
        }
    }

    final void stopScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mHandler) {
            // Drops a pending step only; a message already sent to the handler still runs.
            mHandler.removeCallbacks(mEightRefreshRun);
        }
    }

    /**
     * Only sends the refresh message; the actual page change happens in UiHandler on the handler's
     * thread.
     */
    private Runnable mEightRefreshRun = new Runnable() {
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5209, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (null != mHandler) {
                mHandler.sendEmptyMessage(GALLERY_REFRESH_MESSAGE_ID);
            }
        }
    };


    @Override
    public void releaseResource() {

    }

    /**
     * Holds the cell only through a WeakReference, so a queued message does not keep it reachable,
     * and each message checks that the cell still exists.
     */
    static class UiHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        WeakReference<FloorMeiribitui> reference;

        public UiHandler(FloorMeiribitui gallery) {
            reference = new WeakReference<>(gallery);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5210, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // The cell may already be collected, and then the message does nothing.
            if (reference.get() == null) {
                return;
            }
            FloorMeiribitui gallery = reference.get();
            if (msg.what == GALLERY_REFRESH_MESSAGE_ID) {
                try {
                    if (null != gallery.mSubViewPager.getAdapter()) {
                        // Steps only when the adapter reports more than one item; otherwise no
                        // repost is made and the automatic paging stops.
                        if (gallery.mSubViewPager.getAdapter().getCount() > 1) {
                            gallery.mCurrrentPos += 1; //步进加一页
                            gallery.mSubViewPager.setCurrentItem(gallery.mCurrrentPos);

                            // Reposts the Runnable directly, so once running the loop continues
                            // without checking isAutoSlide until stopScroll removes it.
                            postDelayed(gallery.mEightRefreshRun, EIGHT_PICTURE_REFRESH);
                        }
                    }
                } catch (Exception e) {
                    // Any exception is logged and not rethrown; because it skips the repost above,
                    // automatic paging stops until startScroll is called again.
                    SuningLog.e("FloorPrivateCustom", e);
                }
            }
        }
    }

}
