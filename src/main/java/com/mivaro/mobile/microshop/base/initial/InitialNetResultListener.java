package com.mivaro.mobile.microshop.base.initial;

import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.grouper.TuanzhangLoginActivity;
import com.mivaro.mobile.grouper.home.beans.TuanzhangInfoBean;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;

/**
 * 加载远程初始化数据，得到返回结果后的回调函数
 */
public class InitialNetResultListener implements SuningNetTask.OnResultListener {

  final InitialActivity activity;

  InitialNetResultListener(InitialActivity activity) {
    this.activity = activity;
  }

  @Override
  public <T> void onResult(SuningNetTask<T> netTask, SuningNetResult result) {
    if (PatchProxy.proxy(new Object[]{netTask, result}, this, patchRedirect, false, 7172, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
      return;
    }

    if (result.isSuccess()) {
      new IntentRouter(activity).openHome();
      activity.finish();
    } else {
      // A network error carries "" rather than a bean, which counts as no data.
      TuanzhangInfoBean data = result.getData() instanceof TuanzhangInfoBean ? (TuanzhangInfoBean) result.getData() : null;
      // A failed result with data while a network is available opens the registration page.
      // Without data or without a network, the login screen opens.
      if (activity.isNetworkAvailable() && data != null) {
        IntentRouter router = new IntentRouter(activity);
        String regUrl = data.getRegUrl();
        // An empty registration URL falls back to the application's channel code as the web view
        // target.
        router.openWebView(TextUtils.isEmpty(regUrl) ? SuningApplication.getInstance().channelCode : regUrl);
        activity.finish();
      } else {
        Intent intent = new Intent(activity, TuanzhangLoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
      }
    }
  }

  public static ChangeQuickRedirect patchRedirect;
}
