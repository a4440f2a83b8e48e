package com.mivaro.mobile.microshop.weex;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuItem2;

/**
 * Menu entry that reloads the current page. Nothing happens while activity.uri is null.
 */
public class LinkClickListener implements MenuEntry.EntrySelectionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WXPageActivity activity;

    LinkClickListener(WXPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(MenuItem2 item) {
        if(PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 11756, new Class[]{MenuItem2.class}, Void.TYPE).isSupported){
            return;
        }
        if(activity.uri!=null) {
            // The scheme check is case-sensitive, so only exactly "http" or "https" is passed on
            // as a URL string.
            if (TextUtils.equals(activity.uri.getScheme(), "http") || TextUtils.equals(activity.uri.getScheme(), "https")) {
                //如果是h5链接则直接打开
                activity.loadBundle(activity.uri.toString());
            } else {
                // Any other scheme, or none at all, renders the Weex page again instead of loading
                // the raw URL.
                activity.renderPage(true);
            }
        }
    }
}
