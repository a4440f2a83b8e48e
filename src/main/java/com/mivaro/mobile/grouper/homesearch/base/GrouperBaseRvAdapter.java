/*
 * Maps view types to layout ids and arranges the rows as an optional empty row, the data rows,
 * then optional yunxin-talk and no-more-data footers. getItemCount and getItemViewType must agree
 * on that order, and onBindViewHolder maps a row back to a data index, subtracting the empty row
 * when setEmptyWithSimilar(true) is on. Special rows are enabled by registering a layout under
 * their type, and their counts are read back from that registry.
 */
package com.mivaro.mobile.grouper.homesearch.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.homesearch.interf.GrouperOnItemListener;
import com.mivaro.mobile.grouper.homesearch.util.GrouperUtil;

import java.util.Collection;
import java.util.List;

/**
 * RecycleView Adapter 基类
 * ViewType: 0 默认, 10086 空布局, 10010 没有更多数据, 10011 云信
 *
 * @param <DATA> 泛型
 */
public abstract class GrouperBaseRvAdapter<DATA> extends RecyclerView.Adapter<GrouperBaseViewHolder> {

    /**
     * Every PatchProxy check in this class reads this field, the grid span lookup included; a
     * supported result makes the method return the proxy's result and skip its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    GrouperOnItemListener onItemClickListener;

    /**
     * ViewType 与布局ID的对应关系
     */
    final SparseIntArray viewTypeLayoutID = new SparseIntArray();

    /**
     * 默认分页大小
     */
    private int pageCount = 20;

    /**
     * 空的时候是否要进行相似商品推荐
     */
    private boolean isEmptyWithResearch = false;

    /**
     * The dispatcher that filters and forwards row clicks; getOnItemClickListener hands out this
     * object, not the listener set from outside.
     */
    private final GrouperOnItemListener grouperOnItemListener = new GrouperBaseItemClickListener(this);

    protected List<DATA> data;

    /**
     * @param data         列表数据
     * @param defLayoutRes 默认ViewType的布局，为0时不设置
     */
    public GrouperBaseRvAdapter(List<DATA> data, int defLayoutRes) {
        this.data = GrouperUtil.checkDataList(data);
        // An id of 0 leaves type 0 unregistered, matching the 0 that SparseIntArray.get returns
        // for absent keys.
        if (defLayoutRes != 0) {
            viewTypeLayoutID.put(0, defLayoutRes);
        }
    }

    /**
     * 不设置默认布局，需实现{@link #getDifItemViewType},
     * {@link #onDifViewHolderBind}
     *
     * @param data 列表数据
     */
    public GrouperBaseRvAdapter(List<DATA> data) {
        this(data, 0);
    }

    /**
     * 获取当前列表数据
     */
    public List<DATA> getData() {
        return data;
    }

    /**
     * 设置列表数据
     *
     * @param data 列表数据
     */
    public void setData(List<DATA> data) {

        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5322, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        this.data = GrouperUtil.checkDataList(data);
        notifyDataSetChanged();
    }

    /**
     * 设置对空的时候是否要进行推荐
     *
     * @param isEmptyWithResearch 是否推荐
     */
    public void setEmptyWithSimilar(boolean isEmptyWithResearch) {
        // No notify is issued here; the new row offset only shows after the next refresh, since
        // getItemCount and onBindViewHolder read this flag on each call.
        this.isEmptyWithResearch = isEmptyWithResearch;
    }

    GrouperOnItemListener getOnItemClickListener() {
        return grouperOnItemListener;
    }

    public void setOnItemClickListener(GrouperOnItemListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 5323, new Class[]{int.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        // With recommendation on and an empty layout registered, row 0 is always the empty row,
        // even when data is present, and data shifts down by one.
        if (isEmptyWithResearch && getEmptyViewCount() == 1 && position == 0) {//空的第一个显示
            return 10086;
        }

        // Without recommendation the empty row appears only when there is no data; getItemCount
        // then returns 1, so position 0 is the only row.
        if (data.isEmpty() && getEmptyViewCount() == 1 && position == 0) {
            return 10086;
        }

        // The footers take the last rows. If both footers are registered, 10010 takes the last
        // row and 10011 the row before it.
        if (getNoMoreDataViewCount() == 1 && position >= getItemCount() - 1) {
            return 10010;
        }
        // Example: 30 items, pageCount 20, both footers registered gives 32 rows; row 31 gets
        // 10010, row 30 gets 10011 because 30 >= 32 - 1 - 1, and rows 0 to 29 fall through.
        if (getYunxinTalkViewCount() == 1 && position >= getItemCount() - 1 - getNoMoreDataViewCount()) {
            return 10011;
        }
        return getDifItemViewType(position);
    }

    /**
     * 默认空布局
     */
    public void enableCommonEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5324, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Registering under 10086 is what makes getEmptyViewCount return 1, so the row count
        // changes and a full refresh follows.
        addNewItemType(10086, R.layout.view_empty);
        notifyDataSetChanged();
    }

    /**
     * 自定义空布局
     *
     * @param emptyLayoutId 空布局ID
     */
    public void enableCommonEmptyView(int emptyLayoutId) {

        if (PatchProxy.proxy(new Object[]{emptyLayoutId}, this, changeQuickRedirect, false, 5325, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        addNewItemType(10086, emptyLayoutId);
        notifyDataSetChanged();
    }

    /**
     * 云信
     */
    public void enableYXTalk() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5326, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Registration makes getYunxinTalkViewCount return 1, but the row is still counted only
        // while data is non-empty.
        addNewItemType(10011, R.layout.item_yunxin_talk);
        notifyDataSetChanged();
    }

    /**
     * 默认没有更多数据布局
     */
    public void enableCommonLoadMoreCompleteView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5327, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        addNewItemType(10010, R.layout.common_nomore_data);
        notifyDataSetChanged();
    }

    @Override
    public GrouperBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 5328, new Class[]{ViewGroup.class, int.class}, GrouperBaseViewHolder.class);
        if (proxyResult.isSupported) {
            return (GrouperBaseViewHolder) proxyResult.result;
        }
        // The view type is turned into a layout id through viewTypeLayoutID, so a type never
        // registered looks up 0; setOnItemClickEnable returns the holder, which is why the call
        // can be chained.
        return new GrouperBaseViewHolder(GrouperUtil.createHolderView(parent, viewTypeLayoutID.get(viewType)), this).setOnItemClickEnable();
    }

    @Override
    public void onBindViewHolder(GrouperBaseViewHolder viewHolder, int position) {

        if (PatchProxy.proxy(new Object[]{viewHolder, position}, this, changeQuickRedirect, false, 5329, new Class[]{GrouperBaseViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        switch (viewHolder.getItemViewType()) {
            case 10086:
                onBindEmptyViewHolder(viewHolder);
                break;
            case 0:
                // Example with recommendation on and an empty layout registered: position 3 reads
                // data index 2. With recommendation off the position is the index itself.
                onViewHolderBind(viewHolder, this.data.get(isEmptyWithResearch ? position - getEmptyViewCount() : position));
                break;
            case 10010:
                onBindNoMoreViewHolder(viewHolder);
                break;
            case 10011:
                // Yunxin rows are bound through the same onBindEmptyViewHolder hook as the empty
                // row, so an override of it sees both types.
                onBindEmptyViewHolder(viewHolder);
                break;
            default:
                // Subclass types get the adjusted data index rather than an item, so
                // onDifViewHolderBind has to read from data itself.
                onDifViewHolderBind(viewHolder, this.isEmptyWithResearch ? position - getEmptyViewCount() : position);
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 5330, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches; other layout managers keep their own sizing.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 5340, new Class[]{int.class}, Integer.TYPE);
                if (proxyResult.isSupported) {
                    return (int) proxyResult.result;
                }

                    final int itemViewType = getItemViewType(position);
                    // Empty and no-more rows fill the whole row; yunxin and all other types ask
                    // makeSpanLookSize, which defaults to one column.
                    return (itemViewType == 10086 || itemViewType == 10010) ? manager.getSpanCount() : makeSpanLookSize(manager.getSpanCount(), itemViewType);
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5331, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        // Example: 25 items, pageCount 20, empty and no-more layouts registered, no yunxin: 25 + 1
        // = 26 rows without recommendation, 1 + 25 + 1 = 27 with it. With no data only the empty
        // row, 0 or 1, is counted and footers are dropped.
        return this.data.isEmpty() ? getEmptyViewCount() : (this.isEmptyWithResearch ? getEmptyViewCount() + this.data.size() + getNoMoreDataViewCount() + getYunxinTalkViewCount() : this.data.size() + getNoMoreDataViewCount() + getYunxinTalkViewCount());
    }

    private int getEmptyViewCount() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5332, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        // SparseIntArray.get returns 0 for a missing key, so the empty row counts only when a
        // positive layout id is registered under 10086.
        return viewTypeLayoutID.get(10086) > 0 ? 1 : 0;
    }

    public int getNoMoreDataViewCount() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5333, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        // Needs a registered layout, non-empty data and a size that is not a whole number of
        // pages: with pageCount 20, 45 items show the row and 40 do not. pageCount must not be 0
        // here, or the modulo throws ArithmeticException.
        return viewTypeLayoutID.get(10010) > 0 && !GrouperUtil.isEmptyList(this.data) && this.data.size() % pageCount != 0 ? 1 : 0;
    }

    public int getYunxinTalkViewCount() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5334, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        // Unlike the no-more row this has no data-size condition; getItemCount still leaves it out
        // when data is empty.
        return viewTypeLayoutID.get(10011) > 0 ? 1 : 0;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void addNewItemType(int position, int layoutId) {

        if (PatchProxy.proxy(new Object[]{position, layoutId}, this, changeQuickRedirect, false, 5335, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // The first argument is used as the view-type key, and a second call with the same key
        // replaces the layout. No notify is issued, so callers refresh afterwards, as the enable
        // methods do.
        viewTypeLayoutID.put(position, layoutId);
    }

    public void addData(Collection<DATA> data) {

        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5336, new Class[]{Collection.class}, Void.TYPE).isSupported) {
            return;
        }

        if (data == null || data.isEmpty() || this.data == data) {
            return;
        }
        this.data.addAll(data);
        // Appending can shift the empty row and change footer visibility, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    final boolean filterItemClickListener(int viewType) {
        // Rows of type 10086, 10010 or -1 swallow item clicks; yunxin rows and every other type
        // pass through to dispatch.
        return viewType == 10086 || viewType ==
                    10010 || viewType == -1;
    }

    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
    }

    public void onItemChildClick(RecyclerView.ViewHolder viewHolder, View view) {
    }

    /**
     * 子类可重写以返回不同的ViewType
     *
     * @param position 位置
     * @return ViewType
     */
    public int getDifItemViewType(int position) {
        // Returning a type other than 0, 10086, 10010 or 10011 routes binding to
        // onDifViewHolderBind, and that type needs a layout from addNewItemType.
        return 0;
    }

    /**
     * 非Normal,EmptyData, NoMoreData的Item动态绑定
     *
     * @param viewHolder
     * @param position
     */
    public void onDifViewHolderBind(GrouperBaseViewHolder viewHolder, int position) {
    }

    /**
     * Item数据绑定
     *
     * @param viewHolder
     * @param item
     */
    public abstract void onViewHolderBind(GrouperBaseViewHolder viewHolder, DATA item);

    private void onBindNoMoreViewHolder(GrouperBaseViewHolder viewHolder) {
    }

    /**
     * @param spanCount 列数
     * @param viewType  对应Item的ViewType，在{@link GridLayoutManager.SpanSizeLookup#getSpanSize(int)}中调用
     * @return 该Item需要的占位
     */
    public int makeSpanLookSize(int spanCount, int viewType) {
        // The default of 1 gives each non-full-width row one column; an override must not return
        // more than spanCount.
        return 1;
    }

    public void onBindEmptyViewHolder(GrouperBaseViewHolder viewHolder) {
    }
}
