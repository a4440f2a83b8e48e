/*
 * Shared String keys and int codes for the complaint screens: order states 0 to 2, two order types
 * and three task ids.
 */
package com.mivaro.mobile.grouper.complaint.constants;

public class ComplaintConstant {

    public static final String ORDER_STATUS = "order_status";
    public static final String QR_CODE_URL = "qr_code_url";
    public static final int ORDER_ING = 1;
    public static final int ORDER_FININSH = 2;
    /**
     * The order states run 0, 1, 2, though they are declared out of that order.
     */
    public static final int ORDER_UNSTART = 0;
    public static final int ORDER_TYPE_YIGOU = 1;
    public static final int ORDER_TYPE_SHOP = 3;
    public static final int TASK_ID_CAN_COMPLAINT = 1;
    public static final int TASK_ID_COMPLAINED = 2;
    public static final int TASK_ID_GO_COMPLAINT = 3;
}
