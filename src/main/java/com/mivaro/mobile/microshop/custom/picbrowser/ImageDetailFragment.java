/*
 * Shows one share card as a rounded, zoomable image inside a picture browser. newInstance packs
 * the image URL, an ImageEntry and an optional serializable bean into arguments. onCreate reads
 * the URL and builds an ImageLoader, and onCreateView then picks one of four fill methods from the
 * entry and bean types. Each fill inflates an unattached card layout into shareLayout, adds a QR
 * code and starts loading the product image into it. createShareBitmap captures that card into the
 * bitmap shown on screen and kept as shareBitmap, and the load listeners capture it again once the
 * product image arrives.
 */
package com.mivaro.mobile.microshop.custom.picbrowser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.share.util.QrCodeUtils;
import com.mivaro.mobile.microshop.base.widget.BaseFragment;
import com.mivaro.mobile.yunxin.view.zoom.PhotoViewAttacher;
import com.mivaro.mobile.microshop.custom.views.shape.RoundRectImageView;
import com.mivaro.mobile.microshop.home.screen.ScreenAdapter;
import com.mivaro.mobile.microshop.popularize.bean.PgShareBean;
import com.mivaro.mobile.microshop.popularize.bean.ProductDetailBean;
import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.DisplayUtil;

import java.io.Serializable;

public class ImageDetailFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read in onCreate from the "url" argument, and null when no arguments were set. Every fill
     * method loads it into the card's product view.
     */
    private String imageUrl;
    /**
     * Package-private so the load listeners can set the recaptured card on it. It is created in
     * onCreateView, so a fill or listener call before that finds it null.
     */
    RoundRectImageView imageView;
    /**
     * Adds pinch zoom and tap detection to imageView. It is created only when an entry argument is
     * present.
     */
    private PhotoViewAttacher photoViewAttacher;
    /**
     * Both this view and the QR view belong to the current shareLayout and are replaced on every
     * fill.
     */
    private ImageView productImageView;
    private ImageView qrCodeImageView;
    /**
     * Cached in onCreate. The fill methods use it for inflation, strings and drawables, so
     * onCreate must run before any of them.
     */
    private Activity activity;

    /**
     * 商品名称
     */
    private TextView nameView;

    /**
     * 商品市场（拉链）价格
     */
    private TextView priceView;

    /**
     * 商品小编价格
     */
    private TextView specialPriceView;

    /**
     * 商品小编价格处的“券后”文字
     */
    private TextView specialPriceTextView;
    /**
     * Most recently inflated card. It is never added to this fragment's views and serves only as
     * the source of captures. It stays null until a fill method runs.
     */
    private ViewGroup shareLayout;
    /**
     * Last captured card, replaced on every capture. The default-icon fallback does not update it.
     */
    private Bitmap shareBitmap;
    private ImageLoader imageLoader;

    /**
     * bean must be Serializable or null, because it is cast before being stored. item is stored
     * under "item" and read back in onCreateView.
     */
    public static ImageDetailFragment newInstance(final String imageUrl, Object bean, ImageEntry item) {
        // Every method here opens with the same PatchProxy check: when the call is reported as
        // supported, the proxy's result is returned and the rest of the body is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageUrl, bean, item}, null, changeQuickRedirect, true, 8558, new Class[]{String.class, Object.class, ImageEntry.class}, ImageDetailFragment.class);
        if (result.isSupported) {
            return (ImageDetailFragment) result.result;
        }
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putSerializable("item", item);
        args.putSerializable("serialData", (Serializable) bean);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8559, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The activity and the loader must exist before onCreateView, which uses both through the
        // fill methods.
        activity = getActivity();
        imageLoader = new ImageLoader(activity);
        // Missing arguments leave imageUrl null instead of failing.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 8560, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.fragment_image_detail, container, false);
        imageView = (RoundRectImageView) rootView.findViewById(R.id.image);
        imageView.setCornerRadius(activity.getResources().getDimension(R.dimen.android_public_space_10dp));
        Object bean = getArguments() != null ? getArguments().getSerializable("serialData") : null;
        ImageEntry item = getArguments() != null ? (ImageEntry) getArguments().getSerializable("item") : null;
        // Without an entry the view is returned bare: no card, no zoom, and neither the tap nor
        // the long-press listener is attached.
        if (item == null) {
            return rootView;
        }
        // Entries that are not ShareInfoBean skip every fill step but still get zoom and the
        // listeners below.
        if (item instanceof ShareInfoBean) {
            // A bean means a product card, and the view is scaled for a 576 x 843 design. A bean
            // of any other type leaves the view sized but without a card.
            if (bean != null) {
                ScreenAdapter.getInstance().adjustView(activity, imageView, 576.0F, 843.0F);
                if (bean instanceof PgShareBean) {
                    fillPgShare((ShareInfoBean) item, ((PgShareBean) bean));
                } else if (bean instanceof ProductDetailBean) {
                    fillProductShare((ShareInfoBean) item, ((ProductDetailBean) bean));
                }
            } else {                                                             //分享二维码
                ShareInfoBean shareInfoBean = (ShareInfoBean) item;
                // Share type 99 gets the red-packet card at the same 576 x 843 design size. Every
                // other type gets the activity card, sized from the screen width.
                if (99 == shareInfoBean.getShareType()) {                      //分享红包
                    ScreenAdapter.getInstance().adjustView(activity, imageView, 576.0F, 843.0F);
                    fillRedPacketShare(shareInfoBean);
                } else {
                    // Example: a screen 1080 pixels wide gives a 1080 x 810 view. The integer
                    // division truncates, so a width of 1081 also gives 810.
                    int widthPixels = DisplayUtil.getScreenSize(getActivity())[0];
                    if (imageView.getLayoutParams() != null) {
                        imageView.getLayoutParams().width = widthPixels;
                        imageView.getLayoutParams().height = widthPixels * 3 / 4;
                    } else {
                        // When the view has no layout params yet, a square the width of the screen
                        // is set instead.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthPixels, widthPixels);
                        imageView.setLayoutParams(layoutParams);
                    }
                    fillActionShare(shareInfoBean);
                }
            }
        }
        // Zoom, tap-to-close and long-press forwarding are wired up for every entry that reaches
        // this point, whether or not a card was filled.
        photoViewAttacher = new PhotoViewAttacher(imageView);
        photoViewAttacher.setOnViewTapListener(new FinishOnTapListener(this));
        imageView.setOnLongClickListener(new ForwardLongClickListener(this));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8561, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds nothing beyond the superclass call and the patch check.
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 商品分享
     *
     * @param shareInfo
     * @param productDetail
     */

    public void fillProductShare(ShareInfoBean shareInfo, ProductDetailBean productDetail) {
        if (PatchProxy.proxy(new Object[]{shareInfo, productDetail}, this, changeQuickRedirect, false, 8562, new Class[]{ShareInfoBean.class, ProductDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new card is inflated on every call with no parent, so text, visibility and
        // strike-through flags from an earlier card never carry over.
        shareLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.share_pic_creator, null);
        // 商品主图
        productImageView = (ImageView) shareLayout.findViewById(R.id.iv_product);
        // 二维码
        qrCodeImageView = (ImageView) shareLayout.findViewById(R.id.iv_qr_code);
        // 标题
        nameView = (TextView) shareLayout.findViewById(R.id.tv_name);
        // 市场（拉链）价
        priceView = (TextView) shareLayout.findViewById(R.id.tv_price_value);
        // 小编价
        specialPriceView = (TextView) shareLayout.findViewById(R.id.tv_special_price_value);
        // 小编价处“券后”
        specialPriceTextView = (TextView) shareLayout.findViewById(R.id.tv_special_price_text);
        // 商品类型
        ImageView commodityTypeView = (ImageView) shareLayout.findViewById(R.id.iv_commodity_type);
        // 商品包邮
        ImageView freeShipView = (ImageView) shareLayout.findViewById(R.id.iv_free_ship);
        // 优惠券额度布局
        RelativeLayout ticketLayout = (RelativeLayout) shareLayout.findViewById(R.id.rv_ticket_layout);
        //优惠券额度
        TextView ticketPriceView = (TextView) shareLayout.findViewById(R.id.tv_ticket_price);
        //价格框
        View lineView = shareLayout.findViewById(R.id.view_line);
        //价格类型
        ImageView priceTypeView = (ImageView) shareLayout.findViewById(R.id.iv_price_type);
        // The QR code encodes the share link. It is set before any capture, so even the first
        // capture contains it.
        Bitmap bitmap = QrCodeUtils.createQrCodeBitmap(shareInfo.linkUrl);
        qrCodeImageView.setImageBitmap(bitmap);
        SuningLog.e("buding", imageUrl);
        // The product image load starts here. The capture at the end of this method can run before
        // the load finishes and show the placeholder, so ProductShareLoadListener captures the
        // card again once the load is done.
        imageLoader.loadImage(imageUrl, productImageView, R.drawable.default_background_small, new ProductShareLoadListener(this));
        //标题
        if (!TextUtils.isEmpty(productDetail.getCommodityName())) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(productDetail.getCommodityName());
        } else {
            nameView.setVisibility(View.GONE);
        }

        //没有券后价时小编价处显示商品价，拉链价更高时才显示划线的拉链价
        boolean isHideSpecialPrice = 0 == CommonUtil.parseFloatOrZero(productDetail.getCouponPrice()) || TextUtils.isEmpty(productDetail.getCouponSpecialPrice());
        if (isHideSpecialPrice) {
            ticketLayout.setVisibility(View.GONE);
            specialPriceTextView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(productDetail.getCommodityPrice())) {
                specialPriceView.setVisibility(View.VISIBLE);
                specialPriceView.setText(activity.getResources().getString(R.string.home_price, productDetail.getCommodityPrice()));
            }
            // The struck-through price shows when snPrice is present and either commodityPrice is
            // empty or snPrice is strictly higher. An equal price hides it.
            if (!TextUtils.isEmpty(productDetail.getSnPrice()) && (TextUtils.isEmpty(productDetail.getCommodityPrice()) || Float.parseFloat(productDetail.getSnPrice()) > Float.parseFloat(productDetail.getCommodityPrice()))) {
                priceView.setVisibility(View.VISIBLE);
                // The strike flag is ORed into the existing paint flags, so the other flags stay
                // set.
                priceView.getPaint().setFlags(priceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
                priceView.setText(activity.getResources().getString(R.string.home_price, productDetail.getSnPrice()));
            } else {
                priceView.setVisibility(View.GONE);
            }
        } else {
            // Example: couponPrice "10", couponSpecialPrice "90" and commodityPrice "100" give a
            // large price of 90 with its label and 100 struck through. The ticket shows the yuan
            // string followed by 10.
            if (!TextUtils.isEmpty(productDetail.getCouponSpecialPrice())) {
                specialPriceView.setVisibility(View.VISIBLE);
                specialPriceView.setText(activity.getResources().getString(R.string.home_price, productDetail.getCouponSpecialPrice()));
                specialPriceTextView.setVisibility(View.VISIBLE);
            }
            // priceView stays visible even when its text is cleared below, for example when
            // commodityPrice is 90 or less against a coupon price of 90.
            priceView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(productDetail.getCommodityPrice()) && (TextUtils.isEmpty(productDetail.getCouponSpecialPrice()) || (Float.parseFloat(productDetail.getCommodityPrice()) > Float.parseFloat(productDetail.getCouponSpecialPrice())))) {
                priceView.getPaint().setFlags(priceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                priceView.setText(activity.getResources().getString(R.string.home_price, productDetail.getCommodityPrice()));
            } else {
                priceView.setText("");
            }
            ticketLayout.setVisibility(View.VISIBLE);
            ticketPriceView.setText(getResources().getString(R.string.home_global_yuan) + productDetail.getCouponPrice());
        }
        // Free shipping is read from the share info, not from the product detail. Only the exact
        // string "1" shows the mark; null or any other value hides it.
        if ("1".equals(shareInfo.getBaoyou())) {
            freeShipView.setVisibility(View.VISIBLE);
        } else {
            freeShipView.setVisibility(View.GONE);
        }
        //  商品类型(1:自营，2:普通，3:海外自营，4:海外，5:拼购，6:极物)
        if ("1".equals(productDetail.getCommodityType()) || "5".equals(productDetail.getCommodityType())) {
            commodityTypeView.setVisibility(View.VISIBLE);
            commodityTypeView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_ziyin));
        } else if ("3".equals(productDetail.getCommodityType())) {
            commodityTypeView.setVisibility(View.VISIBLE);
            commodityTypeView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_oversea_ziyin));
        } else if ("4".equals(productDetail.getCommodityType())) {
            commodityTypeView.setVisibility(View.VISIBLE);
            commodityTypeView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_oversea));
        } else if ("6".equals(productDetail.getCommodityType())) {
            commodityTypeView.setVisibility(View.VISIBLE);
            commodityTypeView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_suningjiwu));
        } else {
            commodityTypeView.setVisibility(View.GONE);
        }
        //价格类型
        if ("1".equals(productDetail.getPriceTypeCode())) {
            lineView.setVisibility(View.VISIBLE);
            priceTypeView.setVisibility(View.VISIBLE);
            priceTypeView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_share_tag_dajuhui));
        } else {
            lineView.setVisibility(View.GONE);
            priceTypeView.setVisibility(View.GONE);
        }
        // The capture runs last, after every text and visibility is set, so the preview matches
        // the finished card.
        imageView.setImageBitmap(createShareBitmap());
    }

    /**
     * 拼购分享
     *
     * @param shareInfo
     * @param pgShare
     */

    public void fillPgShare(ShareInfoBean shareInfo, PgShareBean pgShare) {
        if (PatchProxy.proxy(new Object[]{shareInfo, pgShare}, this, changeQuickRedirect, false, 8563, new Class[]{ShareInfoBean.class, PgShareBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same card layout as the product share, but never looks up the coupon label or
        // the ticket views, so those keep the layout's own state.
        shareLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.share_pic_creator, null);
        // 商品主图
        productImageView = (ImageView) shareLayout.findViewById(R.id.iv_product);
        // 二维码
        qrCodeImageView = (ImageView) shareLayout.findViewById(R.id.iv_qr_code);
        // 标题
        nameView = (TextView) shareLayout.findViewById(R.id.tv_name);
        // 市场（拉链）价
        priceView = (TextView) shareLayout.findViewById(R.id.tv_price_value);
        // 小编价
        specialPriceView = (TextView) shareLayout.findViewById(R.id.tv_special_price_value);
        // 商品类型
        ImageView commodityTypeView = (ImageView) shareLayout.findViewById(R.id.iv_commodity_type);
        // 包邮
        ImageView freeShipView = (ImageView) shareLayout.findViewById(R.id.iv_free_ship);
        //价格框
        View lineView = shareLayout.findViewById(R.id.view_line);
        //价格类型
        ImageView priceTypeView = (ImageView) shareLayout.findViewById(R.id.iv_price_type);

        Bitmap bitmap = QrCodeUtils.createQrCodeBitmap(shareInfo.linkUrl);

        qrCodeImageView.setImageBitmap(bitmap);
        // This method makes no capture of its own. The preview appears only when
        // PgShareLoadListener fires after the product image has loaded.
        imageLoader.loadImage(imageUrl, productImageView, R.drawable.default_background_small, new PgShareLoadListener(this));
        //标题
        if (!TextUtils.isEmpty(pgShare.getCommodityName())) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(pgShare.getCommodityName());
        } else {
            nameView.setVisibility(View.GONE);
        }
        // Example: a pg price of "59" and commodityPrice "79" give a large price of 59 and 79
        // struck through. With commodityPrice at 59 or lower, priceView stays visible but empty.
        if (!TextUtils.isEmpty(pgShare.getPgCommodityPrice())) {
            specialPriceView.setVisibility(View.VISIBLE);
            specialPriceView.setText(activity.getResources().getString(R.string.home_price, pgShare.getPgCommodityPrice()));
            priceView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(pgShare.getCommodityPrice()) && (TextUtils.isEmpty(pgShare.getPgCommodityPrice()) || Float.parseFloat(pgShare.getCommodityPrice()) > Float.parseFloat(pgShare.getPgCommodityPrice()))) {
                priceView.getPaint().setFlags(priceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                priceView.setText(activity.getResources().getString(R.string.home_price, pgShare.getCommodityPrice()));
            } else {
                priceView.setText("");
            }
        } else {
            // Without a pg price, the commodity price becomes the large price and the
            // struck-through line is hidden.
            priceView.setVisibility(View.GONE);
            specialPriceView.setVisibility(View.VISIBLE);
            specialPriceView.setText(activity.getResources().getString(R.string.home_price, pgShare.getCommodityPrice()));
        }
        //商品类别{1:自营;2:普通商品;3:菜谱;4:直播;5:海购;7:极物;8:大聚惠;9:海外自营;10:极物推荐；11:拼购官方商品}
        if ("1".equals(pgShare.getOrigin()) || "7".equals(pgShare.getOrigin()) || "8".equals(pgShare.getOrigin()) || "11".equals(pgShare.getOrigin())) {
            commodityTypeView.setVisibility(View.VISIBLE);
            commodityTypeView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_ziyin));
        } else if ("9".equals(pgShare.getOrigin())) {
            commodityTypeView.setVisibility(View.VISIBLE);
            commodityTypeView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_oversea_ziyin));
        } else if ("5".equals(pgShare.getOrigin())) {
            commodityTypeView.setVisibility(View.VISIBLE);
            commodityTypeView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_oversea));
        } else {
            commodityTypeView.setVisibility(View.GONE);
        }
        // Only the exact string "1" shows the free-shipping mark.
        if ("1".equals(pgShare.getIsFreeShipping())) {
            freeShipView.setVisibility(View.VISIBLE);
        } else {
            freeShipView.setVisibility(View.GONE);
        }

        //拼购分享固定显示拼购价格类型标签
        lineView.setVisibility(View.VISIBLE);
        priceTypeView.setVisibility(View.VISIBLE);
        priceTypeView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_share_tag_lpg));
    }

    /**
     * 活动分享
     *
     * @param shareInfo
     */

    public void fillActionShare(ShareInfoBean shareInfo) {
        if (PatchProxy.proxy(new Object[]{shareInfo}, this, changeQuickRedirect, false, 8564, new Class[]{ShareInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The activity card uses its own layout and fills only the product and QR views; it sets
        // no text.
        shareLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.share_action_pic_creator, null);
        // 商品主图
        productImageView = (ImageView) shareLayout.findViewById(R.id.iv_product);
        // 二维码
        qrCodeImageView = (ImageView) shareLayout.findViewById(R.id.iv_qr_code);
        Bitmap bitmap = QrCodeUtils.createQrCodeBitmap(shareInfo.linkUrl);
        qrCodeImageView.setImageBitmap(bitmap);
        // ProductShareLoadListener captures the card again once the product image has arrived,
        // replacing the capture below.
        imageLoader.loadImage(imageUrl, productImageView, R.drawable.default_background_small, new ProductShareLoadListener(this));
        imageView.setImageBitmap(createShareBitmap());
    }

    /**
     * 红包分享
     *
     * @param shareInfo
     */

    public void fillRedPacketShare(ShareInfoBean shareInfo) {
        if (PatchProxy.proxy(new Object[]{shareInfo}, this, changeQuickRedirect, false, 8565, new Class[]{ShareInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same steps as the activity card, on the red-packet layout: QR code, product image load,
        // an immediate capture, and a second capture from ProductShareLoadListener when the image
        // arrives.
        shareLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_share_red_packets, null);
        // 二维码
        qrCodeImageView = (ImageView) shareLayout.findViewById(R.id.iv_qr_code);
        // 商品主图
        productImageView = (ImageView) shareLayout.findViewById(R.id.iv_product);
        Bitmap bitmap = QrCodeUtils.createQrCodeBitmap(shareInfo.linkUrl);
        qrCodeImageView.setImageBitmap(bitmap);
        imageLoader.loadImage(imageUrl, productImageView, R.drawable.default_background_small, new ProductShareLoadListener(this));
        imageView.setImageBitmap(createShareBitmap());
    }

    /**
     * Returns null until createShareBitmap has captured a card at least once.
     */
    public Bitmap getShareBitmap() {
        return shareBitmap;
    }

    public void setShareBitmap(Bitmap shareBitmap) {
        this.shareBitmap = shareBitmap;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Called by the fill methods and by both load listeners. Each call captures whatever card
     * shareLayout holds at that moment.
     */
    final Bitmap createShareBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8566, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap bitmap;
        // When no card has been inflated, a default icon is decoded and returned instead, and
        // shareBitmap keeps its earlier value.
        if (shareLayout != null) {
            bitmap = CommonUtil.captureView(shareLayout);
            // Only real captures are stored, so getShareBitmap never returns the default icon.
            setShareBitmap(bitmap);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_default_img);
        }
        return bitmap;
    }
}
