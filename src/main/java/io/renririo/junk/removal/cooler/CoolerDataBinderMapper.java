/*
 * Resolves a layout id to its binding in two steps: layoutIds turns the id into a small local
 * constant, and then the root view's tag is checked before CoolerScanFragmentBindingImpl is built.
 * Only cc_fragment_cooler_scan is known here. Any other layout yields null or 0, so the data
 * binding framework can try the mappers that collectDependencies returns. The static table is
 * filled once, when the class loads, before any lookup can run.
 */
package io.renririo.junk.removal.cooler;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.renririo.junk.removal.cooler.databinding.CoolerScanFragmentBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps layout ids and view tags to binding classes for this module only.
 */
public final class CoolerDataBinderMapper extends androidx.databinding.DataBinderMapper {
  @Override public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
												 int layoutId) {
	// SparseIntArray returns 0 for unknown layouts, so only positive values are known.
	int localVariable = layoutIds.get(layoutId);
	if (localVariable > 0) {
	  Object tag = view.getTag();
	  if (tag == null) {
		// A known layout with an untagged root throws here, before the switch, so an untagged view
		// never falls through to the null below.
		throw new RuntimeException("view must have a tag");
	  } switch (localVariable) {
		case LAYOUT_CCFRAGMENTCOOLERSCAN: {
		  // The tag must match exactly; any other tag throws instead of returning null.
		  if ("layout/cc_fragment_cooler_scan_0".equals(tag)) {
			return new CoolerScanFragmentBindingImpl(bindingComponent, view);
		  }
		  throw new IllegalArgumentException("The tag for cc_fragment_cooler_scan is invalid. Received: "
				  + tag);
		}
	  }
	}
	return null;
  }

  @Override public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
												 int layoutId) {
	// Returns null for no views, an unknown layout or a tagged first view. It throws only when the
	// first view of a known layout has no tag.
	if(view == null || view.length == 0 || layoutIds.get(layoutId) <= 0 || view[0].getTag() != null) {
	  return null;
	} throw new RuntimeException("view must have a tag");
  }

  @Override public List<androidx.databinding.DataBinderMapper> collectDependencies() {
	// Lists the mappers this module depends on, the base adapters' mapper and the app module's
	// binding mapper, sized for exactly those two.
	List<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(2);
	result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
	result.add(new io.renririo.junk.removal.app.binding.AppDataBinderMapper());
	return result;
  }

  /**
   * The reverse of the tag check above; returns 0 for any other tag.
   */
  @Override public int getLayoutId(String tag) {
	if("layout/cc_fragment_cooler_scan_0".equals(tag)) {
	  return R.layout.cc_fragment_cooler_scan;
	}
	return 0;
  }

  /**
   * No BR id is turned into a name here, so every id, including those in CoolerBr, yields null.
   */
  @Override public String convertBrIdToString(int id) {
	return null;
  }

  /**
   * Must stay above 0, because 0 means absent in layoutIds.
   */
  private static final int LAYOUT_CCFRAGMENTCOOLERSCAN = 1;

  private static final  SparseIntArray layoutIds = new SparseIntArray(1);

  static {
	layoutIds.put(R.layout.cc_fragment_cooler_scan, LAYOUT_CCFRAGMENTCOOLERSCAN);
  }
}
