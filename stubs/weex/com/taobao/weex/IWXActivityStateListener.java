// Stand-in for Weex (com.taobao.weex.IWXActivityStateListener, old 0.1x API, not served): host activity
// pause and resume, passed on by WXSDKInstance to the components that registered.
package com.taobao.weex;

public interface IWXActivityStateListener {
    void onActivityPause();

    void onActivityResume();
}
