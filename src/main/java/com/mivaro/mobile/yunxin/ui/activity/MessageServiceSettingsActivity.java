/*
 * Shows a settings screen with three image toggles: service-message receipt, sound and vibration.
 * Each toggle keeps its current boolean in the view tag, mirrored in SuningSP preferences through
 * the static getters and setters, which other code can call without this activity. Sound and
 * vibration flip locally and are saved at once on tap. The service toggle instead sends a
 * push-config request with the handler, and its tag and stored value change only when
 * handleCategoryResult runs. On create the screen also asks the server for the switch state of
 * that same category code.
 */
package com.mivaro.mobile.yunxin.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.CategorySwitchEntity;
import com.mivaro.mobile.yunxin.common.processor.CategoryDirSwitchProcessor;
import com.mivaro.mobile.yunxin.common.processor.ConfigPushProcessor;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * 云信消息提醒-客服设置
 *
 */
public class MessageServiceSettingsActivity extends SuningBaseActivity implements View.OnClickListener {

    /**
     * Package-private, unlike the other two switches; handleCategoryResult updates its tag and
     * background.
     */
    ImageView serviceSwitch;
    private ImageView voiceSwitch;
    private ImageView vibrateSwitch;

    /**
     * Passed to both processors created in this activity and built with a reference to this
     * activity.
     */
    private Handler handler = new MessageServiceSettingsHandler(MessageServiceSettingsActivity.this);

    /**
     * 查询服务通知开关
     *
     * @return true-接收消息 false-不接收消息
     */
    public static boolean isServiceMessageEnabled() {

        // Defaults to true, so a user who never changed the setting receives service messages.
        return SuningSP.getInstance().getPreferencesVal("is_service_message_enabled", true);
    }

    /**
     * 设置服务通知开关
     *
     * @param isEnabled true-接收消息 false-不接收消息
     */
    public static void setServiceMessageEnabled(boolean isEnabled) {

        SuningSP.getInstance().putPreferencesVal("is_service_message_enabled", isEnabled);
    }

    @Override
    public void onCreate(Bundle mySavedInstanceState) {
        super.onCreate(mySavedInstanceState);
        SuningLog.i(MessageServiceSettingsActivity.class.getSimpleName(), "_fun#onCreate");
        setLayoutWithLoading(R.layout.activity_service_message_setting, true);
        setTitleText("\u6d88\u606f\u63d0\u9192\u8bbe\u7f6e");
        // The views are bound from preferences first, so the switches show local state even when
        // the server query below is skipped for lack of network.
        initViews();
        queryCategorySwitch();
    }


    /**
     * 查询客服消息开关
     */
    private void queryCategorySwitch() {
        // Offline, the query is skipped silently: no loading view, no toast, and the switch keeps
        // its stored value.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            return;
        }
        // The request carries a one-entry list holding only the category code used by the service
        // switch, so only that category's state is asked for.
        List<CategorySwitchEntity> categorySwitchEntities = new ArrayList<>();
        CategorySwitchEntity categorySwitchEntity = new CategorySwitchEntity();
        categorySwitchEntity.setCategoryCode("M001");
        categorySwitchEntities.add(categorySwitchEntity);
        new CategoryDirSwitchProcessor(activity, handler).requestCategoryDirs(ConnectionManager.getInstance().getSessionId(), categorySwitchEntities);
    }

    /**
     * 查询声音开关
     *
     * @return true-有声音 false-无声音
     */
    public static boolean isVoiceEnabled() {

        // Defaults to true, like the other two switches.
        return SuningSP.getInstance().getPreferencesVal("is_voice_enabled", true);
    }

    /**
     * 初始化界面元素
     */
    private void initViews() {

        setBackClickListener(null);

        //客户服务开关
        serviceSwitch = (ImageView) findViewById(R.id.serviceMessageSettingSwitch);
        serviceSwitch.setOnClickListener(this);
        boolean isEnabled = isServiceMessageEnabled();
        // The tag holds the switch's current state, and onClick reads it back from there rather
        // than from the preference.
        serviceSwitch.setTag(isEnabled);
        updateSwitchView(serviceSwitch, isEnabled);
        voiceSwitch = (ImageView) findViewById(R.id.voiceSettingSwitch);
        voiceSwitch.setOnClickListener(this);
        // 声音
        isEnabled = isVoiceEnabled();
        voiceSwitch.setTag(isEnabled);
        updateSwitchView(voiceSwitch, isEnabled);
        // 振动
        vibrateSwitch = (ImageView) findViewById(R.id.vibrateSettingSwitch);
        vibrateSwitch.setOnClickListener(this);
        isEnabled = isVibrateEnabled();
        vibrateSwitch.setTag(isEnabled);
        updateSwitchView(vibrateSwitch, isEnabled);
    }

    /**
     * 查询振动开关
     *
     * @return true-有振动 false-无振动
     */
    public static boolean isVibrateEnabled() {

        return SuningSP.getInstance().getPreferencesVal("is_vibrate_enabled", true);
    }

    /**
     * 设置声音开关
     *
     * @param isEnabled true-有声音 false-无声音
     */
    public static void setVoiceEnabled(boolean isEnabled) {

        SuningSP.getInstance().putPreferencesVal("is_voice_enabled", isEnabled);
    }

    /**
     * 设置振动开关
     *
     * @param isEnabled true-有振动 false-无振动
     */
    public static void setVibrateEnabled(boolean isEnabled) {

        SuningSP.getInstance().putPreferencesVal("is_vibrate_enabled", isEnabled);
    }

    @Override
    public void onClick(View v) {

        if (R.id.voiceSettingSwitch == v.getId()) {
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14310$@$1431000$@$143100001");
            // A missing tag counts as off, so the first tap turns the switch on. For example, a
            // tag of true sets the background to off, the tag to false and the stored value to
            // false.
            boolean isEnabled = v.getTag() == null ? false : (boolean) v.getTag();
            updateSwitchView(v, !isEnabled);
            v.setTag(!isEnabled);
            // Saved right away with no server call, unlike the service switch.
            setVoiceEnabled(!isEnabled);
        } else if (R.id.vibrateSettingSwitch == v.getId()) {
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14310$@$1431000$@$143100002");
            boolean isEnabled = v.getTag() == null ? false : (boolean) v.getTag();
            updateSwitchView(v, !isEnabled);
            v.setTag(!isEnabled);
            setVibrateEnabled(!isEnabled);
        } else if (R.id.serviceMessageSettingSwitch == v.getId()) {
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14310$@$1431000$@$143100000");
            // Unlike the other two switches, the tag is not flipped here; the view changes only
            // once handleCategoryResult runs.
            boolean isEnabled = v.getTag() == null ? false : (boolean) v.getTag();
            // Offline, only a toast is shown and the switch is left as it was.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                showInnerLoadView();
                ConfigPushProcessor pushProcessor = new ConfigPushProcessor(
                        activity, handler);
                // The status is chosen from the state before the tap: a switch that is on sends 2,
                // and one that is off sends 4.
                int status = isEnabled ? 2 : 4;
                pushProcessor.pushConfig(getUserService2().getCustNum(), "M001", status);
            } else {
                showToast("\u7f51\u7edc\u4e0d\u53ef\u7528,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
            }
        }
    }

    /**
     * 刷新图片开关
     *
     * @param v         控件自身
     * @param isEnabled true-开 false-关
     */
    void updateSwitchView(View v, boolean isEnabled) {

        // Only the background drawable changes; the caller keeps the tag and stored state in step.
        if (isEnabled) {
            v.setBackgroundResource(R.drawable.yunxin_switch_open);
        } else {
            v.setBackgroundResource(R.drawable.yunxin_switch_off);
        }
    }

    /**
     * 客服消息开关设置成功后，切换本地开关状态
     *
     * @param musicCode 消息分类编码
     */
    void handleCategoryResult(String musicCode) {

        // Null and any code other than the service category are ignored.
        if (null != musicCode && "M001".equals(musicCode)) {
            // The new state is the inverse of the stored preference, not of the tag, so each call
            // flips it. Two calls for a single change would restore the old value.
            boolean isEnabled = isServiceMessageEnabled();
            serviceSwitch.setTag(!isEnabled);
            setServiceMessageEnabled(!isEnabled);
            updateSwitchView(serviceSwitch, !isEnabled);
        }
    }

    @Override
    public String getPageName() {
        return "\u4e91\u4fe1\u6d88\u606f-\u5ba2\u670d\u8bbe\u7f6e";
    }
}
