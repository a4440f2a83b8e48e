/*
 * Replaces the base adapter's page-size test for the no-more-data row with an explicit switch: the
 * row shows exactly when a layout is registered under 10010, and setData and addData register or
 * remove it by how many items arrived. A load of fewer than 20 items is read as the last page.
 */
package com.mivaro.mobile.grouper.homesearch.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.homesearch.util.GrouperUtil;

import java.util.Collection;
import java.util.List;

/**
 * 在基类的基础上添加上 列表的无更多数据判定逻辑， 但是在瀑布流中，对于未充满的“行” 会出现无法正常对齐的问题
 *
 * @param <DATA> 泛型
 */
public abstract class GrouperBaseSearchRvAdapter<DATA> extends GrouperBaseRvAdapter<DATA> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private int mDataSize = 20; // 默认21个才有更多数据

    public GrouperBaseSearchRvAdapter(List<DATA> data, int defLayoutRes) {
        super(data, defLayoutRes);
    }

    private void setEmptyEnable(boolean emptyEnable) {

        if (PatchProxy.proxy(new Object[]{new Byte(emptyEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5341, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        setEmptyEnable(emptyEnable, false);
    }

    /**
     * 显示或隐藏没有更多数据布局
     */
    private void setEmptyEnable(boolean emptyEnable, boolean force) {

        if (PatchProxy.proxy(new Object[]{new Byte(emptyEnable ? (byte) 1 : (byte) 0), new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5342, new Class[]{boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (emptyEnable) {
            viewTypeLayoutID.put(10010, R.layout.common_nomore_data);
        } else {
            viewTypeLayoutID.delete(10010);
        }
        if (force) {
            notifyDataSetChanged();
        }
    }

    /**
     * 获取无更多数据布局数量
     */
    @Override
    public int getNoMoreDataViewCount() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5343, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        // Example: setData with 12 items registers the layout and the footer shows; 20 items leave
        // it removed. getItemCount still drops footers for an empty list.
        return viewTypeLayoutID.get(10010) > 0 ? 1 : 0;
    }

    public void setDataSize(int dataSize) {
        this.mDataSize = dataSize;
    }

    /**
     * 设置列表数据，数据不足20条时显示没有更多数据布局
     *
     * @param data 列表数据
     */
    @Override
    public void setData(List<DATA> data) {

        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5344, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        this.data = GrouperUtil.checkDataList(data);
        // The footer is cleared first so a new full-size list does not keep the last-page footer
        // from earlier data.
        setEmptyEnable(false);
        if (data != null && !data.isEmpty()) {
            if (data.size() < 20) {
                setEmptyEnable(true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void addData(Collection<DATA> data) {

        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5345, new Class[]{Collection.class}, Void.TYPE).isSupported) {
            return;
        }

        // The same-instance check comes before the empty check, so passing the held list changes
        // nothing at all.
        if (this.data == data) {
            return;
        }
        if (data == null || data.isEmpty()) {
            // An empty or null batch marks the end of data; with no items inserted, a full refresh
            // is forced to show the footer.
            setEmptyEnable(true, true);
            return;
        } else {
            // Example: a batch of 7 registers the footer; a batch of 20 or more removes it because
            // another page may follow.
            if (data.size() < 20) {
                setEmptyEnable(true);
            } else {
                setEmptyEnable(false);
            }
            this.data.addAll(data);
            // Only the appended range is announced: with 20 items held and 7 added, the range
            // starts at 27 - 7 = 20 and covers 7 rows.
            notifyItemRangeInserted(this.data.size() - data.size(), data.size());
        }
    }

}
