package com.melvatra.crosspromo;

import android.view.View;

/**
 * The page that shows the photos: a tap on a locked photo reaches its onClick, and each change of
 * the unlock state is reported with whether the photo on screen is still locked.
 */
public interface UnlockListener extends View.OnClickListener {
    void onUnlockChecked(int errorCode, boolean isRecoverable);
}
