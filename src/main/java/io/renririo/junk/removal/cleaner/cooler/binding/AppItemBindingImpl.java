/*
 * Fills an app row's label from its ApplicationInfo and PackageManager. Each setter stores its
 * value, sets its own dirty bit (1 for the package manager, 2 for the app info) and requests a
 * rebind. executeBindings then takes and clears the bits, and when any of them or the full-rebind
 * bit 4 is set, it reloads the label. The icon view is held but not bound here.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.greenify.clean.boost.master.R;

public final class AppItemBindingImpl extends AppItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon, 2);
    sViewsWithIds.put(com.greenify.clean.boost.master.R.id.guideline6, 3);
  }
  private final ConstraintLayout container;

  // Dirty flags, one bit per variable (see the flag mapping below).
  private long invalidations = -1L;

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (invalidations != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setAppInfo(ApplicationInfo appInfo) {
    this.mAppInfo = appInfo;
    synchronized (this) {
      invalidations |= 2L;
    }
    notifyPropertyChanged(6);
    // The dirty bits accumulate, so when both setters run before a pass, one executeBindings call
    // can apply both.
    super.requestRebind();
  }

  @Override
  public void setPackageManager(PackageManager packageManager) {
    this.mPackageManager = packageManager;
    synchronized (this) {
      invalidations |= 1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so there is nothing to react to.
    return false;
  }

  public AppItemBindingImpl(DataBindingComponent component, View root) {
    // Four slots: index 0 is the root container, 1 is the label found by its binding tag, and 2
    // and 3 are the icon and the guideline from sViewsWithIds.
    this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds ));
  }
  private AppItemBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, (Guideline) bindings[3]
        , (ImageView) bindings[2]
        , (TextView) bindings[1]
        );
    this.label.setTag(null);
    this.container = (ConstraintLayout) bindings[0];
    this.container.setTag(null);
    setRootTag(root);
    synchronized (this) {
      // Makes the first pass run every binding, since mask 7 includes bit 4.
      invalidations = 4L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = invalidations;
      invalidations = 0;
    }
    CharSequence labelView1 = null;
    PackageManager packageManager = mPackageManager;
    ApplicationInfo appInfo = mAppInfo;

    if ((dirtyFlags & 7L) != 0) {
    // With a null appInfo the label value stays null, and the TextView is set to null rather than
    // keeping its previous text.
    if (appInfo != null) {
        // read appInfo.loadLabel(packageManager)
        labelView1 = appInfo.loadLabel(packageManager);
    }
    }
    if ((dirtyFlags & 7L) != 0) {
      // Runs whenever any bit is dirty, so changing only the package manager also reloads the
      // label.
      TextViewBindingAdapter.setText(this.label, labelView1);
    }

  }
  /* flag mapping
      flag 0 (0x1L): packageManager
      flag 1 (0x2L): appInfo
      flag 2 (0x4L): null
    flag mapping end*/
}
