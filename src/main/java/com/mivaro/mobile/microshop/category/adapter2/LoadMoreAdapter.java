/*
 * Recycler adapter that wraps a data list with optional extra rows: an empty view, a header slot,
 * a "no more" footer and a talk footer. extraLayouts maps each view type to a layout, and a row
 * type counts as shown only when it has a non-zero layout there. getItemCount, getItemViewType,
 * holder creation and binding all read that same map. Subclasses supply bindItem for type-0 rows
 * and may override getItemType, onBindItemAt and the span and event hooks.
 */
package com.mivaro.mobile.microshop.category.adapter2;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.category.common.ItemListener;
import com.mivaro.mobile.microshop.category.util.ViewUtils;

import java.util.Collection;
import java.util.List;

/**
 *
 * @desc : 加载更多的适配器
 *
 */
public abstract class LoadMoreAdapter<DATA> extends RecyclerView.Adapter {
    protected List<DATA> items;//数据列表
    /**
     * SparseIntArray.get returns 0 for a missing key, so 0 means "not registered" in every check
     * below.
     */
    final SparseIntArray extraLayouts = new SparseIntArray();//用于存放各种类型的视图
    ItemListener itemListener;
    /**
     * getNoMoreCount hides the footer whenever the item count is an exact multiple of this.
     */
    private int pageSize = 20;
    private boolean headerVisible = false;
    private final ItemListener eventRelay = new HolderEventRelay(this);

    public LoadMoreAdapter(List<DATA> items) {
        this(items, 0);
    }

    /**
     * A rootView of 0 leaves type 0 unmapped, so its layout must come from setLayoutForType before
     * rows are created.
     */
    public LoadMoreAdapter(List<DATA> items, int rootView) {
        this.items = ViewUtils.emptyIfNull(items);
        // 默认类型 0 的布局
        if (rootView != 0) {
            extraLayouts.put(0, rootView);
        }
    }

    public List<DATA> getItems() {
        return items;
    }

    public void setItems(List<DATA> items) {
        this.items = ViewUtils.emptyIfNull(items);
        notifyDataSetChanged();
    }

    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
    }

    ItemListener getEventRelay() {
        return eventRelay;
    }

    /**
     * Checks run in order. For 5 items with both footers and no header, the count is 7: position 6
     * is NO_MORE_VIEW, position 5 (>= 7-1-1) is TOP_VIEW, and 0..4 fall through to getItemType.
     * With the header on, position 0 reports EMPTY_VIEW.
     */
    @Override
    public int getItemViewType(int position) {
        if (headerVisible && position == 0) return EMPTY_VIEW; //headerView
        if (items.isEmpty() && getEmptyCount() == 1 && position == 0) return EMPTY_VIEW;//emptyView
        if (getNoMoreCount() == 1 && position >= getItemCount() - 1) return NO_MORE_VIEW;//最后一项增加“没有更多了”的视图
        if (!headerVisible && getTalkCount() == 1 && position >= getItemCount() - 1 - getNoMoreCount()) return TOP_VIEW;//最后一项增加底部对话视图

        return getItemType(position);
    }

    //显示“没有更多了”
    public void showNoMoreFooter() {
        setLayoutForType(NO_MORE_VIEW, R.layout.common_nomore_data);
        notifyDataSetChanged();
    }

    //显示底部对话视图
    public void showTalkFooter() {
        setLayoutForType(TOP_VIEW, R.layout.item_yunxin_talk);
        notifyDataSetChanged();
    }

    //显示空视图
    public void showEmptyView() {
        setLayoutForType(EMPTY_VIEW, R.layout.view_empty);
        notifyDataSetChanged();
    }

    //设置空视图布局并显示
    public void setEmptyLayout(int layoutResId) {
        setLayoutForType(EMPTY_VIEW, layoutResId);
        notifyDataSetChanged();
    }

    public int getItemType(int position) {
        return 0;
    }

    public void onHolderDetached(RecyclerView.ViewHolder holder) {

    }

    public int getSpanForType(int spanCount, int type) {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The layout for viewType is read from extraLayouts, and every holder gets the whole-row click
     * listener.
     */
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(ViewUtils.inflateView(parent, extraLayouts.get(viewType)), this)
                .setClickListener();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CommonViewHolder) holder, position);
    }

    /**
     * Data rows shift back by one when the header is visible, so position 3 binds item 2.
     */
    public void bindHolder(CommonViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case EMPTY_VIEW: {
                onSpecialBound(holder);
                break;
            }
            case NO_MORE_VIEW: {
                onNoMoreBound(holder);
                break;
            }
            case TOP_VIEW: {
                onSpecialBound(holder);
                break;
            }
            case 0: {// 0 是默认层级
                bindItem(holder, items.get(headerVisible ? position - 1 : position));//此item有内容，需要显示，所以要把header往下顶
                break;
            }

            default: {//其他种类数据
                onBindItemAt(holder, headerVisible ? position - 1 : position);//此item有内容，需要显示，所以要把header往下顶
                break;
            }
        }
    }

    public void onSpecialBound(CommonViewHolder holder) {//空视图和底部对话视图
    }

    public void onBindItemAt(CommonViewHolder holder, int position) {
    }

    private void onNoMoreBound(CommonViewHolder holder) {
    }

    public void onChildClick(RecyclerView.ViewHolder holder, View child) {
    }

    //是否为不向下回调的特殊视图类型
    boolean onItemSelected(int itemType) {
        return itemType == EMPTY_VIEW || itemType == NO_MORE_VIEW || itemType == -1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager already set when the adapter attaches gets the span lookup.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            glm.setSpanSizeLookup(new SpanSizeDelegate(this, glm));
        }
    }

    public abstract void bindItem(CommonViewHolder holder, DATA data);

    @Override
    public int getItemCount() {
        // An empty list shows only the empty view, if one is registered. With the header on, the
        // empty-view slot is counted and the talk footer is not.
        return items.isEmpty() ? getEmptyCount() : (headerVisible ? getEmptyCount() + items.size() + getNoMoreCount() : items.size() + getNoMoreCount() + getTalkCount());
    }

    //特殊视图的 ViewType
    static final int EMPTY_VIEW = 10086;//emptyView
    static final int NO_MORE_VIEW = 10010;//没有更多了
    static final int TOP_VIEW = 10011;//底部对话视图

    //是否有空数据视图，1有，0无
    private int getEmptyCount() {
        return extraLayouts.get(EMPTY_VIEW) > 0 ? 1 : 0;
    }

    //是否有“没有更多了”的视图，1有，0无
    public int getNoMoreCount() {
        // With page size 20, 45 items gives 1, while 40 items gives 0, as does an empty list.
        return extraLayouts.get(NO_MORE_VIEW) > 0 && !ViewUtils.isListEmpty(items) && items.size() % pageSize != 0 ? 1 : 0;
    }

    //是否有底部对话视图，1有，0无
    public int getTalkCount() {
        return extraLayouts.get(TOP_VIEW) > 0 ? 1 : 0;
    }

    /**
     * Only registers the layout; the list is not refreshed until a notify call, as the show
     * methods make.
     */
    public void setLayoutForType(int type, int layoutResId) {
        extraLayouts.put(type, layoutResId);
    }

    public void addItems(Collection<DATA> list) {
        if (list == null || list.isEmpty()) return;
        if (items != list) {
            items.addAll(list);
            // New rows start after the old items, plus one for the header: 10 items plus 5 new
            // with the header on inserts 5 rows at 11. Passing the adapter's own list does
            // nothing.
            notifyItemRangeInserted(items.size() - list.size() + (headerVisible ? 1 : 0), list.size());
        }
    }


}
