package com.melvatra.crosspromo;

import com.android.crosspromote.model.App;

public interface AppLoader {
    /**
     * May throw; AppRepository.load then marks the app offline and still returns it.
     */
    App process(App app) throws Exception;
}
