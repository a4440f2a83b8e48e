/*
 * Lists the people of a crowd with remark, nickname and avatar, and offers two actions per row:
 * the mTvFansSend view forwards the bean to toSendMsg, while a tap elsewhere on the row forwards
 * it to toDetailInfo. Both actions go through the single OnCrowdPsersonListListener registered
 * with setOnCrowdPSersonListListener, so the host screen decides where each leads. A null or empty
 * list shows no rows, and setData swaps the list by reference. Each override and both click
 * handlers first let PatchProxy route the call to a Robust patch.
 */
package com.mivaro.mobile.grouper.member.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.member.adapter.holder.MemberCrowdPersonListViewHolder;
import com.mivaro.mobile.grouper.member.bean.MemberCrowdPersonListItemBean;

import java.util.List;

/**
 * 会员群体人员列表Adapter
 */
public class MemberCrowdPersonListAdapter extends RecyclerView.Adapter<MemberCrowdPersonListViewHolder> {
    /**
     * Checked by PatchProxy.proxy in every method and click handler below before the normal code
     * runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backing rows; null is allowed and shown as zero rows.
     */
    private List<MemberCrowdPersonListItemBean> contentList;
    private Context mContext;

    public MemberCrowdPersonListAdapter(Context context, List<MemberCrowdPersonListItemBean> content) {
        this.mContext = context;
        this.contentList = content;
    }

    @Override
    public MemberCrowdPersonListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5677, new Class[]{ViewGroup.class, Integer.TYPE}, MemberCrowdPersonListViewHolder.class);
        if (result.isSupported) {
            return (MemberCrowdPersonListViewHolder) result.result;
        }
        // Shares its row layout with ComplaintCrowdPersonListAdapter; the layout here also
        // provides the send view that this adapter wires up.
        View v = LayoutInflater.from(mContext).inflate(R.layout.fragment_member_crowd_person_list_item, null);
        return new MemberCrowdPersonListViewHolder(viewType, v);
    }

    @Override
    public void onBindViewHolder(MemberCrowdPersonListViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5678, new Class[]{MemberCrowdPersonListViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Runs after the patch check; a null or empty list leaves the holder unbound.
        if (contentList != null && contentList.size() > 0) {
            final MemberCrowdPersonListItemBean bean = contentList.get(position);
            holder.mTvFansDesc.setText(bean.getRemark());
            holder.mTvFansName.setText(bean.getFansNice());
            // The avatar reference from getFanshead is loaded by Meteor into the holder's image
            // view.
            Meteor.with(mContext).loadImage(bean.getFanshead(), holder.mImgFans);
            // The send view has its own listener, so a tap on it reaches toSendMsg and does not
            // trigger the row's detail click.
            holder.mTvFansSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5680, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The listener has to be registered before rows can be tapped, as it is called
                    // directly here.
                    listListener.toSendMsg(bean);
                }
            });
            // A tap anywhere on the row outside the send view opens the person's details through
            // the same listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5681, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    listListener.toDetailInfo(bean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5679, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null list counts as zero rows, so onBindViewHolder is never asked for a position.
        return contentList != null ? contentList.size() : 0;
    }

    /**
     * Replaces the list by reference; new rows appear only after the caller notifies the adapter.
     */
    public void setData(List<MemberCrowdPersonListItemBean> beanList) {
        this.contentList = beanList;
    }

    /**
     * Single receiver for both row actions; set through the setter below.
     */
    OnCrowdPsersonListListener listListener;

    public void setOnCrowdPSersonListListener(OnCrowdPsersonListListener listListener) {
        this.listListener = listListener;
    }

    /**
     * Host callbacks for the two row actions, each given the bean of the tapped person.
     */
    public interface OnCrowdPsersonListListener {
        /**
         * 跳转到发送消息
         */
        void toSendMsg(MemberCrowdPersonListItemBean bean);

        /**
         * Called for a tap on the row body rather than on the send view.
         */
        void toDetailInfo(MemberCrowdPersonListItemBean bean);
    }
}
