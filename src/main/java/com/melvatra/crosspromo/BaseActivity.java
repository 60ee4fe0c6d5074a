/*
 * Gives activities a shared lifecycle built around an AdActivityController. onCreate builds the
 * controller, registers the activity as its listener, lets the subclass set it up, and only then
 * calls its onCreate. Later pause, resume, new-intent, destroy and back-press calls go to that
 * same controller. Its events can open a RatingDialog while RatingStore has no completion mark,
 * and a GOOD answer calls AdLauncher.
 */
package com.melvatra.crosspromo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.mogli.analytics.Analytics;
import com.android.mogli.analytics.MogliAnalytics;

/**
 * Base for activities that forward their lifecycle to an AdActivityController created in onCreate;
 * subclasses configure it in onCreateContent before its onCreate runs.
 */
public abstract class BaseActivity extends AppCompatActivity implements PresenterHost, LifecycleListener, RatingDialog.ResultListener {
  /**
   * Stays null until onCreate runs, and every forwarding callback dereferences it.
   */
  public ActivityDelegate presenter;
  private Analytics analytics;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    presenter = new AdActivityController(this, savedInstanceState);
    presenter.addListener(this);
    onCreateContent(savedInstanceState, presenter);
    presenter.onCreate();

    // If the analytics classes are absent at runtime, the error is swallowed and analytics stays
    // null.
    try {
      analytics = MogliAnalytics.getAnalytics(this);
    } catch (NoClassDefFoundError nf) {
      //ok. Not using analytics
    }
  }

  public abstract void onCreateContent(final Bundle savedInstanceState, final ActivityDelegate presenter);

  @Override protected void onPause() {
    super.onPause();
    presenter.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
    presenter.onResume();
    // Runs after the controller has resumed, so a settings change made elsewhere recreates this
    // activity when it returns.
    recreateIfNeeded(Settings.needsRecreate());
  }

  protected void recreateIfNeeded(boolean needsRecreate) {
    if (needsRecreate) {
      Recreator.recreate(this);
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    presenter.onNewIntent(intent);
  }

  @Override protected void onDestroy() {
    presenter.onDestroy();
    super.onDestroy();
  }

  @Override public void onBackPressed() {
    // super is never called, so the controller alone decides whether back finishes the activity.
    presenter.onBackPressed();
  }

  @Override public void onResultReceived(PromptView promptView, RatingDialog.Result result) {
    // Recorded for every result, so later zj events skip the dialog.
    RatingStore.markDone(this);
    promptView.dismiss();
    if (result.equals(RatingDialog.Result.GOOD)) {
      AdLauncher.launch(this);
    }
  }

  @Override public void onEvent(final Enum message) {
    // Casts every event to EventType; a different enum type throws ClassCastException.
    switch ((EventType) message) {
      case zj: if (!RatingStore.isDone(this)) new RatingDialog(this, this).onAttached(); break;
    }
  }

  @Override public void onAttached() {
  }

  @Override public ActivityDelegate getPresenter() {
    return presenter;
  }
}
