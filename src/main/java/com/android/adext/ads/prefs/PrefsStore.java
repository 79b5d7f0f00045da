/*
 * Static helpers over one SharedPreferences file, "adext_lib_prefs", which holds priority policy
 * JSON per placement, a fid time, a success timestamp and two rate counters for loads and fills.
 * Each counter uses two keys: the count under its name and the window start under name +
 * "_pull_time". recordLoadFrequency and recordFillFrequency advance a counter, and
 * isLoadUnderLimit and isFillUnderLimit check it, allowing up to 60 records in a 5-minute window.
 * Writes go through AdPrefsInitializer.apply.
 */
package com.android.adext.ads.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class PrefsStore {
    private static final Object lock = new Object();

    private static long getPrefLong(Context context, String key) {
        final SharedPreferences sp = context.getSharedPreferences("adext_lib_prefs", Context.MODE_PRIVATE);
        return sp.getLong(key, 0);
    }

    public static String getPriorityPolicy(Context context, int pid) {
        SharedPreferences sp = context.getSharedPreferences("adext_lib_prefs", Context.MODE_PRIVATE);
        // Returns "" when no policy was saved, which PolicyConfig.load treats as no policy.
        return sp.getString("priority_policy_" + pid, "");
    }

    public static void clearFrequencyCounters(Context context) {
        final SharedPreferences.Editor editor = context
                .getSharedPreferences("adext_lib_prefs", Context.MODE_PRIVATE)
                .edit();
        // The lock covers only this method's puts; the other writers here don't take it.
        synchronized (lock) {
            editor.putInt("fb_no_fill_c", 0);
            editor.putLong("fb_no_fill_t", 0);
            AdPrefsInitializer.apply(editor);
        }
    }

    public static void savePriorityPolicy(Context context, int pid, String policy) {
        // Empty or null input is ignored, so this method cannot clear a stored policy.
        if (TextUtils.isEmpty(policy)) {
            return;
        }
        final String key = "priority_policy_" + pid;
        SharedPreferences.Editor editor =
                context.getSharedPreferences("adext_lib_prefs", Context.MODE_PRIVATE).edit();
        editor.putString(key, policy);
        AdPrefsInitializer.apply(editor);
    }

    private static void putInt(Context context, String key, int number) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences("adext_lib_prefs", Context.MODE_PRIVATE)
                .edit();
        editor.putInt(key, number);
        AdPrefsInitializer.apply(editor);
    }

    private static void putLong(Context context, String key, long time) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences("adext_lib_prefs", Context.MODE_PRIVATE)
                .edit();
        editor.putLong(key, time);
        AdPrefsInitializer.apply(editor);
    }

    /**
     * The window is 300,000 ms. For example, with a window started 2 minutes ago and a count of 60
     * this returns false; at 6 minutes it returns true whatever the count. A start time of 0,
     * meaning never recorded, passes.
     */
    private static boolean isUnderLimit(String key, Context context) {
        long frequencyTime = getFrequencyTime(key, context);
        if (frequencyTime == 0) {
            return true;
        }
        long now = System.currentTimeMillis();
        long interval = now - frequencyTime;
        if (interval > 5 * 60 * 1000) {
            return true;
        }
        int count = getCount(key, context);
        // An age of exactly 300000 ms reaches this count check, while recordFrequency already
        // starts a new window at that age.
        return count < 60;
    }

    public static void recordFbSuccess(Context context) {
        putLong(context, "fb_success_t", System.currentTimeMillis());
    }

    public static void saveFidTime(Context context, int fidTime) {
        putInt(context, "fid_time", fidTime);
    }

    private static void recordFrequency(String key, Context context) {
        long time = getFrequencyTime(key, context);
        int count;
        long now = System.currentTimeMillis();
        // With no stored start time the interval equals the current time, which exceeds the
        // window, so the first record starts a window with count 1.
        long interval = now - time;
        if (interval >= 5 * 60 * 1000) {
            saveFrequencyTime(key, context);
            count = 1;
        } else {
            count = getCount(key, context);
            // For example, a stored count of 59 within the window becomes 60, and isUnderLimit
            // then returns false until the window ages out.
            count += 1;
        }
        putInt(context, key, count);
    }

    private static int getCount(String key, Context context) {
        SharedPreferences sp = context.getSharedPreferences("adext_lib_prefs", Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

    public static boolean isLoadUnderLimit(Context context) {
        return isUnderLimit("load_frequently_times", context);
    }

    private static void saveFrequencyTime(String key, Context context) {
        putLong(context, key + "_pull_time", System.currentTimeMillis());
    }

    public static boolean isFillUnderLimit(Context context) {
        return isUnderLimit("fill_frequently_times", context);
    }

    private static long getFrequencyTime(String key, Context context) {
        return getPrefLong(context, key + "_pull_time");
    }

    public static void recordFillFrequency(Context context) {
        recordFrequency("fill_frequently_times", context);
    }

    public static void recordLoadFrequency(Context context) {
        recordFrequency("load_frequently_times", context);
    }

    public static int getFidTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("adext_lib_prefs", Context.MODE_PRIVATE);
        return sp.getInt("fid_time", 0);
    }
}
