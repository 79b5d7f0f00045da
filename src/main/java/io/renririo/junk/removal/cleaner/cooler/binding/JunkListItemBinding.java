/*
 * Declares the view holder for one junk item row. It exposes the advice, checkbox, container,
 * sort, icon, name, detail and touch-delegate views and holds the bound JunkItem and an expanded
 * flag. The concrete subclass implements both setters, and inflate creates the row from the item
 * layout.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.cleaner.cooler.model.JunkItem;

public abstract class JunkListItemBinding
  extends ViewDataBinding
{
  public final TextView adviceView;
  public final CheckBox checkBox;
  public final LinearLayout container;
  public final TextView sortView;
  public final ImageView iconView;
  public final TextView nameView;
  public final TextView detailView;
  public final View touchDelegate;
  protected JunkItem item;
  protected Boolean expanded;
  
  protected JunkListItemBinding(Object _bindingComponent, View _root, TextView adviceView, CheckBox checkBox, LinearLayout container, TextView sortView, ImageView iconView, TextView nameView, TextView detailView, View touchDelegate)
  {
    // One observable slot is reserved, which the subclass uses to watch the item's checked
    // ObservableBoolean.
    super(_bindingComponent, _root, 1);
    this.adviceView = adviceView;
    this.checkBox = checkBox;
    this.container = container;
    this.sortView = sortView;
    this.iconView = iconView;
    this.nameView = nameView;
    this.detailView = detailView;
    this.touchDelegate = touchDelegate;
  }
  
  public JunkItem getItem()
  {
    return item;
  }
  
  public Boolean getExpanded()
  {
    return expanded;
  }
  
  public abstract void setItem(JunkItem item);
  
  public abstract void setExpanded(Boolean expanded);
  
  public static JunkListItemBinding inflate(LayoutInflater inflater, ViewGroup root)
  {
    // The view is not attached to root, so the caller adds the returned root view to its parent.
    return (JunkListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_junk_list_item, root, false, DataBindingUtil.getDefaultComponent());
  }
}
