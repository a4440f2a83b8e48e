/*
 * A floor item carrying no data whose getFloorType always returns "nomoredata".
 */
package com.mivaro.mobile.microshop.home.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class FloorNoMoreBean extends BaseBean{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getFloorType() {
        return "nomoredata";
    }
}
