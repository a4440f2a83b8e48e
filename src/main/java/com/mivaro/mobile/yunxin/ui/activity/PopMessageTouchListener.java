/*
 * Touch listener on the pop message: it stores the press point in the activity's downX and downY,
 * and on release always closes the page, then opens the plugin chat activity with the channel info
 * map when the gesture passes a distance check.
 */
package com.mivaro.mobile.yunxin.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;

/**
 * <Pop消息的触摸监听器，点击后关闭并跳转到聊天界面>
 */
public class PopMessageTouchListener implements View.OnTouchListener {
	public static ChangeQuickRedirect patchRedirect;
	final PopMessageActivity activity;
	
	PopMessageTouchListener(PopMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionEvent}, this, patchRedirect, false, 16585, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
		float x = 0;
		float y = 0;
		
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				activity.downX = motionEvent.getX();
				activity.downY = motionEvent.getY();
				break;
			case MotionEvent.ACTION_UP:
				x = Math.abs(motionEvent.getX() - activity.downX);
				y = Math.abs(motionEvent.getY() - activity.downY);
				activity.closePage();
				// This compares the gap between vertical and horizontal travel, not the travel
				// itself: 10 px across and 20 px down gives 10, under 50, so the chat opens.
				if (Math.abs(y - x) < 50) {
					DLIntent intent;
					intent = new DLIntent();
					// 需要转发
					intent.putExtra("fromNotice", false);
					intent.putExtra("map", activity.channelInfoMap);
					intent.putExtra("comeFrompage", "default");
					intent.setPluginPackage("com.mivaro.mobile.yunxin");
					intent.setPluginClass("com.mivaro.mobile.yunxin.activity.ChatActivity");
					activity.startPluginIntent(intent);
				}
				break;
			default:
				break;
		}
		// Returning true consumes every event, which keeps ACTION_UP arriving after ACTION_DOWN.
		return true;
	}
}
