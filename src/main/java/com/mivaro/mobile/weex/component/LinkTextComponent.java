/*
 * A Weex component whose native view is a plain TextView in which links respond to taps. The
 * framework obtains the view through initComponentHostView, which delegates to createTextView; no
 * text is set here.
 */
package com.mivaro.mobile.weex.component;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public class LinkTextComponent extends WXComponent {

    public LinkTextComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    public View initComponentHostView(Context context) {
        return createTextView(context);
    }

    public TextView createTextView(Context context) {
        // When a registered patch redirect supports this call, its result is returned instead of a
        // newly built view.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13360, new Class[]{Context.class}, TextView.class);
        if (proxyResult.isSupported) {
            return (TextView) proxyResult.result;
        }
        TextView textView = new TextView(context);
        // LinkMovementMethod lets clickable spans in the text handle touches; without it, links
        // would show but not react.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return textView;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

}
