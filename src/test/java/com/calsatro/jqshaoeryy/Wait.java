/*
 * Polls a condition, idling the main looper and sleeping 10 ms between checks so that replies from
 * other threads can be posted. It fails with an AssertionError after 20 s of wall time, and idles
 * once more after success.
 */
package com.calsatro.jqshaoeryy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper while requests to the local server finish. */
public final class Wait {

    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
