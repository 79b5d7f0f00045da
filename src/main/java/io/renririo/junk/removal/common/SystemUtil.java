/*
 * Static helpers that read device state: whether external storage is mounted, whether a timestamp
 * falls on today's local date, and CPU time counters parsed from the Linux /proc files. Both CPU
 * readers return 0 on any read or parse failure rather than throwing.
 */
package io.renririo.junk.removal.common;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.TimeZone;

import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class SystemUtil {
    public static final boolean isExternalStorageMounted() {
        return Intrinsics.areEqual(Environment.getExternalStorageState(), "mounted");
    }

    // Whether the timestamp falls on the current local calendar day.
    public static final boolean isSameDay(long timestamp) {
        long now = System.currentTimeMillis();
        long value = now - timestamp;
        // A gap of a full day or more cannot be the same day. A future timestamp gives a negative
        // gap and goes on to the date comparison.
        if (value >= 86400000) {
            return false;
        }
        TimeZone tz = TimeZone.getDefault();
        // Adding the zone offset moves UTC milliseconds to local time before dividing by a day, so
        // both sides become local day numbers; at UTC+2, 23:00 UTC falls on the next local day.
        return (timestamp + ((long) tz.getOffset(timestamp))) / 86400000 == (now + ((long) tz.getOffset(now))) / 86400000;
    }

    // Sum of utime, stime, cutime and cstime of the process from /proc/<pid>/stat.
    public static final long getProcessCpuTime(int pid) {
        // A pid of 0 returns 0 without reading any file.
        if (pid == 0) {
            return 0;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/stat")), 2048);
            String load = reader.readLine();
            reader.close();
            List<String> toks = StringsKt.split(load, new String[]{" "}, false, 0);
            if (toks.size() > 16) {
                // Indices 13 to 16 are the stat fields utime, stime, cutime and cstime, counted in
                // clock ticks.
                return (Long.parseLong(toks.get(16)) + ((Long.parseLong(toks.get(13)) + Long.parseLong(toks.get(14))) + Long.parseLong(toks.get(15))));
            }
            return (long) 0;
        } catch (Exception e) {
            e.printStackTrace();
            return (long) 0;
        }
    }

    // Sum of the time fields of the aggregate cpu line in /proc/stat.
    public static final long getCpuTotalTime() {
        try {
            List<String> lines = TextStreamsKt.readLines(new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat"), Charsets.UTF_8), 8192));
            // The first line is the aggregate cpu line. "cpu" is followed by two spaces, so index
            // 1 is an empty token and user time starts at index 2.
            List<String> toks = StringsKt.split(!lines.isEmpty() ? lines.get(0) : "", new String[]{" "}, false, 0);
            if (toks.size() > 8) {
                // Sums user, nice, system, idle, iowait, irq and softirq (indices 2 to 8); steal
                // and later fields are not counted.
                return ((Long.parseLong(toks.get(8)) + ((((Long.parseLong(toks.get(2)) + Long.parseLong(toks.get(3))) + Long.parseLong(toks.get(4))) + Long.parseLong(toks.get(6))) + Long.parseLong(toks.get(5)))) + Long.parseLong(toks.get(7)));
            }
            return (long) 0;
        } catch (Exception e) {
            return (long) 0;
        }
    }
}
