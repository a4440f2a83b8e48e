/*
 * Handles a tap on the dialog's outside-area button: when the owner's activity is alive and the
 * dialog views exist, it plays the owner's slide-out animation, whose listener was attached in
 * showDialog. It then returns the search bar to idle, with field, icon and search button shown and
 * clear control and search layout hidden.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OutAreaButtonListener implements View.OnClickListener {
    final OrderDialog owner;
    final LinearLayout clearLayout;
    final TextView searchButton;

    OutAreaButtonListener(OrderDialog owner, LinearLayout clearLayout, TextView searchButton) {
        this.owner = owner;
        this.clearLayout = clearLayout;
        this.searchButton = searchButton;
    }

    @Override
    public void onClick(View v) {
        // 点击空白处播放退出动画
        if (owner.activity != null && !owner.activity.isFinishing() && owner.dialog != null && owner.rootView != null && owner.outAnimation != null)
            owner.rootView.startAnimation(owner.outAnimation);

        owner.searchEditText.setVisibility(View.VISIBLE);
        owner.searchIcon.setVisibility(View.VISIBLE);
        clearLayout.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        owner.searchLayout.setVisibility(View.GONE);
    }
}
