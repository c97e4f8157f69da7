/*
 * Creates non-daemon threads for one thread group built from the tag, all with the same name and
 * the priority given at construction. An out-of-range priority is reset to the normal one.
 */
package app.concurrent;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {
    private final ThreadGroup threadGroup;
    private int priority;
    private final String threadName;

    public PriorityThreadFactory(int priority, String tag) {
        this.priority = priority;
        this.threadGroup = new ThreadGroup("tt_pangle_group_" + tag);
        this.threadName = "tt_pangle_thread_" + tag;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(this.threadGroup, runnable, this.threadName);
        // A new thread inherits daemon status from its creator, so this makes every thread keep
        // the JVM alive.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        // This permanently rewrites the field on the first call, so 11 becomes 5. Without it,
        // setPriority would throw IllegalArgumentException.
        if (this.priority > Thread.MAX_PRIORITY || this.priority < Thread.MIN_PRIORITY) {
            this.priority = Thread.NORM_PRIORITY;
        }
        thread.setPriority(this.priority);
        return thread;
    }
}
