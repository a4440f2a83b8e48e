/*
 * Clickable text span for a robot link asset. A tap forwards the asset's detail and name to the
 * chat presenter's showEvaluation, and drawing reads the asset's url field as a color string. A
 * color that cannot be parsed is logged and the default link color is kept, while underline is
 * turned on whenever that field is non-empty.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply.RobotAsset;
import com.mivaro.mobile.yunxin.ui.base.ChatPresenter;

public final class LinkSpan extends ClickableSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatPresenter base;
    final RobotAsset link;

    LinkSpan(ChatPresenter base, RobotAsset link) {
        this.base = base;
        this.link = link;
    }

    @Override
    public void onClick(View widget) {
        if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 17620,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (base != null) {
            base.showEvaluation(link.getDetail(), link.getName());
        }

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 17621,
                new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
            return;
        }
        // super applies the default link styling first, so the parsed color below overrides it.
        super.updateDrawState(ds);
        String url = link.getUrl();
        if (!TextUtils.isEmpty(url)) {
            try {
                // Color.parseColor accepts forms such as #RRGGBB and throws
                // IllegalArgumentException on anything else, which the catch logs before the
                // underline is still applied.
                int color = Color.parseColor(url);
                ds.setColor(color);
            } catch (Exception e) {
                SuningLog.e("NewRobotMessageView", "fun#handlerNewRobotTextContent: Exception unknown color : " + url);
            }
            ds.setUnderlineText(true);
        }

    }
}
