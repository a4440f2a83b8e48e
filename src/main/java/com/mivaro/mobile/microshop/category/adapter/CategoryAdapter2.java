/*
 * Binds the first-level category list and highlights the selected item with an arrow, red text and
 * a white background. onHolderDetached moves the selection: it clears the old item, marks the new
 * one, rebinds both rows and reports the new position to the OnItemSelectedListener.
 * SearchDetailAdapter implements that listener and uses the position to switch sections.
 */
package com.mivaro.mobile.microshop.category.adapter;

import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.category.adapter2.CommonViewHolder;
import com.mivaro.mobile.microshop.category.adapter2.LoadMoreAdapter;
import com.mivaro.mobile.microshop.category.bean.Category;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

/**
 * 一级类目适配器
 *
 */

public class CategoryAdapter2 extends LoadMoreAdapter<Category> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 当前选择的Item的Position
     */
    private int selectedPosition;
    private OnItemSelectedListener listener;


    /**
     * selectedPosition starts at 0. The adapter never marks item 0 as selected itself, so whether
     * the first item is highlighted depends on the list passed in.
     */
    public CategoryAdapter2(List<Category> categories) {
        super(categories, R.layout.item_search_category);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(CommonViewHolder holder, Category item) {
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 7964, new Class[]{CommonViewHolder.class, Category.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView categoryName = holder.findView(R.id.tv_search_item_category);
        ImageView arrow = holder.findView(R.id.iv_search_item_category);
        RelativeLayout rlCategory = holder.findView(R.id.rl_search_item_category);
        // The arrow, text color and background all depend on item.isSelected(), so the highlight
        // changes only when notifyItemChanged rebinds the row.
        arrow.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        categoryName.setText(item.getCategory());
        categoryName.setTextColor(item.isSelected() ? ActivityCompat.getColor(holder.getContext(), R.color.color_ff4c42) : ActivityCompat.getColor(holder.getContext(), com.mivaro.mobile.yunxin.R.color.color_333333));
        rlCategory.setBackgroundColor(item.isSelected() ? ActivityCompat.getColor(holder.getContext(), R.color.color_ffffff) : ActivityCompat.getColor(holder.getContext(), android.R.color.transparent));
    }

    @Override
    public void onHolderDetached(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 7965, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        Category category = getItems().get(holder.getAdapterPosition());
        // A click event is recorded only for positions 0 to 19.
        if (holder.getAdapterPosition() < 20) {// 埋点
            StatisticsTools.setClickEvent(category.getBuryingPoint());
        }
        // Choosing the position that is already selected changes nothing and makes no listener
        // call. Example: with 0 selected, choosing 3 toggles item 3, clears item 0, rebinds rows 0
        // and 3, calls onItemSelected(3) and leaves selectedPosition at 3. The new item's flag is
        // toggled rather than set, so it ends up selected only if it was unselected before.
        if (selectedPosition != holder.getAdapterPosition()) {
            category.setSelected(!category.isSelected());
            getItems().get(selectedPosition).setSelected(false);
            notifyItemChanged(selectedPosition);
            notifyItemChanged(holder.getAdapterPosition());
            if (listener != null) {
                listener.onItemSelected(holder.getAdapterPosition());
            }
        }
        selectedPosition = holder.getAdapterPosition();
    }


    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
