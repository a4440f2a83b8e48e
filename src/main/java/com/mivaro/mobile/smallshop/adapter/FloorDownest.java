/*
 * Shows the fixed no-more-data footer layout as a list cell; the data passed in goes only to the
 * base class.
 */
package com.mivaro.mobile.smallshop.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.adapter.base.RecycleBaseCell;
import com.mivaro.mobile.smallshop.base.BaseBean;

public class FloorDownest extends RecycleBaseCell<BaseBean> {

    public FloorDownest(BaseBean data) {
        super(data);
    }

    @Override
    public int getItemType() {
        // Reports Integer.MAX_VALUE as its item type, which keeps it apart from any cell that
        // returns a different value.
        return Integer.MAX_VALUE;
    }

    @Override
    public void initResource() {
    }

    @Override
    public RecycleBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecycleBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_footer_nomore_data, parent, false));
    }

    @Override
    public void onBindViewHolder(RecycleBaseViewHolder holder, int position) {
    }
}
