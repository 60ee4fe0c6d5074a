package com.melvatra.crosspromo;

import com.android.crosspromote.model.App;

/**
 * Loads through storage first, then resolves through the config. The config is applied to whatever
 * storage returns.
 */
public class ChainedAdLoader implements AppLoader
{

    private AdConfig primaryLoader;
    private AdStorage secondaryLoader;

    public ChainedAdLoader(AdConfig primaryLoader, AdStorage secondaryLoader)
    {
        this.primaryLoader = primaryLoader;
        this.secondaryLoader = secondaryLoader;
    }
    
    @Override
    public App process(App application) throws Exception
    {
        App app = secondaryLoader.load(application);
        app = primaryLoader.resolve(app);
        return app;
    }
    
    public boolean isEligible(App app)
    {
        // An app must be enabled in the config and also have cached screenshots.
        return primaryLoader.isEnabled(app) && secondaryLoader.hasCachedScreenshots(app);
    }

    public boolean shouldShow(App app)
    {
        return secondaryLoader.hasCachedImages(app);
    }
    
    public void complete(App app) throws Exception
    {
        // The app is marked as shown before its images are saved. If markShown throws, nothing is
        // saved.
        primaryLoader.markShown(app);
        secondaryLoader.saveImages(app);
    }
}
