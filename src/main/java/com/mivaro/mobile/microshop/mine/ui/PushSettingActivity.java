/*
 * A screen with one SwitchButtonView that shows and changes whether push messages are on. onCreate
 * sets the switch from the stored value before attaching the listener, so that initial setChecked
 * does not reach onSwitchChanged. A change goes to applyPushSwitch, which chooses by getPushType.
 * Type 0 toggles GalveDorManager directly and saves at once. Types 2 to 4 call switchAppPush with
 * a PushSwitchCallback, which saves on success or reverts the switch through SwitchRevertTask on
 * failure.
 */
package com.mivaro.mobile.microshop.mine.ui;

import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.utils.PushSwitchUtil;
import com.galvedor.lib.GalveDorManager;

import java.util.ArrayList;
import java.util.List;

public class PushSettingActivity extends SuningActivity implements SwitchButtonView.OnSwitchChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-visible so SwitchRevertTask can reset it.
     */
    SwitchButtonView switchButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10101,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting, true);
        setHeaderTitle(R.string.push_setting);
        setHeaderBackVisible(true);
        switchButton = (SwitchButtonView) findViewById(R.id.push_switch);
        boolean switchOpen =  PushSwitchUtil.isPushSwitchOpen(this);
        // setChecked goes through onClick and would notify a listener, so it runs before the
        // listener is attached.
        switchButton.setChecked(switchOpen);
        switchButton.setOnSwitchChangeListener(this);
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10102,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.getClass().getSimpleName();
    }

    @Override
    public List<MenuEntry> getSatelliteMenuActorList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10103,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The satellite menu holds a home entry and a feedback entry.
        List<MenuEntry> entryList = new ArrayList<>();
        entryList.add(getHomeMenu());
        entryList.add(getFeedbackMenu());
        return entryList;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10104,
                new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onSwitchChanged(boolean switchOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(switchOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10105,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        applyPushSwitch(switchOn);
    }

    /**
     * 处理推送开关
     * @param switchOn true 开关切换为开，false切换为关
     */
    private void applyPushSwitch(boolean switchOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(switchOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10106,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // getPushType returns only 0, 2, 3 or 4, so default is reached only if the proxy supplies
        // another value.
        switch(getPushType()) {
            case 0:
                GalveDorManager.setPushEnable(switchOn);
                // On this path the state is saved straight away, with no acknowledgement to wait
                // for.
                savePushSwitch(switchOn);
                break;
            case 2:
            case 3:
            case 4:
                // The device token comes from GalveDorManager; the new state is saved only when
                // PushSwitchCallback reports success.
                Application app = getApplication();
                GalveDorManager.switchAppPush(app, "",
                        GalveDorManager.getPushDeviceToken(app),
                        switchOn ? "" : "",
                        new PushSwitchCallback(this, switchOn));
                break;
            default:
                break;
        }
    }

    /**
     * Package-private so PushSwitchCallback can store the state after a successful switch.
     */
    final void savePushSwitch(boolean switchOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(switchOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10107,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // 保存开关配置
        PushSwitchUtil.setPushSwitchOpen(this, switchOn);
    }

    /**
     * 获取推送类型
     */
    private int getPushType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10108,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The first matching device check wins; any other device gets 0.
        if (GalveDorManager.isMiDevice()) return 2;
        if (GalveDorManager.isHuaweiDevice()) return 3;
        if (GalveDorManager.isMeizuDevice()) return 4;
        return 0;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }
}
