/*
 * A list cell with no data binding that only inflates the empty-state layout. Its view type is the
 * given type times 1000.
 */
package com.mivaro.mobile.microshop.team.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;

public class TeamCpaEmptyAdapter extends BaseCell<BaseBean> {

    private int itemType;

    public TeamCpaEmptyAdapter(BaseBean data, int type) {
        super(data);
        itemType = type;
    }

    @Override
    public void initResource() {
    }

    @Override
    public void onBindViewHolder(CellViewHolder preHolder, int position) {
    }

    @Override
    public int getItemType() {
        // Scales the type, e.g. type 2 gives 2000. The other cells in this package use the same
        // factor.
        return itemType * 1000;
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cpa_reward_empty, parent, false));
    }
}
