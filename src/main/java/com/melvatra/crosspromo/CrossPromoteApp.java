package com.melvatra.crosspromo;

import android.annotation.TargetApi;
import android.app.ApplicationErrorReport;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.os.Build;

import java.util.WeakHashMap;

/**
 * The Application subclass that starts the SDKs and acts as the ContextProvider for registered
 * listeners.
 */
public class CrossPromoteApp extends ActivityCallbacks implements ContextProvider
{
    private static final byte[] lookupBytes = new byte[] { 103, 8, -101, -66, 3, 3, -7, 14, -9, 21, -21, -51, 59, 6, -65, 70, -7, 3, -12, 5, 9, 13, -10, 14, -3, -6, -5, -54, 65, 4, -69, 19, 50, 6, -11, -11, -15, 13, 18, -8 };
    private static int seed = 206;

    @Override
    public void onCreate() {
        super.onCreate();
        // The SDKs are started before listeners are registered, so those listeners see an
        // initialized state.
        initSdks();
        CallbackRegistry.register(this);
    }

    private void initSdks() {
        // The system property must be set before any SDK that reads it is initialized.
        setDataDirProperty();
        
        // Each step is isolated, so one failure does not skip the ones after it.
        try { AdsInitializer.init(getApplicationContext()); } catch (Exception ignored) {}

        try { AdIdFetcher.fetchAdvertisingId(getApplicationContext()); } catch (Exception ignored) {}

        // This loads a class by name only to run its static initialization. Any Throwable is
        // ignored.
        try { Class.forName(decodeString((byte) 0, (short) 17, lookupBytes[19]).intern()); } catch (Throwable ignored) {}
    }

    private void setDataDirProperty()
    {
        // Points a system property at a private app directory that getDir creates on demand.
        System.setProperty(
                decodeString(lookupBytes[20], lookupBytes[29], lookupBytes[4]).intern(),
                getDir(decodeString(lookupBytes[19], (byte) (lookupBytes[19] - 5), (byte) (lookupBytes[19] - 5)).intern(), MODE_PRIVATE).getPath()
        );
    }

    @Override
    public Context getContext()
    {
        return this;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerComponentCallbacks(ComponentCallbacks callback) {
        // The callback is registered first and tracked afterwards. Unregistering runs in the
        // reverse order.
        super.registerComponentCallbacks(callback);
        CallbackTracker.INSTANCE.track(callback);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void unregisterComponentCallbacks(ComponentCallbacks callback) {
        CallbackTracker.INSTANCE.untrack(callback);
        super.unregisterComponentCallbacks(callback);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static class CallbackTracker
    {
        private static final byte[] tagBytes = new byte[] { 112, 26, 42, 71, 18, 4, -57, 63, 14, 6, -2, 11, -1, -49, 57, 19, -4, 20, 3, 0, 1, -48, 63, 12, 12, -63, 57, 9, 21 };
        private static int tagSeed = 243;
        static CallbackTracker INSTANCE = new CallbackTracker();

        /**
         * Weak keys let a callback that is never unregistered still be collected.
         */
        private WeakHashMap<ComponentCallbacks, ApplicationErrorReport.CrashInfo> callbackInfo = new WeakHashMap<>();
        private boolean released = false;

        // Keeps the registration stack trace of callbacks whose class name has the decoded prefix.
        public void track(ComponentCallbacks callback) {
            // The trace is captured on every call, even when the callback is not stored.
            ApplicationErrorReport.CrashInfo crash = new ApplicationErrorReport.CrashInfo(new Throwable(""));
            if (!released && callback.getClass().getName().startsWith(decodeTag(tagBytes[19], tagBytes[19], tagBytes[19]).intern())) {
                callbackInfo.put(callback, crash);
            }
        }

        public void untrack(ComponentCallbacks callback) {
            if (!released) {
                callbackInfo.remove(callback);
            }
        }

        private static String decodeTag(
                byte tagBase, short tagLength, byte tagSaltHi) {
            int idMin = tagBase * 2 + 4;
            int idMax = tagLength * 4 + 26;
            int tagCode = 99 - tagSaltHi * 4;
            byte[] decodedBytes = tagBytes;
            int bytePosition = 0;
            byte[] dataArray = new byte[idMax];
            int terminalValue = idMax - 1;
            if (decodedBytes == null) {
                tagCode = tagCode + idMin++ - 6;
            }
            while (true) {
                dataArray[bytePosition] = (byte) tagCode;
                if (bytePosition++ == terminalValue) {
                    break;
                }
                tagCode = (tagCode + decodedBytes[idMin++] - 6);
            }
            return new String(dataArray, 0);
        }
    }

    // Builds a string from a start value and successive deltas taken from lookupBytes.
    private static String decodeString(
            byte keyOffset, short ivOffset, int seedDivisor) {
        byte[] dataBytes = lookupBytes;
        int seedStart = keyOffset + 97;
        int seedPosition = 0;
        int seedIndex = ivOffset + 4;
        int totalCount = seedDivisor * 3 + 5;
        byte[] seedArray = new byte[totalCount];
        if (dataBytes == null) {
            seedStart += totalCount;
            seedIndex++;
        }
        while (true) {
            seedArray[seedPosition++] = (byte) seedStart;
            if (seedPosition == totalCount) {
                break;
            }
            seedStart += dataBytes[seedIndex++];
        }
        return new String(seedArray, 0);
    }
}
