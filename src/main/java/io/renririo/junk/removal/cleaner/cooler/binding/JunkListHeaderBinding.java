/*
 * Declares the view holder for a junk group header row. It exposes the checkbox, arrow, icon,
 * title, size and touch-delegate views as fields and holds the bound group and an expanded flag.
 * The concrete subclass implements the two setters, and inflate builds a binding from the header
 * layout.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.cleaner.cooler.model.JunkGroup;

public abstract class JunkListHeaderBinding
  extends ViewDataBinding
{
  public final CheckBox checkBox;
  public final ImageView arrowView;
  public final ImageView iconView;
  public final TextView titleView;
  public final TextView sizeView;
  public final View touchDelegateView;
  protected JunkGroup item;
  protected Boolean expanded;
  
  protected JunkListHeaderBinding(Object _bindingComponent, View _root, CheckBox checkBox, ImageView arrowView, ImageView iconView, TextView titleView, TextView sizeView, View touchDelegate)
  {
    // The count passed to the superclass reserves one observable slot, which the subclass fills
    // with the group's expanded ObservableBoolean.
    super(_bindingComponent, _root, 1);
    this.checkBox = checkBox;
    this.arrowView = arrowView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.sizeView = sizeView;
    this.touchDelegateView = touchDelegate;
  }
  
  public JunkGroup getItem()
  {
    return item;
  }
  
  public Boolean getExpanded()
  {
    return expanded;
  }
  
  public abstract void setItem(JunkGroup item);
  
  public abstract void setExpanded(Boolean expanded);
  
  public static JunkListHeaderBinding inflate(LayoutInflater inflater, ViewGroup root)
  {
    // Passes false for attach, so root only supplies layout parameters and the caller must add the
    // returned root view itself.
    return (JunkListHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_junk_list_header, root, false, DataBindingUtil.getDefaultComponent());
  }
}
