package com.mivaro.mobile.ebuy.snsdk.meteor.manager;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.mivaro.mobile.ebuy.snsdk.meteor.Booster;
import com.mivaro.mobile.ebuy.snsdk.meteor.booster.GlideBooster;

/**
 * Boosters that load through Glide.
 */
public class GlideManager extends BoosterManager {

    public GlideManager(int defaultPlaceHolderResId) {
        super(defaultPlaceHolderResId);
    }

    @Override
    protected Booster newBooster(Context context) {
        return new GlideBooster(Glide.with(context), getDefaultPlaceHolderResId());
    }
}
