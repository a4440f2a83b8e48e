/*
 * Builds a share screen for the one product passed in the "pgshare" intent extra. onCreate binds
 * the views, and initData then reads the bean, picks a share mode from a remote switch, attaches
 * the share controller, fills the rate text, requests a short URL, builds the image grid and fills
 * the default caption, in that order. The short URL arrives later in onNetResult, which stores it
 * and binds it to the controller. As a ShareDataSource, the activity lets the controller pull
 * images, texts and readiness from shared fields: imageList, imageAdapter, shortUrl, shareText and
 * smallProgramMode. Every method first asks the Robust PatchProxy whether a replacement is
 * supported, and if so returns its result instead of running its own body.
 */
package com.mivaro.mobile.microshop.popularize;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.share.shorturl.ShortUrlTask;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.custom.dialog.CustomDialog2;
import com.mivaro.mobile.microshop.custom.picbrowser.ImageEntry;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuItem2;
import com.mivaro.mobile.microshop.image.ImageResourceGetter;
import com.mivaro.mobile.microshop.popularize.adapter.ShareImageAdapter;
import com.mivaro.mobile.microshop.popularize.bean.PgShareBean;
import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;
import com.mivaro.mobile.microshop.popularize.share.PgShareController;
import com.mivaro.mobile.microshop.popularize.share.ShareDataSource;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;
import com.mivaro.mobile.microshop.webview.utils.PriceFormatter;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Activity that feeds the share controller through ShareDataSource and handles the rule, copy and
 * tab clicks itself.
 */
public class CreatePGShareActivity extends SuningActivity
    implements View.OnClickListener, ShareDataSource {

    /**
     * Patch hook passed to every PatchProxy.proxy call in this class. Each method runs its own
     * body only when the proxy reports no supported replacement.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context activityContext;

    /**
     * 页面主布局
     */
    public RelativeLayout mainScrollLayout;
    /**
     * 商品主图
     */
    private ImageView commodityImage;

    /**
     * contentEdit actually holds the EditText from edt_content. Its text, plus the short URL,
     * becomes the clipboard share text in dismissDialog.
     */
    private TextView rateText, contentEdit, clipboardPromotion;

    /**
     * Shows how many images are selected. Both refreshViews and onActivityResult rewrite it from
     * imageAdapter.getSelectedBeans().
     */
    TextView checkedPicCount;

    /**
     * 分享渠道
     */
    private TextView shareWeixinGroup, shareWeixin, shareWeibo, shareQq, shareQqZone;

    /**
     * 保存图片
     */
    private TextView saveImageText;

    private GridView imageGrid;

    private ImageLoader imageLoader;

    /**
     * 分享的照片
     */
    private ShareInfoBean currentShareInfo;

    /**
     * Stays null until the reply to task 8579 arrives in onNetResult with String data.
     */
    String shortUrl;

    /**
     * Rebuilt on each refreshViews. getShareInfo and getShareInfoList fall back to other values
     * while it is null.
     */
    ShareImageAdapter imageAdapter;
    /**
     * 分享图片容器
     */
    private RelativeLayout shareImageContainer;

    /**
     * A new builder replaces this on every showCopyDialog call.
     */
    private CustomDialog2.Builder dialog;

    private TextView dialogContent;

    /**
     * Created lazily by getShareHelper, so read it only through that method.
     */
    private PgShareController shareHelper;
    /**
     * Read from the intent by loadShareData. initData finishes the activity before any builder can
     * read it when the extra is absent.
     */
    PgShareBean pgShareBean;
    private LinearLayout tabLayout;
    private LinearLayout  smallProgramShareLayout;
    private LinearLayout  commonShareLayout;
    private LinearLayout  smallProgramTab;
    private LinearLayout  commonShareTab;

    private TextView smallProgramShareText;
    private TextView commonShareText;

    private TextView smallProgramLine;
    private TextView commonLine;
    private TextView smallProgramTitle;
    private ImageView wxCommodityImage;
    /**
     * Set only by refreshViews, in small-program mode, when the first image URL is non-empty.
     * getShareInfoList returns null in that mode while it is unset.
     */
    ShareInfoBean wxShareBean;

    /**
     * Used as the OK action of the share-rule dialog opened in onClick.
     */
    final  View.OnClickListener dialogOkListener = new PgShareStatClickListener(this);

    final View.OnClickListener placeholderClickListener = new EmptyPgShareClickListener(this);

    /**
     * setContentView must run before initViews looks up views. imageLoader must exist before
     * initViews, because initData reaches getShareHelper, which hands imageLoader to the
     * controller constructor.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false,
                10419, new Class[] { Bundle.class }, Void.TYPE).isSupported) {

            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pg_create_share, true);
        setHeaderBackActionImageResource(R.mipmap.icon_back);
        imageLoader = new ImageLoader(this);
        initViews();
    }

    /**
     * The satellite menu offers only the home entry.
     */
    @Override public List<MenuEntry> getSatelliteMenuActorList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10420,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            List<MenuEntry> mList = new ArrayList<MenuEntry>();

            mList.add(getHomeMenu());

            return mList;
        }
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10421, new Class[0],
                Void.TYPE).isSupported) {

            return;
        }
        activityContext = this;
        // selectedPosition is a static field of the adapter, so it keeps its value across activity
        // instances. Resetting it to 0 starts each visit with the first image selected.
        ShareImageAdapter.selectedPosition = 0;//清空选择
        mainScrollLayout = (RelativeLayout) findViewById(R.id.sv_main);
        rateText = (TextView) findViewById(R.id.tv_activity_create_share_rate);
        TextView shareRuleText = (TextView) findViewById(R.id.tv_activity_share_rule);
        setHeaderTitle(getResources().getString(R.string.commodity_create_share_title));
        shareImageContainer = (RelativeLayout) findViewById(R.id.ll_activity_share_pic_container);
        imageGrid = (GridView) findViewById(R.id.gv_images);
        // The EditText is stored in a TextView field. dismissDialog only reads its text back.
        contentEdit = (EditText) findViewById(R.id.edt_content);
        clipboardPromotion = (TextView) findViewById(R.id.tv_clipboard_promotion);
        checkedPicCount = (TextView) findViewById(R.id.txt_already_check_pic_num);
        RelativeLayout shareLayout = (RelativeLayout) findViewById(R.id.rl_share);
        shareWeixinGroup = (TextView) shareLayout.findViewById(R.id.tv_activity_share_weixin_group);
        shareWeixin = (TextView) shareLayout.findViewById(R.id.tv_activity_share_weixin);
        shareWeibo = (TextView) shareLayout.findViewById(R.id.tv_activity_share_weibo);
        shareQq = (TextView) shareLayout.findViewById(R.id.tv_activity_share_qq);
        shareQqZone = (TextView) shareLayout.findViewById(R.id.tv_activity_share_qqzone);
        tabLayout = (LinearLayout)findViewById(R.id.rl_tab_layout);
        saveImageText = (TextView) shareLayout.findViewById(R.id.tv_activity_save_img);
        smallProgramShareLayout = (LinearLayout)findViewById(R.id.small_program_share_layout);
        smallProgramTab = (LinearLayout)findViewById(R.id.ll_small_program_tab);
        smallProgramShareText = (TextView)findViewById(R.id.tv_small_program_share);
        smallProgramLine = (TextView)findViewById(R.id.small_program_line);
        smallProgramTitle = (TextView)findViewById(R.id.tv_small_program_title);
        commodityImage = (ImageView)findViewById(R.id.iv_commodity_img);
        wxCommodityImage = (ImageView)findViewById(R.id.iv_wx_commodity_img);
        commonShareLayout = (LinearLayout)findViewById(R.id.rv_common_share_layout);
        commonShareTab = (LinearLayout)findViewById(R.id.ll_common_share_tab);
        commonShareText = (TextView)findViewById(R.id.tv_common_share);
        commonLine = (TextView)findViewById(R.id.common_line);
        // The rule text and rl_create_share1 share one click case in onClick, so both open the
        // same rule dialog.
        shareRuleText.setOnClickListener(this);
        findViewById(R.id.rl_create_share1).setOnClickListener(this);
        clipboardPromotion.setOnClickListener(this);
        smallProgramTab.setOnClickListener(this);
        commonShareTab.setOnClickListener(this);

        // Runs last because initData and the methods it calls use nearly every field bound above.
        initData();
    }

    /**
     * Lazily creates one controller and reuses it for all callers. applySupportSwitch reaches this
     * through switchShareMode before attachActivity runs, so the instance is first created there.
     * synchronized keeps two threads from creating two instances.
     */
    private synchronized  PgShareController getShareHelper(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10422,
                new Class[0], PgShareController.class);
        if (result.isSupported) {
            return (PgShareController) result.result;
        } else {
            if(shareHelper == null){
                shareHelper = new PgShareController(this,imageLoader);
            }
            return  shareHelper;
        }

    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10423, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Page name and layers for the page statistics that isPagerStatisticsEnable switches on.
        getPageStatisticsData().setPageName(getResources().getString(R.string.commodity_share_title));
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.commodity_share_title));
        // Without the serialized bean, nothing below can run, so the activity finishes and returns
        // before loadShareData leaves pgShareBean null.
        if(getIntent() == null || getIntent().getSerializableExtra("pgshare") ==null){
            finish();
            return;
        }
        // Order matters. applySupportSwitch reads pgShareBean and sets smallProgramMode, and
        // refreshViews (inside loadData) branches on that mode.
        loadShareData();
        applySupportSwitch();
        getShareHelper().attachActivity(this);
        loadData();
        buildContentText();
    }

    /**
     * 生成默认文本
     */
    private void buildContentText(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10424, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Builds up to three lines: name, price and group price, each added only when non-empty,
        // with a newline always at the end. Example: name "Cup", empty price and group price
        // "19.9" give "Cup\n" followed by the formatted group-price line and "\n". The group price
        // goes through PriceFormatter, but the normal price does not.
        StringBuffer sb = new StringBuffer();
        if(!TextUtils.isEmpty(pgShareBean.getCommodityName())){
            sb.append(pgShareBean.getCommodityName());
        }
        if(!TextUtils.isEmpty(pgShareBean.getCommodityPrice())){
            sb.append("\n").append(
                String.format(getResources().getString(R.string.commodity_create_content_price), pgShareBean.getCommodityPrice()));
        }
        if(!TextUtils.isEmpty(pgShareBean.getPgCommodityPrice())){
            sb.append("\n").append(String.format(getResources().getString(R.string.commodity_create_content_pg_s_price),PriceFormatter.formatPrice(pgShareBean.getPgCommodityPrice() )));
        }
        sb.append("\n");


        contentEdit.setText(sb);
        // The watcher is added after setText, so filling the default text does not fire its
        // statistics event; only later edits do.
        contentEdit.addTextChangedListener(new ContentWatcher());
    }

    /**
     * Records a click statistic before each change to the content text. The other two callbacks do
     * nothing.
     */
    class ContentWatcher implements TextWatcher {

        public static ChangeQuickRedirect changeQuickRedirect;

        private final int maxLength = 10;

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (PatchProxy.proxy(new Object[] { s, start, count, after }, this, changeQuickRedirect, false,
                    10456, new Class[] { CharSequence.class, int.class, int.class, int.class },
                    Void.TYPE).isSupported) {
                return;
            }
            StatisticsTools.setClickEvent("300003001");
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override public void afterTextChanged(Editable s) {

        }
    }

    private void requestShortUrl(String url) {
        if (PatchProxy.proxy(new Object[] { url }, this, changeQuickRedirect, false, 10425,
                new Class[] { String.class }, Void.TYPE).isSupported) {
            return;
        }
        // Id 8579 is what onNetResult checks to recognize the short-URL reply.
        ShortUrlTask task = new ShortUrlTask(url);
        task.setId(8579);
        executeNetTask(task);
    }

    /**
     * 构建商品的至多四张分享图片
     */
    private ArrayList<ShareInfoBean> buildShareImages() {

        // Parses pgShareBean.getImgList() as a JSON array of URL strings and keeps at most the
        // first four. Only the first bean starts checked. Example: an array of six URLs yields
        // four beans, with index 0 checked. A null bean returns an empty list. A JSONException
        // from parsing is swallowed, so the list comes back empty.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10426,
                new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        } else {
            final ArrayList<ShareInfoBean> imageList = new ArrayList<ShareInfoBean>();
            if(pgShareBean == null){
                return  imageList;
            }
            JSONArray arr = null;
            try{

                arr = new JSONArray(pgShareBean.getImgList());
                if(arr == null){
                    return imageList;
                }
                int length = arr.length();
                for (int i = 0; i < length && i < 4; i++) {
                    ShareInfoBean item = new ShareInfoBean();
                    if(i ==0){
                        item.setChecked(true);
                    }
                    // optString gives an empty string, not an exception, for a non-string entry
                    // before the URL is normalized.
                    item.setImageUrl(CommonUtil.ensureHttpPrefix(arr.optString(i)));
                    // Copies whatever shortUrl holds at build time. getShareInfo sets linkUrl
                    // again on every call.
                    item.linkUrl = shortUrl;
                    imageList.add(item);
                }
            }catch (JSONException e){}

            return imageList;
        }
    }

    private void loadShareData(){

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10427,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a non-null serializable extra under "pgshare" is read. Otherwise pgShareBean keeps
        // its previous value.
        if(getIntent() != null && getIntent().getSerializableExtra("pgshare")!=null){
            pgShareBean = (PgShareBean)getIntent().getSerializableExtra("pgshare");
            return;
        }
        return;
    }

    private void applySupportSwitch(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10428,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Small-program mode needs both the remote switch "pgSpSwitch" and the bean's
        // isSupportBySp to equal "1". A missing switch defaults to "0". In every other case the
        // tab bar is hidden and common mode is used.
        if(TextUtils.equals(SwitchManager.getInstance(this).getSwitchValue("pgSpSwitch", "0"),"1")){
            if(TextUtils.equals(pgShareBean.getIsSupportBySp(),"1")){
                switchShareMode(true);
            }else{
                tabLayout.setVisibility(View.GONE);
                switchShareMode(false);
            }
        }else{
            tabLayout.setVisibility(View.GONE);
            switchShareMode(false);
        }
    }

    /**
     * 数据加载
     */
    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10429, new Class[0],
                Void.TYPE).isSupported) {

            return;
        }
        // requestShortUrl only starts the request, so refreshViews runs before shortUrl is known.
        setRateText();
        requestShortUrl(pgShareBean.getTargetUrl());
        refreshViews();


    }

    /**
     * 刷新页面元素
     */
    private void refreshViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10430, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Assigns the field that getQrPath, isReady and onActivityResult read.
        imageList = buildShareImages();
        // The caption comes from getShareText, the same text the controller can pull.
        smallProgramTitle.setText(getShareText());
        // Loads the first image into the main product image only when at least one URL was parsed.
        if(!imageList.isEmpty()){
            Meteor.with(activityContext).loadImage(imageList.get(0).getImageUrl(),
                    commodityImage, R.drawable.default_background_small);
        }

        imageAdapter = new ShareImageAdapter(this, imageLoader, imageList);
        // The limit of 4 matches the most entries that buildShareImages produces.
        imageAdapter.setMaxSelect(4);
        // Item and URL callbacks get this activity so they can reach its fields.
        imageAdapter.setItemListener(new PgShareImageListener(this));
        imageAdapter.setUrlCallback(new PgShareSelectionListener(this));
        imageGrid.setAdapter(imageAdapter);
        // Fills the already_check_pic pattern with the adapter's current selection count.
        String checkString = MessageFormat.format(
                getResources().getString(R.string.already_check_pic),
                imageAdapter.getSelectedBeans().size());
        checkedPicCount.setText(checkString);
        if(smallProgramMode){
            // The first parsed image is cached on a plain background thread so the small-program
            // share has its main picture ready.
            String mainImage = "";
            if(!imageList.isEmpty()){
                mainImage = imageList.get(0).getImageUrl();
            }
            if(!TextUtils.isEmpty(mainImage)){
                wxShareBean = new ShareInfoBean();
                wxShareBean.setImageUrl(mainImage);
                new Thread(new PgShareCacheRunnable(this, mainImage)).start();
            }

            // The QR URL must be non-empty and also non-blank after trimming. The trimmed value is
            // what gets loaded.
            if(!TextUtils.isEmpty(pgShareBean.getWxQrcodeUrl()) && !TextUtils.isEmpty(pgShareBean.getWxQrcodeUrl().trim())){
                imageLoader.loadImage(pgShareBean.getWxQrcodeUrl().trim(), wxCommodityImage,R.drawable.default_background_small, new PgShareWxQrLoadListener(this));
            }

        }
    }

    /**
     * Written only by switchShareMode. refreshViews, getShareInfoList and isReady read it.
     */
    private boolean smallProgramMode = false;
    /**
     * isReady treats small-program mode as ready when this list has at least one entry.
     */
    List<String> smallProgramCheckedUrls= new ArrayList<String>();

    private void switchShareMode(boolean isSmallProgram){
        // The flag goes to the proxy as a Byte of 1 or 0, while the declared parameter type stays
        // boolean.class.
        if (PatchProxy.proxy(new Object[]{new Byte(isSmallProgram ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 10431, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored first, so later reads see the new mode even though the layouts switch below.
        smallProgramMode = isSmallProgram;
        if(isSmallProgram){
            smallProgramShareLayout.setVisibility(View.VISIBLE);
            smallProgramShareText.setTextColor(
                getResources().getColor(com.mivaro.mobile.yunxin.R.color.color_333333));
            smallProgramLine.setVisibility(View.VISIBLE);
            commonShareLayout.setVisibility(View.GONE);
            commonShareText.setTextColor(
                getResources().getColor(R.color.color_818181));
            // INVISIBLE keeps the inactive tab's underline space, so the tab row does not shift
            // when the mode changes.
            commonLine.setVisibility(View.INVISIBLE);

        }else{
            commonShareLayout.setVisibility(View.VISIBLE);
            commonShareText.setTextColor(
                getResources().getColor(com.mivaro.mobile.yunxin.R.color.color_333333));
            commonLine.setVisibility(View.VISIBLE);
            smallProgramShareLayout.setVisibility(View.GONE);
            smallProgramShareText.setTextColor(
                getResources().getColor(R.color.color_818181));
            smallProgramLine.setVisibility(View.INVISIBLE);
        }
        // The controller's poster mode follows the tab, and then the channel buttons are reset for
        // the mode.
        getShareHelper().setPosterMode(isSmallProgram);
        updateShareButtons(isSmallProgram);
    }

    private  void updateShareButtons(boolean isSmallProgram) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSmallProgram ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 10432, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // In small-program mode, WeChat is always shown. The moments button and save-image button
        // appear only when a QR URL exists and "pgSpQRSwitch" is "1" (default "0"). Weibo, QQ and
        // Qzone are hidden.
        if(isSmallProgram){
            shareWeixin.setVisibility(View.VISIBLE);
            String spQRSWitchWxCircle = SwitchManager.getInstance(this).getSwitchValue("pgSpQRSwitch","0");
            if(TextUtils.isEmpty(pgShareBean.getWxQrcodeUrl()) || !TextUtils.equals(spQRSWitchWxCircle,"1")){
                shareWeixinGroup.setVisibility(View.GONE);
                saveImageText.setVisibility(View.GONE);
            } else {
                shareWeixinGroup.setVisibility(View.VISIBLE);
                saveImageText.setVisibility(View.VISIBLE);
            }
            shareWeibo.setVisibility(View.GONE);
            shareQq.setVisibility(View.GONE);
            shareQqZone.setVisibility(View.GONE);
        }else{
            // In common mode, moments is hidden only when "isShowWxCircle" is explicitly "0"; a
            // missing switch defaults to "1" and shows it. Weibo is hidden in both modes.
            if (TextUtils.equals(SwitchManager.getInstance(this)
                .getSwitchValue("isShowWxCircle", "1"), "0")) {
                shareWeixinGroup.setVisibility(View.GONE);
            } else {
                shareWeixinGroup.setVisibility(View.VISIBLE);
            }
            shareWeixin.setVisibility(View.VISIBLE);
            shareWeibo.setVisibility(View.GONE);
            shareQq.setVisibility(View.VISIBLE);
            shareQqZone.setVisibility(View.VISIBLE);
            saveImageText.setVisibility(View.GONE);
        }

    }

    /**
     * 设置当前返利的文本
     */
    private void setRateText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10433, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        // The img src is the numeric drawable resource id. Html.fromHtml passes that source string
        // to ImageResourceGetter to obtain the icon.
        sb.append("<img src=").append(R.mipmap.img_commodity_yuan).append("> ");
        // 字体大小22
        sb.append("<font size='22'>").append(
            String.format(
                getResources().getString(R.string.act_activity_create_share_rate),
                pgShareBean.getCommission()))
            .append(getResources().getString(R.string.commodity_percent)).append("</font>");
        // 字体大小30
        sb.append("<font size='30'>")
            .append(getResources().getString(R.string.commodity_bracket_left))
            .append(
                String.format(
                    getResources()
                        .getString(R.string.commodity_create_commssition_no_yuan),
                    CommonUtil.getPriceSpan(this, pgShareBean.getCommissionPrice(), 1.0f, 0.7f)))
            .append("</font>")
            .append(getResources().getString(R.string.commodity_bracket_right));
        // The HTML holds the yuan icon, the commission rate followed by a percent sign, and the
        // commission price in brackets. The price is styled by CommonUtil.getPriceSpan with
        // factors 1.0 and 0.7.
        Spanned str = Html.fromHtml(sb.toString(), new ImageResourceGetter(this), null);
        rateText.setText(str);

    }

    /**
     * 显示复制dialog
     */
    private void showCopyDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10434, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        dialog = new CustomDialog2.Builder();
        View content =
            LayoutInflater.from(this).inflate(R.layout.view_clip_dialog_content, null);
        dialogContent = (TextView) content.findViewById(com.mivaro.mobile.yunxin.R.id.tv_content);
        // shareText is built by dismissDialog, which is why the clipboard click case calls
        // dismissDialog before this method.
        dialogContent.setText(shareText);
        dialog.setTitle(
            getResources().getString(R.string.activity_share_content_has_copy));
        dialog.setCustomView(content);
        dialog.setCloseVisibility(View.VISIBLE);
        // The right button and the close icon each get their own listener built around this
        // activity.
        dialog.setRightButton(
            getResources().getString(R.string.activity_share_to_wx_paste),
            new PgShareWeiXinClickListener(this));
        dialog.setCloseListener(new CreatePGShareClickListener(this));

        dialog.build();
        // build must precede show2, which shows the dialog through the activity's fragment
        // manager.
        dialog.show2(getFragmentManager());

    }

    /**
     * isReady compares its size with imageList in common mode.
     */
    List<String> checkedImageUrls = new ArrayList<String>();

    /**
     * Clipboard text built in dismissDialog. It is null until that runs, and getShareUrl and
     * showCopyDialog return or show it.
     */
    String shareText;

    @Override public ShareInfoBean getShareInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10435,
                new Class[0], ShareInfoBean.class);
        if (result.isSupported) {
            return (ShareInfoBean) result.result;
        } else {
            // With no adapter or no current bean, the last returned bean is given again, which is
            // null before the first success.
            if (imageAdapter == null) {
                return currentShareInfo;
            }
            if (imageAdapter.getCurrentBean() == null) {

                return currentShareInfo;
            }
            currentShareInfo = imageAdapter.getCurrentBean();
            // Writes shortUrl into the adapter's own bean, so the link stays current on each call.
            currentShareInfo.linkUrl = shortUrl; //为当前商品加上链接信息。
            return currentShareInfo;
        }
    }

    @Override public List<ShareInfoBean> getShareInfoList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10436,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            // Small-program mode shares only the single main-image bean. It returns null when that
            // bean was never built, and never returns an empty list.
            if(smallProgramMode){
                List<ShareInfoBean> wxlists = new ArrayList<ShareInfoBean>();
                if(wxShareBean == null){
                    return  null;
                }
                wxlists.add(wxShareBean);
                return wxlists;
            }
            if (imageAdapter == null) {
                return null;
            }

            // Common mode shares every image the adapter reports as selected.
            return imageAdapter.getSelectedBeans();
        }
    }

    @Override public String getQrPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10437,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // The QR path is the first parsed image URL, or an empty string when none was parsed.
            if (!imageList.isEmpty()) {
                return imageList.get(0).getImageUrl();
            }
            return "";
        }
    }

    @Override public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10438, new Class[0],
                Void.TYPE).isSupported) {

            return;
        }
        // Despite its name, dismissDialog puts the share text on the system clipboard.
        ClipboardManager clipboard =
            (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            clipboard.setText("");
        } else {
            // Joins the edited content with the share_editecontex string formatted with shortUrl.
            // Example: content "Cup\n" and short URL "u" give "Cup\n" followed by that string with
            // "u" filled in.
            shareText = contentEdit.getText().toString()
                + getResources().getString(R.string.share_editecontex, shortUrl);
            clipboard.setText(shareText);
        }

    }

    /**
     * Returns the clipboard text from dismissDialog, not shortUrl.
     */
    @Override public String getShareUrl() {
        return shareText;
    }

    @Override public RelativeLayout getShareLayout() {
        return mainScrollLayout;
    }

    @Override public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10439,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // The statistics title is the simple class name, "CreatePGShareActivity".
            return getClass().getSimpleName();
        }
    }

    @Override public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10440,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_create_share1:
            case R.id.tv_activity_share_rule:
                // Both rule views log the same event and show the rule dialog with a single
                // confirm button.
                StatisticsTools.setClickEvent("300002001");
                String allLike = getString(R.string.commodity_iknow);
                String cancelStr = getString(R.string.app_cancel);
                displayDialog(getResources().getString(R.string.activity_share_rule_title),
                        getString(R.string.activity_share_rule_content), null, null,
                        allLike,
                        dialogOkListener);
                break;
            case R.id.tv_clipboard_promotion:
                StatisticsTools.setClickEvent("300004006");
                // dismissDialog must come first, because it builds the shareText that
                // showCopyDialog displays.
                dismissDialog();
                showCopyDialog();
                break;
            case R.id.ll_small_program_tab:
                StatisticsTools.setClickEvent("300010002");
                // Each tab logs its own event and then switches mode, which redraws the tabs and
                // share buttons.
                switchShareMode(true);
                break;

            case R.id.ll_common_share_tab:
                StatisticsTools.setClickEvent("300010001");
                switchShareMode(false);
                break;

        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy
            .proxy(new Object[] { task, result }, this, changeQuickRedirect, false, 10441,
                new Class[] { SuningJsonTask.class, SuningNetResult.class }, Void.TYPE)
            .isSupported) {
            return;
        }
        // The loading view is hidden for every reply, before the null checks.
        super.onNetResult(task, result);
        hideLoadingView();
        if (task == null || result == null) {
            return;
        }
        // Only the short-URL reply is handled. Success with non-String data is dropped silently,
        // and failure is reported with the request URL.
        if (task.getId() == 8579) {
            if (result.isSuccess()) {
                if (result.getData() == null || !(result.getData() instanceof String)) {

                    return;
                }
                shortUrl = (String) result.getData();
                // The controller is rebound with the bean and the new short URL once it is known.
                getShareHelper().bind(this,pgShareBean,shortUrl);
            } else {
                ExceptionReporter.reportBusiException(CreatePGShareActivity.class, task.getUrl(),
                    "tuike-share-1003", "分享页-推广链接生成失败");
            }
        }

    }

    ArrayList<ShareInfoBean> imageList;

    /**
     * Each of these three handlers logs its event and then returns the base class result
     * unchanged.
     */
    @Override public boolean onBackKeyPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10442,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            StatisticsTools.setClickEvent("300005001");
            return super.onBackKeyPressed();
        }
    }

    @Override public boolean onSatelliteHomeClick(MenuItem2 satelliteMenuItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{satelliteMenuItem}, this, changeQuickRedirect,
                false, 10443, new Class[]{MenuItem2.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            StatisticsTools.setClickEvent("300001001");
            return super.onSatelliteHomeClick(satelliteMenuItem);
        }
    }

    @Override public boolean onSatelliteFeedbackClick(MenuItem2 satelliteMenuItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{satelliteMenuItem}, this, changeQuickRedirect,
                false, 10444, new Class[]{MenuItem2.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            StatisticsTools.setClickEvent("300001003");
            return super.onSatelliteFeedbackClick(satelliteMenuItem);
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[] { requestCode, resultCode, data }, this,
                changeQuickRedirect, false, 10445,
                new Class[] { int.class, int.class, Intent.class }, Void.TYPE)
                .isSupported) {

            return;
        }
        // Only request 101 with RESULT_OK and a non-null checked-image list changes anything.
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 returns the checked images.
        switch (requestCode) {
            case 101:
                if (RESULT_OK == resultCode && data != null) {
                    if ((ArrayList<ImageEntry>) data.getSerializableExtra(
                            "intent_extra_checked_img") != null) {
                        ArrayList<ImageEntry> entries =
                                (ArrayList<ImageEntry>) data.getSerializableExtra("intent_extra_checked_img");
                        /**第一步清空 之前状态 全不选择*/
                        for (ImageEntry imageEntry : imageList) {
                            imageEntry.setChecked(false);
                        }
                        /**第二步：选择返回结果中的*/
                        for (ImageEntry imageEntry : entries) {
                            // Matching uses URL equality, so every list entry with a returned URL
                            // is checked. Example: a list of a, b, c with c returned leaves only c
                            // checked and a count of 1.
                            for (ImageEntry checkImageEntry : imageList){
                                if(imageEntry.getImgUrl().equals(
                                    checkImageEntry.getImgUrl())){
                                    checkImageEntry.setChecked(true);
                                }
                            }
                        }
                        // The adapter's selection must be rebuilt before the grid redraws and
                        // before the count below is read.
                        imageAdapter.refreshSelectedBeans();
                        imageAdapter.notifyDataSetChanged();

                        //显示已经选中了几张图片
                        String checkString = MessageFormat.format(
                                getResources().getString(R.string.already_check_pic),
                                imageAdapter.getSelectedBeans().size());
                        checkedPicCount.setText(checkString);
                    }
                }
                break;
        }

    }

    @Override public Object getShareData() {
        // Hands the controller the raw bean read from the intent.
        return pgShareBean;
    }

    @Override
    public boolean isReady(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10446,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Small-program mode is ready once any URL is recorded. Common mode needs checkedImageUrls
        // to hold at least as many entries as imageList, e.g. three images need at least three
        // URLs.
        if(smallProgramMode){
            return smallProgramCheckedUrls.size()>0?true:false;
        }
        return checkedImageUrls.size()>= imageList.size()?true:false;

    }

    @Override
    public String getShareText(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10447,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds a bracketed tag and then the name. The group price is used when present,
        // otherwise the normal price. An origin tag follows for origin "1", "7" or "8", "9" or
        // "5", then a free-shipping tag when isFreeShipping is "1". Example: group price "19.9",
        // origin "9" and free shipping "1" give "【" plus wx_mini_yuan(19.9),
        // commodity_oversea_ziyin and commodity_baoyou, then "】Cup".
        StringBuffer shareText = new StringBuffer();
        shareText.append("【");
        if (!TextUtils.isEmpty(pgShareBean.getPgCommodityPrice())) {
            shareText.append(getResources()
                .getString(R.string.wx_mini_yuan,
                    pgShareBean.getPgCommodityPrice()));
        } else {
            shareText.append(getResources()
                .getString(R.string.wx_mini_yuan,
                    pgShareBean.getCommodityPrice()));
        }
        if ("1".equals(pgShareBean.getOrigin())
            || "7".equals(pgShareBean.getOrigin())
            || "8".equals(pgShareBean.getOrigin())) {
            shareText.append(getResources().getString(
                R.string.act_search_ziyin));
        } else if ("9".equals(pgShareBean.getOrigin())) {
            shareText.append(getResources().getString(
                R.string.commodity_oversea_ziyin));
        } else if ("5".equals(pgShareBean.getOrigin())) {
            shareText.append(getResources().getString(
                R.string.commodity_oversea));
        } else {
            shareText.append("");
        }
        if ("1".equals(pgShareBean.getIsFreeShipping())) {
            shareText.append(getResources().getString(
                R.string.commodity_baoyou));
        } else {
            shareText.append("");
        }
        shareText.append("】").append(pgShareBean.getCommodityName());

        return shareText.toString();
    }

    /**
     * Turns on the page statistics whose name and layers initData sets.
     */
    @Override public boolean isPagerStatisticsEnable() {
        return true;
    }

}
