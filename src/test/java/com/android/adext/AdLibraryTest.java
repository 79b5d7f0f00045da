/*
 * Every test runs on the main looper, so each request is followed by idle, which moves the looper
 * clock on two seconds and runs the queued load and show callbacks before any assertion reads the
 * outcome. Policy ids 20001 and 20000 select the native and interstitial entries of the shipped
 * config, as the first test's assertions show.
 */
package com.android.adext;

import io.renririo.junk.removal.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.adext.ads.AdError;
import com.android.adext.ads.AdPlatform;
import com.android.adext.ads.NSAdLoader;
import com.android.adext.ads.NSNativeAdView;
import com.android.adext.ads.NativeAd;
import com.android.adext.ads.base.AdCache;
import com.android.adext.ads.base.InterstitialAdChannelController;
import com.android.adext.ads.base.InterstitialCacheHolder;
import com.android.adext.ads.config.PolicyConfig;
import com.android.adext.ads.internal.AdInteractionListener;
import com.android.adext.ads.internal.AdLoaderCallback;
import com.android.adext.ads.internal.ShowableAd;
import com.android.adext.ads.prefs.PrefsStore;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.cooler.AdResultPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * The ad library's jobs, each from the app's start: MyApp.onCreate has run NSAdNetwork.init with
 * the shipped assets/ad_config.json, and the SDK stand-ins answer on the main thread.
 */
@RunWith(AppTestRunner.class)
public class AdLibraryTest {
  private final Context context = RuntimeEnvironment.getApplication();

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
  }

  @Test
  public void initStoresBothPoliciesOfTheShippedFile() {
    PolicyConfig nativePolicy = PolicyConfig.load(context, 20001);
    // Order matters here: the no-fill test expects the channel after the first to fill.
    assertEquals(Arrays.asList("admob", "facebook", "adx"), nativePolicy.priorList);
    assertEquals("admob-native", nativePolicy.amId);
    assertEquals("facebook-native", nativePolicy.nativeUnitId);
    PolicyConfig interstitialPolicy = PolicyConfig.load(context, 20000);
    assertEquals(Arrays.asList("admobis", "fbis", "adxis"), interstitialPolicy.priorList);
    assertEquals("facebook-interstitial", interstitialPolicy.interstitialUnitIds);
  }

  @Test
  public void resultPageShowsItsMessageAndTheFirstChannelsNativeAd() {
    Bundle args = new Bundle();
    // The result page takes its message text from this argument key.
    args.putString("result_page:head_message", "Cleaned 12 MB");
    AdResultPageFragment page = new AdResultPageFragment();
    page.setArguments(args);
    FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
    // commitNow attaches the view at once, so requireView works after idle has let the ad load.
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    idle();

    TextView message = page.requireView().findViewById(R.id.result_message);
    assertEquals("Cleaned 12 MB", message.getText().toString());
    assertEquals("ad_result_message", ViewCompat.getTransitionName(message));
    TextView headline = page.requireView().findViewById(R.id.ad_headline);
    assertEquals("Google Mobile Ads admob-native", headline.getText().toString());
  }

  @Test
  public void whenTheFirstChannelHasNoFillTheNextOneFills() {
    // Only the next request fails with no fill. The loader must then move on to the next channel
    // of the shipped policy, and the ad that fills is an FB one.
    MobileAds.failNextRequest(AdRequest.ERROR_CODE_NO_FILL);
    NSAdLoader loader = new NSAdLoader(context);
    loader.requestAd();
    idle();

    NativeAd ad = loader.pollReadyAd();
    assertEquals(AdPlatform.FB, ad.getAdType());

    // A view is bound again to the same ad.
    NSNativeAdView view = new NSNativeAdView(context);
    ad.createAdView(view);
    // The group returned by the second call still holds the given view as its first child, so
    // rebinding reuses that view.
    assertSame(view, ((ViewGroup) ad.createAdView(view)).getChildAt(0));
  }

  /** A call during a round, or with a full pool, must not leave the round open. */
  @Test
  public void aChannelLoadsAgainAfterEachRound() {
    // Uses the interstitial controller's first channel as a sample pool.
    AdCache<? extends ShowableAd> channel = InterstitialCacheHolder.getInterstitialCache().getChannels().get(0);
    channel.preload();
    // Two preloads before idle must start one load, not two: afterwards the pool holds exactly one
    // ad.
    channel.preload();
    idle();
    assertEquals(1, channel.getPoolSize());

    channel.preload();
    // The first preload here meets a full pool. getAd then empties it, and the next preload must
    // still start a round that refills the pool to one.
    channel.getAd();
    channel.preload();
    idle();
    assertEquals(1, channel.getPoolSize());
  }

  /** The library's classes are instrumented here so that their clock is Robolectric's. */
  @Test(expected = NoSuchElementException.class)
  @Config(instrumentedPackages = "com.android.adext")
  public void anExpiredAdIsNotHandedOut() {
    NSAdLoader loader = new NSAdLoader(context);
    loader.requestAd();
    idle();
    // One ad is ready after the load. After 61 simulated minutes the controller counts none, so
    // ready ads expire within that span.
    assertEquals(1, loader.getChannelController().countReady());

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
    assertEquals(0, loader.getChannelController().countReady());
    // With nothing ready, pollReadyAd throws NoSuchElementException, which the test expects.
    loader.pollReadyAd();
  }

  @Test
  public void theFillCapStopsARequestPastItsLimit() {
    // Sixty recorded fills put the count at or past the cap of the shipped config, so the next
    // request loads nothing.
    for (int i = 0; i < 60; i++) {
      PrefsStore.recordFillFrequency(context);
    }
    NSAdLoader loader = new NSAdLoader(context);
    loader.requestAd();
    idle();

    assertEquals(0, loader.getChannelController().countReady());
  }

  @Test
  public void anInterstitialLoadsAndShows() {
    final List<String> events = new ArrayList<>();
    InterstitialAdChannelController controller = InterstitialCacheHolder.getInterstitialCache();
    // Only "loaded" may be recorded, never "failed", and only once.
    InterstitialAdChannelController.Companion.requestAdWithListener(controller, new AdLoaderCallback() {
      @Override public void onSuccess() { events.add("loaded"); }
      @Override public void onError(AdError error) { events.add("failed"); }
    });
    idle();
    assertEquals(Arrays.asList("loaded"), events);

    ShowableAd ad = controller.getChannels().get(0).getAd();
    // No "clicked" event is expected below, since the show is never followed by a click.
    ad.setAdListener(new AdInteractionListener() {
      @Override public void onClicked() { events.add("clicked"); }
      @Override public void onDismissed() { events.add("dismissed"); }
      @Override public void onDisplayed() { events.add("displayed"); }
    });
    ad.show();
    idle();
    assertEquals(Arrays.asList("loaded", "displayed", "dismissed"), events);
    // Once getAd has taken the ad, the controller has none ready, even after the show and two more
    // idle seconds.
    assertEquals(0, controller.getReadyCount());
  }
}
