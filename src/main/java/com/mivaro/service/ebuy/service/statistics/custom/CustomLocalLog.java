/*
 * Records one business action and an optional exception message as a TYPE_LOCAL log, extending the
 * base CustomLog map with these two fields in getLogMap.
 */
package com.mivaro.service.ebuy.service.statistics.custom;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * 业务相关日志
 */
public class CustomLocalLog extends CustomLog {
    private static final String KEY_LOCAL_ACTION = "localAction";

    private static final String KEY_LOCAL_EXCEPTION = "localException";

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 业务操作 */
    private String localAction;

    /** 业务操作异常(可能为空) */
    private String localException;

    public CustomLocalLog() {
        setLogType(CustomLog.TYPE_LOCAL);
    }

    public void setLocalAction(String localAction) {
        this.localAction = localAction;
    }

    public void setLocalException(String localException) {
        this.localException = localException;
    }

    @Override
    public Map<String, Object> getLogMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19863, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Both values are put even when null, so the map always holds both keys; the base
        // getLogJSONString is where null entries are dropped.
        Map<String, Object> map = super.getLogMap();
        map.put(KEY_LOCAL_ACTION, localAction);
        map.put(KEY_LOCAL_EXCEPTION, localException);

        return map;
    }
}
