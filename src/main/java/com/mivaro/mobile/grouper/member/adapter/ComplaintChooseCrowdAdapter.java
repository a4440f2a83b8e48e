/*
 * Shows each MemberCrowdBean as a row labelled with its group name, and a tap on a row opens
 * MemberCrowdPersonListActivity for that crowd with its groupId and groupName as intent extras.
 * The list is held by reference and can be replaced through setData; getItemCount and
 * onBindViewHolder both treat a null list as empty. Each overridden method first asks PatchProxy
 * whether a Robust patch takes the call, and returns the patched result if so.
 */
package com.mivaro.mobile.grouper.member.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.member.adapter.holder.MemberChooseCrowdHolder;
import com.mivaro.mobile.grouper.member.bean.MemberCrowdBean;
import com.mivaro.mobile.grouper.member.ui.MemberCrowdPersonListActivity;

import java.util.List;

/**
 * 申诉选择群体Adapter
 */
public class ComplaintChooseCrowdAdapter extends RecyclerView.Adapter<MemberChooseCrowdHolder> {
    /**
     * Read by PatchProxy.proxy in each method below to decide whether a loaded patch handles the
     * call instead of the code that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows to display; null is allowed and shown as zero rows.
     */
    private List<MemberCrowdBean> contentList;
    Context mContext;

    public ComplaintChooseCrowdAdapter(Context mContext, List<MemberCrowdBean> content) {
        this.mContext = mContext;
        this.contentList = content;
    }

    @Override
    public MemberChooseCrowdHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5665, new Class[]{ViewGroup.class, Integer.TYPE}, MemberChooseCrowdHolder.class);
        if (result.isSupported) {
            return (MemberChooseCrowdHolder) result.result;
        }
        // Inflated with no parent ViewGroup, so the root's layout_* attributes are not applied
        // from a container; viewType is passed on to the holder unchanged.
        View v = LayoutInflater.from(mContext).inflate(R.layout.fragment_complaint_choose_crowd_item, null);
        return new MemberChooseCrowdHolder(viewType, v);
    }

    @Override
    public void onBindViewHolder(MemberChooseCrowdHolder holder, final int position) {
        // Returns early when a patch handled the call or the list is null or empty; otherwise
        // position lies in 0..size-1 because getItemCount reported that size.
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5666, new Class[]{MemberChooseCrowdHolder.class, Integer.TYPE}, Void.TYPE).isSupported || contentList == null || contentList.size() <= 0) {
            return;
        }
        // final so the anonymous listener can capture it; each bind sets a new listener, so a
        // recycled holder always opens the crowd it currently shows.
        final MemberCrowdBean bean = contentList.get(position);
        holder.mTvChooseCrowd.setText(bean.getGroupName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5668, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both extras come from the captured bean, e.g. tapping the row at position 2
                // sends the third item's groupId and groupName.
                Intent intent = new Intent(mContext, MemberCrowdPersonListActivity.class);
                intent.putExtra("groupId", bean.getGroupId());
                intent.putExtra("groupName", bean.getGroupName());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5667, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null list counts as zero rows, so RecyclerView never asks onBindViewHolder for a
        // position.
        return contentList != null ? contentList.size() : 0;
    }

    /**
     * Swaps the backing list by reference only; new rows appear once the caller notifies the
     * adapter of the change.
     */
    public void setData(List<MemberCrowdBean> beanList) {
        this.contentList = beanList;
    }
}
