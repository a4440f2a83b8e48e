/*
 * Clickable span over one robot text asset. A tap sends the asset's detail and name to the
 * ChatPresenter's showEvaluation, and drawing tints and underlines the range, using the asset's
 * url field as a color string. renderRobotTextContent creates one span for each named asset that
 * has a detail or a url.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot.firstask;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.ui.base.ChatPresenter;

public final class RobotTextLinkSpan extends ClickableSpan {

    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatPresenter listener;
    final RobotReply.RobotAsset item;

    /**
     * item must be non-null because both onClick and updateDrawState dereference it;
     * renderRobotTextContent passes only non-null assets.
     */
    RobotTextLinkSpan(ChatPresenter listener, RobotReply.RobotAsset item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View widget) {
        if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 17692, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.showEvaluation(item.getDetail(), item.getName());
        }
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        if (PatchProxy.proxy(new Object[]{drawState}, this, changeQuickRedirect, false, 17693, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
            return;
        }
        super.updateDrawState(drawState);
        // The url is parsed as a color. A value that Color.parseColor rejects is logged and the
        // default link color is kept, but the underline is still applied.
        String param = item.getUrl();
        if (!TextUtils.isEmpty(param)) {
            try {
                drawState.setColor(Color.parseColor(param));
            } catch (Exception ex) {
                SuningLog.e("RobotFirstAskMsgView", "fun#handlerNewRobotTextContent: Exception unknown color : " + param);
            }
            drawState.setUnderlineText(true);
        }
    }
}
