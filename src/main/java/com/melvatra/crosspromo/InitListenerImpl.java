package com.melvatra.crosspromo;

/**
 * Starts the install tracking service at start-up.
 */
public class InitListenerImpl implements InitListener {
    @Override
    public void onInit(ContextProvider provider) {
        // This does nothing if the service runs or an install is already recorded.
        SchedulerService.startIfNeeded(provider.getContext());
    }
}
