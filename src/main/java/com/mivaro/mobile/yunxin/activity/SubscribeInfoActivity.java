/*
 * Shows the details of one subscription entity taken from the intent extra "subscribe": its logo,
 * name and description. The title bar's right-hand image opens an unsubscribe confirmation.
 * onCreate sets the layout, binds views in initViews and then fills them in onImageFailed, so the
 * view fields must exist before any data is written. The history row and the subscribe button both
 * open SubscribeMsgActivity as a plugin, with the same entity and a different "from" tag.
 */
package com.mivaro.mobile.yunxin.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.common.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 订阅号详情页面
 */
public class SubscribeInfoActivity extends SuningBaseActivity implements View.OnClickListener {
    /**
     * Hot-patch hook read by each PatchProxy.proxy call below. When a patch reports that it
     * supports a call, that method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView titleView2;
    private LinearLayout headerLayout;
    private ImageView logoView;
    private TextView nameView;
    private TextView descView;
    private RelativeLayout historyLayout;
    private Button subscribeButton;

    Context context;

    SubscriptionEntity subscription;
    /**
     * Holds the same object as this and is set in onCreate. View lookups and plugin launches go
     * through it, so it must be assigned before initViews runs.
     */
    SuningBaseActivity activity5;
    
    @SuppressLint("HandlerLeak")
	Handler handler8 = new SubscribeInfoHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,13541,new Class[]{Bundle.class},Void.TYPE).isSupported){
            return;
        }
        super.onCreate(savedInstanceState);
        SuningLog.i("SubscribeInfoActivity", "_fun#onCreate");
        setLayoutWithLoading(R.layout.activity_subscribe_info, true);
        // The order of these steps matters. initViews must run before onImageFailed, because
        // onImageFailed writes to titleView2, nameView and descView and would throw while they are
        // still null.
        context = this.activity;
        activity5 = this;
        initViews();
        onImageFailed();
        startChatService();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,13542,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onResume();
        SuningLog.i("SubscribeInfoActivity", "onResume");
    }

    /**
     * Despite its name, this reads the subscription from the launching intent and fills the header
     * views. Without an intent, the page shows a no-data toast and closes itself.
     */
    private void onImageFailed() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,13543,new Class[0],Void.TYPE).isSupported){
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            SuningLog.w("SubscribeInfoActivity", "_fun#getIntentData:intent data is null!");
            showToast(context.getResources().getString(R.string.search_no_data));
            finish();
            return;
        }
        subscription = (SubscriptionEntity) intent.getParcelableExtra("subscribe");
        SuningLog.i("SubscribeInfoActivity", "_fun#getIntentData:mSubscription = " + subscription);
        // The title is set before the null check, so it appears even when no subscription was
        // passed.
        titleView2.setText(context.getResources().getString(R.string.subscription_info));
        // With no "subscribe" extra, no logo is loaded, and the name and description keep whatever
        // the layout defines.
        if (subscription != null) {
            if (context != null) {
                // Meteor loads the logo URL into logoView and is given ic_conversation_default as
                // the default image.
                Meteor.with(context)
                        .loadImage(
                                subscription.getSubscriptionLogo(), logoView,
                                R.drawable.ic_conversation_default);
            }
            nameView.setText(subscription.getSubscriptionName());
            descView.setText(subscription.getSubscriptionDesc());
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,13544,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // The navi_yi image is made visible and sent to onClick, where it opens the unsubscribe
        // dialog. btn_right is hidden and its listener is cleared, so it cannot fire.
        ImageView imageView = activity5.findViewById(R.id.navi_yi);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);
        activity5.findViewById(R.id.btn_right).setVisibility(View.GONE);
        activity5.findViewById(R.id.btn_right).setOnClickListener(null);
        titleView2 = activity5.findViewById(R.id.title);
        titleView2.setVisibility(View.VISIBLE);
        headerLayout = activity5.findViewById(R.id.subscription_header_layout);
        logoView = activity5.findViewById(R.id.subscription_logo);
        nameView = activity5.findViewById(R.id.subscription_name);
        descView = activity5.findViewById(R.id.subscription_desc);
        historyLayout = activity5.findViewById(R.id.subscription_history_layout);
        historyLayout.setOnClickListener(this);
        subscribeButton = activity5.findViewById(R.id.subscription_subscribe);
        subscribeButton.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,13545,new Class[0],Void.TYPE).isSupported){
            return;
        }
        SuningLog.i("SubscribeInfoActivity", "_fun#onPause");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,13546,new Class[0],Void.TYPE).isSupported){
            return;
        }
        SuningLog.i("SubscribeInfoActivity", "_fun#onDestroy");
        // A null token removes every pending callback and message on that handler, so none of them
        // runs against the destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,13547,new Class[]{View.class},Void.TYPE).isSupported){
            return;
        }
        int id = v.getId();
        // The history row and the subscribe button launch the same plugin activity with the same
        // entity. They differ only in the "from" extra (subscribeHistory or subscribeInfo), and
        // only the history row sends click event 1431107. Neither does anything when no
        // subscription was loaded.
        if (R.id.subscription_history_layout == id) {
            if (subscription != null) {
                //订阅号消息历史
                StatisticsTools.setClickEvent("1431107");
                DLIntent intent = new DLIntent();
                intent.putExtra("subscribe", subscription);
                intent.putExtra("from", "subscribeHistory");
                intent.setPluginPackage("com.mivaro.mobile.yunxin");
                intent.setPluginClass("com.mivaro.mobile.yunxin.activity.SubscribeMsgActivity");
                if(activity5 != null){
                    activity5.startPluginActivity(intent);
                }
            }
        } else if (R.id.subscription_subscribe == id) {
            if (subscription != null) {
                //订阅
                DLIntent intent = new DLIntent();
                intent.putExtra("subscribe", subscription);
                intent.putExtra("from", "subscribeInfo");
                intent.setPluginPackage("com.mivaro.mobile.yunxin");
                intent.setPluginClass("com.mivaro.mobile.yunxin.activity.SubscribeMsgActivity");
                if(activity5 != null){
                    activity5.startPluginActivity(intent);
                }
            }
        } else if (R.id.navi_yi == id) {
            // The dialog is shown only while the activity is resumed and not finishing, and only
            // once a subscription has been loaded, because the message text includes its name.
            if (activity5 != null && !activity5.isFinishing() && isResumed()) {
                if (subscription != null){
                    // The left button gets no listener. The right button passes the choice to a
                    // SubscribeInfoClickListener built around this activity.
                    activity5.showTwoButtonDialog(
                            "取消订阅“" + subscription.getSubscriptionName() + "”后将不再\n接收其推送的消息", "取消", null, "不再订阅", new SubscribeInfoClickListener(this));
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return "云信订阅号消息_详情";
    }
}
