/*
 * Runs read-state tasks on one shared background thread, so they execute one at a time in
 * submission order. Null tasks are dropped.
 */
package com.mivaro.mobile.yunxin.common.service.notice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReadExecutor {

	public static ChangeQuickRedirect patchRedirect;
	private static ExecutorService executor = Executors.newFixedThreadPool(1);

	public static void execute(Runnable runnable)
	{
		if (PatchProxy.proxy(new Object[] { runnable }, null, patchRedirect, true, 15396,
				new Class[] { Runnable.class }, Void.TYPE).isSupported)
		{
			return;
		}
		if (runnable == null) {
			return;
		}
		executor.execute(runnable);
	}
}
