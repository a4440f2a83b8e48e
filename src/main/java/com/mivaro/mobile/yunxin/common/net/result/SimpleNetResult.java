/*
 * Pairs a ChannelInfoEntity with a CustomerInfoEntity for one request, with success fixed at
 * construction. Each entity has two setters writing one field, setDetail or setChannelInfo and
 * setExtra or setCustomerInfo, so whichever runs last wins. getData returns null, so readers call
 * getDetail and getExtra, and the error accessors return 0 or null.
 */
package com.mivaro.mobile.yunxin.common.net.result;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.yunxin.common.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.CustomerInfoEntity;

public class SimpleNetResult implements SuningNetResult {

	private boolean success;
	private ChannelInfoEntity detail;

	public ChannelInfoEntity getDetail() {
		return detail;
	}

	/**
	 * 设置对象结果
	 * @param data
	 */
	public void setDetail(ChannelInfoEntity data) {
		this.detail = data;
	}
	
	/**
	 * Stays null until setExtra or setCustomerInfo assigns it.
	 */
	private CustomerInfoEntity extra;
	
	public SimpleNetResult(boolean success) {
		this.success = success;
	}

	public CustomerInfoEntity getExtra() {
		return extra;
	}

	public void setExtra(CustomerInfoEntity map) {
		this.extra = map;
	}

	@Override
	public boolean isSuccess() {
		return success;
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

	@Override
	public String getErrorMessage() {
		return null;
	}

    /* accessors under the names the callers use */

    public void setChannelInfo(ChannelInfoEntity channelInfo) {
        this.detail = channelInfo;
    }


    /**
     * Same effect as setExtra.
     */
    public void setCustomerInfo(CustomerInfoEntity customerInfo) {
        this.extra = customerInfo;
    }
}
