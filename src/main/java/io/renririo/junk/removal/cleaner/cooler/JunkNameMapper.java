package io.renririo.junk.removal.cleaner.cooler;

import io.renririo.junk.removal.service.JunkConfig;
import io.renririo.junk.removal.cache2.FileScanResult;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Turns each junk entry into its file path for the detail text.
 */
final class JunkNameMapper extends Lambda implements Function1 {
    public static final JunkNameMapper INSTANCE = new JunkNameMapper();

    JunkNameMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        JunkConfig junkConfig = (JunkConfig) obj;
        Intrinsics.checkNotNullParameter(junkConfig, "it");
        // An app cache entry has no file path; its package is shown instead.
        return junkConfig instanceof FileScanResult ? ((FileScanResult) junkConfig).path : junkConfig.getDetails().packageName;
    }
}
