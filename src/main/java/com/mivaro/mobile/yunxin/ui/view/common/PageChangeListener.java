/*
 * Adds nothing to ViewPager.OnPageChangeListener; implementers supply its callbacks.
 */
package com.mivaro.mobile.yunxin.ui.view.common;

import android.support.v4.view.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener {

}
