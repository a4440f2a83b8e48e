/*
 * Routes push notifications and channel links into the message center, or shows the message center
 * itself. On create or on a new intent, handleIntent reads the notification extras and either
 * opens a chat, push-message or subscription screen and finishes, or keeps this activity open with
 * a one-page ViewPager holding SessionsFragment. The handledPush flag set during routing decides
 * whether onCreate offers the enable-notifications dialog and whether onResume asks for login.
 * showExitDialog makes the back key open a page through ActionRouter instead of closing.
 * Read-status and unread-count updates run on background threads, and the push token is uploaded
 * in onDestroy.
 */
package com.mivaro.mobile.yunxin.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.FragmentTabAdapter;
import com.mivaro.mobile.yunxin.activity.chat.SessionsFragment;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.db.MessageDbHelper;
import com.mivaro.mobile.yunxin.common.net.biz.PushTokenUploadTask;
import com.mivaro.mobile.yunxin.common.net.task.PushLogTask;
import com.mivaro.mobile.yunxin.common.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.common.utils.base.NumberUtils;
import com.mivaro.mobile.yunxin.common.utils.base.PushTokenUtils;
import com.mivaro.mobile.yunxin.common.utils.biz.EntityMapUtils;
import com.mivaro.mobile.yunxin.common.utils.biz.PushConfigUtils;
import com.mivaro.mobile.yunxin.common.utils.biz.PushManager;
import com.mivaro.mobile.yunxin.common.utils.biz.PushMsgUtils;
import com.mivaro.mobile.yunxin.common.utils.biz.UnreadCountUtils;
import com.mivaro.mobile.yunxin.ui.base.ChatMessageListener;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.view.notifydialog.RemindOpenNotifiDialog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewsListActivity extends SuningBaseActivity implements ChatMessageListener{

    /**
     * Shared by every instance and handed to each PatchProxy.proxy call; when PatchProxy reports
     * the call as supported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Assigned to this in onCreate before handleIntent runs, because the routing code starts
     * plugin activities and finds views through it.
     */
    SuningBaseActivity baseActivity3;
    private Context context;
    private ViewPager viewPager;
    private FragmentTabAdapter pagerAdapter;
    private SessionsFragment chatFragment;
    private ImageView naviImage;
    private RemindOpenNotifiDialog notifyDialog;
    /**
     * Set to true once the intent has been routed to another screen. When it is true, onCreate
     * skips the notification dialog and onResume skips the login request. A null intent resets it
     * to false.
     */
    boolean handledPush = false;
    /**
     * Only ever 0 here, which is the sole valid index of the one-fragment adapter built in
     * initViews.
     */
    private int currentPage = 0;
    /**
     * Cleared on every routing branch and returned by getPageTitle.
     */
    String pendingMsgId = "";
    /**
     * Becomes true only in handleUserData, for ad type codes 1098 and 1086; onBackPressed reads
     * it.
     */
    boolean showExitDialog = false;

    /**
     * Built in the field initializer so it already exists when onResume passes it to
     * requestLoginWithListener.
     */
    private LoginListener loginListener = new NewsListLoginListener(this);

    /**
     * Order matters here: context and baseActivity3 must be set before handleIntent, which uses
     * baseActivity3 to start plugin activities. Views are built and the chat service is started
     * even if handleIntent has already called finish().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState},this,patchRedirect,false,13466,new Class[]{Bundle.class},Void.TYPE).isSupported){
            return;
        }
        super.onCreate(savedInstanceState);
        SuningLog.i("NewsListActivity", "");
        // Must come before initViews, which looks up navi_yi, btn_right and viewpager in this
        // layout.
        setLayoutWithLoading(R.layout.activity_news_list, true);
        context = this.activity;
        baseActivity3 = this;
        showExitDialog = false;
        // A malformed extra or payload only gets logged, so the screen is still built. onNewIntent
        // has no such guard.
        try {
            handleIntent(getIntent());
        }catch (Exception e){
            SuningLog.e("NewsListActivity", "doGoPushPageWhenNotify Exception = "+e);
        }

        initViews();
        startChatService();
        // The dialog is offered only when no push was routed, so it never pops over a screen that
        // is already being left.
        if(!handledPush){
            onImageFailed();
        }
    }

    /**
     * Shows the enable-notifications dialog only when RemindOpenNotifiDialog.getNotifyStatus
     * returns 2 or 5. The status is queried again for the log line and for each comparison.
     */
    private void onImageFailed() {
        if(PatchProxy.proxy(new Object[0],this,patchRedirect,false,13467,new Class[0],Void.TYPE).isSupported){
            return;
        }
        SuningLog.i("NewsListActivity", "RemindOpenNotifiDialog.checkAppNofityStatus(that)=" + RemindOpenNotifiDialog.getNotifyStatus(activity));
        if (RemindOpenNotifiDialog.getNotifyStatus(activity) == 2||RemindOpenNotifiDialog.getNotifyStatus(activity) == 5) {

            try {
                // The cast assumes the drawable is a BitmapDrawable. A ClassCastException falls
                // into the catch below, which only logs, so no dialog appears.
                BitmapDrawable bmd = (BitmapDrawable) getResources().getDrawable(R.drawable.messagecenter);
                Bitmap b = bmd.getBitmap();
                String rightmsg = "开启通知，您可及时获取物流动态、优惠促销。";
                Spannable spannableStateContent = SpannableStringBuilder.valueOf(rightmsg);
                // Bolds characters 11 to 20 of this exact text, which is 21 characters long.
                // Editing the text means moving the indices, because an end past the length throws
                // and the catch would silently drop the dialog.
                spannableStateContent.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 11, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                notifyDialog = new RemindOpenNotifiDialog(this.activity, b,spannableStateContent);
                StatisticsTools.setClickEvent("");
                notifyDialog.show();
            } catch (Exception e) {
                SuningLog.i("NewsListActivity", "RemindOpenNotifiDialog.Exception=" + e);
            }
        }
    }

    /**
     * If the intent was routed, the activity is finishing and nothing more happens. Otherwise a
     * logged-out user is asked to log in.
     */
    @Override
    public void onResume() {
        if(PatchProxy.proxy(new Object[0],this,patchRedirect,false,13468,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onResume();
        SuningLog.i("NewsListActivity", "");
        if(handledPush){
            return;
        }
        // The null check on baseActivity3 covers a resume in which onCreate returned early through
        // PatchProxy and never set the field.
        if(!isUserLogin() && baseActivity3 != null) {
            baseActivity3.requestLoginWithListener(loginListener);
            SuningLog.i("NewsListActivity", "");
            return;
        }
    }

    /**
     * The push token is uploaded before super.onDestroy, while activity is still usable as a
     * Context.
     */
    @Override
    public void onDestroy() {
        if(PatchProxy.proxy(new Object[0],this,patchRedirect,false,13469,new Class[0],Void.TYPE).isSupported){
            return;
        }
        SuningLog.i("NewsListActivity", "");
        uploadPushToken();
        super.onDestroy();
    }

    /**
     * A notification delivered to a running instance goes through the same routing as onCreate.
     * Unlike onCreate, exceptions are not caught here and the notification dialog check is not
     * repeated.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if(PatchProxy.proxy(new Object[]{intent},this,patchRedirect,false,13470,new Class[]{Intent.class},Void.TYPE).isSupported){
            return;
        }
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Adds the UnRestoreFragmentsState flag to outState before the superclass writes its own state
     * into the same bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(PatchProxy.proxy(new Object[]{outState},this,patchRedirect,false,13471,new Class[]{Bundle.class},Void.TYPE).isSupported){
            return;
        }
        if (outState != null) {
            SuningLog.i("NewsListActivity", "onSaveInstanceState not restore fragments state");
            outState.putBoolean("UnRestoreFragmentsState", true);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState},this,patchRedirect,false,13472,new Class[]{Bundle.class},Void.TYPE).isSupported){
            return;
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    public String getPageTitle() {
        return pendingMsgId;
    }

    /**
     * The title bar's navi_yi image becomes a settings icon whose click is handled by
     * NewsListClickListener, and the right button is hidden. The back action goes to
     * NewsListBackClickListener.
     */
    private void initViews() {
        if(PatchProxy.proxy(new Object[0],this,patchRedirect,false,13473,new Class[0],Void.TYPE).isSupported){
            return;
        }
        setTitleText((CharSequence) "");
        naviImage =  (ImageView) baseActivity3.findViewById(R.id.navi_yi);
        naviImage.setVisibility(View.VISIBLE);
        naviImage.setImageResource(R.drawable.bg_yunxin_setting);
        naviImage.setOnClickListener(new NewsListClickListener(this));
        baseActivity3.findViewById(R.id.btn_right).setVisibility(View.GONE);
        baseActivity3.setBackClickListener(new NewsListBackClickListener(this));
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // SessionsFragment is the only page, built with the user service from getUserService2.
        chatFragment = new SessionsFragment(getUserService2());
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(chatFragment);
        // Uses the framework getFragmentManager to match the android.app.Fragment list passed to
        // setFragments.
        pagerAdapter = new FragmentTabAdapter(getFragmentManager());
        pagerAdapter.setFragments(fragments);


        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage);
    }

    /**
     * Picks one of two paths. If pushChannelId is not a push channel and messageType is not "2",
     * the intent comes from outside the push flow: it is handled through the userData JSON, then a
     * shop/type extra pair, then a stored conversation. Otherwise handlePushMessage takes over.
     */
    private void handleIntent(Intent intent) {
        if(PatchProxy.proxy(new Object[]{intent},this,patchRedirect,false,13474,new Class[]{Intent.class},Void.TYPE).isSupported){
            return;
        }
        // With a null intent, handledPush stays false, so onCreate offers the dialog and onResume
        // checks login.
        if (null == intent) {
            SuningLog.w("NewsListActivity", "");
            handledPush = false;
            return;
        }
        String pushChannelId = intent.getStringExtra("pushChannelId");
        String pushMessage = intent.getStringExtra("userData");
        boolean isGeneralPushMessage = intent.getBooleanExtra("isGeneralPushMessage",false);
        String messageType = intent.getStringExtra("messageType");
        String categoryType = intent.getStringExtra("categoryType");
        String pushMessageId = intent.getStringExtra("pushLastMsgId");
        String thirdShopId = intent.getStringExtra("");
        String thirdCustId = intent.getStringExtra("type");
        SuningLog.i("NewsListActivity", ""+pushChannelId);
        SuningLog.i("NewsListActivity", ""+pushMessage);
        SuningLog.i("NewsListActivity", ""+pushMessageId);
        SuningLog.i("NewsListActivity", ""+messageType);
        SuningLog.i("NewsListActivity", ""+categoryType);
        SuningLog.i("NewsListActivity", ""+thirdShopId);
        SuningLog.i("NewsListActivity", ""+thirdCustId);
        // For example, messageType "2" always goes to handlePushMessage, even when pushChannelId
        // is not a push channel.
        if(!PushMsgUtils.isPushChannel(pushChannelId)
                &&!String.valueOf(2).equals(messageType)){
            if(!TextUtils.isEmpty(pushMessage)){
                handleUserData(pushMessage, isGeneralPushMessage);
            }else if(!TextUtils.isEmpty(thirdShopId) && !TextUtils.isEmpty(thirdCustId)){
                // The activity finishes only when openChatFromChannel returns true, meaning the
                // type extra was "1". Any other value leaves this screen open.
                handledPush = openChatFromChannel(thirdShopId,thirdCustId);
                if(handledPush){
                    finish();
                }
            }
            else{
                handledPush = false;
                if(!TextUtils.isEmpty(pushChannelId)){
                    // messageType "0" with a live activity opens ChatActivity for the stored
                    // conversation, but handledPush stays false and nothing calls finish(). This
                    // activity stays underneath the chat.
                    if(String.valueOf(0).equals(messageType) && (baseActivity3 != null && !baseActivity3.isFinishing())) {
                        // If no conversation is found for pushChannelId, nothing is opened.
                        ConversationEntity entity = MessageDbHelper.queryConversation(activity,pushChannelId);
                        if(entity != null) {
                            DLIntent chatIntent = new DLIntent();
                            chatIntent.putExtra("map",EntityMapUtils.toMap(entity));
                            chatIntent.putExtra("comeFrompage","default");
                            chatIntent.setPluginPackage("");
                            chatIntent.setPluginClass("com.mivaro.mobile.yunxin.activity.ChatActivity");
                            baseActivity3.startPluginActivity(chatIntent);
                        }
                    }
                }
            }
        } else {
            handlePushMessage(intent, pushChannelId, pushMessage, isGeneralPushMessage,messageType,categoryType);
        }
    }

    /**
     * Returns true, after starting ChatActivity marked mIsFromChannel, only when thirdCustId
     * equals "1". When PatchProxy handles the call, its boxed Boolean result is returned instead.
     */
    private boolean openChatFromChannel(String thirdShopId, String thirdCustId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{thirdShopId,thirdCustId},this,patchRedirect,false,13475,new Class[]{String.class,String.class},Boolean.TYPE);
        if(patchResult.isSupported){
            return ((Boolean)patchResult.result);
        }
        if("1".equals(thirdCustId)){
            DLIntent chatIntent = new DLIntent();
            chatIntent.putExtra("mIsFromChannel", true);
            chatIntent.setPluginPackage("");
            chatIntent.putExtra("",thirdShopId);
            chatIntent.setPluginClass("com.mivaro.mobile.yunxin.activity.ChatActivity");
            baseActivity3.startPluginActivity(chatIntent);
            return true;
        }
        return false;
    }

    /**
     * Branches on whether the pushLastMsgId extra is present. If it is, the stored or parsed
     * message's ad type picks the target. If not, messageType alone picks a subscription or chat
     * page.
     */
    private void handlePushMessage(Intent intent, String pushChannelId, String pushMessage,boolean isGeneralPushMessage,String messageType,String categoryType) {
        if(PatchProxy.proxy(new Object[]{intent,pushChannelId,pushMessage,new Byte(isGeneralPushMessage?(byte)1:(byte)0),messageType,categoryType},this,patchRedirect,false,13476,new Class[]{Intent.class, String.class, String.class, Boolean.TYPE,String.class,String.class},Void.TYPE).isSupported){
            return;
        }
        String pushMessageId = intent.getStringExtra("pushLastMsgId");
        SuningLog.i("NewsListActivity", pushMessageId+",isGeneralPushMessage = "+isGeneralPushMessage);
        if(!TextUtils.isEmpty(pushMessageId)) {
            PushMsgEntity pushMsg = null;
            // The userData payload is parsed when present. Otherwise the message is looked up in
            // the database by its id.
            if(!TextUtils.isEmpty(pushMessage)) {
                pushMsg = PushMsgUtils.parsePushMsg(pushMessage);
            }else {
                pushMsg = MessageDbHelper.queryPushMsg(activity, pushMessageId);
            }
            // recordPushEntity runs even when pushMsg is null.
            PushManager.getInstance().recordPushEntity("1",pushMsg);
            SuningLog.i("NewsListActivity",pushMsg+"");
            String adType = PushMsgUtils.getAdType(pushMsg);
            SuningLog.i("NewsListActivity", ""+adType);
            // With no message found, the activity stays open as the normal message center.
            if(pushMsg == null) {
                handledPush = false;
                pendingMsgId = "";
            } else {
                boolean ischecked = false;
                // For adType "2", ischecked records whether the message was actually acted on.
                // Only then is its read status updated in the background.
                if("2".equals(adType)) {
                    SuningLog.i("NewsListActivity", pushMsg.getOpenType()+"");
                    pendingMsgId = "";
                    handledPush = true;
                    // Ad code 1099 with a customer id opens the chat on the channel from
                    // PushMsgUtils.toChannelId. ischecked is true only if that customer id equals
                    // pushChannelId. For messageType "2" the method returns early: it skips
                    // finish() and the status update, and handledPush drops back to false.
                    if("1099".equals(pushMsg.getAdTypeCode()) && !TextUtils.isEmpty(pushMsg.getCustomerId())){
                        ischecked = pushMsg.getCustomerId().equals(pushChannelId);
                        if(String.valueOf(2).equals(messageType)){
                            handledPush = false;
                            pendingMsgId = "";
                            return;
                        }
                        openChatPage(PushMsgUtils.toChannelId(pushMsg.getCustomerId()));
                    }else if("1".equals(pushMsg.getOpenType())||"2".equals(pushMsg.getOpenType())) {
                        SuningLog.i("NewsListActivity", "");
                        ActionRouter.openPushMessage(baseActivity3, pushMsg, 2, true);
                        ischecked = true;
                    }else {
                        SuningLog.i("NewsListActivity","");
                        ischecked = true;
                        if(String.valueOf(2).equals(messageType)) {
                            openSubscribePage(pushChannelId,messageType,pushMsg.getCategoryType());
                        } else {
                            openChatPage(pushChannelId);
                        }
                    }
                    // Runs only with a non-empty business id, a msgType other than "1", and
                    // ischecked. The runnable gets the application context, so the finishing
                    // activity is not held by the thread.
                    if(activity != null && !PushMsgUtils.isEmptyValue(pushMsg.getBusinessId())
                            && !"1".equals(pushMsg.getMsgType())
                            && ischecked) {
                        new Thread(new PushMsgBusinessRunnable(activity.getApplicationContext(), getUserService2(), pushMsg,messageType)).start();
                    }
                    // Every adType "2" path that did not return early ends here.
                    finish();
                } else if ("-1".equals(adType)) {
                    // adType "-1" opens a page with NewsListFinishCallback. handledPush and
                    // finish() are not touched here, so the activity stays alive until that
                    // callback runs.
                    ActionRouter.openPageWithCallback(activity,0, "", null, null, new NewsListFinishCallback(NewsListActivity.this));
                } else{
                    SuningLog.i("NewsListActivity","");
                    pendingMsgId = "";
                    handledPush = true;
                    if(String.valueOf(2).equals(messageType)) {
                        openSubscribePage(pushChannelId,messageType,pushMsg.getCategoryType());
                    } else {
                        openChatPage(pushChannelId);
                    }
                    finish();
                }
            }
        } else {
            // The categoryType extra is converted with NumberUtils.toInt only on this path. The
            // other paths take the category from the parsed message.
            pendingMsgId = "";
            handledPush = true;
            if(String.valueOf(2).equals(messageType)) {
                openSubscribePage(pushChannelId,messageType,NumberUtils.toInt(categoryType));
            } else {
                openChatPage(pushChannelId);
            }
            finish();
        }
    }

    /**
     * Runs on its own thread. It marks the message read, updates the category counts for
     * subscription messages (messageType "2"), then recomputes the unread count. Being a static
     * nested class, it holds no reference to the activity.
     */
    private static class PushMsgBusinessRunnable implements Runnable {
        public static ChangeQuickRedirect patchRedirect;

        private Context context;
        private UserService userService;
        private PushMsgEntity pushMsg;
        private String messageType;


        public PushMsgBusinessRunnable(Context context, UserService userService, PushMsgEntity pushMsg,String messageType) {
            this.context = context;
            this.userService = userService;
            this.pushMsg = pushMsg;
            this.messageType = messageType;
        }

        @Override
        public void run() {
            if(PatchProxy.proxy(new Object[0],this,patchRedirect,false,13492,new Class[0],Void.TYPE).isSupported){
                return;
            }
            if(pushMsg == null) {
                return;
            }
            MessageDbHelper.updatePushMsgReadStatus(context, pushMsg.getMsgId(), 1);
            if(String.valueOf(2).equals(messageType)){
                MessageDbHelper.updateCategoryMsgStatus(context,pushMsg.getCategoryType(), -1,1);
            }
            // The unread count is pushed only when a user service was available; the database
            // updates happen either way.
            if(userService != null) {
                UnreadCountUtils.updateUnreadCount(userService, UnreadCountUtils.getUnreadCount(context));
            }
        }
    }

    /**
     * Parses the userData JSON. org.json's optString returns an empty string for absent keys, so
     * the isEmpty checks also cover keys that are missing. Any exception finishes the activity.
     */
    private void handleUserData(String pushMessage, boolean isGeneralPushMessage) {
        if(PatchProxy.proxy(new Object[]{pushMessage,new Byte(isGeneralPushMessage?(byte)1:(byte)0)},this,patchRedirect,false,13477,new Class[]{String.class,Boolean.TYPE},Void.TYPE).isSupported){
            return;
        }
        SuningLog.i("NewsListActivity", pushMessage+"");
        try {
            JSONObject jsonObj = new JSONObject(pushMessage);
            String url = jsonObj.optString("");
            String type = jsonObj.optString("adTypeCode");
            String pushID = jsonObj.optString("upns-id");
            String messageId = jsonObj.optString("msg-id");
            String contentId = jsonObj.optString("");
            // The log task is sent only when a msg-id is present and log upload is not disabled
            // for this app.
            if(!TextUtils.isEmpty(messageId) && !PushConfigUtils.isLogUploadDisabled(activity)) {
                PushLogTask pushLogTask = new PushLogTask(activity, messageId);
                pushLogTask.execute();
            }
            // Records the ids for every payload that parses, whatever its type.
            PushManager.getInstance().recordPushIds("1",pushID,messageId,contentId);
            if (!TextUtils.isEmpty(type)) {
                // For types 1098 and 1086, nothing is routed. The activity stays open and the back
                // key opens a page instead of closing.
                if("1098".equals(type) || "1086".equals(type)) {
                    handledPush = false;
                    pendingMsgId = "";
                    showExitDialog = true;
                    return;
                }
                // For type 1099, the url is split on "_". Examples: "C1_5" gives a customer id and
                // category 5, so the subscription page opens. "C1" or "C1_" gives one part, so a
                // chat opens. "_" gives an empty array and falls to the branch that only finishes.
                if("1099".equals(type)){
                    if(!TextUtils.isEmpty(url)){
                        String[] codes = url.split("_");
                        SuningLog.i("NewsListActivity",url);
                        if(codes != null){
                            if(codes.length > 0){
                                if(codes.length == 1){
                                    SuningLog.i("NewsListActivity",codes +"");
                                    String customerId = codes[0];
                                    handledPush = true;
                                    pendingMsgId = "";
                                    openChatPage(PushMsgUtils.toChannelId(customerId));
                                }else{
                                    // first part is the customer id, second part the subscription category
                                    handledPush = true;
                                    pendingMsgId = "";
                                    SuningLog.i("NewsListActivity",codes +"");
                                    String customerId  = codes[0];
                                    String categoryInfo = codes[1];
                                    int categoryType = NumberUtils.toInt(categoryInfo);
                                    // A category not above zero falls back to the customer's chat
                                    // page.
                                    if(categoryType > 0) {
                                        SuningLog.i("NewsListActivity",customerId + ",categoryType="+categoryInfo);
                                        openSubscribePage(customerId,String.valueOf(2),categoryType);
                                    } else {
                                        openChatPage(PushMsgUtils.toChannelId(customerId));
                                    }
                                }
                                // Both the single-part and the two-part cases finish the activity
                                // after starting their target.
                                finish();
                            }else{
                                pendingMsgId = "";
                                handledPush = true;
                                finish();
                                // notifyTabChangedHome runs after finish() has been requested. The
                                // other 1099 branches that open nothing follow the same order.
                                notifyTabChangedHome();
                            }
                        }else {
                            pendingMsgId = "";
                            handledPush = true;
                            finish();
                            notifyTabChangedHome();
                        }
                    }else{
                        pendingMsgId = "";
                        handledPush = true;
                        finish();
                        notifyTabChangedHome();
                    }
                }else {
                    // For any other type, the message status is reconciled in the background and a
                    // page for the type and url opens through ActionRouter. handledPush is left as
                    // it was, so the activity is not finished here.
                    new Thread(new PushOutMsgBusinessRunnable(activity, getUserService2(),pushID, isGeneralPushMessage)).start();
                    ActionRouter.openPageWithCallback(activity,2,type,url,null, new NewsListClearCallback(this));
                }
            } else {
                // An empty type finishes the activity without opening anything.
                pendingMsgId = "";
                handledPush = true;
                finish();
            }
        } catch (Exception e) {
            SuningLog.w("NewsListActivity", e+"");
            pendingMsgId = "";
            handledPush = true;
            finish();
        }
    }

    /**
     * Opens the push-message page for a conversation of type 1. handledPush is passed as the
     * fromNotice extra, and every caller sets it to true first.
     */
    private void openChatPage(String customerId){
        if(PatchProxy.proxy(new Object[]{customerId},this,patchRedirect,false,13478,new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }
        ConversationEntity conversationEntity = new ConversationEntity();
        conversationEntity.setChannelId(customerId);
        conversationEntity.setConversationType(1);
        openPushTarget(conversationEntity,handledPush,"",0);
    }

    /**
     * The category code goes in as the channel id of a type 3 conversation. Every call in this
     * file passes messageType "2", so this always reaches SubscribeMsgActivity.
     */
    private void openSubscribePage(String categoryCode,String messageType,int categoryId) {
        if(PatchProxy.proxy(new Object[]{categoryCode,messageType,new Integer(categoryId)},this,patchRedirect,false,13479,new Class[]{String.class,String.class,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        ConversationEntity conversationEntity = new ConversationEntity();
        conversationEntity.setChannelId(categoryCode);
        conversationEntity.setConversationType(3);
        openPushTarget(conversationEntity,handledPush,messageType,categoryId);
    }

    /**
     * Starts the MessageSettingsActivity plugin from this activity.
     */
    final void openMessageSettings() {
        if(PatchProxy.proxy(new Object[0],this,patchRedirect,false,13480,new Class[0],Void.TYPE).isSupported){
            return;
        }
        DLIntent settingIntent = new DLIntent();
        settingIntent.setPluginPackage("");
        settingIntent.setPluginClass("com.mivaro.mobile.yunxin.ui.activity.MessageSettingsActivity");
        startPluginActivity(settingIntent);
    }

    /**
     * Needs a non-empty channel id; without one it only logs a warning. messageType "2" opens
     * SubscribeMsgActivity with the category type and code. Anything else, including the empty
     * type from openChatPage, opens PushMessageActivity with the conversation converted by
     * EntityMapUtils.toMap.
     */
    public void openPushTarget(ConversationEntity conversationEntity,boolean isPushEntiry,String messageType,int categoryId) {
        if(PatchProxy.proxy(new Object[]{conversationEntity,new Byte(isPushEntiry?(byte)1:(byte)0),messageType,new Integer(categoryId)},this,patchRedirect,false,13481,new Class[]{ConversationEntity.class,Boolean.TYPE,String.class,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        if(conversationEntity != null && !TextUtils.isEmpty(conversationEntity.getChannelId())) {
            if(String.valueOf(2).equals(messageType)) {
                DLIntent intent = new DLIntent();
                intent.putExtra("categoryType", categoryId);
                intent.putExtra("categoryCode", conversationEntity.getChannelId());
                intent.putExtra("fromNotice", isPushEntiry);
                intent.putExtra("from", "push");
                intent.setPluginPackage("");
                intent.setPluginClass("com.mivaro.mobile.yunxin.activity.SubscribeMsgActivity");
                startPluginActivity(intent);
            } else {
                DLIntent intent = new DLIntent();
                intent.putExtra("fromNotice", isPushEntiry);
                intent.putExtra("map",EntityMapUtils.toMap(conversationEntity));
                intent.putExtra("comeFrompage","default");
                intent.setPluginPackage("");
                intent.setPluginClass("com.mivaro.mobile.yunxin.activity.PushMessageActivity");
                startPluginActivity(intent);
            }
        } else {
            SuningLog.w("NewsListActivity", "");
        }
    }

    /**
     * Reconciles a message opened from outside the push flow. A stored message gets status 1, a
     * refreshed unread count and, when its category is above zero, a category update. An unknown
     * id is only saved. It receives the activity itself as context, unlike
     * PushMsgBusinessRunnable.
     */
    private static class PushOutMsgBusinessRunnable implements Runnable {
        public static ChangeQuickRedirect patchRedirect;

        private Context context;
        private UserService userService;
        private String messageId;
        private boolean isGeneralMessage;

        private PushOutMsgBusinessRunnable(Context context,UserService userService, String messageId, boolean isGeneralMessage) {
            this.context = context;
            this.userService = userService;
            this.messageId = messageId;
            this.isGeneralMessage = isGeneralMessage;
        }

        @Override
        public void run() {
            if(PatchProxy.proxy(new Object[0],this,patchRedirect,false,13491,new Class[0],Void.TYPE).isSupported){
                return;
            }
            if(!TextUtils.isEmpty(messageId)) {
                PushMsgEntity existMsg = MessageDbHelper.queryPushMsg(context, messageId);
                SuningLog.i("NewsListActivity", "PushOutMsgBusinessRunnable:push message is existMsg = " + existMsg+",messageId = "+messageId);
                if (existMsg != null) {
                    MessageDbHelper.updatePushMsgStatus(context, messageId, 1);
                    UnreadCountUtils.updateUnreadCount(userService, UnreadCountUtils.getUnreadCount(context));
                    if(existMsg.getCategoryType() > 0){
                        MessageDbHelper.updateCategoryMsgStatus(context, existMsg.getCategoryType(), -1,1);
                    }
                }else {
                    MessageDbHelper.savePushMsgId(context, messageId);
                }
            }
        }
    }

    /**
     * Fills custNum from the first non-empty of three sources: the user service's user info, the
     * chat service's local user info, then userService.getCustNum. The token is uploaded only when
     * it is non-empty, even if custNum is still empty.
     */
    private void uploadPushToken() {
        if(PatchProxy.proxy(new Object[0],this,patchRedirect,false,13482,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Nothing is uploaded unless PushTokenUtils.canUpload allows it for this context.
        if(activity != null && PushTokenUtils.canUpload(activity)) {
            String custNum = "";
            UserService userService = getUserService2();
            if(userService != null && userService.getUserInfo() != null) {
                custNum = userService.getUserInfo().custNum;
            }
            if(TextUtils.isEmpty(custNum) && YXBaseChatService.getLocalUserInfo() != null){
                YxUserInfo yxUserInfo = YXBaseChatService.getLocalUserInfo().getUserInfo();
                custNum = yxUserInfo == null ? "" :yxUserInfo.custNum;
            }
            if(TextUtils.isEmpty(custNum) && userService != null){
                custNum = userService.getCustNum();
            }
            String token = PushManager.getInstance().getPushToken();
            SuningLog.i("NewsListActivity", token + ",uid = " + custNum);
            if(!TextUtils.isEmpty(token)) {
            	PushTokenUploadTask pushTokenUploadTask = new PushTokenUploadTask(activity.getApplicationContext());
                pushTokenUploadTask.upload(custNum,token);
            }
        }else{
            SuningLog.i("NewsListActivity", "");
        }
    }

    /**
     * When showExitDialog is set (ad types 1098 and 1086), the back key opens a page with
     * NewsListRefreshCallback instead of closing the activity through the superclass.
     */
    @Override
    public void onBackPressed() {
        if(PatchProxy.proxy(new Object[0],this,patchRedirect,false,13483,new Class[0],Void.TYPE).isSupported){
            return;
        }
        if(showExitDialog){
            ActionRouter.openPageWithCallback(activity,0, "", null, null, new NewsListRefreshCallback(
                    NewsListActivity.this));
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onFragmentAttached(YunxinBaseFragment fragment) {
    }
}
