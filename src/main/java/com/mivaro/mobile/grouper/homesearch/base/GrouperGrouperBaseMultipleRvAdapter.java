/*
 * Multi-layout adapter over GrouperMultipleEntity items: each item's getViewType decides its view
 * type. Binding runs the base class's onDifViewHolderBind and then hands the holder and the item
 * at that position to the subclass's onBindDif. onViewHolderBind is left empty, so per-item
 * binding happens only through onBindDif.
 */
package com.mivaro.mobile.grouper.homesearch.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.homesearch.interf.GrouperMultipleEntity;

import java.util.List;

/**
 * 描述: 多布局
 */
public abstract class GrouperGrouperBaseMultipleRvAdapter extends GrouperBaseRvAdapter<GrouperMultipleEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Instantiates a new GrouperBase multiple rv adapter.
     *
     * @param list the list
     */
    public GrouperGrouperBaseMultipleRvAdapter(List<GrouperMultipleEntity> list) {
        super(list);
    }

    @Override
    public int getDifItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this,
                changeQuickRedirect, false, 5362,
                new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The position indexes straight into getData(), so it must lie within the list.
        return getData().get(position).getViewType();
    }

    @Override
    public void onDifViewHolderBind(GrouperBaseViewHolder baseViewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, position}, this,
                changeQuickRedirect, false, 5363,
                new Class[]{GrouperBaseViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onDifViewHolderBind(baseViewHolder, position);
        // Runs after the base binding, so anything the subclass sets here comes last.
        onBindDif(baseViewHolder, getData().get(position));
    }

    /**
     * On bind dif.
     *
     * @param baseViewHolder the base view holder
     * @param multipleEntity the multiple entity
     */
    public abstract void onBindDif(GrouperBaseViewHolder baseViewHolder, GrouperMultipleEntity multipleEntity);

    @Override
    public void onViewHolderBind(GrouperBaseViewHolder baseViewHolder, GrouperMultipleEntity item) {
    }
}
