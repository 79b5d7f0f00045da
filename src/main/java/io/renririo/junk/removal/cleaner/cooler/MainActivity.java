/*
 * Main screen of the app. It wires a drawer and the toolbar to the navigation controller, shows
 * usage totals from AppPrefs in the drawer header, and keeps those totals current through
 * StatsChangeListener. It also starts the ad SDK after a consent request and shows an interstitial
 * as soon as one loads. Back presses go first to the navigation stack, then to closing the drawer,
 * and only then to a press-twice-to-exit check. The drawer and header fields are set in onCreate,
 * and reading them before that throws UninitializedPropertyAccessException.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.greenify.clean.boost.master.R;
import com.ogury.consent.manager.ConsentListener;
import com.ogury.consent.manager.ConsentManager;
import com.ogury.consent.manager.util.consent.ConsentException;

import io.renririo.junk.removal.cleaner.cooler.util.AppPrefs;
import io.renririo.junk.removal.service.ByteFormatter;
import io.presage.Presage;
import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class MainActivity extends AppCompatActivity {
    /**
     * Reflection reference describing the presageInterstitial property that
     * presageInterstitialLazy backs.
     */
    static final KProperty[] propertyDelegates = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class), "presageInterstitial", "getPresageInterstitial()Lio/presage/interstitial/PresageInterstitial;"))};

    /**
     * Wall-clock time in milliseconds of the last back press that showed the exit hint; 0 means no
     * hint yet, which forces the hint on the next press.
     */
    private long lastBackPressTime;

    private DrawerLayout drawerLayout;
    private TextView usedTimesView;
    private TextView cleanedSizeView;
    /**
     * Built by PresageInterstitialFactory on the first getPresageInterstitial call; every later
     * call, including those from the consent callbacks and onAdLoaded, reuses that same instance.
     */
    private final Lazy presageInterstitialLazy = LazyKt.lazy(PresageInterstitialFactory.instance);

    /**
     * Lets StatsChangeListener reach the private header view. It throws
     * UninitializedPropertyAccessException if called before onCreate has assigned the view.
     */
    public static final TextView access$getUsedTimesView$p(MainActivity activity) {
        TextView textView = activity.usedTimesView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("usedTimesView");
        }
        return textView;
    }

    /**
     * Same contract as the accessor above, applied to the cleaned-size header view.
     */
    public static final TextView access$getCleanedSizeView$p(MainActivity activity) {
        TextView textView = activity.cleanedSizeView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cleanedSizeView");
        }
        return textView;
    }

    public final PresageInterstitial getPresageInterstitial() {
        return (PresageInterstitial) this.presageInterstitialLazy.getValue();
    }

    @Override
    public final void onBackPressed() {
        // navigateUp returns true when there was a destination to pop. A back press therefore
        // walks the navigation stack first and reaches the drawer and exit logic only at the start
        // destination.
        if (Navigation.findNavController(this, R.id.navHost).navigateUp()) {
            return;
        }
        DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
        }
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            DrawerLayout drawerLayout2 = this.drawerLayout;
            if (drawerLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
            }
            drawerLayout2.closeDrawer(GravityCompat.START);
            return;
        }
        // A second press within one second leaves the screen; otherwise show a hint.
        long lastTime = this.lastBackPressTime;
        boolean showExitHint;
        if (lastTime == 0) {
            showExitHint = true;
        } else {
            // Example: the hint is shown at 10,000 ms. A press at 10,600 gives 600, which is not
            // over 1000, so the activity exits. A press at 11,200 gives 1,200, so the hint shows
            // again and the timestamp restarts.
            showExitHint = System.currentTimeMillis() - lastTime > ((long) 1000);
        }
        if (!showExitHint) {
            super.onBackPressed();
            return;
        }
        // The timestamp is set only when the hint is shown, so the one-second window always counts
        // from the latest hint.
        this.lastBackPressTime = System.currentTimeMillis();
        Toast.makeText(this, R.string.press_back_to_exit, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        View drawerView = findViewById(R.id.drawerLayout);
        Intrinsics.checkNotNullExpressionValue(drawerView, "findViewById(R.id.drawerLayout)");
        // Assigned before the toolbar setup and before any back press can run, since both of those
        // read this field.
        this.drawerLayout = (DrawerLayout) drawerView;
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation);
        NavController navController = Navigation.findNavController(this, R.id.navHost);
        Intrinsics.checkNotNullExpressionValue(navigationView, "navigationView");
        Intrinsics.checkNotNullParameter(navigationView, "$this$setupWithNavController");
        Intrinsics.checkNotNullParameter(navController, "navController");
        NavigationUI.setupWithNavController(navigationView, navController);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
        }
        Intrinsics.checkNotNullParameter(toolbar, "$this$setupWithNavController");
        Intrinsics.checkNotNullParameter(navController, "navController");
        NavGraph graph = navController.getGraph();
        Intrinsics.checkNotNullExpressionValue(graph, "navController.graph");
        // The graph's start destination becomes the top-level destination, where the toolbar shows
        // the drawer toggle. Because the fallback returns false, an Up press with nowhere to go is
        // simply reported as not handled.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(graph).setDrawerLayout(drawerLayout)
                .setFallbackOnNavigateUpListener(() -> false).build();
        Intrinsics.checkNotNullExpressionValue(appBarConfiguration, "AppBarConfiguration.Buil…eUpListener)\n    .build()");
        NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration);
        // First header view of the navigation drawer
        View childAt = navigationView.getHeaderView(0);
        View usedTimesChild = childAt.findViewById(R.id.usedTimes);
        Intrinsics.checkNotNullExpressionValue(usedTimesChild, "findViewById(R.id.usedTimes)");
        this.usedTimesView = (TextView) usedTimesChild;
        AppPrefs appPrefs = AppPrefs.INSTANCE;
        // The header counts are read once here; later changes arrive through the observer
        // registered below.
        int usedTimesCount = AppPrefs.getInt("total_used_times");
        TextView textView = this.usedTimesView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("usedTimesView");
        }
        textView.setText(String.valueOf(usedTimesCount));
        View cleanedSizeChild = childAt.findViewById(R.id.cleanedSize);
        Intrinsics.checkNotNullExpressionValue(cleanedSizeChild, "findViewById(R.id.cleanedSize)");
        this.cleanedSizeView = (TextView) cleanedSizeChild;
        AppPrefs appPrefs2 = AppPrefs.INSTANCE;
        long cleanedBytes = AppPrefs.getLong("total_cleaned_size");
        TextView textView2 = this.cleanedSizeView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cleanedSizeView");
        }
        textView2.setText(String.valueOf(ByteFormatter.format(cleanedBytes)));
        AppPrefs appPrefs3 = AppPrefs.INSTANCE;
        // Registered only after both header views are assigned, because the listener reads them
        // through the accessors, which throw while the views are unset.
        AppPrefs.observe(this, new StatsChangeListener(this));

        // Remote config lookup: activated value, then default value, else empty string.
        String testField = FirebaseRemoteConfig.getInstance().getString("test_field");
        Intrinsics.checkNotNullExpressionValue(testField, "FirebaseRemoteConfig.get\u2026).getString(\"test_field\")");

        // Either outcome of the consent request starts the SDK and loads the interstitial; the
        // answer value itself is never checked.
        ConsentManager.ask(this, "YOUR_OGURY_ASSET_KEY", new ConsentListener() {
            @Override
            public final void onComplete(ConsentManager.Answer answer) {
                Intrinsics.checkNotNullParameter(answer, "p0");
                Presage.getInstance().start("YOUR_OGURY_ASSET_KEY", MainActivity.this.getApplication());
                MainActivity.this.getPresageInterstitial().load();
            }

            @Override
            public final void onError(ConsentException exception) {
                Intrinsics.checkNotNullParameter(exception, "p0");
                // The error path posts the same start-and-load work to the UI thread.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        Presage.getInstance().start("YOUR_OGURY_ASSET_KEY", MainActivity.this.getApplication());
                        MainActivity.this.getPresageInterstitial().load();
                    }
                });
            }
        });

        PresageInterstitial presageInterstitial = getPresageInterstitial();
        // This callback is attached after the consent request is issued. Only onAdLoaded acts: it
        // shows the ad the moment it is ready, so each onCreate whose load succeeds ends with an
        // interstitial on screen.
        presageInterstitial.setInterstitialCallback(new PresageInterstitialCallback() {
            @Override
            public final void onAdAvailable() {
            }

            @Override
            public final void onAdClosed() {
            }

            @Override
            public final void onAdDisplayed() {
            }

            @Override
            public final void onAdError(int errorCode) {
            }

            @Override
            public final void onAdLoaded() {
                MainActivity.this.getPresageInterstitial().show();
            }

            @Override
            public final void onAdNotAvailable() {
            }

            @Override
            public final void onAdNotLoaded() {
            }
        });

    }
}
