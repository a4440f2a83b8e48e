/*
 * Generic RecyclerView adapter that places a data list alongside up to three extra rows: an empty
 * or re-search row (type 10086), a no-more-data footer (10010) and a talk row (10011). Each extra
 * row is counted only once its layout is registered in viewTypeLayoutID. getItemCount and
 * getItemViewType derive the row layout from the list size, the registered types and the research
 * flag. onCreateViewHolder inflates by type, and onBindViewHolder dispatches to subclass hooks.
 * Most methods first consult PatchProxy and, when it reports isSupported, return its result
 * instead of running their body.
 */
package com.mivaro.mobile.grouper.choicesearch.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.choicesearch.interf.GrouperChoiceOnItemListener;
import com.mivaro.mobile.grouper.choicesearch.interf.iml.GrouperChoiceSimpleItemClickListenerGrouperChoice;
import com.mivaro.mobile.grouper.choicesearch.util.GrouperChoiceUtil;

import java.util.Collection;
import java.util.List;

/**
 * className:GrouperChoiceBaseRvAdapter
 * classDescription:单类型页面的RvAdapter
 */
public abstract class GrouperChoiceBaseRvAdapter<DATA> extends RecyclerView.Adapter<GrouperChoiceBaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaced wholesale by setData and appended by addData. getData returns this same list, so
     * edits made through it bypass the notify calls.
     */
    protected List<DATA> data;
    /**
     * Maps a view type to its layout resource. An absent key reads as 0, which is how the count
     * methods tell whether an extra row is enabled.
     */
    final SparseIntArray viewTypeLayoutID = new SparseIntArray();
    /**
     * Page size, used only to decide the no-more footer: a list whose size is an exact multiple of
     * it is assumed to have more pages. It must not be zero, since the footer check computes
     * data.size() % pageCount.
     */
    private int pageCount = 20;
    /**
     * When true, position 0 is the 10086 row above the results, and bound data indices are shifted
     * down by one.
     */
    private boolean isEmptyWithResearch = false;
    /**
     * Set by setOnItemClickListener and called after the onItemClick hook for rows that pass
     * filterItemClickListener.
     */
    GrouperChoiceOnItemListener onItemClickListener;//自定义点击事件

    /**
     * Example: with 25 items, pageCount 20, both footer layouts registered and research off,
     * getItemCount is 27. Positions 0 to 24 go to getDifItemViewType, 25 is 10011 and 26 is 10010.
     * With 40 items the footer count is 0, so position 40 is the 10011 row.
     */
    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4632,
                new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // In research mode with 5 items and the empty and footer layouts registered, the count is
        // 1+5+1 = 7. Position 0 is 10086, positions 1 to 5 are data, and 6 is 10010.
        if (isEmptyWithResearch && position == 0) {
            return 10086;//无结果再搜索
        }
        // With no data the only row counted is the empty view. If no empty layout is registered,
        // the list has no rows at all.
        if (data.isEmpty() && getEmptyViewCount() == 1 && position == 0) {
            return 10086;//空白页
        }
        // When both footers are counted, the last row gets 10010 and the row before it 10011;
        // the yunxin row is not counted in research mode.
        if (getNoMoreDataViewCount() == 1 && position >= getItemCount() - 1) {
            return 10010;//没有更多数据
        }
        if (!isEmptyWithResearch && getYunxinTalkViewCount() == 1
                && position >= getItemCount() - 1 - getNoMoreDataViewCount()) {
            return 10011;
        }
        return getDifItemViewType(position);//单类型页面返回
    }

    public GrouperChoiceBaseRvAdapter(List<DATA> data) {
        this(data, 0);
    }

    /**
     * A nonzero layoutId is registered as view type 0, the type getDifItemViewType returns by
     * default, so single-type subclasses need no other registration.
     */
    public GrouperChoiceBaseRvAdapter(List<DATA> data, int layoutId) {
        this.data = GrouperChoiceUtil.checkDataList(data);
        if (layoutId != 0)
            viewTypeLayoutID.put(0, layoutId);
    }

    public List<DATA> getData() {
        return data;
    }

    /**
     * The list is replaced and the whole list redrawn; footer visibility follows from the new size
     * on the next count.
     */
    public void setData(List<DATA> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4631, new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }
        this.data = GrouperChoiceUtil.checkDataList(data);
        notifyDataSetChanged();
    }

    /**
     * Only flips the flag and sends no notify, so rows shift only after a later setData, addData
     * or notify call.
     */
    public void setEmptyWithSimilar(boolean emptyWithResearch) {
        isEmptyWithResearch = emptyWithResearch;
    }

    /**
     * Returns the internal dispatcher below, not the listener given to setOnItemClickListener.
     * That dispatcher filters row types and then calls the stored listener.
     */
    GrouperChoiceOnItemListener getOnItemClickListener() {
        return grouperChoiceOnItemListener;
    }

    public void setOnItemClickListener(GrouperChoiceOnItemListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Registers the default empty layout under 10086. This makes getEmptyViewCount return 1, so
     * the empty row appears when data is empty or in research mode.
     */
    public void enableCommonEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4633, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addNewItemType(10086, R.layout.view_empty);
        notifyDataSetChanged();
    }

    public void enableCommonEmptyView(int layoutRes) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 4634, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        addNewItemType(10086, layoutRes);
        notifyDataSetChanged();
    }

    /**
     * The talk row is counted in getItemCount only outside research mode and only while data is
     * non-empty.
     */
    public void enableYXTalk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4635, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addNewItemType(10011, R.layout.item_yunxin_talk);
        notifyDataSetChanged();
    }

    /**
     * Registering the footer layout is required but not sufficient; whether the footer shows still
     * depends on getNoMoreDataViewCount.
     */
    public void enableCommonLoadMoreCompleteView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addNewItemType(10010, R.layout.common_nomore_data);
        notifyDataSetChanged();
    }

    @Override
    public GrouperChoiceBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 4637,
                new Class[]{ViewGroup.class, Integer.TYPE}, GrouperChoiceBaseViewHolder.class);
        if (result.isSupported) {
            return (GrouperChoiceBaseViewHolder) result.result;
        }
        // The layout is taken from viewTypeLayoutID for the requested type, and an unregistered
        // type reads as 0. So every type a subclass returns needs a layout added first, through
        // the constructor or addNewItemType.
        GrouperChoiceBaseViewHolder viewHolder = new GrouperChoiceBaseViewHolder(
                GrouperChoiceUtil.createHolderView(parent, viewTypeLayoutID.get(viewType)), this)
                .setOnItemClickEnable();

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GrouperChoiceBaseViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4638, new Class[]{GrouperChoiceBaseViewHolder.class,
                Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: in research mode, adapter position 3 binds data.get(2), since position 0 is the
        // header row. Talk rows (10011) reuse onBindEmptyViewHolder, and types outside the four
        // cases go to onDifViewHolderBind with the same shift.
        switch (holder.getItemViewType()) {
            case 0:
                onViewHolderBind(holder, data.get(isEmptyWithResearch ? position - 1 : position));
                break;
            case 10086:
                onBindEmptyViewHolder(holder);
                break;
            case 10010:
                onBindNoMoreViewHolder(holder);
                break;
            case 10011:
                onBindEmptyViewHolder(holder);
                break;
            default:
                onDifViewHolderBind(holder, isEmptyWithResearch ? position - 1 : position);
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 4639, new Class[]{RecyclerView.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager mLayoutManger = recyclerView
                .getLayoutManager();
        if (mLayoutManger instanceof GridLayoutManager) {
            final GridLayoutManager manger = (GridLayoutManager) mLayoutManger;
            manger.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int oldPosition) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(oldPosition)}, this, changeQuickRedirect, false, 4649,
                            new Class[]{int.class}, int.class);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                    // In a grid, the empty row and the footer span the full width. Other types,
                    // including 10011, get the width chosen by makeSpanLookSize, which defaults to
                    // one cell.
                    int viewType = getItemViewType(oldPosition);
                    if (viewType == 10086
                            || viewType == 10010) {//空列表
                        return manger.getSpanCount();
                    }
                    return makeSpanLookSize(manger.getSpanCount(),
                            viewType);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4640, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Three cases: no data gives only the empty row; research mode gives header, data and
        // footer; otherwise the list has data, footer and talk row. Example: 10 items, pageCount
        // 20, both footer layouts registered and research off give 10+1+1 = 12.
        return data.isEmpty() ? getEmptyViewCount()
                : isEmptyWithResearch ? getEmptyViewCount()
                + data.size() + getNoMoreDataViewCount()
                : data.size() + getNoMoreDataViewCount() + getYunxinTalkViewCount();
    }

    private int getEmptyViewCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4641, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return viewTypeLayoutID.get(10086) > 0 ? 1 : 0;
    }

    public int getNoMoreDataViewCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4642, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Shown only when registered, data is non-empty and the size is not a multiple of
        // pageCount. With pageCount 20, 25 items show it and 40 do not.
        return
                viewTypeLayoutID.get(10010) > 0
                        && !GrouperChoiceUtil.isEmptyList(data)
                        && data.size() % pageCount != 0 ? 1
                        : 0;
    }

    public int getYunxinTalkViewCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4643, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return viewTypeLayoutID.get(10011) > 0 ? 1 : 0;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Overwrites any layout already set for the type. Unlike the enable methods, this sends no
     * notify.
     */
    public void addNewItemType(int viewType,
                               int layoutRes) {
        if (PatchProxy.proxy(new Object[]{new Integer(viewType), new Integer(layoutRes)}, this, changeQuickRedirect, false, 4644,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        viewTypeLayoutID.put(viewType, layoutRes);
    }

    public void addData(Collection<DATA> addData) {
        if (PatchProxy.proxy(new Object[]{addData}, this, changeQuickRedirect, false, 4645, new Class[]{Collection.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A null or empty collection, or the adapter's own list, is ignored and nothing is
        // notified.
        if (addData == null || addData.isEmpty() || data == addData) {

            return;
        }
        // The old emptiness and footer count are read before addAll, since both change with the
        // size and decide between a full refresh and a ranged one.
        boolean wasEmpty = data.isEmpty();
        int oldNoMoreCount = getNoMoreDataViewCount();
        data.addAll(addData);
        // Leaving the empty view, research mode or a footer change shifts other rows too.
        if (wasEmpty || isEmptyWithResearch || oldNoMoreCount != getNoMoreDataViewCount()) {
            notifyDataSetChanged();
            return;
        }

        // Example: 10 items plus 5 added reports an insert of 5 rows at position 10, and any talk
        // row after the data moves down with them. With pageCount 20, going from 20 to 25 items
        // turns the footer on, so the full refresh above runs instead.
        this.notifyItemRangeInserted(data.size() - addData.size(),
                addData.size());
    }

    /**
     * Single-type default: every data row is type 0 and is bound through onViewHolderBind. Rows of
     * any other type returned by a subclass are bound through onDifViewHolderBind.
     */
    public int getDifItemViewType(int position) {
        return 0;
    }

    /**
     * Number of columns a row of the given type spans in a GridLayoutManager; it is called for
     * every type except 10086 and 10010.
     */
    public int makeSpanLookSize(int spanCount, int viewType) {
        return 1;
    }

    public abstract void onViewHolderBind(GrouperChoiceBaseViewHolder holder, DATA data);

    public void onBindEmptyViewHolder(GrouperChoiceBaseViewHolder holder) {
    }

    private void onBindNoMoreViewHolder(GrouperChoiceBaseViewHolder helper) {
    }

    public void onDifViewHolderBind(GrouperChoiceBaseViewHolder holder, int position) {
    }

    /**
     * Whole-row clicks pass the type filter before reaching onItemClick and onItemClickListener.
     * Child-view clicks go straight to onItemChildClick without any filter.
     */
    private final GrouperChoiceOnItemListener grouperChoiceOnItemListener = new GrouperChoiceSimpleItemClickListenerGrouperChoice() {
        @Override
        public void onItemClickListener(RecyclerView.ViewHolder holder) {
            if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 4646, new Class[]{RecyclerView.ViewHolder.class},
                    Void.TYPE).isSupported) {
                return;
            }

            if (!filterItemClickListener(holder.getItemViewType()))
                dispatchClickListener(holder);
        }

        private void dispatchClickListener(RecyclerView.ViewHolder holder) {
            if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 4647, new Class[]{RecyclerView.ViewHolder.class},
                    Void.TYPE).isSupported) {
                return;
            }
            // The subclass hook runs before the external listener, and the listener is skipped
            // when none was set.
            onItemClick(holder);
            if (onItemClickListener != null)
                onItemClickListener.onItemClickListener(holder);
        }

        @Override
        public void onItemChildClickListener(
                RecyclerView.ViewHolder holder, View childView) {
            if (PatchProxy.proxy(new Object[]{holder, childView}, this, changeQuickRedirect, false, 4648, new Class[]{RecyclerView.ViewHolder.class,
                    View.class}, Void.TYPE).isSupported) {
                return;
            }
            onItemChildClick(holder, childView);
        }
    };

    public void onItemChildClick(RecyclerView.ViewHolder holder, View childView) {

    }

    public void onItemClick(RecyclerView.ViewHolder holder) {

    }

    /**
     * -1 matches RecyclerView's invalid view type. Talk rows (10011) are not filtered, so their
     * clicks are dispatched.
     */
    final boolean filterItemClickListener(int itemViewType) {
        return itemViewType == 10086//空页面
                || itemViewType == 10010//加载更多完成
                || itemViewType == -1;
    }
}
