/*
 * Base LiveData that samples a value on a fixed schedule while it has active observers. onActive
 * sets the running flag and posts a message to a handler on the main looper. The handler calls
 * poll, which stores compute() with setValue and reposts itself after intervalMs. onInactive
 * clears the flag and drops pending messages. Because the handler is bound to the main looper,
 * compute() and setValue always run on the main thread, which setValue requires.
 */
package io.renririo.junk.removal.domain.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

/**
 * Publishes a freshly computed value every second while polling is active.
 */
public abstract class PollingLiveData<T> extends MutableLiveData<T> {
    final Context context;
    /**
     * Each instance has its own handler and uses only message code 0.
     */
    private final PollingHandler handler;
    /**
     * Always 1000 ms, because nothing else assigns it.
     */
    private long intervalMs;
    private boolean running;

    public abstract T compute();

    public PollingLiveData(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.intervalMs = 1000L;
        this.handler = new PollingHandler();
    }

    /**
     * The byte argument is ignored. It only selects this overload, which delegates to the main
     * constructor.
     */
    public PollingLiveData(Context context, byte marker) {
        this(context);
    }

    /** Starts polling. */
    @Override
    protected final void onActive() {
        super.onActive();
        this.running = true;
        // The first sample is posted with no delay, so observers get a value as soon as they
        // become active.
        this.handler.obtainMessage(0, this).sendToTarget();
    }

    /** Stops polling. */
    @Override
    protected final void onInactive() {
        super.onInactive();
        this.running = false;
        // A poll that is already running when this happens sees running as false and does not
        // repost.
        this.handler.removeMessages(0);
    }

    public static final void poll(PollingLiveData pollingLiveData) {
        pollingLiveData.setValue(pollingLiveData.compute());
        // Rescheduling only while running ends the chain once onInactive() clears the flag.
        if (pollingLiveData.running) {
            pollingLiveData.handler.sendMessageDelayed(pollingLiveData.handler.obtainMessage(0, pollingLiveData), pollingLiveData.intervalMs);
        }
    }

    public static final class PollingHandler extends Handler {
        public PollingHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            Object obj = msg.obj;
            // Messages carrying any other object are ignored.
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
