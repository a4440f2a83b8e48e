/*
 * Looks up one channel's details over the network and hands the outcome to a caller-supplied
 * callback. A caller sets the channel id and then calls queryChannelInfo. The task reports to a
 * ChannelInfoResultListener2, which reads this object's callback field and calls onSuccess or
 * onError.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.yunxin.common.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.common.task.ChannelInfoQueryByIdTask;

/**
 * Description : 渠道信息
 */
public class ChannelInfoProcessor {
    public static ChangeQuickRedirect patchRedirect;
	/**
	 * Package-private so the result listener can read it. Each query overwrites it, so an earlier
	 * query still in flight reports to the newest callback.
	 */
	ChannelInfoCallback callback;
	private Context context;
	private String channelId;
	public ChannelInfoProcessor(Context context) {
		this.context = context;
	}

	public void setChannelId(String channelId){
		this.channelId = channelId;
	}

	public void queryChannelInfo(ChannelInfoCallback callback) {
		// When a Robust patch takes over this method, the patched code has already run and the
		// original body is skipped.
		if (PatchProxy.proxy(new Object[]{callback}, this, patchRedirect, false, 14638, new Class[]{ChannelInfoCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		this.callback = callback;
		ChannelInfoQueryByIdTask queryTask = new ChannelInfoQueryByIdTask(context);
		// The id is read only at this point, so setChannelId must be called before the query or
		// the task receives null.
		queryTask.setChannelId(channelId);
		queryTask.setOnResultListener(resultListener);
		queryTask.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
		queryTask.execute();
	}

	public interface ChannelInfoCallback {
		/**
		 * 请求成功
		 * @param channelInfo 渠道信息
		 */
		void onSuccess(ChannelInfoEntity channelInfo);

		/**
		 * 请求失败
		 */
		void onError();
	}

	/**
	 * Created during field initialization with this. The listener only keeps the reference, so one
	 * listener serves every query made by this processor.
	 */
	private SuningNetTask.OnResultListener resultListener = new ChannelInfoResultListener2(this);
}
