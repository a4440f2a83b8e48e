/*
 * A link span that opens a URL from a SpannableEntity when its text is tapped.
 * XiaoBingLeftMessageView.setLinkedText places one over each "[link url=...]" segment. The string
 * given to the URLSpan constructor is not what onClick opens. onClick reads the entity's link URL
 * and routes it through ActionRouter, using the activity held by the SuningBaseActivity.
 */
package com.mivaro.mobile.yunxin.ui.view.message.xiaobing;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.SpannableEntity;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;

public final class LinkClickSpan extends URLSpan {
    public static ChangeQuickRedirect patchRedirect;
    final SuningBaseActivity activity;
    final SpannableEntity linkPart;

    /**
     * setLinkedText passes an empty string as str, so getURL() on this span returns that string
     * rather than the link target.
     */
    LinkClickSpan(String str, SuningBaseActivity suningBaseActivity, SpannableEntity spannableEntity) {
        super(str);
        this.activity = suningBaseActivity;
        this.linkPart = spannableEntity;
    }

    @Override // android.text.style.URLSpan, android.text.style.ClickableSpan
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 17794, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        ActionRouter.openUrlFromActivity(this.activity.activity, this.linkPart.getLinkUrl());
    }

    @Override // android.text.style.CharacterStyle
    public void updateDrawState(TextPaint ds) {
        if (PatchProxy.proxy(new Object[]{ds}, this, patchRedirect, false, 17795, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base call applies the default link colour and underline. The two lines after it
        // override the colour and keep the underline on.
        super.updateDrawState(ds);
        ds.setColor(-43776);
        ds.setUnderlineText(true);
    }
}
