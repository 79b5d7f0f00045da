/*
 * Drives the home screen. onCreateView inflates MainBinding and attaches the scan view model.
 * onViewCreated wires four buttons to other screens and starts the wave animations before the
 * first draw. It also watches the view model's scanning flag: while the flag is true the scan ring
 * spins, and when it turns false the scan time is saved and scene1 gives way to scene2. onResume
 * shows a permission sheet while storage access is missing, and its result, under request code 11,
 * either starts the scan or closes the activity. dataBinding is assigned only in onCreateView, and
 * every access throws before that.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.ViewCompat;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.navigation.fragment.NavHostFragment;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;
import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.app.CpuCoolerActivity;
import io.renririo.junk.removal.cleaner.cooler.binding.MainBinding;
import io.renririo.junk.removal.cleaner.cooler.transition.SceneTransition;
import io.renririo.junk.removal.common.ContextExtensionsKt;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class MainFragment extends Fragment {
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainFragment.class), "viewModel", "getViewModel()Lio/renririo/junk/removal/cleaner/cooler/JunkScanViewModel;"))};
    private HashMap _$_findViewCache;
    private MainBinding dataBinding;
    /**
     * Built in the constructor, but the view model itself is only resolved on the first
     * getViewModel call.
     */
    private final Lazy viewModel$delegate;

    public MainFragment() {
        Function0 ownerProducer = new OwnerFragmentProvider(this);
        // The store comes from OwnerViewModelStoreProvider wrapping a producer of this fragment;
        // the null factory leaves the fragment's default view model factory in use.
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(JunkScanViewModel.class), new OwnerViewModelStoreProvider(ownerProducer), null);
    }

    private final JunkScanViewModel getViewModel() {
        Lazy lazy = this.viewModel$delegate;
        // The first call creates or fetches the view model, so the fragment must already be
        // attached.
        return (JunkScanViewModel) lazy.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        MainBinding mainBinding = this.dataBinding;
        if (mainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
        }
        MaterialButton cleanButton1 = mainBinding.cleanButton1;
        View view2 = (View) cleanButton1;
        // A button that isn't laid out yet, or has a layout pending, has no final height, so
        // CornerRadiusListener sets the radius after layout. Otherwise half the current height
        // applies at once, for example 48 px gives 24.
        if (!ViewCompat.isLaidOut(view2) || view2.isLayoutRequested()) {
            view2.addOnLayoutChangeListener((View.OnLayoutChangeListener) new CornerRadiusListener(cleanButton1));
        } else {
            cleanButton1.setCornerRadius(cleanButton1.getHeight() / 2);
        }
        cleanButton1.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MainFragment fragment = MainFragment.this;
                // This button starts JunkCleanActivity directly with an explicit intent.
                fragment.startActivity(new Intent(fragment.requireContext(), JunkCleanActivity.class));
            }
        });
        mainBinding = this.dataBinding;
        if (mainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
        }
        mainBinding.coolerButton.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MainFragment fragment = MainFragment.this;
                fragment.startActivity(new Intent(fragment.requireContext(), CpuCoolerActivity.class));
            }
        });
        mainBinding = this.dataBinding;
        if (mainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
        }
        mainBinding.cleanButton.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Goes through the navigation controller of the enclosing NavHostFragment, which
                // throws IllegalStateException if this fragment isn't hosted in one.
                NavHostFragment.findNavController(MainFragment.this)
                        .navigate(R.id.action_mainFragment_to_junkCleanActivity, null, null);
            }
        });
        mainBinding = this.dataBinding;
        if (mainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
        }
        mainBinding.boostButton.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MainFragment fragment = MainFragment.this;
                fragment.startActivity(new Intent(fragment.requireContext(), PhoneBoostActivity.class));
            }
        });
        View requireView = requireView();
        Intrinsics.checkNotNullExpressionValue(requireView, "requireView()");
        // WaveAnimationStarter runs once, just before the root's next draw, when the ring and wave
        // widths have been measured.
        OneShotPreDrawListener preDrawListener = OneShotPreDrawListener.add(requireView, new WaveAnimationStarter(requireView, this));
        Intrinsics.checkNotNullExpressionValue(preDrawListener, "OneShotPreDrawListener.add(this) { action(this) }");
        // Receives each scanning value from the observer and returns Unit, as Function1 requires.
        final class ScanStateCallback extends Lambda implements Function1 {
            ScanStateCallback() {
                super(1);
            }

            @Override
            public final Object invoke(Object value) {
                Boolean isScanning = (Boolean) value;
                // A null value fails here instead of failing on unboxing.
                Intrinsics.checkNotNullExpressionValue(isScanning, "isScanning");
                if (isScanning) {
                    MainFragment.access$startScanAnimation(MainFragment.this);
                } else {
                    // When the scan stops, its end time is saved in epoch milliseconds under
                    // "last_junk_scan_time"; apply writes to disk asynchronously.
                    long currentTimeMillis = System.currentTimeMillis();
                    MyApp.Companion companion = MyApp.Companion;
                    SharedPreferences.Editor editor = MyApp.Companion.getPreferences().edit();
                    Intrinsics.checkNotNullExpressionValue(editor, "editor");
                    editor.putLong("last_junk_scan_time", currentTimeMillis);
                    editor.apply();
                    ImageView scanningRing = MainFragment.access$getDataBinding$p(MainFragment.this).scanningRing;
                    Intrinsics.checkNotNullExpressionValue(scanningRing, "dataBinding.scanningRing");
                    // access$startScanAnimation stores the rotation animator as the ring's tag so
                    // it can be found and stopped here. The tag is null if no scan started on this
                    // view.
                    Animator rotation = (Animator) scanningRing.getTag();
                    if (rotation != null) {
                        rotation.cancel();
                    }
                    TransitionSet transitionSet = new TransitionSet();
                    SceneTransition scene1Transition = new SceneTransition();
                    scene1Transition.addTarget(MainFragment.access$getDataBinding$p(MainFragment.this).scene1);
                    scene1Transition.setDuration(500L);
                    TransitionSet withScene1 = transitionSet.addTransition(scene1Transition);
                    SceneTransition scene2Transition = new SceneTransition();
                    // scene2 is targeted by id, while scene1 is targeted by its view.
                    scene2Transition.addTarget(R.id.scene2);
                    scene2Transition.setDuration(500L);
                    TransitionSet sequence = withScene1.addTransition(scene2Transition);
                    // Play the two scene transitions one after the other
                    sequence.setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
                    Intrinsics.checkNotNullExpressionValue(sequence, "TransitionSet().addTrans\u2026nSet.ORDERING_SEQUENTIAL)");
                    // beginDelayedTransition captures the current state, so the visibility changes
                    // below are animated. scene1 hides over 500 ms, and scene2 then appears over
                    // the next 500 ms.
                    TransitionManager.beginDelayedTransition((ViewGroup) MainFragment.access$getDataBinding$p(MainFragment.this).sceneRoot, (Transition) sequence);
                    FrameLayout scene1 = MainFragment.access$getDataBinding$p(MainFragment.this).scene1;
                    Intrinsics.checkNotNullExpressionValue(scene1, "dataBinding.scene1");
                    // INVISIBLE keeps scene1's space in the layout while it is hidden.
                    scene1.setVisibility(View.INVISIBLE);
                    LinearLayout scene2 = MainFragment.access$getDataBinding$p(MainFragment.this).scene2;
                    Intrinsics.checkNotNullExpressionValue(scene2, "dataBinding.scene2");
                    scene2.setVisibility(View.VISIBLE);
                }
                return Unit.INSTANCE;
            }
        }
        // Tied to the view's lifecycle, so the callback stops when this view is destroyed.
        getViewModel().scanning.observe(getViewLifecycleOwner(), (Observer) new DistinctChangeObserver(new ScanStateCallback()));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // 11 is the request code given to the sheet in onResume, and other codes are ignored. An
        // empty grantResults array, as on a cancelled request, counts as denial and finishes the
        // activity.
        if (requestCode == 11) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getViewModel().startScan();
            } else {
                requireActivity().finish();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // Looking up the "pbg" tag stops a second sheet from stacking up each time onResume runs
        // while one is already shown.
        if (!ContextExtensionsKt.hasExternalStoragePermission(requireContext) && getParentFragmentManager().findFragmentByTag("pbg") == null) {
            PermissionBottomSheet permissionBottomSheet = new PermissionBottomSheet();
            // Same checks and bookkeeping as setting this fragment as the sheet's target with request code 11
            permissionBottomSheet.setTargetFragment(this, 11);
            permissionBottomSheet.show(getParentFragmentManager(), "pbg");
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops cached view references once the view is gone. The cache stays null if it was never
        // created.
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        try {
            MainBinding binding = MainBinding.inflate(inflater, container);
            Intrinsics.checkNotNullExpressionValue(binding, "FragmentMainBinding.infl…flater, container, false)");
            this.dataBinding = binding;
        } catch (Exception e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                cause.getCause();
            }
            throw e;
        }
        MainBinding mainBinding = this.dataBinding;
        if (mainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
        }
        // Binding to the view's lifecycle means LiveData used in the layout is observed only while
        // this view exists.
        mainBinding.setLifecycleOwner(getViewLifecycleOwner());
        mainBinding = this.dataBinding;
        if (mainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
        }
        // The view model is set before the root is returned, so the first binding pass already has
        // data.
        mainBinding.setViewModel(getViewModel());
        mainBinding = this.dataBinding;
        if (mainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
        }
        return ((ViewDataBinding) mainBinding).getRoot();
    }

    /**
     * Called from the scan callback; it builds an endless linear rotation of the scan ring.
     */
    public static final void access$startScanAnimation(MainFragment mainFragment) {
        MainBinding mainBinding = mainFragment.dataBinding;
        if (mainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
        }
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(mainBinding.scanningRing, "rotation", new float[]{0.0f, 360.0f});
        // -1 is ValueAnimator.INFINITE and 1 is RESTART. Each 500 ms turn restarts at 0°, which
        // looks the same as 360°, so with the linear interpolator the spin looks continuous.
        ofFloat.setRepeatCount(-1);
        ofFloat.setRepeatMode(1);
        ofFloat.setDuration(500);
        mainBinding = mainFragment.dataBinding;
        if (mainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
        }
        ImageView imageView = mainBinding.scanningRing;
        Intrinsics.checkNotNullExpressionValue(imageView, "dataBinding.scanningRing");
        // The tag must be in place before the scan ends, because the stop branch reads it to
        // cancel the rotation.
        imageView.setTag(ofFloat);
        ofFloat.setInterpolator((TimeInterpolator) new LinearInterpolator());
        ofFloat.start();
    }

    /**
     * Gives the scan callback and WaveAnimationStarter the binding, and throws until onCreateView
     * has assigned it.
     */
    public static final MainBinding access$getDataBinding$p(MainFragment mainFragment) {
        MainBinding mainBinding = mainFragment.dataBinding;
        if (mainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
        }
        return mainBinding;
    }
}
