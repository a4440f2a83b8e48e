/*
 * Handles the server's reply to a connection request (business code "0006"). It first records the
 * offset between the local clock and the header's send time in ChatConfig.lastLoadTime. It then
 * branches on the body's retCode: success, no permission, an invalid refresh token and any other
 * code each notify MessageNotifier with a different ConnectionAction, while "10004" and unknown
 * codes are also logged as failures to StatisticsUtils. Code "2001" starts an identity refresh
 * whose outcome RefreshTokenCallback reports.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.processor.CustomerIdentityRefreshProcessor;
import com.mivaro.mobile.yunxin.common.service.business.BaseBusiness;
import com.mivaro.mobile.yunxin.common.service.event.ConnectionAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;

import java.util.Map;

/**
 * @title ConnectionBusiness
 * @description 云信连接业务
 */
public class ConnectionBusiness extends BaseBusiness {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ConnectionBusiness(Context context) {
        super(context);
    }

    @Override
    public String getBizCode() {
        return "0006";
    }

    @Override
    public void onResponse(Packet<Map<String, ?>> packet) {
        if (PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 15123, new Class[]{Packet.class}, Void.TYPE).isSupported) return;
        if (packet == null) {
            SuningLog.w("ConnectionBusiness", "_fun#response: packet is null!");
            return;
        }

        Header2 header = packet.getHead();
        if (header != null) {
            // The offset is taken before the body is checked, so it is recorded even when the body
            // is null.
            long sentTime = DataUtils.parseWithMillis(header.getDate());
            if (sentTime > 0) {
                // Worked example: local time 1,000,500 ms and send time 1,000,000 ms give 500; a
                // non-positive parsed time leaves the previous value in place.
                ChatConfig.lastLoadTime = System.currentTimeMillis() - sentTime;
                SuningLog.w("ConnectionBusiness", "_fun#response: setYxTimeStep = " + ChatConfig.lastLoadTime);
            }
        }

        Map<String, ?> body = packet.getBody();
        if (body == null) {
            SuningLog.w("ConnectionBusiness", "_fun#response: body is null!");
            return;
        }

        String retCode = (String) body.get("retCode");
        // Only this branch reports a successful connection to listeners.
        if ("10001".equals(retCode)) {
            SuningLog.i("ConnectionBusiness", "_fun#response: connection success");
            MessageNotifier.getInstance().notifyConnectEvent(ConnectionAction.ACTION_CONN_SUCCESS, "10001 success");
        } else if ("10004".equals(retCode)) {
            SuningLog.i("ConnectionBusiness", "_fun#response: 10004");
            StatisticsUtils.getInstance(context).logFailure(context, "云信连接", "",
                    StatisticsUtils.joinWithDash("appsocket", "2100061"), "响应状态码错误 code = " + retCode);
        } else if ("403".equals(retCode)) {
            SuningLog.i("ConnectionBusiness", "_fun#response: 403");
            MessageNotifier.getInstance().notifyConnectEvent(ConnectionAction.ACTION_CONN_NO_PERMISSION, "403 no permission");
        } else if ("2001".equals(retCode)) {
            SuningLog.i("ConnectionBusiness", "_fun#response: 2001");
            String refreshToken = "";
            SharedPreferences preferences = context.getSharedPreferences("yunxin_info", Context.MODE_PRIVATE);
            if (preferences != null) {
                refreshToken = preferences.getString("refresh_token", "");
            }
            CustomerIdentityRefreshProcessor processor = new CustomerIdentityRefreshProcessor(context, new RefreshTokenCallback(this, retCode));
            processor.refreshIdentity(getUserId(), refreshToken);
        } else if ("2002".equals(retCode)) {
            SuningLog.i("ConnectionBusiness", "_fun#response: 2002");
            MessageNotifier.getInstance().notifyConnectEvent(ConnectionAction.ACTION_CONN_REFRESH_TOKEN_INVALID, retCode + " error ");
        } else {
            SuningLog.w("ConnectionBusiness", "_fun#response: connection failed resultCode = " + retCode);
            MessageNotifier.getInstance().notifyConnectEvent(ConnectionAction.ACTION_CONN_FAILED, retCode + " error ");
            StatisticsUtils.getInstance(context).logFailure(context, "云信连接", "",
                    StatisticsUtils.joinWithDash("appsocket", "2100061"), "响应状态码错误 code = " + retCode);
        }
    }
}
