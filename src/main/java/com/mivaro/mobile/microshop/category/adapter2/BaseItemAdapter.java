/*
 * Adapter for mixed rows whose items each implement ViewTypeProvider, and any other item fails the
 * cast. Each item's own view type picks its row type. Type-0 rows reach onItemBound through
 * bindItem, and every other type reaches bindViewTypeItem through onBindItemAt.
 */
package com.mivaro.mobile.microshop.category.adapter2;

import com.mivaro.mobile.microshop.category.common.ViewTypeProvider;

import java.util.List;

public abstract class BaseItemAdapter extends LoadMoreAdapter {
    public BaseItemAdapter(List items) {
        super(items);
    }

    // 默认类型 0 的条目交给 onItemBound 处理
    @Override
    public void bindItem(CommonViewHolder holder, Object item) {
        onItemBound(holder, (ViewTypeProvider) item);
    }

    @Override
    public int getItemType(int position) {
        return ((ViewTypeProvider) getItems().get(position)).getViewType();
    }

    public void onItemBound(CommonViewHolder holder, ViewTypeProvider item) {
    }

    @Override
    public void onBindItemAt(CommonViewHolder holder, int position) {
        super.onBindItemAt(holder, position);
        bindViewTypeItem(holder, (ViewTypeProvider) getItems().get(position));
    }

    public abstract void bindViewTypeItem(CommonViewHolder holder, ViewTypeProvider item);



}
