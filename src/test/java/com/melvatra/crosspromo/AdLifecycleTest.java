package com.melvatra.crosspromo;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.*;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;
import com.melvatra.crosspromo.AdHostBase.*;
import com.prisanex.sasuke.WallpaperGalleryActivity;
import java.time.Duration;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AdLifecycleTest {
  Application app = RuntimeEnvironment.getApplication();
  ActivityController<WallpaperGalleryActivity> c;

  @Before @After public void reset() {
    setStaticField(AdProviderChain.class, "checked", false);
    Paginator.refresh(app);
    Settings.needsRecreate();
    PackageInfo p = new PackageInfo();
    p.packageName = "com.google.android.gms";
    shadowOf(app.getPackageManager()).installPackage(p);
  }

  Intent main() {
    return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
  }

  WallpaperGalleryActivity go(Intent i) {
    c = Robolectric.buildActivity(WallpaperGalleryActivity.class, i).setup();
    idle();
    return c.get();
  }

  void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  long ads() {
    return ShadowDialog.getShownDialogs().stream().filter(d -> d.getClass() == Dialog.class
        && !(((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0) instanceof Button)).count();
  }

  void fails(AdProviderChain ch, Activity a, int code) {
    setStaticField(AdProviderChain.class, "checked", false);
    assertThrows(Throwable.class, () -> ch.createAd(a, code));
  }

  @Test // create shows the detail card, but not once the 5th session of the day is reached
  public void createShowsDetailCard() {
    go(main());
    assertEquals(1, ads());
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    PreferenceHelper.setInt(app, "dccc", 4);
    go(main());
    assertEquals(1, ads());
  }

  @Test // back shows the loaded interstitial and its dismissal finishes; without one back finishes
  public void backShowsInterstitial() {
    WallpaperGalleryActivity a = go(main());
    a.onBackPressed();
    assertEquals(2, ads());
    assertFalse(a.isFinishing());
    ShadowDialog.getLatestDialog().dismiss();
    idle();
    assertTrue(a.isFinishing());
    PreferenceHelper.setInt(app, "dccc", 9);
    a = go(main());
    a.onBackPressed();
    assertTrue(a.isFinishing());
    assertEquals(2, ads());
  }

  @Test // showBanner replaces the container's views with the cross-promotion banner
  public void bannerFillsContainer() {
    WallpaperGalleryActivity a = go(main());
    ViewGroup g = a.findViewById(R.id.adview_adrlayout);
    g.addView(new View(a));
    a.getPresenter().showBanner(a, R.id.adview_adrlayout);
    assertEquals(1, g.getChildCount());
    assertNotNull(g.getChildAt(0).findViewById(R.id.tv_title));
  }

  @Test // a swipe shows one reward card; closing it keeps the gallery open
  public void swipeShowsRewardCard() {
    WallpaperGalleryActivity a = go(main());
    a.getPresenter().onPageSwiped();
    assertEquals(2, ads());
    ShadowDialog.getLatestDialog().dismiss();
    idle();
    assertFalse(a.isFinishing());
  }

  @Test // the paged card is bound to the gallery and loaded
  public void pagedCardBoundAndLoaded() {
    WallpaperGalleryActivity a = go(main());
    CardPresenterBase l = getField(a, "adLoader");
    assertSame(a, l.config);
    assertTrue(l.isLoaded());
  }

  @Test // provider index from resource or preference; bad indexes and each test environment fail
  public void providerChoice() throws Exception {
    WallpaperGalleryActivity a = go(main());
    AdProviderChain ch = new AdProviderChain();
    assertTrue(ch.createAd(a, 0) instanceof StandInAdNetwork.FullScreenFactory);
    PreferenceHelper.setInt(a, "si1", 1);
    assertTrue(ch.createAd(a, 0) instanceof CrossPromoteFactories.BannerFactory);
    PreferenceHelper.setInt(a, "orsci", 1);
    assertTrue(ch.createAd(a, 11) instanceof CrossPromoteFactories.BannerFactory);
    for (int i : new int[] {6, 11}) {
      PreferenceHelper.setInt(a, "si1", i);
      fails(ch, a, 0);
    }
    ShadowBuild.setManufacturer("Amazon");
    fails(ch, a, 5);
    ShadowBuild.setManufacturer("x");
    a.getApplicationInfo().flags ^= 2;
    fails(ch, a, 5);
    a.getApplicationInfo().flags ^= 2;
    shadowOf(app.getPackageManager()).removePackage("com.google.android.gms");
    fails(ch, a, 5);
    reset();
    ch.createAd(a, 5);
    shadowOf((ConnectivityManager) a.getSystemService("connectivity")).setActiveNetworkInfo(null);
    fails(ch, a, 5);
  }

  @Test // pause/resume reach the banner, destroy the detail card; AdSequence runs its ads in turn
  public void lifecycleAndSequence() throws Exception {
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    WallpaperGalleryActivity a = go(main());
    Dialog d = ShadowDialog.getLatestDialog();
    TextView t = a.findViewById(R.id.tv_title);
    String s = "" + t.getText();
    c.pause();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
    assertEquals(s, t.getText());
    c.resume();
    idle();
    assertNotEquals(s, t.getText());
    StringBuilder e = new StringBuilder();
    AdViewFactory.RootCardFactory r = new AdViewFactory.RootCardFactory(a) {
      public CardBase createView() { return null; }
      protected List<BaseCardFactory> collectChildren(List<BaseCardFactory> l) {
        try {
          l.add((BaseCardFactory) new AdProviderChain().createAd(a, 0));
          l.add((BaseCardFactory) new AdProviderChain().createAd(a, 6));
        } catch (Exception x) { }
        return l;
      }
    };
    r.setCallback(new AdLoadCallback() {
      public void onAdStart(ActivityListener x) { e.append('S'); }
      public void onAdFinish(ActivityListener x) { e.append('F'); }
      public void onAdLoaded(ActivityListener x) { e.append('L'); x.show(a); }
      public void onAdClosed(ActivityListener x) { e.append('C'); }
    });
    r.buildRoot().start();
    ShadowDialog.getLatestDialog().dismiss();
    idle();
    ShadowDialog.getLatestDialog().dismiss();
    idle();
    assertEquals("LSCLSCF", e.toString());
    c.pause().stop().destroy();
    assertFalse(d.isShowing());
  }

  @Test // code 8 shows the caller's items in order with the promoted apps among them
  public void nativeAdsAmongItems() throws Exception {
    WallpaperGalleryActivity a = go(main());
    RecyclerCardFactory f = (RecyclerCardFactory) new AdProviderChain().createAd(a, 8);
    f.actualAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) {
        return new RecyclerView.ViewHolder(new TextView(a)) { };
      }
      public void onBindViewHolder(RecyclerView.ViewHolder h, int i) { ((TextView) h.itemView).setText("i" + i); }
      public int getItemCount() { return 2; }
    };
    ListAdapterBase l = (ListAdapterBase) f.buildResult();
    String s = "";
    for (int i = 0; i < l.getItemCount(); i++) {
      RecyclerView.ViewHolder h = l.onCreateViewHolder(new FrameLayout(a), l.getItemViewType(i));
      l.onBindViewHolder(h, i);
      View t = h.itemView.findViewById(R.id.tv_title);
      s += t == null ? ((TextView) h.itemView).getText() : "A";
    }
    assertEquals(7, s.length());
    assertEquals("i0i1", s.replace("A", ""));
  }

  @Test // rci=1 shows the rating prompt until answered; GOOD opens the store page
  public void ratingPrompt() {
    Intent i = main().putExtra("rci", 1);
    for (int b : new int[] {BUTTON_NEUTRAL, BUTTON_NEGATIVE, BUTTON_POSITIVE}) {
      PreferenceHelper.getPrefs(app).edit().clear().commit();
      go(i);
      ShadowAlertDialog.getLatestAlertDialog().getButton(b).performClick();
      idle();
      Intent s = shadowOf(app).getNextStartedActivity();
      assertEquals(b == BUTTON_POSITIVE ? "market://details?id=" + app.getPackageName() : null, s == null ? null : s.getDataString());
      assertTrue(RatingStore.isDone(app));
    }
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    go(i);
    assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test // a launcher start above the task root finishes at once; a requested recreate rebuilds
  public void finishAndRecreate() {
    Intent m = main();
    for (Intent i : new Intent[] {m, main().setAction("x"), new Intent(Intent.ACTION_MAIN)}) {
      c = Robolectric.buildActivity(WallpaperGalleryActivity.class, i);
      shadowOf(c.get()).setIsTaskRoot(false);
      assertEquals(i == m, c.setup().get().isFinishing());
    }
    WallpaperGalleryActivity a = go(m);
    assertFalse(a.isFinishing());
    Settings.requestRecreate();
    c.pause().resume();
    idle();
    assertNotSame(a, c.get());
  }
}
