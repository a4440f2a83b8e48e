/*
 * Shows the team's share posters as a horizontal gallery over a blurred copy of the current
 * poster, and shares or saves the poster on screen. onCreate builds the views and requests the
 * poster list. That result (task id 8788) requests the share link (task id 8789, stored in
 * shareLink), fills posterItems and builds the adapter. TeamPosterScrollListener keeps the
 * background and text in step with positionHelper's current page. Choosing a target in the share
 * popup draws a QR code for shareLink into the visible poster, renders it to a bitmap, saves it
 * and hands the file path on.
 */
package com.mivaro.mobile.microshop.team.activity;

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
import com.mivaro.mobile.microshop.popularize.share.GalleryScaleController;
import com.mivaro.mobile.microshop.popularize.utils.PosterPopupWindow;
import com.mivaro.mobile.microshop.popularize.utils.ShareImageUtil;
import com.mivaro.mobile.microshop.popularize.widget.SpeedRecyclerView;
import com.mivaro.mobile.microshop.team.adapter.TeamCardAdapter;
import com.mivaro.mobile.microshop.team.model.HomeCmsBean;
import com.mivaro.mobile.microshop.team.net.SharingUrlTask;
import com.mivaro.mobile.microshop.team.net.TuikeInviteTask;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 团队管理-海报分享场景
 */
public class TeamPosterShareActivity extends SuningActivity implements View.OnClickListener, PosterPopupWindow.OnItemClickListener {

    public static ChangeQuickRedirect patchRedirect;

    private TextView                   percentView, titleView, sellingPointView, topicView;
    private LinearLayout               toPopularizeLayout, qrCodeLayout;
    private ImageView                  backView;
    private Context                    context;
    /**
     * The same object as context; both are set in initViews. It is used where a SuningActivity or
     * its window is needed.
     */
    private SuningActivity             activity;
    private PosterPopupWindow          sharePopupWindow;
    /**
     * Package-private so TeamPosterImageLoadListener can fade the blurred poster into it.
     * loadCurrentPoster also uses it to post and cancel background loads.
     */
    ImageView blurView;
    private SpeedRecyclerView posterList;
    /**
     * Null until the share-link response arrives. Every share target and the save action check it
     * first.
     */
    private String shareLink;
    /**
     * The last bitmap rendered by captureCurrentPoster, kept so onDestroy can recycle it.
     */
    private Bitmap                     posterBitmap;
    /**
     * Read by TeamPosterLoadRunnable to start each background load.
     */
    ImageLoader imageLoader = new ImageLoader(context);
    /**
     * Replaced wholesale by the poster list response. The scroll listener and the share actions
     * index it by positionHelper's current page.
     */
    ArrayList<HomeCmsBean.ElementInfo> posterItems = new ArrayList<>();
    /**
     * The most recent pending background load, kept so that a newer page can cancel it before it
     * runs.
     */
    private Runnable loadRunnable;
    /**
     * Supplies the current page index for every lookup in this class. It is attached to posterList
     * in initViews.
     */
    private GalleryScaleController positionHelper = null;
    /**
     * The page whose background was last requested. The starting value of -1 lets the first call
     * to loadCurrentPoster proceed, even for page 0.
     */
    private int currentPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 10956,
                new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_poster_share);
        // Views and positionHelper must exist before the poster request goes out, because its
        // result fills the adapter and the text views.
        initViews();
        requestPosterList();
        StatusBarUtils3.setStatusBarStyle(this,true);
    }

    /**
     * Finds the views and wires the click listeners. It then sets up posterList as a horizontal
     * list whose current page is tracked by positionHelper, starting at page 0.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10957,
                new Class[0], Void.TYPE).isSupported)
            return;

        context = this;
        activity = this;
        sharePopupWindow = new PosterPopupWindow(activity, 1);
        topicView = (TextView) findViewById(R.id.tv_poster_topic);
        blurView = (ImageView) findViewById(R.id.team_blurView);
        backView = (ImageView) findViewById(R.id.iv_team_back);
        percentView = (TextView) findViewById(R.id.team_poster_percent);
        posterList = (SpeedRecyclerView) findViewById(R.id.team_speedrecyclerView);
        titleView = (TextView) findViewById(R.id.team_poster_title);
        sellingPointView = (TextView) findViewById(R.id.team_poster_sellingPoint);
        toPopularizeLayout = (LinearLayout) findViewById(R.id.ll_team_to_popularize);

        // Taps on share targets in the popup arrive in setOnItemClick.
        sharePopupWindow.setOnItemClickListener(this);
        backView.setOnClickListener(this);
        toPopularizeLayout.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        posterList.setLayoutManager(linearLayoutManager);
        positionHelper = new GalleryScaleController();
        positionHelper.setCurrentPage(0);
        positionHelper.attach(posterList);
        addScrollListener();
    }

    /**
     * Fills the header from the poster list response. The counter starts at "1/n", the topic comes
     * from the response's own name, and the title and description come from its first element.
     * Empty values leave the existing text. It ends by loading the background for page 0.
     */
    private void bindPosterInfo(HomeCmsBean homeCmsBean) {
        if (PatchProxy.proxy(new Object[]{homeCmsBean}, this, patchRedirect, false, 10958,
                new Class[]{HomeCmsBean.class}, Void.TYPE).isSupported)
            return;

        // Relies on posterItems already holding this response's elements, which onNetResult
        // assigns before calling onPosterListLoaded.
        percentView.setText("1/" + posterItems.size());

        if (!TextUtils.isEmpty(homeCmsBean.getElementName())) {
            topicView.setText(homeCmsBean.getElementName());
        }

        ArrayList<HomeCmsBean.ElementInfo> elements = homeCmsBean.getElements();
        if (elements.isEmpty()) {
            return;
        }

        if (!TextUtils.isEmpty(elements.get(0).getElementName())) {
            titleView.setText(elements.get(0).getElementName());
        }
        if (!TextUtils.isEmpty(elements.get(0).getElementDesc())) {
            sellingPointView.setText(elements.get(0).getElementDesc());
        }
        loadCurrentPoster();
    }

    /**
     * 获取当前海报图
     */
    private Bitmap captureCurrentPoster() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10959,
                new Class[0], Bitmap.class);
        if (patchResult.isSupported)
            return (Bitmap) patchResult.result;
        // The item view is looked up by the current page, so the captured image is whatever that
        // page shows right now, including a QR code drawn by showQrCode. The result also replaces
        // the earlier capture in posterBitmap.
        RelativeLayout itemLayout = (RelativeLayout) posterList.getLayoutManager()
                .findViewByPosition(positionHelper.getCurrentPage()).findViewById(R.id.team_poster_main_view);
        posterBitmap = viewToBitmap(itemLayout);
        return posterBitmap;
    }

    /**
     * Renders a view into a new bitmap at its current size. Measuring with EXACTLY specs of the
     * view's own width and height, then laying it out at the origin, keeps the drawing the same
     * size as the view. The canvas is filled white first, so transparent areas come out white.
     * Example: a 600 by 900 pixel view gives a 600 by 900 ARGB_8888 bitmap of 2,160,000 bytes.
     */
    public Bitmap viewToBitmap(View view) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 10960,
                new Class[]{View.class}, Bitmap.class);
        if (patchResult.isSupported)
            return (Bitmap) patchResult.result;

        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec
                .makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));

        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Draws a QR code of url into the QR area of the current poster item and makes that area
     * visible. It does nothing when the item view is not laid out. An empty url leaves the area's
     * visibility unchanged.
     */
    private void showQrCode(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 10961,
                new Class[]{String.class}, Void.TYPE).isSupported)
            return;

        View findViewByPosition = posterList.getLayoutManager().findViewByPosition(positionHelper.getCurrentPage());
        if(findViewByPosition == null){
            return;
        }
        // Stored in a field so setOnItemClick can hide the code again after sharing.
        qrCodeLayout = (LinearLayout) findViewByPosition.findViewById(R.id.ll_team_qr_code);
        //二维码实际图片展示处
        ImageView qrView = (ImageView) qrCodeLayout.findViewById(R.id.iv_team_poster_qr_code);
        if (!TextUtils.isEmpty(url)) {
            qrView.setImageBitmap(QrCodeUtils.createQrCodeBitmap(url));
            qrCodeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the poster list request. Its result comes back to onNetResult under id 8788.
     */
    private void requestPosterList() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10962,
                new Class[0], Void.TYPE).isSupported)
            return;

        TuikeInviteTask sharingUrlTask = new TuikeInviteTask();
        sharingUrlTask.setId(8788);
        executeNetTask(sharingUrlTask);
    }

    /**
     * Sends the share link request, which onNetResult matches by id 8789. It is called only after
     * a successful poster list response.
     */
    private void requestShareLink() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10963,
                new Class[0], Void.TYPE).isSupported)
            return;

        SharingUrlTask sharingUrlTask = new SharingUrlTask();
        sharingUrlTask.setId(8789);
        executeNetTask(sharingUrlTask);
    }

    /**
     * Builds the gallery adapter once the response holds at least one poster, then fills the
     * header. The local posterItems serves only the empty check. The adapter is given the field,
     * which onNetResult has already set to the same list.
     */
    private void onPosterListLoaded(HomeCmsBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 10964,
                new Class[]{HomeCmsBean.class}, Void.TYPE).isSupported)
            return;

        ArrayList<HomeCmsBean.ElementInfo> posterItems = bean.getElements();
        if (posterItems == null || posterItems.isEmpty()) {
            return;
        }

        TeamCardAdapter cardAdapter = new TeamCardAdapter(context, this.posterItems);
        posterList.setAdapter(cardAdapter);
        bindPosterInfo(bean);

    }

    /**
     * The listener calls loadCurrentPoster and refreshPosterInfo when scrolling stops.
     */
    private void addScrollListener() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10965,
                new Class[0], Void.TYPE).isSupported)
            return;

        posterList.addOnScrollListener(new TeamPosterScrollListener(this));
    }

    /**
     * Starts loading the blurred background for the current page, at most once per page change.
     */
    final void loadCurrentPoster() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10966,
                new Class[0], Void.TYPE).isSupported)
            return;

        // Skips when there are no posters, when the page is the one last requested, or when the
        // page index is past the end of the list. Example: a small drag that snaps back to page 2
        // leaves currentPosition at 2, so nothing loads.
        if (posterItems == null || posterItems.isEmpty() || currentPosition == positionHelper.getCurrentPage() || positionHelper.getCurrentPage() >= posterItems.size()) {
            return;
        }
        // Recorded before the URL check, so a page with an empty URL is not retried until another
        // page has been loaded.
        currentPosition = positionHelper.getCurrentPage();
        String poster = CommonUtil.ensureHttpPrefix(posterItems.get(positionHelper.getCurrentPage()).getPicUrl());
        if (TextUtils.isEmpty(poster)) {
            return;
        }
        // Cancels a load that was posted earlier but has not yet run. Posting with no delay still
        // puts the load on the message queue, so it runs after the current scroll callback
        // returns.
        blurView.removeCallbacks(loadRunnable);
        loadRunnable = new TeamPosterLoadRunnable(this, poster);
        blurView.postDelayed(loadRunnable, 0L);
    }

    /**
     * 生成分享用图片列表
     *
     * @return 图片列表
     */
    private List<String> buildShareImagePaths() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10967,
                new Class[0], List.class);
        if (patchResult.isSupported)
            return (List) patchResult.result;

        // Captures the current poster and saves it as a file, returning zero or one paths. A
        // poster with a picture URL is saved by saveShareImage under that URL. One without a URL
        // is saved by saveBarcodeImage under the fixed name teamPosterShare.jpg. A null capture
        // yields an empty list, which the share targets treat as failure.
        List<String> shareImages = new ArrayList<>();
        Bitmap shareBitmap;
        String path;
        if(!TextUtils.isEmpty(posterItems.get(positionHelper.getCurrentPage()).getPicUrl())){
            shareBitmap = captureCurrentPoster();
            if(shareBitmap != null){
                path = ShareImageUtil.getInstance().saveShareImage(shareBitmap, posterItems.get(positionHelper.getCurrentPage()).getPicUrl(), true);
                shareImages.add(path);
            }
        }else {
            shareBitmap = captureCurrentPoster();
            if(shareBitmap != null){
                path = ShareImageUtil.getInstance().saveBarcodeImage(shareBitmap, "teamPosterShare.jpg");
                shareImages.add(path);
            }
        }
        return shareImages;
    }

    /**
     * Updates the title, description and counter for the current page. An empty name or
     * description keeps the previous text. Example: page index 2 in a list of 5 shows "3/5".
     */
    final void refreshPosterInfo() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10968,
                new Class[0], Void.TYPE).isSupported)
            return;

        if (positionHelper.getCurrentPage() < 0 || positionHelper.getCurrentPage() > posterItems.size()) {
            return;
        }
        final HomeCmsBean.ElementInfo itemContent = posterItems.get(positionHelper.getCurrentPage());
        if (!TextUtils.isEmpty(itemContent.getElementName())) {
            titleView.setText(itemContent.getElementName());
        }
        if (!TextUtils.isEmpty(itemContent.getElementDesc())) {
            sellingPointView.setText(itemContent.getElementDesc());
        }
        percentView.setText((positionHelper.getCurrentPage() + 1) + "/" + posterItems.size());
    }

    /**
     * Puts content on the clipboard as plain text. Null or empty content writes an empty string,
     * replacing whatever was there.
     */
    private void copyToClipboard(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, 10969,
                new Class[]{String.class}, Void.TYPE).isSupported)
            return;

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            clipboard.setText("");
        } else {
            clipboard.setText(content);
        }
    }

    /**
     * Routes network results by task id. A successful poster list response first sends the share
     * link request, then stores the elements in posterItems and builds the gallery. Data that is
     * null or not a HomeCmsBean is ignored. A successful share link response stores its data as
     * shareLink. Either request failing shows the same toast.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 10970,
                new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported)
            return;

        // The base handling runs first, before the null checks.
        super.onNetResult(task, result);

        if (task == null || result == null) {
            return;
        }

        switch (task.getId()) {
            case 8788:
                if (result.isSuccess()) {
                    //请求海报对应链接
                    requestShareLink();
                    if (result.getData() != null && result.getData() instanceof HomeCmsBean) {
                        HomeCmsBean homeCmsBean1 = (HomeCmsBean) result.getData();
                        posterItems = homeCmsBean1.getElements();
                        onPosterListLoaded(homeCmsBean1);
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.poster_share_failed), Toast.LENGTH_SHORT).show();
                }
                break;
            case 8789:
                if (result.isSuccess()) {
                    // A successful response with no data leaves shareLink as it was.
                    if (result.getData() == null) {
                        return;
                    }
                    shareLink = (String) result.getData();
                } else {
                    Toast.makeText(context, context.getString(R.string.poster_share_failed), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Back closes the screen. The promote button sends logged-out users to login and refuses while
     * no posters are loaded. Otherwise it opens the share popup at the bottom of the screen and
     * dims the window to half opacity.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 10971,
                new Class[]{View.class}, Void.TYPE).isSupported)
            return;

        switch (v.getId()) {
            case R.id.iv_team_back:
                finish();
                break;
            case R.id.ll_team_to_popularize:
                if (!SuningApplication.getInstance().getUserService().isLogin()) {
                    new IntentRouter(context).openLogin();
                    return;
                }
                if (posterItems == null || posterItems.isEmpty()) {
                    SuningToast.showMessage(context, context.getResources().getString(R.string.activity_share_create_fial));
                    return;
                }
                sharePopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 0.5f;
                activity.getWindow().setAttributes(lp);
                break;
        }
    }

    /**
     * Recycles the last captured poster bitmap, if there is one, so its memory is freed along with
     * the screen.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10972,
                new Class[0], Void.TYPE).isSupported)
            return;

        super.onDestroy();
        if (posterBitmap != null && !posterBitmap.isRecycled()) {
            posterBitmap.recycle();
            posterBitmap = null;
        }
    }

    /**
     * Handles a tap on a share target. First it draws the QR code for shareLink into the visible
     * poster and copies the poster's name and description, joined by a newline, to the clipboard.
     * It then captures and saves the poster, so the saved image already contains the QR code. Each
     * share target needs both a share link and a saved image. On success it hides the QR code
     * again and closes the popup.
     */
    @Override
    public void setOnItemClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 10973,
                new Class[]{View.class}, Void.TYPE).isSupported)
            return;

        //生成二维码
        showQrCode(shareLink);
        String content = "";
        if (posterItems != null || positionHelper != null) {
            content = posterItems.get(positionHelper.getCurrentPage()).getElementName()
                    + "\n" + posterItems.get(positionHelper.getCurrentPage()).getElementDesc();
        }
        //复制到剪切板
        copyToClipboard(content);
        List<String> shareImages = buildShareImagePaths();

        switch (v.getId()) {
            case R.id.microshop_share_weixin:
                if (!TextUtils.isEmpty(shareLink) && !shareImages.isEmpty()) {
                    ShareUtils.shareMutiPicsToWXFriend(this, shareImages);
                    qrCodeLayout.setVisibility(View.GONE);
                    sharePopupWindow.dismiss();
                } else {
                    SuningToast.showMessage(context, context.getResources().getString(R.string.activity_share_create_fial));
                }
                break;
            case R.id.microshop_share_weixin_group:
                if (!TextUtils.isEmpty(shareLink) && !shareImages.isEmpty()) {
                    ShareUtils.shareMutiPicsToWXCircle(this, content, shareImages);
                    qrCodeLayout.setVisibility(View.GONE);
                    sharePopupWindow.dismiss();
                } else {
                    SuningToast.showMessage(context, context.getResources().getString(R.string.activity_share_create_fial));
                }
                break;
            case R.id.microshop_share_weibo:
                if (!TextUtils.isEmpty(shareLink) && !shareImages.isEmpty()) {
                    ShareUtils.shareMutiPicsToWeiBo(this, content, shareImages);
                    qrCodeLayout.setVisibility(View.GONE);
                    sharePopupWindow.dismiss();
                } else {
                    SuningToast.showMessage(context, context.getResources().getString(R.string.activity_share_create_fial));
                }
                break;
            case R.id.microshop_share_qq:
                if (!TextUtils.isEmpty(shareLink) && !shareImages.isEmpty()) {
                    ShareUtils.shareMutiPicsToQQ(this, shareImages);
                    qrCodeLayout.setVisibility(View.GONE);
                    sharePopupWindow.dismiss();
                } else {
                    SuningToast.showMessage(context, context.getResources().getString(R.string.activity_share_create_fial));
                }
                break;
            // Saving also requires the share link, since the QR code in the saved image is drawn
            // from it.
            case R.id.microshop_save_img:
                if (TextUtils.isEmpty(shareLink)) {
                    SuningToast.showMessage(context, context.getResources().getString(R.string.save_fail));
                } else {
                    Bitmap currentPoster = captureCurrentPoster();
                    if (currentPoster == null) {
                        SuningToast.showMessage(context, context.getResources().getString(R.string.save_fail));
                    } else {
                        String saveSuc = ShareImageUtil.getInstance().saveImageFile(currentPoster, posterItems.get(positionHelper.getCurrentPage()).getPicUrl(), true, false);
                        // The media-scan broadcast asks the system to index the new file, so it
                        // appears in the gallery.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(saveSuc)));
                        sendBroadcast(intent);
                        SuningToast.showMessage(context, context.getResources().getString(R.string.save_success));
                        qrCodeLayout.setVisibility(View.GONE);
                        sharePopupWindow.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }
}
