/*
 * Observer that MainActivity hands to AppPrefs.observe. It receives the changed key and, for the
 * two usage keys, rereads the stored value and writes it into the matching drawer header view,
 * formatting the cleaned size with ByteFormatter. It ignores every other key.
 */
package io.renririo.junk.removal.cleaner.cooler;

import io.renririo.junk.removal.cleaner.cooler.util.AppPrefs;
import io.renririo.junk.removal.service.ByteFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StatsChangeListener extends Lambda implements Function1 {
    final MainActivity activity;

    StatsChangeListener(MainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // A null key passes this cast but is rejected by the check below, which throws.
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "it");
        if (Intrinsics.areEqual((Object) str, (Object) "total_used_times")) {
            MainActivity.access$getUsedTimesView$p(activity).setText(String.valueOf(AppPrefs.getInt("total_used_times")));
        }
        if (Intrinsics.areEqual((Object) str, (Object) "total_cleaned_size")) {
            MainActivity.access$getCleanedSizeView$p(activity).setText(String.valueOf(ByteFormatter.format(AppPrefs.getLong("total_cleaned_size"))));
        }
        return Unit.INSTANCE;
    }
}
