/*
 * Fills the about-us layout. setPackageInfo records the PackageInfo, sets dirty bit 1 and requests
 * a rebind. executeBindings later reads and clears the dirty bits under the object lock to decide
 * which views to update. Bit 2 stands for a full rebind and is set by the constructor and by
 * invalidateAll; only that bit rewrites the HTML privacy text, while either bit rewrites the
 * version line.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.content.pm.PackageInfo;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.app.binding.ViewBindingsKt;

public final class AboutUsBindingImpl extends AboutUsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideline3, 3);
  }
  private final ConstraintLayout container;
  private final TextView versionView;

  // Dirty flags, one bit per variable (see the flag mapping below).
  private long invalidations = -1L;

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Checked under the same lock the setters and executeBindings use, so a bit set on another
      // thread is seen here.
      if (invalidations != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setPackageInfo(PackageInfo packageInfo) {
    this.mPackageInfo = packageInfo;
    synchronized (this) {
      invalidations |= 1L;
    }
    // Variable id 9 is the same id that setVariable accepts for the package info.
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Replaces the bits rather than ORing them, which drops the package-info bit; bit 2 still
      // lies within mask 3, so the version line is rebuilt anyway.
      invalidations = 2L;
    }
    requestRebind();
  }

  public boolean setVariable(int variableId, Object variable) {
    // Any other id returns false to report that this layout has no such variable; a value that is
    // not a PackageInfo fails the cast.
    if (9 == variableId) {
      setPackageInfo((PackageInfo) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change callback is ever handled.
    return false;
  }

  public AboutUsBindingImpl(DataBindingComponent component, View root) {
    // Four slots: index 0 is the root container, 1 and 2 are the two text views found by their
    // binding tags, and 3 is the guideline listed in sViewsWithIds.
    this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds ));
  }
  private AboutUsBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, (Guideline) bindings[3]
        , (TextView) bindings[2]
        );
    this.container = (ConstraintLayout) bindings[0];
    // The tags only served to locate the views, so they are cleared once the views are held.
    this.container.setTag(null);
    this.versionView = (TextView) bindings[1];
    this.versionView.setTag(null);
    this.versionText.setTag(null);
    setRootTag(root);
    synchronized (this) {
      invalidations = 2L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = invalidations;
      // Reads and clears the bits in one locked step, so a setter call that arrives during binding
      // keeps its bit for the next pass.
      invalidations = 0;
    }
    String androidStringStringExtras1VersionViewAndroidR1String = null;
    PackageInfo packageInfo = mPackageInfo;

    if ((dirtyFlags & 3L) != 0) {
      // read versionView.getResources()
      androidStringStringExtras1VersionViewAndroidR1String = versionView.getResources().getString(R.string.version_name, packageInfo != null ? packageInfo.versionName : null);
    }
    // Nests private_statement inside privacy_statement_placeholder and hands the result to
    // bindHtml.
    if ((dirtyFlags & 2L) != 0) {
      ViewBindingsKt.bindHtml(this.versionText, this.versionText.getResources().getString(R.string.privacy_statement_placeholder, this.versionText.getResources().getString(R.string.private_statement)));
    }
    if ((dirtyFlags & 3L) != 0) {
      TextViewBindingAdapter.setText(this.versionView, androidStringStringExtras1VersionViewAndroidR1String);
    }
  }
  /* flag mapping
      flag 0 (0x1L): packageInfo
      flag 1 (0x2L): null
    flag mapping end*/
}
