/*
 * Clickable text span for a tag inside a template message. A click passes the tag's event to the
 * owning view's handleAction. Drawing recolours the span from the tag name and removes the
 * underline that ClickableSpan draws by default. Both methods first let a Robust patch take over.
 */
package com.mivaro.mobile.yunxin.ui.view.message.oto;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelConfigEntity;

public class TemplateLinkSpan extends ClickableSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseOTOMessageView messageView;
    final Context context;
    final ChannelConfigEntity entity;
    final ChannelConfigEntity.ChannelTagEntity action;
    final boolean isRetryable;

    TemplateLinkSpan(BaseOTOMessageView messageView,Context context,ChannelConfigEntity entity,ChannelConfigEntity.ChannelTagEntity action, boolean isRetryable) {
        this.messageView = messageView;
        this.context = context;
        this.entity = entity;
        this.action = action;
        this.isRetryable = isRetryable;
    }

    @Override
    public void onClick(View widget) {
        if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 17527, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        messageView.handleAction(context, entity, action.getTagEvent(), isRetryable);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 17528, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass applies the default link colour first, so that colour remains whenever
        // the tag name gives no usable colour.
        super.updateDrawState(ds);
        // The tag name doubles as the link colour, in any form Color.parseColor accepts, for
        // example "#FF5500" or "red".
        String color = action.getTagName();
        if (!TextUtils.isEmpty(color)) {
            // An unparsable name makes parseColor throw. The error is logged and the default link
            // colour stays, so bad config never breaks text drawing.
            try {
                ds.setColor(Color.parseColor(color));
            } catch (Exception e) {
                SuningLog.e("BaseOTOMessageView", "_fun#handleTemplateTextView: Exception unknown color : " + color);
            }
        }
        // This runs whether or not a colour was applied, so every tag link is drawn without an
        // underline.
        ds.setUnderlineText(false);
    }
}
