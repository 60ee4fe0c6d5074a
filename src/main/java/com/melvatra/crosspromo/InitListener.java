package com.melvatra.crosspromo;

/**
 * Called once, right after registration, with the application as the context source.
 */
public interface InitListener
{
    void onInit(ContextProvider provider);
}
