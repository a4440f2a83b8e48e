/*
 * Binds a list of ConversationEntity to ListView rows, one row per entity, showing an avatar, a
 * name, an unread badge, the last message text and its time. getView reuses recycled rows and
 * caches their child views in a ConversationViewHolder stored as the row's tag. It then fills the
 * row from the entity at that position and calls updateBadge to pick which of three badge views
 * shows. setConversations only swaps the list reference, so the list redraws only when
 * notifyDataSetChanged is called.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.view.common.image.RoundImageView;

import java.util.List;

public class ConversationListAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<ConversationEntity> entities;

    public ConversationListAdapter(Context context, List<ConversationEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    public void setConversations(List<ConversationEntity> conversations) {
        this.entities = conversations;
    }

    @Override
    public int getCount() {
        return entities != null ? entities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return entities == null ? null : entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 界面显示数据
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.service_category_listview_item, parent, false);
        }
        // A recycled row already carries its holder as its tag, so findViewById runs only once for
        // each inflated row view.
        ConversationViewHolder cvh = (ConversationViewHolder) convertView.getTag();
        if (cvh == null) {
            cvh = new ConversationViewHolder();
            cvh.avatar = (RoundImageView) convertView.findViewById(R.id.imgAvatar);
            cvh.nameView = (TextView) convertView.findViewById(R.id.tvName);
            cvh.dateView = (TextView) convertView.findViewById(R.id.tvMsgDateTime);
            cvh.normalCountView = (TextView) convertView.findViewById(R.id.tvTipNormalCount);
            cvh.moreCountView = (TextView) convertView.findViewById(R.id.tvTipMoreCount);
            cvh.noCountView = (TextView) convertView.findViewById(R.id.tvTipNoCount);
            cvh.messageView = (TextView) convertView.findViewById(R.id.message);
            convertView.setTag(cvh);
        }

        ConversationEntity entity = entities.get(position);
        String avatarUrl = entity.getContactUrl();
        // An empty or null URL shows the default drawable directly; otherwise that drawable is the
        // loader's placeholder. With a null context, no image is set in this branch.
        if (TextUtils.isEmpty(avatarUrl)) {
            cvh.avatar.setImageResource(R.drawable.ic_msg_center_default);
        } else {
            if (context != null) {
                Meteor.with(context)
                        .loadImage(avatarUrl, cvh.avatar, R.drawable.ic_msg_center_default);
            }

        }

        // Falls back to the fixed label 服务号 when the contact name is empty or null.
        cvh.nameView.setText(TextUtils.isEmpty(entity.getContactName())? "服务号": entity.getContactName());
        updateBadge(cvh, entity);
        MsgEntity lastMsg = entity.getLastMsgEntity();
        // Both text fields are written in every branch, even with empty strings, so a recycled row
        // never keeps the previous conversation's text or time.
        if (lastMsg == null) {
            if (!TextUtils.isEmpty(entity.getShowDescription())) {
                cvh.messageView.setText(entity.getShowDescription());
            } else {
                cvh.messageView.setText("");
            }
            cvh.dateView.setText("");
        } else {
            cvh.messageView.setText(lastMsg.getMsgContent());
            String time = com.mivaro.mobile.yunxin.common.util2.DataUtils.formatSmartTime(lastMsg.getMsgTime());
            cvh.dateView.setText(time);
        }
        return convertView;
    }

    /**
     * Chooses among the three badge views by the value from
     * ConversationUtils.getConversationStatus: 0 shows the unread count, 1 shows only noCountView,
     * and any other value hides all three. Each branch sets all three visibilities, so no state
     * survives from a recycled row.
     */
    private void updateBadge(ConversationViewHolder cvh, ConversationEntity entity) {
        int pushStatus = com.mivaro.mobile.yunxin.common.util.ConversationUtils.getConversationStatus(entity);

        if (pushStatus == 0) {
            // Counts above 99 switch to moreCountView: 100 shows moreCountView, while 99 shows the
            // text 99. A count of 0 still shows 0 in normalCountView.
            if(entity.getUnreadMsgCount() > 99){
                cvh.normalCountView.setVisibility(View.GONE);
                cvh.moreCountView.setVisibility(View.VISIBLE);
                cvh.noCountView.setVisibility(View.GONE);
            }else {
                cvh.normalCountView.setText(String.valueOf(entity.getUnreadMsgCount()));
                cvh.normalCountView.setVisibility(View.VISIBLE);
                cvh.moreCountView.setVisibility(View.GONE);
                cvh.noCountView.setVisibility(View.GONE);
            }
        } else if (pushStatus == 1) {
            cvh.normalCountView.setVisibility(View.GONE);
            cvh.moreCountView.setVisibility(View.GONE);
            cvh.noCountView.setVisibility(View.VISIBLE);
        } else {
            cvh.normalCountView.setVisibility(View.GONE);
            cvh.moreCountView.setVisibility(View.GONE);
            cvh.noCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds a row's child views so that rebinding a row does no view lookups.
     */
    static class ConversationViewHolder {
        RoundImageView avatar;
        TextView nameView;
        TextView dateView;
        TextView normalCountView;
        TextView moreCountView;
        TextView noCountView;
        TextView messageView;
    }
}
