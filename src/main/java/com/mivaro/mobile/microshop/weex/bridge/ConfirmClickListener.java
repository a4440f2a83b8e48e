/*
 * Handles the confirm button of the dialog built by JsBridgeModule.showConfirmDialog by reporting
 * the press back to the page's JS callback.
 */
package com.mivaro.mobile.microshop.weex.bridge;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.dl.ebuy.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.Map;

public class ConfirmClickListener implements View.OnClickListener{

    public static ChangeQuickRedirect changeQuickRedirect;


    final JsBridgeModule module;
    final SuningActivity activity;
    final JSCallback callback;
    ConfirmClickListener(JsBridgeModule module,SuningActivity activity,JSCallback callback){
        this.module = module;
        this.activity = activity;
        this.callback = callback;
    }
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11795, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The value is the localized confirm label read from the activity, a CharSequence rather
        // than a flag, so JS sees the same text the button showed; the map is typed Object to hold
        // it.
        Map<String, Object> map = new HashMap<>();
        map.put("result", activity.getText(R.string.app_dialog_confirm));
        callback.invoke(map);
    }
}
