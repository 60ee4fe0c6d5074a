package com.melvatra.crosspromo;

/**
 * The ad providers by index: 1 is the cross-promotion, the others are the ad networks.
 */
public final class ProviderFactory {
    /**
     * Each call returns a new instance.
     */
    public static AdHostBase provider1() {
        return new CrossPromoteFactories();
    }

    public static AdHostBase provider2() {
        return new StandInAdNetwork();
    }

    public static AdHostBase provider3() {
        return new StandInAdNetwork();
    }

    public static AdHostBase provider4() {
        return new StandInAdNetwork();
    }

    public static AdHostBase provider5() {
        return new StandInAdNetwork();
    }

    public static AdHostBase provider11() {
        return new StandInAdNetwork();
    }
}
