/*
 * Long-press handler for the picture card. Returning true marks each long press as handled, so no
 * context menu or other long-click handling follows on the card container.
 */
package com.mivaro.mobile.yunxin.ui.view.message.picturechain;

import android.view.View;

/**
 * Consumes long clicks on the picture card.
 */
public class PictureLongClickListener implements View.OnLongClickListener{
    final PictureChainMessageView messageView;

    PictureLongClickListener(PictureChainMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
