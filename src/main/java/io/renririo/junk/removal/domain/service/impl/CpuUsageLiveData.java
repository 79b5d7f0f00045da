/*
 * Turns the cumulative counters of the aggregate line in /proc/stat into per-interval CPU load.
 * Each poll reads the file, finds the line, and compares its user, nice, system and idle counters
 * with those saved from the previous poll. It emits the busy time and the total time as a pair.
 * The four fields carry state between polls, so each result depends on the call before it.
 */
package io.renririo.junk.removal.domain.service.impl;

import android.content.Context;


import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Busy and total CPU time elapsed since the previous sample, read from /proc/stat.
 */
public final class CpuUsageLiveData extends PollingLiveData<Pair<Long, Long>> {
    /**
     * Idle and total counters from the newest sample; previousIdle and previousTotal hold the
     * sample before it.
     */
    private long lastIdle;
    private long lastTotal;
    private long previousIdle;
    private long previousTotal;

    @Override
    public final Pair<Long, Long> compute() {
        return readCpuUsage();
    }

    public CpuUsageLiveData(Context context) {
        super(context, (byte) 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    private Pair<Long, Long> readCpuUsage() {
        List list;
        // If the file can't be read, the list is empty, no line matches and the result is (0, 0).
        try {
            Reader inputStreamReader = new InputStreamReader(new FileInputStream("/proc/stat"), Charsets.UTF_8);
            list = TextStreamsKt.readLines(new BufferedReader(inputStreamReader, 8192));
        } catch (Exception e) {
            list = CollectionsKt.emptyList();
        }
        Iterator iterator = list.iterator();
        String cpuLine = null;
        while (iterator.hasNext()) {
            String line = (String) iterator.next();
            // The trailing space matches only the aggregate "cpu" line, not the per-core lines
            // "cpu0", "cpu1" and so on.
            if (StringsKt.startsWith(line, "cpu ", false)) {
                cpuLine = line;
                break;
            }
        }
        if (cpuLine != null) {
            // Index 0 is the "cpu" label, and 1 to 4 are user, nice, system and idle. Later
            // counters are not part of the total.
            List<String> split = new Regex("\\s+").split(cpuLine, 0);
            long user = Long.parseLong(split.get(1));
            long nice = Long.parseLong(split.get(2));
            long system = Long.parseLong(split.get(3));
            long idle = Long.parseLong(split.get(4));
            // Each counter is shifted into previous before it is overwritten. On the first call
            // previous is 0, so the deltas are the full counters since boot.
            this.previousIdle = this.lastIdle;
            this.lastIdle = idle;
            this.previousTotal = this.lastTotal;
            long total = ((user + nice) + system) + idle;
            this.lastTotal = total;
            long idleDelta = this.lastIdle - this.previousIdle;
            long totalDelta = total - this.previousTotal;
            // Example: if the previous total was 1000 with idle 800 and the new total is 1100 with
            // idle 860, the deltas are 100 and 60, so the result is (40, 100).
            return TuplesKt.to(totalDelta - idleDelta, totalDelta);
        }
        return TuplesKt.to(0L, 0L);
    }
}
