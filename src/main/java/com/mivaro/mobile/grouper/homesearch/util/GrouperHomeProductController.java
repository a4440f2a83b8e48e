package com.mivaro.mobile.grouper.homesearch.util;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.widget.BaseFragment;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;

/**
 * The goods data (coupons, selection state, group-buy sales and prices) of the leader-store search
 * results; the shop home's HomeDataManager keeps it.
 */
public class GrouperHomeProductController extends HomeDataManager {

    /**
     * Every network result of the results page comes here first; the data tasks update the maps.
     */
    public void onNetResult(SuningJsonTask task, SuningNetResult result, BaseFragment fragment) {
        onTaskResult(task, result, fragment);
    }
}
