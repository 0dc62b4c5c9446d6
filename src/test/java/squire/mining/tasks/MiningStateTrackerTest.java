/*
 * Tests MiningStateTracker against a StandInWorld by calling its handlers directly, so each test
 * controls exactly which events it sees. Pay-dirt is counted from inventory-change events, and a
 * local-player deposit animation saves the held count. The tests' numbers add varbit 5558, the
 * saved count and the held count, and compare the sum with a threshold of 81, or 162 when varbit
 * 5556 is 1.
 */
package squire.mining.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.StandInWorld;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ItemContainerChanged;

import org.junit.jupiter.api.Test;

public class MiningStateTrackerTest {
    private final StandInWorld world = new StandInWorld();
    private final MiningStateTracker tracker = new MiningStateTracker(world);

    /** The value a MiningStateTracker field decodes when the class loads; never printed or asserted. */
    public static String decodedAtLoad(String field) throws Exception {
        Field holder = MiningStateTracker.class.getDeclaredField(field);
        holder.setAccessible(true);
        return (String) holder.get(null);
    }

    private void holdPayDirt(int count) {
        world.inventory.clear();
        for (int i = 0; i < count; i++) {
            world.inventory.add(new Item(12011, "Pay-dirt"));
        }
        // 93 is the id the InventoryID stub gives INVENTORY; the 95 case below shows other
        // containers are not counted.
        tracker.onItemContainerChanged(new ItemContainerChanged(93));
    }

    private void animate(net.runelite.api.Actor actor, int animation) {
        actor.animation = animation;
        tracker.onAnimationChanged(new AnimationChanged(actor));
    }

    /**
     * Holds count pay-dirt and plays 832 as the local player so the tracker saves that count. It
     * then empties the list without an event; the tracker's held count is already 0 after the
     * deposit.
     */
    private void save(int count) {
        holdPayDirt(count);
        animate(world.localPlayer, 832);
        world.inventory.clear();
    }

    /**
     * Worked numbers: sack 40, saved 14 and held 26 give 80, one short of 81. Holding 27 instead
     * gives 81, which meets it, so meeting is at or above.
     */
    @Test
    void thresholdFollowsVarbit5556AndTheTotalMeetsItAtTheBoundary() {
        assertEquals(81, tracker.getThreshold());
        world.varbits.put(5556, 1);
        assertEquals(162, tracker.getThreshold());
        world.varbits.put(5556, 0);

        world.varbits.put(5558, 40);
        save(14);
        holdPayDirt(26);
        assertEquals(80, tracker.getTotalCount());
        assertFalse(tracker.meetsThreshold());
        holdPayDirt(27);
        assertTrue(tracker.meetsThreshold());
    }

    @Test
    void onlyTheLocalPlayersDepositAnimationReplacesTheSavedCount() {
        save(10);
        holdPayDirt(27);
        animate(new NPC(1, new WorldPoint(0, 0, 0)), 832);
        animate(new Player(new WorldPoint(1, 0, 0)), 832);
        animate(world.localPlayer, 625);
        assertEquals(10, tracker.getSavedCount());
        assertEquals(27, tracker.getInventoryCount());

        world.varbits.put(5558, 54);
        // Before this, an NPC or another Player playing 832, or the local player playing 625, left
        // the saved 10 alone. Now saved becomes the 27 held, held drops to 0, and 54 + 27 reaches
        // 81.
        animate(world.localPlayer, 832);
        assertEquals(27, tracker.getSavedCount());
        assertEquals(0, tracker.getInventoryCount());
        assertTrue(tracker.getHasEnoughResources());
    }

    @Test
    void onlyTheInventoryIsCountedAndOnlyAGameMessageResets() throws Exception {
        holdPayDirt(5);
        world.inventory.add(new Item(12011, "Pay-dirt"));
        tracker.onItemContainerChanged(new ItemContainerChanged(95));
        assertEquals(5, tracker.getInventoryCount());

        save(10);
        // The text is prefixed with other words, yet the game-message case below still resets, so
        // the match is not on the whole message.
        String reset = "Hello " + decodedAtLoad("RESET_MESSAGE");
        tracker.onChatMessage(new ChatMessage(ChatMessageType.PUBLICCHAT, reset));
        assertEquals(10, tracker.getSavedCount());
        tracker.onChatMessage(new ChatMessage(ChatMessageType.GAMEMESSAGE, reset));
        assertEquals(0, tracker.getSavedCount());
    }

    @Test
    void inventoryIsBlockedWhenFullOrPastTheThresholdButNotAtIt() {
        for (int i = 0; i < StandInWorld.INVENTORY_SIZE; i++) {
            world.inventory.add(new Item(447, "Mithril ore"));
        }
        assertFalse(tracker.isInventoryBlocked());

        // Traced: sack 71 + saved 10 + held 1 = 82 meets 81 but is not blocked, while sack 72
        // blocks. Blocking starts one step after meeting.
        world.varbits.put(5558, 71);
        save(10);
        holdPayDirt(1);
        assertTrue(tracker.meetsThreshold());
        assertFalse(tracker.isInventoryBlocked());
        world.varbits.put(5558, 72);
        assertTrue(tracker.isInventoryBlocked());
        world.varbits.put(5558, 0);
        // Sack back at 0, but 28 pay-dirt held: a full inventory blocks on its own.
        holdPayDirt(StandInWorld.INVENTORY_SIZE);
        assertTrue(tracker.isInventoryBlocked());
    }

    @Test
    void resetClearsTheSavedCountAndRecountsTheInventory() {
        world.varbits.put(5558, 60);
        save(27);
        assertTrue(tracker.getHasEnoughResources());
        world.inventory.add(new Item(12011, "Pay-dirt"));
        world.inventory.add(new Item(12011, "Pay-dirt"));
        // reset reads world.inventory itself, so the two items added without an event count as 2.
        // The saved 27 goes to 0, and 60 + 0 + 2 falls short of 81.
        tracker.reset();
        assertEquals(0, tracker.getSavedCount());
        assertEquals(2, tracker.getInventoryCount());
        assertFalse(tracker.getHasEnoughResources());
    }

    @Test
    void targetRegionNeedsEveryLoadedRegionToBeAMineRegion() {
        world.mapRegions = new int[]{14936, 14937};
        assertTrue(tracker.isInTargetRegion());
        world.mapRegions = new int[]{14936, 12850};
        assertFalse(tracker.isInTargetRegion());
    }

    @Test
    void hopperTakesHeldPayDirtWhileTheSackHasRoom() {
        assertFalse(tracker.hasPayDirt());
        holdPayDirt(1);
        assertTrue(tracker.hasPayDirt());
        // One held with an empty sack can't be deposited. At sack 80 the total of 81 can be, and
        // so can a full 28 with the sack at 0.
        assertFalse(tracker.canDeposit());
        world.varbits.put(5558, 80);
        assertTrue(tracker.canDeposit());
        holdPayDirt(StandInWorld.INVENTORY_SIZE);
        world.varbits.put(5558, 0);
        assertTrue(tracker.canDeposit());

        // With 10 saved, sack 70 (total 80) leaves the hopper enabled; sack 71 (total 81) disables
        // it.
        world.varbits.put(5558, 70);
        save(10);
        assertTrue(tracker.isHopperEnabled());
        world.varbits.put(5558, 71);
        assertFalse(tracker.isHopperEnabled());
    }
}
