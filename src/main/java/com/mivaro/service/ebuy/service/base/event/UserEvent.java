/*
 * Event holding a login-state type code. The TYPE_ constants are non-final statics and include no
 * value 3. The constructor leaves the inherited id at 0 and data null.
 */
package com.mivaro.service.ebuy.service.base.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.service.ebuy.service.base.SuningEvent;

public class UserEvent extends SuningEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int TYPE_LOGIN = 0;
    public static int TYPE_LOGOUT = 1;
    public static int TYPE_LOGIN_CANCEL = 2;
    public static int TYPE_LOGOUT_CANCEL = 4;
    public static int TYPE_AUTO_LOGIN = 5;
    public static int TYPE_AUTO_LOGIN_FAIL = 6;
    private int type;

    public UserEvent(int type) {
        this.type = type;
    }

    public int getEventType() {
        return type;
    }
}
