/*
 * Resolves views inflated from this module's layouts to their data binding classes. A static table
 * maps each of 13 layout resource ids to a local index from 1 to 13. getDataBinder uses that index
 * to pick the binding class, and it checks that the view's tag names the same layout before
 * building it. Layout ids not in the table yield null, which leaves them to the mappers returned
 * by collectDependencies. Adding a layout needs both a table entry and a matching case with its
 * tag text.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.app.binding.AppDataBinderMapper;
import io.renririo.junk.removal.cleaner.cooler.binding.AboutUsBindingImpl;
import io.renririo.junk.removal.cleaner.cooler.binding.AppItemBindingImpl;
import io.renririo.junk.removal.cleaner.cooler.binding.BoostingBindingImpl;
import io.renririo.junk.removal.cleaner.cooler.binding.CleaningBindingImpl;
import io.renririo.junk.removal.cleaner.cooler.binding.DeviceInfoBindingImpl;
import io.renririo.junk.removal.cleaner.cooler.binding.JunkDetailBindingImpl;
import io.renririo.junk.removal.cleaner.cooler.binding.JunkListHeaderBindingImpl;
import io.renririo.junk.removal.cleaner.cooler.binding.JunkListItemBindingImpl;
import io.renririo.junk.removal.cleaner.cooler.binding.JunkListSubItemBindingImpl;
import io.renririo.junk.removal.cleaner.cooler.binding.JunkScanBindingImpl;
import io.renririo.junk.removal.cleaner.cooler.binding.MainBindingImpl;
import io.renririo.junk.removal.cleaner.cooler.binding.PermissionBottomSheetBindingImpl;
import io.renririo.junk.removal.cleaner.cooler.binding.PhoneBoostScanBindingImpl;
import io.renririo.junk.removal.cooler.CoolerDataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public final class LayoutBindingMapper extends DataBinderMapper {
    /**
     * Keyed by R.layout id. A missing key reads as 0, which getDataBinder treats as a layout this
     * mapper does not handle. The capacity of 13 matches the entries put below.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(13);

    static {
        SparseIntArray sparseIntArray = layoutIds;
        // Each index must be unique and above zero, and each needs a case in the switch in
        // getDataBinder. An index with no case falls through to default and returns null.
        sparseIntArray.put(R.layout.activity_splash, 1);
        sparseIntArray.put(R.layout.fragment_about_us, 2);
        sparseIntArray.put(R.layout.fragment_boosting, 3);
        sparseIntArray.put(R.layout.fragment_cleaning, 4);
        sparseIntArray.put(R.layout.fragment_device_info, 5);
        sparseIntArray.put(R.layout.fragment_junk_detail, 6);
        sparseIntArray.put(R.layout.fragment_junk_scan, 7);
        sparseIntArray.put(R.layout.fragment_main, 8);
        sparseIntArray.put(R.layout.fragment_permission_bottom_sheet, 9);
        sparseIntArray.put(R.layout.fragment_phone_boost_scan, 10);
        sparseIntArray.put(R.layout.layout_junk_list_header, 11);
        sparseIntArray.put(R.layout.layout_junk_list_item, 12);
        sparseIntArray.put(R.layout.layout_junk_list_sub_item, 13);
    }

    /**
     * Builds the binding for a single-root view. The layout id must be a table key, and the view's
     * tag must name that layout in the form layout/<name>_0. A known layout with a wrong tag
     * throws IllegalArgumentException, and the message holds the received tag.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId;
        // Example: R.layout.fragment_junk_detail gives 6, so the view must carry the tag
        // layout/fragment_junk_detail_0, and a JunkDetailBindingImpl is returned.
        localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // Checked before the switch, so a known layout whose root view has no tag fails with
            // RuntimeException instead of the per-layout message.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag with equals against the expected string. Any other text,
            // or a tag that is not a String, throws.
            switch (localizedLayoutId) {
                default: break;
                case 1:
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new AppItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: ".concat(String.valueOf(tag)));
                case 2:
                    if ("layout/fragment_about_us_0".equals(tag)) {
                        return new AboutUsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_about_us is invalid. Received: ".concat(String.valueOf(tag)));
                case 3:
                    if ("layout/fragment_boosting_0".equals(tag)) {
                        return new BoostingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_boosting is invalid. Received: ".concat(String.valueOf(tag)));
                case 4:
                    if ("layout/fragment_cleaning_0".equals(tag)) {
                        return new CleaningBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_cleaning is invalid. Received: ".concat(String.valueOf(tag)));
                case 5:
                    if ("layout/fragment_device_info_0".equals(tag)) {
                        return new DeviceInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_device_info is invalid. Received: ".concat(String.valueOf(tag)));
                case 6:
                    if ("layout/fragment_junk_detail_0".equals(tag)) {
                        return new JunkDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_junk_detail is invalid. Received: ".concat(String.valueOf(tag)));
                case 7:
                    if ("layout/fragment_junk_scan_0".equals(tag)) {
                        return new JunkScanBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_junk_scan is invalid. Received: ".concat(String.valueOf(tag)));
                case 8:
                    if ("layout/fragment_main_0".equals(tag)) {
                        return new MainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: ".concat(String.valueOf(tag)));
                case 9:
                    if ("layout/fragment_permission_bottom_sheet_0".equals(tag)) {
                        return new PermissionBottomSheetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_permission_bottom_sheet is invalid. Received: ".concat(String.valueOf(tag)));
                case 10:
                    if ("layout/fragment_phone_boost_scan_0".equals(tag)) {
                        return new PhoneBoostScanBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_phone_boost_scan is invalid. Received: ".concat(String.valueOf(tag)));
                case 11:
                    if ("layout/layout_junk_list_header_0".equals(tag)) {
                        return new JunkListHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_junk_list_header is invalid. Received: ".concat(String.valueOf(tag)));
                case 12:
                    if ("layout/layout_junk_list_item_0".equals(tag)) {
                        return new JunkListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_junk_list_item is invalid. Received: ".concat(String.valueOf(tag)));
                case 13:
                    if ("layout/layout_junk_list_sub_item_0".equals(tag)) {
                        return new JunkListSubItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_junk_list_sub_item is invalid. Received: ".concat(String.valueOf(tag)));
            }
        }
        // Reached for any layout id missing from the table, which leaves the view to another
        // mapper.
        return null;
    }

    /**
     * Multi-root variant. For a known layout it requires the first view to have a tag and throws
     * RuntimeException otherwise. It returns null on every path, including for a null or empty
     * array.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (!(views == null || views.length == 0) && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    /**
     * Returns three further mappers, newly built on each call, for the data binding library to
     * consult alongside this one.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new AppDataBinderMapper());
        arrayList.add(new CoolerDataBinderMapper());
        return arrayList;
    }
}
