/*
 * Defines an abstract runnable task that carries a name, a generated id and an integer priority.
 * Its natural ordering puts higher priorities first, so a sorted collection of these tasks yields
 * the most urgent one first.
 */
package app.concurrent;

import java.util.UUID;

public abstract class PriorityTask implements Comparable, Runnable {

    private String id;

    private String name;

    /**
     * Both constructors overwrite this default, so 0 only appears through setPriority.
     */
    private int priority = 0;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(Object obj) {
        // Any argument that is not a PriorityTask throws ClassCastException here.
        return comparePriority((PriorityTask) obj);
    }

    public int getPriority() {
        return this.priority;
    }

    // Orders higher priorities first; equal priorities compare as 0.
    public int comparePriority(PriorityTask task) {
        if (getPriority() < task.getPriority()) {
            return 1;
        }
        if (getPriority() > task.getPriority()) {
            return -1;
        }
        return 0;
    }

    public PriorityTask(String name) {
        this.priority = 5;
        // The id joins a random UUID and the current nanoTime with a hyphen.
        this.id = UUID.randomUUID().toString() + "-" + System.nanoTime();
        this.name = name;
    }

    public PriorityTask(String name, int priority) {
        // A priority of 0 counts as unset and becomes 5, so ("a", 0) yields 5 while negative
        // values are kept.
        if (priority != 0) {
            this.priority = priority;
        } else {
            this.priority = 5;
        }
        this.id = UUID.randomUUID().toString() + "-" + System.nanoTime();
        this.name = name;
    }
}
