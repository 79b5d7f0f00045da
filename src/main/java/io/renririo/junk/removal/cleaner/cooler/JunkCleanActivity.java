/*
 * Hosts the junk-cleaning flow inside a navigation host. onCreate installs the toolbar as the
 * action bar with an Up arrow, starts the navigation graph with the launching intent's extras as
 * start arguments, and tints the host with the theme's primary color. The Up item is routed into
 * the normal back handling.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.common.ContextExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * 清理垃圾界面
 */
public final class JunkCleanActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_junk_clean);
        View toolbarView = findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(R.id.toolbar)");
        // The toolbar has to become the support action bar before getSupportActionBar is read
        // below; otherwise that call may return null, and the null check below then throws.
        setSupportActionBar((Toolbar) toolbarView);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            Intrinsics.throwNpe();
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        NavController navController = Navigation.findNavController(this, R.id.navHost);
        Bundle startArgs = new Bundle();
        Intent intent = getIntent();
        // Extras are copied only when an intent with extras exists, so the graph always starts
        // with a bundle, which is empty when there is nothing to pass.
        if ((intent != null ? intent.getExtras() : null) != null) {
            Intent intent2 = getIntent();
            Intrinsics.checkNotNullExpressionValue(intent2, "intent");
            startArgs.putAll(intent2.getExtras());
        }
        navController.setGraph(R.xml.nav_junk_clean, startArgs);
        View navHostView = findViewById(R.id.navHost);
        Intrinsics.checkNotNullExpressionValue(navHostView, "findViewById(R.id.navHost)");
        ((ViewGroup) navHostView).setBackgroundColor(ContextExtensionsKt.getAttrColor(this, R.attr.colorPrimary, 0));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Only the Up arrow is consumed here. It reuses onBackPressed so that Up and Back leave
        // the screen the same way, and every other item falls through to the default handling.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }
}
