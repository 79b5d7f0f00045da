/*
 * Finds junk on external storage in five phases that run in a fixed order: empty folders, APK
 * archives, .log files, temp and thumbs.db files, then thumbnail folders on each volume plus
 * DCIM/.thumbnails. The first four phases read rows from MediaStore queries, and all of these
 * queries are issued before any phase starts. That lets the summed row counts plus the thumbnail
 * checks give the progress total up front. Each hit becomes a FileScanResult that is added to the
 * returned list and passed to dispatchResult at once. The cancelled flag is checked before each
 * row and between phases; once it is set, notifyCancel fires and the partial list is returned
 * instead of notifyFinish.
 */
package io.renririo.junk.removal.cache2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import io.renririo.junk.removal.storage.DirectorySizeCalculator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

public final class FileJunkScanner extends ScanEventDispatcher<FileScanResult> {
    private final Context context;
    /**
     * Storage volume roots, read once in the constructor. Every skip set and thumbnail path is
     * built by joining these roots with a fixed folder name, so a volume mounted after
     * construction is not scanned by this instance.
     */
    private final String[] scanDirs;
    private boolean scanning;
    /**
     * Reset to false at the start of each scan and read before each row and between phases. When
     * it is true, the scan stops at the next check and returns whatever it has collected.
     */
    private boolean cancelled;

    public FileJunkScanner(Context context) {
        this.context = context;
        this.scanDirs = PackageUtilsKt.getVolumePaths(context);
    }

    /**
     * Runs on the calling thread and returns every result found, in phase order. The same results
     * are also pushed one by one through dispatchResult, so listeners see each one before this
     * method returns.
     */
    public final List<FileScanResult> scan() {
        scanning = true;
        cancelled = false;
        notifyStart();
        ArrayList<FileScanResult> results = new ArrayList<>();
        // 12289 (0x3001) is the MTP format code for folders
        Cursor emptyFolderCursor = context.getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                new String[]{"_data"},
                "format = ? and parent = 0",
                new String[]{"12289"},
                null
        );
        // A null cursor counts as zero rows here, and the matching phase is skipped further down.
        int totalItemCount = emptyFolderCursor != null ? emptyFolderCursor.getCount() : 0;
        // The selection joins a leading wildcard to the argument, so it matches any _data ending
        // in .apk, for example /storage/emulated/0/Download/app.apk.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                new String[]{"_id", "_data", "_size"},
                "_data like \"%\" || ?",
                new String[]{".apk"},
                null
        );
        totalItemCount += cursor != null ? cursor.getCount() : 0;
        Cursor logCursor = context.getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                new String[]{"_id", "_data", "_size"},
                "_data like \"%\" || ?",
                new String[]{".log"},
                null
        );
        totalItemCount += logCursor != null ? logCursor.getCount() : 0;
        // Takes no selection arguments: both patterns are inline and match paths ending in .tmp or
        // whose last segment is thumbs.db.
        Cursor tmpFileCursor = context.getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                new String[]{"_id", "_data", "_size"},
                "_data like \"%.tmp\" or _data like \"%/thumbs.db\"",
                null,
                null
        );
        totalItemCount += tmpFileCursor != null ? tmpFileCursor.getCount() : 0;
        // Each volume adds one progress step per candidate thumbnail path. Example: 5 folder rows,
        // 2 APK rows, 1 log row, 4 temp rows and 2 volumes with 3 thumbnail paths give 5+2+1+4+6 =
        // 18, and the DCIM step below makes the total 19.
        totalItemCount += scanDirs.length * PackageUtilsKt.getThumbnailPaths().length;
        int currentProgress = 0;
        // one more step for the DCIM thumbnail folder
        totalItemCount++;

        // Phase one runs only when the folder query returned rows. Folders named by
        // getSystemDirNames at each volume root are excluded by exact path match, not by prefix,
        // so their subfolders can still be reported.
        if (emptyFolderCursor != null && emptyFolderCursor.getCount() > 0) {
            Set<String> skipFolders = new HashSet<>(scanDirs.length * PackageUtilsKt.getSystemDirNames().length);
            for (String dir : scanDirs) {
                String[] systemDirNames = PackageUtilsKt.getSystemDirNames();
                int count = systemDirNames.length;

                for (int index = 0; index < count; ++index) {
                    String dirName = systemDirNames[index];
                    skipFolders.add((new File(dir, dirName)).getAbsolutePath());
                }
            }

            // Progress advances for every row read, including rows later rejected, so the counter
            // stays aligned with the totals taken from the cursors.
            while (emptyFolderCursor.moveToNext() && !cancelled) {
                String path = emptyFolderCursor.getString(0);
                ++currentProgress;
                notifyProgress(currentProgress, totalItemCount, path);
                File folder = new File(path);
                // Existence is checked because an index row may describe a folder that is no
                // longer on disk; emptiness is tested on the real folder through isEmptyFolder.
                if (folder.exists() && PackageUtilsKt.isEmptyFolder(folder) && !skipFolders.contains(folder.getAbsolutePath())) {
                    String name = folder.getName();
                    String absolutePath = folder.getAbsolutePath();
                    // Empty folders are reported with size 0.
                    FileScanResult result = new FileScanResult(name, absolutePath, 0L, "Empty Folder", 10);
                    results.add(result);
                    dispatchResult(result);
                }
            }
        }

        if (emptyFolderCursor != null) {
            emptyFolderCursor.close();
            Unit unit = Unit.INSTANCE;
        }

        // Cancel checkpoint after phase one. The later phases are nested in else branches, so each
        // later checkpoint is reached only if no earlier one returned.
        if (cancelled) {
            notifyCancel();
            return results;
        } else {
            // Phase two handles APK archives and skips any that sit anywhere under a volume-root
            // folder named by getSecureDirNames.
            if (cursor != null && cursor.getCount() > 0) {
                Set<String> skipFolders = new HashSet<>(scanDirs.length * PackageUtilsKt.getSystemDirNames().length);
                String[] dirs = scanDirs;
                int dirCount = dirs.length;

                for (int dirIndex = 0; dirIndex < dirCount; ++dirIndex) {
                    String dir = dirs[dirIndex];
                    String[] secureDirNames = PackageUtilsKt.getSecureDirNames();
                    int nameCount = secureDirNames.length;

                    for (int nameIndex = 0; nameIndex < nameCount; ++nameIndex) {
                        String folderName = secureDirNames[nameIndex];
                        skipFolders.add((new File(dir, folderName)).getAbsolutePath());
                    }
                }

                while (cursor.moveToNext() && !cancelled) {
                    String path = cursor.getString(1);
                    ++currentProgress;
                    notifyProgress(currentProgress, totalItemCount, path);
                    long size = cursor.getLong(2);
                    File file = new File(path);
                    if (file.exists()) {
                        // Prefix test against every skip folder: a path is skipped as soon as it
                        // starts with one of them, so files in nested subfolders are covered too.
                        // The loop leaves skipped false only after the iterator is used up.
                        Iterator<String> skipIterator = skipFolders.iterator();

                        boolean skipped;
                        while (true) {
                            if (skipIterator.hasNext()) {
                                String skipFolder = skipIterator.next();
                                if (!path.startsWith(skipFolder)) {
                                    continue;
                                }

                                skipped = true;
                                break;
                            }

                            skipped = false;
                            break;
                        }

                        if (!skipped) {
                            // Flags 0 ask for only basic package data. A null return means the
                            // archive could not be parsed as a package, and such files are not
                            // reported.
                            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(path, 0);
                            if (packageInfo != null) {
                                Context appContext = context;
                                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                                AppInfo appInfo = PackageUtilsKt.getAppInfo(appContext, applicationInfo);
                                String fileName = file.getName();
                                // Unlike the other phases, this result carries the parsed AppInfo
                                // and the file name, with type value 1.
                                FileScanResult result = new FileScanResult(appInfo, path, size, fileName, 1, (byte) 0);
                                results.add(result);
                                dispatchResult(result);
                            }
                        }
                    }
                }
            }

            if (cursor != null) {
                cursor.close();
                Unit unit = Unit.INSTANCE;
            }

            if (cancelled) {
                notifyCancel();
                return results;
            } else {
                // Phase three needs no skip list for log files; each one that still exists is
                // reported with its MediaStore size.
                if (logCursor != null && logCursor.getCount() > 0) {
                    while (logCursor.moveToNext() && !cancelled) {
                        String path = logCursor.getString(1);
                        ++currentProgress;
                        notifyProgress(currentProgress, totalItemCount, path);
                        long size = logCursor.getLong(2);
                        if (new File(path).exists()) {
                            FileScanResult result = new FileScanResult("Log", path, size, "Log", 10);
                            results.add(result);
                            dispatchResult(result);
                        }
                    }
                }

                if (logCursor != null) {
                    logCursor.close();
                    Unit unit = Unit.INSTANCE;
                }

                if (cancelled) {
                    notifyCancel();
                    return results;
                } else {
                    // Phase four handles temp files and excludes anything under a volume-root
                    // folder named by getMusicAppDirNames. The isFile check keeps a directory
                    // whose name matches the pattern out of the results.
                    if (tmpFileCursor != null && tmpFileCursor.getCount() > 0) {
                        Set<String> skipFolders = new HashSet<>(scanDirs.length * PackageUtilsKt.getSystemDirNames().length);
                        String[] dirs = scanDirs;
                        int dirCount = dirs.length;

                        for (int dirIndex = 0; dirIndex < dirCount; ++dirIndex) {
                            String dir = dirs[dirIndex];
                            String[] musicAppDirNames = PackageUtilsKt.getMusicAppDirNames();
                            int nameCount = musicAppDirNames.length;

                            for (int nameIndex = 0; nameIndex < nameCount; ++nameIndex) {
                                String folderName = musicAppDirNames[nameIndex];
                                skipFolders.add((new File(dir, folderName)).getAbsolutePath());
                            }
                        }

                        while (tmpFileCursor.moveToNext() && !cancelled) {
                            String path = tmpFileCursor.getString(1);
                            ++currentProgress;
                            notifyProgress(currentProgress, totalItemCount, path);
                            long size = tmpFileCursor.getLong(2);
                            File file = new File(path);
                            if (file.exists() && file.isFile()) {
                                Iterator<String> skipIterator = skipFolders.iterator();

                                boolean skipped;
                                while (true) {
                                    if (skipIterator.hasNext()) {
                                        String skipFolder = skipIterator.next();
                                        if (!path.startsWith(skipFolder)) {
                                            continue;
                                        }

                                        skipped = true;
                                        break;
                                    }

                                    skipped = false;
                                    break;
                                }

                                if (!skipped) {
                                    String fileName = file.getName();
                                    String absolutePath = file.getAbsolutePath();
                                    FileScanResult result = new FileScanResult(fileName, absolutePath, size, "Temp File", 10);
                                    results.add(result);
                                    dispatchResult(result);
                                }
                            }
                        }
                    }

                    if (tmpFileCursor != null) {
                        tmpFileCursor.close();
                        Unit unit = Unit.INSTANCE;
                    }

                    // Phase five checks every candidate thumbnail path on each volume. The break
                    // only leaves the inner loop, so after cancellation the outer loop keeps
                    // running, but each remaining volume exits on its first check without
                    // advancing progress.
                    if (!cancelled && !cancelled) {
                        Set<String> foundThumbnails = new HashSet<>();

                        for (String dir : scanDirs) {
                            String[] thumbnailPaths = PackageUtilsKt.getThumbnailPaths();
                            int pathCount = thumbnailPaths.length;

                            for (int pathIndex = 0; pathIndex < pathCount; ++pathIndex) {
                                String thumbnailDir = thumbnailPaths[pathIndex];
                                if (cancelled) {
                                    break;
                                }

                                File thumbnailFile = new File(dir, thumbnailDir);
                                ++currentProgress;
                                String thumbnailAbsolutePath = thumbnailFile.getAbsolutePath();
                                notifyProgress(currentProgress, totalItemCount, thumbnailAbsolutePath);
                                // Only existing directories are reported, with their size taken
                                // from DirectorySizeCalculator.
                                if (thumbnailFile.exists() && thumbnailFile.isDirectory()) {
                                    String thumbnailPath = thumbnailFile.getPath();
                                    thumbnailAbsolutePath = thumbnailFile.getAbsolutePath();
                                    long length = DirectorySizeCalculator.getDirectorySize(thumbnailFile);
                                    FileScanResult result = new FileScanResult(thumbnailPath, thumbnailAbsolutePath, length, "Thumbnail file", 10);
                                    results.add(result);
                                    dispatchResult(result);
                                    // Remembered so the DCIM check below does not report the same
                                    // folder twice when one of the thumbnail paths resolves to it.
                                    foundThumbnails.add(thumbnailFile.getAbsolutePath());
                                }
                            }
                        }

                        if (cancelled) {
                            notifyCancel();
                            return results;
                        } else {
                            // The DCIM location comes from Environment rather than from scanDirs,
                            // so it can match a folder already found above; the foundThumbnails
                            // lookup covers that case.
                            File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                            File thumbnailFile = new File(dcimDir, ".thumbnails");
                            String thumbnailAbsolutePath = thumbnailFile.getAbsolutePath();
                            // Progress is shown as one past the counter without storing it. When
                            // no phase stopped early, this equals totalItemCount, the extra step
                            // added above.
                            notifyProgress(currentProgress + 1, totalItemCount, thumbnailAbsolutePath);
                            if (thumbnailFile.exists() && thumbnailFile.isDirectory() && !foundThumbnails.contains(thumbnailFile.getAbsolutePath())) {
                                String thumbnailPath = thumbnailFile.getPath();
                                String absolutePath = thumbnailFile.getAbsolutePath();
                                long length = DirectorySizeCalculator.getDirectorySize(thumbnailFile);
                                FileScanResult result = new FileScanResult(thumbnailPath, absolutePath, length, "Thumbnail file", 10);
                                results.add(result);
                                dispatchResult(result);
                            }

                            // Cancellation during the final check still yields notifyCancel
                            // instead of notifyFinish, along with the results gathered so far.
                            if (cancelled) {
                                notifyCancel();
                            } else {
                                notifyFinish();
                            }

                            return results;
                        }
                    } else {
                        notifyCancel();
                        return results;
                    }
                }
            }
        }
    }
}
