/*
 * Looks up the IP address of the failed interface's host on its own thread, then reports the
 * failure through BPSTools.base with status "3", zero cost and that address as erouterip.
 * InetAddress.getByName may block on a network lookup, and here it runs off the caller's thread.
 * The fields are set once in the constructor and only read in run.
 */
package com.mivaro.mobile.ebuy.snsdk.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.DomainUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 解析失败接口的域名后上报失败信息
 */
public final class DnsResolveThread extends Thread {

	public static ChangeQuickRedirect changeQuickRedirect;
	final String ifName;
	final Context context;
	final String module;
	final String errorCode;
	final String errorDetail;
	final boolean immediate;

	DnsResolveThread(String eif, Context context, String emodule, String eerrcode, String eerrdetail, boolean immediate) {
		super();
		this.ifName = eif;
		this.context = context;
		this.module = emodule;
		this.errorCode = eerrcode;
		this.errorDetail = eerrdetail;
		this.immediate = immediate;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4120, new Class[0],
				void.class).isSupported) {
			return;
		}
		// When ifName is null or empty, hostName stays null, and getByName(null) returns the
		// loopback address, so that address is reported.
		String hostName = null;
		if (!TextUtils.isEmpty(ifName)) {
			hostName = DomainUtils.getDomain(ifName);
		}
		InetAddress addr = null;
		try {
			addr = InetAddress.getByName(hostName);
		} catch (UnknownHostException e) {
			SuningLog.e("BPSTools", e);
		} catch (SecurityException e) {
			SuningLog.e("BPSTools", e);
		}

		String routerIp = "";
		if (addr != null) {
			routerIp = addr.getHostAddress();
		}
		// Keeps the reported ip a non-null string in every case.
		if (routerIp == null) {
			routerIp = "";
		}
		BPSTools.base(context, "3", module, 0, ifName, errorCode, errorDetail, routerIp, immediate);
	}
}
