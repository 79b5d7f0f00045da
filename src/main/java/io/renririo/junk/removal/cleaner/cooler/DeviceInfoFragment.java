/*
 * Shows device information through data binding: the view model, the package manager and the
 * current display metrics are handed to the layout, which does the rendering. The view model is
 * looked up lazily in the fragment's own ViewModelStore, because the owner producer returns this
 * fragment. After the view exists, the compound drawables of the version text are tinted with the
 * primary color.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.app.binding.DeviceInfoViewModel;
import io.renririo.junk.removal.cleaner.cooler.binding.FragmentDeviceInfoBinding;
import io.renririo.junk.removal.common.ContextExtensionsKt;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty;

public final class DeviceInfoFragment extends Fragment {
	static final KProperty[] properties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DeviceInfoFragment.class), "deviceInfoViewModel",
						"getDeviceInfoViewModel()Lio/renririo/junk/removal/app/vm/DeviceInfoViewModel;"))};
	/**
	 * Set in onCreateView and read in onViewCreated, which runs after it.
	 */
	private FragmentDeviceInfoBinding binding;
	private HashMap viewCache;
	private final Lazy viewModelDelegate;

	public DeviceInfoFragment() {
		// OwnerFragmentProvider returns this fragment and OwnerViewModelStoreProvider asks it for
		// its store, so the view model is scoped to this fragment's own store rather than the
		// activity's.
		Function0 ownerProducer = new OwnerFragmentProvider(this);
		Function0 storeProducer = new OwnerViewModelStoreProvider(ownerProducer);
		KClass targetViewModel = Reflection.getOrCreateKotlinClass(DeviceInfoViewModel.class);
		this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, targetViewModel, storeProducer, null);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentDeviceInfoBinding inflate = FragmentDeviceInfoBinding.inflate(inflater, container);
		this.binding = inflate;
		FragmentDeviceInfoBinding fragmentDeviceInfoBinding = this.binding;
		fragmentDeviceInfoBinding.setViewModel((DeviceInfoViewModel) this.viewModelDelegate.getValue());
		fragmentDeviceInfoBinding = this.binding;
		// The fragment itself, not its view lifecycle owner, serves as the lifecycle owner for
		// LiveData in the layout.
		fragmentDeviceInfoBinding.setLifecycleOwner(this);
		fragmentDeviceInfoBinding = this.binding;
		fragmentDeviceInfoBinding.setPackageManager(requireContext().getPackageManager());
		// The metrics are taken once here, so later display changes reach the layout only when the
		// view is created again.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		Object requireService = ContextCompat.getSystemService(requireContext(), WindowManager.class);
		// Without a WindowManager there are no metrics to bind, so view creation fails with a
		// NullPointerException.
		if (requireService == null) {
			throw new NullPointerException();
		}
		((WindowManager) requireService).getDefaultDisplay().getMetrics(displayMetrics);
		fragmentDeviceInfoBinding = this.binding;
		fragmentDeviceInfoBinding.setDisplayMetrics(displayMetrics);
		fragmentDeviceInfoBinding = this.binding;
		return fragmentDeviceInfoBinding.getRoot();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentDeviceInfoBinding deviceInfoBinding = this.binding;
		TextView headerDeviceInfo = deviceInfoBinding.versionText;
		Context requireContext = requireContext();
		int color = ContextExtensionsKt.getColorCompat(requireContext, R.color.colorPrimary);
		// The array holds the start, top, end and bottom drawables, with null for empty slots, and
		// the nulls are dropped before tinting; SRC_IN replaces each drawable's colors with the
		// primary color while keeping its shape.
		Drawable[] compoundDrawablesRelative = headerDeviceInfo.getCompoundDrawablesRelative();
		for (Drawable drawable : ArraysKt.filterNotNullTo(compoundDrawablesRelative, new ArrayList<Drawable>())) {
			drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		}
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		HashMap hashMap = this.viewCache;
		if (hashMap != null) {
			hashMap.clear();
		}
	}
}
