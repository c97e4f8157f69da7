/*
 * Tests how PriorityTask orders and defaults, how PriorityThreadFactory sets up threads, and the
 * two combined in a one-thread pool. Tasks built by task() append their name, and whether their
 * thread name ends in "_pool", to the shared list ran.
 */
package app.concurrent;

import static org.junit.Assert.*;

import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;

public class PriorityTaskTest {

    /**
     * The pool's worker writes this list and the test thread reads it after termination.
     */
    static final List<String> ran = new CopyOnWriteArrayList<>();

    static PriorityTask task(String name, int priority) {
        return new PriorityTask(name, priority) {
            @Override
            public void run() {
                // Records entries such as "p8 true".
                ran.add(getName() + " " + Thread.currentThread().getName().endsWith("_pool"));
            }
        };
    }

    @Test
    public void ordersHigherPrioritiesFirstAndEqualAsZero() {
        PriorityTask a = task("a", 3);
        PriorityTask b = task("b", 3);
        PriorityTask c = task("c", 4);
        // Negative means c sorts first, since priority 4 beats 3, so ascending order puts higher
        // priorities first.
        assertTrue(c.compareTo(a) < 0);
        assertTrue(a.compareTo(c) > 0);
        // Equal priorities compare as 0 both ways, so the queue promises no order between a and b.
        assertEquals(0, a.compareTo(b));
        assertEquals(0, b.compareTo(a));
    }

    @Test
    public void defaultAndZeroPriorityAreFiveAndSetPriorityReorders() {
        PriorityTask byDefault = new PriorityTask("d") {
            @Override
            public void run() {
            }
        };
        assertEquals(5, byDefault.getPriority());
        // A priority of 0 is stored as the default, 5.
        assertEquals(5, task("unset", 0).getPriority());
        PriorityTask task = task("t", 7);
        task.setPriority(2);
        // After setPriority(2), t sorts behind the default-5 task, so compareTo uses the new
        // value.
        assertTrue(task.compareTo(byDefault) > 0);
    }

    @Test
    public void factoryMakesNamedThreadsAtItsPriority() {
        // The thread is only constructed and never started, so its state stays NEW.
        Thread thread = new PriorityThreadFactory(7, "w").newThread(null);
        assertEquals(Thread.State.NEW, thread.getState());
        assertTrue(thread.getName().endsWith("_w"));
        assertTrue(thread.getThreadGroup().getName().endsWith("_w"));
        assertEquals(7, thread.getPriority());
    }

    @Test
    public void outOfRangePriorityGivesFiveAndDaemonCreatorGivesNonDaemon() throws Exception {
        PriorityThreadFactory factory = new PriorityThreadFactory(11, "high");
        Thread[] made = new Thread[1];
        // Making the thread from a daemon thread shows that the creator's daemon flag is not
        // inherited.
        Thread creator = new Thread(() -> made[0] = factory.newThread(null));
        creator.setDaemon(true);
        creator.start();
        creator.join();
        assertFalse(made[0].isDaemon());
        // 11 is above the thread priority range, and the factory falls back to 5.
        assertEquals(5, made[0].getPriority());
    }

    @Test
    public void poolRunsHighestPriorityFirstOnFactoryThreads() throws Exception {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
                new PriorityBlockingQueue<>(), new PriorityThreadFactory(5, "pool"));
        pool.getQueue().add(task("p2", 2));
        pool.getQueue().add(task("p8", 8));
        pool.getQueue().add(task("p5", 5));
        // All tasks are queued before the single worker starts, so it takes them strictly as 8, 5,
        // 2.
        pool.prestartAllCoreThreads();
        pool.shutdown();
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(List.of("p8 true", "p5 true", "p2 true"), ran);
    }
}
