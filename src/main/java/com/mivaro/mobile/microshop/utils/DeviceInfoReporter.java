/*
 * Callback for CustNumHelper. When a customer number arrives, it fills a DeviceTokenTask with that
 * number, the device model and brand from Build, a status of "1" and the push token from
 * GalveDorManager, then executes the task.
 */
package com.mivaro.mobile.microshop.utils;

import com.galvedor.lib.GalveDorManager;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.mine.service.CustNumHelper;
import com.mivaro.mobile.microshop.mine.request.DeviceTokenTask;

public final class DeviceInfoReporter implements CustNumHelper.CustNoListener {
    public static ChangeQuickRedirect patchRedirect;

    DeviceInfoReporter() {
    }

    @Override
    public void onBack(String custNo) {
        if(!PatchProxy.proxy(new Object[]{custNo}, this, patchRedirect, false, 11174, new Class[]{String.class}, Void.TYPE).isSupported) {
            DeviceTokenTask task = new DeviceTokenTask();
            task.setCustNum(custNo);
            task.setModel(Build.MODEL);
            task.setStatus("1");
            task.setBrands(Build.BRAND);
            // The token is fetched at callback time, using the application instance as the
            // context.
            task.setToken(GalveDorManager.getPushDeviceToken(SuningApplication.getInstance()));
            task.execute();
        }
    }
}
