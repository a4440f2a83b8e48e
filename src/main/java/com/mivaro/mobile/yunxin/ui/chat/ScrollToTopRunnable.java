/*
 * Posted by OrderDialog.updateView after a refresh to move the shared list back to its first row.
 */
package com.mivaro.mobile.yunxin.ui.chat;

public class ScrollToTopRunnable implements Runnable {
    final OrderDialog owner;

    ScrollToTopRunnable(OrderDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listView.setSelection(0);
    }
}
