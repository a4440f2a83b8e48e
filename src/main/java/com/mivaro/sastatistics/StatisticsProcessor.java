/*
 * Acts as a static front door for analytics: every public method forwards its arguments to one
 * shared StatisticsService. Calling init() runs the private singleton constructor once. That
 * constructor fills the static service and Build fields. The caller then configures the returned
 * Build and calls start(context), which pushes those settings into the service. The resume and
 * rename methods return silently while the service field is null. The other forwarding methods
 * dereference it directly, so init() must have run first.
 */
package com.mivaro.sastatistics;

import android.app.Fragment;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.sastatistics.tools.StatisticsService;

import java.io.File;

/**
 * 埋点处理类,统计行为只要操作这里即可
 * 生成该对象需先调用 init() 获取构建器并 start()
 */
@SuppressWarnings({"StaticFieldLeak", "Deprecated"})
public class StatisticsProcessor {

	// Volatile so that the double-checked locking in getInstance never lets another thread see a
	// half-built instance.
	private static volatile StatisticsProcessor instance;
	// Null until the constructor runs. It is shared by every static method and by Build.start.
	private static StatisticsService statisticsService;
	// There is one Build per process, so repeated init() calls return the same builder with any
	// settings already applied to it.
	private static Build build;

	// Runs at most once, through getInstance. Its real output is the two static fields, not the
	// instance.
	private StatisticsProcessor() {
		statisticsService = StatisticsService.getInstance();
		build = new Build();
	}

	/**
	 * 获取实例
	 *
	 * @return
	 */
	private static StatisticsProcessor getInstance() {
		// The outer check skips the lock after the first creation. The inner check stops a second
		// thread that was waiting on the lock from building another instance.
		if (instance == null) {
			synchronized (StatisticsProcessor.class) {
				if (instance == null) {
					instance = new StatisticsProcessor();
				}
			}
		}
		return instance;
	}

	/**
	 * 获取工具,并初始化工具
	 */
	public static Build init() {
		// The instance is discarded. Only the side effect of filling the static fields is needed
		// here.
		getInstance();
		return build;
	}

	@Deprecated
	public static void sendInfo(int httpStateCode) {
	}

	public static void setVoiceFile(File file, String saleserverID) {
		statisticsService.setVoiceFile(file, saleserverID);
	}

	// Replaces each null with "" and joins the five values with "*@*". For example, ("a", null,
	// "c", "d", "e") gives "a*@**@*c*@*d*@*e".
	public static void setAdvertSource(String nType, String nVendorqs, String nSpreadPerson, String nPid, String nLn) {
		nType = nType == null ? "" : nType;
		nVendorqs = nVendorqs == null ? "" : nVendorqs;
		nSpreadPerson = nSpreadPerson == null ? "" : nSpreadPerson;
		nPid = nPid == null ? "" : nPid;
		nLn = nLn == null ? "" : nLn;
		String nSource = nType + "*@*" + nVendorqs + "*@*" + nSpreadPerson
				+ "*@*" + nPid + "*@*" + nLn;
		statisticsService.setAdSource(nSource);
	}

	// Null or empty entries become "". The separator goes only between entries, so ("x", null)
	// gives "x*@*", and calling with no arguments sends "".
	public static void setAdvertSource(String... nSources) {
		StringBuilder nSourceBuilder = new StringBuilder();
		if (nSources.length > 0) {
			for (int i = 0; i < nSources.length; i++) {
				String nTemp = nSources[i];
				nSourceBuilder.append(TextUtils.isEmpty(nTemp) ? "" : nTemp);
				if (i < nSources.length - 1) {
					nSourceBuilder.append("*@*");
				}
			}
		}
		statisticsService.setAdSource(nSourceBuilder.toString());
	}

	public static void setMembershipNumber(String msNumber) {
		statisticsService.setMsNumber(msNumber);
	}

	@Deprecated
	public static void setSessionID(String sessionID) {
	}

	@Deprecated
	public static void reNamePageName(Context context, String pageName) {
		// Makes the call a no-op before init() has created the service.
		if(statisticsService == null) return;
		statisticsService.setActivityPageName(context, pageName);
	}

	@Deprecated
	public static void reNamePageName(android.support.v4.app.Fragment f, String pageName) {
		if(statisticsService == null) 	return;
		statisticsService.setPageName(f, pageName);
	}

	@Deprecated
	public static void reNamePageName(Fragment f, String pageName) {
		if(statisticsService == null) 	return;
		statisticsService.setPageName(f, pageName);
	}


	/**
	 * 停止统计 (暂不开放)
	 *
	 * @param context
	 */
	@Deprecated
	public static void stop(Context context) {
	}

	/**
	 * 设置即时发送
	 *
	 * @param msec 毫秒
	 */
	public static void setTimelySendMode(long msec) {
		// Passes the interval in milliseconds straight to the service's timer.
		statisticsService.startTimer(msec);
	}

	// A null page name lets the service choose the page name itself.
	public static void onResume(Context context) {
		if(statisticsService == null) return;
		statisticsService.onActivityResume(context, null);
	}

	public static void onResume(Context context, String pageName) {
		if(statisticsService == null) return;
		statisticsService.onActivityResume(context, pageName);
	}

	public static void onResume(android.support.v4.app.Fragment f) {
		if(statisticsService == null) 	return;
		statisticsService.onFragmentResume(f, null);
	}

	public static void onResume(android.support.v4.app.Fragment f, String pageName) {
		if(statisticsService == null) 	return;
		statisticsService.onFragmentResume(f, pageName);
	}

	public static void onResume(Fragment f) {
		if(statisticsService == null) 	return;
		statisticsService.onFragmentResume(f, null);
	}

	public static void onResume(Fragment f, String pageName) {
		if(statisticsService == null) 	return;
		statisticsService.onFragmentResume(f, pageName);
	}

	/**
	 * 页面暂停
	 *
	 * @param context
	 * @param aCId1
	 * @param aCId2
	 * @param aCId3
	 */
	public static void onPause(Context context, String aCId1, String aCId2, String aCId3) {
		// Has no null guard, unlike onResume, so init() must have run first.
		statisticsService.onActivityPause(context, aCId1, aCId2, aCId3);
	}

	public static void onPause(Fragment f, String aCId1, String aCId2, String aCId3) {
		statisticsService.onFragmentPause(f, aCId1, aCId2, aCId3);
	}

	public static void onPause(android.support.v4.app.Fragment fragment, String aCId1, String aCId2, String aCId3) {
		statisticsService.onFragmentPause(fragment, aCId1, aCId2, aCId3);
	}

	public static void setLoginName(String landName) {
		statisticsService.setLandName(landName);
	}

	public static void setLogout() {
		statisticsService.setLogout();
	}


	/**
	 * 设置注册方式
	 */
	public static void setRegistr(String register) {
		statisticsService.setRegister(register);
	}

	/**
	 * 设置搜索信息
	 */
	public static void setSearch(String ownerTop, String ownerChild, String totalNum, String catalog1, String topic, String item, String catalog2, String catalog3) {
		statisticsService.setSearch(ownerTop, ownerChild, totalNum, catalog1, topic, item, catalog2, catalog3);
	}

	/**
	 * 设置订单
	 */
	public static void setOrder(String v1, String v3) {
		statisticsService.setOrder(v1, v3);
	}

	/**
	 * 设置前一个版本
	 *
	 * @param previousVersionName
	 */
	public static void setPreviousVersionName(String previousVersionName) {
		statisticsService.setPreviousVersionName(previousVersionName);
	}

	/**
	 * 设置结束时间
	 *
	 * @param context
	 * @param endTiem 结束时间点
	 */
	public static void setExitTime(Context context, String endTiem) {
		// The context parameter is ignored. Only the end-time string reaches the service.
		statisticsService.setUseInfo(endTiem);
	}

	/**
	 * 设置 GIS 定位信息
	 *
	 * @param aJ
	 * @param aW
	 * @param aArea
	 * @param cSpecial
	 * @param cBlackBox
	 * @param cIp
	 */
	public static void setLocation(String aJ, String aW, String aArea, String cSpecial, String cBlackBox, String cIp) {
		statisticsService.setLocation(aJ, aW, aArea, cSpecial, cBlackBox, cIp);
	}

	// --- 工具 ---

	/**
	 * 设置Https开关
	 */
	public static void setHttpsSwitch(int mode) {
		// Changes the same service setting that Build.setHttpsSwitch applies in start, so the
		// value set last wins.
		statisticsService.setHttpSwitch(mode);
	}

	/**
	 * 设置统计服务器的访问环境
	 *
	 * @param pORs
	 */
	public static void setUrlsitOrprd(int pORs) {
		statisticsService.setUrlMode(pORs);
	}

	/**
	 * 设置用户 机型
	 *
	 * @param cellPhoneType
	 */
	public static void setCellPhoneType(String cellPhoneType) {
		statisticsService.setCellPhoneType(cellPhoneType);
	}

	/**
	 * 自定义事件
	 *
	 * @param actionId
	 * @param aChannelId
	 * @param termialDate
	 */
	public static void setCustomEvent(String actionId, String aChannelId, String termialDate) {
		statisticsService.setCustomEvent(actionId, aChannelId, termialDate);
	}

	// Collects settings that take effect only when start(context) is called. Each setter returns
	// this so calls can be chained.
	public static class Build {
		private boolean isDebug;
		private String channel;// 渠道号
		/**
		 * Location recording stays on unless enableLocation(false) is called before start.
		 */
		private boolean isEnableLocation = true; // 默认开启
		/**
		 * Passed to setUrlMode in start, with a default of 1 when setUrlsitOrprd is never called.
		 */
		private int prdorsit = 1;

		/**
		 * Passed to setHttpSwitch in start, with a default of 1.
		 */
		private int httpCode = 1;
		public Build enableDebug(boolean enable) {
			isDebug = enable;
			return this;
		}
		/**
		 * 是否记录GIS定位信息,默认开启
		 */
		public Build enableLocation(boolean enableLocation) {
			isEnableLocation = enableLocation;
			return this;
		}

		/**
		 * 渠道号
		 */
		public Build setChannel(String channel) {
			this.channel = channel;
			return this;
		}

		/**
		 * 设置网络开关
		 */
		public Build setHttpsSwitch(int httpCode) {
			this.httpCode = httpCode;
			return this;
		}

		/**
		 * 设置访问环境
		 */
		public Build setUrlsitOrprd(int prdorsit) {
			this.prdorsit = prdorsit;
			return this;
		}

		/**
		 * Debug mode is set before init so that it already applies during initialisation. The
		 * service receives the application context rather than the given one. A null channel is
		 * simply not forwarded.
		 */
		public void start(Context context) {
			statisticsService.setDebugMode(isDebug);
			statisticsService.init(isEnableLocation, context.getApplicationContext());
			if (channel != null)
				statisticsService.setChannel(channel);
			// The URL mode and HTTP switch are applied after init, so these builder values are the
			// ones that hold after start.
			statisticsService.setUrlMode(prdorsit);
			statisticsService.setHttpSwitch(httpCode);
		}
	}
}
