package io.renririo.junk.removal.cleaner.cooler;

import io.renririo.junk.removal.service.JunkConfig;
import io.renririo.junk.removal.cache2.FileScanResult;

/**
 * Turns each junk entry into its file path for the detail text. Each entry must be a
 * FileScanResult.
 */
final class JunkNameMapper extends b.f.b.j implements b.f.a.b_2 {
    public static final JunkNameMapper INSTANCE = new JunkNameMapper();

    JunkNameMapper() {
        super(1);
    }

    @Override
    public final Object a(Object obj) {
        JunkConfig junkConfig = (JunkConfig) obj;
        b.f.b.i.b(junkConfig, "it");
        return ((FileScanResult) junkConfig).path;
    }
}
