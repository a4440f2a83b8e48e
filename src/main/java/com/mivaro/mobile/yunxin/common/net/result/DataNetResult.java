/*
 * Generic SuningNetResult that returns a typed payload through getData as a plain Object, so
 * listeners cast it to the type they expect. Success and data are fixed at construction, channel
 * is an optional tag set later, and data type, error code and message stay 0 or null.
 */
package com.mivaro.mobile.yunxin.common.net.result;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

public class DataNetResult<T> implements SuningNetResult{
	
	private boolean success;
	private T data;
	private String channel;
	
	public DataNetResult(boolean success, T data) {
		this.success = success;
		this.data = data;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	@Override
	public boolean isSuccess() {
		return success;
	}

	@Override
	public Object getData() {
		return data;
	}
	
	@Override
	public int getDataType() {
		return 0;
	}
	

	@Override
	public int getErrorCode() {
		return 0;
	}

	@Override
	public String getErrorMessage() {
		return null;
	}
}
