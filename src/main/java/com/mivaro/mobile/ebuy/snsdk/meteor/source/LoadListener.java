package com.mivaro.mobile.ebuy.snsdk.meteor.source;

import android.view.View;

/**
 * Told when an image load ends; info.isLoadSuccess() says whether an image came.
 */
public interface LoadListener {

    /** @param view the target view, or null for loads without one */
    void onLoadCompleted(View view, ImageInfo info);
}
