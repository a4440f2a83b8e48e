/*
 * Builds the small-shop invite page, where a user reads the rules, sees their invite counts and
 * shares or saves a poster. onCreate looks up the views first, then sends three separate requests
 * (rules and images under id 8769, the QR code URL under 8770, invite counts under 8771); these
 * may come back in any order, and onNetResult handles each by id. The responses fill shared state:
 * inviteInfo and ruleLines for the dialogs and saving, and the qrCodeReady flag, which together
 * with posterReady gates every share and save. Sharing and saving capture posterLayout as a
 * bitmap, store it as an image and hand it to the share or save helper.
 */
package com.mivaro.mobile.microshop.invite.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.mivaro.mobile.microshop.invite.model.CpaUrlData;
import com.mivaro.mobile.microshop.invite.model.InviteStatsInfo;
import com.mivaro.mobile.microshop.invite.model.ShopInfoData;
import com.mivaro.mobile.microshop.invite.task.CpaUrlTask;
import com.mivaro.mobile.microshop.invite.task.PromotionBindsTask;
import com.mivaro.mobile.microshop.invite.task.ShopInfoTask;
import com.mivaro.mobile.microshop.popularize.utils.ShareImageUtil;
import com.mivaro.mobile.microshop.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 小店邀请新人页面.
 */
public class SmallShopInviteNewActivity extends SuningActivity implements View.OnClickListener {

    /**
     * Set to this activity in initViews; the dialogs, image loading, toasts and span building all
     * use it, so it must be set before any request is sent.
     */
    private Context context;
    /**
     * Starts empty so the rule dialog can open before the rules response arrives; it is replaced
     * only by a non-empty list from that response.
     */
    private List<String> ruleLines = new ArrayList<>();

    // UI
    private ImageView descImage;
    private TextView ruleText;
    private RelativeLayout posterLayout;
    private ImageView qrCodeImage;
    private ImageView questionIcon;

    private TextView shareWeixinText;
    private TextView shareWeixinGroupText;
    private TextView shareQqText;
    private TextView shareWeiboText;
    private TextView saveImgText;

    private TextView invitedNumThisMonth;
    private TextView invitedNumLastMonth;
    private TextView efficientNumLastMonth;

    // Data
    private ShopInfoData inviteInfo;
    /**
     * Package-visible, unlike the other flags; sharing and saving both need it true together with
     * qrCodeReady.
     */
    boolean posterReady = false;
    /**
     * Becomes true only after a non-empty URL is turned into a QR bitmap and set on the image
     * view.
     */
    private boolean qrCodeReady = false;

    /**
     * Read by every PatchProxy.proxy call below; when a patch is registered for a method,
     * isSupported is true and that method returns at once (or returns the patch's result) without
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9667, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_shop_invite_new, true);
        // This page hides the floating menu, so it defines no menu entries.
        setSatelliteMenuVisible(false);
        setHeaderBackgroundColor(getResources().getColor(com.mivaro.dl.ebuy.R.color.white));
        setHeaderTitle(getResources().getString(R.string.ebuy_invite_new_title));
        // The views must be found before the loads start, because each response handler writes
        // into them and uses context.
        initViews();
        loadShopRule();
        loadQrCode();
        loadInviteStats();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9668, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        context = this;

        descImage = (ImageView) findViewById(R.id.iv_small_shop_invite_des);
        ruleText = (TextView) findViewById(R.id.tv_small_shop_invite_rule);
        posterLayout = (RelativeLayout) findViewById(R.id.rv_layout_poster);
        qrCodeImage = (ImageView) findViewById(R.id.iv_small_shop_invite_qrcode);
        questionIcon = (ImageView) findViewById(R.id.iv_question);

        shareWeixinText = (TextView) findViewById(R.id.small_shop_invite_share_weixin);
        shareWeixinGroupText = (TextView) findViewById(R.id.small_shop_share_weixin_group);
        shareQqText = (TextView) findViewById(R.id.small_shop_invite_share_qq);
        shareWeiboText = (TextView) findViewById(R.id.small_shop_invite_share_weibo);
        saveImgText = (TextView) findViewById(R.id.small_shop_invite_save_img);

        invitedNumThisMonth = (TextView) findViewById(R.id.small_shop_invited_num_month_this_value);
        invitedNumLastMonth = (TextView) findViewById(R.id.small_shop_invited_num_month_last_value);
        efficientNumLastMonth = (TextView) findViewById(R.id.small_shop_efficient_num_month_last_value);

        ruleText.setOnClickListener(this);
        questionIcon.setOnClickListener(this);
        shareWeixinText.setOnClickListener(this);
        shareWeixinGroupText.setOnClickListener(this);
        shareQqText.setOnClickListener(this);
        shareWeiboText.setOnClickListener(this);
        saveImgText.setOnClickListener(this);
    }

    private void loadShopRule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9669, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        ShopInfoTask shopInfoTask = new ShopInfoTask();
        shopInfoTask.setId(8769);
        shopInfoTask.setLoadingType(0);
        // Id 8769 routes this response to the rules-and-images branch of onNetResult; loading type
        // 0 is passed as is, the same for the other two requests.
        executeNetTask(shopInfoTask);
    }

    private void loadQrCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9670, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        CpaUrlTask cpaUrlTask = new CpaUrlTask();
        // The customer number and the fixed code string are passed together to the task.
        cpaUrlTask.setCustNumAndCode(getUserService().getCustNum(), "258000000530");
        cpaUrlTask.setId(8770);
        cpaUrlTask.setLoadingType(0);
        executeNetTask(cpaUrlTask);
    }

    private void loadInviteStats() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9671, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        PromotionBindsTask promotionBindsTask = new PromotionBindsTask();
        // The counts are requested for the signed-in user's customer number.
        promotionBindsTask.setCustNum(getUserService().getCustNum());
        promotionBindsTask.setId(8771);
        promotionBindsTask.setLoadingType(0);
        executeNetTask(promotionBindsTask);
    }

    private List<String> prepareShareImages() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9672, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        List<String> list = new ArrayList<>();
        // With a poster URL, the captured poster is saved through saveShareImage keyed by that
        // URL; otherwise it is saved as "shareShop.jpg". Either way the list holds exactly one
        // path, because the share helpers take a list.
        if (inviteInfo != null && !TextUtils.isEmpty(inviteInfo.getSecondImageUrl())) {
            list.add(ShareImageUtil.getInstance().saveShareImage(capturePoster(), inviteInfo.getSecondImageUrl(), true));
        } else {
            list.add(ShareImageUtil.getInstance().saveBarcodeImage(capturePoster(), "shareShop.jpg"));
        }
        return list;
    }

    private Bitmap capturePoster() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9673, new Class[0], Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // What gets shared or saved is whatever posterLayout currently draws, so it should be
        // fully loaded before capture.
        return captureView(posterLayout);
    }

    private Bitmap captureView(View v) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9674, new Class[]{View.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }

        //获取组件显示的图片
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        // The drawing-cache bitmap belongs to the view and is released when the cache is disabled
        // on the next line, so it is copied first and the copy returned.
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return bitmap;
    }

    public void showRuleDialog(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 9675, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Neither the back key nor a touch outside closes the dialog, so only its two buttons can
        // close it; each button's listener receives the dialog.
        View view = View.inflate(context, R.layout.dialog_small_shop_rule, null);
        Dialog dialog = new Dialog(context, com.mivaro.dl.ebuy.R.style.customdialog);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView ruleTitle = (TextView) view.findViewById(R.id.tv_rule_dialog_title);
        ruleTitle.setText(title);
        ruleTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        TextView ruleText = (TextView) view.findViewById(R.id.tv_rule_dialog_content);
        if (ruleLines.size() > 0) {
            StringBuilder ruleNumText = new StringBuilder();
            // Lines are joined with "\n" and the last one is added after the loop, so there is no
            // trailing newline: ["a","b","c"] gives "a\nb\nc". With no lines, the content keeps
            // its layout text.
            for (int i = 0; i < (ruleLines.size() - 1); i++) {
                ruleNumText.append(ruleLines.get(i));
                ruleNumText.append("\n");
            }
            ruleNumText.append(ruleLines.get(ruleLines.size() - 1));
            ruleText.setText(ruleNumText);
        }

        Button btnOk = (Button) view.findViewById(R.id.btn_small_shop_rule_know);
        btnOk.setOnClickListener(new SmallShopDialogDismissListener(this, dialog));
        Button btnCancel = (Button) view.findViewById(R.id.btn_small_shop_rule_cancel);
        btnCancel.setOnClickListener(new SmallShopDialogCloseListener(this, dialog));
        dialog.show();
    }

    public void showExplanationDialog(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 9676, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        View view = View.inflate(context, R.layout.dialog_small_shop_explanation, null);
        Dialog dialog = new Dialog(context, com.mivaro.dl.ebuy.R.style.customdialog);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView explanationTitle = (TextView) view.findViewById(R.id.tv_explanation_dialog_title);
        explanationTitle.setText(title);
        explanationTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        TextView explanationText = (TextView) view.findViewById(R.id.tv_explanation_dialog_content);
        // The explanation text is a fixed string resource, unlike the rule text, which comes from
        // the server.
        explanationText.setText(context.getResources().getString(R.string.small_shop_explanation_text));

        Button btnOk = (Button) view.findViewById(R.id.btn_small_shop_explanation_know);
        btnOk.setOnClickListener(new SmallShopDialogCancelListener(this, dialog));
        Button btnCancel = (Button) view.findViewById(R.id.btn_small_shop_explanation_cancel);
        btnCancel.setOnClickListener(new SmallShopDialogOkListener(this, dialog));
        dialog.show();
    }

    private SpannableStringBuilder buildCountText(String countText) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{countText}, this, changeQuickRedirect, false, 9677, new Class[]{String.class}, SpannableStringBuilder.class);
        if (proxyResult.isSupported) {
            return (SpannableStringBuilder) proxyResult.result;
        }

        // Exactly one suffix character is appended, so length - 1 splits the number from the
        // suffix: "12" becomes "12人" (length 3), the number spans [0,2) at the 24sp size in
        // color_cf072c, and the suffix spans [2,3) at the 10sp size in color_333333.
        StringBuilder builder = new StringBuilder(countText).append("人");
        SpannableStringBuilder textSpan = new SpannableStringBuilder(builder);
        textSpan.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.android_public_textsize_24sp)), 0,
                textSpan.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textSpan.setSpan(new ForegroundColorSpan(ActivityCompat.getColor(context, R.color.color_cf072c)), 0, textSpan.length() - 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textSpan.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.android_public_textsize_10sp)),
                textSpan.length() - 1, textSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textSpan.setSpan(new ForegroundColorSpan(ActivityCompat.getColor(context, com.mivaro.mobile.yunxin.R.color.color_333333)), textSpan.length() - 1, textSpan
                .length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return textSpan;
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9678, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // The base handler runs first, then the response is sent to its branch by task id; a null
        // task or result, or data of an unexpected type, returns without changing anything.
        super.onNetResult(task, result);
        if (task != null && result != null) {
            switch (task.getId()) {
                case 8769: // 获取小店奖金规则
                    if (result.getData() != null && result.getData() instanceof ShopInfoData) {
                        ShopInfoData data = (ShopInfoData) result.getData();
                        // Stored even when both image URLs are empty; saving then fails its URL
                        // check, and sharing falls back to the fixed file name.
                        inviteInfo = data;
                        if (!TextUtils.isEmpty(data.getFirstImageUrl())) {
                            Meteor.with(context).loadImage(data.getFirstImageUrl(), descImage);
                        }
                        if (!TextUtils.isEmpty(data.getSecondImageUrl())) {
                            // Only the second image goes into posterLayout, with a load listener,
                            // making it the poster captured by capturePoster.
                            Meteor.with(context).loadImage(data.getSecondImageUrl(), posterLayout, new SmallShopImageLoadListener(this));
                        }
                        if (data.getRuleLines() != null && data.getRuleLines().size() > 0) {
                            // Kept only when non-empty, so an empty or missing list leaves the
                            // current rules in place.
                            ruleLines = data.getRuleLines();
                        }
                    } else {
                        return;
                    }
                    break;
                case 8770: // 获取小店二维码
                    if (result.getData() != null && result.getData() instanceof CpaUrlData) {
                        CpaUrlData data = (CpaUrlData) result.getData();
                        if (!TextUtils.isEmpty(data.getUrl())) {
                            // The QR bitmap is built locally from the returned URL, and the ready
                            // flag is set only after the image is shown.
                            Bitmap qrCodeBitmap = QrCodeUtils.createQrCodeBitmap(data.getUrl());
                            qrCodeImage.setImageBitmap(qrCodeBitmap);
                            qrCodeReady = true;
                        }
                    } else {
                        return;
                    }
                    break;
                case 8771: // 获取邀请用户数据集合
                    if (result.getData() != null && result.getData() instanceof InviteStatsInfo) {
                        InviteStatsInfo info = (InviteStatsInfo) result.getData();
                        // Each integer count is formatted as a big red number with a small "人"
                        // suffix by buildCountText.
                        invitedNumThisMonth.setText(buildCountText(Integer.toString(info.getCurrPromotionData())));
                        invitedNumLastMonth.setText(buildCountText(Integer.toString(info.getLastPromotionData())));
                        efficientNumLastMonth.setText(buildCountText(Integer.toString(info.getLastVerifyData())));
                    } else {
                        return;
                    }
                    break;
            }
        } else {
            return;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9679, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_small_shop_invite_rule: // 规则
                showRuleDialog(context.getResources().getString(R.string.small_shop_invite_rule));
                break;
            case R.id.iv_question: // 说明
                showExplanationDialog(context.getResources().getString(R.string.small_shop_explanation_dialog_know));
                break;
            case R.id.small_shop_invite_share_weixin: // 微信
                // Each share target checks both flags; if either is false, a "share create failed"
                // toast is shown and nothing is shared, so the poster is never sent half-built.
                if (posterReady && qrCodeReady) {
                    ShareUtils.shareMutiPicsToWXFriend(this, prepareShareImages());
                } else {
                    SuningToast.showMessage(context, context.getResources().getString(R.string.activity_share_create_fial));
                }
                break;
            case R.id.small_shop_share_weixin_group: // 微信朋友圈
                if (posterReady && qrCodeReady) {
                    ShareUtils.shareMutiPicsToWXCircle(this, "", prepareShareImages());
                } else {
                    SuningToast.showMessage(context, context.getResources().getString(R.string.activity_share_create_fial));
                }
                break;
            case R.id.small_shop_invite_share_qq: // QQ
                if (posterReady && qrCodeReady) {
                    ShareUtils.shareMutiPicsToQQ(this, prepareShareImages());
                } else {
                    SuningToast.showMessage(context, context.getResources().getString(R.string.activity_share_create_fial));
                }
                break;
            case R.id.small_shop_invite_share_weibo: // 微博
                if (posterReady && qrCodeReady) {
                    ShareUtils.shareMutiPicsToWeiBo(this, "", prepareShareImages());
                } else {
                    SuningToast.showMessage(context, context.getResources().getString(R.string.activity_share_create_fial));
                }
                break;
            case R.id.small_shop_invite_save_img: // 保存图片
                // Saving also needs a non-empty poster URL, because that URL is passed to
                // saveBitmapAndScan; if the check fails, the "save failed" toast is shown.
                if (posterReady && qrCodeReady && inviteInfo != null && !TextUtils.isEmpty(inviteInfo.getSecondImageUrl())) {
                    CommonUtil.saveBitmapAndScan(context, capturePoster(), inviteInfo.getSecondImageUrl());
                    // The success toast follows the save call directly; this method does not check
                    // the outcome of saveBitmapAndScan.
                    SuningToast.showMessage(context, context.getResources().getString(R.string.save_success));
                } else {
                    SuningToast.showMessage(context, context.getResources().getString(R.string.save_fail));
                }
                break;
        }
    }

    @Override
    public String getStatisticsTitle() {
        // Returns null as this page's statistics title.
        return null;
    }
}
