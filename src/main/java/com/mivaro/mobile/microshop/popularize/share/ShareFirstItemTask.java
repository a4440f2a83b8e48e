/*
 * Saves only the first element of items through owner.saveImage together with the owner's
 * lastBitmap. items must be non-empty and hold ShareInfoBean objects.
 */
package com.mivaro.mobile.microshop.popularize.share;

import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;

import java.util.List;

public class ShareFirstItemTask implements Runnable {


    final PgShareController owner;

    final List items;

    ShareFirstItemTask(PgShareController owner, List items) {
        this.owner = owner;
        this.items = items;
    }


    @Override
    public void run() {
        ShareInfoBean infoBean = (ShareInfoBean) items.get(0);
        owner.saveImage(infoBean, true, owner.lastBitmap, true);
    }
}
