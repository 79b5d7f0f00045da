/*
 * Runs the boosting screen as a chain of animations, each started from the previous one's end
 * callback. Once layout is measured, the arc view grows from the height given in the arguments to
 * the full height. A fade then swaps in the cleaning scene while two clouds spin. The fade's end
 * lifts and launches the rocket, and the launch's end swaps in the cleaned scene with a card
 * transition that leads to the result page. Every step reads the binding set in onCreateView, and
 * onDestroyView cancels the endless cloud spins.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.transition.Fade;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

import com.android.adext.ads.AdChannelLoader;
import com.android.adext.ads.NSAdLoader;
import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.cleaner.cooler.binding.BoostingBinding;
import io.renririo.junk.removal.cleaner.cooler.transition.CardTransition;
import io.renririo.junk.removal.common.ContextExtensionsKt;
import io.renririo.junk.removal.view.ArcBottomEdgeView;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class BoostingFragment extends Fragment {
    /**
     * Kotlin property reference for viewModel, the delegated property backed by the lazy below.
     */
    static final KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BoostingFragment.class), "viewModel", "getViewModel()Lio/renririo/junk/removal/cleaner/cooler/BoostViewModel;"))};
    public static final BoostingFragment.Companion Companion = new BoostingFragment.Companion((byte) 0);
    /**
     * Set in onCreateView. Every static step reads it and throws
     * UninitializedPropertyAccessException if it runs before that.
     */
    private BoostingBinding binding;
    private HashMap viewCache;
    /** The two cloud rotations of this view, which repeat until cancelled. */
    private ObjectAnimator[] cloudRotations;
    /**
     * Resolved on first getValue from the hosting activity's ViewModelStore. The null factory
     * argument leaves the default factory in use.
     */
    private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BoostViewModel.class), (Function0) new ActivityViewModelStoreProvider(this), null);

    /**
     * Runs once before the first draw. It finds the arc's target height and either animates to it
     * or jumps straight there.
     */
    public static final void startArcAnimation(BoostingFragment boostingFragment) {
        int arcRectHeight = 0;
        BoostingBinding boostingBinding = boostingFragment.binding;
        if (boostingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        ArcBottomEdgeView arcBottomEdgeView = boostingBinding.arcView;
        Intrinsics.checkExpressionValueIsNotNull(arcBottomEdgeView, "binding.arcBottomEdgeView");
        int measuredHeight = arcBottomEdgeView.getMeasuredHeight();
        // A zero height, before measurement or for an empty arc, falls back to the whole window's
        // decor view height.
        if (measuredHeight == 0) {
            FragmentActivity activity = boostingFragment.requireActivity();
            Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
            Window window = activity.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "requireActivity().window");
            View decorView = window.getDecorView();
            Intrinsics.checkExpressionValueIsNotNull(decorView, "requireActivity().window.decorView");
            measuredHeight = decorView.getMeasuredHeight();
        }
        // A missing bundle or key leaves arcRectHeight at 0, which selects the no-animation path
        // below.
        Bundle bundle = boostingFragment.getArguments();
        if (bundle != null) {
            arcRectHeight = bundle.getInt("boosting:arc_rect_height", 0);
        }
        // Example: with arcRectHeight 200 and a measured height of 1800, rectHeight goes from 200
        // to 1800 over 500 ms. Meanwhile arcHeight rises to 300 and falls back to 0, since both
        // holders share that one animator.
        if (arcRectHeight != 0) {
            PropertyValuesHolder arcHolder = PropertyValuesHolder.ofFloat("arcHeight", 0.0f, 300.0f, 0.0f);
            PropertyValuesHolder rectHolder = PropertyValuesHolder.ofFloat("rectHeight", (float) arcRectHeight, (float) measuredHeight);
            BoostingBinding boostingBinding2 = boostingFragment.binding;
            if (boostingBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            ObjectAnimator arcAnimator = ObjectAnimator.ofPropertyValuesHolder(boostingBinding2.arcView, new PropertyValuesHolder[]{rectHolder, arcHolder}).setDuration(500);
            Intrinsics.checkExpressionValueIsNotNull(arcAnimator, "ObjectAnimator.ofPropert\u2026       ).setDuration(500)");
            // When the arc ends, the listener calls startRotation to continue the chain.
            arcAnimator.addListener(new ArcAnimationEndListener(boostingFragment));
            arcAnimator.start();
            // Returning here makes startRotation run once, from the listener, and not also from
            // the fallthrough below.
            return;
        }
        BoostingBinding boostingBinding3 = boostingFragment.binding;
        if (boostingBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // With no starting height, the arc snaps to its final size and the chain continues at
        // once.
        boostingBinding3.arcView.setRectHeight(measuredHeight);
        boostingFragment.startRotation();
    }

    /**
     * Static entry point so that ArcAnimationEndListener can reach the private startRotation.
     */
    public static final ObjectAnimator restartRotation(BoostingFragment boostingFragment) {
        return boostingFragment.startRotation();
    }

    /**
     * Swaps sceneCleaning into sceneRoot with a fade and starts both cloud spins; the fade's end
     * then launches the rocket. Returns the second cloud's animator.
     */
    private final ObjectAnimator startRotation() {
        // The arc can end after the view is gone; then nothing starts and null is returned.
        if (getView() == null) {
            return null;
        }
        BoostingBinding boostingBinding = this.binding;
        if (boostingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        Scene scene = new Scene(boostingBinding.sceneRoot, boostingBinding.sceneCleaning);
        Transition fade = new Fade().addListener(new TransitionListenerAdapter() {
            @Override
            public final void onTransitionEnd(Transition transition) {
                Intrinsics.checkParameterIsNotNull(transition, "transition");
                BoostingFragment.runRocketLaunch(BoostingFragment.this);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(fade, "Fade().addListener(objec\u2026\n            }\n        })");
        // go removes sceneRoot's current children and adds sceneCleaning, which onViewCreated
        // detached so it has no parent.
        TransitionManager.go(scene, fade);
        // Turns 0 to -360 degrees each second, counter-clockwise; cloud2 below turns the other
        // way.
        ObjectAnimator cloud1Rotation = ObjectAnimator.ofFloat(boostingBinding.cloud1, "rotation", new float[]{0.0f, -360.0f}).setDuration(1000);
        cloud1Rotation.setInterpolator(new LinearInterpolator());
        // -1 is ValueAnimator.INFINITE and mode 1 is RESTART, so each turn restarts from 0 until
        // the spin is cancelled.
        cloud1Rotation.setRepeatCount(-1);
        cloud1Rotation.setRepeatMode(1);
        cloud1Rotation.start();
        ObjectAnimator cloud2Rotation = ObjectAnimator.ofFloat(boostingBinding.cloud2, "rotation", new float[]{0.0f, 360.0f}).setDuration(1000);
        cloud2Rotation.setInterpolator(new LinearInterpolator());
        cloud2Rotation.setRepeatCount(-1);
        cloud2Rotation.setRepeatMode(1);
        cloud2Rotation.start();
        // Kept so that onDestroyView can cancel both spins.
        this.cloudRotations = new ObjectAnimator[]{cloud1Rotation, cloud2Rotation};
        Intrinsics.checkExpressionValueIsNotNull(cloud2Rotation, "with(binding) {\n        \u2026  start()\n        }\n    }");
        return cloud2Rotation;
    }

    /**
     * Plays four steps in order: the rocket group rises, the rocket squeezes, the group shoots up
     * while both clouds fade, and finally the sky edge fades. The end callback starts the card
     * transition.
     */
    public static final void runRocketLaunch(BoostingFragment boostingFragment) {
        BoostingBinding boostingBinding = boostingFragment.binding;
        if (boostingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        LinearLayout rocketGroup = boostingBinding.rocketGroup;
        float[] riseValues = new float[2];
        riseValues[0] = 0.0f;
        LinearLayout measuredGroup = boostingBinding.rocketGroup;
        Intrinsics.checkExpressionValueIsNotNull(measuredGroup, "rocketGroup");
        // Example: with the group's top at 600 px in its parent, it moves from 0 to -300 px,
        // halfway to the parent's top edge.
        riseValues[1] = ((float) (-measuredGroup.getTop())) / 2.0f;
        ObjectAnimator riseAnimator = ObjectAnimator.ofFloat(rocketGroup, "translationY", riseValues);
        riseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        riseAnimator.setDuration(500);
        // Scales the width to 0.8 and back to 1 over 700 ms.
        ObjectAnimator squeezeAnimator = ObjectAnimator.ofFloat(boostingBinding.rocket, "scaleX", new float[]{1.0f, 0.8f, 1.0f});
        squeezeAnimator.setDuration(700);
        LinearLayout launchGroup = boostingBinding.rocketGroup;
        float[] launchValues = new float[1];
        LinearLayout measuredLaunchGroup = boostingBinding.rocketGroup;
        Intrinsics.checkExpressionValueIsNotNull(measuredLaunchGroup, "rocketGroup");
        // With a single value, the animator starts from the current translation, which is -300 px
        // in the example. Ending at -bottom puts the group's bottom edge on its parent's top edge.
        launchValues[0] = -((float) measuredLaunchGroup.getBottom());
        ObjectAnimator launchAnimator = ObjectAnimator.ofFloat(launchGroup, "translationY", launchValues);
        launchAnimator.setInterpolator(new AccelerateInterpolator());
        launchAnimator.setDuration(200);
        // These fades and the sky edge fade set no duration, so they take the default of 300 ms.
        ObjectAnimator cloud1FadeOut = ObjectAnimator.ofFloat(boostingBinding.cloud1, "alpha", new float[]{1.0f, 0.0f});
        ObjectAnimator cloud2FadeOut = ObjectAnimator.ofFloat(boostingBinding.cloud2, "alpha", new float[]{1.0f, 0.0f});
        AnimatorSet launchSet = new AnimatorSet();
        launchSet.playTogether(new Animator[]{launchAnimator, cloud1FadeOut, cloud2FadeOut});
        ObjectAnimator skyEdgeFadeOut = ObjectAnimator.ofFloat(boostingBinding.skyEdge, "alpha", new float[]{1.0f, 0.0f});
        AnimatorSet sequence = new AnimatorSet();
        // Step lengths: 500 ms, then 700, then 300 for launchSet (its longest child is a 300 ms
        // fade against the 200 ms launch), then 300. That makes 1800 ms in all.
        sequence.playSequentially(new Animator[]{riseAnimator, squeezeAnimator, launchSet, skyEdgeFadeOut});
        // The listener's end callback starts runCardTransition.
        sequence.addListener(new RocketAnimationEndListener(boostingFragment));
        sequence.start();
    }

    /**
     * Replaces sceneRoot's contents with sceneCleaned using an 800 ms CardTransition. When it
     * ends, ResultPageTransitionListener navigates to the result page.
     */
    public static final void runCardTransition(BoostingFragment boostingFragment) {
        BoostingBinding boostingBinding = boostingFragment.binding;
        if (boostingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        Scene scene = new Scene(boostingBinding.sceneRoot, boostingBinding.sceneCleaned);
        final CardTransition cardTransition = new CardTransition();
        cardTransition.setDuration(800L);
        cardTransition.addListener(new ResultPageTransitionListener(boostingFragment));
        TransitionManager.go(scene, cardTransition);
    }

    /**
     * Accessor for the listener classes; it throws if called before onCreateView.
     */
    public static final BoostingBinding getBinding(BoostingFragment boostingFragment) {
        BoostingBinding boostingBinding = boostingFragment.binding;
        if (boostingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return boostingBinding;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        BoostingBinding boostingBinding = BoostingBinding.inflate(layoutInflater, viewGroup);
        Intrinsics.checkExpressionValueIsNotNull(boostingBinding, "FragmentBoostingBinding.\u2026flater, container, false)");
        this.binding = boostingBinding;
        boostingBinding = this.binding;
        if (boostingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // Ties the layout's LiveData observation to the view lifecycle rather than the fragment's.
        boostingBinding.setLifecycleOwner(getViewLifecycleOwner());
        boostingBinding = this.binding;
        if (boostingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // First access of the lazy, which creates or fetches the activity-scoped BoostViewModel.
        boostingBinding.setBoostViewModel((BoostViewModel) viewModel.getValue());
        boostingBinding = this.binding;
        if (boostingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return boostingBinding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        BoostingBinding boostingBinding = this.binding;
        if (boostingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // These names must match the ones ResultPageTransitionListener passes to addSharedElement
        // for the shared-element move to the result page.
        ViewCompat.setTransitionName(boostingBinding.rocket1, "ad_result_icon");
        boostingBinding = this.binding;
        if (boostingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        ViewCompat.setTransitionName(boostingBinding.statusText, "ad_result_message");
        boostingBinding = this.binding;
        if (boostingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // Both scene views are detached so the Scene transitions can add them back into sceneRoot
        // later. A view that still has a parent cannot be added to another parent.
        boostingBinding.sceneRoot.removeView((View) boostingBinding.sceneCleaning);
        boostingBinding.sceneRoot.removeView((View) boostingBinding.sceneCleaned);
        ArcBottomEdgeView arcBottomEdgeView = boostingBinding.arcView;
        Context requireContext = requireContext();
        Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
        arcBottomEdgeView.setColor(ContextExtensionsKt.getColorCompat(requireContext, R.color.colorPrimary));
        // Defers startArcAnimation until just before the first draw, when the arc and decor views
        // have measured heights. The listener removes itself after running once.
        Intrinsics.checkExpressionValueIsNotNull(OneShotPreDrawListener.add(view, new LayoutReadyRunnable(view, this)), "OneShotPreDrawListener.add(this) { action(this) }");
        Object companion = NSAdLoader.Companion;
        Context requireContext2 = requireContext();
        Intrinsics.checkExpressionValueIsNotNull(requireContext2, "requireContext()");
        // Two ad loaders start here while the animations play; this class does not read their
        // results.
        new NSAdLoader(requireContext2).requestAd();
        Context requireContext3 = requireContext();
        Intrinsics.checkExpressionValueIsNotNull(requireContext3, "requireContext()");
        new AdChannelLoader(requireContext3).loadAds();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The cloud spins repeat forever, so they are cancelled here along with the view. The null
        // check covers a view destroyed before startRotation ran.
        if (this.cloudRotations != null) {
            for (ObjectAnimator rotation : this.cloudRotations) {
                rotation.cancel();
            }
        }
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final class Companion {
        private Companion() {}

        public Companion(byte marker) {
            this();
        }
    }
}
