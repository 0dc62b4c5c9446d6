package gg.normetro.mining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import net.runelite.api.GameObject;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.api.events.WallObjectDespawned;
import net.runelite.api.events.WallObjectSpawned;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import squire.mining.tasks.MineFloor;
import squire.mining.tasks.MiningActivity;
import squire.mining.tasks.MiningStateTrackerTest;

class MotherlodeJobsTest extends PluginTest {
    private static final String HOPPER = "interact object 26674 at (3748, 5673, 0)";

    @BeforeEach
    void mine() {
        config("activity", MiningActivity.MOTHERLODE_MINE);
        world.mapRegions = new int[]{14936, 14937};
    }

    private WallObject vein(int x, int y) throws Exception {
        return place(new WallObject(26661, MiningStateTrackerTest.decodedAtLoad("VEIN_NAME"), new WorldPoint(x, y, 0)));
    }

    private void depositAnimation() {
        world.eventBus.post(new ItemContainerChanged(93));
        world.localPlayer.animation = 832;
        world.eventBus.post(new AnimationChanged(world.localPlayer));
        world.localPlayer.animation = -1;
        world.inventory.clear();
    }

    @Test
    void veinMiningClicksTheNearestVeinOfItsFloorAndKeepsToIt() throws Exception {
        standAt(3746, 5674);
        vein(3748, 5676);
        WallObject lower = vein(3741, 5674);
        vein(3730, 5674);
        start();
        String click = "interact object 26661 at (3741, 5674, 0)";
        assertEquals(List.of(click), ticks(1));
        assertEquals("Mining Ore Vein", currentTask());
        assertEquals(List.of(), ticks(5));

        world.eventBus.post(new AnimationChanged(world.localPlayer));
        assertEquals(List.of(), ticks(5));
        assertEquals(List.of(click), ticks(1));
        world.localPlayer.animation = 6752;
        world.eventBus.post(new AnimationChanged(world.localPlayer));
        world.localPlayer.animation = -1;
        assertEquals(List.of(), ticks(3));

        world.walking = true;
        lower.reachable = false;
        assertEquals(List.of(), ticks(1));
        lower.reachable = true;
        assertEquals(List.of(click), ticks(1));
        assertEquals(List.of(), ticks(3));

        world.eventBus.post(new WallObjectDespawned(lower));
        world.objects.remove(lower);
        world.eventBus.post(new WallObjectSpawned(vein(3741, 5674)));
        assertEquals(List.of(), ticks(3));
    }

    @Test
    void walkingToVeinsGoesToTheFloorsFirstPointOrUpTheLadder() throws Exception {
        standAt(3750, 5650);
        vein(3720, 5680);
        start();
        assertEquals(List.of("walk to (3731, 5660, 0)"), ticks(1));
        assertEquals("Walking to veins", currentTask());

        config("mlmArea", MineFloor.UPPER_FLOOR);
        assertEquals(List.of("walk to (3757, 5680, 0)"), ticks(3)); // no ladder loaded yet
        world.varbits.put(2086, 1);
        assertEquals(List.of("walk to (3757, 5680, 0)"), ticks(3));

        object(19044, 3740, 5680);
        object(19044, 3755, 5673);
        standAt(3745, 5665);
        assertEquals(List.of("interact object 19044 at (3755, 5673, 0)"), ticks(3));
    }

    @Test
    void walkingToCenterWhenTheInventoryIsBlockedAndTheHopperIsFar() throws Exception {
        standAt(3730, 5660);
        hold(28, 12011);
        object(26674, 3748, 5673);
        start();
        assertEquals(List.of("walk to (3749, 5672, 0)"), ticks(1));
        assertEquals("Walking to center", currentTask());

        standAt(3747, 5671);
        assertEquals(List.of(HOPPER), ticks(1));
    }

    @Test
    void hopperThenSackThenDepositBoxFollowTheTrackedPayDirt() throws Exception {
        standAt(3747, 5671);
        object(26674, 3748, 5673);
        object(26688, 3750, 5670);
        object(26688, 3760, 5690);
        object(25937, 3752, 5668);
        hold(28, 12011);
        world.varbits.put(5558, 60);
        start();
        assertEquals(List.of(HOPPER), ticks(1));
        assertEquals("Depositing in hopper", currentTask());

        depositAnimation();
        assertEquals(List.of("interact object 26688 at (3750, 5670, 0)"), ticks(5));
        assertEquals("Withdrawing ores", currentTask());

        hold(28, 447);
        assertEquals(List.of("interact object 25937 at (3752, 5668, 0)"), ticks(1));
        assertEquals("Depositing ores", currentTask());
        world.depositBoxOpen = true;
        assertEquals(List.of("deposit inventory"), ticks(1));
    }

    @Test
    void strutRepairNeedsSavedPayDirtAndTwoStruts() throws Exception {
        standAt(3747, 5671);
        hold(5, 12011);
        start();
        depositAnimation();
        hold(1, 2347);
        GameObject strut = place(new GameObject(26670, null, new WorldPoint(3742, 5669, 0)));
        place(new GameObject(26670, null, new WorldPoint(3744, 5669, 0)));
        place(new GameObject(26671, "", new WorldPoint(3720, 5660, 0)));
        place(new GameObject(26671, "", new WorldPoint(3743, 5669, 0)));
        assertEquals(List.of("interact object 26671 at (3743, 5669, 0)"), ticks(1));
        assertEquals("Repairing struts", currentTask());

        world.objects.remove(strut);
        assertFalse(ticks(1).contains("interact object 26671 at (3743, 5669, 0)"));
    }
}
