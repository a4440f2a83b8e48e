/*
 * Sends outgoing chat messages. A message is first stored locally. If it has no uploaded content
 * yet, its file is uploaded. It is then wrapped in a Packet, made of a header from
 * buildRequestInfo and a MsgBody from buildMessageContent, and written to the connection that
 * ConnectionManager holds. A send that fails is kept in the shared pendingRequests list when it
 * qualifies, and a reconnect is started if the connection is neither up nor connecting;
 * flushPendingRequests later sends those packets again and drops the ones that went out. Sent
 * packets are handed to SendMessageMonitor with their callback, and status changes are stored
 * through DataBaseManager and broadcast through MessageNotifier.
 */
package com.mivaro.mobile.yunxin.common.service.chat.manager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ContactEntity;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.processor.NewUploadFileProcessor;
import com.mivaro.mobile.yunxin.common.processor.UploadFileProcessor;
import com.mivaro.mobile.yunxin.common.processor.UploadVideoProcessor;
import com.mivaro.mobile.yunxin.common.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.common.service.message.body.MsgBody;
import com.mivaro.mobile.yunxin.common.service.message.body.ReadedMsgVersionBody;
import com.mivaro.mobile.yunxin.common.service.callback.TimeoutCallback;
import com.mivaro.mobile.yunxin.common.service.event.ImageMsgEvent;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.event.SendMsgEvent;
import com.mivaro.mobile.yunxin.common.service.chat.protocol.packet.Header;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.common.preference.RuntimeUtils;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * One shared instance serves the whole app. The context it uses for storage, configuration and
 * uploads comes from ContextHolder. Apart from the constructor and handleFunctionMsg, each method
 * first asks PatchProxy whether the redirect takes over the call, and returns at once when the
 * answer has isSupported set.
 */
public class ChatManager extends ContextHolder {
    private static final String TAG = "ChatManager";
    /**
     * Patch hook read by every PatchProxy.proxy call below; while it does not take a call, the
     * normal method body runs.
     */
    public static ChangeQuickRedirect redirect;
    private static ChatManager instance;
    /**
     * Packets whose send failed and that passed addPendingRequest. The list is synchronized for
     * single calls, but loops over it either hold its lock or walk a copy, because iterating a
     * synchronized list is not atomic.
     */
    private List<Packet<?>> pendingRequests;
    // 连接状态管理器
    private ConnectionManager connectionManager;

    private ChatManager() {
        // The pool exists from construction on, so the lock taken on it in clear, remove and add
        // always has an object to lock.
        this.pendingRequests = Collections.synchronizedList(new ArrayList());
        connectionManager = ConnectionManager.getInstance();
    }

    /**
     * Synchronized so that two threads calling at the same time cannot each create their own
     * instance.
     */
    public synchronized static ChatManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, redirect, true, 15289, new Class[0], ChatManager.class);
        if (result.isSupported) {
            return (ChatManager) result.result;
        } else {
            if (instance == null) {
                instance = new ChatManager();
            }
            return instance;
        }
    }

    /**
     * Inserts the message as a new row (isInput true), then takes the upload route. Type "122"
     * goes through uploadMessageFile and every other type through uploadMediaFile. Both routes
     * send at once when uploaded content is already set, and otherwise upload first.
     */
    public void sendMessage(final ConversationEntity conversation, final MsgEntity msgEntity) {

        if (PatchProxy.proxy(new Object[]{conversation, msgEntity}, this, redirect, false, 15290, new Class[]{ConversationEntity.class, MsgEntity.class}, Void.TYPE).isSupported)
            return;

        if (msgEntity == null) {
            SuningLog.w(TAG, "");
            return;
        }

        // The row must exist before the upload starts, because markSendFailed and onMediaUploaded
        // later update it by message id.
        saveToDatabase(true, conversation, msgEntity);

        if ("122".equals(msgEntity.getMsgType())) {
            uploadMessageFile(msgEntity);
        } else {
            uploadMediaFile(msgEntity);
        }
    }

    /**
     * Builds the header and body from the same entity and sends them as one Packet. The
     * SendTextCallback is built with this manager and the message. sendRequest calls its
     * onSendStart with the message id and passes it on to SendMessageMonitor.
     */
    public void enqueueMessage(MsgEntity msgEntity) {

        if (PatchProxy.proxy(new Object[]{msgEntity}, this, redirect, false, 15292, new Class[]{MsgEntity.class}, Void.TYPE).isSupported)
            return;

        if (msgEntity == null) {
            SuningLog.w(TAG, "");
            return;
        }

        Header requestHeader = buildRequestInfo(msgEntity);
        Object data = buildMessageContent(msgEntity);
        Packet<?> request = new Packet<>(requestHeader, data);
        sendRequest(request, new SendTextCallback(this, msgEntity));
    }

    /**
     * Same packet as enqueueMessage but with no callback. So onSendStart is not called, and
     * SendMessageMonitor is given null for this message id.
     */
    public void enqueueMessageDirect(MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{msgEntity}, this, redirect, false, 15293, new Class[]{MsgEntity.class}, Void.TYPE).isSupported)
            return;

        if (msgEntity == null) {
            SuningLog.w(TAG, "");
            return;
        }

        Header requestHeader = buildRequestInfo(msgEntity);
        Object data = buildMessageContent(msgEntity);
        Packet<?> request = new Packet<>(requestHeader, data);
        sendRequest(request, null);
    }

    /**
     * Unlike sendMessage, this also rejects a null conversation or seller. The seller is only
     * checked and is not passed on; the saving and upload steps are those of sendMessage.
     */
    public void sendMessageWithContact(ConversationEntity conversation, ContactEntity seller, MsgEntity msgEntity) {

        if (PatchProxy.proxy(new Object[]{conversation, seller, msgEntity}, this, redirect, false, 15294, new Class[]{ConversationEntity.class, ContactEntity.class, MsgEntity.class}, Void.TYPE).isSupported)
            return;
        if (msgEntity == null || seller == null || conversation == null) {
            SuningLog.w(TAG, "");
            return;
        }

        saveToDatabase(true, conversation, msgEntity);

        if ("122".equals(msgEntity.getMsgType())) {
            uploadMessageFile(msgEntity);
        } else {
            uploadMediaFile(msgEntity);
        }
    }

    /**
     * Used only for type "122". Content that was already uploaded skips the upload. Otherwise an
     * UploadVideoProcessor runs on a new thread, and its result comes back through an
     * UploadVideoCallback built with this manager and the message.
     */
    private void uploadMessageFile(MsgEntity msgEntity) {

        if (PatchProxy.proxy(new Object[]{msgEntity}, this, redirect, false, 15295, new Class[]{MsgEntity.class}, Void.TYPE).isSupported)
            return;

        if (!TextUtils.isEmpty(msgEntity.getUploadedContent())) {
            enqueueMessage(msgEntity);
            return;
        }
        Thread thread = new Thread(new UploadVideoProcessor(context, msgEntity,
                new UploadVideoCallback(this,msgEntity)));
        thread.start();
    }
    /*-----------------------------------------重发、发送失败的消息重新发送-------------------------------------*/

    public void resendMessage(final ConversationEntity conversation, final MsgEntity msgEntity) {

        // Resend of a message whose row already exists: saveToDatabase is called with isInput
        // false, so the row is updated instead of inserted. After that the same upload-or-send
        // route as sendMessage is taken.
        if (PatchProxy.proxy(new Object[]{conversation, msgEntity}, this, redirect, false, 15296, new Class[]{ConversationEntity.class, MsgEntity.class}, Void.TYPE).isSupported)
            return;

        if (msgEntity == null) {
            SuningLog.w(TAG, "");
            return;
        }

        saveToDatabase(false, conversation, msgEntity);

        if ("122".equals(msgEntity.getMsgType())) {
            uploadMessageFile(msgEntity);
        } else {
            uploadMediaFile(msgEntity);
        }
    }

    public void resendMessageWithContact(final ConversationEntity conversation, ContactEntity seller, final MsgEntity msgEntity) {

        // Like resendMessage, but a null conversation or seller also ends the call; the seller is
        // not used further.
        if (PatchProxy.proxy(new Object[]{conversation, seller, msgEntity}, this, redirect, false, 15297, new Class[]{ConversationEntity.class, ContactEntity.class, MsgEntity.class}, Void.TYPE).isSupported)
            return;

        if (msgEntity == null || seller == null || conversation == null) {
            SuningLog.w(TAG, "");
            return;
        }

        saveToDatabase(false, conversation, msgEntity);

        if ("122".equals(msgEntity.getMsgType())) {
            uploadMessageFile(msgEntity);
        } else {
            uploadMediaFile(msgEntity);
        }
    }

    /**
     * Sends at once when uploaded content is set. Otherwise it picks an upload address and a local
     * path. A path that is already remote is stored as the uploaded content. Any other path is
     * uploaded by one of two processors, whose callback carries the result back.
     */
    private void uploadMediaFile(MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{msgEntity}, this, redirect, false, 15298, new Class[]{MsgEntity.class}, Void.TYPE).isSupported)
            return;

        // 上传过，就不用上传了
        if (!TextUtils.isEmpty(msgEntity.getUploadedContent())) {
            enqueueMessage(msgEntity);
            return;
        }

        // This starting value is overwritten in both branches below; what counts is the branch
        // taken.
        String uploadUrl = "http://files.chat.example/web/file/mupload.do";
        String uploadFilePath = msgEntity.getMsgContent();

        // For type "121" the message content is not itself the path: MessageUtils.getMediaFileUrl
        // pulls it out of the content. The upload address is the app upload address from
        // ChatConfig when a context is present. Every other type uses the content as the path and
        // the upload-file address.
        if ("121".equals(msgEntity.getMsgType())) {
            if (context != null) {
                uploadUrl = ChatConfig.getInstance(context).getAppUploadUrl();
            } else {
                uploadUrl = "http://files.chat.example/web/file/appUpload.do";
            }

            uploadFilePath = MessageUtils.getMediaFileUrl(msgEntity.getMsgContent());
        } else {
            if (context != null) {
                uploadUrl = ChatConfig.getInstance(context).getUploadFileUrl();
            } else {
                uploadUrl = "http://files.chat.example/web/file/mupload.do";
            }
        }

        // With no path there is nothing to upload. The call only logs: no status change is stored
        // and no event is sent, so the row keeps the state it was saved with.
        if (TextUtils.isEmpty(uploadFilePath)) {
            SuningLog.w(TAG, "file path is empty");
            return;
        }

        if (uploadFilePath.startsWith("http://") || uploadFilePath.startsWith("https://")) {
            msgEntity.setMsgContent("");
            msgEntity.setUploadedContent(uploadFilePath);
            //更新消息
            if ("3".equals(msgEntity.getChatType())) {
                DataBaseManager.updateGroupMsgContent(context, msgEntity.getMsgContent(), msgEntity.getUploadedContent(), msgEntity.getMsgId());
            } else if ("2".equals(msgEntity.getChatType())) {
                DataBaseManager.updatePublicMsgContent(context, msgEntity.getMsgContent(), msgEntity.getUploadedContent(), msgEntity.getMsgId());
            } else {
                DataBaseManager.updateMsgContent(context, msgEntity.getMsgContent(), msgEntity.getUploadedContent(), msgEntity.getMsgId());
            }

            enqueueMessage(msgEntity);
        } else {
            SuningLog.w(TAG, uploadFilePath + "====" + uploadUrl);
            // The uploader switch chooses between NewUploadFileProcessor with an
            // ImageUploadCallback and UploadFileProcessor with a MediaUploadCallback. Both get the
            // upload address chosen above and start from the same local path.
            if (YxSwitchConfig.getInstance().needNewUploaderSwitch(context)) {
                NewUploadFileProcessor uploadFileProcessor = new NewUploadFileProcessor(context, new ImageUploadCallback(this,msgEntity), uploadUrl);
                uploadFileProcessor.uploadFile(uploadFilePath);
            } else {
                UploadFileProcessor uploadFileProcessor = new UploadFileProcessor(context, new MediaUploadCallback(this,msgEntity), uploadUrl);
                uploadFileProcessor.uploadFile(uploadFilePath);
            }
        }
    }

    /**
     * Marks the message failed with status 2, both on the entity and in its row. For chat types
     * "3" and "2" the conversation's last message is also rewritten with this message's display
     * text and time; for other chat types only the status is stored. The broadcast event carries
     * progress 0 and no online URL. msgEntity must not be null, since its fields are read
     * directly.
     */
    final void markSendFailed(MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{msgEntity}, this, redirect, false, 15299, new Class[]{MsgEntity.class}, Void.TYPE).isSupported)
            return;

        SuningLog.w(TAG, "" + msgEntity.getMsgContent());

        // 发送失败
        msgEntity.setMsgStatus(2);
        //更新消息
        if ("3".equals(msgEntity.getChatType())) {
            DataBaseManager.updateGroupMsgStatus(context, 2, msgEntity.getMsgId());
            DataBaseManager.updateConversationLastMsg(context, msgEntity.getTargetId(), msgEntity.getMsgDisplayText(), msgEntity.getMsgTime(), msgEntity.getMsgId());
        } else if ("2".equals(msgEntity.getChatType())) {
            DataBaseManager.updatePublicMsgStatus(context, 2, msgEntity.getMsgId());
            DataBaseManager.updateConversationLastMsg(context, msgEntity.getTargetId(), msgEntity.getMsgDisplayText(), msgEntity.getMsgTime(), msgEntity.getMsgId());
        } else {
            DataBaseManager.updateMsgStatus(context, 2, msgEntity.getMsgId());
        }

        notifyMessageStatus(MessageAction.ACTION_OUT_MSG_STATUS_CHANGED, msgEntity.getMsgId(), 2, 0, null,
                msgEntity);
    }

    /**
     * Records a finished upload, marks the message sent with status 1 at progress 100, stores it,
     * broadcasts the completion with the remote path as online URL, and only then sends the
     * packet, so the body carries the new uploaded content.
     */
    void onMediaUploaded(String filePath, MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{filePath, msgEntity}, this, redirect, false, 15300, new Class[]{String.class, MsgEntity.class}, Void.TYPE).isSupported)
            return;
        SuningLog.i(TAG, "" + filePath);
        // For type "121" the uploaded content is a new JSON object. It copies "fileDuration" from
        // the old content and sets "fileUrl" to the remote path. So content with "fileDuration"
        // "12" and path P gives an object with fileDuration "12" and fileUrl P. If the old content
        // does not parse as JSON, the exception is swallowed and the uploaded content becomes the
        // empty string.
        if ("121".equals(msgEntity.getMsgType())) {

            String ext = "";
            try {
                String extOld = msgEntity.getMsgContent();
                JSONObject o = new JSONObject(extOld);
                JSONObject extNew = new JSONObject();
                extNew.put("fileDuration", o.optString("fileDuration"));
                extNew.put("fileUrl", filePath);
                ext = extNew.toString();
            } catch (Exception e) {
            }
            msgEntity.setUploadedContent(ext);
        } else {
            msgEntity.setUploadedContent(filePath);
        }
        msgEntity.setMsgStatus(1);
        msgEntity.setProgress(100);
        SuningLog.i(TAG, "" + msgEntity);

        //更新消息
        if ("3".equals(msgEntity.getChatType())) {
            DataBaseManager.updateGroupMsgContent(context, msgEntity.getMsgContent(), msgEntity.getUploadedContent(), msgEntity.getMsgId());
        } else if ("2".equals(msgEntity.getChatType())) {
            DataBaseManager.updatePublicMsgContent(context, msgEntity.getMsgContent(), msgEntity.getUploadedContent(), msgEntity.getMsgId());
        } else {
            DataBaseManager.updateMsgContent(context, msgEntity.getMsgContent(), msgEntity.getUploadedContent(), msgEntity.getMsgId());
        }

        notifyMessageStatus(MessageAction.ACTION_OUT_IMAGE_UPLOAD_COMPLETE, msgEntity.getMsgId(), 1, 100, filePath,
                msgEntity);

        //发送消息
        enqueueMessage(msgEntity);
    }

    /**
     * Retry without upload: the row is updated instead of inserted, and the message is sent with
     * whatever uploaded content it already holds.
     */
    public void retryMessage(final ConversationEntity conversation, final MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{conversation, msgEntity}, this, redirect, false, 15301, new Class[]{ConversationEntity.class, MsgEntity.class}, Void.TYPE).isSupported)
            return;

        if (msgEntity == null) {
            SuningLog.w(TAG, "");
            return;
        }

        saveToDatabase(false, conversation, msgEntity);
        enqueueMessage(msgEntity);
    }

    /**
     * Same as dispatchMessage with saving turned on, so the row is updated before the send.
     */
    public void retryMessageWithContact(final ConversationEntity conversation, final ContactEntity seller, final MsgEntity msgEntity) {

        if (PatchProxy.proxy(new Object[]{conversation, seller, msgEntity}, this, redirect, false, 15302, new Class[]{ConversationEntity.class, ContactEntity.class, MsgEntity.class}, Void.TYPE).isSupported)
            return;

        dispatchMessage(conversation, seller, msgEntity, true);
    }

    /**
     * A null conversation ends the call even when shouldSave is false. The seller is not used.
     * With shouldSave false the stored row is left as it is and only the send happens.
     */
    public void dispatchMessage(ConversationEntity conversation, ContactEntity seller, MsgEntity msgEntity,
                                boolean shouldSave) {
        if (PatchProxy.proxy(new Object[]{conversation, seller, msgEntity, new Byte(shouldSave ? (byte) 1 : (byte) 0)}, this, redirect, false, 15303, new Class[]{ConversationEntity.class, ContactEntity.class, MsgEntity.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;


        if ((msgEntity == null) || (conversation == null)) {
            SuningLog.w(TAG, "");
            return;
        }

        if (shouldSave) {
            saveToDatabase(false, conversation, msgEntity);
        }
        enqueueMessage(msgEntity);
    }

    /**
     * Inserts a new row and sends directly, with no upload step; the seller is not used.
     */
    public void enqueueMessageWithContact(ConversationEntity conversation, ContactEntity seller, MsgEntity messageEntity) {
        if (PatchProxy.proxy(new Object[]{conversation, seller, messageEntity}, this, redirect, false, 15304, new Class[]{ConversationEntity.class, ContactEntity.class, MsgEntity.class}, Void.TYPE).isSupported)
            return;

        if (messageEntity == null) {
            SuningLog.w(TAG, "");
            return;
        }
        saveToDatabase(true, conversation, messageEntity);
        enqueueMessage(messageEntity);
    }

    /**
     * Same steps as enqueueMessageWithContact without the seller: insert, then send without
     * upload.
     */
    public void saveAndEnqueueMessage(final ConversationEntity conversation, final MsgEntity messageEntity) {

        if (PatchProxy.proxy(new Object[]{conversation, messageEntity}, this, redirect, false, 15305, new Class[]{ConversationEntity.class, MsgEntity.class}, Void.TYPE).isSupported)
            return;

        if (messageEntity == null) {
            SuningLog.w(TAG, "");
            return;
        }
        saveToDatabase(true, conversation, messageEntity);
        enqueueMessage(messageEntity);
    }

    /**
     * Sends every pooled packet that is not yet marked sent, then drops the ones now marked sent.
     * Packets that fail again stay in the pool for the next call.
     */
    public void flushPendingRequests() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 15307, new Class[0], Void.TYPE).isSupported)
            return;

        if (pendingRequests != null && !pendingRequests.isEmpty()) {
            // Loops over a copy, because handleSendSuccess and other threads may change the pool
            // while this loop runs.
            for (Packet<?> pendingRequest : new ArrayList<>(pendingRequests)) {
                if (pendingRequest.isSent()) {
                    continue;
                }
                String chatType = "";
                // Only a MsgBody carries a chat type; any other body gives the empty string to
                // ResendCallback.
                if (pendingRequest.getBody() instanceof MsgBody) {
                    chatType = ((MsgBody) pendingRequest.getBody()).getChatType();
                }
                SuningLog.d(TAG, "" + chatType + ",tempChatType = " + chatType);
                handleSendSuccess(pendingRequest, new ResendCallback(this, chatType));
            }
            removeCompletedRequests();
        } else {
            SuningLog.d(TAG, "");
        }
    }

    /**
     * Reports the start to the callback, writes the packet to the connection and records the
     * result on the packet. On failure the packet is offered to the pool. A reconnect is asked for
     * only when the pool really took the packet and the connection is neither connected nor
     * connecting, so a duplicate or non-qualifying failure starts no reconnect. The packet is
     * tracked whether or not it went out.
     */
    public void sendRequest(Packet<?> request, TimeoutCallback logicCallback) {
        if (PatchProxy.proxy(new Object[]{request, logicCallback}, this, redirect, false, 15308, new Class[]{Packet.class, TimeoutCallback.class}, Void.TYPE).isSupported)
            return;

        SuningLog.i(TAG, "" + request);
        if (request == null) {
            SuningLog.w(TAG, "");
            return;
        }
        SuningLog.w(TAG, "" + request.toString());
        if (logicCallback != null) {
            logicCallback.onSendStart(request.getHeader().getMsgId());
        }
        // 发送失败，连接可能断开，将此消息入池，待到flushPendingRequests进行检测重发
        boolean isSuccess = connectionManager.getConnection().send(request);
        request.setSent(isSuccess);
        if (!isSuccess) {
            if (addPendingRequest(request)) {
                if (!ConnectionManager.getInstance().isConnected() && !ConnectionManager.getInstance().isConnecting()) {
                    ConnectionManager.getInstance().tryReconnect();
                }
            }
        }
        // 发送请求到回调
        dispatchRequest(request, logicCallback);
    }

    /**
     * Sends the packet again and records the result on it. onResendSuccess and tracking happen
     * only when the send worked and a callback is given. A failed send changes nothing else, so
     * the packet stays pooled with sent still false.
     */
    public void handleSendSuccess(Packet<?> request, TimeoutCallback logicCallback) {
        if (PatchProxy.proxy(new Object[]{request, logicCallback}, this, redirect, false, 15309, new Class[]{Packet.class, TimeoutCallback.class}, Void.TYPE).isSupported)
            return;

        SuningLog.i(TAG, "" + request);
        if (request == null) {
            SuningLog.w(TAG, "");
            return;
        }
        boolean isSuccess = connectionManager.getConnection().send(request);
        request.setSent(isSuccess);
        if (isSuccess && logicCallback != null) {
            logicCallback.onResendSuccess(request.getHeader().getMsgId());
            // 发送请求到回调
            dispatchRequest(request, logicCallback);
        }
    }

    /**
     * The check and the clear run under the pool's lock so that no add can slip in between them.
     */
    public void clearPendingRequests() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 15310, new Class[0], Void.TYPE).isSupported)
            return;

        synchronized (pendingRequests) {
            if (!pendingRequests.isEmpty()) {
                pendingRequests.clear();
            }
        }
    }

    /**
     * Drops every pooled packet whose header has this message id; packets without a header are
     * kept. msgId must not be null, because equals is called on it.
     */
    void removePendingRequest(String msgId) {
        if (PatchProxy.proxy(new Object[]{msgId}, this, redirect, false, 15311, new Class[]{String.class}, Void.TYPE).isSupported)
            return;

        synchronized (pendingRequests) {
            if (!pendingRequests.isEmpty()) {
                Iterator<Packet<?>> iterator = pendingRequests.iterator();
                while (iterator.hasNext()) {
                    Packet<?> request = iterator.next();
                    Header requestInfo = request.getHeader();
                    if (requestInfo != null && msgId.equals(requestInfo.getMsgId())) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Runs after a flush. It removes each packet that handleSendSuccess marked sent, and holds the
     * lock so that the walk and the removes are not mixed with other changes.
     */
    private void removeCompletedRequests() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 15312, new Class[0], Void.TYPE).isSupported)
            return;

        synchronized (pendingRequests) {
            if (!pendingRequests.isEmpty()) {
                Iterator<Packet<?>> iterator = pendingRequests.iterator();
                while (iterator.hasNext()) {
                    Packet<?> request = iterator.next();
                    if (request.isSent()) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * A packet is pooled only if all of these hold: it is not marked sent, an equal packet is not
     * already in the pool (by Packet's equals), its header protocol is "0001", and
     * isSupportedChatType accepts its body. For example, the "0040" packet built by
     * sendThirdPartyMessage is never pooled, so its failure starts no reconnect. Returns whether
     * it was added.
     */
    private boolean addPendingRequest(Packet<?> request) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, redirect, false, 15313, new Class[]{Packet.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;

        synchronized (pendingRequests) {
            if (!request.isSent()
                    && !pendingRequests.contains(request)
                    && "0001".equals(request.getHeader().getProtocol())
                    && isSupportedChatType(request.getBody())) {
                pendingRequests.add(request);
                return true;
            }
            return false;
        }
    }

    /**
     * Despite the name, this checks the message type, not the chat type. It accepts only a MsgBody
     * whose type is one of ten listed values. A null body or any other body class gives false.
     */
    private boolean isSupportedChatType(Object bodyData) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{bodyData}, this, redirect, false, 15314, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;

        if (bodyData != null && bodyData instanceof MsgBody) {
            MsgBody chatRequestData = (MsgBody) bodyData;
            if ("100".equals(chatRequestData.getMsgType())
                    || "101".equals(chatRequestData.getMsgType())
                    || "122".equals(chatRequestData.getMsgType())
                    || "121".equals(chatRequestData.getMsgType())
                    || "105".equals(chatRequestData.getMsgType())
                    || "131".equals(chatRequestData.getMsgType())
                    || "142".equals(chatRequestData.getMsgType())
                    || "143".equals(chatRequestData.getMsgType())
                    || "300".equals(chatRequestData.getMsgType())
                    || "2304".equals(chatRequestData.getMsgType())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Registers the packet's message id, callback and protocol with SendMessageMonitor. A packet
     * without a header is only logged.
     */
    private void dispatchRequest(Packet<?> request, TimeoutCallback logicCallback) {
        if (PatchProxy.proxy(new Object[]{request, logicCallback}, this, redirect, false, 15315, new Class[]{Packet.class, TimeoutCallback.class}, Void.TYPE).isSupported)
            return;

        if (request == null || request.getHeader() == null) {
            SuningLog.w(TAG, "");
            return;
        }
        Header requestInfo = request.getHeader();
        SendMessageMonitor.getInstance().track(requestInfo.getMsgId(), logicCallback, requestInfo.getProtocol(),
                context);
    }

    /**
     * Header for a message packet. Protocol, sender, receiver, app code and message id come from
     * the entity; party is "first" and trans flag is "1". The send time is the current server time
     * formatted by DataUtils, not the message's stored time.
     */
    public static Header2 buildRequestInfo(MsgEntity msgEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgEntity}, null, redirect, true, 15316, new Class[]{MsgEntity.class}, Header.class);
        if (result.isSupported)
            return (Header2) result.result;

        Header2 requestInfo = new Header2();
        requestInfo.setProtocol(msgEntity.getProtocol());
        requestInfo.setParty("first");
        requestInfo.setFromId(msgEntity.getFromId());
        requestInfo.setToId(msgEntity.getToId());
        requestInfo.setAppCode(msgEntity.getAppCode());
        requestInfo.setMsgId(msgEntity.getMsgId());
        requestInfo.setTransFlag("1");
        requestInfo.setSendTime(DataUtils.formatMillisVariant(DataUtils.getServerTime()));
        requestInfo.setClientVersion(RuntimeUtils.getCachedId());
        return requestInfo;
    }

    /**
     * A function message the chat does not show (no business content, or template 1007) is
     * reported as read to the server at once, so it is neither counted unread nor delivered again.
     */
    public void handleFunctionMsg(YxUserInfo userInfo, MsgEntity msgEntity) {
        // Delegates entirely, so a message with version zero or below is not reported.
        sendThirdPartyMessage(userInfo, msgEntity);
    }

    /**
     * Builds a protocol "0040" packet with party "third" that reports the message version to the
     * server, and sends it with no callback. The sender is the given user's customer number, or
     * the message's receiver when no user is given.
     */
    public void sendThirdPartyMessage(YxUserInfo userInfo, MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{userInfo, msgEntity}, this, redirect, false, 15317, new Class[]{YxUserInfo.class, MsgEntity.class}, Void.TYPE).isSupported)
            return;
        if (msgEntity == null || msgEntity.getMsgVersion() <= 0)
            return;

        Header requestHeader = new Header();
        requestHeader.setProtocol("0040");
        requestHeader.setParty("third");
        requestHeader.setFromId(userInfo == null ? msgEntity.getToId() : userInfo.custNum);
        requestHeader.setAppCode(msgEntity.getAppCode());
        requestHeader.setMsgId(msgEntity.getMsgId());
        requestHeader.setTransFlag("1");
        requestHeader.setSendTime(DataUtils.formatMillisVariant(DataUtils.getServerTime()));
        requestHeader.setClientVersion(RuntimeUtils.getCachedId());
        ReadedMsgVersionBody body = new ReadedMsgVersionBody();
        body.setMsgId(msgEntity.getMsgId());
        body.setChatId(msgEntity.getChatId());
        body.setChatType(msgEntity.getChatType());
        // For chat type "2" the target id is sent as the contact id; other chat types send the
        // message's own contact id.
        if ("2".equals(msgEntity.getChatType())) {
            body.setContactId(msgEntity.getTargetId());
        } else {
            body.setContactId(msgEntity.getContactId());
        }
        body.setMsgVersion(String.valueOf(msgEntity.getMsgVersion()));
        body.setTargetId(msgEntity.getTargetId());
        body.setAppCode(msgEntity.getAppCode());
        body.setToId(msgEntity.getToId());
        Packet<?> request = new Packet<>(requestHeader, body);
        sendRequest(request, null);
    }

    /**
     * Body for a message packet. The message id also serves as the client message id, and the
     * message time is the current server time. Channel, group and extra fields are set only when
     * the entity has them.
     */
    public static MsgBody buildMessageContent(MsgEntity msgEntity) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgEntity}, null, redirect, true, 15318, new Class[]{MsgEntity.class}, MsgBody.class);
        if (result.isSupported)
            return (MsgBody) result.result;

        MsgBody messageContent = new MsgBody();
        messageContent.setContactId(msgEntity.getContactId());
        messageContent.setMsgId(msgEntity.getMsgId());
        messageContent.setClientMsgId(msgEntity.getMsgId());
        messageContent.setMsgFormat(msgEntity.getMsgFormat());
        messageContent.setMsgType(msgEntity.getMsgType());
        messageContent.setChatId(msgEntity.getChatId());
        messageContent.setMsgTime(DataUtils.formatMillisVariant(DataUtils.getServerTime()));

        // With a channel id the app code is added too. The sender's customer number is added only
        // when the local user and its user info are both present.
        if (!TextUtils.isEmpty(msgEntity.getChannelId())) {
            messageContent.setChannelId(msgEntity.getChannelId());
            messageContent.setAppCode(msgEntity.getAppCode());
            if (YXBaseChatService.getLocalUserInfo() != null && YXBaseChatService.getLocalUserInfo().getUserInfo() != null) {
                messageContent.setFromCustNum(YXBaseChatService.getLocalUserInfo().getUserInfo().custNum);
            }

        }

        // 文件类消息发送上传后的地址，其他消息发送原内容
        final String type = msgEntity.getMsgType();
        // Types "101", "122" and "121" send the uploaded content; every other type sends the
        // message content as it is.
        if ("101".equals(type) || "122".equals(type) ||
                "121".equals(type)) {
            messageContent.setMsgContent(msgEntity.getUploadedContent());
        } else {
            messageContent.setMsgContent(msgEntity.getMsgContent());
        }

        messageContent.setChatType(msgEntity.getChatType());
        // a group message names its group, sender and mentioned members
        if (!TextUtils.isEmpty(msgEntity.getGroupId())) {
            messageContent.setGroupId(msgEntity.getGroupId());
            messageContent.setUserId(msgEntity.getFrom());
            messageContent.setAtUsers(msgEntity.getAtTo());
        }

        // An empty extra info is left unset rather than sent as an empty value.
        if (!TextUtils.isEmpty(msgEntity.getExtInfo())) {
            messageContent.setExtInfo(msgEntity.getExtInfo());
        }

        SuningLog.i(TAG, "" + messageContent.toString());
        return messageContent;
    }

    /**
     * Broadcasts a SendMsgEvent. A null message is allowed, and then the event's chat type is
     * null.
     */
    void notifyMessageEvent(MessageAction action, String consId, int status,
                                    MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{action, consId, status, msgEntity}, this, redirect, false, 15319, new Class[]{MessageAction.class, String.class, Integer.TYPE, MsgEntity.class}, Void.TYPE).isSupported)
            return;

        SendMsgEvent event = new SendMsgEvent(action, consId);
        event.setChatType(msgEntity == null ? null : msgEntity.getChatType());
        event.setMsgStatus(status);
        event.setEntity(msgEntity);
        MessageNotifier.getInstance().notifyEvent(event);
    }

    /**
     * Broadcasts an ImageMsgEvent with status, progress and online URL. Failure callers pass
     * progress 0 and a null path; upload completion passes 100 and the remote path. msgEntity must
     * not be null, because its chat type is read.
     */
    final void notifyMessageStatus(MessageAction event, String topicId, int status, int progress, String filePath,
                                   MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{event, topicId, status, progress, filePath, msgEntity}, this, redirect, false, 15320, new Class[]{MessageAction.class, String.class, Integer.TYPE, Integer.TYPE, String.class, MsgEntity.class}, Void.TYPE).isSupported)
            return;

        ImageMsgEvent imageMsgEvent = new ImageMsgEvent(event, topicId);
        imageMsgEvent.setMsgStatus(status);
        imageMsgEvent.setProgress(progress);
        imageMsgEvent.setChatType(msgEntity.getChatType());
        imageMsgEvent.setEntity(msgEntity);
        imageMsgEvent.setOnlineUrl(filePath);
        MessageNotifier.getInstance().notifyEvent(imageMsgEvent);
    }

    /**
     * isInput true inserts a new row (first send); false updates the existing one (resend, retry).
     * Type "106" and chat type "2" are not stored at all.
     */
    private void saveToDatabase(boolean isInput, ConversationEntity conversation, MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{new Byte(isInput ? (byte) 1 : (byte) 0), conversation, msgEntity}, this, redirect, false, 15321, new Class[]{Boolean.TYPE, ConversationEntity.class, MsgEntity.class}, Void.TYPE).isSupported)
            return;

        if ("106".equals(msgEntity.getMsgType())) {
            return;
        } else if ("2".equals(msgEntity.getChatType())) {
            return;
        } else if ("3".equals(msgEntity.getChatType())) {
            // Chat type "3" needs the conversation: without it nothing is stored. With it, the
            // conversation's last message is set and the conversation row is rewritten after the
            // message row. Other chat types store only the message and leave the conversation
            // alone.
            if (conversation == null) {
                return;
            }
            conversation.setLastMsg(msgEntity);
            if (isInput) {
                DataBaseManager.insertGroupMsg(context, msgEntity);
            } else {
                DataBaseManager.updateGroupMsg(context, msgEntity);
            }
            DataBaseManager.updateConversation(context, conversation);
        } else {
            if (isInput) {
                DataBaseManager.insertMsg(context, msgEntity);
            } else {
                DataBaseManager.updateMsg(context, msgEntity);
            }
        }
    }

    /**
     * Takes the same steps as sendRequest: start report, send, pooling and reconnect on failure.
     * Tracking goes through dispatchPendingRequest.
     */
    public void sendMonitoredRequest(Packet<?> request, TimeoutCallback logicCallback) {
        if (PatchProxy.proxy(new Object[]{request, logicCallback}, this, redirect, false, 15322, new Class[]{Packet.class, TimeoutCallback.class}, Void.TYPE).isSupported)
            return;

        SuningLog.i(TAG, "" + request);
        if (request == null) {
            SuningLog.w(TAG, "");
            return;
        }
        SuningLog.w(TAG, "" + request.toString());
        if (logicCallback != null) {
            logicCallback.onSendStart(request.getHeader().getMsgId());
        }
        // 发送失败，连接可能断开，将此消息入池，待到flushPendingRequests进行检测重发
        boolean isSuccess = connectionManager.getConnection().send(request);
        request.setSent(isSuccess);
        if (!isSuccess) {
            if (addPendingRequest(request)) {
                if (!ConnectionManager.getInstance().isConnected() && !ConnectionManager.getInstance().isConnecting()) {
                    ConnectionManager.getInstance().tryReconnect();
                }
            }
        }
        // 发送请求到回调
        dispatchPendingRequest(request, logicCallback);
    }

    /**
     * Registers the message id, callback and protocol with SendMessageMonitor, as dispatchRequest
     * does; a packet without a header is only logged.
     */
    private void dispatchPendingRequest(Packet<?> request, TimeoutCallback logicCallback) {
        if (PatchProxy.proxy(new Object[]{request, logicCallback}, this, redirect, false, 15323, new Class[]{Packet.class, TimeoutCallback.class}, Void.TYPE).isSupported)
            return;

        if (request == null || request.getHeader() == null) {
            SuningLog.w(TAG, "");
            return;
        }
        Header requestInfo = request.getHeader();
        SendMessageMonitor.getInstance().track(requestInfo.getMsgId(), logicCallback, requestInfo.getProtocol(),
                context);
    }
}
