/*
 * Static helpers that set up the Odin library with the app's environment and context, read the
 * locally stored device session id, and add that id as the public cookie "_device_session_id".
 * initDeviceSession runs these steps in order: init first, then the read, then the cookie.
 */
package com.mivaro.mobile.microshop.base.initial;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.odin.Odin;
import com.mivaro.odin.utils.DataUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

public class OdinHelper {
  public static ChangeQuickRedirect patchRedirect;
  private static boolean initialized;

  public static void initOdin() {
    // The patch check passes null as the target because the method is static.
    if (!PatchProxy.proxy(new Object[0], (Object)null, patchRedirect, true, 7188, new Class[0], Void.TYPE).isSupported) {
      Odin.setEnv(SuningUrl.ENVIRONMENT);
      Odin.init(SuningApplication.getInstance());
    }
  }

  public static String getDeviceSessionId() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, patchRedirect, true, 7190, new Class[0], String.class);
    // Returns the patch's result when a patch handles the call, and otherwise the stored id.
    return !proxyResult.isSupported ? DataUtil.getLocalOdin(SuningApplication.getInstance()) : (String)proxyResult.result;
  }

  // 初始化Odin并把设备会话标识加入公共Cookie
  public static void initDeviceSession() {
    if (!PatchProxy.proxy(new Object[0], (Object)null, patchRedirect, true, 7191, new Class[0], Void.TYPE).isSupported) {
      initOdin();
      String deviceSessionId = getDeviceSessionId();
      // A null or empty id leaves the public cookies untouched.
      if (!TextUtils.isEmpty(deviceSessionId)) {
        SuningCaller.getInstance().addPublicCookie("_device_session_id", deviceSessionId);
      }
    }
  }

  public OdinHelper() {
  }

}
