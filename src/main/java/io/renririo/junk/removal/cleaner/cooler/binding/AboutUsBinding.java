/*
 * Abstract data-binding base for the about-us layout, holding its guideline, its version text view
 * and a PackageInfo variable. inflate builds the generated subclass, which implements
 * setPackageInfo to fill the views.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.greenify.clean.boost.master.R;

public abstract class AboutUsBinding extends ViewDataBinding {
  public final Guideline guideline;
  public final TextView versionText;
  protected PackageInfo mPackageInfo;

  protected AboutUsBinding(Object component, View rootView, Guideline guideline,
      TextView versionText) {
    // The zero tells ViewDataBinding that this layout observes no local fields.
    super(component, rootView, 0	);
    this.guideline = guideline;
    this.versionText = versionText;
  }

  public static AboutUsBinding inflate(LayoutInflater inflater, ViewGroup root) {
    // Passes false for attach-to-parent, so the caller adds the returned root view itself.
    return (AboutUsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_about_us, root, false, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setPackageInfo(PackageInfo packageInfo);
}
