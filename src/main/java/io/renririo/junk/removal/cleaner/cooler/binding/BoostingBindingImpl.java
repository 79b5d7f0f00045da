/*
 * Binds the boosting screen's status text to BoostViewModel.boostMessage. setBoostViewModel stores
 * the model, sets dirty bit 2 and requests a rebind. executeBindings then registers an observer on
 * boostMessage in local slot 0 and copies its current value into statusText. Later changes to
 * boostMessage reach onFieldChange for slot 0, which sets bit 1 so the next pass rereads the
 * value. Bit 4 marks the first full rebind.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.cleaner.cooler.BoostViewModel;
import io.renririo.junk.removal.cleaner.cooler.view.GradientView;
import io.renririo.junk.removal.view.ArcBottomEdgeView;

public final class BoostingBindingImpl extends BoostingBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.arcBottomEdgeView, 2);
    sViewsWithIds.put(R.id.scene_root, 3);
    sViewsWithIds.put(R.id.scene_cleaning, 4);
    sViewsWithIds.put(R.id.guideline, 5);
    sViewsWithIds.put(R.id.guideline2, 6);
    sViewsWithIds.put(R.id.rocketGroup, 7);
    sViewsWithIds.put(R.id.rocket, 8);
    sViewsWithIds.put(R.id.cloud1, 9);
    sViewsWithIds.put(R.id.guideLine3, 10);
    sViewsWithIds.put(R.id.cloud2, 11);
    sViewsWithIds.put(R.id.sky_edge, 12);
    sViewsWithIds.put(R.id.scene_cleaned, 13);
    sViewsWithIds.put(R.id.rocket1, 14);
  }
  private final FrameLayout root;

  // Dirty flags, one bit per variable (see the flag mapping below).
  private long invalidations = -1L;

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (invalidations != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setBoostViewModel(BoostViewModel boostViewModel) {
    this.mBoostViewModel = boostViewModel;
    synchronized (this) {
      invalidations |= 2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  // Marks boostViewModel.boostMessage dirty when the observed live data changes.
  private boolean onChangeBoostMessage(int fieldId) {
    // Field id 0 is the id reported when the whole observed object changes; any other id returns
    // false, which requests no rebind.
    if (fieldId == 0) {
      synchronized (this) {
        invalidations |= 1L;
        // Returning true makes the base class schedule a rebind.
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only registered slot, the boostMessage LiveData.
    if (localFieldId != 0) {
      return false;
    }
    return onChangeBoostMessage(fieldId);
  }

  public BoostingBindingImpl(DataBindingComponent component, View root) {
    // Fifteen slots: 0 is the root FrameLayout, 1 is the status text found by its binding tag, and
    // 2 to 14 are the views listed in sViewsWithIds.
    this(component, root, mapBindings(component, root, 15, sIncludes, sViewsWithIds ));
  }
  private BoostingBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, (ArcBottomEdgeView) bindings[2]
        , (TextView) bindings[1]
        , (ImageView) bindings[9]
        , (ImageView) bindings[11]
        , (Guideline) bindings[10]
        , (Guideline) bindings[5]
        , (Guideline) bindings[6]
        , (ImageView) bindings[8]
        , (ImageView) bindings[14]
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[13]
        , (GradientView) bindings[4]
        , (FrameLayout) bindings[3]
        , (ImageView) bindings[12]
        );
    this.statusText.setTag(null);
    this.root = (FrameLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    synchronized (this) {
      // Makes the first pass run all bindings, since 4 lies inside mask 7.
      invalidations = 4L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = invalidations;
      invalidations = 0;
    }
    String boostViewModelBoostMessageValue = null;
    MutableLiveData<String> boostViewModelBoostMessage = null;
    BoostViewModel boostViewModel = mBoostViewModel;

    if ((dirtyFlags & 7L) != 0) {
        // read boostViewModel.boostMessage
        boostViewModelBoostMessage = ((boostViewModel) != null) ? boostViewModel.boostMessage : null;
        // Runs on every pass, even with a null model, so swapping or clearing the model moves or
        // drops the observer; LiveData delivers changes only once a lifecycle owner is set on the
        // binding.
        updateLiveDataRegistration(0, boostViewModelBoostMessage);

        if (boostViewModelBoostMessage != null) {
            // read boostViewModel.boostMessage.getValue()
            boostViewModelBoostMessageValue = boostViewModelBoostMessage.getValue();
        }
    }
    if ((dirtyFlags & 7L) != 0) {
      // A null model, or a boostMessage with no value, sets the text to null; e.g. after
      // BoostViewModel's else branch has run, the text shows the has_boosted string.
      TextViewBindingAdapter.setText(this.statusText, boostViewModelBoostMessageValue);
    }

  }
  /* flag mapping
      flag 0 (0x1L): boostViewModel.boostMessage
      flag 1 (0x2L): boostViewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
