/*
 * Extends the paging adapter so the "no more" footer follows the data instead of the page size. A
 * first list shorter than loadMoreThreshold shows the footer, and so does appending an empty or
 * null page. Appending a non-empty page hides the footer again.
 */
package com.mivaro.mobile.microshop.category.adapter2;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.category.util.ViewUtils;

import java.util.Collection;
import java.util.List;

public abstract class AutoLoadMoreAdapter<DATA> extends LoadMoreAdapter<DATA> {
    /**
     * Size below which a list from setItems counts as complete: with the default 10, a list of 7
     * shows the footer and a list of 12 does not.
     */
    private int loadMoreThreshold = 10;

    public AutoLoadMoreAdapter(List<DATA> items, int rootView) {
        super(items, rootView);
    }

    private void setNoMoreShown(boolean shown) {
        updateNoMore(shown, false);
    }

    private void updateNoMore(boolean shown, boolean update) {
        if (shown) {
            extraLayouts.put(NO_MORE_VIEW, R.layout.common_nomore_data);
        } else {
            extraLayouts.delete(NO_MORE_VIEW);
        }

        if (update) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getNoMoreCount() {
        return extraLayouts.get(NO_MORE_VIEW) > 0 ? 1 : 0;
    }

    public void setLoadMoreThreshold(int loadMoreThreshold) {
        this.loadMoreThreshold = loadMoreThreshold;

    }

    @Override
    public void setItems(List<DATA> items) {
        this.items = ViewUtils.emptyIfNull(items);
        setNoMoreShown(false);
        if (items!=null  && !items.isEmpty() && items.size() < loadMoreThreshold){
            setNoMoreShown(true);
        }
        notifyDataSetChanged();
    }
    @Override
    public void addItems(Collection<DATA> list) {
        if (items == list) {
            return;
        }
        if (list == null || list.isEmpty()) {
            updateNoMore(true, true);
            return;
        } else {
            boolean noMoreWasShown = getNoMoreCount() > 0;
            setNoMoreShown(false);
            // The footer row was removed as well as rows added, so a full refresh replaces a range
            // insert.
            if (noMoreWasShown) {
                items.addAll(list);
                notifyDataSetChanged();
            } else {
                // The base class adds the rows and notifies them past the header.
                super.addItems(list);
            }
        }
    }
}
