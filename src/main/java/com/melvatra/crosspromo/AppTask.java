package com.melvatra.crosspromo;

import android.os.AsyncTask;

import com.android.crosspromote.model.App;

import java.lang.ref.WeakReference;

/**
 * Runs a single App through the repository off the main thread and reports the result to the
 * callback on the main thread. Both are held weakly, so neither is kept alive by a pending task.
 */
public class AppTask extends AsyncTask<App, Void, App>
{
    private final WeakReference<AppRepository> repositoryRef;
    private final WeakReference<AppLoadCallback> callbackRef;

    public AppTask(AppRepository repository, AppLoadCallback callback)
    {
        repositoryRef = new WeakReference<>(repository);
        callbackRef = new WeakReference<>(callback);
    }

    protected App loadApp(App... params)
    {
        // Only the first argument is used; any further ones are ignored.
        App app = params[0];
        AppRepository repository = repositoryRef.get();

        // If the repository has been collected, the input App is passed through unchanged.
        if (repository == null)
        {
            return app;
        }
        return repository.load(app);
    }

    protected void notifyLoaded(App app)
    {
        // Nothing is delivered if the callback has been collected.
        AppLoadCallback callback = callbackRef.get();
        if (callback != null)
        {
            callback.onAppLoaded(app);
        }
    }

    protected void notifyCancelled(App app)
    {
        AppLoadCallback callback = callbackRef.get();
        if (callback != null)
        {
            callback.onAppFailed(app);
        }
    }

    @Override
    protected App doInBackground(App[] params)
    {
        return loadApp(params);
    }

    @Override
    protected void onCancelled(App app)
    {
        notifyCancelled(app);
    }

    @Override
    protected void onPostExecute(App app)
    {
        notifyLoaded(app);
    }
}
