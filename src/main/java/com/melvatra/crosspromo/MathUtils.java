package com.melvatra.crosspromo;

public class MathUtils {

    /**
     * Truncates toward zero, so negative input rounds up: -7 with multiple 5 gives -5.
     */
    public static int roundDownToMultiple( int i, int multiple ) {
        int mod = i % multiple;
        if ( mod == 0 ) {
            return i;
        }
        return i - mod;
    }

    /**
     * Caps the result, e.g. i=23, multiple=5, maxMultiples=3 gives min(15, 20) = 15.
     */
    public static int clampToMultiple( int i, int multiple, int maxMultiples ) {
        return Math.min(maxMultiples * multiple, (i / multiple) * multiple);
    }
}
