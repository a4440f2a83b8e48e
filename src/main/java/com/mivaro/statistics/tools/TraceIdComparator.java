/*
 * Orders HttpInformationEntry objects by comparing their getHiro_trace_id() values with compareTo,
 * so sorting with it groups entries by trace id.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.statistics.beans.HttpInformationEntry;

import java.util.Comparator;

public final class TraceIdComparator
        implements Comparator {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    TraceIdComparator(final StatisticsService service) {
        this.service = service;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        // Both arguments are cast to HttpInformationEntry, so passing any other type throws
        // ClassCastException.
        return ((HttpInformationEntry) o).getHiro_trace_id().compareTo(((HttpInformationEntry) o2).getHiro_trace_id());
    }
}
