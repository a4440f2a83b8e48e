package com.mivaro.mobile.microshop.popularize.presenter;

import android.widget.RelativeLayout;

import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;

import java.util.List;

/**
 * The screen side of the small-shop share: what the share presenter reads from the screen
 * (pictures, link, text, the layout to share) and the copy action it asks of it.
 */
public interface ShareView {
    ShareInfoBean getShareInfo();

    List<ShareInfoBean> getShareInfoList();

    boolean hasMultipleImages();

    Object getShareLinkData();

    String getShareText();

    String getShareImageUrl();

    String getClipboardText();

    RelativeLayout getShareRootView();

    void copyShareText();
}
