/*
 * Builds a poster of two to six goods with a QR code for the share URL, the user's nickname and
 * avatar, lets the user draw on it, and then saves or shares a snapshot of the poster with the
 * drawing. onCreate runs initViews, then handleIntent, which copies the goods from the intent and,
 * through showShareBean and bindShareData, inflates the matching goods layout and captures it into
 * the bitmap shown by shareImageView. setupPaintView then measures that image and stacks a
 * PaintView of the same size and a close button over it. Each share or save click snapshots that
 * stack with getDrawingBitmap, hands the file to ShareUtils or the gallery, and schedules a bitmap
 * recycle task one second later. onResume shows an animated guide at most once per calendar day,
 * and most methods first ask PatchProxy whether to skip their body.
 */
package com.mivaro.mobile.microshop.microshop.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.share.util.QrCodeUtils;
import com.mivaro.mobile.microshop.base.share.util.ShareUtils;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.category.util.SearchConfigStore;
import com.mivaro.mobile.microshop.custom.dialog.CustomDialog2;
import com.mivaro.mobile.microshop.custom.views.shape.CircleImageView;
import com.mivaro.mobile.microshop.custom.views.shape.RoundRectImageView;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.home.screen.ScreenAdapter;
import com.mivaro.mobile.microshop.microshop.bean.FloorGoodsMap;
import com.mivaro.mobile.microshop.microshop.bean.MicroshopShareBean;
import com.mivaro.mobile.microshop.microshop.view.PaintView;
import com.mivaro.mobile.microshop.popularize.utils.MyScrollView;
import com.mivaro.mobile.microshop.popularize.utils.ShareImageUtil;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.DisplayUtil;
import com.mivaro.mobile.microshop.utils.FrameAnimator;
import com.mivaro.mobile.microshop.utils.PriceSpanUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class ShareListActivity extends SuningActivity implements View.OnClickListener {
    /**
     * Static field handed to each PatchProxy guard below, together with a per-method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private ViewGroup shareContentView;
    private FrameLayout shareViewLayout;
    private FrameAnimator frameAnimator;
    private RelativeLayout guideLayout;
    private RelativeLayout shareLayout;
    /**
     * closeButton is created in initViews but only gets its image, size and listener in
     * addCloseButton; getDrawingBitmap hides it while it takes a snapshot.
     */
    private ImageView guideImage, closeButton;
    private TextView userNameView;
    private CircleImageView userHeadView;
    private MicroshopShareBean shareBean;
    /**
     * Capture of shareContentView: filled lazily by getContentBitmap, replaced by
     * refreshContentBitmap, recycled in onDestroy.
     */
    private Bitmap contentBitmap;
    /**
     * Snapshot of the whole poster frame, strokes included. Every share and save reuses it until
     * it is set back to null; it is package-private, so classes in this package can reach it.
     */
    Bitmap drawingBitmap;
    /**
     * Order follows the intent's LinkedHashMap, and the size chooses the layout in
     * inflateGoodsLayout.
     */
    private List<FloorItemGoodBean> goodsList = new ArrayList<>();
    /**
     * Checked against goodsList before any share or save: the click handlers proceed only once
     * this list has at least as many entries as there are goods.
     */
    List<String> imagePaths = new ArrayList<>();
    RoundRectImageView shareImageView;
    private PaintView paintView;
    private LinearLayout undoLayout;
    /**
     * Measured size of shareViewLayout once the poster image is in it; used as the PaintView
     * canvas size.
     */
    private int viewWidth, viewHeight;
    private MyScrollView scrollView;
    /**
     * Caption passed to the circle and weibo shares. It is overwritten only by a non-empty topic,
     * so it stays null when the bean's topic is empty.
     */
    private String topic;
    private String headImgUrl;
    private String nickName;
    private CustomDialog2 dataHolder = new CustomDialog2();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports a supported result, the method ends at once. Here that happens
        // even before super.onCreate runs, and every guard below works the same way.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9805,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_share);
        // Order matters here. initViews creates shareImageView and finds shareViewLayout, and
        // handleIntent sets the poster bitmap. setupPaintView must come last, so that its
        // measurement includes the image height.
        initViews();
        handleIntent(getIntent());
        setupPaintView();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9806, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        // The default of 0 is a day that does not match today, so a first resume shows the guide.
        long setTime = SearchConfigStore.getLong2("lastGuideTime", 0L);
        Calendar setC = Calendar.getInstance();
        setC.setTimeInMillis(setTime);
        Calendar nextC = Calendar.getInstance();
        // Compares calendar dates, not elapsed time. Stored at 09:00 with now at 18:00 on the same
        // day hides the guide, while stored at 23:59 yesterday with now at 00:01 shows it, though
        // only two minutes passed.
        if (setC.get(Calendar.YEAR) == nextC.get(Calendar.YEAR) && setC.get(Calendar.MONTH) == nextC.get(Calendar.MONTH)
                && setC.get(Calendar.DAY_OF_MONTH) == nextC.get(Calendar.DAY_OF_MONTH)) {
            guideLayout.setVisibility(View.GONE);
            // Intercept blocking is on whenever the guide is hidden and off while it shows. The
            // guide tap in onClick keeps the same pairing.
            scrollView.setInterceptBlocked(true);
        } else {
            guideLayout.setVisibility(View.VISIBLE);
            scrollView.setInterceptBlocked(false);
            // The time is stored as soon as the guide appears, so a later resume on the same day
            // hides it even if it was never tapped.
            SearchConfigStore.putLong2("lastGuideTime", System.currentTimeMillis());
            startGuideAnimation();
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9807, new Class[0], void.class).isSupported) {
            return;
        }
        context = this;
        // Created here so getDrawingBitmap can toggle its visibility even before addCloseButton
        // styles it.
        closeButton=new ImageView(context);
        scrollView = (MyScrollView) findViewById(R.id.micro_shop_share_scrollview);
        undoLayout = (LinearLayout) findViewById(R.id.ll_paint_undo);
        guideLayout = (RelativeLayout) findViewById(R.id.layout_guide);
        guideImage = (ImageView) findViewById(R.id.img_guide);
        // Built in code rather than found in the layout; setupPaintView adds it to shareViewLayout
        // as the bottom layer.
        shareImageView = new RoundRectImageView(this);
        shareImageView.setCornerRadius(context.getResources().getDimension(R.dimen.android_public_space_10dp));
        shareLayout = (RelativeLayout) findViewById(R.id.layout_share);
        TextView weiXin = (TextView) shareLayout.findViewById(R.id.microshop_share_weixin);
        TextView qq = (TextView) shareLayout.findViewById(R.id.microshop_share_qq);
        TextView zone = (TextView) shareLayout.findViewById(R.id.microshop_share_weixin_group);
        TextView weiBo = (TextView) shareLayout.findViewById(R.id.microshop_share_weibo);
        TextView imgBtn = (TextView) shareLayout.findViewById(R.id.microshop_save_img);
        TextView actTitle = (TextView) shareLayout.findViewById(R.id.ll_share_template_title);
        actTitle.setText(getString(R.string.activity_share_and_earn));
        shareViewLayout = (FrameLayout) findViewById(R.id.micro_share_view_layout);
        // Every share button, the save button, undo and the guide overlay are handled by this
        // activity's onClick, which switches on the view id.
        weiXin.setOnClickListener(this);
        qq.setOnClickListener(this);
        zone.setOnClickListener(this);
        weiBo.setOnClickListener(this);
        imgBtn.setOnClickListener(this);
        undoLayout.setOnClickListener(this);
        guideLayout.setOnClickListener(this);
    }

    private void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 9808,
                new Class[]{Intent.class}, void.class).isSupported) {
            return;
        }
        // Reads four extras: the parcelable "bean", the FloorGoodsMap under "wraper", and the
        // strings "headImg" and "nickName". The avatar URL and nickname are stored before the
        // wraper check, so they are kept even when no goods arrive.
        Bundle bundle = intent.getExtras();
        MicroshopShareBean microshopShareBean = bundle.getParcelable("bean");
        FloorGoodsMap wraper = (FloorGoodsMap) bundle.get("wraper");
        headImgUrl = bundle.getString("headImg");
        nickName = bundle.getString("nickName");
        // Without a wraper, the method stops before showShareBean. shareBean then stays null and
        // no poster is built. Share clicks fall through to the create-failure toast, because 0
        // paths is not below 0 goods, and save shows save_fail.
        if (wraper == null) return;
        LinkedHashMap<String, FloorItemGoodBean> goods = wraper.getGoodsMap();
        // Clearing first keeps goodsList from growing if handleIntent runs again.
        if (goodsList.size() > 0) goodsList.clear();
        // values() of a LinkedHashMap iterates in insertion order, so the first good put in the
        // map lands in the first slot of the layout.
        Iterator<FloorItemGoodBean> iterator = goods.values().iterator();
        while (iterator.hasNext()) {
            FloorItemGoodBean floorItemGoodBean = iterator.next();
            goodsList.add(floorItemGoodBean);
        }
        showShareBean(microshopShareBean);
    }

    private void showShareBean(MicroshopShareBean shareBean) {
        if (PatchProxy.proxy(new Object[]{shareBean}, this, changeQuickRedirect, false, 9809,
                new Class[]{MicroshopShareBean.class}, void.class).isSupported) {
            return;
        }
        // Nothing is bound when the bean is null or its share URL is empty, since the QR code
        // encodes that URL. The shareBean field then stays null, so the clicks report failure.
        if (shareBean == null || TextUtils.isEmpty(shareBean.getShareUrl())) return;
        this.shareBean = shareBean;
        bindShareData(shareBean);
        // bindShareData must run first, because getContentBitmap captures the shareContentView it
        // inflates. The capture is cached, so later changes to that view do not reach
        // shareImageView by themselves.
        shareImageView.setImageBitmap(getContentBitmap());
    }

    private List<String> buildImagePaths() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9810,
                new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }
        List<String> imgList = new ArrayList<>();
        // Always returns one path, saved from the current drawing snapshot. A non-empty imageUrl
        // goes through saveShareImage with that URL; otherwise saveBarcodeImage uses a fixed file
        // name. shareBean must be non-null, which the click handlers check before calling.
        if(!TextUtils.isEmpty(shareBean.getImageUrl())) {
            imgList.add(ShareImageUtil.getInstance().saveShareImage(getDrawingBitmap(), shareBean.getImageUrl(), true));
        }else {
            imgList.add(ShareImageUtil.getInstance().saveBarcodeImage(getDrawingBitmap(), "shareShop.jpg"));
        }
        return imgList;
    }

    private void bindShareData(MicroshopShareBean shareBean) {
        if (PatchProxy.proxy(new Object[]{shareBean}, this, changeQuickRedirect, false, 9811,
                new Class[]{MicroshopShareBean.class}, void.class).isSupported) {
            return;
        }
        // inflateGoodsLayout assigns shareContentView, and adjustQrLayout and every lookup below
        // read from it, so it has to run first.
        inflateGoodsLayout();
        adjustQrLayout();
        ImageView goodsImageView=(ImageView)shareContentView.findViewById(R.id.iv_qr_code);
        TextView goodsTitle = (TextView) shareContentView.findViewById(R.id.micro_share_good_title);
        // Title and nickname are both capped at a scaled width of 230 with an end ellipsis: two
        // lines for the title, one for the name.
        goodsTitle.setMaxWidth((int) ScreenAdapter.getInstance().scaleValue(230.0));
        goodsTitle.setMaxLines(2);
        goodsTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Only a non-empty topic updates the field, while the text view receives the raw value
        // either way.
        if (!TextUtils.isEmpty(shareBean.getTopic())) {
            topic = shareBean.getTopic();
        }
        goodsTitle.setText(shareBean.getTopic());
        // The QR code encodes shareUrl, which showShareBean has already checked is non-empty.
        goodsImageView.setImageBitmap(QrCodeUtils.createQrCodeBitmap(shareBean.getShareUrl()));
        userNameView = (TextView) shareContentView.findViewById(R.id.micro_share_user_name);
        userNameView.setMaxWidth((int) ScreenAdapter.getInstance().scaleValue(230.0));
        userNameView.setMaxLines(1);
        userNameView.setEllipsize(TextUtils.TruncateAt.END);
        userNameView.setText(nickName);
        userHeadView = (CircleImageView) shareContentView.findViewById(R.id.micro_shop_user_head);
        userHeadView.setBorderWidth(DisplayUtil.dpToPx(context,1.5f));
        userHeadView.setBorderColor(context.getResources().getColor(R.color.color_f8b500));
        // The avatar loads asynchronously with a default-head placeholder. The poster in
        // shareImageView is a captured bitmap, so a load that finishes after the capture shows
        // there only once the view is captured again, as refreshContentBitmap does.
        Meteor.with(context).loadImage(headImgUrl, userHeadView, R.mipmap.micro_shop_default_head, new ShareListImageListener(this));
    }

    private void setupPaintView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9812, new Class[0], void.class).isSupported) {
            return;
        }
        // Full width with content height; FIT_XY stretches the poster bitmap over the whole view.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        shareImageView.setLayoutParams(layoutParams);
        shareImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Child order in the FrameLayout sets the stacking: the poster image first, PaintView
        // above it, and the close button last, on top.
        shareViewLayout.addView(shareImageView);
        // Both specs are UNSPECIFIED with size 0, so measure reports the content's own size before
        // any layout pass. That size becomes the PaintView canvas.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        shareViewLayout.measure(w, h);
        viewHeight = shareViewLayout.getMeasuredHeight();
        viewWidth = shareViewLayout.getMeasuredWidth();
        paintView = new PaintView(this, viewWidth, viewHeight);
        shareViewLayout.addView(paintView);
        paintView.requestFocus();
        // Stroke width comes from the 6dp dimension, truncated to whole pixels.
        paintView.setPaintSize((int) context.getResources().getDimension(R.dimen.android_public_space_6dp));
        // ARGB value: alpha 0xB3 (179 of 255, about 70% opaque) over the color FF4C42, so strokes
        // let the poster show through.
        paintView.setPaintColor(0xB3FF4C42);
        addCloseButton();

    }

    private void adjustQrLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9813, new Class[0], void.class).isSupported) {
            return;
        }
        // Only layouts that contain ll_qr_code are adjusted; without it, the margins stay
        // untouched.
        LinearLayout qrLayout=(LinearLayout)shareContentView.findViewById(R.id.ll_qr_code);
        if(qrLayout==null) return;
        // measure(0,0) passes UNSPECIFIED specs (MeasureSpec value 0), which gives the QR block's
        // natural width.
        qrLayout.measure(0,0);
        // The cast assumes the QR block's parent in the inflated layout is a RelativeLayout.
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) qrLayout.getLayoutParams();
        int screenWidth=getScreenWidth();
        // The left margin is normally a scaled 255. If that would push the QR block past the
        // screen edge, the block is pulled left so its right edge sits a scaled 20 from the screen
        // edge. Example: screen 1080, scaled 255 = 680, scaled 20 = 53, QR width 450; 450+680 =
        // 1130 > 1080, so the margin is 1080-450-53 = 577.
        if(qrLayout.getMeasuredWidth()+(int) ScreenAdapter.getInstance().scaleValue(255.0)>screenWidth){
            params.setMargins(screenWidth-qrLayout.getMeasuredWidth()-(int) ScreenAdapter.getInstance().scaleValue(20.0),0,0,0);
        }else {
            params.setMargins((int) ScreenAdapter.getInstance().scaleValue(255.0),0,0,0);
        }
        qrLayout.setLayoutParams(params);
    }

    private void addCloseButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9814, new Class[0], void.class).isSupported) {
            return;
        }
        closeButton.setImageResource(R.mipmap.microshop_close);
        // A 30dp square, with 10dp top and end margins; Gravity.END pins it to the end side of the
        // frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.android_public_space_30dp), (int) context.getResources().getDimension(R.dimen.android_public_space_30dp));
        lp.topMargin = (int) context.getResources().getDimension(R.dimen.android_public_space_10dp);
        lp.rightMargin = (int) context.getResources().getDimension(R.dimen.android_public_space_10dp);
        lp.gravity = Gravity.END;
        shareViewLayout.addView(closeButton, lp);
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    private Bitmap getContentBitmap() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9815,
                new Class[0], Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // Captured once and cached. Later calls return the same bitmap until refreshContentBitmap
        // replaces it or onDestroy recycles it.
        if (contentBitmap == null) {
            // Without shareContentView, a default image is decoded anew on each call and not
            // cached, so a real capture can still fill the cache later.
            if(shareContentView==null) return BitmapFactory.decodeResource(getResources(),R.mipmap.icon_default_img);
            contentBitmap = CommonUtil.captureView(shareContentView);
        }
        return contentBitmap;
    }

    /**
     * Snapshots shareViewLayout with the poster and the strokes; the close button is hidden
     * during the snapshot. It is cached after the first call, so later strokes only appear once
     * drawingBitmap is cleared.
     */
    private Bitmap getDrawingBitmap() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9816,
                new Class[0], Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (drawingBitmap == null) {
            // As in getContentBitmap, the fallback image is not stored in drawingBitmap.
            if(shareViewLayout==null) return BitmapFactory.decodeResource(getResources(),R.mipmap.icon_default_img);
            closeButton.setVisibility(View.INVISIBLE);
            shareViewLayout.setDrawingCacheEnabled(true);
            shareViewLayout.buildDrawingCache();
            // The bitmap is copied out before caching is switched off, because disabling the
            // drawing cache discards the cached bitmap.
            drawingBitmap = Bitmap.createBitmap(shareViewLayout.getDrawingCache());
            shareViewLayout.setDrawingCacheEnabled(false);
            closeButton.setVisibility(View.VISIBLE);
        }
        return drawingBitmap;
    }

    /**
     * Package-private: recaptures shareContentView every time and replaces the cached
     * contentBitmap, so later getContentBitmap calls return the new capture. shareImageView is not
     * updated here.
     */
    final Bitmap refreshContentBitmap() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9817,
                new Class[0], Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        contentBitmap = CommonUtil.captureView(shareContentView);
        return contentBitmap;
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9818, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // The isRecycled checks skip bitmaps already recycled elsewhere, and nulling the fields
        // keeps them from being handed out again.
        if (contentBitmap != null && !contentBitmap.isRecycled()) {
            contentBitmap.recycle();
            contentBitmap = null;
        }
        if (drawingBitmap != null && !drawingBitmap.isRecycled()) {
            drawingBitmap.recycle();
            drawingBitmap = null;
        }
    }

    /**
     * Fills one goods slot: loads the image asynchronously, sets the formatted title, and picks
     * the price text by sale and coupon state.
     */
    private void bindGoodItem(FloorItemGoodBean goodBean, ImageView imageView, TextView goodTitle, TextView priceText) {
        if (PatchProxy.proxy(new Object[]{goodBean, imageView, goodTitle, priceText}, this, changeQuickRedirect, false, 9819,
                new Class[]{FloorItemGoodBean.class, ImageView.class, TextView.class, TextView.class}, void.class).isSupported) {
            return;
        }
        String imgUrlStr;
        // Prefers the bean's own imgUrl; otherwise ImageUrlBuilder builds one from the commodity
        // code, supplier code and image version.
        if(!TextUtils.isEmpty(goodBean.getImgUrl())){
            imgUrlStr=goodBean.getImgUrl();
        }else {
            imgUrlStr = ImageUrlBuilder.buildImgMoreURI(goodBean.getCommodityCode(), goodBean.getSupplierCode(), 1, 200, goodBean.getImgVersion());
        }
        Meteor.with(context).loadImage(imgUrlStr.toString(), imageView, R.mipmap.icon_default_img, new ShareImageListener(this, imgUrlStr));
        goodTitle.setText(PriceSpanUtils.buildCommodityTitle(context, goodBean, true, false));
        // Any nonzero saleStatus shows the no_sale text instead of a price.
        if (goodBean.getSaleStatus() != 0) {
            priceText.setText(context.getString(R.string.no_sale));
        } else {
            // With an active coupon id, the remaining amount decides the price. For example,
            // remaining "3" with special price "9.90" shows 9.90, while remaining "0" shows the
            // commodity price.
            if (!TextUtils.isEmpty(goodBean.getCouponActiveId())) {
                if (CommonUtil.parseIntOrZero(goodBean.getCouponRemainingAmount()) == 0) { // no coupons left
                    // Every price branch falls back to "0.00" when its price string is null or
                    // empty.
                    if (goodBean.getCommodityPrice() != null && !TextUtils.isEmpty(goodBean.getCommodityPrice())) {
                        priceText.setText(PriceSpanUtils.buildYuanPrice(context, goodBean.getCommodityPrice()));
                    } else {
                        priceText.setText(PriceSpanUtils.buildYuanPrice(context, "0.00"));
                    }
                } else {
                    if (goodBean.getCouponSpecialPrice() != null && !TextUtils.isEmpty(goodBean.getCouponSpecialPrice())) {
                        priceText.setText(PriceSpanUtils.buildYuanPrice(context, goodBean.getCouponSpecialPrice()));
                    } else {
                        priceText.setText(PriceSpanUtils.buildYuanPrice(context, "0.00"));
                    }
                }
            } else {
                // Without a coupon, both the isPgGood and the other branch show the commodity
                // price.
                if (goodBean.isPgGood()) {
                    if (goodBean.getCommodityPrice() != null && !TextUtils.isEmpty(goodBean.getCommodityPrice())) {
                        priceText.setText(PriceSpanUtils.buildYuanPrice(context, goodBean.getCommodityPrice()));
                    } else {
                        priceText.setText(PriceSpanUtils.buildYuanPrice(context, "0.00"));
                    }
                } else {
                    if (goodBean.getCommodityPrice() != null && !TextUtils.isEmpty(goodBean.getCommodityPrice())) {
                        priceText.setText(PriceSpanUtils.buildYuanPrice(context, goodBean.getCommodityPrice()));
                    } else {
                        priceText.setText(PriceSpanUtils.buildYuanPrice(context, "0.00"));
                    }
                }
            }
        }
    }

    private void inflateGoodsLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9820, new Class[0], void.class).isSupported) {
            return;
        }
        // Counts 2 to 6 each have their own layout. The switch has no default, so other counts
        // leave shareContentView as it was, which is null on a first call.
        switch (goodsList.size()) {
            case 2:
                // Only the two- and three-goods cases copy the current layout params, center the
                // frame vertically and pad it 20 raw pixels top and bottom; four to six keep their
                // size and padding.
                FrameLayout.LayoutParams twoParams=new FrameLayout.LayoutParams(shareViewLayout.getLayoutParams());
                twoParams.gravity= Gravity.CENTER_VERTICAL;
                shareViewLayout.setLayoutParams(twoParams);
                shareViewLayout.setPadding(0,20,0,20);
                // Inflated with no parent, so it is never attached to the window. It serves only
                // as the source for bitmap captures.
                shareContentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_micro_shop_share_two, null);
                RelativeLayout goodLayoutTwoOne = (RelativeLayout) shareContentView.findViewById(R.id.micro_shop_two_good_include_one);
                ImageView imageTwoOne = (ImageView) goodLayoutTwoOne.findViewById(R.id.micro_share_item_good_two_img);
                TextView titleTwoOne = (TextView) goodLayoutTwoOne.findViewById(R.id.micro_share_item_good_two_title);
                TextView priceTwoOne = (TextView) goodLayoutTwoOne.findViewById(R.id.micro_share_item_good_two_price);
                bindGoodItem(goodsList.get(0), imageTwoOne, titleTwoOne, priceTwoOne);
                RelativeLayout goodLayoutTwoTwo = (RelativeLayout) shareContentView.findViewById(R.id.micro_shop_two_good_include_two);
                ImageView imageTwoTwo = (ImageView) goodLayoutTwoTwo.findViewById(R.id.micro_share_item_good_two_img);
                TextView titleTwoTwo = (TextView) goodLayoutTwoTwo.findViewById(R.id.micro_share_item_good_two_title);
                TextView priceTwoTwo = (TextView) goodLayoutTwoTwo.findViewById(R.id.micro_share_item_good_two_price);
                bindGoodItem(goodsList.get(1), imageTwoTwo, titleTwoTwo, priceTwoTwo);
                break;
            case 3:
                FrameLayout.LayoutParams threeParams=new FrameLayout.LayoutParams(shareViewLayout.getLayoutParams());
                threeParams.gravity= Gravity.CENTER_VERTICAL;
                shareViewLayout.setLayoutParams(threeParams);
                shareViewLayout.setPadding(0,20,0,20);
                shareContentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_micro_shop_share_three, null);

                RelativeLayout goodThreeOne = (RelativeLayout) shareContentView.findViewById(R.id.micro_shop_three_good_include_one);
                ImageView imageThreeOne = (ImageView) goodThreeOne.findViewById(R.id.micro_share_item_good_three_img);
                TextView titleThreeOne = (TextView) goodThreeOne.findViewById(R.id.micro_share_item_good_three_title);
                TextView priceThreeOne = (TextView) goodThreeOne.findViewById(R.id.micro_share_item_good_three_price);
                bindGoodItem(goodsList.get(0), imageThreeOne, titleThreeOne, priceThreeOne);
                RelativeLayout goodThreeTwo = (RelativeLayout) shareContentView.findViewById(R.id.micro_shop_three_good_include_two);
                ImageView imageThreeTwo = (ImageView) goodThreeTwo.findViewById(R.id.micro_share_item_good_three_img);
                TextView titleThreeTwo = (TextView) goodThreeTwo.findViewById(R.id.micro_share_item_good_three_title);
                TextView priceThreeTwo = (TextView) goodThreeTwo.findViewById(R.id.micro_share_item_good_three_price);
                bindGoodItem(goodsList.get(1), imageThreeTwo, titleThreeTwo, priceThreeTwo);
                RelativeLayout goodThreeThree = (RelativeLayout) shareContentView.findViewById(R.id.micro_shop_three_good_include_three);
                ImageView imageThreeThree = (ImageView) goodThreeThree.findViewById(R.id.micro_share_item_good_three_img);
                TextView titleThreeThree = (TextView) goodThreeThree.findViewById(R.id.micro_share_item_good_three_title);
                TextView priceThreeThree = (TextView) goodThreeThree.findViewById(R.id.micro_share_item_good_three_price);
                bindGoodItem(goodsList.get(2), imageThreeThree, titleThreeThree, priceThreeThree);

                break;
            case 4:
                // Item ids must match the include in each slot, or findViewById returns null. The
                // four-goods layout uses the "two" item ids in all slots, the five-goods layout
                // uses "two" ids for the first two slots and "three" ids for the rest, and the
                // six-goods layout uses "three" ids throughout.
                shareContentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_micro_shop_share_four, null);
                RelativeLayout goodFourOne = (RelativeLayout) shareContentView.findViewById(R.id.micro_shop_four_good_include_one);
                ImageView imageFourOne = (ImageView) goodFourOne.findViewById(R.id.micro_share_item_good_two_img);
                TextView titleFourOne = (TextView) goodFourOne.findViewById(R.id.micro_share_item_good_two_title);
                TextView priceFourOne = (TextView) goodFourOne.findViewById(R.id.micro_share_item_good_two_price);
                bindGoodItem(goodsList.get(0), imageFourOne, titleFourOne, priceFourOne);
                RelativeLayout goodFourTwo = (RelativeLayout) shareContentView.findViewById(R.id.micro_shop_four_good_include_two);
                ImageView imageFourTwo = (ImageView) goodFourTwo.findViewById(R.id.micro_share_item_good_two_img);
                TextView titleFourTwo = (TextView) goodFourTwo.findViewById(R.id.micro_share_item_good_two_title);
                TextView priceFourTwo = (TextView) goodFourTwo.findViewById(R.id.micro_share_item_good_two_price);
                bindGoodItem(goodsList.get(1), imageFourTwo, titleFourTwo, priceFourTwo);
                RelativeLayout goodFourThree = (RelativeLayout) shareContentView.findViewById(R.id.micro_shop_four_good_include_three);
                ImageView imageFourThree = (ImageView) goodFourThree.findViewById(R.id.micro_share_item_good_two_img);
                TextView titleFourThree = (TextView) goodFourThree.findViewById(R.id.micro_share_item_good_two_title);
                TextView priceFourThree = (TextView) goodFourThree.findViewById(R.id.micro_share_item_good_two_price);
                bindGoodItem(goodsList.get(2), imageFourThree, titleFourThree, priceFourThree);
                RelativeLayout goodFourFour = (RelativeLayout) shareContentView.findViewById(R.id.micro_shop_four_good_include_four);
                ImageView imageFourFour = (ImageView) goodFourFour.findViewById(R.id.micro_share_item_good_two_img);
                TextView titleFourFour = (TextView) goodFourFour.findViewById(R.id.micro_share_item_good_two_title);
                TextView priceFourFour = (TextView) goodFourFour.findViewById(R.id.micro_share_item_good_two_price);
                bindGoodItem(goodsList.get(3), imageFourFour, titleFourFour, priceFourFour);

                break;
            case 5:
                shareContentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_micro_shop_share_five, null);

                RelativeLayout goodFiveOne = (RelativeLayout) shareContentView.findViewById(R.id.micro_shop_five_good_include_one);
                ImageView imageFiveOne = (ImageView) goodFiveOne.findViewById(R.id.micro_share_item_good_two_img);
                TextView titleFiveOne = (TextView) goodFiveOne.findViewById(R.id.micro_share_item_good_two_title);
                TextView priceFiveOne = (TextView) goodFiveOne.findViewById(R.id.micro_share_item_good_two_price);
                bindGoodItem(goodsList.get(0), imageFiveOne, titleFiveOne, priceFiveOne);

                RelativeLayout goodFiveTwo = (RelativeLayout) shareContentView.findViewById(R.id.micro_shop_five_good_include_two);
                ImageView imageFiveTwo = (ImageView) goodFiveTwo.findViewById(R.id.micro_share_item_good_two_img);
                TextView titleFiveTwo = (TextView) goodFiveTwo.findViewById(R.id.micro_share_item_good_two_title);
                TextView priceFiveTwo = (TextView) goodFiveTwo.findViewById(R.id.micro_share_item_good_two_price);
                bindGoodItem(goodsList.get(1), imageFiveTwo, titleFiveTwo, priceFiveTwo);

                RelativeLayout goodFiveThree = (RelativeLayout) shareContentView.findViewById(R.id.micro_shop_five_good_include_three);
                ImageView imageFiveThree = (ImageView) goodFiveThree.findViewById(R.id.micro_share_item_good_three_img);
                TextView titleFiveThree = (TextView) goodFiveThree.findViewById(R.id.micro_share_item_good_three_title);
                TextView priceFiveThree = (TextView) goodFiveThree.findViewById(R.id.micro_share_item_good_three_price);
                bindGoodItem(goodsList.get(2), imageFiveThree, titleFiveThree, priceFiveThree);

                RelativeLayout goodFiveFour = (RelativeLayout) shareContentView.findViewById(R.id.micro_shop_five_good_include_four);
                ImageView imageFiveFour = (ImageView) goodFiveFour.findViewById(R.id.micro_share_item_good_three_img);
                TextView titleFiveFour = (TextView) goodFiveFour.findViewById(R.id.micro_share_item_good_three_title);
                TextView priceFiveFour = (TextView) goodFiveFour.findViewById(R.id.micro_share_item_good_three_price);
                bindGoodItem(goodsList.get(3), imageFiveFour, titleFiveFour, priceFiveFour);

                RelativeLayout goodFiveFive = (RelativeLayout) shareContentView.findViewById(R.id.micro_shop_five_good_include_five);
                ImageView imageFiveFive = (ImageView) goodFiveFive.findViewById(R.id.micro_share_item_good_three_img);
                TextView titleFiveFive = (TextView) goodFiveFive.findViewById(R.id.micro_share_item_good_three_title);
                TextView priceFiveFive = (TextView) goodFiveFive.findViewById(R.id.micro_share_item_good_three_price);
                bindGoodItem(goodsList.get(4), imageFiveFive, titleFiveFive, priceFiveFive);

                break;
            case 6:
                shareContentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_micro_shop_share_six, null);

                RelativeLayout goodSixOne = (RelativeLayout) shareContentView.findViewById(R.id.micro_shop_six_good_include_one);
                ImageView imageSixOne = (ImageView) goodSixOne.findViewById(R.id.micro_share_item_good_three_img);
                TextView titleSixOne = (TextView) goodSixOne.findViewById(R.id.micro_share_item_good_three_title);
                TextView priceSixOne = (TextView) goodSixOne.findViewById(R.id.micro_share_item_good_three_price);
                bindGoodItem(goodsList.get(0), imageSixOne, titleSixOne, priceSixOne);

                RelativeLayout goodSixTwo = (RelativeLayout) shareContentView.findViewById(R.id.micro_shop_six_good_include_two);
                ImageView imageSixTwo = (ImageView) goodSixTwo.findViewById(R.id.micro_share_item_good_three_img);
                TextView titleSixTwo = (TextView) goodSixTwo.findViewById(R.id.micro_share_item_good_three_title);
                TextView priceSixTwo = (TextView) goodSixTwo.findViewById(R.id.micro_share_item_good_three_price);
                bindGoodItem(goodsList.get(1), imageSixTwo, titleSixTwo, priceSixTwo);

                RelativeLayout goodSixThree = (RelativeLayout) shareContentView.findViewById(R.id.micro_shop_six_good_include_three);
                ImageView imageSixThree = (ImageView) goodSixThree.findViewById(R.id.micro_share_item_good_three_img);
                TextView titleSixThree = (TextView) goodSixThree.findViewById(R.id.micro_share_item_good_three_title);
                TextView priceSixThree = (TextView) goodSixThree.findViewById(R.id.micro_share_item_good_three_price);
                bindGoodItem(goodsList.get(2), imageSixThree, titleSixThree, priceSixThree);

                RelativeLayout goodSixFour = (RelativeLayout) shareContentView.findViewById(R.id.micro_shop_six_good_include_four);
                ImageView imageSixFour = (ImageView) goodSixFour.findViewById(R.id.micro_share_item_good_three_img);
                TextView titleSixFour = (TextView) goodSixFour.findViewById(R.id.micro_share_item_good_three_title);
                TextView priceSixFour = (TextView) goodSixFour.findViewById(R.id.micro_share_item_good_three_price);
                bindGoodItem(goodsList.get(3), imageSixFour, titleSixFour, priceSixFour);

                RelativeLayout goodSixFive = (RelativeLayout) shareContentView.findViewById(R.id.micro_shop_six_good_include_five);
                ImageView imageSixFive = (ImageView) goodSixFive.findViewById(R.id.micro_share_item_good_three_img);
                TextView titleSixFive = (TextView) goodSixFive.findViewById(R.id.micro_share_item_good_three_title);
                TextView priceSixFive = (TextView) goodSixFive.findViewById(R.id.micro_share_item_good_three_price);
                bindGoodItem(goodsList.get(4), imageSixFive, titleSixFive, priceSixFive);

                RelativeLayout goodSixSix = (RelativeLayout) shareContentView.findViewById(R.id.micro_shop_six_good_include_six);
                ImageView imageSixSix = (ImageView) goodSixSix.findViewById(R.id.micro_share_item_good_three_img);
                TextView titleSixSix = (TextView) goodSixSix.findViewById(R.id.micro_share_item_good_three_title);
                TextView priceSixSix = (TextView) goodSixSix.findViewById(R.id.micro_share_item_good_three_price);
                bindGoodItem(goodsList.get(5), imageSixSix, titleSixSix, priceSixSix);

                break;
        }
    }

    private void saveImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9822, new Class[0], void.class).isSupported) {
            return;
        }
        // A null shareBean means no poster was built, so saving reports save_fail instead.
        if (shareBean == null) {
            SuningToast.showMessage(context, context.getResources().getString(R.string.save_fail));
            return;
        }
        // The file name is the current milliseconds plus "_shareShop.jpg", so each save gets a new
        // name unless two saves fall in the same millisecond.
        String savePath=ShareImageUtil.getInstance().saveImageFile(getDrawingBitmap(), System.currentTimeMillis()+"_shareShop.jpg",true,false);
        // Asks the media scanner to index the saved file so it appears in the gallery.
        Intent mediaScanIntent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri=Uri.fromFile(new File(savePath));
        mediaScanIntent.setData(uri);
        sendBroadcast(mediaScanIntent);
        SuningToast.showMessage(context, context.getResources().getString(R.string.save_success));
    }

    private void scheduleRecycle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9823, new Class[0], void.class).isSupported) {
            return;
        }
        // new Handler() binds to the calling thread's Looper, which is the main thread when called
        // from onClick. RecycleBitmapTask runs 1000 ms later, after the share call has returned.
        Handler handler=new Handler();
        handler.postDelayed(new RecycleBitmapTask(this),1000);
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9824,
                new Class[]{SuningJsonTask.class, SuningNetResult.class}, void.class).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        if (task != null && result != null && result.getData() instanceof MicroshopShareBean) {
            return;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9825,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Each share button runs the same steps: the image-count check, the bean and URL check,
        // sharing the paths from buildImagePaths, then scheduleRecycle. Save runs only the count
        // check, because saveImage checks shareBean itself.
        switch (v.getId()) {
            case R.id.microshop_share_weixin:
                // With 4 goods and 3 entries in imagePaths, this shows image_not_complete and
                // nothing is shared.
                if (imagePaths.size() < goodsList.size()) {
                    SuningToast.showMessage(context, context.getResources().getString(R.string.image_not_complete));
                    return;
                }
                if (shareBean == null || TextUtils.isEmpty(shareBean.getShareUrl())) {

                    SuningToast.showMessage(context, context.getResources()
                            .getString(R.string.activity_share_create_fial));
                    return;
                }
                // buildImagePaths snapshots through getDrawingBitmap, which returns the cached
                // drawing while drawingBitmap is non-null.
                ShareUtils.shareMutiPicsToWXFriend(this, buildImagePaths());
                scheduleRecycle();
                break;
            case R.id.microshop_share_qq:
                if (imagePaths.size() < goodsList.size()) {
                    SuningToast.showMessage(context, context.getResources().getString(R.string.image_not_complete));
                    return;
                }
                if (shareBean == null || TextUtils.isEmpty(shareBean.getShareUrl())) {
                    SuningToast.showMessage(context, context.getResources()
                            .getString(R.string.activity_share_create_fial));
                    return;
                }
                ShareUtils.shareMutiPicsToQQ(this, buildImagePaths());
                scheduleRecycle();
                break;
            case R.id.microshop_share_weixin_group:
                if (imagePaths.size() < goodsList.size()) {
                    SuningToast.showMessage(context, context.getResources().getString(R.string.image_not_complete));
                    return;
                }
                if (shareBean == null || TextUtils.isEmpty(shareBean.getShareUrl())) {
                    SuningToast.showMessage(context, context.getResources()
                            .getString(R.string.activity_share_create_fial));
                    return;
                }
                // The circle and weibo shares also pass topic, which can still be null.
                ShareUtils.shareMutiPicsToWXCircle(this, topic, buildImagePaths());
                scheduleRecycle();
                break;
            case R.id.microshop_share_weibo:
                if (imagePaths.size() < goodsList.size()) {
                    SuningToast.showMessage(context, context.getResources().getString(R.string.image_not_complete));
                    return;
                }
                if (shareBean == null || TextUtils.isEmpty(shareBean.getShareUrl())) {
                    SuningToast.showMessage(context, context.getResources()
                            .getString(R.string.activity_share_create_fial));
                    return;
                }
                ShareUtils.shareMutiPicsToWeiBo(this, topic, buildImagePaths());
                scheduleRecycle();
                break;
            case R.id.microshop_save_img:
                if (imagePaths.size() < goodsList.size()) {
                    SuningToast.showMessage(context, context.getResources().getString(R.string.image_not_complete));
                    return;
                }
                saveImage();
                scheduleRecycle();
                break;
            case R.id.ll_paint_undo:
                // Undo is delegated to PaintView, which keeps the strokes.
                paintView.undo();
                break;
            // Hiding the guide leaves the same state as a same-day resume, and stops the frame
            // animation if onResume created it.
            case R.id.layout_guide:
                guideLayout.setVisibility(View.GONE);
                scrollView.setInterceptBlocked(true);
                if(frameAnimator!=null) {
                    frameAnimator.stop();
                }
                break;
        }
    }

    /**
     * The animator is created once and reused; creating it starts the animation. Its listener is
     * set again on every call.
     */
    private void startGuideAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9826, new Class[0], void.class).isSupported) {
            return;
        }
        if(frameAnimator==null) {
            frameAnimator = new FrameAnimator(guideImage, getFrameResIds(), 200, true);
        }
        frameAnimator.setListener(new ShareListCallback(this));
    }

    private int[] getFrameResIds() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9827,
                new Class[0], int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        // Frame ids come from the animation_frames array, and a missing entry becomes -1. The
        // TypedArray is recycled after all reads, as the platform requires.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.animation_frames);
        int length = typedArray.length();
        int[] resIds = new int[length];
        for (int i = 0; i < length; i++) {
            resIds[i] = typedArray.getResourceId(i, -1);
        }
        typedArray.recycle();
        return resIds;
    }
}
