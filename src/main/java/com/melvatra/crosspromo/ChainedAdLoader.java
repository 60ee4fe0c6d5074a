package com.melvatra.crosspromo;

import com.android.crosspromote.model.App;

/**
 * Loads through storage first, then resolves through the config. The config is applied to whatever
 * storage returns.
 */
public class ChainedAdLoader implements AppLoader
{

    private AdConfig config;
    private AdStorage storage;

    public ChainedAdLoader(AdConfig config, AdStorage storage)
    {
        this.config = config;
        this.storage = storage;
    }
    
    @Override
    public App process(App application) throws Exception
    {
        App app = storage.load(application);
        app = config.resolve(app);
        return app;
    }
    
    public boolean isEligible(App app)
    {
        // An app must be enabled in the config and also have cached screenshots.
        return config.isEnabled(app) && storage.hasCachedScreenshots(app);
    }

    public boolean shouldShow(App app)
    {
        return storage.hasCachedImages(app);
    }
    
    public void complete(App app) throws Exception
    {
        // The app is marked as shown before its images are saved. If markShown throws, nothing is
        // saved.
        config.markShown(app);
        storage.saveImages(app);
    }
}
