/*
 * Image fetcher that passes each URL through an HttpUrlFilter before delegating to
 * BaseNetConnector.fetch. Specs starting with two slashes always get the http prefix, and the
 * https upgrade is attempted only when the filter has upgradeHttps set.
 */
package com.mivaro.mobile.microshop.base.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.net.BaseNetConnector;
import com.mivaro.mobile.ebuy.snsdk.cache.net.CacheEntry;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 类描述：图片的连接
 */
public class ImageNetConnector extends BaseNetConnector {
    public static ChangeQuickRedirect patchRedirect;
    private HttpUrlFilter urlFilter;

    public ImageNetConnector(HttpUrlFilter urlFilter) {
        this.urlFilter = urlFilter;
    }

    @Override
    public CacheEntry fetch(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 7199, new Class[]{String.class}, CacheEntry.class);
        if (proxyResult.isSupported) {
            return (CacheEntry) proxyResult.result;
        }
        // Without a filter, the URL is fetched exactly as given.
        if (urlFilter != null) {
            url = urlFilter.performModify(url);
            if (urlFilter.upgradeHttps) {
                // Parsing the modified string can fail; the exception is then logged and control
                // falls through to fetch the modified URL without the upgrade.
                try {
                    return super.fetch(urlFilter.performFiltering(new URL(url)).toString());
                } catch (MalformedURLException e) {
                    SuningLog.e("ImageNetConnector", e);
                }
            } else {
                return super.fetch(url);
            }
        }
        return super.fetch(url);
    }
}
