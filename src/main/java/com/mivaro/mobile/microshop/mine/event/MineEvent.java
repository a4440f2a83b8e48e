/*
 * Event that carries an int code, passed in through the constructor and read back with getCode.
 */
package com.mivaro.mobile.microshop.mine.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

public class MineEvent extends SuningEvent {
    private int code = 110;

    public int getCode() {
        return code;
    }

    public MineEvent(int code) {
        super();
        this.code = code;
    }

}
