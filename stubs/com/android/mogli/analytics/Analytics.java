// Stand-in for the Mogli analytics service, which is not to be had: records nothing.
package com.android.mogli.analytics;

public class Analytics {
}
