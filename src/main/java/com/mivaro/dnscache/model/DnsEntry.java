package com.mivaro.dnscache.model;

/**
 * One IP of a resolved domain. latency is the probe time in ms as text ("9999" when the probe
 * failed); weight is the ranking score the weight calculators compute from it.
 */
public class DnsEntry {
    public String ip;
    public String latency;
    public float weight = 0.0F;
}
