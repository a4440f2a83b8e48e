/*
 * Event that carries a login status code, fixed at construction and read back through getCode.
 */
package com.mivaro.mobile.login.common.events;

import com.mivaro.service.ebuy.service.base.SuningEvent;

public class LoginStatusEvent extends SuningEvent {

	/**
	 * status code
	 */
	private int code = 101;
	
	public LoginStatusEvent(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
	
}
