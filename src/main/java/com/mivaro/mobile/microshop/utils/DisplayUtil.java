/*
 * Screen helpers. getScreenSize reads the default display's width and height in pixels. dpToPx
 * multiplies by the display density, and spToPx by the scaled density; both then round to an int.
 */
package com.mivaro.mobile.microshop.utils;

import android.content.Context;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 屏幕的参数的工具类
 */
public class DisplayUtil {
	
	public static ChangeQuickRedirect patchRedirect;
	/**
	 * 获取当前屏幕的宽度与高度
	 */
	public static int[] getScreenSize(Context context){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object) null, patchRedirect, true, 11189, new Class[]{Context.class}, int[].class);
		if(proxyResult.isSupported){
			return (int[]) proxyResult.result;
		}else{
			// Index 0 holds the width and index 1 the height.
			int[] wh = new int[2] ;
			WindowManager wmManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			int screenWidth = wmManager.getDefaultDisplay().getWidth();
			int screenHeight = wmManager.getDefaultDisplay().getHeight();
			wh[0] = screenWidth ;
			wh[1] = screenHeight ;
			return wh ;
		}
	}

	/**
	 * 从dps到pixels转换
	 * @param dipValue dps值
	 */
	public static int dpToPx(Context context, float dipValue) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(dipValue)}, (Object) null, patchRedirect, true, 11190, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result).intValue();
		} else {
			float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 before the int cast rounds half up for positive results: 7 dp at density
			// 1.5 is 10.5, plus 0.5 gives 11.0, cast to 11. A negative result such as -10.5
			// becomes -10.0, which casts to -10.
			return (int) (dipValue * scale + 0.5f);
		}
	}

	/**
	 * sp转换成px
	 */
	public static int spToPx(Context context, float spValue) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Float(spValue)}, null, patchRedirect, true, 11192, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
		if (patchProxyResult.isSupported) {
			return ((Integer) patchProxyResult.result).intValue();
		}
		// scaledDensity also reflects the user's font size setting, so the same sp value grows
		// with larger text. For example, 14 sp at 3.3 is 46.2, plus 0.5 gives 46.7, cast to 46.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}
}
