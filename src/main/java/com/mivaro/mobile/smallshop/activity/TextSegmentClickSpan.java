/*
 * Click handler for the similar-commodity list: a tapped item opens another commodity detail
 * screen with that item's shop, commodity and supplier codes, under the same extra keys the detail
 * activity reads.
 */
package com.mivaro.mobile.smallshop.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.smallshop.interfaces.ROnItemClickListener;
import com.mivaro.mobile.smallshop.model.QueryCommodityBean;

import java.util.List;

class TextSegmentClickSpan implements ROnItemClickListener {
    final List commodityList;
    final SSCommodityDetailActivity activity;

    TextSegmentClickSpan(SSCommodityDetailActivity activity, List commodityList) {
        this.activity = activity;
        this.commodityList = commodityList;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only items whose sale flag is non-empty and not "0" open a screen; a flag of "0", null
        // or empty ignores the tap. The raw list is cast to the commodity type at each access.
        if (!"0".equals(((QueryCommodityBean.Commodity) commodityList
                .get(position)).getIsSale()) &&
                !TextUtils.isEmpty(((QueryCommodityBean.Commodity) commodityList.get
                        (position)).getIsSale())) {
            Intent intent = new Intent(activity, SSCommodityDetailActivity
                    .class);
            intent.putExtra("detail_shopcode", ((QueryCommodityBean.Commodity) commodityList.get
                    (position)).getShopCode());
            intent.putExtra("detail_commoditycode", ((QueryCommodityBean.Commodity) commodityList.get
                    (position)).getCommodityCode());
            intent.putExtra("detail_suppliercode", ((QueryCommodityBean.Commodity)
                    commodityList.get(position)).getSupplierCode());
            activity.startActivity(intent);
        }
    }
}
