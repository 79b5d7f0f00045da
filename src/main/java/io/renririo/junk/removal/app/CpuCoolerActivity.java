package io.renririo.junk.removal.app;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.c;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.af;
import androidx.lifecycle.o;
import androidx.lifecycle.x;

import b.f.b.i;
import b.f.b.m;
import b.f.b.q;
import b.f_2;
import b.i.e;

import io.renririo.junk.removal.common.ContextExtensionsKt;
import io.renririo.junk.removal.cooler.CoolerResources;
import io.renririo.junk.removal.cooler.CpuCoolerViewModel;

/**
 * Screen for the CPU cooler. The toolbar and status bar take their color from the view model's
 * temperatureColor and change whenever it emits.
 */
public final class CpuCoolerActivity extends c {
  static final e[] propertyDelegates = {(e) q.a(new m(q.a(CpuCoolerActivity.class), "viewModel", "<v#0>"))};
  public static final Companion Companion = new Companion((byte) 0);

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(CoolerResources.LayoutIds.cc_activity_cpu_cooler);
    View view = findViewById(CoolerResources.ViewIds.toolbar);
    i.a(view, "findViewById(R.id.toolbar)");
    final Toolbar toolbar = (Toolbar) view;
    // The view model comes from the activity's own store and an application-level factory, so each
    // activity has its own instance.
    b.f.a.a_2 factory = (b.f.a.a_2) new ViewModelFactoryProvider(this);
    f_2 viewModel$delegate =
        (f_2) new af(q.a(CpuCoolerViewModel.class), (b.f.a.a_2) new ViewModelStoreProvider(this), factory);
    CpuCoolerViewModel viewModel = (CpuCoolerViewModel) viewModel$delegate.a();
    // Tint the toolbar and the status bar with the color the view model emits
    ((LiveData) viewModel.temperatureColor).a((o) this, (x) new x() {
      @Override
      public final void a(Object t) {
        // The emitted number is used as a color int for both the toolbar and the status bar.
        int temperature = ((Number) t).intValue();
        toolbar.setBackgroundColor(temperature);
        Window window = CpuCoolerActivity.this.getWindow();
        i.a(window, "window");
        i.b(window, "$this$setBackgroundColor");
        // Window.setStatusBarColor exists only from API 21; older devices get just the toolbar
        // tint.
        if (Build.VERSION.SDK_INT >= 21) {
          window.setStatusBarColor(temperature);
        }
      }
    });
    a(toolbar);
    androidx.appcompat.app.a_2 actionBar = g().a();
    if (actionBar != null) {
      actionBar.a(true);
    }
    View findViewById = findViewById(CoolerResources.ViewIds.navHost);
    i.a(findViewById, "findViewById(R.id.navHost)");
    ((ViewGroup) findViewById).setBackgroundColor(
        ContextExtensionsKt.getAttrColor(this, CoolerResources.AttrIds.colorPrimary, 0));
  }

  @Override
  public final boolean onOptionsItemSelected(final MenuItem item) {
    i.b(item, "item");
    // The toolbar's home/up arrow acts as back and consumes the event; every other item goes to
    // super.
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
