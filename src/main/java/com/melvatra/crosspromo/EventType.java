package com.melvatra.crosspromo;

/**
 * Events that the "rci" extra of a launching intent asks for; zj asks for the rating prompt.
 */
public enum EventType {
    NONE, zj;

    public static EventType fromValue(int value) {
        // Negative or out-of-range values fall back to NONE.
        return value >= 0 && value < values().length ? values()[value] : NONE;
    }
}
