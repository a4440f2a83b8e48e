/*
 * Runnable that saves the first bean in the list through the presenter's saveImage, passing the
 * presenter's current bitmap and setting both boolean flags to true.
 */
package com.mivaro.mobile.microshop.popularize.share;

import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;

import java.util.List;

public class FirstImageSaveTask implements Runnable {
    final SharePresenter owner;
    final List beans;

    FirstImageSaveTask(SharePresenter owner, List beans) {
        this.owner = owner;
        this.beans = beans;
    }

    @Override
    public void run() {
        ShareInfoBean bean = (ShareInfoBean) beans.get(0);
        owner.saveImage(bean, true, owner.bitmap, true);
    }
}
