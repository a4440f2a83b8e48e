/*
 * Wraps android.util.Log so that every message goes through the static logEnabled switch and is
 * dropped when it is false or when the message or throwable is null. Each level v, d, i, w and e
 * has a form using the fixed tag "SuningLog" and a form taking a subTag, which getTag turns into
 * the log tag; w and e also have a form that logs a throwable with its stack trace. Each method
 * first asks PatchProxy whether a hot patch handles the call and returns early if so.
 */
package com.mivaro.mobile.ebuy.snsdk.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 日志类，用于打印log，logEnabled为true时才会输出。
 */
public class SuningLog {
	private static final String TAG = "SuningLog";
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Public and non-final, so any code can set it to false to silence every method here; it
	 * defaults to true.
	 */
	public static boolean logEnabled = true;

	public static void v(String msg) {
		if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 4143, new Class[]{String.class},
				void.class).isSupported) {
			return;
		}
		// A null message is dropped rather than passed on to Log.
		if (logEnabled && msg != null) {
			android.util.Log.v(TAG, msg);
		}
	}

	public static void v(Object subTag, String msg) {
		if (PatchProxy.proxy(new Object[]{subTag, msg}, null, changeQuickRedirect, true, 4144,
				new Class[]{Object.class, String.class}, void.class).isSupported) {
			return;
		}
		if (logEnabled && msg != null) {
			android.util.Log.v(getTag(subTag), msg);
		}
	}

	public static void d(String msg) {
		if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 4145, new Class[]{String.class},
				void.class).isSupported) {
			return;
		}
		if (logEnabled && msg != null) {
			android.util.Log.d(TAG, msg);
		}
	}

	public static void d(Object subTag, String msg) {
		if (PatchProxy.proxy(new Object[]{subTag, msg}, null, changeQuickRedirect, true, 4146,
				new Class[]{Object.class, String.class}, void.class).isSupported) {
			return;
		}
		if (logEnabled && msg != null) {
			android.util.Log.d(getTag(subTag), msg);
		}
	}

	public static void i(String msg) {
		if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 4147, new Class[]{String.class},
				void.class).isSupported) {
			return;
		}
		if (logEnabled && msg != null) {
			android.util.Log.i(TAG, msg);
		}
	}

	public static void i(Object subTag, String msg) {
		if (PatchProxy.proxy(new Object[]{subTag, msg}, null, changeQuickRedirect, true, 4148,
				new Class[]{Object.class, String.class}, void.class).isSupported) {
			return;
		}
		if (logEnabled && msg != null) {
			android.util.Log.i(getTag(subTag), msg);
		}
	}

	public static void w(String msg) {
		if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 4149, new Class[]{String.class},
				void.class).isSupported) {
			return;
		}
		if (logEnabled && msg != null) {
			android.util.Log.w(TAG, msg);
		}
	}

	public static void w(Object subTag, String msg) {
		if (PatchProxy.proxy(new Object[]{subTag, msg}, null, changeQuickRedirect, true, 4150,
				new Class[]{Object.class, String.class}, void.class).isSupported) {
			return;
		}
		if (logEnabled && msg != null) {
			android.util.Log.w(getTag(subTag), msg);
		}
	}

	public static void w(Object subTag, Throwable throwable) {
		if (PatchProxy.proxy(new Object[]{subTag, throwable}, null, changeQuickRedirect, true, 4151,
				new Class[]{Object.class, Throwable.class}, void.class).isSupported) {
			return;
		}
		// Only the throwable is null-checked; its message may be null, and the throwable is still
		// passed to Log so its stack trace is printed.
		if (logEnabled && throwable != null) {
			android.util.Log.w(getTag(subTag), throwable.getMessage(), throwable);
		}
	}

	public static void e(String msg) {
		if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 4152, new Class[]{String.class},
				void.class).isSupported) {
			return;
		}
		if (logEnabled && msg != null) {
			android.util.Log.e(TAG, msg);
		}
	}

	public static void e(Object subTag, String msg) {
		if (PatchProxy.proxy(new Object[]{subTag, msg}, null, changeQuickRedirect, true, 4153,
				new Class[]{Object.class, String.class}, void.class).isSupported) {
			return;
		}
		if (logEnabled && msg != null) {
			android.util.Log.e(getTag(subTag), msg);
		}
	}

	public static void e(Object subTag, Throwable throwable) {
		if (PatchProxy.proxy(new Object[]{subTag, throwable}, null, changeQuickRedirect, true, 4154,
				new Class[]{Object.class, Throwable.class}, void.class).isSupported) {
			return;
		}
		if (logEnabled && throwable != null) {
			android.util.Log.e(getTag(subTag), throwable.getMessage(), throwable);
		}
	}

	/**
	 * Derives the tag from subTag: null gives "SuningLog", a String is used as the tag itself (so
	 * "showMessage" gives "showMessage"), and any other object gives its class's simple name, so
	 * passing an instance of a class named MainActivity gives "MainActivity". An anonymous class
	 * has an empty simple name, so its tag is empty.
	 */
	private static String getTag(Object subTag) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{subTag}, null, changeQuickRedirect, true, 4155,
				new Class[]{Object.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		String subTagStr = null;
		if (subTag == null) {
			subTagStr = TAG;
		} else {
			subTagStr = subTag.getClass().getSimpleName();
			if ("String".equals(subTagStr)) {
				subTagStr = subTag.toString();
			}
		}
		return subTagStr;
	}

}
