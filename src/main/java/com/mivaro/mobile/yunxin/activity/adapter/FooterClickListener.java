/*
 * Handles taps on the pull-upload footer's load button by asking the owning adapter to load its
 * current page, then hiding the button.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.view.View;

public class FooterClickListener implements View.OnClickListener {
    final PullUploadBaseAdapter owner;

    FooterClickListener(PullUploadBaseAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.refresh();
        owner.hideLoadButton();
    }
}
