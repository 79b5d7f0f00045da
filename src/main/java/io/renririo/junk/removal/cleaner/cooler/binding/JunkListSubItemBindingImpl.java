/*
 * Binds a JunkItem's name, size text and icon to a sub-item row using two dirty bits: 1 from
 * setItem and 2 from the constructor for the first pass. No views are located by id and no
 * observable fields are registered, so the row changes only when setItem is called again.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.renririo.junk.removal.cleaner.cooler.model.JunkItem;

public final class JunkListSubItemBindingImpl
  extends JunkListSubItemBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  private long dirtyFlags = -1L;
  private final LinearLayout rootLayout;
  
  public JunkListSubItemBindingImpl(DataBindingComponent bindingComponent, View root)
  {
    // Four slots: the root layout, then the icon, name and size views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  
  private JunkListSubItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, (TextView)bindings[2], (ImageView)bindings[1], (TextView)bindings[3]);
    this.nameView.setTag(null);
    this.iconView.setTag(null);
    this.sizeView.setTag(null);
    this.rootLayout = ((LinearLayout)bindings[0]);
    this.rootLayout.setTag(null);
    setRootTag(root);
    synchronized (this)
    {
      // Bit 2 replaces the initial -1, so the first pass fills the views even before any item is
      // set.
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  public final void setItem(JunkItem item)
  {
    this.item = item;
    synchronized (this)
    {
      this.dirtyFlags |= 1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }
  
  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // Always false, since with no registered observables no field change can concern this row.
    return false;
  }
  
  @Override
  public final void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    CharSequence itemNameText = null;
    CharSequence itemSizeText = null;
    JunkItem item = this.item;
    Drawable localJunkItemIcon = null;
    // Either bit matches mask 3; with a null item the three locals stay null and the views are
    // cleared, so a row bound to no item shows nothing.
    if (((dirtyFlags & 0x3L) != 0L) && 
      (item != null))
    {
      itemSizeText = item.sizeText();
      itemNameText = item.name;
      localJunkItemIcon = item.icon;
    }
    if ((dirtyFlags & 0x3L) != 0L)
    {
      TextViewBindingAdapter.setText(this.nameView, itemNameText);
      this.iconView.setImageDrawable(localJunkItemIcon);
      TextViewBindingAdapter.setText(this.sizeView, itemSizeText);
    }
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      return this.dirtyFlags != 0L;
    }
  }
}
