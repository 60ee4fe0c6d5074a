package com.melvatra.crosspromo;

import java.util.Calendar;

public final class RandomUtil {
    public static Calendar now() {
        // A new Calendar set to the current time, in the default time zone.
        return Calendar.getInstance();
    }
}
