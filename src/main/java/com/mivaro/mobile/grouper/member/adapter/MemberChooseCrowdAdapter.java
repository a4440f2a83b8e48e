/*
 * Shows MemberJoinCrowdBean items as rows labelled with their group name, and on a tap asks the
 * hosting MemberChooseCrowdActivity to showShare for that crowd. Because the click handler casts
 * mContext to that activity, the adapter works only when constructed with it. A null or empty list
 * yields no rows, and setData swaps the list by reference. Every override checks PatchProxy first
 * so a Robust patch can take the call.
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
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.member.adapter.holder.MemberChooseCrowdHolder;
import com.mivaro.mobile.grouper.member.bean.MemberJoinCrowdBean;
import com.mivaro.mobile.grouper.member.ui.MemberChooseCrowdActivity;

import java.util.List;

/**
 * 会员选择群体分享的Adapter
 */
public class MemberChooseCrowdAdapter extends RecyclerView.Adapter<MemberChooseCrowdHolder> {
    /**
     * Read by PatchProxy.proxy in each method below to decide whether a loaded patch handles the
     * call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<MemberJoinCrowdBean> contentList;
    /**
     * Inflates rows and also serves as the share host; it must be a MemberChooseCrowdActivity, see
     * the cast in the click handler.
     */
    Context mContext;

    public MemberChooseCrowdAdapter(Context mContext, List<MemberJoinCrowdBean> content) {
        this.mContext = mContext;
        this.contentList = content;
    }

    @Override
    public MemberChooseCrowdHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5673, new Class[]{ViewGroup.class, Integer.TYPE}, MemberChooseCrowdHolder.class);
        if (result.isSupported) {
            return (MemberChooseCrowdHolder) result.result;
        }
        // Same holder class as the complaint flow but a different row layout; the view is inflated
        // without a parent.
        View v = LayoutInflater.from(mContext).inflate(R.layout.fragment_member_choose_crowd_item, null);
        return new MemberChooseCrowdHolder(viewType, v);
    }

    @Override
    public void onBindViewHolder(MemberChooseCrowdHolder holder, final int position) {
        // Returns early when patched or when the list is null or empty; otherwise position is
        // valid because getItemCount returned the list size.
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5674, new Class[]{MemberChooseCrowdHolder.class, Integer.TYPE}, Void.TYPE).isSupported || contentList == null || contentList.size() <= 0) {
            return;
        }
        // final so the click listener captures this row's item.
        final MemberJoinCrowdBean bean = contentList.get(position);
        holder.mTvChooseCrowd.setText(bean.getGroupName());
        // Each bind installs a new listener that passes the captured bean to the activity's
        // showShare.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5676, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ((MemberChooseCrowdActivity) mContext).showShare(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5675, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null list counts as zero rows.
        return contentList != null ? contentList.size() : 0;
    }

    /**
     * Replaces the list by reference only; the caller must notify the adapter before new rows
     * show.
     */
    public void setData(List<MemberJoinCrowdBean> beanList) {
        this.contentList = beanList;
    }
}
