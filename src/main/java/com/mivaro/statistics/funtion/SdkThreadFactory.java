/*
 * Creates pool threads named with a fixed prefix and a counter that starts at 1 and rises
 * atomically, so concurrent calls never repeat a number.
 */
package com.mivaro.statistics.funtion;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class SdkThreadFactory implements ThreadFactory {
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    SdkThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, "com.mivaro.statistics # " + threadNumber.getAndIncrement());
    }
}
