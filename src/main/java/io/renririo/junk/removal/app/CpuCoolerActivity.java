/*
 * Hosts the CPU cooler screen: it inflates the layout, obtains a CpuCoolerViewModel from this
 * activity's ViewModelStore through a ViewModelLazy built from the two provider lambdas, and
 * installs the toolbar as the action bar with an up arrow. A LiveData color from the view model
 * tints the toolbar and, on API 21 and later, the status bar. The nav host background takes the
 * theme's colorPrimary. Pressing up in the action bar is routed to the normal back behaviour.
 */
package io.renririo.junk.removal.app;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import io.renririo.junk.removal.common.ContextExtensionsKt;
import io.renririo.junk.removal.cooler.R;
import io.renririo.junk.removal.cooler.CpuCoolerViewModel;

public final class CpuCoolerActivity extends AppCompatActivity {
  static final KProperty[] propertyDelegates = {Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinClass(CpuCoolerActivity.class), "viewModel", "<v#0>"))};
  public static final Companion Companion = new Companion((byte) 0);

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cc_activity_cpu_cooler);
    View view = findViewById(R.id.toolbar);
    Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.toolbar)");
    final Toolbar toolbar = (Toolbar) view;
    // ViewModelLazy calls this only when it first needs to create the view model; that call throws
    // if the activity has no Application yet.
    Function0 factory = new ViewModelFactoryProvider(this);
    Lazy viewModel$delegate =
        new ViewModelLazy(Reflection.getOrCreateKotlinClass(CpuCoolerViewModel.class), new ViewModelStoreProvider(this), factory);
    // Calling getValue here creates the view model on first launch, or returns the instance
    // already held in this activity's store after a configuration change.
    CpuCoolerViewModel viewModel = (CpuCoolerViewModel) viewModel$delegate.getValue();
    // Tint the toolbar and the status bar with the color the view model emits
    viewModel.getTemperatureColor().observe(this, new Observer() {
      @Override
      public final void onChanged(Object t) {
        // The emitted value is used directly as an ARGB color int.
        int color = ((Number) t).intValue();
        toolbar.setBackgroundColor(color);
        Window window = CpuCoolerActivity.this.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        Intrinsics.checkNotNullParameter(window, "$this$setBackgroundColor");
        // Window.setStatusBarColor exists only from API 21, so older devices tint only the
        // toolbar.
        if (Build.VERSION.SDK_INT >= 21) {
          window.setStatusBarColor(color);
        }
      }
    });
    setSupportActionBar(toolbar);
    // The null check guards against there being no action bar, so the up arrow is enabled only
    // when one exists.
    androidx.appcompat.app.ActionBar actionBar = getDelegate().getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    View navHost = findViewById(R.id.navHost);
    Intrinsics.checkNotNullExpressionValue(navHost, "findViewById(R.id.navHost)");
    ((ViewGroup) navHost).setBackgroundColor(
        ContextExtensionsKt.getAttrColor(this, R.attr.colorPrimary, 0));
  }

  @Override
  public final boolean onOptionsItemSelected(final MenuItem item) {
    Intrinsics.checkNotNullParameter(item, "item");
    // The up arrow enabled in onCreate reports android.R.id.home; it is handled as a back press
    // and consumed by returning true, while other items go to the superclass.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(byte marker) {
      this();
    }

  }
}
