/*
 * Describes a failed request: isSuccess is always false, and the status code, error type and
 * message are filled in through setters, with both codes starting at -1 until set. describe builds
 * a compact one-line summary for logs and toString builds a bracketed form. Both first ask
 * PatchProxy, and when it reports the call as supported its result is returned instead of the
 * built string. getErrorCode returns 0 and does not report statusCode, which appears only in these
 * two strings.
 */
package com.mivaro.mobile.yunxin.common.net.result;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

public class NetErrorResult implements SuningNetResult {
	/**
	 * Passed to PatchProxy in describe and toString along with each method's own id.
	 */
	public static ChangeQuickRedirect patchRedirect;
	/** 状态码 */
	private int statusCode = -1;
	/** 错误类型 */
	private int errorType = -1;
	/** 异常消息 */
	private String errorMessage;

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getErrorType() {
		return errorType;
	}

	public void setErrorType(int errorType) {
		this.errorType = errorType;
	}

    @Override
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Returns the same field as getErrorMessage, for callers that use the shorter name.
	 */
	public String getMessage() {
		return errorMessage ;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

    public String describe() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14538, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Example: statusCode 404, errorType 2 and message "timeout" give
            // "statusCode=404,errorType=2,msg=timeout"; a null message prints as "null", and unset
            // codes print as -1.
            return new StringBuffer("statusCode=").append(statusCode)
                    .append(",errorType=").append(errorType).append(",msg=").append(errorMessage).toString();
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14539, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            return "CommonNetErrorResult{" +
                    "statusCode=" + statusCode +
                    ", errorType=" + errorType +
                    ", errorMsg='" + errorMessage + '\'' +
                    '}';
        }
    }

	@Override
	public boolean isSuccess() {
		return false;
	}

	@Override
	public Object getData() {
		return null;
    }

	@Override
	public int getDataType() {
		return 0;
    }

	@Override
	public int getErrorCode() {
		return 0;
	}

}
