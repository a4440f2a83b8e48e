/*
 * Drives the red packet home screen. onCreate styles the status bar, binds the views, then issues
 * three requests: activity info, coupon status and statistics. onNetResult sorts each reply by the
 * task id set on its request. A successful activity-info reply also triggers a fourth request for
 * receiving records, so records are only asked for after that reply. That reply also fills rules,
 * linkUrlMap and shareUrl, which the rule dialog, the record adapter and the click handlers read
 * later. The status reply decides whether the share button reacts to taps.
 */
package com.mivaro.mobile.microshop.redpacket.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.redpacket.data.RedPacketHomeData;
import com.mivaro.mobile.microshop.redpacket.data.RedPacketReceiverList;
import com.mivaro.mobile.microshop.redpacket.data.RedPacketStatistics;
import com.mivaro.mobile.microshop.redpacket.data.RedPacketStatus;
import com.mivaro.mobile.microshop.redpacket.records.RecordAdapter;
import com.mivaro.mobile.microshop.redpacket.request.CouponInfoTask;
import com.mivaro.mobile.microshop.redpacket.request.RecordDetailQueryTask;
import com.mivaro.mobile.microshop.redpacket.request.RecordQueryTask;
import com.mivaro.mobile.microshop.redpacket.request.RedPacketHomeTask;
import com.mivaro.mobile.microshop.utils.PriceSpanUtils;
import com.mivaro.mobile.microshop.utils.StatusBarUtils2;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @类名 红包主页
 */
public class RedPacketActivity extends SuningActivity implements View.OnClickListener {
    /**
     * Robust hook. Every PatchProxy.proxy call below passes it, and when the call reports
     * isSupported a loaded patch has already handled the method, so the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageLoader imageLoader;
    private SuningActivity activity;
    private RelativeLayout headLayout;
    private ImageView backButton;
    private TextView rulesText, actionButton, noticeText;
    private TextView clickNumberText, grantNumberText, applyNumberText, estimateCommissionText, moreRecordsText, noneRecordsText, noneRecordsDivider;
    private ImageView titleImage;
    private RecyclerView recordsList;
    /**
     * shareUrl stays null until an activity-info reply carries a non-empty poster URL; the share
     * click passes whatever value it holds at that moment.
     */
    private String activityId, shareUrl;
    /**
     * Starts empty so the rule dialog shows only its layout's default content until activity info
     * brings at least one rule; a reply replaces the list rather than appending to it.
     */
    private List<String> rules = new ArrayList<>();
    /**
     * Created on the first showRecords call and cleared and refilled on later calls.
     */
    private List<RedPacketReceiverList.Receiver> records;
    /**
     * Insertion-ordered; replaced by the server's map only when that map is non-empty. It is
     * handed to RecordAdapter and, through the "more records" click, to the next page.
     */
    private Map<String, String> linkUrlMap = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Robust entry check, the same at the top of every method here; a non-zero result means a
        // patch ran instead.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10745, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_red_packet);
        // On API 21+ the status bar is painted white. On 23+ LIGHT_STATUS_BAR keeps the icons
        // visible on white, and LAYOUT_FULLSCREEN lets content draw under the bar. That is why
        // initViews pushes the header down by the bar height.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 23) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        if (StatusBarUtils2.supportsStatusBarStyle()) {
            StatusBarUtils2.setStatusBarStyle(this, true);
        }
        // Read before any request because loadStatus, loadStatistics and loadRecords all send it;
        // it is null when the caller set no such extra.
        activityId = getIntent().getStringExtra("activityId");
        // initViews must run before the loads, since every result handler writes into the views it
        // binds.
        initViews();
        loadActivityInfo();
        loadStatus();
        loadStatistics();
        // The same string is used as page name and layer 4 of the page statistics.
        String layer4 = getResources().getString(R.string.red_packet_page);
        getPageStatisticsData().setPageName(layer4);
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer4(layer4);

    }

    //初始化页面控件
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps a typed reference to this screen, used as the Context for the image loader,
        // dialogs, adapters and routers.
        activity = this;
        imageLoader = new ImageLoader(activity);
        headLayout = (RelativeLayout) findViewById(R.id.rv_red_packet_layout_head);
        backButton = (ImageView) findViewById(R.id.img_red_packet_records_back);
        rulesText = (TextView) findViewById(R.id.tv_red_packet_records_rules);
        titleImage = (ImageView) findViewById(R.id.red_packet_title);
        actionButton = (TextView) findViewById(R.id.red_packet_btn);
        noticeText = (TextView) findViewById(R.id.red_packet_notice);
        clickNumberText = (TextView) findViewById(R.id.redpacket_click_number_value);
        grantNumberText = (TextView) findViewById(R.id.redpacket_grant_number_value);
        applyNumberText = (TextView) findViewById(R.id.redpacket_apply_number_value);
        estimateCommissionText = (TextView) findViewById(R.id.redpacket_estimate_commission_value);
        moreRecordsText = (TextView) findViewById(R.id.red_packet_more_records);
        noneRecordsText = (TextView) findViewById(R.id.red_packet_none_records);
        noneRecordsDivider = (TextView) findViewById(R.id.red_packet_none_records_divider);
        recordsList = (RecyclerView) findViewById(R.id.rrv_records);
        recordsList.setLayoutManager(new LinearLayoutManager(activity));

        // 头部下移状态栏高度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headLayout
                .getLayoutParams();
        // The top margin equals the status bar height, so the header starts below the bar that
        // content is allowed to draw under on API 23+.
        params.setMargins(0, StatusBarUtils3.getStatusBarHeight((Context) activity), 0, 0);
        headLayout.setLayoutParams(params);

        // The share button starts with no listener. It only becomes clickable when the status
        // reply reports "0" and setShareButtonState(true) attaches one.
        actionButton.setOnClickListener(null);
        backButton.setOnClickListener(this);
        rulesText.setOnClickListener(this);
        moreRecordsText.setOnClickListener(this);
    }

    //获取红包活动数据
    private void loadActivityInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RedPacketHomeTask task = new RedPacketHomeTask();
        // 8773 is the key onNetResult switches on to recognise this reply; every request here gets
        // its own id.
        task.setId(8773);
        task.setLoadingType(0);
        executeNetTask(task);
    }

    //查询红包状态
    private void loadStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CouponInfoTask task = new CouponInfoTask();
        // The activity id from the intent is sent as the red packet code.
        task.setRedPacketCode(activityId);
        task.setId(8776);
        task.setLoadingType(0);
        executeNetTask(task);
    }

    //查询统计数据
    private void loadStatistics() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecordQueryTask task = new RecordQueryTask();
        // Statistics are scoped to this activity and the signed-in customer number.
        task.setParams(activityId, getUserService().getCustNum());
        task.setId(8774);
        executeNetTask(task);
    }

    //查询领取记录
    private void loadRecords() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecordDetailQueryTask task = new RecordDetailQueryTask();
        // Asks for page "0" with a size of "10". Only five rows are shown, but fetching more than
        // five lets showRecords tell whether the "more records" link is needed.
        task.setParams(activityId, getUserService().getCustNum(), "0", "10");
        task.setId(8775);
        executeNetTask(task);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 10751, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class sees every reply first; this screen then acts only on the four ids it
        // issued.
        super.onNetResult(task, result);
        if (task == null || result == null) {
            return;
        }
        switch (task.getId()) {
            // Activity-info reply.
            case 8773:
                //查询红包活动信息返回
                if (result.isSuccess()) {
                    //查询活动领取记录
                    loadRecords();
                    // loadRecords has already been called by now. So records are requested after
                    // any successful reply, even one whose payload is missing or of another type.
                    if (result.getData() == null || !(result.getData() instanceof RedPacketHomeData)) {
                        return;
                    }
                    RedPacketHomeData redPacketHomeData = (RedPacketHomeData) result.getData();
                    // Each field is applied only when non-empty. An empty value keeps the previous
                    // state: the layout's title image, a null shareUrl, the empty rules list, the
                    // empty link map.
                    if (!TextUtils.isEmpty(redPacketHomeData.getPicUrl())) {
                        Meteor.with(activity).loadImage(redPacketHomeData.getPicUrl(), titleImage);
                    }
                    if (!TextUtils.isEmpty(redPacketHomeData.getPosterUrl())) {
                        shareUrl = redPacketHomeData.getPosterUrl();
                    }
                    if (redPacketHomeData.getRules() != null && redPacketHomeData.getRules().size() > 0) {
                        rules = redPacketHomeData.getRules();
                    }
                    if (redPacketHomeData.getLinks() != null && redPacketHomeData.getLinks().size() > 0) {
                        linkUrlMap = redPacketHomeData.getLinks();
                    }
                }
                break;
            // Status reply. "0" means active. Any other value, an empty value or a failed request
            // shows the ended state. A success with a missing or foreign payload changes nothing,
            // so the button stays without a listener.
            case 8776:
                //查询红包状态
                if (result.isSuccess()) {
                    if (result.getData() != null && result.getData() instanceof RedPacketStatus) {
                        RedPacketStatus status = (RedPacketStatus) result.getData();
                        if (!TextUtils.isEmpty(status.getStatus())) {
                            if (TextUtils.equals(status.getStatus(), "0")) {
                                // 活动有效(0)
                                setShareButtonState(true);
                            } else {
                                // 活动无效
                                setShareButtonState(false);
                            }
                        } else {
                            setShareButtonState(false);
                        }
                    }
                } else {
                    setShareButtonState(false);
                }
                break;
            // Statistics reply. Each counter is set only when non-empty, so a missing value leaves
            // the layout's default text.
            case 8774:
                //活动统计数据
                if (result.isSuccess()) {
                    if (result.getData() != null && result.getData() instanceof RedPacketStatistics) {
                        RedPacketStatistics statistics = (RedPacketStatistics) result.getData();
                        if (!TextUtils.isEmpty(statistics.getClickNumber())) {
                            clickNumberText.setText(statistics.getClickNumber());
                        }
                        if (!TextUtils.isEmpty(statistics.getGrantNumber())) {
                            grantNumberText.setText(statistics.getGrantNumber());
                        }
                        if (!TextUtils.isEmpty(statistics.getApplyNumber())) {
                            applyNumberText.setText(statistics.getApplyNumber());
                        }
                        if (!TextUtils.isEmpty(statistics.getEstimateCommission())) {
                            // 预计佣金，字号18sp
                            estimateCommissionText.setText(PriceSpanUtils.buildYuanPriceWithSize(activity, statistics.getEstimateCommission(), R.dimen.android_public_textsize_18sp));
                        }
                    }
                }
                break;
            // Records reply. A non-empty list goes to showRecords. An empty list or a failed
            // request reveals the "no records" text and divider. A success with a foreign payload
            // changes nothing.
            case 8775:
                //查询领取记录
                if (result.isSuccess()) {
                    if (result.getData() != null && result.getData() instanceof RedPacketReceiverList) {
                        RedPacketReceiverList receiverList = (RedPacketReceiverList) result.getData();
                        if (receiverList.getReceivers() != null && receiverList.getReceivers().size() > 0) {
                            showRecords(receiverList.getReceivers());

                        } else {
                            noneRecordsDivider.setVisibility(View.VISIBLE);
                            noneRecordsText.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    noneRecordsDivider.setVisibility(View.VISIBLE);
                    noneRecordsText.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    //对分享按钮样式进行变化
    private void setShareButtonState(boolean status) {
        // PatchProxy receives the boolean boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10752, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // true shows the share label and start background, attaches this screen as listener, and
        // hides the notice with INVISIBLE so it keeps its space. false shows the end label and
        // removes the listener, so taps do nothing.
        if (status) {
            actionButton.setText(activity.getString(R.string.red_packet_share));
            actionButton.setBackgroundResource(R.mipmap.icon_redpackage_start_btn);
            actionButton.setOnClickListener(this);
            noticeText.setVisibility(View.INVISIBLE);

        } else {
            actionButton.setText(activity.getString(R.string.red_packet_end));
            actionButton.setBackgroundResource(R.mipmap.icon_redpackage_end_btn);
            actionButton.setOnClickListener(null);
            noticeText.setVisibility(View.VISIBLE);
        }
    }

    //展示领取记录
    private void showRecords(List<RedPacketReceiverList.Receiver> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 10753, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same list object is reused across calls, so the adapter built below holds exactly
        // what this call copied in.
        if (records != null) {
            records.clear();
        } else {
            records = new ArrayList<>();
        }
        // An empty list shows the "no records" views and hides the list and the "more" link before
        // anything is copied.
        if (list.isEmpty()) {
            noneRecordsDivider.setVisibility(View.VISIBLE);
            noneRecordsText.setVisibility(View.VISIBLE);
            recordsList.setVisibility(View.GONE);
            moreRecordsText.setVisibility(View.GONE);
            return;
        } else {
            noneRecordsDivider.setVisibility(View.GONE);
            noneRecordsText.setVisibility(View.GONE);
            recordsList.setVisibility(View.VISIBLE);
            moreRecordsText.setVisibility(View.GONE);
        }
        // At most five rows are shown. With 4 receivers all 4 are copied and "more" is hidden.
        // With 6 or 10, only indices 0 to 4 are copied and "more" becomes visible.
        if (list.size() < 6) {
            records.addAll(list);
            moreRecordsText.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < 5; i++) {
                records.add(list.get(i));
            }
            moreRecordsText.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on each call, using linkUrlMap as it stands at that moment.
        recordsList.setAdapter(new RecordAdapter(activity, imageLoader, records, linkUrlMap));
    }

    /**
     * 规则弹框
     *
     * @param ruleDo 弹框标题
     */
    public void showRuleDialog(String ruleDo) {
        if (PatchProxy.proxy(new Object[]{ruleDo}, this, changeQuickRedirect, false, 10754, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The dialog layout is inflated fresh on each call, so nothing carries over between
        // openings.
        View customizeRuleItemView = View.inflate(activity, R.layout.dialog_small_shop_rule, null);
        Dialog ruleDialog = new Dialog(activity, com.mivaro.dl.ebuy.R.style.customdialog);
        ruleDialog.setContentView(customizeRuleItemView);
        ruleDialog.setCancelable(false);// 点返回键不能退出
        ruleDialog.setCanceledOnTouchOutside(false);// 点其它控件不能退出
        ((TextView) customizeRuleItemView.findViewById(R.id.tv_rule_dialog_title)).setText(ruleDo);// 标题
        ((TextView) customizeRuleItemView.findViewById(R.id.tv_rule_dialog_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 加粗
        //规则内容
        if (rules.size() > 0) {
            // Joins the rules with newlines but no trailing one. For example ["a","b","c"] becomes
            // "a\nb\nc", since the loop stops before the last item and that item is appended
            // alone.
            StringBuilder ruleBuilder = new StringBuilder();
            for (int i = 0; i < rules.size() - 1; i++) {
                ruleBuilder.append(rules.get(i)).append("\n");
            }
            ruleBuilder.append(rules.get(rules.size() - 1));
            ((TextView) customizeRuleItemView.findViewById(R.id.tv_rule_dialog_content)).setText(ruleBuilder);
        }
        ((Button) customizeRuleItemView.findViewById(R.id.btn_small_shop_rule_know)).setOnClickListener(new RuleDialogDismissListener(this, ruleDialog));// 知道了
        ((Button) customizeRuleItemView.findViewById(R.id.btn_small_shop_rule_cancel)).setOnClickListener(new RuleDialogDismissListener(this, ruleDialog));// 取消
        ruleDialog.show();
    }

    // 监听OnClick事件
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10755, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the back, rules and "more" views are wired in initViews; the share button joins
        // only through setShareButtonState(true).
        switch (view.getId()) {
            case R.id.img_red_packet_records_back:
                // 返回
                finish();
                break;
            case R.id.tv_red_packet_records_rules:
                // 弹出规则弹框
                showRuleDialog(activity.getString(R.string.red_packet_rule));
                break;
            case R.id.red_packet_btn:
                //点击分享
                StatisticsTools.setClickEvent("123001001");
                Bundle bundle = new Bundle();
                // Sharing opens only with a non-empty activity id. shareUrl may still be null here
                // if no poster URL has arrived.
                if (!TextUtils.isEmpty(activityId)) {
                    bundle.putString("activityId", activityId);
                    bundle.putInt("intent_data_type", 99);
                    bundle.putString("shareUrl", shareUrl);
                    new IntentRouter(activity).openCreateActionShare(bundle);
                }
                break;
            case R.id.red_packet_more_records:
                //点击查看所有领取记录
                IntentRouter router = new IntentRouter(activity);
                Bundle messageBundle = new Bundle();
                // The links are added only when they exist; the activity id always goes along.
                if (linkUrlMap != null && linkUrlMap.size() > 0) {
                    messageBundle.putSerializable("linkUrlMap", (Serializable) linkUrlMap);
                }
                messageBundle.putString("activityId", activityId);
                router.openRedPacketRecords(messageBundle);
                break;
        }
    }

    /**
     * No title is given here; page naming goes through getPageStatisticsData in onCreate.
     */
    @Override
    public String getStatisticsTitle() {
        return null;
    }

}
