/*
 * Decides after login whether to send a registration coupon. The constructor always starts a
 * red-pack check. Given checkSwitch and a ticket, it also reads the "CIFCouponReg" switch: a
 * cached value is parsed at once, otherwise a switch-config task fetches it and answers through
 * onResult. sendCouponIfEligible stores fetched config, then scans "data" for a "register" entry
 * matching the device model, app version and channel. The first full match sends the coupon task
 * with the stored ticket.
 */
package com.mivaro.mobile.login.common.ui;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.login.LoginManager;
import com.mivaro.mobile.login.common.tasks.RedPackCheckTask;
import com.mivaro.mobile.login.common.tasks.RegisterCouponTask;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterCouponHandler implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Ticket given to the constructor and sent with the coupon request; when it is empty no switch
     * check starts.
     */
    private String couponTicket;
    /**
     * Task ids that let onResult tell the coupon request from the switch-config fetch, since this
     * object listens to both.
     */
    private static final int SEND_COUPON = 1001;
    private static final int SEND_REGISTER_COUPON = 1002;

    public RegisterCouponHandler(boolean checkSwitch, String couponTicket) {
        SuningLog.i(this, "start AfterLogin");
        this.couponTicket = couponTicket;
        SuningLog.i("---coupon ticket-->", TextUtils.isEmpty(couponTicket) ? "null" : couponTicket);
        // Both a true checkSwitch and a non-empty ticket are required here; the red-pack check
        // below runs in every case.
        if (checkSwitch && !TextUtils.isEmpty(couponTicket)) {
            checkCouponSwitch();
        }
        new RedPackCheckTask().execute();
    }

    private void checkCouponSwitch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SwitchConfigManager mSwitchConfigManager = SwitchConfigManager.getInstance(LoginManager.getApplication());
        // An empty or null cached value triggers a network fetch. Anything else is parsed as JSON
        // and passed with isCache true, so it is not written back.
        if (TextUtils.isEmpty(mSwitchConfigManager.getSwitchValue("CIFCouponReg"))) {
            SwitchConfigTask service = new SwitchConfigTask("CIFCouponReg");
            service.setLoadingType(0);
            service.setId(SEND_REGISTER_COUPON);
            service.setOnResultListener(this);
            service.execute();
        } else {
            try {
                JSONObject switchConf = new JSONObject(mSwitchConfigManager.getSwitchValue("CIFCouponReg"));
                sendCouponIfEligible(switchConf, true);
            } catch (JSONException e) {
                // A malformed cached value is only logged, so no coupon is sent on this path.
                SuningLog.e(this, e);
            }
        }
    }

    private void sendCouponIfEligible(JSONObject jsonObject, boolean isCache) {
        if (PatchProxy.proxy(new Object[]{jsonObject, (byte) (isCache ? 1 : 0)}, this, changeQuickRedirect, false, 6203,
                new Class[]{JSONObject.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jsonObject == null) {
            return;
        }
        // Only fetched config is written to the switch store and saved, ready for the cached path
        // of a later check.
        if (!isCache) {
            SwitchConfigManager mSwitchConfigManager = SwitchConfigManager.getInstance(LoginManager.getApplication());
            mSwitchConfigManager.putString("CIFCouponReg", jsonObject.toString());
            mSwitchConfigManager.saveSwitchConfigPreference();
        }
        boolean sendFlag = false;
        DeviceInfoService deviceInfo = LoginManager.getInstance().getDeviceInfoService();
        String model = Build.MODEL;
        String versionCode = deviceInfo.versionName;
        String channelId = deviceInfo.channelID;

        // A config without a "data" array ends the check without sending.
        JSONArray couponArray = jsonObject.optJSONArray("data");
        if (couponArray == null) {
            return;
        }
        for (int i = 0; i < couponArray.length(); i++) {
            try {
                JSONObject item = couponArray.getJSONObject(i);
                String couponScene = item.optString("couponScene");
                // Each filter is a "|"-separated list, and an empty list matches any device.
                // Example: mobileTypes "A1|B2" matches model "b2", since models are compared
                // ignoring case and surrounding spaces. Versions and channels ignore case but are
                // not trimmed.
                String mobileStr = item.optString("mobileTypes", "");
                String vertionStr = item.optString("appVersions", "");
                String channelStr = item.optString("appSources", "");
                // Entries with any other scene are skipped. A JSONException on one entry is logged
                // and the loop goes on to the next.
                if ("register".equals(couponScene)) {
                    boolean mobileFlag = false;
                    boolean versionFlag = false;
                    boolean channelFlag = false;
                    if (TextUtils.isEmpty(mobileStr)) {
                        mobileFlag = true;
                    } else {
                        for (String mc : mobileStr.split("\\|")) {
                            if (mc.trim().equalsIgnoreCase(model.trim())) {
                                mobileFlag = true;
                                break;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(vertionStr)) {
                        versionFlag = true;
                    } else {
                        for (String vc : vertionStr.split("\\|")) {
                            if (vc.equalsIgnoreCase(versionCode)) {
                                versionFlag = true;
                                break;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(channelStr)) {
                        channelFlag = true;
                    } else {
                        for (String cc : channelStr.split("\\|")) {
                            if (cc.equalsIgnoreCase(channelId)) {
                                channelFlag = true;
                                break;
                            }
                        }
                    }
                    SuningLog.i("send coupon", "json:" + item.toString() + " result:" + mobileFlag + versionFlag + channelFlag);
                    // All three filters must pass on the same entry. The first such entry ends the
                    // loop, so at most one coupon request is sent per check.
                    if (mobileFlag && versionFlag && channelFlag) {
                        sendFlag = true;
                        break;
                    }
                }
            } catch (JSONException e) {
                SuningLog.e(this, e);
            }
        }
        if (sendFlag) {
            sendCoupon(couponTicket);
        }
    }

    private void sendCoupon(String couponTicket) {
        if (PatchProxy.proxy(new Object[]{couponTicket}, this, changeQuickRedirect, false, 6204, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        RegisterCouponTask service = new RegisterCouponTask(couponTicket);
        service.setLoadingType(0);
        service.setId(SEND_COUPON);
        service.setOnResultListener(this);
        service.execute();
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 6205,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Coupon results are only logged. A failed config fetch is ignored, so no coupon is sent.
        if (task.getId() == SEND_COUPON) {
            if (result.isSuccess()) {
                SuningLog.d("---send coupon success---");
            } else {
                SuningLog.d("---send coupon fail---");
            }
        } else if (task.getId() == SEND_REGISTER_COUPON) {
            if (result.isSuccess()) {
                try {
                    // Data that is not a JSONObject throws ClassCastException, which is logged and
                    // sends nothing; null data returns at the null check in sendCouponIfEligible.
                    JSONObject jsonObject = (JSONObject) result.getData();
                    sendCouponIfEligible(jsonObject, false);
                } catch (ClassCastException e) {
                    SuningLog.e(this, e);
                }
            }
        }
    }
}
