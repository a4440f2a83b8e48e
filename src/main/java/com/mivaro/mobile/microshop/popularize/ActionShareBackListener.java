/*
 * Receives the customer number that CustNumHelper looks up and starts the matching share-page
 * network request on the owning CreateActionShareActivity. The activity's shareType picks the
 * task: 1 gives a SharePageInfoTask, 99 gives a RedPacketShareTask, and any other value gives an
 * AdActivitySharePageTask. Each task gets the activity's activityId and the customer number and is
 * run through executeNetTask.
 */
package com.mivaro.mobile.microshop.popularize;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.mine.service.CustNumHelper;
import com.mivaro.mobile.microshop.popularize.share2.AdActivitySharePageTask;
import com.mivaro.mobile.microshop.popularize.share2.RedPacketShareTask;
import com.mivaro.mobile.microshop.popularize.share2.SharePageInfoTask;

public class ActionShareBackListener implements CustNumHelper.CustNoListener {
	final CreateActionShareActivity activity;
	public static ChangeQuickRedirect changeQuickRedirect;

	ActionShareBackListener(CreateActionShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBack(String customerNo) {
		// When changeQuickRedirect redirects this method, PatchProxy runs the redirect and
		// isSupported is true, so the body below is skipped.
		if (PatchProxy.proxy(new Object[] { customerNo }, this,
				changeQuickRedirect, false, 10413,
				new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}
		// A null or empty customer number starts no request at all.
		if (!TextUtils.isEmpty(customerNo)) {
			if (1 == this.activity.shareType) {
				SharePageInfoTask task = new SharePageInfoTask();
				task.setId(8586);
				task.setParams(this.activity.activityId, customerNo);
				this.activity.executeNetTask(task);
			}else if(99 == this.activity.shareType){
                RedPacketShareTask task = new RedPacketShareTask();
                task.setId(74131);
                task.setParams(this.activity.activityId, customerNo);
                this.activity.executeNetTask(task);
            }else {
				AdActivitySharePageTask adActivitySharePageTask = new AdActivitySharePageTask();
				adActivitySharePageTask.setId(8580);
				adActivitySharePageTask.setParams(this.activity.activityId, customerNo);
				this.activity.executeNetTask(adActivitySharePageTask);
			}
		}

	}
}
