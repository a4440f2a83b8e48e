package com.mivaro.mobile.microshop.report.widget;

import android.view.View;

import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * Handles a click on an OrderIndicator tab. It logs a statistics event derived from the tab's id
 * and, once a pager is bound, passes the tab to the indicator's updateSelection.
 */
public class TabClickListener implements View.OnClickListener {

    final OrderIndicator indicator;

    TabClickListener(OrderIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View view) {
        // The event code is the id plus 800001001, so tab 2 logs 800001003.
        StatisticsTools.setClickEvent(String.valueOf(view.getId() + 800001001));
        if (indicator.pager != null) {
            indicator.updateSelection(view, view.getId());
        }
    }
}
