/*
 * Assigns each DNS entry a weight from its latency string in two passes: the first finds the
 * largest positive latency, and the second scales each positive latency against it, so lower
 * latency gives a higher weight. Latency text that is not numeric makes Float.parseFloat throw
 * NumberFormatException, which ends the whole computation.
 */
package com.mivaro.dnscache.d.weight;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.dnscache.rank.WeightCalculator;
import com.mivaro.dnscache.model.DnsEntry;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 基本权重计算器，根据延时测算权重<br/>
 * 权重为 100-(当前/最大)*100，延时最大的为0分<br/>
 */
public final class DefaultWeightCalculator implements WeightCalculator {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 根据延时计算权重
     *
     * @param dnsRecords 记录
     */
    @Override
    public final void computeWeights(ArrayList dnsRecords) {
        if (PatchProxy.proxy(new Object[]{dnsRecords}, this, changeQuickRedirect, false, 376, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starting at zero means entries with zero or negative latency can never become the
        // maximum.
        float maxLatency = 0.f;
        Iterator it = dnsRecords.iterator();
        while (it.hasNext()) {
            DnsEntry e = (DnsEntry) it.next();
            if (e.latency != null && !e.latency.equals("")) {
                maxLatency = Math.max(maxLatency, Float.parseFloat(e.latency));
            }
        }
        // Zero here means no entry had a positive latency. Returning avoids dividing by zero and
        // leaves every weight as it was.
        if (maxLatency == 0.f) {
            return;
        }
        for (Iterator it2 = dnsRecords.iterator(); it2.hasNext(); ) {
            DnsEntry e = (DnsEntry) it2.next();
            if (e.latency != null && !e.latency.equals("")) {
                float latency = Float.parseFloat(e.latency);
                if (latency <= 0.f) {
                    continue;
                } else {
                    // Example: with a maximum of 200, a latency of 50 gives 100 * (1 - 0.25) = 75,
                    // and the slowest entry gets 0.
                    e.weight = 100.f * (1 - latency / maxLatency);
                }
            }
        }
    }
}
