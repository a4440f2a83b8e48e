package com.mivaro.service.ebuy.service.statistics;

import android.os.Bundle;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * A statistics event for the event analytics back end; id names the kind, data holds the Bundle.
 */
public class SAStatisticsEvent extends SuningEvent {
    public SAStatisticsEvent(int id) {
        super(id);
    }

    public SAStatisticsEvent(int id, Bundle bundle) {
        super(id, bundle);
    }
}
