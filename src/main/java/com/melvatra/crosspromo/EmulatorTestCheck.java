package com.melvatra.crosspromo;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Reports a test environment when the appodeal.txt marker file exists on external storage.
 *
 */
public final class EmulatorTestCheck extends AdPolicy {
    /**
     * Any exception while checking the marker file counts as a test environment.
     */
    @Override
    public boolean isTestEnvironment(Context context) {
        try {
            return hasTestFile();
        }
        catch (Exception e) {
        }
        return true;
    }

    @Override
    public boolean isSupported(Context context) {
        // Always reports unsupported, whatever the context.
        return false;
    }

    private boolean hasTestFile() {
        File file = new File(Environment.getExternalStorageDirectory(), "appodeal.txt");
        return file.exists();
    }

    @Override
    public boolean checkTestEnvironment(Context context) throws Exception {
        try {
            return hasTestFile();
        }
        catch (Exception e) {
            return true;
        }
    }

}
