/*
 * Builds the share page for the activity named by the intent's activityId. It reads the extras,
 * wires the views and a lazily created ActionShareCreator presenter, then asks CustNumHelper for
 * the customer number through ActionShareBackListener. Network results arrive in onNetResult,
 * where a successful task 8586, 8580 or 74131 stores its bean in shareBean and bindShareData fills
 * the content text, a one-image grid and the presenter. The activity is also the presenter's
 * ShareDataSource: it supplies the selected images, a clipboard text made of the edited content
 * plus the share link, and the layout to share. A shareType of 99 changes several steps: the text
 * is prefilled at startup, a poster is loaded from shareUrl, and only the first selected image is
 * shared, with filePath attached.
 */
package com.mivaro.mobile.microshop.popularize;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.custom.dialog.CustomDialog2;
import com.mivaro.mobile.microshop.custom.picbrowser.ImageEntry;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuItem2;
import com.mivaro.mobile.microshop.mine.service.CustNumHelper;
import com.mivaro.mobile.microshop.popularize.adapter.ShareImageAdapter;
import com.mivaro.mobile.microshop.popularize.bean.ActionCreateShareBean;
import com.mivaro.mobile.microshop.popularize.bean.RedPacketsCreateShareBean;
import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;
import com.mivaro.mobile.microshop.popularize.bean.ToShareInfoAbs;
import com.mivaro.mobile.microshop.popularize.bean.XPCreateShareBean;
import com.mivaro.mobile.microshop.popularize.share.ActionShareCreator;
import com.mivaro.mobile.microshop.popularize.share.ShareDataSource;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

public class CreateActionShareActivity extends SuningActivity implements View.OnClickListener, ShareDataSource {

    private GridView imageGrid;
    private EditText contentEdit;
    private TextView clipboardPromotionText;
    private ImageView posterImage;
    /**
     * Returned by getShareLayout as the layout handed to the share flow.
     */
    public RelativeLayout scrollContainer;
    private RelativeLayout picContainer;
    private ActionShareCreator presenter;
    private ShareImageAdapter imageAdapter;
    /**
     * A new builder is created on every showClipDialog call.
     */
    private CustomDialog2.Builder clipDialog;
    private TextView clipContentText;
    private TextView rateText;

    /**
     * Read from the intent. When it is empty, fetchShareInfo does nothing, and for task 74131 it
     * is stored as the red-packets ID.
     */
    public String activityId;

    /**
     * Read from the intent. For shareType 99 it is the poster URL, and it becomes the image URL of
     * a RedPacketsCreateShareBean.
     */
    String shareUrl;
    /**
     * Set by dismissDialog, then shown in the clip dialog and returned by getShareUrl.
     */
    String clipboardText;
    /**
     * For shareType 99, attached as fileInSDCard to the one bean that getShareInfoList returns.
     */
    String filePath;
    /**
     * The last bean returned by getShareInfo, kept as the fallback when the adapter has no current
     * bean.
     */
    private ShareInfoBean selectedShareInfo;
    /**
     * Null until a successful network result, so anything that dereferences it must run after
     * bindShareData.
     */
    private ToShareInfoAbs shareBean;
    /**
     * Defaults to 0. The value 99 selects the branch that prefills the red-packets content string.
     */
    int shareType = 0;
    /**
     * isReady returns true once this list holds at least as many entries as shareInfoList.
     */
    List<String> checkedImageUrls = new ArrayList<>();
    /**
     * Null until bindShareData builds it, and then it holds at most one entry.
     */
    ArrayList<ShareInfoBean> shareInfoList;
    private ImageLoader imageLoader;
    /**
     * The character cap applied by TextLimitWatcher.
     */
    private int maxContentLength = 200;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_create_share, true);
        setHeaderBackActionImageResource(R.mipmap.icon_back);
        // Created before the extras and views are set up, because initViews passes it to the
        // poster load and getPresenter passes it to the presenter.
        imageLoader = new ImageLoader(this);
        // Must run before initViews, which branches on shareType and loads shareUrl.
        readIntentExtras();
        initViews();
    }

    @Override
    public List<MenuEntry> getSatelliteMenuActorList() {
        // The satellite menu offers only the home entry.
        List<MenuEntry> menuEntryList = new ArrayList<MenuEntry>();
        menuEntryList.add(getHomeMenu());
        return menuEntryList;
    }



    private void initViews() {
        // Resets the static selection index, shared by every ShareImageAdapter, to the first item
        // before this page's grid is built.
        ShareImageAdapter.selectedPosition = 0;
        scrollContainer = (RelativeLayout) findViewById(R.id.sv_main);
        rateText = (TextView) findViewById(R.id.tv_activity_create_share_rate);
        setHeaderTitle(getResources().getString(R.string.commodity_create_share_title));
        picContainer = (RelativeLayout) findViewById(R.id.ll_activity_share_pic_container);
        imageGrid = (GridView) findViewById(R.id.gv_images);
        contentEdit = (EditText) findViewById(R.id.edt_content);
        clipboardPromotionText = (TextView) findViewById(R.id.tv_clipboard_promotion);
        posterImage = (ImageView) findViewById(R.id.iv_load_poster_img);
        // The limit watcher is added here for type 99 because bindShareData skips initTopicText
        // for that type.
        if(99 == shareType){
            contentEdit.setText(getResources().getString(R.string.action_share_red_packets_content)+"\n");
            contentEdit.addTextChangedListener(new TextLimitWatcher());
            if(!TextUtils.isEmpty(shareUrl)){
                // No poster is requested when shareUrl is empty.
                imageLoader.loadImage(shareUrl,posterImage,R.drawable.default_background_small,new ActionShareQrLoadListener(this));
            }
        }
        // The picture type is set before the presenter is bound to this activity as its data
        // source.
        getPresenter().setPicType(shareType);
        getPresenter().bindView(this);
        clipboardPromotionText.setOnClickListener(this);
        contentEdit.setOnTouchListener(new ActionShareTouchListener(this));
        // Besides setting page statistics, this starts the share-info fetch.
        initStatistics();
    }

    /**
     * Creates the presenter on first use with the loader from onCreate, so it must not be called
     * before imageLoader is set.
     */
    private synchronized ActionShareCreator getPresenter() {
        if (presenter == null) {
            presenter = new ActionShareCreator(this, imageLoader);
        }
        return presenter;
    }


    private void initStatistics() {
        // Sets the page name, a fixed layer-1 code and a layer-4 name for page statistics, then
        // starts the fetch.
        getPageStatisticsData().setPageName(getResources().getString(R.string.commodity_create_activity_share));
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.commodity_create_activity_share));
        fetchShareInfo();
    }

    private void initTopicText() {
        // Without a topic the box keeps its current text, but the limit watcher is attached either
        // way.
        if(shareBean != null && !TextUtils.isEmpty(shareBean.getTopic())){
            contentEdit.setText(shareBean.getTopic()+"\n");
        }
        contentEdit.addTextChangedListener(new TextLimitWatcher());
    }

    /**
     * 截取发布文字
     */
    class TextLimitWatcher implements TextWatcher {
        private final int defaultLimit = 10;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            Editable mEditable = contentEdit.getText();
            // When text is longer than 200 characters, only the first 200 are kept. Example:
            // pasting 30 characters into 190 gives 220, so the text is cut to 200 and a caret at
            // 220 moves back to 200.
            if (mEditable.length() > maxContentLength) {
                // Saved before setText, because replacing the text also resets the caret.
                int selEndIndex = Selection.getSelectionEnd(mEditable);
                String str = mEditable.toString();
                String newStr = str.substring(0, maxContentLength);
                // setText fires this watcher again, but the length is now exactly 200, so the
                // second pass changes nothing.
                contentEdit.setText(newStr);
                mEditable = contentEdit.getText();
                int newLen = mEditable.length();
                if (selEndIndex > newLen) {
                    selEndIndex = mEditable.length();
                }
                Selection.setSelection(mEditable, selEndIndex);
            }
        }
    }

    /**
     * 发起请求拿到分享信息
     */
    private void fetchShareInfo() {
        // With no activity ID, nothing is fetched, the grid stays empty and isReady stays false.
        if(TextUtils.isEmpty(activityId)){
            return;
        }
        CustNumHelper.getInstance().getCustNo(this, new ActionShareBackListener(this));
    }

    /**
     * Yields one pre-checked entry carrying shareBean's image, share link and shareType, or an
     * empty list when there is no image.
     */
    private ArrayList<ShareInfoBean> buildShareInfoList() {
        ArrayList<ShareInfoBean> shareInfoList = new ArrayList<>();
        if (!TextUtils.isEmpty(shareBean.getImg())) {
            ShareInfoBean shareInfo = new ShareInfoBean();
            shareInfo.setImageUrl(shareBean.getImg());
            shareInfo.setChecked(true);
            shareInfo.linkUrl = shareBean.getShareUrl();
            shareInfo.setShareType(shareType);
            shareInfoList.add(shareInfo);
        }
        return shareInfoList;
    }

    private void bindShareData() {
        // For type 99 the text was already prefilled in initViews, so the topic is not applied and
        // no second watcher is added.
        if(99 != shareType){
            initTopicText();
        }
        shareInfoList = buildShareInfoList();
        // A fresh adapter is created on every bind and replaces any earlier grid contents.
        imageAdapter = new ShareImageAdapter(this, imageLoader, shareInfoList, true);
        imageAdapter.setItemListener(new ActionShareImageListener(this));
        imageAdapter.setUrlCallback(new ActionShareSelectionListener(this));
        imageGrid.setAdapter(imageAdapter);
        // The presenter receives the bean and its share URL only after the grid is ready.
        getPresenter().setShareInfo(this, shareBean, shareBean.getShareUrl());
    }

    private void readIntentExtras() {
        // Without an intent, activityId and shareUrl stay null and shareType stays 0.
        if (getIntent() == null) {
            return;
        }
        activityId = getIntent().getStringExtra("activityId");
        shareType = getIntent().getIntExtra("intent_data_type", 0);
        shareUrl = getIntent().getStringExtra("shareUrl");
    }

    /**
     * Builds a new dialog each time and shows whatever clipboardText holds, so dismissDialog must
     * have set it first.
     */
    private void showClipDialog() {
        clipDialog = new CustomDialog2.Builder();
        View dialogContent = LayoutInflater.from(this).inflate(R.layout.view_clip_dialog_content, null);
        clipContentText = (TextView) dialogContent.findViewById(com.mivaro.mobile.yunxin.R.id.tv_content);
        clipContentText.setText(clipboardText);
        clipDialog.setTitle(getResources().getString(R.string.activity_share_content_has_copy));
        clipDialog.setCustomView(dialogContent);
        clipDialog.setCloseVisibility(View.VISIBLE);//设置关闭按钮
        clipDialog.setRightButton(getResources().getString(R.string.activity_share_to_wx_paste), new ActionShareWeiXinClickListener(this));//设置右侧按钮
        clipDialog.setCloseListener(new ActionShareSecondStatClickListener(this));
        clipDialog.build();
        clipDialog.show2(getFragmentManager());
    }

    //*******************************ShareDataSource********************************************
    @Override
    public boolean isReady() {
        // Returns false before data is bound or when the bean had no image.
        if(shareInfoList == null || shareInfoList.isEmpty()){
            return false;
        }
        return checkedImageUrls.size() >= shareInfoList.size();
    }

    @Override
    public ShareInfoBean getShareInfo() {
        // Before binding, or with no current bean, returns the cached bean, which may be null.
        if(imageAdapter == null){
            return selectedShareInfo;
        }else if(imageAdapter.getCurrentBean() == null){
            return selectedShareInfo;
        }
        selectedShareInfo = imageAdapter.getCurrentBean();
        // Overwrites linkUrl on each call. shareBean is non-null here, because the adapter only
        // exists after bindShareData ran with a non-null shareBean.
        selectedShareInfo.linkUrl = shareBean.getShareUrl();
        return selectedShareInfo;
    }

    @Override
    public List<ShareInfoBean> getShareInfoList() {
        // Null, not an empty list, before the adapter exists.
        if(imageAdapter == null){
            return null;
        }else{
            List<ShareInfoBean> shareInfos = new ArrayList<>();
            // For type 99 only the first selected bean is returned, with filePath attached. Other
            // types return every selected bean.
            if(99 ==shareType &&
                    !imageAdapter.getSelectedBeans().isEmpty()){
                ShareInfoBean shareInfoBean = imageAdapter.getSelectedBeans().get(0);
                shareInfoBean.fileInSDCard = filePath;
                shareInfos.add(shareInfoBean);
            }else {
                shareInfos.addAll(imageAdapter.getSelectedBeans());
            }
            return shareInfos;
        }
    }

    @Override
    public String getShareText() {
        return "";
    }

    @Override
    public Object getShareData() {
            return null;
    }

    @Override
    public void dismissDialog() {
        // Copies text to the clipboard rather than closing a dialog. With no clipboard service it
        // does nothing.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return;
        }
        if(shareBean == null){
            // Before data arrives, the clipboard is cleared and clipboardText keeps its previous
            // value.
            clipboardManager.setText("");
            return;
        }
        // Appends the share link, formatted through the share_editecontex string resource, to the
        // edited text.
        clipboardText = contentEdit.getText().toString() + getResources().
                getString(R.string.share_editecontex,shareBean.getShareUrl());
        clipboardManager.setText(clipboardText);//添加内容到指定剪贴板
    }

    @Override
    public String getShareUrl() {
        // Returns the clipboard text, which is null until dismissDialog has run with a bean.
        return clipboardText;
    }

    @Override
    public RelativeLayout getShareLayout() {
        return scrollContainer;
    }

    @Override
    public String getStatisticsTitle() {
        // Statistics use the activity's simple class name.
        return getClass().getSimpleName();
    }

    @Override
    public String getQrPath() {
        return null;
    }
    //*******************************ShareDataSource********************************************


    //*******************************OnClickListener********************************************
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clipboard_promotion:
                StatisticsTools.setClickEvent("104005001");
                // Copies to the clipboard before the dialog is shown, because the dialog displays
                // clipboardText.
                dismissDialog();
                showClipDialog();
                break;
            case R.id.tv_activity_share_rule:
                StatisticsTools.setClickEvent("300002001");
                String mOKButton = getString(R.string.commodity_iknow);
                String mCancelButton = getString(R.string.app_cancel);
                // The rule dialog has only a confirm button, which is wired to ruleClickListener.
                displayDialog(getResources().getString(R.string.activity_share_rule_title), getString(R.string.activity_share_rule_content),null,null,mOKButton, ruleClickListener);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    /**
     * Field initializers run during construction, before onCreate, and pass this activity to the
     * listeners.
     */
    final View.OnClickListener ruleClickListener = new ActionShareStatClickListener(this);
    final View.OnClickListener closeClickListener = new EmptyActionShareClickListener(this);

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // The base class handles the result first, then this method ignores a null task or result.
        super.onNetResult(task, result);
        if (task == null || result == null) {
            return;
        }
        // Each task ID expects its own bean class. Missing data or a different class returns
        // without binding.
        switch (task.getId()) {
            case 8586:
                if (result.isSuccess()) {
                    if (result.getData() == null || !(result.getData() instanceof XPCreateShareBean)) {
                        return;
                    }
                    shareBean = (XPCreateShareBean) result.getData();
                    if (shareBean == null) {
                        return;
                    }
                    bindShareData();
                } else {
                    // On failure, a business exception is reported and the page stays unbound.
                    ExceptionReporter.reportBusiException(CreateActionShareActivity.class, task.getUrl(), "tuike-share-1003", "分享页-推广链接生成失败");
                }
                break;
            case 8580:
                if (result.isSuccess()) {
                    if (result.getData() == null || !(result.getData() instanceof ActionCreateShareBean)) {
                        return;
                    }
                    shareBean = (ActionCreateShareBean) result.getData();
                    if (shareBean == null) {
                        return;
                    }
                    bindShareData();
                } else {
                    ExceptionReporter.reportBusiException(CreateActionShareActivity.class, task.getUrl(), "tuike-share-1003", "分享页-推广链接生成失败");
                }
                break;
            case 74131:
                if (result.isSuccess()) {
                    if (result.getData() == null || !(result.getData() instanceof RedPacketsCreateShareBean)) {
                        return;
                    }
                    // Before binding, the red-packets bean takes the intent's activityId as its ID
                    // and shareUrl as its image URL.
                    shareBean = (RedPacketsCreateShareBean) result.getData();
                    ((RedPacketsCreateShareBean)shareBean).setRedPacketsID(activityId);
                    ((RedPacketsCreateShareBean)shareBean).setImgUrl(shareUrl);

                    if (shareBean == null) {
                        return;
                    }
                    bindShareData();
                } else {
                    ExceptionReporter.reportBusiException(CreateActionShareActivity.class, task.getUrl(), "tuike-share-1003", "分享页-推广链接生成失败");
                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onBackKeyPressed() {
        // Records a click event, then defers to the default back handling.
        StatisticsTools.setClickEvent("104007001");
        return super.onBackKeyPressed();
    }

    @Override
    public boolean onSatelliteHomeClick(MenuItem2 clickParam) {
        // Records a click event before the default home handling.
        StatisticsTools.setClickEvent("104001001");
        return super.onSatelliteHomeClick(clickParam);
    }

    @Override
    public boolean onSatelliteFeedbackClick(MenuItem2 clickParam) {
        // Records a click event before the default feedback handling.
        StatisticsTools.setClickEvent("104001002");
        return super.onSatelliteFeedbackClick(clickParam);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 with RESULT_OK and a non-null checked-image extra updates the
        // selection.
        if (requestCode == 101 && Activity.RESULT_OK == resultCode) {
            if (data == null || data.getSerializableExtra("intent_extra_checked_img") == null) {
                return;
            }
            ArrayList<ImageEntry> imgUrls = (ArrayList<ImageEntry>) data.getSerializableExtra("intent_extra_checked_img");
            // ShareInfoBean entries are iterated as ImageEntry, so they share its checked flag.
            // All entries are cleared first, so the final checked set matches the returned images.
            for (ImageEntry imgEntry : shareInfoList) {
                imgEntry.setChecked(false);
            }
            // Re-checks each entry whose URL equals a returned image's URL. Example: with entries
            // A, B, C and returned C, only C ends checked.
            for (ImageEntry imgEntry : imgUrls) {
                for (ImageEntry originalEntry : shareInfoList) {
                    if (imgEntry.getImgUrl().equals(originalEntry.getImgUrl())) {
                        originalEntry.setChecked(true);
                    }
                }
            }
            // The adapter rebuilds its selected list from the new flags before the grid redraws.
            imageAdapter.refreshSelectedBeans();
            imageAdapter.notifyDataSetChanged();
        }
    }
}
