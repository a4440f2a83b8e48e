package com.mivaro.dnscache;

/**
 * Told when the HTTP DNS answer for a host starts or stops differing from the local DNS answer.
 */
public interface HttpDNSListener {
    void notifyDiffStatus(String host, boolean diff);
}
