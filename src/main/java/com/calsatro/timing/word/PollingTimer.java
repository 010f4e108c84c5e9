/*
 * Calls a listener repeatedly on the starting thread's looper, first after intervalMillis and then
 * every intervalMillis, from construction until cancel; start restarts it.
 */
package com.calsatro.timing.word;

import android.os.Handler;

public class PollingTimer {

    public interface TickListener {
        void onTick();
    }

    public TickListener listener;
    public long intervalMillis;
    public boolean cancelled;
    public Handler handler;
    public Runnable tickRunnable;

    public PollingTimer(long intervalMillis, TickListener listener) {
        this.intervalMillis = intervalMillis;
        this.listener = listener;
        start();
    }

    public void cancel() {
        cancelled = true;
        // A null token drops every pending post, so no further tick runs.
        handler.removeCallbacksAndMessages(null);
    }

    public final void start() {
        cancelled = false;
        // The no-argument Handler binds to the calling thread's Looper, which must exist.
        handler = new Handler();
        // Reschedules itself after every tick until cancelled
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                if (cancelled) return;
                listener.onTick();
                handler.postDelayed(tickRunnable, intervalMillis);
            }
        };
        handler.postDelayed(tickRunnable, intervalMillis);
    }
}
