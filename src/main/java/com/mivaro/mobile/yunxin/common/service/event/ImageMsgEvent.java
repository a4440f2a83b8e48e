/*
 * Send-message event for an image, which adds an upload progress value and the uploaded image's
 * online address to the fields inherited from SendMsgEvent.
 */
package com.mivaro.mobile.yunxin.common.service.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 该类 Maybe 消息事件
 *
 */
public class ImageMsgEvent extends SendMsgEvent {
	public static ChangeQuickRedirect patchRedirect;

	/**
	 * 进度
	 */
	private int progress;

	/**
	 * 上传成功在线的图片地址
	 */
	private String onlineUrl;

	/**
	 * progress starts at 0 and onlineUrl at null until their setters are called.
	 */
	public ImageMsgEvent(MessageAction action, String msgId) {
		super(action, msgId);
	}

	/**
	 * 获取图片进度
	 *
	 * @return 图片进度
	 */
	public int getProgress() {
		return progress;
	}

	/**
	 * 设置图片进度
	 *
	 * @param progress
	 */
	public void setProgress(int progress) {
		// Stored as given, with no range check.
		this.progress = progress;
	}

	/**
	 * 设置在线的图片地址
	 *
	 * @param onlineUrl
	 */
	public void setOnlineUrl(String onlineUrl) {
		this.onlineUrl = onlineUrl;
	}

	public String toString() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15278, new Class[0], String.class);
		// Nests SendMsgEvent's toString, which in turn prints the msgId through getMsgId().
		return proxy.isSupported ? (String) proxy.result : "ImageMsgEvent [progress=" + this.progress + ", onlineUrl=" + this.onlineUrl + ", toString()=" + super.toString() + "]";
	}
}
