/*
 * Adds a fixed end-of-list footer to the home cell list by inflating a static layout and binding
 * nothing to it.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.bean.BaseBean;

public class NoMoreDataCell extends BaseCell<BaseBean> {

    public static ChangeQuickRedirect patchRedirect;

    public NoMoreDataCell(BaseBean data) {
        super(data);
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup mViewGroup, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mViewGroup, new Integer(position)}, this, patchRedirect, false, 9322,
                new Class[]{ViewGroup.class, Integer.TYPE},
                CellViewHolder.class);
        if (result.isSupported) {
            return (CellViewHolder) result.result;
        }

        // Inflated against the parent without attaching it, so the parent's layout params apply to
        // the footer.
        return new CellViewHolder(
                LayoutInflater.from(mViewGroup.getContext()).inflate(R.layout.common_nomore_data, mViewGroup, false));
    }

    @Override
    public int getItemType() {
        // Every instance returns the same constant, so all footers share one pool of recycled
        // views.
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(CellViewHolder mCellViewHolder, int i) {

    }

    @Override
    public void initResource() {

    }
}
