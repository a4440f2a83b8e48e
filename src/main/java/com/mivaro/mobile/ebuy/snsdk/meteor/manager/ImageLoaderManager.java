package com.mivaro.mobile.ebuy.snsdk.meteor.manager;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.meteor.Booster;
import com.mivaro.mobile.ebuy.snsdk.meteor.booster.ImageLoaderBooster;

/**
 * Boosters that load through the SDK's own ImageLoader.
 */
public class ImageLoaderManager extends BoosterManager {

    public ImageLoaderManager(int defaultPlaceHolderResId) {
        super(defaultPlaceHolderResId);
    }

    @Override
    protected Booster newBooster(Context context) {
        return new ImageLoaderBooster(context, getDefaultPlaceHolderResId());
    }
}
