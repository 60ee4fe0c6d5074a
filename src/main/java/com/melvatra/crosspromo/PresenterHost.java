package com.melvatra.crosspromo;

/**
 * An activity that holds an ad presenter.
 */
public interface PresenterHost {
    /**
     * The presenter this activity holds.
     */
    ActivityDelegate getPresenter();

    /**
     * Called once the presenter is attached.
     */
    void onAttached();
}
