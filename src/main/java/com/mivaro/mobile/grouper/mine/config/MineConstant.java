package com.mivaro.mobile.grouper.mine.config;

/**
 * 我的：统一管理常量
 */
public interface MineConstant {
    /**
     * The task ids below run consecutively from 5579281 to 5579285; keep every id here distinct.
     */
    int TASK_MINE_INFO = 0x01;//个人信息任务
    int TASK_MINE_CMS = 0x02;// cms 运营 任务

    String CUSTNO_ID = "custon_id";//custon_id
    String UNION_ID = "union_id";//联盟id

    int TASK_MEMBER_ID = 5579281;//会员编号任务
    int TASK_QUERYSELECTEDMAJOR = 5579282;// 已选身份信息查询
    int TASK_QUERYMAJORLIST = 5579283;// 所有身份
    int TASK_MODIFYNICKNAME = 5579284;//修改昵称
    int TASK_MODIFYSELECTEDMAJOR = 5579285;//修改身份

    /**
     * EPP 返回地址
     */
    String EPP_BACK_URL = "https://microshop.example/backnative";
}
