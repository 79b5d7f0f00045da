package io.renririo.junk.removal.cleaner.cooler;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.c;
import androidx.appcompat.widget.Toolbar;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.common.ContextExtensionsKt;

/**
 * Hosts the phone boost screen under a toolbar that serves as the action bar.
 */
public final class PhoneBoostActivity extends c {
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        b.f.b.i.b(menuItem, "item");
        // Only the home/up item is handled here, and it behaves exactly like back; all other items
        // go to the default handling.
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
        b.f.b.i.a(findViewById, "findViewById(R.id.toolbar)");
        a((Toolbar) findViewById);
        androidx.appcompat.app.a_2 actionBar = g().a();
        if (actionBar != null) {
            actionBar.a(true);
        }
        findViewById = findViewById(R.id.navHost);
        b.f.b.i.a(findViewById, "findViewById(R.id.navHost)");
        ((ViewGroup) findViewById).setBackgroundColor(ContextExtensionsKt.getAttrColor(this, io.presage.R.attr.colorPrimary, 0));
    }
}
