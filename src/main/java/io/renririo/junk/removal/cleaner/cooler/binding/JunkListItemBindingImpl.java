/*
 * Binds one JunkItem to a list row with the header's dirty-bit scheme: bit 1 for the observed
 * checked flag, 2 for the item, 4 for expanded and 8 for the first pass. Item data fills the icon,
 * the name, the size detail and an advice line chosen by the cleanable flag. The expanded value
 * only swaps the sort view's background. The checkbox is bound both ways to item.checked, so user
 * toggles write into the model and model changes redraw the checkbox.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.cleaner.cooler.model.JunkItem;

public final class JunkListItemBindingImpl
  extends JunkListItemBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Copies the user's checkbox state into item.checked; with no item or no checked observable the
   * toggle is not stored.
   */
  private InverseBindingListener checkBoxListener = new InverseBindingListener()
  {
    @Override
    public final void onChange()
    {
      boolean checkBoxcheckedBoolean = JunkListItemBindingImpl.this.checkBox.isChecked();
      JunkItem itemJunkItem = JunkListItemBindingImpl.this.item;
      if (itemJunkItem != null)
      {
        ObservableBoolean itemChecked1 = itemJunkItem.checked;
        if (itemChecked1 != null) {
          itemChecked1.set(checkBoxcheckedBoolean);
        }
      }
    }
  };
  private long dirtyFlags = -1L;
  
  static
  {
    // The touch delegate is the only view found by id, and it goes to slot 7 of the eight slots.
    sViewsWithIds.put(R.id.touchDelegate, 7);
  }
  
  public JunkListItemBindingImpl(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  
  private JunkListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // Slot 0 is the container itself, so no separate root field is kept; slots 1 to 7 are icon,
    // name, advice, detail, checkbox, sort and touch delegate.
    super(bindingComponent, root, (TextView)bindings[3], (CheckBox)bindings[5], (LinearLayout)bindings[0], (TextView)bindings[6], (ImageView)bindings[1], (TextView)bindings[2], (TextView)bindings[4], (View)bindings[7]);
    this.adviceView.setTag(null);
    this.checkBox.setTag(null);
    this.container.setTag(null);
    this.sortView.setTag(null);
    this.iconView.setTag(null);
    this.nameView.setTag(null);
    this.detailView.setTag(null);
    setRootTag(root);
    synchronized (this)
    {
      // Bit 8 alone makes the first pass run every mask and attach the checkbox listener.
      this.dirtyFlags = 8L;
    }
    requestRebind();
  }
  
  private boolean onChangeItem(int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this)
      {
        this.dirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }
  
  @Override
  public final void setItem(JunkItem item)
  {
    this.item = item;
    synchronized (this)
    {
      this.dirtyFlags |= 2L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }
  
  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    switch (localFieldId)
    {
    case 0: 
      return onChangeItem(fieldId);
    }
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
    boolean itemCheckedBoolean = false;
    String adviceTextViewGetResourcesStringAdvice = null;
    CharSequence itemNameText = null;
    CharSequence itemSizeTextText = null;
    Drawable itemIcon = null;
    Drawable sortViewAndroidDrawableDrawableBoolean = null;
    JunkItem localJunkItem1 = this.item;
    Boolean expanded = this.expanded;
    if ((dirtyFlags & 0xBL) != 0L)
    {
      ObservableBoolean itemChecked1;
      if (localJunkItem1 != null) {
        itemChecked1 = localJunkItem1.checked;
      } else {
        itemChecked1 = null;
      }
      // Re-registering slot 0 follows the item to its current checked flag; with a null item
      // nothing is observed and the box is cleared.
      updateRegistration(0, itemChecked1);
      if (itemChecked1 != null) {
        itemCheckedBoolean = itemChecked1.get();
      } else {
        itemCheckedBoolean = false;
      }
      if ((dirtyFlags & 0xAL) != 0L)
      {
        // Stays false for a null item, so an empty row still gets the keep advice.
        boolean cleanable = false;
        if (localJunkItem1 != null)
        {
          itemIcon = localJunkItem1.icon;
          cleanable = localJunkItem1.cleanable;
          itemNameText = localJunkItem1.name;
          itemSizeTextText = localJunkItem1.sizeText();
        }
        if ((dirtyFlags & 0xAL) != 0L) {
          dirtyFlags |= cleanable ? 32L : 16L;
        }
        // The advice line is the advice_prefix format filled with the clean or keep string; for
        // example, a cleanable item formats the clean string into it.
        String adviceText = this.adviceView.getResources().getString(cleanable ? R.string.clean : R.string.keep);
        adviceTextViewGetResourcesStringAdvice = this.adviceView.getResources().getString(R.string.advice_prefix, adviceText);
      }
    }
    if ((dirtyFlags & 0xCL) != 0L)
    {
      boolean localJunkItemExpandedBoolean = safeUnbox(expanded);
      if ((dirtyFlags & 0xCL) != 0L) {
        dirtyFlags |= localJunkItemExpandedBoolean ? 128L : 64L;
      }
      if (localJunkItemExpandedBoolean) {
        // Expanded rows get a transparent background and collapsed rows the sort-more drawable; a
        // null expanded unboxes to false and counts as collapsed.
        sortViewAndroidDrawableDrawableBoolean = getDrawableFromResource(this.sortView, R.drawable.transparent);
      } else {
        sortViewAndroidDrawableDrawableBoolean = getDrawableFromResource(this.sortView, R.drawable.ic_sort_more);
      }
    }
    if ((dirtyFlags & 0xAL) != 0L)
    {
      // Bit 2 from setItem reaches this block because 2 & 0xA = 2, while a checked-only change
      // (bit 1) skips it since 1 & 0xA = 0.
      TextViewBindingAdapter.setText(this.adviceView, adviceTextViewGetResourcesStringAdvice);
      this.iconView.setImageDrawable(itemIcon);
      TextViewBindingAdapter.setText(this.nameView, itemNameText);
      TextViewBindingAdapter.setText(this.detailView, itemSizeTextText);
    }
    if ((dirtyFlags & 0xBL) != 0L) {
      CompoundButtonBindingAdapter.setChecked(this.checkBox, itemCheckedBoolean);
    }
    if ((dirtyFlags & 0x8L) != 0L) {
      CompoundButtonBindingAdapter.setListeners(this.checkBox, null, this.checkBoxListener);
    }
    if ((dirtyFlags & 0xCL) != 0L)
    {
      // setBackground exists only from API 16, so older devices fall back to
      // setBackgroundDrawable.
      if (Build.VERSION.SDK_INT >= 16) {
        this.sortView.setBackground(sortViewAndroidDrawableDrawableBoolean);
      } else {
        this.sortView.setBackgroundDrawable(sortViewAndroidDrawableDrawableBoolean);
      }
    }
  }
  
  @Override
  public final void setExpanded(Boolean expanded)
  {
    this.expanded = expanded;
    synchronized (this)
    {
      // Bit 4 matches only 0xC, so changing expanded redraws the sort background and nothing else.
      this.dirtyFlags |= 4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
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
