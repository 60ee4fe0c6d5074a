package com.melvatra.crosspromo;

import com.android.crosspromote.model.App;

/**
 * The result of loading one promoted app.
 */
public interface AppLoadCallback {
    void onAppLoaded(App app);

    /**
     * app may be null when no app matched the key or a collaborator was gone.
     */
    void onAppFailed(App app);
}
