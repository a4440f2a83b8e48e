/*
 * Adapter base for lists that mix several row types. Each GrouperChoiceMultipleEntity names its
 * own view type. The base adapter routes binding of rows with a nonzero type through
 * onDifViewHolderBind to the subclass's onBindDif, together with the matching entity.
 */
package com.mivaro.mobile.grouper.choicesearch.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.choicesearch.interf.GrouperChoiceMultipleEntity;

import java.util.List;

/**
 * className:GrouperChoiceBaseMultipleRvAdapter
 * classDescription:多类型页面继承
 */
public abstract class GrouperChoiceBaseMultipleRvAdapter extends GrouperChoiceBaseRvAdapter<GrouperChoiceMultipleEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GrouperChoiceBaseMultipleRvAdapter(List<GrouperChoiceMultipleEntity> data) {
        super(data);
    }

    /**
     * 多类型页面重写 itemType类型
     */
    @Override
    public int getDifItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4629,
                new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getData().get(position).getViewType();
    }

    /**
     * The base adapter passes a position that is already shifted past the re-search header, so
     * getData().get(position) picks the entity for this row.
     */
    @Override
    public void onDifViewHolderBind(GrouperChoiceBaseViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4630,
                new Class[]{GrouperChoiceBaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onDifViewHolderBind(holder, position);
        onBindDif(holder, getData().get(position));
    }

    /**
     * The base switch dispatches rows of type 0 here, and they get no binding, so entities need
     * nonzero view types to reach onBindDif.
     */
    @Override
    public void onViewHolderBind(GrouperChoiceBaseViewHolder holder, GrouperChoiceMultipleEntity data) {

    }

    public abstract void onBindDif(GrouperChoiceBaseViewHolder holder, GrouperChoiceMultipleEntity data);
}
