/*
 * Orders DNS entries by weight and reads their IPs out in that order. rank zeroes every weight,
 * lets each WeightCalculator in a RankingConfig compute weights, and sorts the list in place with
 * the config's descending comparator. getHosts then copies each entry's ip into an array by
 * position.
 */
package com.mivaro.dnscache.rank;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.model.DnsEntry;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 按权重排序解析结果并取出 host 列表
 */
public final class HostRanker implements IpSelector {
    /**
     * Shared by all instances; when false, rank leaves the list in its incoming order.
     */
    public static boolean enabled = true;
    public static ChangeQuickRedirect changeQuickRedirect;

    private RankingConfig config = new RankingConfig();

    @Override
    public final void rank(ArrayList entries) {
        if (PatchProxy.proxy(new Object[]{entries}, this, changeQuickRedirect, false, 377, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Lists of zero or one entry need no ordering and are left untouched.
        if (entries.size() > 1) {
            if (enabled) {
                RankingConfig config = this.config;
                if (entries == null || entries.size() == 0) {
                    return;
                }
                // 先将权重清零，遇到空项则不排序
                for (DnsEntry entry : (ArrayList<DnsEntry>) entries) {
                    if (entry == null) {
                        return;
                    }
                    entry.weight = 0.0F;
                }
                for (WeightCalculator calculator : (ArrayList<WeightCalculator>) config.strategies) {
                    calculator.computeWeights(entries);
                }
                // Collections.sort is stable, so entries with equal weight keep their relative
                // order.
                Collections.sort(entries, config.new ScoreComparator());
            }
        }
    }

    @Override
    public final String[] getHosts(ArrayList entries) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entries}, this, changeQuickRedirect, false, 378, new Class[]{ArrayList.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // An empty list yields null rather than an empty array.
        if (entries.size() == 0)
            return null;
        String[] hosts = new String[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            // A null entry leaves a null slot at its index, so the array length always equals the
            // list size.
            if (entries.get(i) != null) {
                hosts[i] = ((DnsEntry) entries.get(i)).ip;
            }
        }
        return hosts;
    }

}
