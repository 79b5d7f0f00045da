/*
 * Binds a device-information layout to a view model, a `DisplayMetrics` and a `PackageManager`.
 * The constructor picks the views out of the inflated tree and caches the ones the superclass does
 * not hold. It then sets the first-binding bit and requests a rebind. Each setter and each
 * LiveData change callback ORs one bit into `dirtyFlags` and schedules a rebind. `executeBindings`
 * takes and clears those flags under the lock, recomputes only the values whose bits are set, and
 * writes them into text views and circular progress bars. The thirteen view-model LiveData sources
 * are registered in slots 0-12 during `executeBindings`, and `onFieldChange` receives those same
 * slot numbers, so the two must stay in step.
 */
package io.renririo.junk.removal.cleaner.cooler.binding;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.app.binding.DeviceInfoViewModel;
import io.renririo.junk.removal.cleaner.cooler.BindingAdaptersKt;
import io.renririo.junk.removal.view.CircularProgressBar;

import kotlin.Pair;

/**
 * Generated-style binding implementation; the superclass owns the 27 views passed to `super` plus
 * the `packageManager`, `displayMetrics` and `viewModel` variables read here.
 */
public final class DeviceInfoBindingImpl extends FragmentDeviceInfoBinding {

    /**
     * No included sub-layouts, so `mapBindings` receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, keyed by id and mapped to array slots 27-33
     * after the 27 tagged slots 0-26.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // The slot numbers here must match the casts in the private constructor, e.g. slot 28 is
        // cast to `FrameLayout` and slot 31 to `LinearLayout`.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_device_info, 27);
        sViewsWithIds.put(R.id.cpu_progress, 28);
        sViewsWithIds.put(R.id.ram_progress, 29);
        sViewsWithIds.put(R.id.storage_progress, 30);
        sViewsWithIds.put(R.id.back_camera_layout, 31);
        sViewsWithIds.put(R.id.front_camera_layout, 32);
        sViewsWithIds.put(R.id.cpu_hardware_layout, 33);
    }

    /**
     * Slots 0-6 of the bindings array, kept privately because the superclass constructor does not
     * take them.
     */
    private final ScrollView scrollView;
    private final CircularProgressBar cpuProgress;
    private final TextView cpuText2;
    private final CircularProgressBar ramProgress;
    private final TextView ramText2;
    private final CircularProgressBar storageProgress;
    private final TextView storageText2;
    // Bits 0x1-0x1000: view model LiveData fields; 0x2000: display metrics;
    // 0x4000: package manager; 0x8000: view model; 0x10000: first binding.
    private long dirtyFlags = -1L;

    /**
     * `mapBindings` walks the view tree once and returns a 34-entry array: tagged views fill 0-26
     * and the id table fills 27-33.
     */
    public DeviceInfoBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 34, sIncludes, sViewsWithIds));
    }

    /**
     * The argument order to `super` follows the superclass constructor's parameter order, not
     * array order, so reordering either side silently binds the wrong view. Each `setTag(null)`
     * clears the tag data binding used to locate that view.
     */
    private DeviceInfoBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (TextView) bindings[21], (TextView) bindings[8], (LinearLayout) bindings[31], (TextView) bindings[10], (TextView) bindings[14], (TextView) bindings[15], (TextView) bindings[13], (LinearLayout) bindings[33], (FrameLayout) bindings[28], (TextView) bindings[12], (LinearLayout) bindings[32], (TextView) bindings[11], (TextView) bindings[24], (TextView) bindings[27], (TextView) bindings[25], (TextView) bindings[22], (TextView) bindings[23], (TextView) bindings[7], (FrameLayout) bindings[29], (TextView) bindings[16], (TextView) bindings[9], (TextView) bindings[19], (TextView) bindings[20], (TextView) bindings[18], (TextView) bindings[17], (FrameLayout) bindings[30], (TextView) bindings[26]);
        this.titleText.setTag(null);
        this.summaryText.setTag(null);
        this.sizeText.setTag(null);
        this.countText.setTag(null);
        this.nameText.setTag(null);
        this.valueText.setTag(null);
        this.labelText.setTag(null);
        this.modelText.setTag(null);
        this.brandText.setTag(null);
        this.osText.setTag(null);
        this.ramText.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.cpuProgress = (CircularProgressBar) bindings[1];
        this.cpuProgress.setTag(null);
        this.cpuText2 = (TextView) bindings[2];
        this.cpuText2.setTag(null);
        this.ramProgress = (CircularProgressBar) bindings[3];
        this.ramProgress.setTag(null);
        this.ramText2 = (TextView) bindings[4];
        this.ramText2.setTag(null);
        this.storageProgress = (CircularProgressBar) bindings[5];
        this.storageProgress.setTag(null);
        this.storageText2 = (TextView) bindings[6];
        this.storageText2.setTag(null);
        this.storageText.setTag(null);
        this.cpuText.setTag(null);
        this.resolutionText.setTag(null);
        this.densityText.setTag(null);
        this.screenText.setTag(null);
        this.networkText.setTag(null);
        this.sensorText.setTag(null);
        this.cameraText.setTag(null);
        this.footerText.setTag(null);
        // Attaches this binding to the root so the binding can later be looked up from the view.
        setRootTag(view);
        synchronized (this) {
            // Only the first-binding bit is set. Every mask tested in `executeBindings` includes
            // 0x10000 (for example 0x12000 or 0x18001), so this one bit makes the first pass fill
            // every view.
            this.dirtyFlags = 0x10000L;
        }
        // Schedules `executeBindings` instead of running it inline.
        requestRebind();
    }

    /**
     * Called for LiveData slot 0. Field id 0 means the whole observed value changed, so bit 0x1 is
     * marked and true is returned to make the framework rebind. Any other field id is ignored.
     */
    private boolean onFieldChanged0(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for slot 1. Slot n always sets bit 1 << n, so slot 5 sets 0x20.
     */
    private boolean onFieldChanged1(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChanged2(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChanged3(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChanged4(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChanged5(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChanged6(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChanged7(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChanged8(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChanged9(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChanged10(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChanged11(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 12, the last LiveData slot, sets 0x1000, just below the display-metrics bit 0x2000.
     */
    private boolean onFieldChanged12(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only the multi-touch text depends on this variable. The id 10 passed to
     * `notifyPropertyChanged` is the same id `setVariable` dispatches on.
     */
    @Override
    public final void setPackageManager(PackageManager packageManager) {
        this.packageManager = packageManager;
        synchronized (this) {
            this.dirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Marks 0x2000, which only the density text's mask 0x12000 tests.
     */
    @Override
    public final void setDisplayMetrics(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
        synchronized (this) {
            this.dirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Every view-model mask in `executeBindings` includes 0x8000. Replacing the view model
     * therefore re-reads all thirteen LiveData sources, re-registers their observers and
     * recomputes the sensor texts.
     */
    @Override
    public final void setViewModel(DeviceInfoViewModel vm) {
        this.viewModel = vm;
        synchronized (this) {
            this.dirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Replaces any pending bits with the first-binding bit alone, which is enough because every
     * mask includes 0x10000.
     */
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    /**
     * Dispatches by variable id (10, 7, 2). An unknown id returns false so the caller can tell the
     * variable is not in this layout. A value of the wrong type fails at the cast.
     */
    public final boolean setVariable(int variableId, Object variable) {
        if (10 == variableId) {
            setPackageManager((PackageManager) variable);
        } else if (7 == variableId) {
            setDisplayMetrics((DisplayMetrics) variable);
        } else if (2 == variableId) {
            setViewModel((DeviceInfoViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * `localFieldId` is the slot number given to `updateLiveDataRegistration`. Slots outside 0-12
     * report no change.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFieldChanged0(fieldId);
            case 1:
                return onFieldChanged1(fieldId);
            case 2:
                return onFieldChanged2(fieldId);
            case 3:
                return onFieldChanged3(fieldId);
            case 4:
                return onFieldChanged4(fieldId);
            case 5:
                return onFieldChanged5(fieldId);
            case 6:
                return onFieldChanged6(fieldId);
            case 7:
                return onFieldChanged7(fieldId);
            case 8:
                return onFieldChanged8(fieldId);
            case 9:
                return onFieldChanged9(fieldId);
            case 10:
                return onFieldChanged10(fieldId);
            case 11:
                return onFieldChanged11(fieldId);
            case 12:
                return onFieldChanged12(fieldId);
        }
        return false;
    }

    /**
     * The flags are copied and zeroed inside one lock. A change that arrives during the pass sets
     * a fresh bit and triggers another pass, so it is not lost.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The variables are read once into locals so each view is written from one consistent
        // snapshot, even if a setter runs concurrently.
        DisplayMetrics displayMetrics = this.displayMetrics;
        PackageManager packageManager = this.packageManager;
        DeviceInfoViewModel viewModel = this.viewModel;
        String density;
        // Runs when display metrics changed or on the first binding. Null metrics give density 0.
        // For example, a `densityDpi` of 440 is formatted into `R.string.density_no` with argument
        // 440.
        if ((dirtyFlags & 0x12000L) != 0L) {
            int densityDpi = displayMetrics != null ? displayMetrics.densityDpi : 0;
            density = screenText.getResources().getString(R.string.density_no, densityDpi);
        } else {
            density = null;
        }
        // Runs when the package manager changed or on the first binding. A null package manager
        // counts as no multi-touch and shows `R.string.not_supported`.
        long multiTouchFlags = dirtyFlags & 0x14000L;
        String multiTouch;
        if (multiTouchFlags != 0L) {
            boolean hasMultiTouch;
            if (packageManager != null) {
                hasMultiTouch = packageManager.hasSystemFeature("android.hardware.touchscreen.multitouch");
            } else {
                hasMultiTouch = false;
            }
            if (multiTouchFlags != 0L) {
                dirtyFlags |= hasMultiTouch ? 67108864L : 33554432L;
            }
            if (hasMultiTouch) {
                multiTouch = networkText.getResources().getString(R.string.supported);
            } else {
                multiTouch = networkText.getResources().getString(R.string.not_supported);
            }
        } else {
            multiTouch = null;
        }
        String androidVersionValue;
        String sensor1Text;
        String sensor5Text;
        String ramUsageTextValue;
        String deviceModelValue;
        String screenResolutionValue;
        String sensor3Text;
        String sensor4Text;
        String sensor7Text;
        String storageUsageTextValue;
        String rootedText;
        String cpuFrequencyTextValue;
        CharSequence rearCameraResolutionValue;
        String sensor2Text;
        Pair<Long, Long> cpuFrequencyLimitsValue;
        String cpuCoresValue;
        CharSequence frontCameraResolutionValue;
        Pair<Long, Long> storageUsageValue;
        Pair<Long, Long> ramUsageValue;
        // The mask 0x19fff covers the LiveData bits 0x1-0x1000, the view model and the first
        // binding, but not 0x2000 or 0x4000. When only display metrics or the package manager
        // changed, this whole block is skipped, and the view-model-driven views below are not
        // rewritten because their own masks miss as well.
        if ((0x19fffL & dirtyFlags) != 0L) {
            // Each source is tested against its slot bit plus 0x18000, here 0x18001.
            // `updateLiveDataRegistration` moves the slot's observer to the current LiveData, or
            // drops it when null. The value is null if the view model, the LiveData or its value
            // is missing.
            if ((dirtyFlags & 0x18001L) != 0L) {
                LiveData<String> deviceModel = null;
                if (viewModel != null) {
                    deviceModel = (LiveData) viewModel.getDeviceModel();
                }
                updateLiveDataRegistration(0, deviceModel);
                deviceModelValue = deviceModel != null ? deviceModel.getValue() : null;
            } else {
                deviceModelValue = null;
            }
            if ((dirtyFlags & 0x18002L) != 0L) {
                LiveData<String> androidVersion = null;
                if (viewModel != null) {
                    // Slot 1 observes `getCpuModel()`, and its value is written to `valueText`
                    // further down.
                    androidVersion = viewModel.getCpuModel();
                }
                updateLiveDataRegistration(1, androidVersion);
                androidVersionValue = androidVersion != null ? androidVersion.getValue() : null;
            } else {
                androidVersionValue = null;
            }
            if ((dirtyFlags & 0x18004L) != 0L) {
                LiveData<String> ramUsageText = null;
                if (viewModel != null) {
                    // Slot 2 observes `getStorageUsageText()`, and its value ends up in
                    // `cameraText`.
                    ramUsageText = viewModel.getStorageUsageText();
                }
                updateLiveDataRegistration(2, ramUsageText);
                ramUsageTextValue = ramUsageText != null ? ramUsageText.getValue() : null;
            } else {
                ramUsageTextValue = null;
            }
            if ((dirtyFlags & 0x18008L) != 0L) {
                LiveData<String> cpuCores = null;
                if (viewModel != null) {
                    cpuCores = viewModel.getCpuCores();
                }
                updateLiveDataRegistration(3, cpuCores);
                cpuCoresValue = cpuCores != null ? cpuCores.getValue() : null;
            } else {
                cpuCoresValue = null;
            }
            if ((dirtyFlags & 0x18010L) != 0L) {
                LiveData<CharSequence> rearCameraResolution = null;
                if (viewModel != null) {
                    // Slot 4 observes `getFrontCameraResolution()`, and its value is written to
                    // `modelText`.
                    rearCameraResolution = viewModel.getFrontCameraResolution();
                }
                updateLiveDataRegistration(4, rearCameraResolution);
                rearCameraResolutionValue = rearCameraResolution != null ? rearCameraResolution.getValue() : null;
            } else {
                rearCameraResolutionValue = null;
            }
            if ((dirtyFlags & 0x18020L) != 0L) {
                LiveData<String> screenResolution = null;
                if (viewModel != null) {
                    screenResolution = viewModel.getScreenResolution();
                }
                updateLiveDataRegistration(5, screenResolution);
                screenResolutionValue = screenResolution != null ? screenResolution.getValue() : null;
            } else {
                screenResolutionValue = null;
            }
            // The sensor flags come from direct calls, not LiveData, so they depend only on the
            // view model and the first-binding bit. They are recomputed when the view model is
            // replaced or everything is invalidated, never when a LiveData fires. A null view
            // model shows every sensor as not supported.
            long viewModelFlags = dirtyFlags & 0x18000L;
            if (viewModelFlags != 0L) {
                boolean hasSensor4;
                boolean hasSensor1;
                boolean hasSensor7;
                boolean hasSensor5;
                boolean hasSensor2;
                boolean hasSensor3;
                if (viewModel != null) {
                    hasSensor3 = viewModel.hasSensor(3);
                    hasSensor2 = viewModel.hasSensor(2);
                    hasSensor4 = viewModel.hasSensor(4);
                    hasSensor1 = viewModel.hasSensor(1);
                    hasSensor7 = viewModel.hasSensor(7);
                    hasSensor5 = viewModel.hasSensor(5);
                } else {
                    hasSensor2 = false;
                    hasSensor4 = false;
                    hasSensor1 = false;
                    hasSensor5 = false;
                    hasSensor3 = false;
                    hasSensor7 = false;
                }
                if (viewModelFlags != 0L) {
                    dirtyFlags |= hasSensor3 ? 1048576L : 524288L;
                }
                if ((dirtyFlags & 0x18000L) != 0L) {
                    dirtyFlags |= hasSensor2 ? 16777216L : 8388608L;
                }
                if ((dirtyFlags & 0x18000L) != 0L) {
                    dirtyFlags |= hasSensor4 ? 4294967296L : 2147483648L;
                }
                if ((dirtyFlags & 0x18000L) != 0L) {
                    dirtyFlags |= hasSensor1 ? 262144L : 131072L;
                }
                if ((dirtyFlags & 0x18000L) != 0L) {
                    dirtyFlags |= hasSensor7 ? 4194304L : 2097152L;
                }
                if ((dirtyFlags & 0x18000L) != 0L) {
                    dirtyFlags |= hasSensor5 ? 268435456L : 134217728L;
                }
                // Each flag selects between `R.string.supported` and `R.string.not_supported`,
                // read through the resources of the view that will show the text.
                if (hasSensor3) {
                    sensor3Text = storageText.getResources().getString(R.string.supported);
                } else {
                    sensor3Text = storageText.getResources().getString(R.string.not_supported);
                }
                if (hasSensor2) {
                    sensor2Text = ramText.getResources().getString(R.string.supported);
                } else {
                    sensor2Text = ramText.getResources().getString(R.string.not_supported);
                }
                if (hasSensor4) {
                    sensor4Text = brandText.getResources().getString(R.string.supported);
                } else {
                    sensor4Text = brandText.getResources().getString(R.string.not_supported);
                }
                if (hasSensor1) {
                    sensor1Text = titleText.getResources().getString(R.string.supported);
                } else {
                    sensor1Text = titleText.getResources().getString(R.string.not_supported);
                }
                if (hasSensor7) {
                    sensor7Text = footerText.getResources().getString(R.string.supported);
                } else {
                    sensor7Text = footerText.getResources().getString(R.string.not_supported);
                }
                if (hasSensor5) {
                    sensor5Text = osText.getResources().getString(R.string.supported);
                } else {
                    sensor5Text = osText.getResources().getString(R.string.not_supported);
                }
            } else {
                sensor7Text = null;
                sensor2Text = null;
                sensor1Text = null;
                sensor5Text = null;
                sensor3Text = null;
                sensor4Text = null;
            }
            // Slot 6 holds a `Pair` of longs from `getStorageUsage()`. It feeds both
            // `storageProgress` and `storageText2`, so the bar and its text always come from the
            // same value.
            if ((dirtyFlags & 0x18040L) != 0L) {
                LiveData<Pair<Long, Long>> ramUsage = null;
                if (viewModel != null) {
                    ramUsage = viewModel.getStorageUsage();
                }
                updateLiveDataRegistration(6, ramUsage);
                ramUsageValue = ramUsage != null ? ramUsage.getValue() : null;
            } else {
                ramUsageValue = null;
            }
            if ((dirtyFlags & 0x18080L) != 0L) {
                LiveData<String> storageUsageText = null;
                if (viewModel != null) {
                    storageUsageText = viewModel.getRamUsageText();
                }
                updateLiveDataRegistration(7, storageUsageText);
                storageUsageTextValue = storageUsageText != null ? storageUsageText.getValue() : null;
            } else {
                storageUsageTextValue = null;
            }
            // Slot 8 holds the `Pair` from `getCpuUsage()` that drives `cpuProgress` and
            // `cpuText2`.
            if ((dirtyFlags & 0x18100L) != 0L) {
                LiveData<Pair<Long, Long>> cpuFrequencyLimits = null;
                if (viewModel != null) {
                    cpuFrequencyLimits = viewModel.getCpuUsage();
                }
                updateLiveDataRegistration(8, cpuFrequencyLimits);
                cpuFrequencyLimitsValue = cpuFrequencyLimits != null ? cpuFrequencyLimits.getValue() : null;
            } else {
                cpuFrequencyLimitsValue = null;
            }
            // Slot 9 holds a `Boolean`. `safeUnbox` turns a missing view model, LiveData or value
            // into false, so the text falls back to `R.string.not_rooted` until a true value
            // arrives.
            long rootedFlags = dirtyFlags & 0x18200L;
            if (rootedFlags != 0L) {
                LiveData<Boolean> isEmulator = null;
                if (viewModel != null) {
                    isEmulator = viewModel.isRooted();
                }
                updateLiveDataRegistration(9, isEmulator);
                boolean rooted = ViewDataBinding.safeUnbox(isEmulator != null ? isEmulator.getValue() : null);
                if (rootedFlags != 0L) {
                    dirtyFlags |= rooted ? 1073741824L : 536870912L;
                }
                Resources resources;
                int textId;
                if (rooted) {
                    resources = densityText.getResources();
                    textId = R.string.rooted;
                } else {
                    resources = densityText.getResources();
                    textId = R.string.not_rooted;
                }
                rootedText = resources.getString(textId);
            } else {
                rootedText = null;
            }
            // Slot 10 observes `getRearCameraResolution()`, and its value is written to
            // `sizeText`.
            if ((dirtyFlags & 0x18400L) != 0L) {
                LiveData<CharSequence> frontCameraResolution = null;
                if (viewModel != null) {
                    frontCameraResolution = viewModel.getRearCameraResolution();
                }
                updateLiveDataRegistration(10, frontCameraResolution);
                frontCameraResolutionValue = frontCameraResolution != null ? frontCameraResolution.getValue() : null;
            } else {
                frontCameraResolutionValue = null;
            }
            // Slot 11 holds the `Pair` from `getRamUsage()` that drives `ramProgress` and
            // `ramText2`.
            if ((dirtyFlags & 0x18800L) != 0L) {
                LiveData<Pair<Long, Long>> storageUsage = null;
                if (viewModel != null) {
                    storageUsage = viewModel.getRamUsage();
                }
                updateLiveDataRegistration(11, storageUsage);
                storageUsageValue = storageUsage != null ? storageUsage.getValue() : null;
            } else {
                storageUsageValue = null;
            }
            // Slot 12 uses mask 0x19000 (0x1000 | 0x8000 | 0x10000).
            if ((dirtyFlags & 0x19000L) != 0L) {
                LiveData<String> cpuFrequencyText = null;
                if (viewModel != null) {
                    cpuFrequencyText = viewModel.getCpuFrequencyText();
                }
                updateLiveDataRegistration(12, cpuFrequencyText);
                cpuFrequencyTextValue = cpuFrequencyText != null ? cpuFrequencyText.getValue() : null;
            } else {
                cpuFrequencyTextValue = null;
            }
        } else {
            // These nulls never reach a view: every write below that uses them is gated by a mask
            // that also failed here.
            storageUsageValue = null;
            sensor4Text = null;
            sensor2Text = null;
            cpuFrequencyLimitsValue = null;
            sensor3Text = null;
            sensor7Text = null;
            frontCameraResolutionValue = null;
            cpuCoresValue = null;
            cpuFrequencyTextValue = null;
            sensor1Text = null;
            sensor5Text = null;
            rearCameraResolutionValue = null;
            androidVersionValue = null;
            ramUsageValue = null;
            deviceModelValue = null;
            storageUsageTextValue = null;
            rootedText = null;
            screenResolutionValue = null;
            ramUsageTextValue = null;
        }
        // All six sensor texts are written together, whenever the view model changed or on the
        // first binding.
        if ((dirtyFlags & 0x18000L) != 0L) {
            TextViewBindingAdapter.setText(titleText, sensor1Text);
            TextViewBindingAdapter.setText(brandText, sensor4Text);
            TextViewBindingAdapter.setText(osText, sensor5Text);
            TextViewBindingAdapter.setText(ramText, sensor2Text);
            TextViewBindingAdapter.setText(storageText, sensor3Text);
            TextViewBindingAdapter.setText(footerText, sensor7Text);
        }
        // `Build` constants do not change while the app runs, so they are written only on the
        // first binding or after `invalidateAll`. For example, a release string "14" shows as
        // "Android 14".
        if ((dirtyFlags & 0x10000L) != 0) {
            TextViewBindingAdapter.setText(summaryText, "Android " + Build.VERSION.RELEASE);
            TextViewBindingAdapter.setText(labelText, Build.DISPLAY);
        }
        if ((dirtyFlags & 0x18400L) != 0) {
            TextViewBindingAdapter.setText(sizeText, frontCameraResolutionValue);
        }
        if ((dirtyFlags & 0x18008L) != 0) {
            TextViewBindingAdapter.setText(countText, cpuCoresValue);
        }
        if ((dirtyFlags & 0x19000L) != 0) {
            TextViewBindingAdapter.setText(nameText, cpuFrequencyTextValue);
        }
        if ((dirtyFlags & 0x18002L) != 0) {
            TextViewBindingAdapter.setText(valueText, androidVersionValue);
        }
        if ((dirtyFlags & 0x18010L) != 0) {
            TextViewBindingAdapter.setText(modelText, rearCameraResolutionValue);
        }
        // The same `Pair` goes to the bar and to the percent text. A null `Pair` is passed through
        // as-is when there is no value yet.
        if ((dirtyFlags & 0x18100L) != 0) {
            BindingAdaptersKt.bindProgress(this.cpuProgress, cpuFrequencyLimitsValue);
            BindingAdaptersKt.setPercentText(this.cpuText2, cpuFrequencyLimitsValue);
        }
        if ((dirtyFlags & 0x18800L) != 0) {
            BindingAdaptersKt.bindProgress(this.ramProgress, storageUsageValue);
            BindingAdaptersKt.setPercentText(this.ramText2, storageUsageValue);
        }
        if ((dirtyFlags & 0x18040L) != 0) {
            BindingAdaptersKt.bindProgress(this.storageProgress, ramUsageValue);
            BindingAdaptersKt.setPercentText(this.storageText2, ramUsageValue);
        }
        if ((dirtyFlags & 0x18001L) != 0) {
            TextViewBindingAdapter.setText(cpuText, deviceModelValue);
        }
        if ((dirtyFlags & 0x18080L) != 0) {
            TextViewBindingAdapter.setText(resolutionText, storageUsageTextValue);
        }
        if ((dirtyFlags & 0x18200L) != 0) {
            TextViewBindingAdapter.setText(densityText, rootedText);
        }
        // Uses the same mask as the density computation, so `density` is non-null whenever this
        // write happens.
        if ((dirtyFlags & 0x12000L) != 0) {
            TextViewBindingAdapter.setText(screenText, density);
        }
        // Uses the same mask as the multi-touch computation, so `multiTouch` is set whenever this
        // write happens.
        if ((dirtyFlags & 0x14000L) != 0) {
            TextViewBindingAdapter.setText(networkText, multiTouch);
        }
        if ((dirtyFlags & 0x18020L) != 0) {
            TextViewBindingAdapter.setText(sensorText, screenResolutionValue);
        }
        if ((dirtyFlags & 0x18004L) != 0) {
            TextViewBindingAdapter.setText(cameraText, ramUsageTextValue);
        }
    }

    /**
     * Returns true while any bit is set, including the lone 0x10000 before the first pass. It
     * reads under the same lock the setters use.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
}
