/*
 * Drives the cleaning screen. Once the arc view is first about to draw, it animates the arc into a
 * full-height rectangle, then fades and scales in the cleaning scene. It then records the clean
 * time, asks the view model to clean and loops a scanning animation. When the view model's
 * clean-finished data changes, the scanning set kept as the root view's tag is cancelled and the
 * cleaned scene replaces the cleaning one. The fragment then navigates to the result page with the
 * icon and message views as shared elements. The binding field is set in onCreateView and read by
 * every later callback, so onCreateView must run first.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.android.adext.ads.AdChannelLoader;
import com.android.adext.ads.NSAdLoader;
import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.cleaner.cooler.binding.CleaningBinding;
import io.renririo.transition.ScaleTransition;
import io.renririo.transition.TransitionSetsKt;
import io.renririo.junk.removal.common.ContextExtensionsKt;
import io.renririo.junk.removal.view.ArcBottomEdgeView;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty;

public final class CleaningFragment extends Fragment {
	public static final Companion Companion = new Companion((byte) 0);
	static final KProperty[] properties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CleaningFragment.class), "viewModel",
						"getViewModel()Lio/renririo/junk/removal/cleaner/cooler/CleanViewModel;"))};
	/**
	 * Created in the constructor but resolved only on the first getViewModel call, so the view
	 * model is looked up no earlier than that call.
	 */
	private final Lazy viewModelDelegate;
	/**
	 * Set in onCreateView; the lifecycle callbacks, the static helpers and every listener read it,
	 * so none of them may run before the view is created.
	 */
	private CleaningBinding dataBinding;
	private HashMap viewCache;

	public CleaningFragment() {
		// The store producer decides which ViewModelStore holds the CleanViewModel, and so which
		// screens share one instance; the null factory argument selects the default factory.
		Function0 storeProducer = new ActivityViewModelStoreProvider(this);
		KClass targetViewModel = Reflection.getOrCreateKotlinClass(CleanViewModel.class);
		this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, targetViewModel, storeProducer, null);
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(byte b) {
			this();
		}
	}

	/**
	 * These static accessors let the anonymous listeners below reach the private binding and view
	 * model through CleaningFragment.this.
	 */
	public static final CleaningBinding dataBindingOf(CleaningFragment fragment) {
		return fragment.dataBinding;
	}

	public static final CleanViewModel viewModelOf(CleaningFragment fragment) {
		return fragment.getViewModel();
	}

	private final CleanViewModel getViewModel() {
		Lazy delegate = this.viewModelDelegate;
		return (CleanViewModel) delegate.getValue();
	}

	/** Starts the looping scanning animation and keeps the running set as the root view's tag. */
	public static final void startScanningAnimation(CleaningFragment fragment) {
		// All four animators repeat forever and are played together; only cancelling the set stops
		// them, as the clean-finished observer and onDestroyView do.
		ArrayList<Animator> animators = new ArrayList<>();
		ObjectAnimator ringRotation = ObjectAnimator.ofFloat(fragment.dataBinding.scanningRing, "rotation", 0.0f, 360.0f);
		ringRotation.setRepeatCount(ValueAnimator.INFINITE);
		ringRotation.setRepeatMode(ValueAnimator.RESTART);
		ringRotation.setDuration(500L);
		ImageView scanningRing = fragment.dataBinding.scanningRing;
		// The rotation is also kept as the ring's own tag, apart from the whole set, which is kept
		// on the root view.
		scanningRing.setTag(ringRotation);
		ringRotation.setInterpolator(new LinearInterpolator());
		animators.add(ringRotation);
		// Widths are read at call time, so the ring and both waves must already be laid out; this
		// runs only after the cleaning scene's transition has ended.
		int ringWidth = fragment.dataBinding.scanningRing.getWidth();
		View waveOut = fragment.dataBinding.waveOut;
		int waveOutWidth = waveOut.getWidth();
		View waveIn = fragment.dataBinding.waveIn;
		int waveInWidth = waveIn.getWidth();
		ObjectAnimator glowFade = ObjectAnimator.ofFloat(fragment.dataBinding.scanningGlow, "alpha", 0.0f, 1.0f);
		glowFade.setDuration(1000L);
		glowFade.setRepeatCount(ValueAnimator.INFINITE);
		glowFade.setRepeatMode(ValueAnimator.RESTART);
		animators.add(glowFade);
		// inner wave shrinks down to the ring's width
		float waveInScale = 1.0f - (waveInWidth - ringWidth) * 1.0f / waveInWidth;
		// Scaling by ring width over wave width brings the inner wave exactly to the ring's size:
		// with a 200 px ring and a 300 px wave the factor is 1 - 100/300 = 0.667, and 300 × 0.667
		// = 200.
		PropertyValuesHolder waveInScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, waveInScale);
		PropertyValuesHolder waveInScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, waveInScale);
		ObjectAnimator waveInAnimator = ObjectAnimator.ofPropertyValuesHolder(fragment.dataBinding.waveIn, waveInScaleX, waveInScaleY);
		waveInAnimator.setDuration(1000L);
		waveInAnimator.setRepeatCount(ValueAnimator.INFINITE);
		waveInAnimator.setRepeatMode(ValueAnimator.RESTART);
		animators.add(waveInAnimator);
		// outer wave shrinks down to the inner wave's width
		float waveOutScale = 1.0f - (waveOutWidth - waveInWidth) * 1.0f / waveOutWidth;
		// The same rule one level out: a 400 px outer wave over a 300 px inner wave scales to 1 -
		// 100/400 = 0.75, ending at 300 px.
		PropertyValuesHolder waveOutScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, waveOutScale);
		PropertyValuesHolder waveOutScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, waveOutScale);
		ObjectAnimator waveOutAnimator = ObjectAnimator.ofPropertyValuesHolder(fragment.dataBinding.waveOut, waveOutScaleX, waveOutScaleY);
		waveOutAnimator.setDuration(1000L);
		waveOutAnimator.setRepeatCount(ValueAnimator.INFINITE);
		waveOutAnimator.setRepeatMode(ValueAnimator.RESTART);
		animators.add(waveOutAnimator);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animators);
		animatorSet.start();
		View rootView = fragment.requireView();
		// The root view's tag is where the clean-finished observer and onDestroyView look for the
		// running set to cancel.
		rootView.setTag(animatorSet);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		CleaningBinding inflate = CleaningBinding.inflate(inflater, container);
		this.dataBinding = inflate;
		CleaningBinding cleaningBinding = this.dataBinding;
		// Using the view lifecycle owner ties LiveData updates in the layout to this view rather
		// than to the fragment instance.
		cleaningBinding.setLifecycleOwner(getViewLifecycleOwner());
		CleaningBinding cleaningBinding2 = this.dataBinding;
		cleaningBinding2.setViewModel(getViewModel());
		CleaningBinding cleaningBinding3 = this.dataBinding;
		return cleaningBinding3.getRoot();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		CleaningBinding binding = this.dataBinding;
		ArcBottomEdgeView arcView = binding.arcBottomEdgeView;
		Context requireContext = requireContext();
		arcView.setColor(ContextExtensionsKt.getColorCompat(requireContext, R.color.colorPrimary));
		binding = this.dataBinding;
		ArcBottomEdgeView arcBottomEdgeView = binding.arcBottomEdgeView;
		View arcEdge = arcBottomEdgeView;
		// Deferring to the first pre-draw means the arc view has been measured, so its height is
		// known when the animation is built; the listener runs once.
		OneShotPreDrawListener.add(arcEdge, new Runnable() {
			@Override
			public final void run() {
				Bundle arguments = requireArguments();
				// The starting rectangle height is passed in by the caller and is 0 when the
				// argument is missing.
				int rectHeight = arguments.getInt("cleaning:arc_rect_height", 0);
				// The arc bulges to 300 and back to 0 while the rectangle grows, and both run over
				// the same 500 ms.
				PropertyValuesHolder valuesHolder = PropertyValuesHolder.ofFloat("arcHeight", 0.0f, 300.0f, 0.0f);
				int measuredHeight = CleaningFragment.dataBindingOf(CleaningFragment.this).arcBottomEdgeView.getMeasuredHeight();
				// If the arc view still measures 0, the whole window's decor view height is used
				// as the target instead.
				int rectHeight2 = measuredHeight != 0 ? measuredHeight : requireActivity().getWindow().getDecorView().getMeasuredHeight();
				PropertyValuesHolder rectHolder = PropertyValuesHolder.ofFloat("rectHeight", (float) rectHeight,
						(float) rectHeight2);
				ObjectAnimator animator = ObjectAnimator
								.ofPropertyValuesHolder(CleaningFragment.dataBindingOf(CleaningFragment.this).arcBottomEdgeView, rectHolder, valuesHolder)
								.setDuration(500L);
				animator.addListener(new Animator.AnimatorListener() {
					@Override
					public final void onAnimationStart(Animator animation) {
					}

					@Override
					public final void onAnimationEnd(Animator animation) {
						CleaningBinding cleaningBinding = CleaningFragment.dataBindingOf(CleaningFragment.this);
						// The cleaning scene fades and scales in only once the arc has finished,
						// and its listener starts the clean only after that transition ends.
						TransitionSet transitionSet = TransitionSetsKt.createTransitionSet(new Fade(), new ScaleTransition())
								.addListener(new TransitionListenerAdapter() {
							@Override
							public final void onTransitionEnd(Transition transition) {
								CleanViewModel viewModel = CleaningFragment.viewModelOf(CleaningFragment.this);
								long currentTimeMillis = System.currentTimeMillis();
								// The clean time is written with apply, so it is saved
								// asynchronously while clean is called straight after.
								SharedPreferences.Editor editor = MyApp.Companion.getPreferences().edit();
								editor.putLong("last_junk_clean_time", currentTimeMillis);
								editor.apply();
								// Cleaning and scanning begin together, and the scanning loop
								// keeps running until cleanFinished changes.
								viewModel.clean();
								CleaningFragment.startScanningAnimation(CleaningFragment.this);
							}
						});
						// Starting a delayed transition before the visibility change makes the
						// scene animate the change instead of jumping.
						TransitionManager.beginDelayedTransition(cleaningBinding.scene, transitionSet);
						ConstraintLayout constraintLayout = cleaningBinding.sceneCleaning;
						constraintLayout.setVisibility(View.VISIBLE);
					}

					@Override
					public final void onAnimationCancel(Animator animation) {
					}

					@Override
					public final void onAnimationRepeat(Animator animation) {
					}
				});
				animator.start();
			}
		});
		binding = this.dataBinding;
		// These names must equal the ones passed to addSharedElement below so the result page can
		// match the shared icon and message.
		ViewCompat.setTransitionName(binding.mainImage, "ad_result_icon");
		binding = this.dataBinding;
		ViewCompat.setTransitionName(binding.infoBar, "ad_result_message");
		((LiveData) getViewModel().getCleanFinished()).observe(getViewLifecycleOwner(), new Observer() {
			@Override
			public final void onChanged(Object it) {
				// Runs on every change of cleanFinished while the view is at least started; the
				// value itself is never read.
				View rootView = CleaningFragment.this.requireView();
				Object tag = rootView.getTag();
				// A tag of any other type, or no tag, means no scanning set is running, so nothing
				// is cancelled.
				if (!(tag instanceof AnimatorSet)) {
					tag = null;
				}
				AnimatorSet animatorSet = (AnimatorSet) tag;
				if (animatorSet != null) {
					animatorSet.cancel();
				}

				TransitionSet transitionSet = TransitionSetsKt.createTransitionSet(new Fade(), new ScaleTransition());
				transitionSet.addListener(new TransitionListenerAdapter() {
					@Override
					public final void onTransitionEnd(Transition transition) {
						super.onTransitionEnd(transition);
						// The head message is the prefix text followed directly by the size text
						// with no separator added, so any spacing has to come from the prefix.
						Bundle bundle = new Bundle();
						bundle.putInt("result_page:icon_res", R.drawable.ic_broom);
						TextView cleanedSizePrefix = CleaningFragment.dataBindingOf(CleaningFragment.this).cleanedSizePrefix;
						String prefix = cleanedSizePrefix.getText().toString();
						TextView cleanedSizeText = CleaningFragment.dataBindingOf(CleaningFragment.this).cleanedSizeText;
						bundle.putString("result_page:head_message", prefix + cleanedSizeText.getText().toString());
						FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder()
								.addSharedElement(CleaningFragment.dataBindingOf(CleaningFragment.this).mainImage, "ad_result_icon")
								.addSharedElement(CleaningFragment.dataBindingOf(CleaningFragment.this).infoBar, "ad_result_message").build();
						// Navigation runs only after the cleaned scene has finished appearing,
						// using the shared elements named above.
						NavHostFragment.findNavController(CleaningFragment.this)
								.navigate(R.id.action_cleaning_to_adResultPage, bundle, null, extras);
					}
				});
				TransitionManager.beginDelayedTransition(CleaningFragment.dataBindingOf(CleaningFragment.this).scene, transitionSet);
				LinearLayout sceneCleaned = CleaningFragment.dataBindingOf(CleaningFragment.this).sceneCleaned;
				sceneCleaned.setVisibility(View.VISIBLE);
				ConstraintLayout sceneCleaning = CleaningFragment.dataBindingOf(CleaningFragment.this).sceneCleaning;
				// INVISIBLE rather than GONE keeps the cleaning scene's space in the layout while
				// it is hidden.
				sceneCleaning.setVisibility(View.INVISIBLE);
			}
		});
		Context requireContext2 = requireContext();
		// Both ad loaders are started each time the view is created, and nothing here uses their
		// results.
		new NSAdLoader(requireContext2).requestAd();
		Context requireContext3 = requireContext();
		new AdChannelLoader(requireContext3).loadAds();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// The scanning loop repeats forever, so it stops with its view.
		if (requireView().getTag() instanceof AnimatorSet) {
			((AnimatorSet) requireView().getTag()).cancel();
		}
		HashMap hashMap = this.viewCache;
		if (hashMap != null) {
			hashMap.clear();
		}
	}
}
