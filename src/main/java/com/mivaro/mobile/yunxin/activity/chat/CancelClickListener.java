/*
 * Click handler given as the cancel action of the delete dialog built by DeleteConfirmListener,
 * which it keeps as its parent.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    final DeleteConfirmListener parent;
    CancelClickListener(DeleteConfirmListener parent){
        this.parent = parent;
    }


    @Override
    public void onClick(View view) {

    }

}
