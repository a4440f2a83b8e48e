/*
 * Shows the main message-settings screen: a whole-push toggle, a list of per-category switches,
 * and a row that opens the service settings screen as a plugin activity. On create it puts the
 * whole-push flag into the toggle's tag and, when online, requests the category directory with the
 * session id, passing a handler built with this activity. showCategorySwitches puts a received
 * list into an adapter. A category change is sent through updateCategorySwitch, and the local
 * entity is flipped only in handleCategoryResult. The category area is visible only while the
 * whole-push toggle shows on.
 */
package com.mivaro.mobile.yunxin.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.CategorySwitchEntity;
import com.mivaro.mobile.yunxin.common.processor.CategoryDirProcessor;
import com.mivaro.mobile.yunxin.common.processor.ConfigPushProcessor;
import com.mivaro.mobile.yunxin.common.processor.PushSwitchProcessor;
import com.mivaro.mobile.yunxin.common.util.NoticeUtil;
import com.mivaro.mobile.yunxin.common.util.PushUtils;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.activity.adapter.CategorySwitchAdapter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.List;

/**
 * 消息提醒设置主页<br/>
 */
public class MessageSettingsActivity extends SuningBaseActivity implements View.OnClickListener {

    private RelativeLayout serviceSettingLayout;

    ImageView pushSwitch;
    private LinearLayout activeSettingLayout;
    private ListView activeListView;
    /**
     * Null until showCategorySwitches receives a non-empty list; handleCategoryResult checks for
     * that before refreshing.
     */
    private CategorySwitchAdapter categoryAdapter;

    /**
     * 消息种类开关列表
     */
    List<CategorySwitchEntity> categoryList;
    /**
     * The same handler is given to all three processors started from this activity.
     */
    private Handler handler = new MessageSettingsHandler(MessageSettingsActivity.this);

    /**
     * Writes the flag to the "pushedMsgs" preferences opened in multi-process mode. commit()
     * writes synchronously and its result is ignored; a null context does nothing.
     */
    public static void setWholePushEnabled(Context context, boolean enable) {
        if (null != context) {
            SharedPreferences msgSet = context.getSharedPreferences("pushedMsgs", Context.MODE_MULTI_PROCESS);
            if (msgSet != null) {
                msgSet.edit().putBoolean("push_msg_select_whole", enable).commit();
            }
        }
    }

    @Override
    public void onCreate(Bundle mySavedInstanceState) {
        super.onCreate(mySavedInstanceState);
        SuningLog.i(MessageSettingsActivity.class.getSimpleName(), "_fun#onCreate");
        setLayoutWithLoading(R.layout.activity_message_setting, true);
        setTitleText("\u6d88\u606f\u63d0\u9192\u8bbe\u7f6e");
        // initViews binds the list view and category area before any category request is sent.
        initViews();
        loadCategories();
    }

    /**
     * 加载消息种类信息
     */
    private void loadCategories() {
        // Offline, nothing is requested and the category area stays hidden.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            return;
        }
        showInnerLoadView();
        CategoryDirProcessor requestProcessor = new CategoryDirProcessor(activity, handler);
        requestProcessor.requestDir(ConnectionManager.getInstance().getSessionId());
    }

    /**
     * 初始化界面元素
     */
    private void initViews() {

        setBackClickListener(null);
        //客户服务
        serviceSettingLayout = (RelativeLayout) findViewById(R.id.serviceMessageSettingLayout);
        serviceSettingLayout.setOnClickListener(this);
        // 推送与分类列表
        pushSwitch = (ImageView) findViewById(R.id.pushSettingSwitch);
        pushSwitch.setOnClickListener(this);
        // The initial state is read through NoticeUtil, and the tag then carries it for onClick.
        boolean isEnabled = NoticeUtil.isWholePushEnabled(activity);
        pushSwitch.setTag(isEnabled);

        activeSettingLayout = (LinearLayout) findViewById(R.id.activeSettingLayout);
        // Hidden at first; updateSwitchView below shows it again when push is enabled.
        activeSettingLayout.setVisibility(View.GONE);
        activeListView = (ListView) findViewById(R.id.activeListView);

        // Must come after activeSettingLayout is looked up, because updateSwitchView changes its
        // visibility.
        updateSwitchView(pushSwitch, isEnabled);
    }

    @Override
    public void onClick(View v) {

        if (R.id.serviceMessageSettingLayout == v.getId()) {
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14309$@$1430900$@$143090000");
            // Opens the service settings screen through the plugin loader, naming the plugin
            // package and class as strings, so renaming that class means changing these strings
            // too.
            DLIntent intent = new DLIntent();
            intent.setPluginPackage("com.mivaro.mobile.yunxin");
            intent.setPluginClass("com.mivaro.mobile.yunxin.ui.activity.MessageServiceSettingsActivity");
            startPluginActivity(intent);
        } else if (R.id.pushSettingSwitch == v.getId()) {
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14309$@$1430900$@$143090001");
            // A missing tag counts as off.
            boolean isEnabled = v.getTag() == null ? false : (boolean) v.getTag();
            // The network is checked before the loading view is shown, so an offline tap shows
            // only a toast.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                showToast("\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
                return;
            }
            showInnerLoadView();
            PushSwitchProcessor processor = new PushSwitchProcessor(activity, handler);
            String pushToken4Json = PushUtils.getPushTokenByCategory(activity);
            // 反向 1 开 0 关
            String action = isEnabled ? "0" : "1";
            processor.subscribe(pushToken4Json, action);
        }
    }

    /**
     * 刷新图片开关
     *
     * @param v   控件自身
     * @param isEnabled true-开 false-关
     */
    void updateSwitchView(View v, boolean isEnabled) {

        // Besides the switch background, this shows or hides the whole category area, so category
        // switches can be reached only while push is on.
        if (isEnabled) {
            v.setBackgroundResource(R.drawable.yunxin_switch_open);
            activeSettingLayout.setVisibility(View.VISIBLE);
        } else {
            v.setBackgroundResource(R.drawable.yunxin_switch_off);
            activeSettingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 消息类别开关设置成功后，切换该类别的开关状态并刷新列表
     *
     * @param musicCode 消息分类编码
     */
    void handleCategoryResult(String musicCode) {

        if (null != musicCode) {

            // Only the first entity with a matching code is flipped, and later duplicates stay as
            // they were. An unknown code changes nothing, but the adapter is still refreshed.
            for (CategorySwitchEntity item : categoryList) {
                if (musicCode.equals(item.getCategoryCode())) {
                    // This flip completes updateCategorySwitch, which sent the change without
                    // touching the entity.
                    item.setCategorySwitch(!item.isCategorySwitch());
                    break;
                }
            }

            if (null != categoryAdapter) {
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 展示或刷新服务种类列表<br>
     *
     * @param is 消息种类开关列表
     */
    void showCategorySwitches(List<CategorySwitchEntity> is) {

        SuningLog.d(MessageSettingsActivity.class.getSimpleName(), "_fun#refreshCategoryListSwitch: is=" + is);
        // A null or empty list hides the category area and keeps any earlier list and adapter.
        if (is == null || is.isEmpty()) {
            activeSettingLayout.setVisibility(View.GONE);
            return;
        }

        // The same list object is handed to the adapter, and handleCategoryResult edits entities
        // in categoryList before notifying it.
        categoryList = is;
        // A new adapter and item listener are made on each call. Visibility is not changed here,
        // so a non-empty list leaves the area as updateSwitchView set it.
        categoryAdapter = new CategorySwitchAdapter(activity, categoryList);
        activeListView.setAdapter(categoryAdapter);
        activeListView.setOnItemClickListener(new MessageItemClickListener(MessageSettingsActivity.this));
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * 切换单个消息类别的接收设置
     *
     * @param entity 消息类别
     */
    void updateCategorySwitch(CategorySwitchEntity entity) {

        if (NetworkUtils.isNetworkAvailable(activity)) {
            showInnerLoadView();
            ConfigPushProcessor pushProcessor = new ConfigPushProcessor(
                    activity, handler);
            // The status comes from the entity's current state, 2 when on and 4 when off. The
            // entity itself is not changed until handleCategoryResult.
            int status = entity.isCategorySwitch() ? 2 : 4;

            pushProcessor.pushConfig(getUserService2().getCustNum(), entity.getCategoryCode(), status);
        } else {
            showToast("\u7f51\u7edc\u4e0d\u53ef\u7528,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
        }
    }

    @Override
    public String getPageName() {
        return "\u4e91\u4fe1\u6d88\u606f-\u8bbe\u7f6e";
    }
}
