/*
 * Feeds a list of group chat messages to an Android list view, turning each message's type code
 * into one of four row kinds (text, image, notice, coupon) and binding a message view for it.
 * getView asks getItemViewType for the kind. A matching create method then reuses the recycled
 * view only when it is already the right class for the message's direction, and otherwise builds a
 * new one. The conversation, member map, current member and user-info map live in fields filled by
 * the setters and are passed into each bind, along with the whole message list and the position;
 * rows bound before a setter runs use whatever the field held then.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.chatview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.TextIndexEntity;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.coupon.BaseGroupCouponMessageView;
import com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.coupon.GroupCouponLeftMessageView;
import com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.coupon.GroupCouponRightMessageView;
import com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.groupimage.BaseGroupImageMessageView;
import com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.groupimage.GroupImageLeftMessageView;
import com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.groupimage.GroupImageRightMessageView;
import com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.grouptext.BaseGroupTextMessageView;
import com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.grouptext.GroupTextLeftMessageView;
import com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.grouptext.GroupTextRightMessageView;
import com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.tip.GroupChatNoticeMessageView;
import com.mivaro.mobile.yunxin.ui.activity.adapter.BaseChatAdapter;
import com.mivaro.mobile.yunxin.ui.base.ChatPresenter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupChatMessageAdapter extends BaseChatAdapter {
    /**
     * Static handle shared by every PatchProxy.proxy call in this class; it is how a redirected
     * body is looked up.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private List<MsgEntity> messages;
    private ChatPresenter messageListener;
    /**
     * Starts as an empty map, so text rows get a non-null map until setUserInfoMap replaces it.
     */
    private HashMap<String, TextIndexEntity> userInfoMap = new HashMap<>();
    private ConversationEntity conversation;
    /**
     * Both member fields stay null until setGroupMemberData supplies them.
     */
    private Map<String, GroupMemberEntity> groupMembers;
    private GroupMemberEntity selfMember;
    private SuningBaseActivity activity;

    public GroupChatMessageAdapter(SuningBaseActivity activity, List<MsgEntity> list, ConversationEntity conversation, ChatPresenter messageListener) {
        this.activity = activity;
        // Every message view below is constructed with this context, taken from the wrapping
        // activity's field.
        this.context = activity.activity;
        this.messages = list;
        this.conversation = conversation;
        this.messageListener = messageListener;
    }

    @Override
    public int getViewTypeCount() {
        // Five slots cover the values 0 to 4 that getItemViewType can return; 3 is never returned,
        // but each returned type must stay below this count for the list view's recycling.
        return 5;
    }

    @Override
    public int getCount() {
        // When a redirect is registered for this method, PatchProxy reports isSupported and its
        // boxed result is returned instead of the code below; the same guard opens the other
        // methods.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16048, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A null list counts as zero rows.
        if (messages != null) {
            return messages.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16049, new Class[]{Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when messages are inserted above a row.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16050, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Codes that match no branch keep this 0 and render as text rows; for example an unlisted
        // msgType "999" stays 0 and goes to createTextView.
        int viewTypeFlag = 0;
        MsgEntity msgEntity = messages.get(position);
        if (msgEntity == null) {
            // A null entry also maps to 0. That routes it to createTextView, the only create
            // method that checks for null, so the image, notice and coupon paths only receive
            // non-null messages through getView.
            return 0;
        }
        // 0: text, 1: image, 2: notice, 4: coupon
        if ("100".equals(msgEntity.getMsgType()) || "123".equals(msgEntity.getMsgType())) {
            viewTypeFlag = 0;
        } else if ("101".equals(msgEntity.getMsgType())) {
            viewTypeFlag = 1;
        } else if ("400".equals(msgEntity.getMsgType())
                || "10008".equals(msgEntity.getMsgType())
                || "10009".equals(msgEntity.getMsgType())) {
            viewTypeFlag = 2;
        } else if ("401".equals(msgEntity.getMsgType())) {
            viewTypeFlag = 4;
        }
        return viewTypeFlag;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 16053, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        MsgEntity msgEntity = messages.get(position);
        // The type is computed again here. The default branch catches any value outside 0, 1, 2
        // and 4, such as one returned by a redirected getItemViewType.
        switch (getItemViewType(position)) {
            case 0:
                return createTextView(convertView, msgEntity, position);
            case 1:
                return createImageView(convertView, msgEntity, position);
            case 2:
                return createNoticeView(convertView, msgEntity, position);
            case 4:
                return createCouponView(convertView, msgEntity, position);
            default:
                return createTextView(convertView, msgEntity, position);
        }
    }

    private View createCouponView(View view, MsgEntity entity, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, entity, new Integer(position)}, this,
                changeQuickRedirect, false, 16054, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        BaseGroupCouponMessageView baseGroupImageMessageView;
        // Inbound messages use the left view class and outbound ones the right. Both share view
        // type 4, so the recycled view may be for the other side; the instanceof test then
        // discards it and builds a new one.
        if (entity.isInbound()) {
            if (view instanceof GroupCouponLeftMessageView) {
                baseGroupImageMessageView = (GroupCouponLeftMessageView) view;
            } else {
                baseGroupImageMessageView = new GroupCouponLeftMessageView(context);
            }
        } else {
            if (view instanceof GroupCouponRightMessageView) {
                baseGroupImageMessageView = (GroupCouponRightMessageView) view;
            } else {
                baseGroupImageMessageView = new GroupCouponRightMessageView(context);
            }
        }
        // Unlike text and image rows, coupon rows get the member map through bindCoupon rather
        // than setGroupMembers, and the current member is not passed at all.
        baseGroupImageMessageView.setMessageCallback(this.messageListener);
        baseGroupImageMessageView.bindCoupon(activity, groupMembers, entity, conversation, messages, position);
        return baseGroupImageMessageView;
    }

    private View createTextView(View view, MsgEntity msgEntity, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, msgEntity, new Integer(position)}, this,
                changeQuickRedirect, false, 16056, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        if (msgEntity == null) {
            // A null message gets a bare View. Because it is not a text view class, the instanceof
            // tests replace it with a new view when it is later recycled.
            return new View(context);
        }
        BaseGroupTextMessageView baseGroupTextMessageView;
        // Same left/right choice as coupon rows, applied to the text view classes.
        if (msgEntity.isInbound()) {
            if (view != null && view instanceof GroupTextLeftMessageView) {
                baseGroupTextMessageView = (GroupTextLeftMessageView) view;
            } else {
                baseGroupTextMessageView = new GroupTextLeftMessageView(context);
            }
        } else {
            if (view != null && view instanceof GroupTextRightMessageView) {
                baseGroupTextMessageView = (GroupTextRightMessageView) view;
            } else {
                baseGroupTextMessageView = new GroupTextRightMessageView(context);
            }
        }
        baseGroupTextMessageView.setMessageCallback(this.messageListener);
        // The member map and current member are handed to the view before setMessage binds the row
        // with the user-info map, conversation, full list and position.
        baseGroupTextMessageView.setGroupMembers(groupMembers);
        baseGroupTextMessageView.setCurrentMember(selfMember);
        baseGroupTextMessageView.setMessage(msgEntity, this.activity, userInfoMap, conversation, messages, position);
        return baseGroupTextMessageView;
    }

    private View createImageView(View view, MsgEntity msgEntity, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, msgEntity, new Integer(position)}, this,
                changeQuickRedirect, false, 16057, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        BaseGroupImageMessageView baseGroupImageMessageView;
        // Same direction rule as text rows, using the image view classes.
        if (msgEntity.isInbound()) {
            if (view != null && view instanceof GroupImageLeftMessageView) {
                baseGroupImageMessageView = (GroupImageLeftMessageView) view;
            } else {
                baseGroupImageMessageView = new GroupImageLeftMessageView(context);
            }
        } else {
            if (view != null && view instanceof GroupImageRightMessageView) {
                baseGroupImageMessageView = (GroupImageRightMessageView) view;
            } else {
                baseGroupImageMessageView = new GroupImageRightMessageView(context);
            }
        }
        baseGroupImageMessageView.setMessageCallback(this.messageListener);
        baseGroupImageMessageView.setGroupMembers(groupMembers);
        baseGroupImageMessageView.setCurrentMember(selfMember);
        baseGroupImageMessageView.bindMessage(activity, msgEntity, conversation, messages, position);
        return baseGroupImageMessageView;
    }

    private View createNoticeView(View view, MsgEntity msgEntity, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, msgEntity, new Integer(position)}, this,
                changeQuickRedirect, false, 16058, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        GroupChatNoticeMessageView groupChatNoticeMessageView;
        // Notices use one view class for both directions, and no message callback is set on them.
        if (view != null && view instanceof GroupChatNoticeMessageView) {
            groupChatNoticeMessageView = (GroupChatNoticeMessageView) view;
        } else {
            groupChatNoticeMessageView = new GroupChatNoticeMessageView(context);
        }
        groupChatNoticeMessageView.setGroupMembers(groupMembers);
        groupChatNoticeMessageView.bindMessage(activity, msgEntity, conversation, messages, position);
        return groupChatNoticeMessageView;
    }

    @Override
    public void setUserInfoMap(HashMap<String, TextIndexEntity> members) {
        // The caller's map is stored by reference and is only seen by rows bound after this call;
        // nothing here asks the list to redraw.
        this.userInfoMap = members;
    }

    @Override
    public void setConversation(ConversationEntity conversation) {
        this.conversation = conversation;
    }

    // accepts either the whole member map or the current user's member entry
    @Override
    public void setGroupMemberData(Object object) {
        // A null argument or any other type leaves both fields unchanged. The map cast is
        // unchecked, so its keys and values are not verified here.
        if (object instanceof Map) {
            this.groupMembers = (Map<String, GroupMemberEntity>) object;
        } else if (object instanceof GroupMemberEntity) {
            this.selfMember = (GroupMemberEntity) object;
        }
    }
}
