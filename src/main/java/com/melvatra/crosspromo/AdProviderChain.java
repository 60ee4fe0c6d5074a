package com.melvatra.crosspromo;

import android.content.Context;
import android.preference.PreferenceManager;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cached access to the ad providers.
 *
 */
public final class AdProviderChain implements AdFactory {
    /**
     * Shared by all instances and filled once, by the first constructor. A provider's list
     * position is the index that preferences and resources store.
     */
    private static List<AdHostBase> providers = null;
    /**
     * Detection runs at most once per process, and its result is kept even if the device changes.
     */
    private static boolean checked = false;
    private static boolean testEnvironment = false;

    public AdProviderChain() {
        if(providers == null) {
            providers = new ArrayList();
            // Slots 0 and 6 to 9 hold null, so the providers sit at indexes 1 to 5, and provider11
            // at 10.
            providers.add(null);
            providers.add(ProviderFactory.provider1());
            providers.add(ProviderFactory.provider2());
            providers.add(ProviderFactory.provider3());
            providers.add(ProviderFactory.provider4());
            providers.add(ProviderFactory.provider5());
            providers.add(null);
            providers.add(null);
            providers.add(null);
            providers.add(null);
            providers.add(ProviderFactory.provider11());
        }
    }

    @Override
    public AdHostBase.AdRequest createAd(Context context, int requestCode) throws Exception {
        // The index is the value saved under the code's preference key, else the code's integer
        // resource.
        AdHostBase host = getProviderInternal(getSavedIndex(context, requestCode));

        // With the testing flag off, a detected test environment leaves no host.
        if(!context.getResources().getBoolean(R.bool.testing) && isTestEnvironment(context)) {
            host = null;
        }

        assert(host != null);
        AdHostBase.AdRequest result = findRequestClass(context, host, requestCode);
        result.setRequestCode(requestCode);
        // enabled carries the testing flag to the request.
        result.setEnabled(context.getResources().getBoolean(R.bool.testing));
        return result;
    }

    /**
     * Returns the first fitting nested class in getDeclaredClasses order, which Java leaves
     * unspecified, so each provider should declare one class per kind.
     */
    public AdHostBase.AdRequest findRequestClass(Context context, AdHostBase host, int requestCode) throws Exception {
        for (Class cls : host.getClass().getDeclaredClasses()) {
            // Codes 0, 1, 6, 10 and 11 take a full-screen factory that is not a detail one; 2 and
            // 3 take item factories; 5 detail; 7 paged; 8 recycler.
            switch (requestCode) {
                case 0:
                    if (AdHostBase.BaseCardFactory.class.isAssignableFrom(cls) && !AdHostBase.DetailCardFactory.class.isAssignableFrom(cls)) {
                        return createRequest(context, cls.getName());
                    }
                    break;
                case 1:
                    if (AdHostBase.BaseCardFactory.class.isAssignableFrom(cls) && !AdHostBase.DetailCardFactory.class.isAssignableFrom(cls)) {
                        return createRequest(context, cls.getName());
                    }
                    break;
                case 2:
                    if (AdHostBase.ItemCardFactory.class.isAssignableFrom(cls)) {
                        return createRequest(context, cls.getName());
                    }
                    break;
                case 3:
                    if (AdHostBase.ItemCardFactory.class.isAssignableFrom(cls)) {
                        return createRequest(context, cls.getName());
                    }
                    break;
                case 5:
                    if (AdHostBase.DetailCardFactory.class.isAssignableFrom(cls)) {
                        return createRequest(context, cls.getName());
                    }
                    break;
                case 6:
                    if (AdHostBase.BaseCardFactory.class.isAssignableFrom(cls) && !AdHostBase.DetailCardFactory.class.isAssignableFrom(cls)) {
                        return createRequest(context, cls.getName());
                    }
                    break;

                case 7:
                    if (AdHostBase.PagedCardFactory.class.isAssignableFrom(cls)) {
                        return createRequest(context, cls.getName());
                    }
                    break;
                case 8:
                    if (AdHostBase.RecyclerCardFactory.class.isAssignableFrom(cls)) {
                        return createRequest(context, cls.getName());
                    }
                    break;
                case 10:
                    if (AdHostBase.BaseCardFactory.class.isAssignableFrom(cls) && !AdHostBase.DetailCardFactory.class.isAssignableFrom(cls)) {
                        return createRequest(context, cls.getName());
                    }
                    break;
                case 11:
                    if (AdHostBase.BaseCardFactory.class.isAssignableFrom(cls) && !AdHostBase.DetailCardFactory.class.isAssignableFrom(cls)) {
                        return createRequest(context, cls.getName());
                    }
                    break;
                // Codes 4 and 9 have map entries but no case, so they always end in
                // NoProviderException.
                default:
                    break;
            }
        }
        throw new NoProviderException();
    }

    private int getSavedIndex(Context context, int requestCode) {
        // A code missing from the map gives null info, and readPref then throws
        // NullPointerException.
        return readPref(context, buildProviderMap().get(requestCode));
    }

    private int readPref(Context context, ProviderInfo info) {
        // A saved value overrides the resource. Example: with nothing saved under "si1", code 0
        // uses R.integer.si1.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(info.prefKey, context.getResources().getInteger(info.resId));
    }

    private Map<Integer, ProviderInfo> buildProviderMap() {
        Map<Integer, ProviderInfo> result = new HashMap<>();
        result.put(0, new ProviderInfo(R.integer.si1, "si1"));
        result.put(1, new ProviderInfo(R.integer.si2, "si2"));
        result.put(10, new ProviderInfo(R.integer.si3, "si3"));
        result.put(2, new ProviderInfo(R.integer.sb1, "sb1"));
        result.put(3, new ProviderInfo(R.integer.sb2, "sb2"));
        result.put(5, new ProviderInfo(R.integer.ss, "ss"));
        result.put(4, new ProviderInfo(R.integer.ul, "ul"));
        result.put(6, new ProviderInfo(R.integer.adi, "adi"));
        result.put(7, new ProviderInfo(R.integer.re, "re"));
        result.put(8, new ProviderInfo(R.integer.nal, "nal"));
        // Code 9 reads R.integer.of but saves under "ba".
        result.put(9, new ProviderInfo(R.integer.of, "ba"));
        result.put(11, new ProviderInfo(R.integer.orsci, "orsci"));
        return result;
    }

    public AdHostBase getProvider(Context context, int requestCode) throws Exception {
        return getProviderInternal(getSavedIndex(context, requestCode));
    }

    private AdHostBase getProviderInternal(int index) throws Exception {
        AdHostBase result = null;
        // Indexes below 0 or from providers.size() up throw IllegalArgumentException.
        if(index < providers.size() && index >= 0) {
            result = providers.get(index);
            assert(result != null);
            return result;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Needs a constructor taking exactly a Context. An abstract class, or a non-static inner one
     * whose constructor also takes the outer instance, makes this throw.
     */
    private AdHostBase.AdRequest createRequest(Context context, String className) throws Exception {
        Class clazz = Class.forName(className);
        Constructor constructor = clazz.getDeclaredConstructor(Context.class);
        return (AdHostBase.AdRequest)constructor.newInstance(context);
    }

    private boolean isTestEnvironment(Context context) {
        if(checked) return testEnvironment;
        checked = true;
        testEnvironment = detectTestEnvironment(context);
        return testEnvironment;
    }

    private boolean detectTestEnvironment(Context context) {
        // Checked in this order, stopping at the first that reports a test environment.
        return (new AmazonTestCheck().isTestEnvironment(context))
                || (new DebugBuildCheck().isTestEnvironment(context))
                || (new PlayServicesCheck().isTestEnvironment(context))
                || (new NetworkAvailablePolicy().isTestEnvironment(context));
    }

    /**
     * Pairs a code's default-index resource with its preference key.
     */
    private class ProviderInfo {
        private ProviderInfo(int value, String key) {
            resId = value;
            prefKey = key;
        }

        int resId;
        String prefKey;
    }

    private static class NoProviderException extends IllegalArgumentException{
    }
}
