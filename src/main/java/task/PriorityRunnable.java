/*
 * Wraps a runnable with a priority and a sequence number, forwarding run to it.
 */
package task;

import org.xutils.common.task.Priority;

public class PriorityRunnable implements Runnable {
    public final Priority priority;
    public final Runnable task;
    public long sequence;

    public PriorityRunnable(Priority priority, Runnable runnable) {
        // A null priority falls back to Priority.DEFAULT.
        this.priority = priority == null ? Priority.DEFAULT : priority;
        this.task = runnable;
    }

    @Override
    public final void run() {
        this.task.run();
    }
}
