/*
 * Turns the cache repository's junk entries into data for a boost screen: a formatted total size,
 * a per-package list of selectable items, and a selected-size text. All the LiveData is wired in
 * the constructor. The two views over repository.getCacheEntries() recompute on each new entry
 * list. The junkItems mapping also refills selectedByPackage as a side effect, so that map follows
 * the latest list only while junkItems is observed. The constructor then either starts a rescan or
 * marks the boost as already done through boostTrigger and boostMessage.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.app.Application;
import android.os.Build;

import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.app.binding.ViewBindingsKt;
import io.renririo.junk.removal.cleaner.cooler.model.AppUsageModel;
import io.renririo.junk.removal.common.format.FormattedValue;
import io.renririo.junk.removal.service.ServiceRegistry;
import io.renririo.junk.removal.cache2.AppInfo;
import io.renririo.junk.removal.cache2.MemoryJunkItem;
import io.renririo.junk.removal.domain.service.CacheStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

public final class BoostViewModel extends AndroidViewModel {
    public final MutableLiveData<Unit> boostTrigger;
    public final MutableLiveData<String> boostMessage;
    public final LiveData<List<AppUsageModel>> junkItems;
    public final LiveData<Boolean> boostFinished;
    public final LiveData<FormattedValue> diskSizeText;
    public final LiveData<FormattedValue> selectedSizeText;
    /**
     * Starts with no value, so selectedSizeText emits nothing until a caller sets it; the mapping
     * unboxes whatever value arrives.
     */
    final MutableLiveData<Long> selectedSize = new MutableLiveData<>();
    /**
     * Keyed by the AppInfo of each checked item; it is cleared and refilled each time the
     * junkItems mapping runs, so entries from an earlier list never outlive a new one.
     */
    final HashMap<AppInfo, AppUsageModel> selectedByPackage;
    public final CacheStore repository;

    public BoostViewModel(final Application application) {
        super(application);
        selectedSizeText = Transformations.map(selectedSize, new Function<Long, FormattedValue>() {
            @Override
            public FormattedValue apply(Long input) {
                return ViewBindingsKt.formatSize(input.longValue());
            }
        });
        // Fetched before the mappings below because boostFinished, diskSizeText and junkItems all
        // read from it.
        repository = (CacheStore) ServiceRegistry.get(application, Reflection.getOrCreateKotlinClass(CacheStore.class));
        // This is the repository's cleaning LiveData itself, not a transformation, so it carries
        // exactly the same Boolean values.
        boostFinished = repository.isCleaning();
        boostTrigger = new MutableLiveData<>();
        boostMessage = new MutableLiveData<>();
        selectedByPackage = new HashMap<>();
        diskSizeText = Transformations.map(repository.getCacheEntries(),
                new Function<List<MemoryJunkItem>, FormattedValue>() {
                    @Override
                    public FormattedValue apply(List<MemoryJunkItem> it) {
                        // Adds every entry's sizeBytes, including several entries for one package;
                        // e.g. entries of 100, 250 and 4000 bytes give 4350 before formatting, and
                        // an empty list gives 0.
                        long total = 0;
                        for (MemoryJunkItem junkItem : it) {
                            total += junkItem.sizeBytes;
                        }
                        return ViewBindingsKt.formatSize(total);
                    }
                });
        junkItems = Transformations.map(repository.getCacheEntries(),
                new Function<List<MemoryJunkItem>, List<AppUsageModel>>() {
                    @Override
                    public List<AppUsageModel> apply(List<MemoryJunkItem> it) {
                        // Group the entries by package, keeping the first-seen order.
                        Map<String, List<MemoryJunkItem>> byPackage = new LinkedHashMap<>();
                        for (MemoryJunkItem junkItem : it) {
                            // A group list is created only when its first item is added, so no
                            // group is ever empty; the LinkedHashMap keeps packages in the order
                            // their first entry appears.
                            String packageName = junkItem.appInfo.packageName;
                            List<MemoryJunkItem> group = byPackage.get(packageName);
                            if (group == null) {
                                group = new ArrayList<>();
                                byPackage.put(packageName, group);
                            }
                            group.add(junkItem);
                        }
                        // Merge each group into one item carrying the summed size.
                        List<MemoryJunkItem> merged = new ArrayList<>(byPackage.size());
                        for (List<MemoryJunkItem> group : byPackage.values()) {
                            Iterator<MemoryJunkItem> iterator = group.iterator();
                            if (!iterator.hasNext()) {
                                throw new UnsupportedOperationException("Empty collection can't be reduced.");
                            }
                            MemoryJunkItem total = iterator.next();
                            while (iterator.hasNext()) {
                                MemoryJunkItem next = iterator.next();
                                // Each step builds a new item whose size is the running sum and
                                // keeps appInfo and adviseClean from the group's first entry; e.g.
                                // 100 then 250 bytes for one package merge into one 350-byte item.
                                total = new MemoryJunkItem(total.sizeBytes + next.sizeBytes, total.appInfo, total.adviseClean);
                            }
                            merged.add(total);
                        }
                        // Apps that are not whitelisted first, then the largest size first.
                        Collections.sort(merged, new Comparator<MemoryJunkItem>() {
                            @Override
                            public int compare(MemoryJunkItem first, MemoryJunkItem second) {
                                // Non-system apps sort before system apps, and within each half
                                // the reversed Long.compare puts the largest first; e.g. system
                                // 500, non-system 100 and non-system 300 sort to 300, 100, 500.
                                if (first.appInfo.isSystem == second.appInfo.isSystem) {
                                    return Long.compare(second.sizeBytes, first.sizeBytes);
                                }
                                if (first.appInfo.isSystem) {
                                    return 1;
                                }
                                return -1;
                            }
                        });
                        List<AppUsageModel> appUsageModels = new ArrayList<>(merged.size());
                        for (MemoryJunkItem junkItem : merged) {
                            // Each model gets !isSystem as its second argument, so system and
                            // non-system apps start from different states.
                            appUsageModels.add(new AppUsageModel(junkItem, !junkItem.appInfo.isSystem));
                        }
                        // Rebuilt in step with the returned list, keeping only models whose
                        // checked flag is set.
                        selectedByPackage.clear();
                        for (AppUsageModel model : appUsageModels) {
                            if (model.checked) {
                                selectedByPackage.put(model.info.appInfo, model);
                            }
                        }
                        return appUsageModels;
                    }
                });
        // Before Android O a new scan starts only if the last boost was at least five minutes ago.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && System.currentTimeMillis() -
                PhoneBoostTimes.getLastPhoneBoostTime() >= 5 * 60 * 1000) {
            // A null value, meaning no state has been published yet, fails the FALSE check, so no
            // rescan starts, just as when cleaning is true.
            Boolean cleaning = repository.isCleaning().getValue();
            if (Boolean.FALSE.equals(cleaning)) {
                repository.rescan();
            }
        } else {
            // This branch always runs on Android O and later, and on older versions within five
            // minutes of the last boost; boostTrigger fires and boostMessage gets the has_boosted
            // string.
            boostTrigger.setValue(Unit.INSTANCE);
            boostMessage.setValue(application.getString(R.string.has_boosted));
        }
    }
}
