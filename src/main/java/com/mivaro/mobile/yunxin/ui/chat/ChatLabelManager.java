/*
 * Supplies the quick labels shown in a chat, stores them and carries out what a tapped label does.
 * loadLabels reads the labels stored for a product code and chat id and falls back to a built-in
 * set when none are stored. The entrance type chooses between two built-in sets of five labels
 * each, and buildLabelList makes a fresh copy of the same set. saveLabels deletes the stored
 * labels and either notifies listeners directly or hands a non-empty list to a
 * ConversationDeleteTask. handleLabelClick dispatches on the label attribute: open a page by link
 * or code, run an action type, or pass a robot reply to the fragment.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.event.RefreshChatLabelEvent;
import com.mivaro.mobile.yunxin.common.service.notice.ReadExecutor;
import com.mivaro.mobile.yunxin.ui.base.BaseChatFragment;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷标签管理工具
 */

public class ChatLabelManager {
    public static ChangeQuickRedirect redirect;
    /**
     * Lazily created singleton returned by getInstance.
     */
    private static ChatLabelManager instance;
    /**
     * Built-in set for any entrance type other than "2"; built on first use and then reused for
     * every later call.
     */
    private List<ChatLabelEntity> defaultLabels;
    /**
     * Built-in set for entrance type "2"; built on first use and then reused for every later call.
     */
    private List<ChatLabelEntity> alternateLabels;

    public static ChatLabelManager getInstance() {
        // A static method, so the proxy gets null as the receiver and true as the static flag.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, redirect, true, 16997, new Class[0], ChatLabelManager.class);
        if (result.isSupported) {
            return (ChatLabelManager) result.result;
        }
        if (instance == null) {
            synchronized (ChatLabelManager.class) {
                // Checked again inside the lock so two threads that both passed the first check
                // still create only one instance.
                if (instance == null) {
                    instance = new ChatLabelManager();
                }
            }
        }

        return instance;
    }

    /**
     * 获取并加载快捷标签
     */
    public List<ChatLabelEntity> loadLabels(Context context, String entranceType, String
        cmmdtyCode, String chatId) {
        List<ChatLabelEntity> labels = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, entranceType, cmmdtyCode, chatId}, this, redirect, false, 16998, new Class[]{Context.class, String.class, String.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A null context returns null rather than an empty list, so callers must handle null.
        if (null == context) {
            return labels;
        }

        //从本地DB获取快捷标签列表
        labels = DataBaseManager.queryChatLabel(context, cmmdtyCode, chatId);
        SuningLog.w("ChatLabelManager", "" + labels);
        //获取默认的快捷标签
        if (null == labels || labels.size() <= 0) {
            labels = buildDefaultLabels(context, entranceType, cmmdtyCode, chatId);
        }
        return labels;
    }

    private List<ChatLabelEntity> buildDefaultLabels(Context context, String entranceType, String
        cmmdtyCode, String chatId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, entranceType, cmmdtyCode, chatId}, this, redirect, false, 16999, new Class[]{Context.class, String.class, String.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        SuningLog.w("ChatLabelManager", "" + entranceType);
        // Null or any value but "2" takes the default set.
        if (!isAlternateType(entranceType)) {
            // The list is shared: the call that builds it fixes its cmmdtyCode and chatId, later
            // calls get the same list object, and a caller that changes it changes it for every
            // later caller.
            if (defaultLabels == null) {
                defaultLabels = new ArrayList<>();
                // Default order is the online label, two entries carrying "1034", then the robot
                // label and the evaluate label, with label texts read from ChatConfig.
                defaultLabels.add(new ChatLabelEntity(cmmdtyCode, chatId, "", "", "", ChatConfig.getInstance(context).getOnlineLabel(), "", 0));
                defaultLabels.add(new ChatLabelEntity(cmmdtyCode, chatId, "", "", "1034", "", "", 0));
                defaultLabels.add(new ChatLabelEntity(cmmdtyCode, chatId, "", "", "1034", "", "", 0));
                defaultLabels.add(new ChatLabelEntity(cmmdtyCode, chatId, "", "", "", ChatConfig.getInstance(context).getRobotLabel(), "", 0));
                defaultLabels.add(new ChatLabelEntity(cmmdtyCode, chatId, "", "", "", ChatConfig.getInstance(context).getEvaluateLabel(), "", 0));
            }
            return defaultLabels;
        } else {
            if (alternateLabels == null) {
                // Same as the default set, but without the leading online label and with the
                // transfer label appended, so it still has five entries.
                alternateLabels = new ArrayList<>();
                alternateLabels.add(new ChatLabelEntity(cmmdtyCode, chatId, "", "", "1034", "", "", 0));
                alternateLabels.add(new ChatLabelEntity(cmmdtyCode, chatId, "", "", "1034", "", "", 0));
                alternateLabels.add(new ChatLabelEntity(cmmdtyCode, chatId, "", "", "", ChatConfig.getInstance(context).getRobotLabel(), "", 0));
                alternateLabels.add(new ChatLabelEntity(cmmdtyCode, chatId, "", "", "", ChatConfig.getInstance(context).getEvaluateLabel(), "", 0));
                alternateLabels.add(new ChatLabelEntity(cmmdtyCode, chatId, "", "", "", ChatConfig.getInstance(context).getTransferLabel(), "", 0));

            }
            return alternateLabels;
        }
    }

    /**
     * 构建默认快捷标签列表
     */
    public List<ChatLabelEntity> buildLabelList(Context context, String entranceType, String
        cmmdtyCode, String chatId) {
        List<ChatLabelEntity> labels;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, entranceType, cmmdtyCode, chatId}, this, redirect, false, 17000, new Class[]{Context.class, String.class, String.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        SuningLog.w("ChatLabelManager", "" + entranceType);
        // Unlike buildDefaultLabels, each call builds a new list with this call's cmmdtyCode and
        // chatId, so a caller may change it freely; contents and order match the cached sets.
        labels = new ArrayList<>();
        if (!isAlternateType(entranceType)) {
            labels.add(new ChatLabelEntity(cmmdtyCode, chatId, "", "", "", ChatConfig.getInstance
                (context).getOnlineLabel(), "", 0));
            labels.add(new ChatLabelEntity(cmmdtyCode, chatId, "", "", "1034", "", "", 0));
            labels.add(new ChatLabelEntity(cmmdtyCode, chatId, "", "", "1034", "", "", 0));
            labels.add(new ChatLabelEntity(cmmdtyCode, chatId, "", "", "", ChatConfig.getInstance
                (context).getRobotLabel(), "", 0));
            labels.add(new ChatLabelEntity(cmmdtyCode, chatId, "", "", "", ChatConfig.getInstance
                (context).getEvaluateLabel(), "", 0));
        } else {
            labels.add(new ChatLabelEntity(cmmdtyCode, chatId, "", "", "1034", "", "", 0));
            labels.add(new ChatLabelEntity(cmmdtyCode, chatId, "", "", "1034", "", "", 0));
            labels.add(new ChatLabelEntity(cmmdtyCode, chatId, "", "", "", ChatConfig.getInstance
                (context).getRobotLabel(), "", 0));
            labels.add(new ChatLabelEntity(cmmdtyCode, chatId, "", "", "", ChatConfig.getInstance
                (context).getEvaluateLabel(), "", 0));
            labels.add(new ChatLabelEntity(cmmdtyCode, chatId, "", "", "", ChatConfig.getInstance
                (context).getTransferLabel(), "", 0));
        }
        return labels;
    }

    /**
     * 保存快捷标签
     */
    public void saveLabels(Context context, final String cmmdtyCode, final String chatId,
                           final List<ChatLabelEntity> labels) {
        if (PatchProxy.proxy(new Object[]{context, cmmdtyCode, chatId, labels}, this, redirect, false, 17004, new Class[]{Context.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == context) {
            return;
        }
        // 覆盖本地labels
        DataBaseManager.deleteChatLabel(context, chatId);
        // The labels for this chat id were already deleted just above, even for a null or empty
        // list, so such a list simply clears them. A non-empty list goes to ReadExecutor as a
        // ConversationDeleteTask that is given this manager, the labels, the context and the
        // product code.
        if (labels != null && !labels.isEmpty()) {
            ConversationDeleteTask conversationDeleteTask = new ConversationDeleteTask(this, labels, context, cmmdtyCode);
            ReadExecutor.execute(conversationDeleteTask);
        } else {
            // With nothing to write, listeners are told at once so the label view refreshes.
            notifyLabelsChanged();
        }
    }


    /**
     * 通知快捷标签变更
     */
    final void notifyLabelsChanged() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 17005, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posted with an empty second argument and refresh type "1" for every label change sent
        // from here.
        RefreshChatLabelEvent event = new RefreshChatLabelEvent(MessageAction
            .ACTION_REFRESH_CHAT_LABEL, "");
        event.setRefreshType("1");
        MessageNotifier.getInstance().notifyEvent(event);
    }

    /**
     * 快捷标签处理点击事件
     */
    public void handleLabelClick(SuningBaseActivity activity, BaseChatFragment fragment,
                                 ChatLabelEntity stl) {
        if (PatchProxy.proxy(new Object[]{activity, fragment, stl}, this, redirect, false, 17001, new Class[]{SuningBaseActivity.class, BaseChatFragment.class,
            ChatLabelEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity or label does nothing; fragment is not checked here, only inside some
        // branches.
        if (null != activity && null != stl) {
            // Attribute 0 opens a page from the label's params or code, 2 runs the label's action
            // type, and any other value treats the label as a robot reply.
            if (stl.getLabelAttr() == 0) {
                String labelParams = stl.getActionParams();
                //快捷标签点击跳转路由
                if (!TextUtils.isEmpty(labelParams) && labelParams.startsWith("http")) {
                    ActionRouter.openPage(activity.activity, 0, "", stl.getActionParams(), null);
                } else if (!TextUtils.isEmpty(stl.getActionCode())) {
                    ActionRouter.openPage(activity.activity, 0, stl.getActionCode(), "", null);
                } else {
                    activity.showToast("跳转页面路由失败");
                }
                if ("".equals(stl.getLabels())) {
                    StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "");
                } else if ("".equals(stl.getLabels())) {
                    StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "");
                } else if ("".equals(stl.getLabels())) {
                    StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "");
                } else if ("".equals(stl.getLabels())) {
                    StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "");
                } else if ("".equals(stl.getLabels())) {
                    StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "");
                } else if ("".equals(stl.getLabels())) {
                    StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "");
                }

            } else if (stl.getLabelAttr() == 2) {
                //埋点
                if (!TextUtils.isEmpty(stl.getBuryPointValue())) {
                    StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", stl.getBuryPointValue());
                }

                String actionType = stl.getActionType();
                String actionCode = stl.getActionCode();
                // Both the action type and the code are required; if either is empty, the click
                // ends here.
                if (TextUtils.isEmpty(actionType) || TextUtils.isEmpty(actionCode)) {
                    return;
                }

                // Type "0" passes actionCode in the same argument slot as the http link above. "1"
                // sends it as chat text, "2" does nothing, and "3" opens it as a route code with
                // the label's params. Any other type is ignored.
                if ("0".equals(actionType)) {
                    //路由跳转
                    if (activity.activity != null) {
                        ActionRouter.openPage(activity.activity, 0, "", actionCode, null);
                    }
                } else if ("1".equals(actionType)) {
                    //发送文本
                    if (fragment != null) {
                        fragment.sendTextToChannel(actionCode);
                    }
                } else if ("2".equals(actionType)) {
                    //不处理
                } else if ("3".equals(actionType)) {
                    //按路由编码跳转
                    if (activity.activity != null) {
                        ActionRouter.openPage(activity.activity, 0, actionCode, stl
                            .getActionParams(), null);
                    }
                }
            } else {
                // Parses the label's robot event JSON with Gson and passes it, with the label
                // text, to the fragment. Any exception, including a parse failure or a null
                // fragment, is logged and the click is dropped.
                try {
                    fragment.onRobotDetailSelected(new Gson().fromJson(stl.getRobotEvent(), RobotReply
                        .RobotDetail.class), stl.getLabels());
                } catch (Exception e) {
                    SuningLog.w("ChatLabelManager", "");
                }
            }
        }
    }

    private boolean isAlternateType(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, redirect, false, 17006, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the exact string "2" counts; null or any other value selects the default set.
        return "2".equals(value);
    }


}
