/*
 * Runnable that the banner's auto-scroll handler posts with a delay; when it runs, it sends
 * message 0 to that handler, which moves the gallery one slot forward and posts this task again.
 */
package com.mivaro.mobile.microshop.custom.banner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AutoScrollTask implements Runnable {


    final BannerManager2 manager;

    AutoScrollTask(BannerManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8327,new Class[0],Void.TYPE).isSupported){
            return;
        }

        manager.handler.sendEmptyMessage(0);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
