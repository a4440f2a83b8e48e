/*
 * Defines what a loading indicator offers its refresh container: the height of its content, a
 * callback with the scroll value on each pull, and a state it can get and set. State runs from
 * NONE and RESET through pulling, release and refreshing to NO_MORE_DATA.
 */
package com.mivaro.mobile.ebuy.snsdk.view.pading;

import com.meituan.robust.ChangeQuickRedirect;

public interface ILoadingLayout {
    /**
     * 获取Loading视图的高度
     */
    int getContentHeight();

    /**
     * 在RefreshView中，滑动回调，这里我们可以对View进行变换
     */
    void onPull(float scrollValue);

    void setState(State state);

    State getState();

    /**
     * 刷新过程中的状态
     */
    enum State {
        /**
         * 初始状态
         */
        NONE,
        /**
         * 重置状态
         */
        RESET,
        /**
         * 下拉刷新状态
         */
        PULL_TO_REFRESH,
        /**
         * 松开刷新状态
         */
        RELEASE_TO_REFRESH,
        /**
         * 正在刷新状态
         */
        REFRESHING,
        /**
         * 已经没有数据
         */
        NO_MORE_DATA;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
