/*
 * Final list cell that inflates the shared no-more-data layout. It holds a TagCMSBean but binds
 * nothing from it.
 */
package com.mivaro.mobile.smallshop.cells;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.adapter.RecycleBaseViewHolder;
import com.mivaro.mobile.smallshop.adapter.base.RecycleBaseCell;
import com.mivaro.mobile.smallshop.configs.ShopConstant;
import com.mivaro.mobile.smallshop.model.TagCMSBean;

public class FloorDownest extends RecycleBaseCell<TagCMSBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FloorDownest(TagCMSBean data) {
        super(data);
    }

    @Override
    public int getItemType() {
        return ShopConstant.TYPE_DOWNEST;
    }

    @Override
    public void initResource() {

    }

    @Override
    public RecycleBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When a patch supplies this method, the patch's view holder is returned in its place.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 12302, new Class[]{ViewGroup.class, Integer.TYPE}, RecycleBaseViewHolder.class);
        if (result.isSupported) {
            return (RecycleBaseViewHolder) result.result;
        }
        // Inflating with the parent and attachToRoot set to false applies the parent's layout
        // params while leaving it to the RecyclerView to attach the view.
        return new RecycleBaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ss_common_nomore_data, parent, false));
    }

    @Override
    public void onBindViewHolder(RecycleBaseViewHolder viewHolder, int position) {
    }

}
