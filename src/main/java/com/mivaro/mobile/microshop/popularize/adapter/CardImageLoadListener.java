package com.mivaro.mobile.microshop.popularize.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Writes the loaded bitmap, including null, into the holder captured when the card was bound,
 * unless that holder has since been bound again.
 */
public class CardImageLoadListener implements ImageLoader.OnLoadCompleteListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShareCardAdapter adapter;
    final ShareCardAdapter.ShareCardViewHolder holder;
    private static final Map<ShareCardAdapter.ShareCardViewHolder, Object> BIND_TOKENS = new WeakHashMap<>();
    private final Object bindToken = new Object();

    CardImageLoadListener(ShareCardAdapter adapter, ShareCardAdapter.ShareCardViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        BIND_TOKENS.put(holder, bindToken);
    }

    @Override
    public void onLoadComplete(Bitmap bitmap, View view, String url, ImageLoadedParams originalParams) {
        if (PatchProxy.proxy(new Object[]{bitmap, view, url, originalParams}, this, changeQuickRedirect, false, 10555, new Class[]{Bitmap.class, View.class, String.class, ImageLoadedParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BIND_TOKENS.get(this.holder) != bindToken) {
            return;
        }
        this.holder.image.setImageBitmap(bitmap);
    }
}
