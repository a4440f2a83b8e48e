/*
 * Shows product category tags as selectable chips and reports taps. setParam stores the tags and
 * builds a parallel list of selection flags, all false. A tap clears every flag, sets the tapped
 * one, passes the tag's description to the listener and redraws. Until a tap, the first row bound
 * is styled as selected through isShow.
 */
package com.mivaro.mobile.smallshop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.holder.CategoryHolder;
import com.mivaro.mobile.smallshop.model.TagCMSBean;

import java.util.LinkedList;
import java.util.List;

/**
 * Function:商品分类数据加载
 */

public class CategoryAdapter extends RecyclerView.Adapter<CategoryHolder> {
    /**
     * Optional; taps still update the selection when it is null.
     */
    OnItemClickListener mOnItemClickListener;
    /**
     * Null until setParam, and getItemCount reads its size, so setParam has to run before the list
     * is laid out.
     */
    List<TagCMSBean> mData;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    /**
     * True until a row is bound with it. That row gets the selected style once, and the flag stays
     * false until setParam resets it.
     */
    private boolean isShow = true;
    /**
     * One flag per tag, in the same order as mData; after a tap exactly one is true.
     */
    List<Boolean> isClicks = new LinkedList<Boolean>();

    public void setParam(List<TagCMSBean> data) {
        this.mData = data;
        // On a refill the old flags are dropped and the default highlight is re-armed. With three
        // old flags and two new tags, two false flags remain.
        if (!isClicks.isEmpty()) {
            isClicks.clear();
            isShow = true;
        }
        for (int i = 0; i < mData.size(); i++) {
            isClicks.add(false);
        }
    }

    @Override
    public CategoryHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final CategoryHolder holder, final int position) {
        holder.name.setText(mData.get(position).getElementName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current layout position drives the flags and the position passed to
                // the listener.
                int layoutPosition = holder.getLayoutPosition();
                for (int i = 0; i < isClicks.size(); i++) {
                    isClicks.set(i, false);
                }
                isClicks.set(layoutPosition, true);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, layoutPosition, mData.get(position).getElementDesc());
                }
                // Redraws every row so the previously selected chip returns to the normal style.
                notifyDataSetChanged();
            }
        });

        // 未选状态下，第一个Tab的状态显示为选中状态，否则正常显示
        if (isClicks.get(position) || isShow) {
            // Cleared on first use so only one row gets the default highlight.
            isShow = false;
            holder.name.setTextColor(holder.name.getResources().getColor(R.color.white));
            holder.name.setBackgroundResource(R.drawable.category_select);
        } else {
            // Unselected rows get dark text on a white background.
            holder.name.setTextColor(holder.name.getResources().getColor(R.color.color_333333));
            holder.name.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String name);
    }
}
