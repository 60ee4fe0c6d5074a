package com.melvatra.crosspromo;

import android.content.Context;

/**
 * A policy that answers according to whether this class declares a field named by markerField.
 */
public final class ObfuscationCheck extends AdPolicy
{

    private static String markerField = "OBF";

    @Override
    public boolean isResourceZero(Context context)
    {
        // This is true when the marker field exists, which is the inverse of hasNoMarkerField.
        return !hasNoMarkerField();
    }

    @Override
    public boolean isNotMarked(Context context) throws Exception
    {
        return !hasNoMarkerField();
    }

    // True when this class declares no field with the marker name.
    public boolean hasNoMarkerField()
    {
        try
        {
            // getDeclaredField throws rather than returning null, so the result comes from the
            // catch below.
            return null == getClass().getDeclaredField(markerField);
        } catch (NoSuchFieldException e)
        {
            return true;
        }
    }
}
