/*
 * Shows a horizontally scrolling gallery of promotional poster cards, lets a logged-in user pick a
 * share channel, and turns the current card into an image with a QR code for sharing or saving.
 * onCreate requests the poster list (task id 8722), and onNetResult stores it, builds the adapter
 * and binds the first card. Choosing a channel in the popup sets one pending flag and requests a
 * promote link (task id 8723). When that response arrives, onNetResult draws the QR code onto the
 * current card, copies the share text, snapshots the card and hands it to the channel the flag
 * selects. The snap controller's current page is the shared index into posterItems for binding, QR
 * placement, capture and saving.
 */
package com.mivaro.mobile.microshop.popularize;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.share.util.QrCodeUtils;
import com.mivaro.mobile.microshop.base.share.util.ShareUtils;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.popularize.adapter.ShareCardAdapter;
import com.mivaro.mobile.microshop.popularize.bean.PosterShareListBean;
import com.mivaro.mobile.microshop.popularize.share.GalleryScaleController;
import com.mivaro.mobile.microshop.popularize.share2.ActivityListTask;
import com.mivaro.mobile.microshop.popularize.share2.PromoteUrlTask;
import com.mivaro.mobile.microshop.popularize.share2.ShareLogTask;
import com.mivaro.mobile.microshop.popularize.utils.PosterPopupWindow;
import com.mivaro.mobile.microshop.popularize.utils.ShareImageUtil;
import com.mivaro.mobile.microshop.popularize.widget.SpeedRecyclerView;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 海报分享场景
 */
public class CreatePosterShareActivity extends SuningActivity implements View.OnClickListener, PosterPopupWindow.OnItemClickListener {
    /**
     * Redirect hook read by each PatchProxy.proxy guard in this class. When a guard reports
     * isSupported, the method returns at once, with the proxied result for non-void methods, and
     * its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both this field and activity are set to this activity in initViews, so they are null until
     * then.
     */
    private Context context;
    private SuningActivity activity;
    private PosterPopupWindow sharePopupWindow;
    private TextView percentView;
    private TextView titleView;
    private TextView sellingPointView;
    private TextView durationView;
    private TextView priceView;
    private TextView commissionView;
    private TextView commissionTextView;
    private SpeedRecyclerView recyclerView;
    /**
     * Target view for posting the template image load task; removeCallbacks and postDelayed in
     * loadTemplateImage go through its message queue.
     */
    ImageView blurView;

    /**
     * Replaced, not filled, by the 8722 response in onNetResult, so the adapter and every page
     * index read the list from that response.
     */
    ArrayList<PosterShareListBean.PosterShareItemBean> posterItems = new ArrayList<>();
    /**
     * Holds the 8723 promote response; its promote URL feeds the QR code, the clipboard text and
     * the share captions. It stays null until the first successful response.
     */
    private PosterShareListBean shareInfo;
    private PosterShareListBean.PosterShareItemBean selectedItem;
    ImageLoader imageLoader = new ImageLoader(context);
    /**
     * Caption for the current card, updated by bindPosterItem and refreshCurrentPoster and
     * prefixed to the promote link when copying or sharing.
     */
    private String shareText;
    private ImageView backView;
    private LinearLayout toPopularizeLayout;

    /**
     * Tracks the snapped page; getCurrentPage() is the index used against posterItems throughout.
     */
    private GalleryScaleController snapHelper = null;


    /**
     * At most one of these five flags is true at a time, because setOnItemClick clears them all
     * before setting one. The 8723 branch of onNetResult reads them in this order to pick the
     * channel.
     */
    private boolean shareToWeixinPending = false;
    private boolean shareToWeixinCirclePending = false;
    private boolean shareToQqPending = false;
    private boolean shareToWeiboPending = false;
    private boolean savePending = false;
    /**
     * Last image load task posted on blurView, kept so a newer page can cancel it before it runs.
     */
    private Runnable shareRunnable;
    /**
     * Most recent card snapshot from captureCurrentPoster, recycled in onDestroy.
     */
    private Bitmap posterBitmap;
    /**
     * QR container of the card last prepared by fillQrCode; onNetResult hides it again after the
     * snapshot is taken.
     */
    private LinearLayout qrCodeLayout;
    /**
     * Page whose template image and click statistic were last handled. It starts at -1 so that
     * page 0 is not skipped on the first call.
     */
    private int lastStatsPosition = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10457, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // setContentView must run before initViews, which looks up every view by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_share_poster);
        initViews();
        StatusBarUtils3.setStatusBarStyle(CreatePosterShareActivity.this, true);

    }

    /**
     * Wires views and listeners, sets up the horizontal gallery with its snap controller starting
     * on page 0, then fires the list request. Cards appear only when that request's response
     * reaches onNetResult.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10458, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        context = this;
        activity = this;
        // Popup of share channels; its item clicks come back through setOnItemClick because this
        // activity registers itself as the listener below.
        sharePopupWindow = new PosterPopupWindow(activity, 0);
        blurView = (ImageView) findViewById(R.id.blurView);
        backView = (ImageView) findViewById(R.id.iv_fragment_back);
        percentView = (TextView) findViewById(R.id.poster_percent);
        priceView = (TextView) findViewById(R.id.poster_commodity_price);
        commissionView = (TextView) findViewById(R.id.poster_commodity_commission);
        commissionTextView = (TextView) findViewById(R.id.poster_commodity_commission_text);
        recyclerView = findViewById(R.id.speedrecyclerView);
        titleView = (TextView) findViewById(R.id.poster_title);
        sellingPointView = (TextView) findViewById(R.id.poster_sellingPoint);
        durationView = (TextView) findViewById(R.id.poster_duration);

        toPopularizeLayout = (LinearLayout) findViewById(R.id.ll_to_popularize);

        sharePopupWindow.setOnItemClickListener(this);
        backView.setOnClickListener(this);
        toPopularizeLayout.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        snapHelper = new GalleryScaleController();
        // Page 0 is set before attaching so getCurrentPage() is valid before any scroll happens.
        snapHelper.setCurrentPage(0);
        snapHelper.attach(recyclerView);

        requestPosterList();
        bindScrollListener();
    }

    /**
     * Fills the shared header views from the first card after the list loads. Price and commission
     * are shown only for poster type "1" and kept INVISIBLE, not GONE, otherwise, so the layout
     * does not shift between cards.
     */
    private void bindPosterItem(PosterShareListBean.PosterShareItemBean item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 10459, new Class[]{PosterShareListBean.PosterShareItemBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("1".equals(item.getPosterType())) {
            priceView.setVisibility(View.VISIBLE);
            commissionView.setVisibility(View.VISIBLE);
            commissionTextView.setVisibility(View.VISIBLE);
            // Text is overwritten only when the new value is non-empty; an empty field leaves the
            // view's current text in place.
            if (!TextUtils.isEmpty(item.getPrice())) {
                priceView.setText(context.getString(R.string.poste_yuan) + item.getPrice());
            }
            if (!TextUtils.isEmpty(item.getCommission())) {
                commissionView.setText(context.getString(R.string.poste_yuan) + item.getCommission());
            }
        } else {
            priceView.setVisibility(View.INVISIBLE);
            commissionView.setVisibility(View.INVISIBLE);
            commissionTextView.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(item.getActivityTitle())) {
            titleView.setText(item.getActivityTitle());
        }
        if (!TextUtils.isEmpty(item.getSellingPoint())) {
            sellingPointView.setText(item.getSellingPoint());
        }
        // The date range is shown only when the selling point, start time and end time are all
        // non-empty.
        if (!TextUtils.isEmpty(item.getSellingPoint()) && !TextUtils.isEmpty(item.getStartTime()) && !TextUtils.isEmpty(item.getEndTime())) {
            durationView.setText(formatDateRange(item.getStartTime(), item.getEndTime()));
        }
        // This path always shows page "1/N"; refreshCurrentPoster shows the real page afterwards.
        percentView.setText("1/" + posterItems.size());
        shareText = posterItems.get(0).getShareText();
        loadTemplateImage();
    }

    /**
     * Snapshots the card at the current page. It returns null when the RecyclerView has no view
     * laid out for that position, so callers must handle null.
     */
    private Bitmap captureCurrentPoster() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10460, new Class[0], Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        View itemView = recyclerView.getLayoutManager().findViewByPosition(snapHelper.getCurrentPage());
        if (itemView == null) {
            return null;
        }
        RelativeLayout capture = itemView.findViewById(R.id.poster_main_view);
        posterBitmap = createViewBitmap(capture);
        return posterBitmap;
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap at its current size. The view must already have a
     * non-zero width and height, since Bitmap.createBitmap rejects zero dimensions.
     */
    public Bitmap createViewBitmap(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10461, new Class[]{View.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // Re-measures and lays out with the view's current size as EXACTLY specs. This lets layout
        // params changed just before, such as those from fillQrCode, take effect in the snapshot
        // without waiting for a normal layout pass.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling white first keeps transparent areas from coming out black once the image is
        // saved as JPEG.
        canvas.drawColor(Color.WHITE);
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Places the QR container on the current card, scaling positions from a 750 by 1334 design
     * grid to the card's measured size. Nothing happens unless the promote URL and the card's QR
     * coordinate are both non-empty.
     */
    private void fillQrCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View itemView = recyclerView.getLayoutManager().findViewByPosition(snapHelper.getCurrentPage());
        if (itemView == null) {
            return;
        }
        RelativeLayout capture = itemView.findViewById(R.id.poster_main_view);
        qrCodeLayout = itemView.findViewById(R.id.ll_qr_code);
        ImageView codeImageView = qrCodeLayout.findViewById(R.id.iv_poster_qr_code);
        TextView codeTextView = qrCodeLayout.findViewById(R.id.tv_poster_qr_code);
        if (!TextUtils.isEmpty(shareInfo.getPromoteUrl())) {
            qrCodeLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(posterItems.get(snapHelper.getCurrentPage()).getQrcodeCoordinate())) {
                Bitmap bitmap = QrCodeUtils.createQrCodeBitmap(shareInfo.getPromoteUrl());
                codeImageView.setImageBitmap(bitmap);

                LinearLayout.LayoutParams codeImageLayoutParams = (LinearLayout.LayoutParams)codeImageView.getLayoutParams();
                // 二维码图片 大小
                codeImageLayoutParams.height = capture.getMeasuredHeight() * 150 / 1334;
                codeImageLayoutParams.width = capture.getMeasuredWidth() * 150 / 750;
                // With the same 1080 by 1920 card, margins of 20 give left 20*1080/750 = 28 and
                // top 20*1920/1334 = 28.
                int[] margins = computeMargins(capture, 20, 20, 20, 0);
                codeImageLayoutParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
                codeImageView.setLayoutParams(codeImageLayoutParams);

                LinearLayout.LayoutParams codeViewLayoutParams = (LinearLayout.LayoutParams)codeTextView.getLayoutParams();
                int[] tvMargins = computeMargins(capture, 0, 11, 0, 0);
                codeViewLayoutParams.setMargins(tvMargins[0], tvMargins[1], tvMargins[2], tvMargins[3]);
                codeTextView.setTextSize(8);
                codeTextView.setLayoutParams(codeViewLayoutParams);

                // The coordinate must be two integers joined by a literal pipe, which is what the
                // regex "[|]" matches, as X|Y in design units. A missing part or a non-number
                // throws here.
                String[] coordinateArray = posterItems.get(snapHelper.getCurrentPage()).getQrcodeCoordinate().split("[|]");
                int positionX = Integer.parseInt(coordinateArray[0]);
                int positionY = Integer.parseInt(coordinateArray[1]);
                // Converts design units to pixels. For "600|1200" on a 1080 by 1920 card, X
                // becomes 600*1080/750 = 864 and Y becomes 1200*1920/1334 = 1727.
                positionX = positionX * capture.getMeasuredWidth() / 750;
                positionY = positionY * capture.getMeasuredHeight() / 1334;

                RelativeLayout.LayoutParams codeLayoutParams = (RelativeLayout.LayoutParams)qrCodeLayout.getLayoutParams();
                // The container is 190 by 230 design units. On a 1080 by 1920 card that gives a
                // width of 273 and a height of 331 pixels.
                codeLayoutParams.height = capture.getMeasuredHeight() * 230 / 1334;
                codeLayoutParams.width = capture.getMeasuredWidth() * 190 / 750;

                // Clamps the container inside the card. In the example, 864+273 = 1137 exceeds
                // 1080, so X becomes 807, and 1727+331 = 2058 exceeds 1920, so Y becomes 1589.
                if ((positionX + codeLayoutParams.width) > capture.getMeasuredWidth()) {
                    positionX = capture.getMeasuredWidth() - codeLayoutParams.width;
                }
                if ((positionY+codeLayoutParams.height) > capture.getMeasuredHeight()) {
                    positionY = capture.getMeasuredHeight() - codeLayoutParams.height;
                }
                // The position is applied as left and top margins within the card's
                // RelativeLayout.
                codeLayoutParams.setMargins(positionX, positionY, 0, 0);
                qrCodeLayout.setLayoutParams(codeLayoutParams);

            }
        }
    }

    /**
     * Scales four design-unit margins to pixels: horizontal values use measuredWidth/750 and
     * vertical values use measuredHeight/1334. The result is ordered left, top, right, bottom,
     * matching setMargins, and it is all zero if the parent has not been measured.
     */
    private int[] computeMargins(View parent, int left, int top, int right, int bottom) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 10463, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        int leftValue = left * parent.getMeasuredWidth() / 750;
        int topValue = top * parent.getMeasuredHeight() / 1334;
        int rightValue = right * parent.getMeasuredWidth() / 750;
        int bottomValue = bottom * parent.getMeasuredHeight() / 1334;
        int[] margins = new int[4];
        margins[0] = leftValue;
        margins[1] = topValue;
        margins[2] = rightValue;
        margins[3] = bottomValue;
        return margins;
    }

    private void requestPosterList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityListTask task = new ActivityListTask();
        // Id 8722 is how onNetResult recognises this response.
        task.setId(8722);
        task.setLoadingType(1);
        task.setParams("0", "20");
        executeNetTask(task);
    }

    /**
     * Requests the promote link for one card's activity URL. The response, id 8723, drives the QR
     * code and the pending share or save in onNetResult.
     */
    private void requestPosterCreate(String custNum, String shareType, String channel, String activityUrl, String proActivityId) {
        if (PatchProxy.proxy(new Object[]{custNum, shareType, channel, activityUrl, proActivityId}, this, changeQuickRedirect, false, 10465, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PromoteUrlTask task = new PromoteUrlTask();
        task.setId(8723);
        task.setLoadingType(1);
        task.setParams(custNum, shareType, channel, activityUrl, proActivityId);
        executeNetTask(task);
    }

    /**
     * Sends a share record with the user's customer number and the channel code chosen in
     * setOnItemClick. Id 8744 has no case in onNetResult, so its response falls to default.
     */
    private void reportShareActivity(String channel, String proActivityId) {
        if (PatchProxy.proxy(new Object[]{channel, proActivityId}, this, changeQuickRedirect, false, 10466, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ShareLogTask task = new ShareLogTask();
        task.setId(8744);
        task.setLoadingType(1);
        task.setParams(getUserService().getCustNum(), "2", channel, "", "", proActivityId);
        executeNetTask(task);
    }

    /**
     * An empty or null list leaves the gallery without an adapter, so later taps on the share
     * button only show the failure toast.
     */
    private void onPosterListLoaded(ArrayList<PosterShareListBean.PosterShareItemBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 10467, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        // The adapter gets the posterItems field. onNetResult assigns that field from the same
        // list just before this call, so the adapter and page lookups share one list.
        ShareCardAdapter adapter = new ShareCardAdapter(context, posterItems);
        recyclerView.setAdapter(adapter);

        selectedItem = list.get(0);
        bindPosterItem(selectedItem);
    }

    private void bindScrollListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recyclerView.addOnScrollListener(new PosterScrollListener(this));
    }

    /**
     * Starts the template image load for the current page and logs a click statistic. Repeated
     * calls for the same page do nothing, thanks to lastStatsPosition.
     */
    final void loadTemplateImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (posterItems == null || posterItems.isEmpty()) {
            return;
        }
        if (lastStatsPosition == snapHelper.getCurrentPage()) {
            return;
        }
        int currentPage = snapHelper.getCurrentPage();
        // Guards against a page index beyond the list, for example after a shorter list replaced
        // posterItems.
        if (currentPage >= posterItems.size()) {
            return;
        }
        // Recorded before the URL check, so a page with no usable URL is also marked as handled
        // and is not retried.
        lastStatsPosition = snapHelper.getCurrentPage();
        String imageUrl = CommonUtil.ensureHttpPrefix(posterItems.get(snapHelper.getCurrentPage()).getTemplateImgUrl());
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // The event id is the base number plus the page index; page 2, for example, logs
        // "121001003".
        StatisticsTools.setClickEvent("" + (Integer.parseInt("121001001") + snapHelper.getCurrentPage()));
        // 移除尚未执行的加载任务后重新投递
        blurView.removeCallbacks(shareRunnable);
        shareRunnable = new PosterImageLoadTask(this, imageUrl);
        // A zero delay still queues the task on blurView's message queue rather than running it
        // inline, so the removeCallbacks above can cancel a load that has not started yet.
        blurView.postDelayed(shareRunnable, 0);
    }

    /**
     * Snapshots the current card and saves it, returning a list with one saved-image URI, or an
     * empty list when no card view was available. The saving helper depends on whether the card
     * has a template URL.
     */
    private List<String> buildSharePictures() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10470, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<String> pictures = new ArrayList<>();
        if (!TextUtils.isEmpty(posterItems.get(snapHelper.getCurrentPage()).getTemplateImgUrl())) {
            Bitmap bitmap = captureCurrentPoster();
            if (bitmap != null) {
                String snapshotFileUri = ShareImageUtil.getInstance().saveShareImage(bitmap, posterItems.get(snapHelper.getCurrentPage()).getTemplateImgUrl(), true);
                pictures.add(snapshotFileUri);
            }
        } else {
            Bitmap bitmap = captureCurrentPoster();
            if (bitmap != null) {
                String snapshotFileUri = ShareImageUtil.getInstance().saveBarcodeImage(bitmap, "posterShare.jpg");
                pictures.add(snapshotFileUri);
            }
        }
        return pictures;
    }

    /**
     * Both inputs must be epoch-millisecond numbers as strings, or Long.valueOf throws. Dates are
     * formatted yyyy-MM-dd in the device's default time zone and joined with 至.
     */
    private String formatDateRange(String startTime, String endTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startTime, endTime}, this, changeQuickRedirect, false, 10471, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Long longStartTime = Long.valueOf(startTime);
        Long longEndTime = Long.valueOf(endTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String startDate = sdf.format(new Date(longStartTime));
        String endDate = sdf.format(new Date(longEndTime));
        return startDate + "至" + endDate;
    }

    /**
     * Rebinds the header views to whichever page is now current, using the same visibility and
     * non-empty rules as bindPosterItem. Unlike that method, it shows the real page number and
     * takes the caption from this item.
     */
    final void refreshCurrentPoster() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An out-of-range page, including any page while the list is empty, leaves the views
        // unchanged.
        if (snapHelper.getCurrentPage() < 0 || snapHelper.getCurrentPage() >= posterItems.size()) {
            return;
        }
        PosterShareListBean.PosterShareItemBean item = posterItems.get(snapHelper.getCurrentPage());

        if ("1".equals(item.getPosterType())) {
            priceView.setVisibility(View.VISIBLE);
            commissionView.setVisibility(View.VISIBLE);
            commissionTextView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getPrice())) {
                priceView.setText(context.getString(R.string.poste_yuan) + item.getPrice());
            }
            if (!TextUtils.isEmpty(item.getCommission())) {
                commissionView.setText(context.getString(R.string.poste_yuan) + item.getCommission());
            }
        } else {
            priceView.setVisibility(View.INVISIBLE);
            commissionView.setVisibility(View.INVISIBLE);
            commissionTextView.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(item.getActivityTitle())) {
            titleView.setText(item.getActivityTitle());
        }
        if (!TextUtils.isEmpty(item.getSellingPoint())) {
            sellingPointView.setText(item.getSellingPoint());
        }
        if (!TextUtils.isEmpty(item.getSellingPoint()) && !TextUtils.isEmpty(item.getStartTime()) && !TextUtils.isEmpty(item.getEndTime())) {
            durationView.setText(formatDateRange(item.getStartTime() , item.getEndTime()));
        }
        // Converts the zero-based page to one-based text, so page 0 of 5 shows "1/5".
        percentView.setText((snapHelper.getCurrentPage() + 1) + "/" + posterItems.size());
        shareText = item.getShareText();
    }
    /**
     * Puts the caption plus the formatted promote-link line on the clipboard. When no promote
     * response has arrived yet, it puts an empty string there instead.
     */
    private void copyShareText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) this.getSystemService(CreatePosterShareActivity.this.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        if (shareInfo == null) {
            cm.setText("");
        } else {
            cm.setText(shareText + "\n" + getResources().getString(R.string.share_editecontex, shareInfo.getPromoteUrl()));
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 10474, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass handler runs first for every task, before the id-specific handling below.
        super.onNetResult(task, result);
        switch (task.getId()) {
            case 8722:
                if (result.isSuccess()) {
                    if (task == null || result == null || !(result.getData() instanceof PosterShareListBean)) {
                        return;
                    }

                    // Replaces the whole list with the response's list, which may be null;
                    // onPosterListLoaded then returns early in that case.
                    posterItems = ((PosterShareListBean)result.getData()).getPostershareList();
                    onPosterListLoaded(posterItems);
                } else {
                    Toast.makeText(context, context.getString(R.string.poster_share_failed), Toast.LENGTH_SHORT).show();
                }
                break;
            case 8723:
                if (result.isSuccess()) {
                    if (task == null || result == null || !(result.getData() instanceof PosterShareListBean)) {
                        return;
                    }
                    // Order matters here. The QR code must be placed on the card before
                    // buildSharePictures snapshots it, so the shared image carries the code.
                    shareInfo = (PosterShareListBean)result.getData();
                    fillQrCode();
                    copyShareText();
                    List<String> pictures = buildSharePictures();
                    // Each channel branch clears its own flag only after a successful hand-off. On
                    // a failure toast it returns early, leaving the flag set, the QR visible and
                    // the popup open.
                    if (shareToWeixinPending) {
                        if (shareInfo == null || TextUtils.isEmpty(shareInfo.getPromoteUrl()) || pictures.isEmpty()) {
                            SuningToast.showMessage(context, context.getResources().getString(R.string.activity_share_create_fial));
                            return;
                        }
                        ShareUtils.shareMutiPicsToWXFriend(this, pictures);
                        shareToWeixinPending = false;
                        qrCodeLayout.setVisibility(View.GONE);
                    } else if (shareToWeixinCirclePending) {
                        if (shareInfo == null || TextUtils.isEmpty(shareInfo.getPromoteUrl()) || pictures.isEmpty()) {
                            SuningToast.showMessage(context, context.getResources().getString(R.string.activity_share_create_fial));
                            return;
                        }
                        // The moments and Weibo channels also get the caption with the promote
                        // link as text; the WeChat friend and QQ channels get the pictures only.
                        ShareUtils.shareMutiPicsToWXCircle(this, shareText + "\n" + getResources().getString(R.string.share_editecontex, shareInfo.getPromoteUrl()), pictures);
                        shareToWeixinCirclePending = false;
                    } else if (shareToQqPending) {
                        if (shareInfo == null || TextUtils.isEmpty(shareInfo.getPromoteUrl()) || pictures.isEmpty()) {
                            SuningToast.showMessage(context, context.getResources().getString(R.string.activity_share_create_fial));
                            return;
                        }
                        ShareUtils.shareMutiPicsToQQ(this, pictures);
                        shareToQqPending = false;
                    } else if (shareToWeiboPending) {
                        if (shareInfo == null || TextUtils.isEmpty(shareInfo.getPromoteUrl()) || pictures.isEmpty()) {
                            SuningToast.showMessage(context, context.getResources().getString(R.string.activity_share_create_fial));
                            return;
                        }
                        ShareUtils.shareMutiPicsToWeiBo(this, shareText + "\n" + getResources().getString(R.string.share_editecontex, shareInfo.getPromoteUrl()), pictures);
                        shareToWeiboPending = false;
                    } else if (savePending) {
                        if (shareInfo == null) {
                            SuningToast.showMessage(context, context.getResources().getString(R.string.save_fail));
                            return;
                        }
                        Bitmap bitmap = captureCurrentPoster();
                        if (bitmap == null) {
                            SuningToast.showMessage(context, context.getResources().getString(R.string.save_fail));
                            return;
                        }
                        // Saving takes a fresh snapshot, separate from the one buildSharePictures
                        // already wrote for sharing.
                        String shareImagePath = ShareImageUtil.getInstance().saveImageFile(bitmap, posterItems.get(snapHelper.getCurrentPage()).getTemplateImgUrl(), true, false);
                        //保存图片后发送广播通知更新数据库
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(new File(shareImagePath));
                        intent.setData(uri);
                        sendBroadcast(intent);
                        SuningToast.showMessage(context, context.getResources().getString(R.string.save_success));
                        savePending = false;
                    }
                    // Runs after any branch that did not return early, including when no flag was
                    // pending. It hides the QR code on the live card again and closes the channel
                    // popup.
                    qrCodeLayout.setVisibility(View.GONE);
                    sharePopupWindow.dismiss();
                } else {
                    Toast.makeText(context, context.getString(R.string.poster_share_failed), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10475, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_fragment_back:
                finish();
                break;
            case R.id.ll_to_popularize:
                // Logged-out users are sent to login instead of seeing the popup.
                if (!SuningApplication.getInstance().getUserService().isLogin()) {
                    IntentRouter intentRouter = new IntentRouter(context);
                    intentRouter.openLogin();
                } else {
                    if (posterItems != null && !posterItems.isEmpty()) {
                        // The popup opens at the bottom centre of the root view, and the window is
                        // dimmed to half opacity behind it.
                        sharePopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);  // 设置layout在PopupWindow中显示的位置
                        WindowManager.LayoutParams p = activity.getWindow().getAttributes();  // 获取窗口当前的参数值
                        p.alpha = 0.5f;  // 设置透明度
                        activity.getWindow().setAttributes(p);
                    } else {
                        SuningToast.showMessage(context, context.getResources().getString(R.string.activity_share_create_fial));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Releases the last card snapshot, skipping one that has already been recycled.
        if (posterBitmap != null && !posterBitmap.isRecycled()) {
            posterBitmap.recycle();
            posterBitmap = null;
        }
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    /**
     * Handles a channel tap in the popup. If the current card has an activity URL, it requests the
     * promote link; then it sets the one flag that the 8723 response reads. A card without an
     * activity URL issues no request.
     */
    @Override
    public void setOnItemClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10477, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        PosterShareListBean.PosterShareItemBean item = posterItems.get(snapHelper.getCurrentPage());
        if (!TextUtils.isEmpty(item.getActivityUrl())) {
            requestPosterCreate(getUserService().getCustNum(), "1", "111", item.getActivityUrl(), item.getProActivityId());
        }
        // All five flags are cleared first so a flag left over from an earlier, unfinished attempt
        // cannot win the if-else chain in onNetResult.
        shareToWeixinPending = shareToWeixinCirclePending = shareToQqPending = shareToWeiboPending = savePending = false;
        switch (view.getId()) {
            case R.id.microshop_share_weixin: // 微信
                shareToWeixinPending = true;
                if (!TextUtils.isEmpty(item.getProActivityId())) {
                    reportShareActivity("1", item.getProActivityId());
                }
                break;
            case R.id.microshop_share_weixin_group: // 微信朋友圈
                shareToWeixinCirclePending = true;
                if (!TextUtils.isEmpty(item.getProActivityId())) {
                    reportShareActivity("2", item.getProActivityId());
                }
                break;
            case R.id.microshop_share_qq: // QQ
                shareToQqPending = true;
                if (!TextUtils.isEmpty(item.getProActivityId())) {
                    reportShareActivity("0", item.getProActivityId());
                }
                break;
            case R.id.microshop_share_weibo: // 微博
                shareToWeiboPending = true;
                if (!TextUtils.isEmpty(item.getProActivityId())) {
                    reportShareActivity("4", item.getProActivityId());
                }
                break;
            // Saving sets only its flag and sends no share record.
            case R.id.microshop_save_img: // 保存图片
                savePending = true;
            default:
                break;
        }
    }
}
