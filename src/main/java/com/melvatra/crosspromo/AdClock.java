package com.melvatra.crosspromo;

/**
 * Wall-clock milliseconds. AppRepository takes it as a parameter, so its one-hour keep can run on
 * another clock.
 */
public class AdClock {
    public long now() {
        return System.currentTimeMillis();
    }
}
