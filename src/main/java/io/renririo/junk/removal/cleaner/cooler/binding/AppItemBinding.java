/*
 * Abstract data-binding base for an app row, exposing its guideline, icon and label views and
 * storing ApplicationInfo and PackageManager variables whose setters the generated subclass
 * implements to fill the label.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class AppItemBinding extends ViewDataBinding {
  public final Guideline guideline;
  public final ImageView icon;
  public final TextView label;
  protected ApplicationInfo mAppInfo;
  protected PackageManager mPackageManager;

  protected AppItemBinding(Object component, View rootView, Guideline guideline, ImageView icon,
      TextView label) {
    // Zero local observable fields, so the row never registers change callbacks.
    super(component, rootView, 0	);
    this.guideline = guideline;
    this.icon = icon;
    this.label = label;
  }

  public abstract void setAppInfo(ApplicationInfo appInfo);

  public abstract void setPackageManager(PackageManager packageManager);
}
