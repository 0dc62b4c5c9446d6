package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.runelite.client.eventbus.EventBus;

public class TaskManager {
    private final List<Task> tasks = new ArrayList<>();
    private Task currentTask;
    private int sleepTicks;

    /** Adds the task in priority order, highest first, and registers it on the bus when its descriptor asks. */
    public void add(Task task, EventBus eventBus) {
        task.setManager(this);
        tasks.add(task);
        tasks.sort(Comparator.comparingInt((Task t) -> descriptor(t).priority()).reversed());
        if (descriptor(task).register()) {
            eventBus.register(task);
        }
    }

    public void clear(EventBus eventBus) {
        for (Task task : tasks) {
            if (descriptor(task).register()) {
                eventBus.unregister(task);
            }
        }
        tasks.clear();
        currentTask = null;
        sleepTicks = 0;
    }

    /** One pass over the tasks, called every game tick. */
    public void run() {
        if (sleepTicks > 0) {
            sleepTicks--;
            return;
        }
        for (Task task : tasks) {
            if (task.run()) {
                currentTask = task;
                if (descriptor(task).blocking()) {
                    return;
                }
            }
        }
    }

    void sleep(int ticks) {
        sleepTicks = ticks;
    }

    public String getCurrentTask() {
        return currentTask == null ? null : descriptor(currentTask).name();
    }

    private static TaskDescriptor descriptor(Task task) {
        return task.getClass().getAnnotation(TaskDescriptor.class);
    }
}
