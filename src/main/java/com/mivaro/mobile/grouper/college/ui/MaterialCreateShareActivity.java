/*
 * Builds a share screen for a set of material images. It reads the images, title and product codes
 * from the launching intent, fills an editable caption capped at maxLen characters, shows the
 * images in a horizontal list, and requests share codes from the server. A non-empty typeId sends
 * the shop QR-code task and fills only minCodeUrl; otherwise the other task can fill both qrCode
 * and minCodeUrl. Each result is pushed into ShareActionController, which reads the caption,
 * images and codes back through the ShareContollerI methods here. Copying places the caption on
 * the clipboard, with a formatted link line unless this is a mini-shop share, and opens a dialog.
 */
package com.mivaro.mobile.grouper.college.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.college.adapter.CreateShareImagesAdapter;
import com.mivaro.mobile.grouper.college.bean.YiGouQrCodeBean;
import com.mivaro.mobile.grouper.college.controller.ShareActionController;
import com.mivaro.mobile.grouper.college.controller.ShareContollerI;
import com.mivaro.mobile.grouper.college.task.YiGouQrCodeTask;
import com.mivaro.mobile.grouper.college.view.HorizontalListView;
import com.mivaro.mobile.grouper.shopgallery.bean.ShopGetQrCodeBean;
import com.mivaro.mobile.grouper.shopgallery.task.ShopQueryQrCodeTask;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.share.util.ShareUtils;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.custom.dialog.CustomDialog2;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.popularize.adapter.ShareImageAdapter;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

public class MaterialCreateShareActivity extends SuningActivity implements View.OnClickListener, ShareContollerI {

    public String actionID;
    public RelativeLayout svMain;
    private TextView mShareRateTv;
    private TextView tvClick;
    private EditText edtContent;
    private HorizontalListView hlvImages;

    /**
     * Positive action of the share-rule dialog opened in onClick; it only records a click event.
     */
    final View.OnClickListener posListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            StatisticsTools.setClickEvent("1301807");
        }
    };
    final View.OnClickListener negListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };
    private CreateShareImagesAdapter imgsAdapter;
    private String title;

    /**
     * Last text placed on the clipboard by onClickCopy and returned by getContent; it stays null
     * until the first copy.
     */
    String content;
    /**
     * Caption limit enforced by EditChangedListener.
     */
    private int maxLen = 200;
    private CustomDialog2.Builder dialog;

    private int type = 0;
    private List<String> imgList = new ArrayList<String>();
    private TextView contentView;
    private ShareActionController shareController;
    /**
     * Share URL from the request with id 2. It starts as "" so initSharePicView and the clipboard
     * format get an empty string, not null, before a response arrives.
     */
    private String qrCode = "";
    private String merchantCode;
    private String goodsCode;
    private String goodsType;
    /**
     * Mini-program code URL, filled by either request. It also starts as "" for the same reason as
     * qrCode.
     */
    private String minCodeUrl = "";
    public static final String INTENT_DATA_TYPE = "intent_data_type";
    public static final int INTENT_DATA_TYPE_NORMAL = 0,
            INTENT_DATA_TYPE_XUAN_PIN = 1,
            INTENT_DATA_TYPE_RED_PACKETS = 99;//红包

    private static final int REQUEST_CODE_BROWSE_BIG_IMG = 0x65;

    private ImageLoader imageLoader;
    private ImageView mIvRedPacketsPoster;
    private String mRedPacketsImgPathInSdcard;


    /**
     * Order matters here. imageLoader must exist before initView, because the controller is
     * constructed with it. getIntentData must run before initView, because initView sends the
     * request that uses typeId and the codes. initData needs the views found in initView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_create_share, true);
        setHeaderBackActionImageResource(R.mipmap.icon_back);
        imageLoader = new ImageLoader(this);
        getIntentData();
        initView();
        initData();
    }

    @Override
    public List<MenuEntry> getSatelliteMenuActorList() {
        List<MenuEntry> menuEntries = new ArrayList();
        menuEntries.add(getHomeMenu());
        return menuEntries;
    }

    private void initView() {
        // Resets the position held on the ShareImageAdapter class itself, so each new screen
        // starts from the first image.
        ShareImageAdapter.selectedPosition = 0;
        svMain = (RelativeLayout) findViewById(R.id.sv_main);
        mShareRateTv = (TextView) findViewById(R.id.tv_activity_create_share_rate);
        setHeaderTitle(getResources().getString(R.string.commodity_create_share_title));
        hlvImages = (HorizontalListView) findViewById(R.id.gv_images);
        edtContent = (EditText) findViewById(R.id.edt_content);
        tvClick = (TextView) findViewById(R.id.tv_clipboard_promotion);
        mIvRedPacketsPoster = (ImageView) findViewById(R.id.iv_load_poster_img);
        // First call of getShareController, so the controller is created here and exists before
        // the request result arrives.
        getShareController().initView(this);

        tvClick.setOnClickListener(this);
        // Returns false so the EditText still handles the touch itself (focus, cursor); on
        // ACTION_DOWN it only logs two click events.
        edtContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SuningLog.i(TAG, "--- onTouch " + event.getAction());
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    StatisticsTools.setClickEvent("300003001");
                    StatisticsTools.setClickEvent("104003001");
                }
                return false;
            }
        });
        // Sets page statistics names and then fires the share-code request.
        initDate();
    }

    /**
     * Lazily creates the controller once. initData and onNetResult use the shareController field
     * directly, which is safe because initView has already called this.
     */
    private synchronized ShareActionController getShareController() {
        if (shareController == null) {
            shareController = new ShareActionController(this, imageLoader);
        }
        return shareController;
    }

    private void initDate() {
        getPageStatisticsData().setPageName(getResources().getString(R.string.commodity_create_activity_share));
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.commodity_create_activity_share));

        sendRequest();
    }

    private void initData() {
        // The watcher is attached after this text is set, so a title longer than maxLen is not cut
        // until the next edit triggers afterTextChanged.
        edtContent.setText(title + "\n");
        edtContent.addTextChangedListener(new EditChangedListener());
        imgsAdapter = new CreateShareImagesAdapter(this, imageLoader, imgList);
        hlvImages.setAdapter(imgsAdapter);
        getShareController().initData(this);
        // First draw with the initial empty codes; onNetResult draws again once codes arrive.
        shareController.initSharePicView(qrCode, minCodeUrl);
        // The group-share option starts visible only in mini-shop mode. A response to request 2
        // decides it again from whether minCodeUrl is empty.
        shareController.isShowWxGroupShare(!TextUtils.isEmpty(typeId));
    }

    /**
     * When non-empty, selects mini-shop mode: the shop request, and clipboard and dialog text
     * without the link line.
     */
    private String typeId;

    /**
     * The ids set here (2 and 1) are the values onNetResult switches on to tell the two responses
     * apart. Both tasks use loading type 1.
     */
    private void sendRequest() {
        String cityCode;
        if (TextUtils.isEmpty(typeId)) {
            YiGouQrCodeTask yiGouQrCodeTask = new YiGouQrCodeTask();
            yiGouQrCodeTask.setId(2);
            yiGouQrCodeTask.setLoadingType(1);
            cityCode = this.getLocationService().getCityPDCode();
            yiGouQrCodeTask.setParams(getUserService().getCustNum(), cityCode, merchantCode, goodsCode, goodsType);
            executeNetTask(yiGouQrCodeTask);
        } else {
            ShopQueryQrCodeTask qrCodeTask = new ShopQueryQrCodeTask();
            qrCodeTask.setId(1);
            qrCodeTask.setLoadingType(1);
            qrCodeTask.setParams(SuningApplication.getInstance().envService, goodsCode, merchantCode);
            executeNetTask(qrCodeTask);
        }


    }

    /**
     * Reads everything from the bundle stored under "bundle_activity_key". imgList is replaced by
     * the serialized "image_list", which may be null; isImageLoadComplete and getFirstImgUrl check
     * for that.
     */
    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }
        Bundle bl = getIntent().getBundleExtra("bundle_activity_key");

        imgList = (List<String>) bl.getSerializable("image_list");
        title = bl.getString("activity_title");
        typeId = bl.getString("typeId");
        merchantCode = bl.getString("merchantCode");
        goodsCode = bl.getString("goodsCode");
        goodsType = bl.getString("goodsType");

    }

    /**
     * 显示剪切板弹窗
     */
    private void showClipDialog() {
        // A new builder is made on every call, so each dialog shows the caption as it is at that
        // moment.
        dialog = new CustomDialog2.Builder();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.view_clip_dialog_content, null);
        contentView = (TextView) dialogView.findViewById(R.id.tv_content);
        // The dialog text is built with the same rule as onClickCopy, so it shows exactly what was
        // placed on the clipboard.
        if (isMiniShopShare())
            contentView.setText(edtContent.getText().toString());
        else
            contentView.setText(edtContent.getText().toString() + getResources().getString(R.string.share_editecontex, qrCode));
        this.onClickCopy();
        dialog.setTitle(getResources().getString(R.string.activity_share_content_has_copy));
        dialog.setCustomView(dialogView);
        dialog.setCloseVisibility(View.VISIBLE);
        // The right button logs a click and hands off through ShareUtils.toWeiXin. The close
        // button below only logs a click.
        dialog.setRightButton(getResources().getString(R.string.activity_share_to_wx_paste), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("104006001");
                ShareUtils.toWeiXin(MaterialCreateShareActivity.this);
            }
        });
        dialog.setCloseListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("104006002");
            }
        });
        dialog.build();
        dialog.show2(getFragmentManager());
    }

    @Override
    public List<String> getFilePath() {
        return imgsAdapter.getFilePath();
    }

    @Override
    public List<String> getImageList() {
        return imgList;
    }

    @Override
    public String getMiniCode() {
        return minCodeUrl;
    }

    @Override

    public String getQrCode() {
        return qrCode;
    }

    /**
     * True exactly when typeId is non-empty. The request branch, the clipboard text and the dialog
     * text all follow this value.
     */
    @Override
    public boolean isMiniShopShare() {
        if (!TextUtils.isEmpty(typeId)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public String getLittleShareTitle() {
        return "";
    }

    /**
     * If the clipboard service is unavailable, it returns without updating content, so getContent
     * keeps the previous value. For a caption "Hi" and qrCode "u" outside mini-shop mode, the
     * copied text is "Hi" followed by share_editecontex formatted with "u".
     */
    @Override
    public void onClickCopy() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb == null) {
            return;
        }
        if (isMiniShopShare()) {
            content = edtContent.getText().toString();
        } else {
            content = edtContent.getText().toString() + getResources().getString(R.string.share_editecontex, qrCode);
        }
        cmb.setText(content);//粘贴板copy
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public RelativeLayout getMainView() {
        return svMain;
    }

    @Override
    public String getStatisticsTitle() {
        return this.getClass().getSimpleName();
    }

    /**
     * The clipboard button copies first and then opens the dialog. The rule view opens a
     * one-button dialog whose OK action is posListener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_clipboard_promotion) {
            StatisticsTools.setClickEvent("104005001");
            onClickCopy();
            showClipDialog();
        } else if (id == R.id.tv_activity_share_rule) {
            StatisticsTools.setClickEvent("300002001");
            String strOK = this.getString(R.string.commodity_iknow);
            String strCancel = this.getString(R.string.app_cancel);
            displayDialog(this.getResources().getString(R.string.activity_share_rule_title),
                    this.getResources().getString(R.string.activity_share_rule_content), null, null, strOK, posListener);
        }

    }

    @Override
    public Object getData() {
        return null;
    }

    /**
     * 获取图片加载结果 true图片全部加载成功 false图片加载完成 未加载完成
     */
    @Override
    public boolean isImageLoadComplete() {
        if (imgList == null || imgList.isEmpty()) {
            return false;
        } else if (imgList.size() >= imgList.size())
            return true;
        else {
            return false;
        }
    }

    /**
     * 获取第一张素材小图地址
     */
    @Override
    public String getFirstImgUrl() {
        // Returns null when there are no images; callers must handle that.
        if (imgList == null || imgList.isEmpty()) {
            return null;
        } else {
            return imgList.get(0);
        }
    }

    /**
     * Case 1 has no break, so after handling a shop result, control continues into case 2. There
     * the instanceof YiGouQrCodeBean check returns for a ShopGetQrCodeBean, so the shop result is
     * not processed twice. A failed result skips both bodies.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        if (task == null || result == null) {
            return;
        }
        switch (task.getId()) {
            case 1:
                if (result.isSuccess()) {
                    ShopGetQrCodeBean qrBean;
                    if (task == null || result == null || !(result.getData() instanceof ShopGetQrCodeBean)) {
                        return;
                    }
                    qrBean = (ShopGetQrCodeBean) result.getData();
                    // The wrapped bean has its own success flag, separate from the network result;
                    // both must hold before minCodeUrl is replaced.
                    if (!qrBean.isSuccess() || qrBean.getData() == null) {
                        return;
                    }
                    minCodeUrl = qrBean.getData().getQrCodeUrl();
                    shareController.initSharePicView(qrCode, minCodeUrl);
                }
            case 2:
                if (result.isSuccess()) {
                    YiGouQrCodeBean qCodeBean;
                    if (task == null || result == null || !(result.getData() instanceof YiGouQrCodeBean)) {
                        return;
                    }
                    qCodeBean = (YiGouQrCodeBean) result.getData();
                    if (qCodeBean != null && qCodeBean.getCommPromotionLink() != null
                            && qCodeBean.getCommPromotionLink().getData() != null
                            && qCodeBean.getCommPromotionLink().getData().getList() != null) {
                        // qrCode is overwritten only when the whole promotion-link chain is
                        // non-null; otherwise it keeps its earlier value, "" on first load.
                        qrCode = qCodeBean.getCommPromotionLink().getData().getList().getShareUrl();
                    }
                    if (qCodeBean != null && qCodeBean.getSpPromotionLink() != null
                            && qCodeBean.getSpPromotionLink().getData() != null
                            && qCodeBean.getSpPromotionLink().getData() != null) {
                        // Like qrCode, minCodeUrl keeps its earlier value unless the sp link chain
                        // is present.
                        minCodeUrl = qCodeBean.getSpPromotionLink().getData().getSpQRCode();
                    }
                    shareController.initSharePicView(qrCode, minCodeUrl);
                    // After this response, group sharing is offered only when a mini-program code
                    // was returned.
                    shareController.isShowWxGroupShare(!TextUtils.isEmpty(minCodeUrl));
                }
        }
    }

    @Override
    public boolean onBackKeyPressed() {
        StatisticsTools.setClickEvent("104007001");
        return super.onBackKeyPressed();
    }

    @Override
	public boolean onSatelliteHomeClick(com.mivaro.mobile.microshop.custom.satellitemenu.MenuItem2 menuItem) {
        StatisticsTools.setClickEvent("104001001");
        return super.onSatelliteHomeClick(menuItem);
    }

    @Override
	public boolean onSatelliteFeedbackClick(com.mivaro.mobile.microshop.custom.satellitemenu.MenuItem2 menuItem) {
        StatisticsTools.setClickEvent("104001002");
        return super.onSatelliteFeedbackClick(menuItem);
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    /**
     * Keeps the caption at most maxLen characters by cutting the end and keeping the cursor within
     * the new text.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;//监听前的文本
        private final int charMaxNum = 10;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field's current text, the same content as s.
            Editable editable = edtContent.getText();
            if (editable.length() > maxLen) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = null;
                newStr = str.substring(0, maxLen);
                // setText calls afterTextChanged again. The length is now exactly maxLen, so this
                // branch is skipped and the recursion stops. For example, 205 characters are cut
                // to 200.
                edtContent.setText(newStr);
                editable = edtContent.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    // Clamps the old cursor to the new end. A cursor at 205 moves to 200, while a
                    // cursor at 50 stays at 50.
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);
            }

        }
    }

}
