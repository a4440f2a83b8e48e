/*
 * Shows a horizontal, page-snapping gallery of activity poster cards loaded from the network, and
 * lets a logged-in user share the current card as an image with a QR code laid over it, or save
 * that image. The gallery request is sent from initView, and its result in onNetResult fills
 * posterShareList and binds the adapter; when a scroll comes to rest, refreshView rewrites the
 * title, selling point, period and page counter for the current page. Tapping the share layout
 * opens a popup, and the popup's item click sets one channel flag, sends the QR code request and
 * logs the click. That result lets getQrCodeView place the QR code on the card and load its image,
 * and the load callback calls goToShare. goToShare renders the card to a bitmap, saves it and
 * hands it to the channel that was flagged. posterShareList, the current page held by
 * mCardScaleHelper, mPosterShareBean and the flags are shared by all of these steps.
 */
package com.mivaro.mobile.grouper.shopgallery.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.shopgallery.adapter.ShopActivityCardAdapter;
import com.mivaro.mobile.grouper.shopgallery.bean.ShopGalleryBean;
import com.mivaro.mobile.grouper.shopgallery.bean.ShopGetQrCodeBean;
import com.mivaro.mobile.grouper.shopgallery.task.ShopGalleryTask;
import com.mivaro.mobile.grouper.shopgallery.task.ShopQueryQrCodeTask;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.share.util.ShareUtils;
import com.mivaro.mobile.microshop.base.widget.BaseFragment;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.popularize.share.GalleryScaleController;
import com.mivaro.mobile.microshop.popularize.share2.PromoteUrlTask;
import com.mivaro.mobile.microshop.popularize.share2.ShareLogTask;
import com.mivaro.mobile.microshop.popularize.utils.PosterPopupWindow;
import com.mivaro.mobile.microshop.popularize.utils.ShareImageUtil;
import com.mivaro.mobile.microshop.popularize.widget.SpeedRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 校长作品集 活动 的fragment
 */

public class ShopActivityFragment extends BaseFragment implements View.OnClickListener,
        PosterPopupWindow.OnItemClickListener {
    /**
     * Every method first asks PatchProxy whether this redirect handles the call; when it reports
     * isSupported, the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    Context mContext;
    /**
     * Read from the "activity_type" argument in initView, and left at 0 when the fragment has no
     * arguments.
     */
    private int activityType;

    private TextView mPercent;
    private SpeedRecyclerView mRecyclerView;
    private TextView mActivityTitle;
    private TextView mSellingPonit;
    private TextView mDuration;
    private LinearLayout mShareLayout;

    private PosterPopupWindow mPop;
    private SuningActivity activity;
    private ShopGalleryBean.DataBean.ActivityBean mShareItemBean;
    private ImageLoader mImageLoader;

    private LinearLayout mLayout;
    RelativeLayout mItem;
    ImageView mQrCode;
    TextView mQrTextView;

    /**
     * Replaced by the gallery response in onNetResult; every index into it uses mCardScaleHelper's
     * current page.
     */
    List<ShopGalleryBean.DataBean.ActivityBean> posterShareList = new ArrayList<ShopGalleryBean.DataBean.ActivityBean>();
    GalleryScaleController mCardScaleHelper = null;
    /**
     * Page that was current at the previous idle scroll; -1 until the first one, and passed to
     * notifyBackgroundChange before being updated.
     */
    int mLastPos = -1;

    /**
     * Channel flags: setOnItemClick clears all five and then sets at most one, and goToShare picks
     * its branch from whichever one is set.
     */
    private boolean isWeiXin = false;
    private boolean isWXCircle = false;
    private boolean isQQ = false;
    private boolean isWeiBo = false;
    private boolean isSave = false;
    private Runnable mBlurRunnable;

    private String shareContentTitle;
    /**
     * Last card snapshot taken by getBitmap, kept so onDestroy can recycle it.
     */
    private Bitmap mBitmap;
    /**
     * Null until the first successful QR code response; goToShare treats null as a failure for
     * every channel.
     */
    private ShopGetQrCodeBean.DataBean mPosterShareBean;//二维码

    public ShopActivityFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and wires every view and listener through initView, which also
        // starts the gallery request.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 6013, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shop_activity, container, false);
        initView(view);
        return view;
    }


    /**
     * 初始化view布局
     */
    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6014, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without arguments the previous value of activityType is kept.
        if (getArguments() != null) activityType = getArguments().getInt("activity_type");
        mContext = getActivity();
        mImageLoader = new ImageLoader(mContext);
        activity = getSuningActivity();
        // The popup reports clicks back to setOnItemClick because this fragment is registered as
        // its listener below.
        mPop = new PosterPopupWindow(activity, 0);
        mPercent = (TextView) view.findViewById(R.id.poster_percent);
        mRecyclerView = (SpeedRecyclerView) view.findViewById(R.id.speedrecyclerView);
        mActivityTitle = (TextView) view.findViewById(R.id.poster_title);
        mSellingPonit = (TextView) view.findViewById(R.id.poster_sellingPoint);
        mDuration = (TextView) view.findViewById(R.id.poster_duration);
        mShareLayout = (LinearLayout) view.findViewById(R.id.ll_to_popularize);
        mPop.setOnItemClickListener(this);
        mShareLayout.setOnClickListener(this);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The scale controller owns the notion of the current page, starting at 0; every later
        // lookup of the card under share depends on it being attached to this RecyclerView.
        mCardScaleHelper = new GalleryScaleController();
        mCardScaleHelper.setCurrentPage(0);
        mCardScaleHelper.attach(mRecyclerView);
        // The request is asynchronous, so the scroll listener is added before any data arrives,
        // and it ignores events while the list is empty.
        sendRequest();
        initBlurBackground();
    }


    /**
     * 初始化数据
     */
    private void initData(ShopGalleryBean.DataBean.ActivityBean posterShare) {
        // Called only from bindData, with the first item, so the counter always starts at page 1.
        if (PatchProxy.proxy(new Object[]{posterShare}, this, changeQuickRedirect, false, 6015, new Class[]{ShopGalleryBean.DataBean.ActivityBean.class}, Void.TYPE).isSupported) {
            return;
        }
        String posterType = posterShare.getPosterType();
        if ("1".equals(posterType)) {
            //海报
        } else {
            //二维码
        }
        if (!TextUtils.isEmpty(posterShare.getActivityTitle())) {
            mActivityTitle.setText(posterShare.getActivityTitle());
        }
        if (!TextUtils.isEmpty(posterShare.getSellingPoint())) {
            mSellingPonit.setText(posterShare.getSellingPoint());
        }
        if (!TextUtils.isEmpty(posterShare.getSellingPoint())) {
            mDuration.setText(DateFormat(posterShare.getStartTime(), posterShare.getEndTime()));
        }
        // With 4 activities the counter reads "1/4".
        mPercent.setText("1/" + posterShareList.size());
        // The cast below requires the host activity to be a ShopGalleryActivity and throws
        // ClassCastException otherwise.
        shareContentTitle = posterShareList.get(0).getShareText();
        ((ShopGalleryActivity) mContext).notifyBackgroundChange(posterShareList, mLastPos, mCardScaleHelper);
    }

    /**
     * 获取bitmap
     */
    private Bitmap getBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6016, new Class[]{}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // The layout manager only returns views that are currently laid out, so null means the
        // current card is off screen and no bitmap can be made.
        View view = mRecyclerView.getLayoutManager().findViewByPosition(mCardScaleHelper.getCurrentPage());
        if (view == null) {
            return null;
        }
        RelativeLayout linearLayout = (RelativeLayout) view.findViewById(R.id.poster_main_view);
        // The field keeps only the newest snapshot; an earlier one is simply replaced.
        mBitmap = loadBitmapFromView(linearLayout);
        return mBitmap;
    }


    /**
     * 获取layout
     */
    public Bitmap loadBitmapFromView(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6017, new Class[]{View.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        //这行代表我们要从把控件解析成多大的图
        int w = View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY);
        v.measure(w, h);
        //获取这个控件的宽高
        int width = v.getMeasuredWidth();
        int height = v.getMeasuredHeight();
        //创建图片
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //创建画布
        Canvas canvas = new Canvas(bitmap);
        // Filling with white first makes transparent parts of the card come out white in the saved
        // image.
        canvas.drawColor(Color.WHITE);
        //设置控件的位置与大小
        v.layout(0, 0, width, height);
        //将控件的View绘制到画布上面
        v.draw(canvas);
        return bitmap;
    }


    /**
     * 显示二维码信息
     */
    private void getQrCodeView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6018, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same current-page lookup as getBitmap, so the QR code is placed on the card
        // that will later be captured.
        View view = mRecyclerView.getLayoutManager().findViewByPosition(mCardScaleHelper.getCurrentPage());
        if (view == null) {
            return;
        }
        RelativeLayout linearLayout = (RelativeLayout) view.findViewById(R.id.poster_main_view);
        mLayout = (LinearLayout) view.findViewById(R.id.ll_qr_code);
        final ImageView view1 = (ImageView) mLayout.findViewById(R.id.iv_poster_qr_code);
        TextView view2 = (TextView) mLayout.findViewById(R.id.tv_poster_qr_code);
        // Without a QR code URL nothing is laid out or loaded, so goToShare is never reached and
        // the share stops silently.
        if (!TextUtils.isEmpty(mPosterShareBean.getQrCodeUrl())) {
            mLayout.setVisibility(View.VISIBLE);
        } else {
            return;
        }
        // Positioning and loading happen only when the card defines a QR coordinate; otherwise the
        // block is skipped and no share follows.
        ShopGalleryBean.DataBean.ActivityBean posterShare = posterShareList.get(mCardScaleHelper.getCurrentPage());
        if (!TextUtils.isEmpty(posterShare.getQrcodeCoordinate())) {
            mImageLoader.setBitmapCacheType(ImageLoader.CacheType.MEMORY_SDCARD);
            // The load is asynchronous, and the callback is the only place in this code that calls
            // goToShare, so the share starts once the QR image has been drawn into the card.
            mImageLoader.loadImage(mPosterShareBean.getQrCodeUrl(), new ImageLoader.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(Bitmap bmp, View convertView, String url, ImageLoadedParams params) {
                    if (PatchProxy.proxy(new Object[]{bmp, convertView, url, params}, this, changeQuickRedirect, false, 6035, new Class[]{Bitmap.class, View.class
                            , String.class, ImageLoadedParams.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    view1.setImageBitmap(bmp);
                    goToShare();
                }
            });
            //海报 需要布局二维码
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) view1.getLayoutParams();
            // Sizes are given on a 750 by 1334 grid and scaled to the card's measured size; a 375
            // by 667 card gives a 75 by 75 QR image.
            layoutParam.height = (linearLayout.getMeasuredHeight() * 150) / 1334;
            layoutParam.width = (linearLayout.getMeasuredWidth() * 150) / 750;

            // On a 375 by 667 card this yields margins of 10, 10, 10 and 0 pixels.
            int[] px = getPx(linearLayout, 20, 20, 20, 0);
            layoutParam.setMargins(px[0], px[1], px[2], px[3]);
            view1.setLayoutParams(layoutParam);

            LinearLayout.LayoutParams layoutParm1 = (LinearLayout.LayoutParams) view2.getLayoutParams();
            int[] px1 = getPx(linearLayout, 0, 11, 0, 0);
            layoutParm1.setMargins(px1[0], px1[1], px1[2], px1[3]);
            // The caption size is a fixed 8 sp and is not scaled with the card.
            view2.setTextSize(8.0f);
            view2.setLayoutParams(layoutParm1);

            // The regex "[|]" splits on a literal pipe. A value without two numeric parts throws
            // ArrayIndexOutOfBoundsException or NumberFormatException.
            String[] split = posterShare.getQrcodeCoordinate().split("[|]");
            int x = Integer.parseInt(split[0]);
            int y = Integer.parseInt(split[1]);

            // Grid coordinates become pixels: "600|1200" on a 375 by 667 card gives xx = 300 and
            // yy = 600.
            int xx = (x * linearLayout.getMeasuredWidth()) / 750;
            int yy = (y * linearLayout.getMeasuredHeight()) / 1334;

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayout.getLayoutParams();
            //二维码 显示在矩形中
            params.height = (linearLayout.getMeasuredHeight() * 230) / 1334;
            params.width = (linearLayout.getMeasuredWidth() * 190) / 750;
            // Each margin is pulled back so the box stays inside the card: 95 + 300 > 375 gives a
            // left margin of 280, and 115 + 600 > 667 gives a top margin of 552.
            params.setMargins((params.width + xx > linearLayout.getMeasuredWidth()) ? linearLayout.getMeasuredWidth() - params.width : xx,
                    (params.height + yy > linearLayout.getMeasuredHeight()) ? linearLayout.getMeasuredHeight() - params.height : yy, 0, 0);
            mLayout.setLayoutParams(params);
        }
    }

    /**
     * 计算坐标
     */
    private int[] getPx(View root, int percentageX, int percentageY, int w, int h) {
        // Converts margins from the 750 by 1334 grid to pixels of root: x and w scale by width, y
        // and h by height, with integer division truncating toward zero.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{root, percentageX, percentageY, w, h}, this, changeQuickRedirect, false, 6019, new Class[]{View.class, int.class, int.class, int.class, int.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // Returns {left, top, right, bottom} in the order setMargins expects.
        int i[] = new int[4];
        int x = (percentageX * root.getMeasuredWidth()) / 750;
        int y = (percentageY * root.getMeasuredHeight()) / 1334;
        int width = (w * root.getMeasuredWidth()) / 750;
        int height = (h * root.getMeasuredHeight()) / 1334;
        i[0] = x;
        i[1] = y;
        i[2] = width;
        i[3] = height;
        return i;
    }

    /**
     * 数据请求方法
     */
    private void sendRequest() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6020, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The id chosen here is what onNetResult switches on to route the gallery response.
        ShopGalleryTask task = new ShopGalleryTask();
        task.setId(8722);
        task.setLoadingType(1);
        task.setParams("0", "20");
        executeNetTask(task);
    }

    /**
     * 获取分享url,二维码
     */
    private void sendQrCodeRequest(String commodityCode, String promoterId, String operatorId,
                                   String activityCode, String activityType) {
        if (PatchProxy.proxy(new Object[]{commodityCode, promoterId, operatorId, activityCode, activityType}, this, changeQuickRedirect, false, 6021,
                new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same id as sendQrCodeRequest1, so its response goes through the same branch and
        // is dropped unless its data is a ShopGetQrCodeBean.
        PromoteUrlTask task = new PromoteUrlTask();
        task.setId(8723);
        task.setLoadingType(1);
        task.setParams(commodityCode, promoterId, operatorId, activityCode, activityType);
        executeNetTask(task);
    }

    /**
     * 获取二维码
     */
    private void sendQrCodeRequest1(String commodityCode, String promoterId, String operatorId) {
        if (PatchProxy.proxy(new Object[]{commodityCode, promoterId, operatorId}, this, changeQuickRedirect, false, 6022,
                new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Id 8723 routes the response to the branch that stores mPosterShareBean and starts QR
        // layout.
        ShopQueryQrCodeTask task = new ShopQueryQrCodeTask();
        task.setId(8723);
        task.setLoadingType(1);
        task.setParams(commodityCode, promoterId, operatorId);
        executeNetTask(task);
    }

    /**
     * 分享点击数据统计接口
     */
    private void sendShareClickStatisticTask(String shareType, String activityCode) {
        if (PatchProxy.proxy(new Object[]{shareType, activityCode}, this, changeQuickRedirect, false, 6023, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ShareLogTask task = new ShareLogTask();
        task.setId(8744);
        task.setLoadingType(1);
        // Sends the user's customer number, fixed values, the channel code chosen in
        // setOnItemClick and the activity id.
        task.setParams(getUserService().getCustNum(), "2", shareType, "", "",
                activityCode);
        executeNetTask(task);
    }

    /**
     * 控件赋值方法
     */
    private void bindData(List<ShopGalleryBean.DataBean.ActivityBean> shareList) {
        if (PatchProxy.proxy(new Object[]{shareList}, this, changeQuickRedirect, false, 6024, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null response leaves the gallery without an adapter, and the share button
        // then shows a failure message.
        if (shareList == null || shareList.isEmpty()) {
            return;
        }
        // The adapter gets the field, which onNetResult has just set to the same list as
        // shareList.
        ShopActivityCardAdapter mCardAdapter = new ShopActivityCardAdapter(mContext, posterShareList);
        mRecyclerView.setAdapter(mCardAdapter);
        mShareItemBean = shareList.get(0);
        initData(mShareItemBean);
    }

    /**
     * Named for background blur, but what it does is add the scroll listener that keeps the host
     * background and the card texts in step with the settled page.
     */
    private void initBlurBackground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6025, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 6036, new Class[]{RecyclerView.class, int.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                // Scroll events that arrive before the gallery loads are ignored.
                if (posterShareList == null || posterShareList.isEmpty()) {
                    return;
                }
                // Only a settled scroll counts, so the texts and background change once per page
                // turn and not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ((ShopGalleryActivity) mContext).notifyBackgroundChange(posterShareList, mLastPos, mCardScaleHelper);
                    // Updated after the call, so the host always receives the page that was
                    // current before this settle.
                    mLastPos = mCardScaleHelper.getCurrentPage();
                    refreshView();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 6037, new Class[]{RecyclerView.class, int.class, int.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 获取 文件 路径
     *
     * @return List
     */
    private List<String> getFilePaths() {
        // Returns at most one path; an empty list means the card could not be captured.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6026, new Class[]{}, List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        List<String> strings = new ArrayList<>();
        // Cards with a template image are saved by saveShareImage, with the template URL passed
        // along; cards without one are saved by saveBarcodeImage under a fixed file name.
        if (!TextUtils.isEmpty(posterShareList.get(mCardScaleHelper.getCurrentPage()).getTemplateImgUrl())) {
            Bitmap bitmap = getBitmap();
            if (bitmap != null) {
                String imagePath = ShareImageUtil.getInstance().saveShareImage(bitmap,
                        posterShareList.get(mCardScaleHelper.getCurrentPage()).getTemplateImgUrl(), true);
                strings.add(imagePath);
            }
        } else {
            Bitmap bitmap = getBitmap();
            if (bitmap != null) {
                String imagePath = ShareImageUtil.getInstance().saveBarcodeImage(bitmap, "posterShare.jpg");
                strings.add(imagePath);
            }
        }
        return strings;
    }


    /**
     * 显示分享图片内容
     */
    final void goToShare() {
        // Runs after the QR image is loaded and acts on the single channel flag set in
        // setOnItemClick.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6027, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The card is captured once here for the four share channels; the save branch takes its
        // own snapshot.
        List<String> mutiPaths = getFilePaths();
        if (isWeiXin) {
            // Each share channel needs a QR URL and a saved image. An early return leaves the flag
            // set and the popup open.
            if (mPosterShareBean == null || TextUtils.isEmpty(mPosterShareBean.getQrCodeUrl()) || mutiPaths.isEmpty()) {
                SuningToast.showMessage(mContext,
                        mContext.getResources().getString(R.string.activity_share_create_fial));
                return;
            }
            // WeChat friends and QQ receive only the image, while the circle and Weibo channels
            // also get text.
            ShareUtils.shareMutiPicsToWXFriend(activity, mutiPaths);
            isWeiXin = false;
            mLayout.setVisibility(View.GONE);
        } else if (isWXCircle) {
            if (mPosterShareBean == null || TextUtils.isEmpty(mPosterShareBean.getQrCodeUrl()) || mutiPaths.isEmpty()) {
                SuningToast.showMessage(mContext,
                        mContext.getResources().getString(R.string.activity_share_create_fial));
                return;
            }
            // The text is the current card's share text, a newline, then a resource string
            // formatted with the QR URL.
            ShareUtils.shareMutiPicsToWXCircle(activity, shareContentTitle + "\n" + getResources().getString(R.string.share_editecontex,
                    mPosterShareBean.getQrCodeUrl()), mutiPaths);
            isWXCircle = false;
        } else if (isQQ) {
            if (mPosterShareBean == null || TextUtils.isEmpty(mPosterShareBean.getQrCodeUrl()) || mutiPaths.isEmpty()) {
                SuningToast.showMessage(mContext,
                        mContext.getResources().getString(R.string.activity_share_create_fial));
                return;
            }
            ShareUtils.shareMutiPicsToQQ(activity, mutiPaths);
            isQQ = false;
        } else if (isWeiBo) {
            if (mPosterShareBean == null || TextUtils.isEmpty(mPosterShareBean.getQrCodeUrl()) || mutiPaths.isEmpty()) {
                SuningToast.showMessage(mContext,
                        mContext.getResources().getString(R.string.activity_share_create_fial));
                return;
            }
            ShareUtils.shareMutiPicsToWeiBo(activity, shareContentTitle +
                    "\n" + getResources().getString(R.string.share_editecontex,
                    mPosterShareBean.getQrCodeUrl()), mutiPaths);
            isWeiBo = false;
        } else if (isSave) {
            // Saving needs only a QR response and a bitmap, not a QR URL.
            if (mPosterShareBean == null) {
                SuningToast.showMessage(mContext, mContext.getResources().getString(R.string.save_fail));
                return;
            } else {
                // save qrcode to phone
                Bitmap bitmap = getBitmap();
                if (bitmap == null) {
                    SuningToast.showMessage(mContext, mContext.getResources().getString(R.string.save_fail));
                    return;
                } else {
                    // The image goes through saveImageFile rather than getFilePaths, with the
                    // current card's template URL passed along.
                    String imageFile = ShareImageUtil.getInstance().saveImageFile(bitmap,
                            posterShareList.get(mCardScaleHelper.getCurrentPage()).getTemplateImgUrl(),
                            true, false);
                    // The media scanner broadcast lets the gallery app index the new file without
                    // waiting for a rescan.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(imageFile));
                    intent.setData(uri);
                    mContext.sendBroadcast(intent);
                    SuningToast.showMessage(mContext, mContext.getResources().getString(R.string.save_success));
                    isSave = false;
                }
            }
        }
        // Reached after any branch that did not return early, including when no flag is set. It
        // hides the QR box again so the card on screen goes back to its plain look.
        mLayout.setVisibility(View.GONE);
        mPop.dismiss();
    }

    /**
     * 设置有效期 显示格式为 有效期 ： 2017 - 09- 20
     *
     * @return String
     */
    private String DateFormat(String beginDate, String endDate) {
        // Builds a label, the start date, a separator and the end date from the two strings; a
        // null argument throws NullPointerException on length().
        PatchProxyResult result = PatchProxy.proxy(new Object[]{beginDate, endDate}, this, changeQuickRedirect, false, 6028, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Strings longer than 10 characters are cut to their first 10, so a 19-character timestamp
        // keeps only its date part; shorter strings pass unchanged.
        stringBuilder.append("\u6709\u6548\u671f\uff1a" + (beginDate.length() > 10 ? beginDate.substring(0, 10) : beginDate) +
                "\u81f3" + (endDate.length() > 10 ? endDate.substring(0, 10) : endDate));
        return stringBuilder.toString();
    }

    /**
     * 控件设置方法
     */
    final void refreshView() {
        // Called on each settled scroll and updates the texts for the current page; empty fields
        // keep the text of the previous card.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6029, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mCardScaleHelper.getCurrentPage() < 0 || mCardScaleHelper.getCurrentPage() > posterShareList.size()) {
            return;
        }
        ShopGalleryBean.DataBean.ActivityBean posterShare = posterShareList.get(mCardScaleHelper.getCurrentPage());
        String posterType = posterShare.getPosterType();

        if ("1".equals(posterType)) {
            //海报
        } else {
            //二维码
        }
        if (!TextUtils.isEmpty(posterShare.getActivityTitle())) {
            mActivityTitle.setText(posterShare.getActivityTitle());
        }
        if (!TextUtils.isEmpty(posterShare.getSellingPoint())) {
            mSellingPonit.setText(posterShare.getSellingPoint());
        }
        if (!TextUtils.isEmpty(posterShare.getSellingPoint())) {
            mDuration.setText(DateFormat(posterShare.getStartTime(), posterShare.getEndTime()));
        }
        // The counter is 1-based: page index 2 of 5 shows "3/5".
        mPercent.setText((mCardScaleHelper.getCurrentPage() + 1) + "/" + posterShareList.size());
        // The share text follows the current card, so goToShare and setClickCopy use the card the
        // user stopped on.
        shareContentTitle = posterShare.getShareText();
    }

    /**
     * 设置剪切板
     */
    private void setClickCopy() {
        // Runs after each QR response so the current share text is already on the clipboard when
        // the share target opens.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6030, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb == null) {
            return;
        }

        // A null item in the list puts an empty string on the clipboard instead of the share text.
        ShopGalleryBean.DataBean.ActivityBean posterShare = posterShareList.get(mCardScaleHelper.getCurrentPage());
        if (posterShare == null) {
            cmb.setText("");
            return;
        }
        cmb.setText(shareContentTitle);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 6031, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class sees the result first, and then the task id chosen when the task was
        // built selects the branch.
        super.onNetResult(task, result);
        List<ShopGalleryBean.DataBean.ActivityBean> posterShareList;
        switch (task.getId()) {
            case 8722:
                if (result.isSuccess()) {
                    if (task == null || result == null ||
                            !(result.getData() instanceof ShopGalleryBean)) {
                        break;
                    }
                    ShopGalleryBean shareSessionBean = (ShopGalleryBean) result.getData();
                    if (!shareSessionBean.isSuccess()) {
                        break;
                    }
                    // The local variable shadows the field, so the assignment below is what makes
                    // the new list visible to the rest of the class.
                    posterShareList = shareSessionBean.getData().getActivityList();
                    this.posterShareList = posterShareList;
                    bindData(posterShareList);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.poster_share_failed), Toast.LENGTH_SHORT).show();
                }
                break;
            case 8723:
                if (result.isSuccess()) {
                    if (task == null || result == null ||
                            !(result.getData() instanceof ShopGetQrCodeBean)) {
                        break;
                    }
                    ShopGetQrCodeBean shareSessionBean = (ShopGetQrCodeBean) result.getData();
                    if (!shareSessionBean.isSuccess()) {
                        // This return skips the rest of the switch; the result is the same as the
                        // break used elsewhere.
                        SuningToast.showMessage(mContext, mContext.getResources().getString(R.string.activity_share_create_fial));
                        return;
                    }
                    // Stored before getQrCodeView runs, because that method reads the QR URL from
                    // it.
                    mPosterShareBean = shareSessionBean.getData();
                    getQrCodeView();

                    setClickCopy();
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.poster_share_failed), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Sharing needs a login; without one the login screen opens and no popup is shown.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6032, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_to_popularize:
                if (!SuningApplication.getInstance().getUserService().isLogin()) {
                    new IntentRouter(mContext).openLogin();
                    return;
                } else {
                    // With no gallery data there is nothing to share, so a failure message is
                    // shown instead of the popup.
                    if (posterShareList == null || posterShareList.isEmpty()) {
                        SuningToast.showMessage(mContext, mContext.getResources().getString(R.string.activity_share_create_fial));
                        return;
                    }
                    // The popup is anchored to the activity's main view at the bottom centre, and
                    // the window is dimmed to half opacity behind it.
                    mPop.showAtLocation((View) activity.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    activity.getWindow().setAttributes(lp);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6033, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Recycles only the last snapshot kept in mBitmap, and skips it if it is already recycled.
        super.onDestroy();
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }


    @Override
    public void setOnItemClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6034, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the current card before any flag changes; the QR request is only queued here, so
        // its response arrives after the flag below is set.
        ShopGalleryBean.DataBean.ActivityBean posterShare = posterShareList.get(mCardScaleHelper.getCurrentPage());
        // A card without a commodity code sends no QR request, so for that card the flag set below
        // never leads to goToShare.
        if (!TextUtils.isEmpty(posterShare.getCommodityCode())) {
            sendQrCodeRequest1(SuningApplication.getInstance().envService, posterShare.getCommodityCode(), SuningApplication.getInstance().deviceId);
        }
        // Clearing all five flags first leaves at most one set, so a flag left by an earlier
        // failed share cannot take over this one.
        isWeiXin = isWXCircle = isQQ = isWeiBo = isSave = false;
        // Each share channel logs its own type code when the card has an activity id; saving logs
        // nothing.
        switch (v.getId()) {
            case R.id.microshop_share_weixin:
                isWeiXin = true;
                if (!TextUtils.isEmpty(posterShare.getActivityId())) {
                    sendShareClickStatisticTask("1", posterShare.getActivityId());
                }
                break;
            case R.id.microshop_share_weixin_group:
                isWXCircle = true;
                if (!TextUtils.isEmpty(posterShare.getActivityId())) {
                    sendShareClickStatisticTask("2", posterShare.getActivityId());
                }
                break;
            case R.id.microshop_share_qq:
                isQQ = true;
                if (!TextUtils.isEmpty(posterShare.getActivityId())) {
                    sendShareClickStatisticTask("0", posterShare.getActivityId());
                }
                break;
            case R.id.microshop_share_weibo:
                isWeiBo = true;
                if (!TextUtils.isEmpty(posterShare.getActivityId())) {
                    sendShareClickStatisticTask("4", posterShare.getActivityId());
                }
                break;
            case R.id.microshop_save_img:
                isSave = true;
                break;
            default:
                break;
        }
    }
}
