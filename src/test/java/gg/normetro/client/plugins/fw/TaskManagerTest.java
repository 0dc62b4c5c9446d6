package gg.normetro.client.plugins.fw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;

import org.junit.jupiter.api.Test;

class TaskManagerTest {
    private static final List<String> ran = new ArrayList<>();

    private final EventBus eventBus = new EventBus();
    private final TaskManager manager = new TaskManager();

    abstract static class Recording extends Task {
        boolean acts;
        int sleepFor;
        int events;

        @Override
        public boolean run() {
            ran.add(getClass().getAnnotation(TaskDescriptor.class).name());
            if (sleepFor > 0) sleep(sleepFor);
            return acts;
        }

        @Subscribe
        public void onGameTick(GameTick tick) {
            events++;
        }
    }

    @TaskDescriptor(name = "high", priority = 10, blocking = true)
    static class High extends Recording {
    }

    @TaskDescriptor(name = "middle", priority = 5, register = true)
    static class Middle extends Recording {
    }

    @TaskDescriptor(name = "low")
    static class Low extends Recording {
    }

    private final Low low = new Low();
    private final High high = new High();
    private final Middle middle = new Middle();

    TaskManagerTest() {
        ran.clear();
        manager.add(low, eventBus);
        manager.add(high, eventBus);
        manager.add(middle, eventBus);
    }

    @Test
    void runsByPriorityAndOnlyABlockingTaskEndsThePass() {
        manager.run();
        assertEquals(List.of("high", "middle", "low"), ran);
        assertNull(manager.getCurrentTask());

        ran.clear();
        middle.acts = true;
        manager.run();
        assertEquals(List.of("high", "middle", "low"), ran);
        assertEquals("middle", manager.getCurrentTask());

        ran.clear();
        high.acts = true;
        manager.run();
        assertEquals(List.of("high"), ran);
        assertEquals("high", manager.getCurrentTask());
    }

    @Test
    void sleepSkipsThatManyTicks() {
        high.sleepFor = 2;
        manager.run();
        high.sleepFor = 0;
        ran.clear();
        manager.run();
        manager.run();
        assertEquals(List.of(), ran);
        manager.run();
        assertEquals(List.of("high", "middle", "low"), ran);
    }

    @Test
    void onlyRegisteredTasksGetEventsUntilCleared() {
        eventBus.post(new GameTick());
        assertEquals(1, middle.events);
        assertEquals(0, low.events + high.events);

        manager.clear(eventBus);
        eventBus.post(new GameTick());
        manager.run();
        assertEquals(1, middle.events);
        assertEquals(List.of(), ran);
        assertNull(manager.getCurrentTask());
    }
}
