package com.melvatra.crosspromo;

/**
 * Receives the events that an activity's launching intent carries.
 */
public interface LifecycleListener {
    /**
     * A raw Enum, so events such as EventType values pass unchanged.
     */
    void onEvent(Enum event);
}
