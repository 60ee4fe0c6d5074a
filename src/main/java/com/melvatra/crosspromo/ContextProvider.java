package com.melvatra.crosspromo;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
