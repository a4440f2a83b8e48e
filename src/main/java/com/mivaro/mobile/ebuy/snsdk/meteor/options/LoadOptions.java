/*
 * Holds the settings for one image load: target view, placeholder resource, replacement URL,
 * output size, memory-cache skip flag and result listener. It works as a mutable builder whose
 * setters each return the same instance, so calls chain. The static with and whit factories create
 * a fresh instance and apply a fixed subset of setters, and the getters hand those values back
 * unchanged. Every factory first asks PatchProxy.proxy for a result; when that result reports
 * isSupported, the factory returns it instead of building its own.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.options;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

public class LoadOptions {
    /**
     * Shared by all instances and passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View view;
    private LoadListener loadListener;
    /**
     * Stays 0 unless placeHolder is called, so a reader of getPlaceholderResId cannot tell an
     * unset placeholder from an explicit 0.
     */
    private int placeholderResId;
    private String replaceUrl;
    /**
     * Both sizes start at -1 and change only through setOutputSize, which stores whatever it is
     * given, including zero or negative values; -1 therefore marks a size that was never set.
     */
    private int overrideWidth = -1;
    private int overrideHeight = -1;
    private boolean skipMemoryCache = false;

    /**
     * 设置目标view
     *
     * @param view
     * @return
     */
    public LoadOptions into(View view) {
        // Each setter overwrites the previous value, so the last call wins; for example
        // into(a).into(b) leaves getView returning b.
        this.view = view;
        return this;
    }

    /**
     * 获取目标view
     *
     * @return
     */
    public View getView() {
        return this.view;
    }

    /**
     * 设置placeHolder
     *
     * @param resourceId
     * @return
     */
    public LoadOptions placeHolder(int resourceId) {
        this.placeholderResId = resourceId;
        return this;
    }

    /**
     * 获取placeHolder的资源id
     *
     * @return
     */
    public int getPlaceholderResId() {
        return this.placeholderResId;
    }

    /**
     * 设置加载结果回调监听
     *
     * @param listener
     * @return
     */
    public LoadOptions callback(LoadListener listener) {
        this.loadListener = listener;
        return this;
    }

    /**
     * 获取加载结果回调监听
     *
     * @return
     */
    public LoadListener getCallback() {
        return loadListener;
    }

    /**
     * 是否跳过内存缓存
     *
     * @param skip
     * @return
     */
    public LoadOptions skipMemoryCache(boolean skip) {
        this.skipMemoryCache = skip;
        return this;
    }

    /**
     * 获取是否跳过内存缓存标识
     *
     * @return
     */
    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    /**
     * 设置替代加载链接
     *
     * @param replaceUrl
     * @return
     */
    public LoadOptions replaceWith(String replaceUrl) {
        this.replaceUrl = replaceUrl;
        return this;
    }

    /**
     * 获取替代加载链接
     *
     * @return
     */
    public String getReplaceUrl() {
        return replaceUrl;
    }

    /**
     * 设置输出尺寸
     * @param width
     * @param height
     * @return
     */
    public LoadOptions setOutputSize(int width, int height) {
        // Width and height are always written together with no validation; setOutputSize(200, 0)
        // stores 200 and 0.
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    /**
     * 获取输出尺寸-width
     *
     * @return
     */
    public int getOutputWidth() {
        return overrideWidth;
    }

    /**
     * 获取输出尺寸-height
     *
     * @return
     */
    public int getOutputHeight() {
        return overrideHeight;
    }

    /**
     * 外部调用时初始化
     *
     * @param view
     * @return
     */
    public static LoadOptions with(View view) {
        // The proxy is consulted with this method's argument list and types before anything is
        // built; when it reports isSupported, its result is cast and returned and no new instance
        // is created.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 3898,
                new Class[]{View.class}, LoadOptions.class);
        if (result.isSupported) {
            return (LoadOptions) result.result;
        }
        // Equivalent to new LoadOptions().into(view), so every other setting keeps its default:
        // placeholder 0, sizes -1, no listener and no replacement URL.
        return new LoadOptions().into(view);
    }

    /**
     * 外部调用时初始化
     *
     * @param view
     * @param resourceId
     * @return
     */
    public static LoadOptions with(View view, int resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(resourceId)}, null,
                changeQuickRedirect, true, 3899, new Class[]{View.class, int.class}, LoadOptions.class);
        if (result.isSupported) {
            return (LoadOptions) result.result;
        }
        // Same pattern as with(View), adding the placeholder id; the int is boxed so it fits the
        // proxy's Object array.
        return new LoadOptions().into(view).placeHolder(resourceId);
    }

    /**
     * 外部调用时初始化,使用提供的替换链接
     *
     * @param view
     * @param replaceUrl
     * @return
     */
    public static LoadOptions with(View view, String replaceUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, replaceUrl}, null, changeQuickRedirect, true,
                3900, new Class[]{View.class, String.class}, LoadOptions.class);
        if (result.isSupported) {
            return (LoadOptions) result.result;
        }
        return new LoadOptions().into(view).replaceWith(replaceUrl);
    }

    /**
     * 外部调用时初始化,使用提供的替换链接
     *
     * @param view
     * @param replaceUrl
     * @param placeHolderId
     * @return
     */
    public static LoadOptions with(View view, String replaceUrl, int placeHolderId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, replaceUrl, new Integer(placeHolderId)}, null,
                changeQuickRedirect, true, 3901, new Class[]{View.class, String.class, int.class}, LoadOptions.class);
        if (result.isSupported) {
            return (LoadOptions) result.result;
        }
        return new LoadOptions().into(view).replaceWith(replaceUrl).placeHolder(placeHolderId);
    }

    /**
     * 外部调用时初始化
     *
     * @param view
     * @param width
     * @param height
     * @param resourceId
     * @return
     */
    public static LoadOptions with(View view, int width, int height, int resourceId) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{view, new Integer(width), new Integer(height), new Integer(resourceId)}, null,
                changeQuickRedirect, true, 3902, new Class[]{View.class, int.class, int.class, int.class},
                LoadOptions.class);
        if (result.isSupported) {
            return (LoadOptions) result.result;
        }
        // Size and placeholder touch separate fields, so the order of these two setters does not
        // change the result.
        return new LoadOptions().into(view).setOutputSize(width, height).placeHolder(resourceId);
    }

    /**
     * 外部调用时初始化
     *
     * @param loadListener
     * @return
     */
    public static LoadOptions whit(LoadListener loadListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{loadListener}, null, changeQuickRedirect, true, 3903,
                new Class[]{LoadListener.class}, LoadOptions.class);
        if (result.isSupported) {
            return (LoadOptions) result.result;
        }
        // Unlike the with factories, whit sets no view, so getView on the result returns null
        // unless into is called afterwards.
        return new LoadOptions().callback(loadListener);
    }
}
