package com.mivaro.dnscache.rank;

import java.util.ArrayList;

public interface WeightCalculator {
    void computeWeights(ArrayList dnsRecords);
}
