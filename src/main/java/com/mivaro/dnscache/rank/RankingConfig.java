/*
 * Holds the weighting strategies that HostRanker applies, starting with one
 * DefaultWeightCalculator, and the comparator that orders entries by descending weight.
 */
package com.mivaro.dnscache.rank;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.dnscache.d.weight.DefaultWeightCalculator;
import com.mivaro.dnscache.model.DnsEntry;

import java.util.ArrayList;
import java.util.Comparator;

public final class RankingConfig {
    public static float defaultWeight = 40;

    /**
     * A raw list of WeightCalculator objects, run by HostRanker.rank in insertion order on the
     * same entries.
     */
    public ArrayList strategies = new ArrayList();

    public RankingConfig() {
        strategies.add(new DefaultWeightCalculator());
    }

    // 按权重从高到低排序
    @SuppressWarnings("rawtypes")
    final class ScoreComparator implements Comparator {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final int compare(Object lhs, Object rhs) {
            // An inner class, so HostRanker creates it through config.new; both arguments must be
            // DnsEntry, and their float weights are widened to double for the comparison.
            DnsEntry as0 = (DnsEntry) lhs;
            DnsEntry as1 = (DnsEntry) rhs;
            // Descending by weight. Weights 5.0 and 3.0 give a negative result, so the 5.0 entry sorts first.
            return Double.compare(as1.weight, as0.weight);
        }

    }
}
