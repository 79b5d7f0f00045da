/*
 * Declares the view holder for a sub-item row that shows a JunkItem's name, icon and size; setItem
 * is left to the subclass, and inflate builds the row from the sub-item layout.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.cleaner.cooler.model.JunkItem;

public abstract class JunkListSubItemBinding
  extends ViewDataBinding
{
  public final TextView nameView;
  public final ImageView iconView;
  public final TextView sizeView;
  protected JunkItem item;
  
  protected JunkListSubItemBinding(Object _bindingComponent, View _root, TextView nameView, ImageView iconView, TextView sizeView)
  {
    // Zero observable slots are reserved: this row reads the item once per bind and watches none
    // of its fields.
    super(_bindingComponent, _root, 0);
    this.nameView = nameView;
    this.iconView = iconView;
    this.sizeView = sizeView;
  }
  
  public JunkItem getItem()
  {
    return item;
  }
  
  public abstract void setItem(JunkItem item);
  
  public static JunkListSubItemBinding inflate(LayoutInflater inflater, ViewGroup root)
  {
    // Not attached to root, so the caller adds the returned view.
    return (JunkListSubItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_junk_list_sub_item, root, false, DataBindingUtil.getDefaultComponent());
  }
}
