/*
 * A long press on a voice bubble opens the view's menu.
 */
package com.mivaro.mobile.yunxin.ui.view.message.voice;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VoiceLongClickListener implements View.OnLongClickListener {
    final BaseVoiceMessageView view;

    public static ChangeQuickRedirect changeRedirect;

    VoiceLongClickListener(BaseVoiceMessageView view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        // With an active patch, the patch's boolean is returned instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 17779, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        view.showMenu();
        // Returning true consumes the long press, so the click listener on the same bubble does
        // not also fire.
        return true;
    }

}
