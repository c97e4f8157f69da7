/*
 * Runs three tasks on one worker thread in priority order. The tasks go straight into the pool's
 * priority queue before any worker exists. One core thread then drains the queue highest priority
 * first, printing task9, task4, then task1.
 */
import app.concurrent.PriorityTask;
import app.concurrent.PriorityThreadFactory;
import java.util.concurrent.*;

public class PriorityExample {
    public static void main(String[] args) throws InterruptedException {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
                new PriorityBlockingQueue<>(), new PriorityThreadFactory(5, "example"));
        // Queue the tasks before the worker starts, so it takes the highest first.
        for (int priority : new int[] {1, 9, 4}) {
            pool.getQueue().add(new PriorityTask("task" + priority, priority) {
                @Override
                public void run() {
                    System.out.println(getName() + " (priority " + getPriority() + ") on "
                            + Thread.currentThread().getName());
                }
            });
        }
        // The worker starts only after all three tasks are queued, so it cannot take task1 before
        // task9 arrives.
        pool.prestartAllCoreThreads();
        pool.shutdown();
    }
}
