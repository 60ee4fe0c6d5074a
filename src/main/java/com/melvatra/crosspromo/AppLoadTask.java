package com.melvatra.crosspromo;

import android.os.AsyncTask;

import com.android.crosspromote.model.App;

import java.lang.ref.WeakReference;

/**
 * Holds only weak references, so a collected repository, source or callback makes the load or the
 * delivery quietly do nothing.
 */
public class AppLoadTask extends AsyncTask<Void, Void, App> {

    private final WeakReference<AppRepository> repository;
    private final WeakReference<AppSource> source;
    private final WeakReference<AppLoadCallback> callback;

    public AppLoadTask(AppRepository repo, AppSource source, AppLoadCallback callback) {
        this.repository = new WeakReference<>(repo);
        this.source = new WeakReference<>(source);
        this.callback = new WeakReference<>(callback);
    }

    @Override
    protected App doInBackground(Void... param) {
        return loadApp(param);
    }

    @Override
    protected void onPostExecute(App result) {
        // Runs on the main thread, so the callback may touch views.
        deliverResult(result);
    }

    protected App loadApp(Void... param) {
        AppRepository repo = this.repository.get();
        AppSource source = this.source.get();
        App app = null;

        if(repo != null && source != null) {
            // nextKey is null for an empty source; getApp then matches nothing and gives null.
            app = repo.getApp(source.nextKey());
        }
        return app;
    }

    protected void deliverResult(App app) {
        AppLoadCallback callback = this.callback.get();

        if(callback != null) {
            // An app that is not online counts as failed, as does null.
            if(app != null && app.isOnline()) {
                callback.onAppLoaded(app);
            }
            else {
                callback.onAppFailed(app);
            }
        }
    }
}
