/*
 * Runnable that sets its SessionGuideView to GONE, taking the guide out of both drawing and
 * layout; SessionGuideView posts it 100 ms after a touch is lifted.
 */
package com.mivaro.mobile.yunxin.ui.view.zoom;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *
 * 关闭会话指引界面
 */
public class GuideHideRunnable implements Runnable{
    public static ChangeQuickRedirect quickRedirect;
    final SessionGuideView guideView;

    GuideHideRunnable(SessionGuideView sessionGuideView) {
        this.guideView = sessionGuideView;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.guideView.setVisibility(View.GONE);
    }
}
