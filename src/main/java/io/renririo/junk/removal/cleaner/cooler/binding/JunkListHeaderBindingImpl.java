/*
 * Binds one JunkGroup to the header row and pushes changes to the views in batches. Setters and
 * the observable callback only OR bits into dirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits and updates only the views whose masks match: bit 1 is the observed
 * flag, 2 the item, 4 the expanded value and 8 the first full pass. The checkbox is bound both
 * ways to the group's expanded ObservableBoolean, while the separate expanded Boolean only picks
 * the arrow icon.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.graphics.drawable.Drawable;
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

import io.renririo.junk.removal.cleaner.cooler.model.JunkGroup;

public final class JunkListHeaderBindingImpl
  extends JunkListHeaderBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Runs when the user toggles the checkbox and copies its state back into item.expanded; with a
   * null item or a null observable the change is dropped.
   */
  private InverseBindingListener checkBoxListener = new InverseBindingListener()
  {
    @Override
    public final void onChange()
    {
      boolean checkBoxcheckedBoolean = JunkListHeaderBindingImpl.this.checkBox.isChecked();
      JunkGroup itemJunkGroup = JunkListHeaderBindingImpl.this.item;
      if (itemJunkGroup != null)
      {
        ObservableBoolean itemExpanded1 = itemJunkGroup.expanded;
        if (itemExpanded1 != null) {
          itemExpanded1.set(checkBoxcheckedBoolean);
        }
      }
    }
  };
  private long dirtyFlags = -1L;
  private final LinearLayout rootLayout;
  
  static
  {
    // Only the touch delegate view is located by id, into slot 6 of the seven slots that
    // mapBindings fills.
    sViewsWithIds.put(R.id.touchDelegateView, 6);
  }
  
  public JunkListHeaderBindingImpl(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  
  private JunkListHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // Slot 0 is the root layout, and slots 1 to 6 are icon, title, arrow, size, checkbox and touch
    // delegate, reordered here to match the superclass constructor.
    super(bindingComponent, root, (CheckBox)bindings[5], (ImageView)bindings[3], (ImageView)bindings[1], (TextView)bindings[2], (TextView)bindings[4], (View)bindings[6]);
    this.checkBox.setTag(null);
    this.arrowView.setTag(null);
    this.iconView.setTag(null);
    this.titleView.setTag(null);
    this.sizeView.setTag(null);
    this.rootLayout = ((LinearLayout)bindings[0]);
    this.rootLayout.setTag(null);
    setRootTag(root);
    synchronized (this)
    {
      // Replacing the initial -1 with bit 8 makes the first executeBindings run every mask,
      // including attaching the checkbox listener.
      this.dirtyFlags = 8L;
    }
    requestRebind();
  }
  
  private boolean onChangeItem(int fieldId)
  {
    // onFieldChange routes local field 0 here, and only field id 0 marks it dirty.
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
  public final void setItem(JunkGroup item)
  {
    this.item = item;
    synchronized (this)
    {
      // Bit 2 reruns the checked state and the title, icon and size views (2 & 0xB and 2 & 0xA are
      // nonzero) but not the arrow, since 2 & 0xC = 0.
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
      // Reading and clearing the flags under the lock lets setters that run during this pass set
      // new bits for a later pass instead of losing them.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    boolean itemExpandedBoolean = false;
    CharSequence itemTitle = null;
    CharSequence itemSizeText = null;
    Drawable arrowViewAndroidDrawableDrawableBoolean = null;
    JunkGroup localJunkItem1 = this.item;
    Boolean expanded = this.expanded;
    Drawable itemIcon1 = null;
    if ((dirtyFlags & 0xBL) != 0L)
    {
      ObservableBoolean itemExpanded1;
      if (localJunkItem1 != null) {
        itemExpanded1 = localJunkItem1.expanded;
      } else {
        itemExpanded1 = null;
      }
      // Moves the single observed slot to the current group's flag, so toggles on a previously
      // bound group's flag no longer mark this row dirty.
      updateRegistration(0, itemExpanded1);
      if (itemExpanded1 != null) {
        itemExpandedBoolean = itemExpanded1.get();
      }
      if (((dirtyFlags & 0xAL) != 0L) && 
        (localJunkItem1 != null))
      {
        itemTitle = localJunkItem1.title;
        itemIcon1 = localJunkItem1.icon;
        itemSizeText = (CharSequence)localJunkItem1.size.get();
      }
    }
    if ((dirtyFlags & 0xCL) != 0L)
    {
      // safeUnbox turns a null expanded into false, so an unset value shows the down arrow.
      boolean expandedBoolean = safeUnbox(expanded);
      if ((dirtyFlags & 0xCL) != 0L) {
        dirtyFlags |= expandedBoolean ? 32L : 16L;
      }
      if (expandedBoolean) {
        arrowViewAndroidDrawableDrawableBoolean = getDrawableFromResource(this.arrowView, R.drawable.ic_keyboard_arrow_up_grey_700_24dp);
      } else {
        arrowViewAndroidDrawableDrawableBoolean = getDrawableFromResource(this.arrowView, R.drawable.ic_keyboard_arrow_down_grey_700_24dp);
      }
    }
    if ((dirtyFlags & 0xBL) != 0L) {
      CompoundButtonBindingAdapter.setChecked(this.checkBox, itemExpandedBoolean);
    }
    if ((dirtyFlags & 0x8L) != 0L) {
      // Listeners are attached only on the first pass, because in this class bit 8 is set only by
      // the constructor.
      CompoundButtonBindingAdapter.setListeners(this.checkBox, null, this.checkBoxListener);
    }
    if ((dirtyFlags & 0xCL) != 0L) {
      this.arrowView.setImageDrawable(arrowViewAndroidDrawableDrawableBoolean);
    }
    if ((dirtyFlags & 0xAL) != 0L)
    {
      this.iconView.setImageDrawable(itemIcon1);
      TextViewBindingAdapter.setText(this.titleView, itemTitle);
      TextViewBindingAdapter.setText(this.sizeView, itemSizeText);
    }
  }
  
  @Override
  public final void setExpanded(Boolean expanded)
  {
    this.expanded = expanded;
    synchronized (this)
    {
      // Bit 4 matches only the arrow mask 0xC; for example, setting true gives 4 & 0xC = 4 and the
      // up arrow is drawn.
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
