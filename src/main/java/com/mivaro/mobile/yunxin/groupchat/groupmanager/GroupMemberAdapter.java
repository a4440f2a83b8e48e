/*
 * Supplies group members to a RecyclerView. Each row is inflated from item_group_manager, and its
 * avatar and name views are looked up once and held in a MemberViewHolder. Binding then fills them
 * from the member at the row's position. The list is held by reference and can be swapped with
 * setMembers. Each adapter method first offers the call to PatchProxy and returns the redirected
 * result when that is supported.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.ui.view.common.image.ProRoundImageView;

import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.MemberViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public List<GroupMemberEntity> members;
    private Context context;
    private LayoutInflater inflater;

    public GroupMemberAdapter(Context context, List<GroupMemberEntity> members) {
        this.members = members;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 16207,
                new Class[]{ViewGroup.class, int.class}, MemberViewHolder.class);
        if (result.isSupported) {
            return (MemberViewHolder) result.result;
        }
        View itemView = inflater.inflate(R.layout.item_group_manager, parent, false);
        MemberViewHolder viewHolder = new MemberViewHolder(itemView);
        // The view lookups happen once per holder, so binding only writes into views already
        // found.
        viewHolder.avatar = (ProRoundImageView) itemView.findViewById(R.id.group_member_icon_im);
        viewHolder.nameView = (TextView) itemView.findViewById(R.id.group_member_name_tv);

        return viewHolder;
    }

    public void onBindViewHolder(MemberViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 16208,
                new Class[]{MemberViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // The text view receives getUserId(), and Meteor receives getNickName() as the image to
        // load, with icon_default_contact_head as the default drawable.
        holder.nameView.setText(members.get(position).getUserId());
        Meteor.with(context).loadImage(members.get(position).getNickName(), holder.avatar,
                R.drawable.icon_default_contact_head);
    }


    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16209, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list makes this throw NullPointerException, so the constructor and setMembers
        // need a non-null list.
        return members.size();
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {
        ProRoundImageView avatar;
        TextView nameView;
        public MemberViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Only the reference changes and no notify call is made, so the caller must trigger the
     * refresh.
     */
    public void setMembers(List<GroupMemberEntity> members) {
        this.members = members;
    }

    public List<GroupMemberEntity> getMembers() {
        return this.members;
    }

}
