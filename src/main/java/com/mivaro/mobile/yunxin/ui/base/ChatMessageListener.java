/*
 * Single callback that receives a YunxinBaseFragment through onFragmentAttached.
 */
package com.mivaro.mobile.yunxin.ui.base;

public interface ChatMessageListener {
    public void onFragmentAttached(YunxinBaseFragment fragment);
}
