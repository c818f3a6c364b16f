package app.work;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import common.StringJoiner;

/**
 * Names each new thread from a prefix chosen by useWmPrefix plus a counter that starts at 1, such
 * as WM.task-1 and then WM.task-2. The AtomicInteger gives concurrent calls distinct numbers, and
 * each factory instance keeps its own count.
 */
public final class WorkerThreadFactory implements ThreadFactory {
    public final boolean useWmPrefix;
    public final AtomicInteger threadCount;

    public WorkerThreadFactory(final boolean useWmPrefix) {
        this.useWmPrefix = useWmPrefix;
        this.threadCount = new AtomicInteger(0);
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        final String prefix = this.useWmPrefix ? "WM.task-" : "androidx.work-";
        return new Thread(runnable, StringJoiner.builderOf(prefix).append(this.threadCount.incrementAndGet()).toString());
    }
}
