package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * A push token became known: the token and the kind of push channel it belongs to.
 */
public class UmengPushEvent extends SuningEvent {
    public String umengToken;
    public int tokenType;
}
