// Stand-in for Weex's built-in "image" component (old 0.1x API, not served): an ImageView whose "src" is
// loaded by the image adapter given at init.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.dom.WXImageQuality;

class WXImage extends WXComponent {

    WXImage(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected View initComponentHostView(Context context) {
        return new ImageView(context);
    }

    @Override
    protected void onHostViewInitialized(View host) {
        IWXImgLoaderAdapter adapter = WXSDKManager.getInstance().getIWXImgLoaderAdapter();
        Object src = getDomObject().getAttrs().get("src");
        if (adapter != null) {
            adapter.setImage(src == null ? null : src.toString(), (ImageView) host, WXImageQuality.AUTO, new WXImageStrategy());
        }
    }
}
