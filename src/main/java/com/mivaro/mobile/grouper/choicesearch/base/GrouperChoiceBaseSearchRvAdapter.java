/*
 * Variant of the base adapter for paged search results, in which setData and addData switch the
 * no-more footer on and off explicitly instead of deriving it from pageCount. A first page shorter
 * than mDataSize, or an empty follow-up batch, turns the footer on. A non-empty follow-up batch
 * turns it off.
 */
package com.mivaro.mobile.grouper.choicesearch.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.choicesearch.util.GrouperChoiceUtil;

import java.util.Collection;
import java.util.List;

/**
 * className:GrouperChoiceBaseSearchRvAdapter
 * classDescription:列表页面的RvAdapter
 */
public abstract class GrouperChoiceBaseSearchRvAdapter<DATA> extends GrouperChoiceBaseRvAdapter<DATA> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GrouperChoiceBaseSearchRvAdapter(List<DATA> data, int layoutId) {
        super(data, layoutId);
    }

    /**
     * Changes the registration without notifying; the callers in this class notify afterwards
     * themselves.
     */
    private void setEmptyEnable(boolean enableEmptyView) {
        if (PatchProxy.proxy(new Object[]{new Byte(enableEmptyView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4650,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        setEmptyEnable(enableEmptyView, false);
    }

    /**
     * Adds or removes the 10010 layout, and that registration alone decides getNoMoreDataViewCount
     * below.
     */
    private void setEmptyEnable(boolean enableEmptyView,
                                boolean notifyEnable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enableEmptyView ? (byte) 1 : (byte) 0), new Byte(notifyEnable ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 4651, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (enableEmptyView) {
            viewTypeLayoutID.put(10010, R.layout.common_nomore_data);
        } else {
            viewTypeLayoutID.delete(10010);
        }
        if (notifyEnable) {
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getNoMoreDataViewCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4652, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Unlike the base rule, size and pageCount are ignored. getItemCount still leaves the
        // footer out while data is empty.
        return viewTypeLayoutID.get(10010) > 0 ? 1 : 0;
    }

    /**
     * Threshold for the first page: a non-empty page with fewer items is taken as the whole result
     * and gets the footer.
     */
    private int mDataSize = 10;

    public void setDataSize(int size) {
        this.mDataSize = size;
    }

    @Override
    public void setData(List<DATA> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4653, new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }
        this.data = GrouperChoiceUtil.checkDataList(data);
        setEmptyEnable(false);
        // The check reads the argument, not the field. With mDataSize 10, 7 items show the footer,
        // while 10 items, an empty list or null do not.
        if (data != null
                && !data.isEmpty()
                && data.size() < mDataSize)
            setEmptyEnable(true);

        notifyDataSetChanged();
    }

    @Override
    public void addData(Collection<DATA> addData) {
        if (PatchProxy.proxy(new Object[]{addData}, this, changeQuickRedirect, false, 4654, new Class[]{Collection.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (data == addData) {
            return;
        }
        // An empty or null batch is treated as the end of the results, so the footer is registered
        // and the list redrawn.
        if (addData == null || addData.isEmpty()) {
            setEmptyEnable(true, true);
            return;
        }
        // A non-empty batch removes the footer. When a re-search header, the empty row or the
        // footer was shown, the rows shift, so the whole list is redrawn; otherwise only the
        // inserted range is reported.
        int oldCount = getItemCount();
        setEmptyEnable(false);
        data.addAll(addData);
        // Example: 8 items with the footer shown give an oldCount of 9 against an old size of 8,
        // so the full redraw runs. 10 items without header or footer give 10 against 10, so only
        // the new range is inserted at position 10.
        if (oldCount != data.size() - addData.size()) {
            notifyDataSetChanged();
            return;
        }

        this.notifyItemRangeInserted(data.size() - addData.size(),
                addData.size());
    }


}
