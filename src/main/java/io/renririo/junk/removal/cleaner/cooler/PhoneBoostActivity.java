/*
 * Hosts the phone-boost screen. It inflates the layout, makes the toolbar the action bar with an
 * up arrow, and colors the navHost container with the theme's colorPrimary. The up arrow does the
 * same as the back button.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.common.ContextExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneBoostActivity extends AppCompatActivity {
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkParameterIsNotNull(menuItem, "item");
        // Only the home (up) item is handled here; every other item goes to the default handling.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_phone_boost);
        View findViewById = findViewById(R.id.toolbar);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.toolbar)");
        setSupportActionBar((Toolbar) findViewById);
        // The action bar is read back after setSupportActionBar, and the null check skips the up
        // arrow if none exists.
        ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        findViewById = findViewById(R.id.navHost);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.navHost)");
        ((ViewGroup) findViewById).setBackgroundColor(ContextExtensionsKt.getAttrColor(this, R.attr.colorPrimary, 0));
    }
}
