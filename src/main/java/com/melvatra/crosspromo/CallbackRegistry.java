package com.melvatra.crosspromo;

import java.util.ArrayList;
import java.util.List;

public class CallbackRegistry
{
    /**
     * Shared and unsynchronized, so register should be called from one thread.
     */
    public static List<InitListener> callbacks = new ArrayList<>();

    public static void register(ContextProvider contextProvider)
    {
        // Errors, including a missing class at runtime, are swallowed, so a failing listener never
        // stops startup.
        try {
            InitListener callback = new InitListenerImpl();
            callbacks.add(callback);
            callback.onInit(contextProvider);
        } catch (NoClassDefFoundError | Exception ignored) {}
    }
}
