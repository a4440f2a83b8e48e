/*
 * Answers yes/no feature questions from remote switch values read through SwitchManager, caching
 * each value in its own field of a lazily created shared instance. Each need* method reads its
 * key, with default "1", only while its cached field is empty, and reports true when the value is
 * "1". Once a value is cached, later changes to that switch are not picked up. Methods with a
 * null-context guard return true without reading, except isNewRobotSwitchClosed, which inverts the
 * answer and returns false. The last four methods return constants or delegate to NoticeUtil
 * without caching.
 */
package com.mivaro.mobile.yunxin.common.msgread.switches;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.util.NoticeUtil;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

/**
 * 云信开关配置
 */
public class YxSwitchConfig {

    /**
     * Log tag for the methods that log the value they return.
     */
    private static  String TAG = "YxSwitchManager";

    private static YxSwitchConfig instance;

    /**
     * Per-switch cached values, where empty means not yet read. A value of "0" or any other
     * non-empty text is cached as well, so a switch read as off stays off for the life of the
     * instance.
     */
    private String needVideoVoiceSwitch = "", needDynExpSwitch = "", needCheckNickSwitch = "",
        needQueueSwitch = "", needProductShadowSwitch = "", needDynAssessSwitch = "",
        needPopMessageSwitch = "", needSocketDowngradeSwitch = "", needO2OChatSwitch = "",  needConnectPortSwitch = "",
        reservedSwitchValue = "", needCollectSwitch = "",needRouteOrderSwitch = "", needAssociateSwitch="",
        needNewRobotSwitch="", needRichTextSwitch="", needProductIconSwitch="", needShowUnreadSwitch="",
        needShowOrderListSwitch="", needActivityAnimSwitch="", needNewUploaderSwitch="";

    public static YxSwitchConfig getInstance() {
        // Double-checked creation: the outer null test avoids locking once the instance exists.
        // The inner test stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (YxSwitchConfig.class) {
                if (instance == null) {
                    instance = new YxSwitchConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 对接RTC 视频语音
     */
    public boolean needVideoVoiceSwitch(Context context) {
        // There is no null-context guard here, unlike the methods further down; the context goes
        // straight to SwitchManager.getInstance. The same holds for the next five methods.
        if (TextUtils.isEmpty(needVideoVoiceSwitch)) {
            // Example: a stored "1" returns true, while "0" or any other text returns false and is
            // kept, so the switch is not read again.
            needVideoVoiceSwitch = SwitchManager.getInstance(context).getSwitchValue("isNeedVideo_Voice", "1");
        }
        return "1".equals(needVideoVoiceSwitch);
    }

    /**
     * 动态表情拼接
     */
    public boolean needDynExpSwitch(Context context) {
        if (TextUtils.isEmpty(needDynExpSwitch)) {
            needDynExpSwitch = SwitchManager.getInstance(context).getSwitchValue("isNeedDyn_Exp", "1");
        }
        return "1".equals(needDynExpSwitch);
    }

    /**
     * 校验云信的昵称
     */
    public boolean needCheckNickSwitch(Context context) {
        if (TextUtils.isEmpty(needCheckNickSwitch)) {
            needCheckNickSwitch = SwitchManager.getInstance(context).getSwitchValue("isNeedCheckYXNick", "1");
        }
        return "1".equals(needCheckNickSwitch);
    }

    /**
     * 是否做排队逻辑处理
     */
    public boolean needQueueSwitch(Context context) {
        if (TextUtils.isEmpty(needQueueSwitch)) {
            needQueueSwitch = SwitchManager.getInstance(context).getSwitchValue("isneedqueue", "1");
        }
        return "1".equals(needQueueSwitch);
    }

    /**
     * 是否展示商品阴影
     */
    public boolean needProductShadowSwitch(Context context) {
        if (TextUtils.isEmpty(needProductShadowSwitch)) {
            needProductShadowSwitch = SwitchManager.getInstance(context).getSwitchValue("isNeedProductShadow", "1");
        }
        return "1".equals(needProductShadowSwitch);
    }

    /**
     * 是否动态评价
     */
    public boolean needDynAssessSwitch(Context context) {
        if (TextUtils.isEmpty(needDynAssessSwitch)) {
            needDynAssessSwitch = SwitchManager.getInstance(context).getSwitchValue("isNeedDynAssess", "1");
        }
        return "1".equals(needDynAssessSwitch);
    }

    /**
     * 是否需要使用弹窗消息
     */
    public boolean needPopMessageSwitch(Context context) {
        // A null context answers true without touching the cache, so a later call with a context
        // still reads the switch.
        if (context == null) {
            return true;
        }
        if (TextUtils.isEmpty(needPopMessageSwitch)) {
            needPopMessageSwitch = SwitchManager.getInstance(context).getSwitchValue(
                    "isNeedYXMsgSink", "1");
        }
        // The cached value is logged on every call, not only on the first read.
        SuningLog.i(TAG, "_fun#getNeedShowPopMessageSwitch: needShowPopMessageSwitch = "
                + needPopMessageSwitch);
        return "1".equals(needPopMessageSwitch);
    }

    /**
     * 是否使用socket降级的方式
     */
    public boolean needSocketDowngradeSwitch(Context context) {
        if (context == null) {
            return true;
        }
        if (TextUtils.isEmpty(needSocketDowngradeSwitch)) {
            needSocketDowngradeSwitch = SwitchManager.getInstance(context).getSwitchValue(
                    "switchYXDowngrade", "1");
        }
        SuningLog.i(TAG,
                "_fun#getNeedEffectSocketDowngradeSwitch: needEffectSocketDowngrade = "
                        + needSocketDowngradeSwitch);
        return "1".equals(needSocketDowngradeSwitch);
    }

    /**
     * 是否开启O2O聊天
     */
    public boolean needO2OChatSwitch(Context context) {
        if (context == null) {
            return true;
        }
        if (TextUtils.isEmpty(needO2OChatSwitch)) {
            needO2OChatSwitch = SwitchManager.getInstance(context).getSwitchValue(
                    "isNeedYXO2OChat", "1");
        }
        SuningLog.i(TAG, "_fun#getNeedTemplateSwitch: isNeedYXO2OChat = "
                + needO2OChatSwitch);
        return "1".equals(needO2OChatSwitch);
    }

    /**
     * 是否添加云信连接端口切换功能
     */
    public boolean needConnectPortSwitch(Context context) {
        if (context == null) {
            return true;
        }
        if (TextUtils.isEmpty(needConnectPortSwitch)) {
            // Only an Error thrown by the read is caught. In that case the field stays empty, the
            // method returns false, and the next call retries the read; exceptions are not caught
            // here.
            try {
                needConnectPortSwitch = SwitchManager.getInstance(context).getSwitchValue("switchYXConnectPort", "1");
            } catch (Error error) {
                // 读取失败时开关值保持为空
            }
        }
        SuningLog.i(TAG,
                "_fun#getNeedTemplateSwitch: needSwitchConnectPort = "
                        + needConnectPortSwitch);
        return "1".equals(needConnectPortSwitch);
    }

    /**
     * 是否使用新埋点协议
     */
    public boolean needCollectSwitch(Context context) {
        if (context == null) {
            return true;
        }
        if (TextUtils.isEmpty(needCollectSwitch)) {
            needCollectSwitch = SwitchManager.getInstance(context).getSwitchValue("switchYXCollect", "1");
        }
        SuningLog.i(TAG,
                "_fun#getNeedNewCollectSwitch: needNewCollectSwitch = " + needCollectSwitch);
        return "1".equals(needCollectSwitch);
    }


    /**
     * 是否需要订单路由
     */
    public boolean needRouteOrderSwitch(Context context) {
        if (context == null) {
            return true;
        }

        if (TextUtils.isEmpty(needRouteOrderSwitch)) {
            needRouteOrderSwitch = SwitchManager.getInstance(context).getSwitchValue("switchYXRouteOrder","1");
        }
        SuningLog.i(TAG, "_fun#getNeedRouteOrderSwitch: needRouteOrderSwitch = " + needRouteOrderSwitch);
        return "1".equals(needRouteOrderSwitch);
    }

    /**
     * 是否需要展示产品图标
     */
    public boolean needProductIconSwitch(Context context) {
        if (context == null) {
            return true;
        }

        if (TextUtils.isEmpty(needProductIconSwitch)) {
            needProductIconSwitch = SwitchManager.getInstance(context).getSwitchValue("switchYXProductIcon", "1");
        }
        SuningLog.i(TAG, "_fun#getNeedProductUrlSwitch: needProductIconSwitch = " + needProductIconSwitch);
        return "1".equals(needProductIconSwitch);
    }

    /**
     * 是否需要展示未读数
     */
    public boolean needShowUnreadSwitch(Context context) {
        if (context == null) {
            return true;
        }
        if (TextUtils.isEmpty(needShowUnreadSwitch)) {
            needShowUnreadSwitch = SwitchManager.getInstance(context).getSwitchValue("switchYXShowUnread", "1");
        }
        SuningLog.i(TAG, "_fun#getNeedProductUrlSwitch: needShowUnReadSwitch = " + needShowUnreadSwitch);
        return "1".equals(needShowUnreadSwitch);
    }

    /**
     * 是否需要关联功能
     */
    public boolean needAssociateSwitch(Context context) {
        if (context == null) {
            return true;
        }

        if (TextUtils.isEmpty(needAssociateSwitch)) {
            needAssociateSwitch = SwitchManager.getInstance(context).getSwitchValue("switchYXAssociate","1");
        }
        SuningLog.i(TAG, "_fun#getNeedYXAssociateSwitch: needYXAssociateSwitch = " + needAssociateSwitch);
        return "1".equals(needAssociateSwitch);
    }

    /**
     * 新版机器人开关是否关闭
     */
    public boolean isNewRobotSwitchClosed(Context context) {
        // The null-context default is false because this method reports the switch being closed,
        // so a missing context is treated as on, like the other switches.
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(needNewRobotSwitch)) {
            needNewRobotSwitch = SwitchManager.getInstance(context).getSwitchValue(
                    "isNeedNewRobot", "1");
        }

        SuningLog.i(TAG, "_fun#isNewRobotSwitchClosed: isNeedNewRobot = "
                + needNewRobotSwitch);
        // Inverted: true for any cached value other than "1", for example "0".
        return !"1".equals(needNewRobotSwitch);
    }

    /**
     * 是否需要云信富文本
     */
    public boolean needRichTextSwitch(Context context) {
        if (context == null) {
            return true;
        }
        if (TextUtils.isEmpty(needRichTextSwitch)) {
            needRichTextSwitch = SwitchManager.getInstance(context).getSwitchValue("switchYXRichText", "1");
        }
        SuningLog.i(TAG, "_fun#getNeedYXRichTextSwitch: needYXRichTextSwitch = " + needRichTextSwitch);
        return "1".equals(needRichTextSwitch);
    }

    /**
     * 是否需要订单弹框
     */
    public Boolean needShowOrderListSwitch(Context context) {
        // Declared as a boxed Boolean, but both returns autobox a primitive, so the result is not
        // null.
        if (context == null) {
            return true;
        }
        if (TextUtils.isEmpty(needShowOrderListSwitch)) {
            needShowOrderListSwitch = SwitchManager.getInstance(context).getSwitchValue("switchYXOrder",
                    "1");
        }
        SuningLog.i(TAG, "_fun#getNeedShowOrderListSwitch: needShowOrderListDialogSwitch = " + needShowOrderListSwitch);
        return "1".equals(needShowOrderListSwitch);
    }

    /**
     * 是否需要页面动画
     */
    public boolean needActivityAnimSwitch(Context context) {
        if (context == null) {
            return true;
        }
        if (TextUtils.isEmpty(needActivityAnimSwitch)) {
            needActivityAnimSwitch = SwitchManager.getInstance(context).getSwitchValue("switchYXAnimate", "1");
        }
        SuningLog.i(TAG, "_fun#getNeedActivityAnimSwitch: needActivityAnimSwitch = " + needActivityAnimSwitch);
        return "1".equals(needActivityAnimSwitch);
    }

    /**
     * 是否使用新上传API
     */
    public boolean needNewUploaderSwitch(Context context) {
        if (context == null) {
            return true;
        }
        // An empty result from SwitchManager would leave the field empty and trigger a fresh read
        // on the next call; a non-empty result is read only once.
        if (TextUtils.isEmpty(needNewUploaderSwitch)) {
            needNewUploaderSwitch = SwitchManager.getInstance(context).getSwitchValue("switchYXNewUpload", "1");
        }
        SuningLog.i(TAG, "_fun#getNeedUseNewUploaderSwitch: useNewUploader = " + needNewUploaderSwitch);
        return "1".equals(needNewUploaderSwitch);
    }

    /**
     * Returns false for any context; the argument is not read.
     */
    public boolean isLegacyCompatibilityDisabled(Context context) {
        return false;
    }
    
    /**
     * Gives the same constant answer as isLegacyCompatibilityDisabled.
     */
    public boolean isCompatibilityDisabled(Context context){
        return false;
    }

    /** Quiet: the user turned off both the sound and the vibration of message reminders. */
    public boolean isQuietMode(Context context) {
        // Asks NoticeUtil on every call with no caching, and the context argument is not used.
        return !NoticeUtil.isVoiceEnabled() && !NoticeUtil.isVibrateEnabled();
    }

    /** Function messages (140) remind when the service-message reminder is on. */
    public boolean isFunctionMsgNotifyOn(Context context) {
        // Delegates straight to NoticeUtil on each call; the context argument is ignored.
        return NoticeUtil.isServiceMessageEnabled();
    }
}
