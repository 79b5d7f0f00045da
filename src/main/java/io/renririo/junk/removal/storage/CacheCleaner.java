/*
 * Keeps a fixed list of app packages and temporarily hides their external cache folders.
 * hideCaches renames Android/data/<package>/cache to cache1 on external storage, and
 * CacheRestoreObserver later renames cache1 back to cache. The two must run in that order, or
 * nothing is hidden or restored.
 */
package io.renririo.junk.removal.storage;

import android.os.Environment;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class CacheCleaner {
    public static final CacheCleaner INSTANCE = new CacheCleaner();

    private CacheCleaner() {
    }

    /**
     * Builds a new mutable list of 28 package names on every call, so callers may change it
     * freely.
     */
    public static List<String> getCacheAppPackages() {
        ArrayList<String> list = new ArrayList<>();
        list.add("com.google.android.apps.maps");
        list.add("com.here.app.maps");
        list.add("com.ea.game.simcitymobile_row");
        list.add("org.videolan.vlc.betav7neon");
        list.add("com.disney.frozensaga_goo");
        list.add("com.callapp.contacts");
        list.add("com.com2us.acefishing.normal.freefull.google.global.android.common");
        list.add("com.fitstar.pt");
        list.add("com.linecorp.LGTOYS");
        list.add("jp.naver.linecamera.android");
        list.add("jp.colopl.wcatkr");
        list.add("air.com.ea.game.monopolyslots_na");
        list.add("air.com.ea.game.monopolyslots_row");
        list.add("com.ea.game.dungeonkeeper_row");
        list.add("com.ea.game.dungeonkeeper_na");
        list.add("jp.colopl.slingshot");
        list.add("com.hotheadgames.google.free.bigwinstockcar");
        list.add("com.kabam.kocmobile");
        list.add("es.socialpoint.DragonCity");
        list.add("com.ss.android.article.news");
        list.add("com.netease.newsreader.activity");
        list.add("com.sina.news");
        list.add("another.music.player");
        list.add("com.simplecity.amp_pro");
        list.add("com.actoz.mb");
        list.add("com.newsdog.pro");
        list.add("com.newsdog");
        list.add("com.newsdog.lite");
        return list;
    }

    /** Renames the external "cache" folder of each listed app to "cache1". */
    public static void hideCaches() {
        try {
            // Nothing happens unless external storage is mounted.
            if (Intrinsics.areEqual(Environment.getExternalStorageState(), "mounted")) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                Intrinsics.checkExpressionValueIsNotNull(externalStorageDirectory, "Environment.getExternalStorageDirectory()");
                // Ends with a separator. File's path normalization collapses the extra separator
                // added below, so the result is, for example,
                // <external>/Android/data/com.fitstar.pt/cache.
                String dataDir = externalStorageDirectory.getAbsolutePath() + File.separator + "Android/data" + File.separator;
                for (String appPackage : getCacheAppPackages()) {
                    String appDir = dataDir + File.separator + appPackage;
                    File cacheDir = new File(appDir + "/cache");
                    if (cacheDir.exists() && cacheDir.isDirectory()) {
                        // The return value is ignored. If the rename fails, for example because
                        // cache1 already exists, that folder stays as it is.
                        cacheDir.renameTo(new File(appDir + "/cache1"));
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
