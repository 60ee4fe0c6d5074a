package com.melvatra.crosspromo;

import android.content.Context;

/**
 * Work that needs a Context and may throw.
 */
public interface ContextTask {
    void run(Context context) throws Exception;
}
