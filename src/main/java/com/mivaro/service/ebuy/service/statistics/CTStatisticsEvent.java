package com.mivaro.service.ebuy.service.statistics;

import android.os.Bundle;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * A statistics event for the performance monitoring back end; id names the kind, data holds the Bundle.
 */
public class CTStatisticsEvent extends SuningEvent {
    public CTStatisticsEvent(int id) {
        super(id);
    }

    public CTStatisticsEvent(int id, Bundle bundle) {
        super(id, bundle);
    }
}
