/*
 * Adds up the file sizes under a file or directory, without recursing past a fixed depth.
 */
package io.renririo.junk.removal.storage;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class DirectorySizeCalculator {
    /**
     * Depth starts at 0 with a limit of 4. Files in the root, in its subdirectories and in theirs
     * are counted, while the contents of directories three levels down are not.
     */
    public static long getDirectorySize(File directory) {
        return computeSize(directory, 0, 4);
    }

    /** Sums the sizes of the files under {@code file}, down to a limited directory depth. */
    private static long computeSize(File file, int depth, int maxDepth) {
        long size = 0;
        // A null or missing file gives 0, and a plain file gives its own length.
        if (file != null && file.exists()) {
            if (!file.isDirectory()) {
                if (file.isFile()) {
                    size = file.length();
                }
            } else {
                int childDepth = depth + 1;
                // Example: a directory at depth 3 gives childDepth 4, which reaches the limit, so
                // it contributes 0.
                if (childDepth >= maxDepth) {
                    return 0L;
                }
                File[] subFiles = file.listFiles();
                // listFiles returns null for an unreadable directory, which then contributes 0.
                if (subFiles != null) {
                    for (File subFile : subFiles) {
                        Intrinsics.checkExpressionValueIsNotNull(subFile, "subFile");
                        size += subFile.isDirectory() ? computeSize(subFile, childDepth, maxDepth) : subFile.isFile() ? subFile.length() : 0L;
                    }
                }
            }
        }
        return size;
    }
}
