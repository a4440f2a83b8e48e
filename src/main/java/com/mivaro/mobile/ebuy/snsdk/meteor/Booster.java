package com.mivaro.mobile.ebuy.snsdk.meteor;

import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

/**
 * Loads images for one page (activity, fragment or the application) and follows its lifecycle:
 * after onDestroy it loads nothing more.
 */
public interface Booster {

    void loadImage(String url, View target);

    void loadImage(String url, View target, int resId);

    void loadImage(String url, View target, LoadListener loadListener);

    void loadImage(String url, View target, int resId, LoadListener loadListener);

    void loadImage(String url, LoadListener loadListener);

    void loadImage(String url, LoadOptions options);

    void onStart();

    void onStop();

    void onDestroy();
}
