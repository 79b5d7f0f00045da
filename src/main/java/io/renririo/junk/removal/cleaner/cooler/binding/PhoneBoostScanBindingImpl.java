/*
 * Keeps the phone boost scan screen in step with a BoostViewModel and runs the cleaning when its
 * button is clicked. Three LiveData sources are observed under local field ids 0 to 2: disk size,
 * selected size and boostFinished. Their changes, a new view model and the initial pass each set
 * their own dirty bit and schedule a rebind. executeBindings takes and clears the bits under the
 * lock, re-reads only the sources the bits call for and updates just the views that depend on
 * them.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.content.SharedPreferences;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.app.binding.ApplicationExtKt;
import io.renririo.junk.removal.app.binding.ViewBindingsKt;
import io.renririo.junk.removal.cleaner.cooler.BoostViewModel;
import io.renririo.junk.removal.cleaner.cooler.MyApp;
import io.renririo.junk.removal.cleaner.cooler.generated.callback.ClickListener;
import io.renririo.junk.removal.cleaner.cooler.model.AppUsageModel;
import io.renririo.junk.removal.cleaner.cooler.view.CircularClipView;
import io.renririo.junk.removal.common.format.FormattedValue;
import io.renririo.junk.removal.service.ByteFormatter;

import java.util.List;

import kotlin.Unit;

/**
 * Binds the phone boost scan screen to a BoostViewModel and handles the clean button. The dirty
 * bits listed in executeBindings must stay in step with the local field ids that onFieldChange() routes.
 */
public final class PhoneBoostScanBindingImpl
  extends PhoneBoostScanBinding
  implements ClickListener.Listener
{
  /**
   * No included layouts are declared, so only tags and the id table below locate views.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * These views are found by id alone and go into slots 7 to 16. Slots 0 to 6 are the tagged views
   * whose tags the constructor clears.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Starts as all ones; the constructor replaces it with 16 once the views are mapped. Every read
   * and write happens under the instance lock.
   */
  private long dirtyFlags = -1L;
  /**
   * The root (slot 0) and junkSizeText (slot 5) are not passed to the parent constructor, so this
   * class holds them itself.
   */
  private final FrameLayout rootFrame;
  private final TextView junkSizeText;
  /**
   * Created once in the constructor and attached only on the first binding pass.
   */
  private final View.OnClickListener clickListener;
  
  static
  {
    sViewsWithIds.put(R.id.guideline, 7);
    sViewsWithIds.put(R.id.scanningRing, 8);
    sViewsWithIds.put(R.id.scanningGroup, 9);
    sViewsWithIds.put(R.id.image_scan_down, 10);
    sViewsWithIds.put(R.id.image_scan_up, 11);
    sViewsWithIds.put(R.id.headerLayout, 12);
    sViewsWithIds.put(R.id.junkSizeLayout, 13);
    sViewsWithIds.put(R.id.scanningName, 14);
    sViewsWithIds.put(R.id.img_group, 15);
    sViewsWithIds.put(R.id.scanResultList, 16);
  }
  
  public PhoneBoostScanBindingImpl(DataBindingComponent bindingComponent, View view)
  {
    // The 17 slots cover indices 0 to 16; adding a view needs a new slot and a larger count.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 17, sIncludes, sViewsWithIds));
  }
  
  private PhoneBoostScanBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings)
  {
    // Each cast must match its slot's view type, or construction throws ClassCastException.
    // Arguments follow the parent's order, so the slots appear out of sequence.
    super(bindingComponent, view, (MaterialButton)bindings[6], (Guideline)bindings[7], (ConstraintLayout)bindings[12], (ImageView)bindings[10], (ImageView)bindings[11], (ImageView)bindings[15], (RelativeLayout)bindings[13], (LinearLayout)bindings[3], (ListView)bindings[16], (TextView)bindings[2], (CircularClipView)bindings[9], (ConstraintLayout)bindings[1], (TextView)bindings[14], (ImageView)bindings[8], (TextView)bindings[4]);
    this.cleanButton.setTag(null);
    this.rootFrame = ((FrameLayout)bindings[0]);
    this.rootFrame.setTag(null);
    this.junkSizeText = ((TextView)bindings[5]);
    this.junkSizeText.setTag(null);
    this.imgGroup.setTag(null);
    this.titleText.setTag(null);
    this.contentLayout.setTag(null);
    this.scanLabel.setTag(null);
    setRootTag(view);
    // Built before the first pass, because executeBindings attaches it when bit 16 is set.
    this.clickListener = new ClickListener(this);
    synchronized (this)
    {
      // This replaces the all-ones start value, so the first pass runs every step once, including
      // attaching the click listener.
      this.dirtyFlags = 16L;
    }
    // Schedules the first executeBindings, which fills every view from whatever model is set by
    // then.
    requestRebind();
  }
  
  private boolean onChangeViewModelDiskSizeText(int fieldId)
  {
    // Only field id 0, a change of the whole value, marks the field dirty. Any other id returns
    // false.
    if (fieldId == 0) {
      synchronized (this)
      {
        this.dirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Same rule as the disk size handler, raising bit 2 for the selected size.
   */
  private boolean onChangeViewModelSelectedSizeText(int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this)
      {
        this.dirtyFlags |= 2L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Raises bit 4 for boostFinished when field id 0 reports a change.
   */
  private boolean onChangeViewModelBoostFinished(int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this)
      {
        this.dirtyFlags |= 4L;
        return true;
      }
    }
    return false;
  }
  
  @Override
  public final void setViewModel(BoostViewModel viewModel)
  {
    // The field is written before bit 8 is raised, so the pass that bit triggers reads the new
    // model.
    this.viewModel = viewModel;
    synchronized (this)
    {
      this.dirtyFlags |= 8L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  
  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // Local id 0 is the disk size LiveData, 1 the selected size and 2 boostFinished, matching the
    // updateLiveDataRegistration calls. They set dirty bits 1, 2 and 4.
    switch (localFieldId)
    {
    case 1: 
      return onChangeViewModelSelectedSizeText(fieldId);
    case 2: 
      return onChangeViewModelBoostFinished(fieldId);
    case 0: 
      return onChangeViewModelDiskSizeText(fieldId);
    }
    // Ids beyond 2 are never registered here, so they report no change.
    return false;
  }
  
  @Override
  public final void executeBindings()
  {
    // Copying and clearing under the lock means a change that arrives mid-pass sets its bit again
    // and gets its own pass.
    long dirtyFlags;
    synchronized (this)
    {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    // Dirty bits: 1 disk size, 2 selected size, 4 boost finished, 8 view model, 16 initial bind.
    FormattedValue selectedSizeTextText1 = null;
    // Read once, so every branch in this pass uses the same model.
    BoostViewModel viewModel = this.viewModel;
    boolean progressState_boostFinished2 = false;
    FormattedValue diskSizeTextText1 = null;
    boolean progressState_boostFinished = false;
    // 0x1F means any of the five bits is set. Each mask below also includes 8 and 16, so a new
    // view model or the first pass refreshes every value: 0x19 disk size, 0x1A selected size, 0x1C
    // boostFinished.
    if ((dirtyFlags & 0x1FL) != 0L)
    {
      // Worked example: a disk size change sets only bit 1. 1 & 0x19 is nonzero, but 1 & 0x1A and
      // 1 & 0x1C are zero, so only titleText is refreshed and the other locals keep their unused
      // defaults.
      if ((dirtyFlags & 0x19L) != 0L)
      {
        LiveData<FormattedValue> diskSizeText;
        if (viewModel != null) {
          diskSizeText = viewModel.diskSizeText;
        } else {
          diskSizeText = null;
        }
        // Registering null drops the earlier observation in slot 0, so a removed or replaced model
        // stops reporting changes.
        updateLiveDataRegistration(0, diskSizeText);
        if (diskSizeText != null) {
          diskSizeTextText1 = diskSizeText.getValue();
        }
      }
      if ((dirtyFlags & 0x1AL) != 0L)
      {
        LiveData<FormattedValue> selectedSizeText;
        if (viewModel != null) {
          selectedSizeText = viewModel.selectedSizeText;
        } else {
          selectedSizeText = null;
        }
        updateLiveDataRegistration(1, selectedSizeText);
        if (selectedSizeText != null) {
          selectedSizeTextText1 = selectedSizeText.getValue();
        }
      }
      if ((dirtyFlags & 0x1CL) != 0L)
      {
        LiveData<Boolean> boostFinished;
        if (viewModel != null) {
          boostFinished = viewModel.boostFinished;
        } else {
          boostFinished = null;
        }
        updateLiveDataRegistration(2, boostFinished);
        // A null LiveData or a null value unboxes to false. The second flag is always its
        // negation, so imgGroup and contentLayout always get opposite values.
        progressState_boostFinished = safeUnbox(boostFinished != null ? boostFinished.getValue() : null);
        progressState_boostFinished2 = safeUnbox(Boolean.valueOf(!progressState_boostFinished));
      }
    }
    // Only the initial pass sets bit 16; a new view model (bit 8) does not attach the listener
    // again.
    if ((dirtyFlags & 0x10L) != 0L) {
      // The listener is attached only on the first pass and stays in place afterwards.
      this.cleanButton.setOnClickListener(this.clickListener);
    }
    if ((dirtyFlags & 0x1AL) != 0L)
    {
      // Both views show the selected size, while titleText below takes the disk size.
      ViewBindingsKt.bindUnit(this.junkSizeText, selectedSizeTextText1);
      ViewBindingsKt.bindText(this.scanLabel, selectedSizeTextText1);
    }
    if ((dirtyFlags & 0x1CL) != 0L)
    {
      // Example: boostFinished true passes true for imgGroup and false for contentLayout; a
      // missing value passes false and true.
      ViewBindingsKt.setGone(this.imgGroup, progressState_boostFinished);
      ViewBindingsKt.setGone(this.contentLayout, progressState_boostFinished2);
    }
    if ((dirtyFlags & 0x19L) != 0L) {
      ViewBindingsKt.bindUnitText(this.titleText, diskSizeTextText1);
    }
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    // True from the moment any bit is set until executeBindings clears them.
    synchronized (this)
    {
      return this.dirtyFlags != 0L;
    }
  }
  
  @Override
  public final void onCleanClick()
  {
    // Read into a local once, so the whole click works on one model.
    BoostViewModel viewModel = this.viewModel;
    // With no view model the click does nothing: no timestamp, no cleaning and no message.
    if (viewModel != null)
    {
      // boostTrigger is set before anything else, ahead of the timestamp and the cleaning loop.
      viewModel.boostTrigger.setValue(Unit.INSTANCE);
      // The boost time is stored as epoch milliseconds before cleaning starts, and apply writes it
      // asynchronously.
      long now = System.currentTimeMillis();
      SharedPreferences.Editor editor = MyApp.Companion.getPreferences().edit();
      editor.putLong("last_phone_boost_time", now);
      editor.apply();
      long totalSize = 0L;
      // Only selected items are cleaned and counted, and a null list leaves the total at 0 with
      // the message still posted. Example: selected sizes 1000 and 2500 pass 3500 to formatSize.
      List<AppUsageModel> junkItems = viewModel.junkItems.getValue();
      if (junkItems != null) {
        for (AppUsageModel it : junkItems)
        {
          if (it.checked)
          {
            // The size added is info.sizeBytes, the same number the row's size field was built
            // from.
            viewModel.repository.clean(it.info);
            totalSize += it.info.sizeBytes;
          }
        }
      }
      // The message is the cleaned string, a space and the formatted total; with nothing selected
      // the total is 0.
      viewModel.boostMessage.setValue(ApplicationExtKt.extractApplication(viewModel).getString(R.string.cleaned) + " " + ByteFormatter.formatSize(totalSize));
    }
  }
}
