/*
 * A Weex module that opens a URL by firing a VIEW intent with a custom category, so only
 * activities whose filters declare that category can match. A URL without an http, https or file
 * scheme gets "http:" prepended first.
 */
package com.mivaro.mobile.weex.module;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

public class UrlOpenModule extends WXModule {

    @WXModuleAnno(moduleMethod = true, runOnUIThread = true)
    public void openURL(String url){
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 13368, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty URLs are ignored.
        if(TextUtils.isEmpty(url)){
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        StringBuilder builder = new StringBuilder();
        if(TextUtils.equals("http",scheme) ||
                TextUtils.equals("https",scheme) ||
                TextUtils.equals("file",scheme)){
            builder.append(url);
        }else{
            // No supported scheme: treat as scheme-relative web address
            builder.append("http:");
            builder.append(url);
        }
        uri =Uri.parse( builder.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        intent.addCategory(WEEX_CATEGORY);
        // The intent starts from the instance's context; if no activity matches, startActivity
        // throws ActivityNotFoundException, and nothing here catches it.
        mWXSDKInstance.getContext().startActivity(intent);
    }

    private static final String WEEX_CATEGORY = "com.taobao.android.intent.category.SNWEEX";

    public static ChangeQuickRedirect changeQuickRedirect;
}
