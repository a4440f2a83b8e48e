/*
 * Clickable span over one robot text asset inside the text built by
 * SxyRobotMessageView.setRobotText. A click passes the asset's detail and name to the presenter's
 * showEvaluation, and drawing colors and underlines the text when the asset carries a color
 * string.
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
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.ui.base.ChatPresenter;

public class RobotLinkSpan extends ClickableSpan {
  public static ChangeQuickRedirect changeRedirect;
  final ChatPresenter callback;
  final RobotReply.RobotAsset textItem;
  final SxyRobotMessageView view;

  RobotLinkSpan(SxyRobotMessageView sxyRobotMessageView, ChatPresenter chatPresenter, RobotReply.RobotAsset robotAsset) {
    super();
    this.view = sxyRobotMessageView;
    this.callback = chatPresenter;
    this.textItem = robotAsset;
  }

  @Override
  public void onClick(View view) {
    if (PatchProxy.proxy(new Object[]{view}, this, changeRedirect, false, 17677, new Class[]{View.class}, Void.TYPE).isSupported) {
      return;
    }
    // A null presenter makes the span inert; textItem needs no check because setRobotText only
    // creates spans for non-null assets.
    if (this.callback != null) {
      this.callback.showEvaluation(this.textItem.getDetail(), this.textItem.getName());
    }
  }

  @Override
  public void updateDrawState(TextPaint textPaint) {
    if (PatchProxy.proxy(new Object[]{textPaint}, this, changeRedirect, false, 17678, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
      return;
    }
    super.updateDrawState(textPaint);
    String url = this.textItem.getUrl();
    // The url value is parsed as a color; for example, "#FF0000" gives red. super has already
    // applied the default link color, so an unparsable string keeps that color, is logged, and the
    // text is still underlined.
    if (!TextUtils.isEmpty(url)) {
      try {
        textPaint.setColor(Color.parseColor(url));
      } catch (Exception e) {
        SuningLog.e(this.view.tag, "fun#handlerNewRobotTextContent: Exception unknown color : " + url);
      }
      textPaint.setUnderlineText(true);
    }
  }
}
