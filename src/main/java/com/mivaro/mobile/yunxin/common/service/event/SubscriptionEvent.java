/*
 * Event carrying a SubscriptionEntity and an int status alongside the inherited action and message
 * id.
 */
package com.mivaro.mobile.yunxin.common.service.event;

import com.mivaro.mobile.yunxin.common.bean.SubscriptionEntity;

public class SubscriptionEvent extends MessageEvent2 {

	/**
	 * Starts at -1, so a status that was never set differs from an explicit 0.
	 */
	private int status = -1;

	private SubscriptionEntity subscriptionEntity;

	public SubscriptionEvent(MessageAction action, String msgId) {
		super(action, msgId);
	}

	public void setSubscriptionEntity(SubscriptionEntity subscriptionEntity){
		this.subscriptionEntity = subscriptionEntity;
	}

	public void setStatus(int status){
		this.status = status;
	}

}
