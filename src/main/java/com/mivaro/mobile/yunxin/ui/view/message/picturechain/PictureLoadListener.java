/*
 * Image load callback for PictureChainMessageView that applies a finished load only if the picture
 * view still carries the same key. The key given to the constructor is compared with the view's
 * tag, which bindMessage sets just before starting the load. Any other outcome falls back to the
 * default placeholder drawable.
 */
package com.mivaro.mobile.yunxin.ui.view.message.picturechain;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.yunxin.ui.R;

public class PictureLoadListener implements LoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PictureChainMessageView messageView;
    final String url;

    PictureLoadListener(PictureChainMessageView messageView,String url) {
        this.messageView = messageView;
        this.url = url;
    }

    @Override
    public void onLoadCompleted(View view, ImageInfo info) {
        if (PatchProxy.proxy(new Object[]{view, info}, this, changeQuickRedirect, false, 17533, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The picture view is the same instance on which bindMessage set the tag. If the tag does
        // not match, or info or its bitmap is null, the placeholder resource is set instead of a
        // bitmap.
        if (url.equals(messageView.pictureView.getTag()) && info != null && info.getBitmap() != null) {
            messageView.pictureView.setImageBitmap(info.getBitmap());
        } else {
            messageView.pictureView.setImageResource(R.drawable.default_background_band_edge_small);
        }
    }
}
