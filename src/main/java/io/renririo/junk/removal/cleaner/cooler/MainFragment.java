package io.renririo.junk.removal.cleaner.cooler;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.h.p;
import androidx.core.h.r;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.d;
import androidx.fragment.app.t;
import androidx.k.ab;
import androidx.k.ad;
import androidx.k.z;
import androidx.lifecycle.x;

import b.f.b.o;
import b.f.b.q;
import b.f_2;
import b.s;

import com.google.android.material.button.MaterialButton;
import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.app.CpuCoolerActivity;
import io.renririo.junk.removal.cleaner.cooler.binding.FragmentMainBinding;
import io.renririo.junk.removal.cleaner.cooler.transition.SceneTransition;
import io.renririo.junk.removal.common.ContextExtensionsKt;

import java.util.HashMap;

/**
 * Home screen. Wires the feature buttons, runs the wave and scan-ring animations, and shows a
 * permission sheet while storage permission is missing.
 */
public final class MainFragment extends androidx.fragment.app.d {
    static final b.i.e[] $$delegatedProperties = {(b.i.e) q.a(new o(q.a(MainFragment.class), "viewModel", "getViewModel()Lio/renririo/junk/removal/cleaner/cooler/MainViewModel;"))};
    private HashMap _$_findViewCache;
    private FragmentMainBinding dataBinding;
    /**
     * Created on first access. It resolves against this fragment's own store, so the view model
     * lives as long as this fragment, not the activity.
     */
    private final f_2 viewModel$delegate;

    public MainFragment() {
        b.f.a.a_2 ownerProducer = (b.f.a.a_2) new FragmentOwnerProvider(this);
        this.viewModel$delegate = t.a(this, q.a(MainViewModel.class), (b.f.a.a_2) new ViewModelStoreProvider(ownerProducer));
    }

    private final MainViewModel getViewModel() {
        f_2 lazy = this.viewModel$delegate;
        return (MainViewModel) lazy.a();
    }

    @Override
    public final void a(View view, Bundle savedInstanceState) {
        b.f.b.i.b(view, "view");
        super.a(view, savedInstanceState);
        FragmentMainBinding mainBinding = this.dataBinding;
        if (mainBinding == null) {
            b.f.b.i.a("dataBinding");
        }
        MaterialButton cleanButton1 = mainBinding.cleanButton1;
        View view2 = (View) cleanButton1;
        // The corner radius needs the real height. If the button is not laid out yet, or a new
        // layout is pending, its height is 0 or stale, so the work waits for the next layout.
        if (!r.A(view2) || view2.isLayoutRequested()) {
            view2.addOnLayoutChangeListener((View.OnLayoutChangeListener) new CornerRadiusListener(cleanButton1));
        } else {
            // Half the height gives fully rounded ends; for example, 48 px tall gives a 24 px
            // radius.
            cleanButton1.setCornerRadius(cleanButton1.getHeight() / 2);
        }
        cleanButton1.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MainFragment fragment = MainFragment.this;
                // This button opens JunkCleanActivity with a plain intent, while cleanButton
                // reaches it through a navigation action.
                fragment.a(new Intent(fragment.p(), JunkCleanActivity.class));
            }
        });
        mainBinding = this.dataBinding;
        if (mainBinding == null) {
            b.f.b.i.a("dataBinding");
        }
        mainBinding.coolerButton.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MainFragment fragment = MainFragment.this;
                fragment.a(new Intent(fragment.p(), CpuCoolerActivity.class));
            }
        });
        mainBinding = this.dataBinding;
        if (mainBinding == null) {
            b.f.b.i.a("dataBinding");
        }
        mainBinding.cleanButton.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                androidx.navigation.fragment.b_2.a(MainFragment.this)
                        .a(R.id.action_mainFragment_to_junkCleanActivity, null, null);
            }
        });
        mainBinding = this.dataBinding;
        if (mainBinding == null) {
            b.f.b.i.a("dataBinding");
        }
        mainBinding.boostButton.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MainFragment fragment = MainFragment.this;
                fragment.a(new Intent(fragment.p(), PhoneBoostActivity.class));
            }
        });
        View requireView = w();
        b.f.b.i.a((Object) requireView, "requireView()");
        // The wave scales come from measured widths, so they can only be computed once layout is
        // done. The listener runs once, just before the next draw.
        p preDrawListener = p.a(requireView, (Runnable) new WaveAnimationStarter(requireView, this));
        b.f.b.i.a(preDrawListener, "OneShotPreDrawListener.add(this) { action(this) }");
        final class ScanStateCallback extends b.f.b.j implements b.f.a.b_2 {
            ScanStateCallback() {
                super(1);
            }

            @Override
            public final Object a(Object value) {
                Boolean isScanning = (Boolean) value;
                b.f.b.i.a(isScanning, "isScanning");
                if (isScanning) {
                    MainFragment.access$startScanAnimation(MainFragment.this);
                } else {
                    // Scanning ended: record when, stop the ring, and move from scene1 to scene2.
                    long currentTimeMillis = System.currentTimeMillis();
                    MyApp.Companion companion = MyApp.Companion;
                    SharedPreferences.Editor editor = MyApp.Companion.getPreferences().edit();
                    b.f.b.i.a(editor, "editor");
                    // The value is epoch milliseconds. apply() writes in the background, so a read
                    // right after may still come from memory.
                    editor.putLong("last_junk_scan_time", currentTimeMillis);
                    editor.apply();
                    ImageView scanningRing = MainFragment.access$getDataBinding$p(MainFragment.this).scanningRing;
                    b.f.b.i.a(scanningRing, "dataBinding.scanningRing");
                    // This animator is stored in the tag by access$startScanAnimation. It is null
                    // if no scan started on this view, so the cancel is guarded.
                    Animator rotation = (Animator) scanningRing.getTag();
                    if (rotation != null) {
                        rotation.cancel();
                    }
                    ad transitionSet = new ad();
                    SceneTransition scene1Transition = new SceneTransition();
                    scene1Transition.c((View) MainFragment.access$getDataBinding$p(MainFragment.this).scene1);
                    // Each scene takes 500 ms and they run in sequence, so the switch takes about
                    // 1000 ms in all.
                    scene1Transition.a(500L);
                    ad withScene1 = transitionSet.a((z) scene1Transition);
                    SceneTransition scene2Transition = new SceneTransition();
                    scene2Transition.a(R.id.scene2);
                    scene2Transition.a(500L);
                    ad sequence = withScene1.a((z) scene2Transition);
                    // Play the two scene transitions one after the other
                    sequence.o = false;
                    b.f.b.i.a(sequence, "TransitionSet().addTrans\u2026nSet.ORDERING_SEQUENTIAL)");
                    // This has to run before the visibility changes below so the transition
                    // captures the start state and animates into the new one.
                    ab.a((ViewGroup) MainFragment.access$getDataBinding$p(MainFragment.this).sceneRoot, (z) sequence);
                    FrameLayout scene1 = MainFragment.access$getDataBinding$p(MainFragment.this).scene1;
                    b.f.b.i.a(scene1, "dataBinding.scene1");
                    ((View) scene1).setVisibility(4);
                    LinearLayout scene2 = MainFragment.access$getDataBinding$p(MainFragment.this).scene2;
                    b.f.b.i.a(scene2, "dataBinding.scene2");
                    ((View) scene2).setVisibility(0);
                }
                return s.a;
            }
        }
        // Tied to this fragment as lifecycle owner, so the callback stops when the fragment is no
        // longer active.
        getViewModel().scanning.a((androidx.lifecycle.o) this, (x) new DistinctChangeObserver((b.f.a.b_2) new ScanStateCallback()));
    }

    @Override
    public final void a(int requestCode, String[] permissions, int[] grantResults) {
        b.f.b.i.b(permissions, "permissions");
        b.f.b.i.b(grantResults, "grantResults");
        if (requestCode == 11) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                getViewModel().startScan();
            } else {
                r().finish();
            }
        }
    }

    @Override
    public final void i() {
        super.i();
        Context requireContext = p();
        b.f.b.i.a((Object) requireContext, "requireContext()");
        if (!ContextExtensionsKt.hasExternalStoragePermission(requireContext) && t().a("pbg") == null) {
            PermissionBottomSheet permissionBottomSheet = new PermissionBottomSheet();
            d self = this;
            // Same checks and bookkeeping as setting this fragment as the sheet's target with request code 11
            androidx.fragment.app.k sheetManager = permissionBottomSheet.A;
            androidx.fragment.app.k selfManager = self.A;
            // A target fragment must live in the same FragmentManager as the sheet; it is only
            // checked when both are attached.
            if (sheetManager != null && selfManager != null && sheetManager != selfManager) {
                throw new IllegalArgumentException("Fragment " + self
                        + " must share the same FragmentManager to be set as a target fragment");
            }
            // Walks this fragment's own target chain. If the sheet already appears in it, making
            // this fragment the sheet's target would form a loop.
            for (d target = self; target != null; target = target.n()) {
                if (target == permissionBottomSheet) {
                    throw new IllegalArgumentException("Setting " + self + " as the target of " + permissionBottomSheet
                            + " would create a target cycle");
                }
            }
            if (permissionBottomSheet.A != null && self.A != null) {
                permissionBottomSheet.r_2 = self.o_2;
                permissionBottomSheet.q_2 = null;
            } else {
                permissionBottomSheet.r_2 = null;
                permissionBottomSheet.q_2 = self;
            }
            permissionBottomSheet.s_2 = 11;
            // The tag must stay "pbg" to match the duplicate check above.
            permissionBottomSheet.a(t(), "pbg");
        }
    }

    @Override
    public final void k() {
        super.k();
        // Drops cached view lookups so no view from a torn-down hierarchy is handed back later.
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container) {
        b.f.b.i.b(inflater, "inflater");
        try {
            FragmentMainBinding safeFlingBinding = FragmentMainBinding.inflate(inflater, container);
            b.f.b.i.a((Object) safeFlingBinding, "FragmentMainBinding.infl…flater, container, false)");
            this.dataBinding = safeFlingBinding;
        } catch (Exception e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                cause.getCause();
            }
        }
        FragmentMainBinding mainBinding = this.dataBinding;
        if (mainBinding == null) {
            b.f.b.i.a("dataBinding");
        }
        mainBinding.a((androidx.lifecycle.o) this);
        mainBinding = this.dataBinding;
        if (mainBinding == null) {
            b.f.b.i.a("dataBinding");
        }
        // The view model is bound after the owner is set, so expressions that read it start out
        // observed.
        mainBinding.setViewModel(getViewModel());
        mainBinding = this.dataBinding;
        if (mainBinding == null) {
            b.f.b.i.a("dataBinding");
        }
        return ((ViewDataBinding) mainBinding).c;
    }

    /**
     * Spins the scan ring one full turn every 500 ms with no end (-1 repeats forever, mode 1
     * restarts). The linear speed avoids a visible pause at each loop. The animator is kept in the
     * view's tag so the scan-finished path can cancel it.
     */
    public static final void access$startScanAnimation(MainFragment mainFragment) {
        FragmentMainBinding mainBinding = mainFragment.dataBinding;
        if (mainBinding == null) {
            b.f.b.i.a("dataBinding");
        }
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(mainBinding.scanningRing, "rotation", new float[]{0.0f, 360.0f});
        ofFloat.setRepeatCount(-1);
        ofFloat.setRepeatMode(1);
        ofFloat.setDuration(500);
        mainBinding = mainFragment.dataBinding;
        if (mainBinding == null) {
            b.f.b.i.a("dataBinding");
        }
        ImageView imageView = mainBinding.scanningRing;
        b.f.b.i.a((Object) imageView, "dataBinding.scanningRing");
        imageView.setTag(ofFloat);
        ofFloat.setInterpolator((TimeInterpolator) new LinearInterpolator());
        ofFloat.start();
    }

    public static final FragmentMainBinding access$getDataBinding$p(MainFragment mainFragment) {
        FragmentMainBinding mainBinding = mainFragment.dataBinding;
        if (mainBinding == null) {
            b.f.b.i.a("dataBinding");
        }
        return mainBinding;
    }
}
