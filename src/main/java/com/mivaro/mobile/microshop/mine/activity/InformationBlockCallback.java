/*
 * Holds the PersonalInformationActivity it was created for and serves as that activity's
 * SearchHistoryBlocks block-item callback.
 */
package com.mivaro.mobile.microshop.mine.activity;

import android.view.View;

import com.mivaro.mobile.microshop.pingou.search.SearchHistoryBlocks;

/**
 * 文字选择布局回调
 */
public class InformationBlockCallback implements SearchHistoryBlocks.BlockItemCallback {

    /**
     * 当前引用的activity对象
     */
    final PersonalInformationActivity activity;

    /**
     * 构造方法
     */
    InformationBlockCallback(PersonalInformationActivity activity) {
        // Set once at construction; the field is final and package-visible.
        this.activity = activity;
    }

    @Override
    public void onBlockItemCallback(View v, int what, String result) {

    }
}
