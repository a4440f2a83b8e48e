/*
 * Lists the people of a crowd from MemberCrowdPersonListItemBean items, showing each one's remark,
 * nickname and avatar image. Tapping a row hands its bean to the registered
 * OnCrowdPsersonListListener through toSendMsg, so the hosting screen decides what sending a
 * message does. The list can be swapped with setData, and a null list is shown as empty. Each
 * overridden method and the click handler first give PatchProxy the chance to serve the call from
 * a Robust patch.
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
import com.mivaro.mobile.grouper.member.adapter.holder.ComplaintCrowdPersonListViewHolder;
import com.mivaro.mobile.grouper.member.bean.MemberCrowdPersonListItemBean;

import java.util.List;

/**
 * 申诉群体人员列表Adapter
 */
public class ComplaintCrowdPersonListAdapter extends RecyclerView.Adapter<ComplaintCrowdPersonListViewHolder> {
    /**
     * Checked by PatchProxy.proxy in every method and click handler below before the normal code
     * runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backing rows; may be null, which getItemCount reports as zero.
     */
    private List<MemberCrowdPersonListItemBean> contentList;
    private Context mContext;

    public ComplaintCrowdPersonListAdapter(Context context, List<MemberCrowdPersonListItemBean> content) {
        this.mContext = context;
        this.contentList = content;
    }

    @Override
    public ComplaintCrowdPersonListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5669, new Class[]{ViewGroup.class, Integer.TYPE}, ComplaintCrowdPersonListViewHolder.class);
        if (result.isSupported) {
            return (ComplaintCrowdPersonListViewHolder) result.result;
        }
        // Uses the same row layout as MemberCrowdPersonListAdapter, but this adapter binds only a
        // whole-row click; inflated without a parent, so no container layout params are applied.
        View v = LayoutInflater.from(mContext).inflate(R.layout.fragment_member_crowd_person_list_item, null);
        return new ComplaintCrowdPersonListViewHolder(viewType, v);
    }

    @Override
    public void onBindViewHolder(ComplaintCrowdPersonListViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5670, new Class[]{ComplaintCrowdPersonListViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This check runs after the patch check; for a null or empty list nothing is bound and the
        // holder keeps its inflated content.
        if (contentList != null && contentList.size() > 0) {
            final MemberCrowdPersonListItemBean bean = contentList.get(position);
            holder.mTvFansDesc.setText(bean.getRemark());
            holder.mTvFansName.setText(bean.getFansNice());
            // The avatar reference from getFanshead is handed to Meteor, which loads it into the
            // holder's image view using mContext.
            Meteor.with(mContext).loadImage(bean.getFanshead(), holder.mImgFans);
            // Replaced on each bind, so a recycled holder always reports the bean it currently
            // shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5672, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Calls the listener given to setOnCrowdPSersonListListener; it has to be
                    // registered before any row can be tapped, as this line uses it directly.
                    listListener.toSendMsg(bean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5671, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Null list yields zero rows, which keeps onBindViewHolder from being called.
        return contentList != null ? contentList.size() : 0;
    }

    /**
     * Replaces the list by reference; the caller must notify the adapter for the view to show the
     * new rows.
     */
    public void setData(List<MemberCrowdPersonListItemBean> beanList) {
        this.contentList = beanList;
    }

    /**
     * Receiver of row taps; package-visible and otherwise set only through the setter below.
     */
    OnCrowdPsersonListListener listListener;

    public void setOnCrowdPSersonListListener(OnCrowdPsersonListListener listListener) {
        this.listListener = listListener;
    }

    /**
     * Host callback that gets the tapped person's bean, for example to open a message screen for
     * that person.
     */
    public interface OnCrowdPsersonListListener {
        /**
         * 跳转到发送消息
         */
        void toSendMsg(MemberCrowdPersonListItemBean bean);
    }
}
