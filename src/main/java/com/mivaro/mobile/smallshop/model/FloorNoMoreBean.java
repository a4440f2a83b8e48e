/*
 * A floor item whose type is always the fixed string nomoredata.
 */
package com.mivaro.mobile.smallshop.model;

import com.mivaro.mobile.smallshop.base.BaseBean;

public class FloorNoMoreBean extends BaseBean {

    /**
     * Overrides the base floor type so that code which branches on it can recognise this item.
     */
    @Override
    public String getFloorType() {
        return "nomoredata";
    }
}
