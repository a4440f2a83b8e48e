/*
 * Makes a span of chat text act as a link to a URL or a phone number. updateDrawState paints the
 * span white or in a highlight color, always underlined. onClick either routes the URL through
 * ActionRouter with the plain activity, or, for a phone number, asks for confirmation in a
 * two-button dialog on the base activity. The dial button's PhoneCallClickListener reads this
 * span's package-private content and activity fields to place the call.
 */
package com.mivaro.mobile.yunxin.ui.chat.link;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;

/**
 * Url/电话点击事件
 * 
 */

public class ChatUrlClickSpan extends ClickableSpan {
	public static ChangeQuickRedirect changeQuickRedirect;

	private SuningBaseActivity baseActivity;

	Activity activity;
	private Boolean enabled = true;// 是否响应点击
	String content;
	private boolean isPhoneNumber;
	private boolean highlighted = false;// true 时使用高亮颜色

	public ChatUrlClickSpan(SuningBaseActivity baseActivity, Activity activity, Boolean enabled,
			String url, boolean isPhoneNumber, boolean highlight) {
		this.baseActivity = baseActivity;
		this.activity = activity;
		this.enabled = enabled;
		this.content = url;
		this.isPhoneNumber = isPhoneNumber;
		this.highlighted = highlight;
	}

	/**
	 * 设置是否响应点击
	 * 
	 * @param enable 是否响应点击
	 */
	public void setEnabled(Boolean enable) {
		this.enabled = enable;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// If the patch proxy reports this call as handled, the method returns before its own
		// drawing; onClick and dialPhoneNumber use the same guard.
		if (PatchProxy.proxy(new Object[] { ds }, this, changeQuickRedirect,
				false, 17265, new Class[] { TextPaint.class }, void.class).isSupported) {
			return;
		}
		if (highlighted) {
			ds.setColor(0xFFFF5500);
		} else {
			ds.setColor(Color.WHITE);
		}
		ds.setUnderlineText(true);
	}

	@Override
	public void onClick(View widget) {
		if (PatchProxy.proxy(new Object[] { widget }, this, changeQuickRedirect,
				false, 17266, new Class[] { View.class }, void.class).isSupported) {
			return;
		}
		// enabled must not be null, since it is unboxed here outside the try block; any exception
		// from dialing or routing is caught and logged.
		if (enabled) {
			try {
				SuningLog.w("ChatUrlClickSpan", "url = " + content);
				if (isPhoneNumber) {
					SuningLog.w("ChatUrlClickSpan", "my tel = " + content);
					dialPhoneNumber();
				} else {
					ActionRouter.openUrlFromActivity(activity, content);
				}
			} catch (Exception e) {
				SuningLog.e("ChatUrlClickSpan", "fun#onClick :" + e);
			}
		} else {
			SuningLog.w("ChatUrlClickSpan", "url span-----------------FALSE");
		}
	}

	/**
	 * 拨打电话号码
	 */
	private void dialPhoneNumber() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
				17267, new Class[] {}, void.class).isSupported) {
			return;
		}

		// With no base activity there is nowhere to show the dialog, so a phone-number click does
		// nothing.
		if (null == baseActivity) {
			return;
		}

		View.OnClickListener call = new PhoneCallClickListener(this);
		View.OnClickListener cancel = new CancelClickListener(this);
		baseActivity.showTwoButtonDialogCancelable(content + "可能是一个电话号码，是否拨打", "取消", cancel, "拨打", call, false);
	}
}
