/*
 * onCreate creates the ImageLoader and then calls initViews, which binds the views, creates the
 * SharePresenter, binds this page to it, sets which share buttons appear and calls loadData.
 * loadData copies the intent's commodity into fields and a ProductDetailBean, fills the commission
 * label, builds up to four share images, shows the title and first image, and sends the share-link
 * task. onNetResult passes a matching successful reply to onShareLinkReady, which stores the link
 * bean and hands productDetail to the presenter. Until that reply arrives shareLinkBean is null,
 * so isReady returns false and copyShareText clears the clipboard instead of writing text.
 */
package com.mivaro.mobile.microshop.popularize;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuItem2;
import com.mivaro.mobile.microshop.image.ImageResourceGetter;
import com.mivaro.mobile.microshop.popularize.bean.CreateSmallShopShareLinkBean;
import com.mivaro.mobile.microshop.popularize.bean.ProductDetailBean;
import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;
import com.mivaro.mobile.microshop.popularize.share.ShareDataSource;
import com.mivaro.mobile.microshop.popularize.share.SharePresenter;
import com.mivaro.mobile.microshop.popularize.presenter.ShareView;
import com.mivaro.mobile.microshop.popularize.share2.SmallShopShareLinkTask;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.smallshop.model.Commodityinfo;
import com.mivaro.mobile.smallshop.model.SSCommodityInfoBean;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Share page for one small-shop commodity. It reads the commodity from the intent, shows the
 * title, commission and first image, then requests a share link. It also serves as the ShareView
 * and the ShareDataSource that SharePresenter reads its share data from.
 */
public class CreateSmallShopShareActivity extends SuningActivity implements View.OnClickListener, ShareView, ShareDataSource {
    /**
     * Redirect handle passed to the PatchProxy.proxy guard that opens most methods here. When that
     * guard reports isSupported, the method returns at once, with the guard's result where it has
     * one, and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView rateText, titleText, weixinText, weixinGroupText, weiboText, qqText, qqZoneText,saveImgText;
    private ImageView commodityImage, loadImageView, wxQrImage;
    public String commodityName, commodityPrice, supplierCode, commodityCode;
    /**
     * Decides whether the group-share and save-image buttons appear; a null or empty value hides
     * both.
     */
    private String commissionPrice, commissionRate, shopCode, weixinGroupCode;
    private ProductDetailBean productDetail;
    // 展示的分享图片列表
    private ArrayList<ShareInfoBean> shareImages = new ArrayList<ShareInfoBean>();

    /**
     * Returned by getShareRootView and, through it, by getShareLayout.
     */
    public RelativeLayout rootScrollView;

    /**
     * Must be set before getSharePresenter first runs, because it is passed to the SharePresenter
     * constructor; creating the presenter earlier would give it a null loader.
     */
    private ImageLoader imageLoader;

    // 分享内容
    private ShareInfoBean shareInfo;

    /**
     * Filled by parseIntent with the absolute URL of the commodity picture; buildShareImages turns
     * at most its first four entries into share images.
     */
    private List<String> imageUrls = new ArrayList<String>();
    private List<String> selectedImageUrls = new ArrayList<String>();

    // 获取分享连接返回结果
    private CreateSmallShopShareLinkBean shareLinkBean;

    // 分享Presenter
    private SharePresenter sharePresenter;

    // 分享文案
    String shareText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10522, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_small_shop_share, true);
        setHeaderBackActionImageResource(R.mipmap.icon_back);
        imageLoader = new ImageLoader(this);
        initViews();
    }

    @Override
    public List<MenuEntry> getSatelliteMenuActorList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10523, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The satellite menu offers only the home entry.
        List<MenuEntry> list = new ArrayList<>();
        list.add(getHomeMenu());
        return list;
    }

    /**
     * 初始化所有UI元素
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10524, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rootScrollView = (RelativeLayout) findViewById(R.id.sv_main);
        rateText = (TextView) findViewById(R.id.tv_activity_create_share_rate);
        TextView ruleText = (TextView) findViewById(R.id.tv_activity_share_rule);
        setHeaderTitle(getResources().getString(R.string.commodity_create_share_title));

        // The share buttons are looked up inside rl_share, so the search covers only that subtree.
        RelativeLayout shareLayout = (RelativeLayout) findViewById(R.id.rl_share);
        weixinGroupText = (TextView) shareLayout.findViewById(R.id.tv_activity_share_weixin_group);
        weixinText = (TextView) shareLayout.findViewById(R.id.tv_activity_share_weixin);
        weiboText = (TextView) shareLayout.findViewById(R.id.tv_activity_share_weibo);
        qqText = (TextView) shareLayout.findViewById(R.id.tv_activity_share_qq);
        qqZoneText = (TextView) shareLayout.findViewById(R.id.tv_activity_share_qqzone);
        saveImgText = (TextView) shareLayout.findViewById(R.id.tv_activity_save_img);

        titleText = (TextView) findViewById(R.id.tv_small_program_title);
        commodityImage = (ImageView) findViewById(R.id.iv_commodity_img);
        loadImageView = (ImageView) findViewById(R.id.iv_load_img);
        wxQrImage=(ImageView)findViewById(R.id.iv_load_wx_qr);
        // The rule text and rl_create_share1 both send clicks to onClick, which opens the same
        // rules dialog for either.
        ruleText.setOnClickListener(this);
        findViewById(R.id.rl_create_share1).setOnClickListener(this);

        // The presenter is bound before loadData runs, so it is in place when the share-link reply
        // later reaches onShareLinkReady.
        getSharePresenter().bindView(this);//初始化
        // Button visibility is set once, before loadData runs. A later change to weixinGroupCode
        // does not update the buttons unless this method runs again.
        updateShareButtons();
        loadData();
    }

    /**
     * 根据获取到的信息调整不同分享按钮的显示状态
     */
    private void updateShareButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10525, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 微信群分享和图片保存同时显示/隐藏
        if (TextUtils.isEmpty(weixinGroupCode)) {
            weixinGroupText.setVisibility(View.GONE);
            saveImgText.setVisibility(View.GONE);
        } else {
            weixinGroupText.setVisibility(View.VISIBLE);
            saveImgText.setVisibility(View.VISIBLE);
        }

        // Of the other channels only WeChat is shown; each call hides Weibo, QQ and QQ Zone.
        weixinText.setVisibility(View.VISIBLE);
        weiboText.setVisibility(View.GONE);
        qqText.setVisibility(View.GONE);
        qqZoneText.setVisibility(View.GONE);
    }

    /**
     * Creates the presenter on the first call and returns the same instance after that. The method
     * is synchronized so that two threads calling it at the same time cannot both create one.
     */
    private synchronized SharePresenter getSharePresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10526, new Class[0], SharePresenter.class);
        if (result.isSupported) {
            return (SharePresenter) result.result;
        }
        if (sharePresenter == null) {
            sharePresenter = new SharePresenter(this, imageLoader);
        }
        return sharePresenter;
    }


    /**
     * 加载页面数据
     */
    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10527, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // parseIntent must run first, because the later steps read the commission values,
        // imageUrls, productDetail and the shop, commodity and supplier codes that it sets. If the
        // intent carries no bean, those stay unset, the title is empty and no image is loaded.
        parseIntent();
        setRateText();
        shareImages = buildShareImages();

        showTitleAndImage();
        requestShareLink();
    }

    /*
     * 请求分享连接数据
     */
    private void requestShareLink() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10528, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SmallShopShareLinkTask createShareLinkTask = new SmallShopShareLinkTask();
        // The id tags the task so that onNetResult can pick out its reply; both places must use
        // the same number.
        createShareLinkTask.setId(74132);
        createShareLinkTask.setParams(shopCode, commodityCode, supplierCode);
        executeNetTask(createShareLinkTask);

    }

    /**
     * Builds at most four ShareInfoBean entries from imageUrls and marks only the first as
     * checked. Example: six URLs give four beans with the first checked, and an empty imageUrls
     * gives an empty list.
     */
    private ArrayList<ShareInfoBean> buildShareImages() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10529, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }

        ArrayList<ShareInfoBean> images = new ArrayList<ShareInfoBean>();
        if (!imageUrls.isEmpty()) {
            for (int i = 0; i < imageUrls.size(); i++) {
                if (i == 4) {
                    break;
                }
                ShareInfoBean image = new ShareInfoBean();
                if (i == 0) {
                    image.setChecked(true);
                }
                image.setImageUrl(imageUrls.get(i));
                images.add(image);
            }
        }

        return images;
    }

    private void onShareLinkReady(CreateSmallShopShareLinkBean shareLinkBean) {
        if (PatchProxy.proxy(new Object[]{shareLinkBean}, this, changeQuickRedirect, false, 10530, new Class[]{CreateSmallShopShareLinkBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Storing the bean first makes isReady true and lets copyShareText build text instead of
        // clearing the clipboard.
        this.shareLinkBean = shareLinkBean;

        // productDetail is the bean that parseIntent built; it is null here if the intent had no
        // commodity.
        getSharePresenter().setProductInfo(this, productDetail,"");
    }


    private void showTitleAndImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The title comes from getShareText, so it is empty when no commodity was parsed.
        titleText.setText(getShareText());

        // Only the first share image is displayed, and nothing is loaded when the list is empty.
        if (!shareImages.isEmpty()) {
            Meteor.with(this).loadImage(shareImages.get(0).getImageUrl(), commodityImage);
        }
    }

    /**
     * 从Intent里解析所需参数
     */
    private void parseIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns with every field unset when there is no intent or no smallShopCreateShareBean
        // extra. The next check also returns early when the bean carries no commodity detail.
        if (getIntent() == null || getIntent().getSerializableExtra("smallShopCreateShareBean") == null) {
            return;
        }
          SSCommodityInfoBean smBean = (SSCommodityInfoBean) getIntent().getSerializableExtra("smallShopCreateShareBean");
          if (smBean.getCommodityDetail() == null ) return;
          Commodityinfo commodityinfo=smBean.getCommodityDetail();
          commodityCode=commodityinfo.getCommodityCode();
          supplierCode=commodityinfo.getSupplierCode();
          commodityName=commodityinfo.getCommodityName();
          commodityPrice= commodityinfo.getCommodityPrice();
          commissionPrice=commodityinfo.getCommissionPrice();
          commissionRate=commodityinfo.getCommissionRate();
          shopCode=commodityinfo.getShopCode();
          // Only the picture under key 1 is used. A fixed suffix is appended to it, toAbsoluteUrl
          // makes the result absolute, and it is added to imageUrls. An empty map adds nothing and
          // leaves the page without images.
          Map<Integer, String> pictures = commodityinfo.getCommodityPic();
            if(pictures.size()!=0){
                imageUrls.add(toAbsoluteUrl(pictures.get(1)+"_400w_400h_4e_85Q.webp"));
            }

            // productDetail holds the name, supplier code, commodity code and price. getShareText
            // and the presenter read it, while the commission values stay in this activity's own
            // fields.
            productDetail=new ProductDetailBean();
            productDetail.setCommodityName(commodityName);
            productDetail.setSupplierCode(supplierCode);
            productDetail.setCommodityCode(commodityCode);
            productDetail.setCommodityPrice(commodityPrice);

    }

    /**
     * 根据图片相对路径生成完整地址
     */
    private String toAbsoluteUrl(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10533, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty input gives an empty string.
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        return data.startsWith("http://") || data.startsWith("https://") || data.startsWith("//")
                ? data : EnvironmentUrls.imageServiceUrl + data;
    }



    private void setRateText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        // The markup begins with an img tag whose src is the numeric resource id of
        // img_commodity_yuan; Html.fromHtml passes that source string to the ImageResourceGetter
        // given below. After the tag come the formatted commission rate with the percent string,
        // then the commission price from CommonUtil.getPriceSpan between the bracket strings.
        buffer.append("<img src=").append(R.mipmap.img_commodity_yuan).append("> ")
                .append("<font size='22'>")
                .append(String.format(getResources().getString(R.string.act_activity_create_share_rate), commissionRate))
                .append(getResources().getString(R.string.commodity_percent))
                .append("</font>")
                .append("<font size='30'>")
                .append(getResources().getString(R.string.commodity_bracket_left))
                .append(String.format(getResources().getString(R.string.commodity_create_commssition_no_yuan), CommonUtil.getPriceSpan(this, commissionPrice, 1F, 0.7F)))
                .append("</font>")
                .append(getResources().getString(R.string.commodity_bracket_right));
        Spanned result = Html.fromHtml(buffer.toString(), new ImageResourceGetter(this), null);
        rateText.setText(result);
    }
    /**
     * 获取分享图片信息
     */
    @Override
    public ShareInfoBean getShareInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10535, new Class[0], ShareInfoBean.class);
        if (result.isSupported) {
            return (ShareInfoBean) result.result;
        }
        // Returns a new, empty ShareInfoBean on every call, so changes made to it are not kept.
        return new ShareInfoBean();
    }

    @Override
    public Object getShareLinkData() {
        // Null until onShareLinkReady stores the reply.
        return this.shareLinkBean;
    }


    @Override
    public boolean hasMultipleImages() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10536, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when selectedImageUrls holds two or more URLs.
        return selectedImageUrls.size() > 1;
    }

    @Override
    public List<ShareInfoBean> getShareInfoList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10537, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<ShareInfoBean> list = new ArrayList<>();
        // Returns null, not an empty list, when shareInfo is unset, so callers must check for
        // null.
        if (shareInfo == null) {
            return null;
        }
        list.add(shareInfo);
        return list;
    }

    @Override
    public void copyShareText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a clipboard service nothing is written and shareText keeps its previous value.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        // Before the link arrives the clipboard is set to an empty string and shareText is left as
        // it was, so getClipboardText can still return null.
        if (shareLinkBean == null) {
            clipboard.setText("");
            return;
        }

        // shareText is updated before the write so that getClipboardText and getShareUrl return
        // what was copied.
        shareText = buildClipboardText();
        clipboard.setText(shareText);

    }


    /**
     * 构建保存剪切板用的文案
     *
     */
    private String buildClipboardText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10539, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: name "Phone" and price "99" give "Phone", a newline, the
        // commodity_create_content_price string formatted with "99", and a closing newline. When
        // both are empty the result is a single newline.
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(commodityName)) {
            buffer.append(commodityName);
        }
        if (!TextUtils.isEmpty(commodityPrice)) {
            buffer.append("\n").append(String.format(getResources().getString(R.string.commodity_create_content_price), commodityPrice));
        }
        buffer.append("\n");

        return buffer.toString();
    }
    @Override
    public String getClipboardText() {
        // Text from the last copyShareText call that had a share link, or null before any such
        // call.
        return shareText;
    }

    @Override
    public RelativeLayout getShareRootView() {
        return rootScrollView;
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10540, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The simple class name is used as the statistics title.
        return this.getClass().getSimpleName();
    }

  /**
   * Set by a field initializer, so it exists before onCreate runs. onClick passes it as the
   * listener for the rules dialog's commodity_iknow button.
   */
  final View.OnClickListener ruleDialogListener=new EmptyShareClickListener2(this);

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10541, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id=v.getId();
        switch (id){
            case R.id.tv_activity_share_rule:
            case R.id.rl_create_share1:
                // Logs a fixed click-event code before the dialog is shown.
                StatisticsTools.setClickEvent("130022001");
                String btn_text=getString(R.string.commodity_iknow);
                // The dialog shows the rule title and content; its commodity_iknow button is
                // handled by ruleDialogListener, and the two null arguments are passed on
                // unchanged.
                displayDialog(getResources().getString(R.string.activity_share_rule_title), getString(R.string.activity_share_rule_content),
                        null, null, btn_text, ruleDialogListener);
                break;
        }


    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 10542, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // super.onNetResult runs first for every result, including results this page then ignores.
        super.onNetResult(task, result);
        if (task == null || result == null) {
            return;
        }

        // Only a successful reply to the share-link task is handled here. Failed replies and
        // replies to other tasks get no handling beyond the superclass call.
        if (task.getId() == 74132 && result.isSuccess()) {
            // The instanceof test also rejects null, so data of any other type is dropped without
            // updating the page.
            if (result.getData() == null || !(result.getData() instanceof CreateSmallShopShareLinkBean)) {
                return;
            }
            CreateSmallShopShareLinkBean shareLinkBean = (CreateSmallShopShareLinkBean) result.getData();
            if (shareLinkBean == null) {
                return;
            }
            onShareLinkReady(shareLinkBean);
        }

    }

    @Override
    public boolean onBackKeyPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10543, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.onBackKeyPressed();
    }


    @Override
    public boolean onSatelliteHomeClick(MenuItem2 menuItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 10544, new Class[]{MenuItem2.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.onSatelliteHomeClick(menuItem);
    }

    @Override
    public boolean onSatelliteFeedbackClick(MenuItem2 menuItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 10545, new Class[]{MenuItem2.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.onSatelliteFeedbackClick(menuItem);
    }


    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }


    @Override
    public String getShareImageUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10547, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The first share image URL, or an empty string when there are no images.
        if (!shareImages.isEmpty()) {
            return shareImages.get(0).getImageUrl();
        }
        return "";
    }

    // ShareDataSource, answered from what the ShareView side of this page holds.
    @Override
    public void dismissDialog() {
        // Copies the share text through copyShareText; before the link arrives, that clears the
        // clipboard instead.
        copyShareText();
    }

    @Override
    public String getShareUrl() {
        // Returns the last text that copyShareText put on the clipboard, or null before any.
        return getClipboardText();
    }

    @Override
    public RelativeLayout getShareLayout() {
        return getShareRootView();
    }

    @Override
    public Object getShareData() {
        return getShareLinkData();
    }

    @Override
    public String getQrPath() {
        // Same value as getShareImageUrl.
        return getShareImageUrl();
    }

    @Override
    public boolean isReady() {
        // Becomes true once onShareLinkReady has stored the reply.
        return shareLinkBean != null;
    }

    @Override
    public String getShareText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10548, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // For example, price "99" and name "Phone" give "【99元】Phone". When productDetail has not
        // been built, the text is empty.
        if (productDetail == null) {
            return "";
        }
        // A null price or name appears as the text "null" in the title, because string
        // concatenation converts null that way.
        StringBuffer title = new StringBuffer("【" + productDetail.getCommodityPrice() + "元】" + productDetail.getCommodityName());
        return title.toString();
    }
}
