package com.mivaro.dnscache.rank;

import java.util.ArrayList;

public interface IpSelector {
    void rank(ArrayList entries);

    String[] getHosts(ArrayList entries);
}
