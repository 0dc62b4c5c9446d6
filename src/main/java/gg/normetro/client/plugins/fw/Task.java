package gg.normetro.client.plugins.fw;

public abstract class Task {
    private TaskManager manager;

    /**
     * Runs once a game tick while its manager isn't sleeping.
     *
     * @return true when the task acted; it then becomes the manager's current task
     */
    public abstract boolean run();

    /** Pauses the manager's task loop for the given number of game ticks. */
    protected void sleep(int ticks) {
        manager.sleep(ticks);
    }

    void setManager(TaskManager manager) {
        this.manager = manager;
    }
}
