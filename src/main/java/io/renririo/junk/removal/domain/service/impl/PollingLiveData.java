package io.renririo.junk.removal.domain.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.w;

import b.f.b.i;

/**
 * Publishes a freshly computed value every second while polling is active.
 */
public abstract class PollingLiveData<T> extends w<T> {
    final Context context;
    private final PollingHandler handler;
    private long intervalMs;
    private boolean running;

    public abstract T compute();

    private PollingLiveData(Context context) {
        i.b(context, "context");
        this.context = context;
        // This is the only place the interval is set, so the period stays one second.
        this.intervalMs = 1000L;
        this.handler = new PollingHandler();
    }

    /**
     * The byte argument is ignored; it only selects this public constructor.
     */
    public PollingLiveData(Context context, byte marker) {
        this(context);
    }

    /** Starts polling. */
    @Override
    public final void b() {
        super.b();
        this.running = true;
        // The first sample is posted at once rather than after one interval.
        this.handler.obtainMessage(0, this).sendToTarget();
    }

    /** Stops polling. */
    @Override
    public final void c() {
        super.c();
        this.running = false;
        // Drops every pending what-0 message; a poll that is already running still checks the
        // running flag before it reschedules.
        this.handler.removeMessages(0);
    }

    public static final void poll(PollingLiveData pollingLiveData) {
        pollingLiveData.b(pollingLiveData.compute());
        // Rescheduling only while running ends the chain once c() clears the flag.
        if (pollingLiveData.running) {
            pollingLiveData.handler.sendMessageDelayed(pollingLiveData.handler.obtainMessage(0, pollingLiveData), pollingLiveData.intervalMs);
        }
    }

    public static final class PollingHandler extends Handler {
        public PollingHandler() {
            // The main looper runs compute() on the UI thread, so compute() must return quickly.
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message msg) {
            i.b(msg, "msg");
            Object obj = msg.obj;
            // Messages whose obj is not a PollingLiveData are ignored.
            if (!(obj instanceof PollingLiveData)) {
                obj = null;
            }
            PollingLiveData pollingLiveData = (PollingLiveData) obj;
            if (pollingLiveData != null) {
                PollingLiveData.poll(pollingLiveData);
            }
        }
    }
}
