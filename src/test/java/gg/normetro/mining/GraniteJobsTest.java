package gg.normetro.mining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.magic.SpellBook;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import squire.mining.tasks.MiningActivity;

class GraniteJobsTest extends PluginTest {
    private static final String FIRST_ROCK = "interact object 11387 at (3165, 2909, 0)";
    private static final String PASS = "interact object 41326 at (3195, 2849, 0)";

    @BeforeEach
    void quarry() {
        config("activity", MiningActivity.GRANITE);
        config("waterskins", 1);
        standAt(3166, 2908);
        for (int[] tile : new int[][]{{3165, 2909}, {3165, 2910}, {3167, 2911}, {3165, 2908}}) {
            object(11387, tile[0], tile[1]);
        }
        object(11387, 3166, 2907); // nearer, but not one of the four
    }

    @Test
    void miningClicksTheFirstRockThenPausesFiveTicks() throws Exception {
        hold(1, 1823);
        start();
        assertEquals(List.of(FIRST_ROCK), ticks(1));
        assertEquals(1, miner.getMinedCount());
        assertEquals(List.of(), ticks(5));
        assertEquals(List.of(FIRST_ROCK), ticks(1));
        assertEquals(2, miner.getMinedCount());
    }

    @Test
    void miningCountsNoClickOnADepletedRockAndWaitsOutTheMiningAnimation() throws Exception {
        hold(1, 1823);
        world.objects.removeIf(rock -> rock.getWorldLocation().equals(new WorldPoint(3165, 2909, 0)));
        object(11390, 3165, 2909);
        start();
        assertEquals(List.of(), ticks(1));
        assertEquals(0, miner.getMinedCount());

        world.objects.clear();
        world.localPlayer.animation = 5249;
        assertEquals(List.of(), ticks(6));
        world.localPlayer.animation = -1;
        assertEquals(List.of("walk to (3168, 2912, 0)"), ticks(1));
    }

    @Test
    void miningTendsWaterskinsRunDialogsAndUnreachableRocksFirst() throws Exception {
        hold(2, 1823);
        start();
        assertEquals(List.of("interact item 1823"), ticks(1));
        assertEquals("Mining", currentTask());

        world.inventory.remove(0);
        world.runEnabled = false;
        world.runEnergy = 11;
        assertEquals(List.of("toggle run"), ticks(1));

        world.runEnabled = true;
        world.dialogOpen = true;
        assertEquals(List.of("continue dialog"), ticks(1));

        world.dialogOpen = false;
        world.objects.forEach(rock -> rock.reachable = false);
        assertEquals(List.of("walk to (3168, 2912, 0)"), ticks(1));
        assertEquals(0, miner.getMinedCount());
    }

    @Test
    void miningWithoutTheConfiguredWaterskinsClicksNoRock() throws Exception {
        start();
        assertFalse(ticks(3).contains(FIRST_ROCK));
        assertEquals(0, miner.getMinedCount());

        world.equipment.add(new Item(26969, "item"));
        assertTrue(ticks(1).contains(FIRST_ROCK));
    }

    @Test
    void restockingTradesTheReachableShopkeeperThenTheShopByStock() throws Exception {
        standAt(3170, 2840);
        world.npcs.add(new NPC(1833, new WorldPoint(3172, 2840, 0)));
        start();
        assertEquals(List.of("interact npc 1833 at (3172, 2840, 0)"), ticks(1));
        assertEquals("Restocking", currentTask());

        world.shopStock = Map.of(1823, 19);
        assertEquals(List.of("sell 5 of item 1824"), ticks(1));
        world.shopStock = Map.of(1823, 20);
        assertEquals(List.of("buy 50 of item 1823"), ticks(1));

        world.shopStock = null;
        world.npcs.get(0).reachable = false;
        assertEquals(List.of("walk to (3176, 2987, 0)"), ticks(1));
        hold(1, 1831);
        assertEquals(List.of("interact item 1831"), ticks(1));
    }

    @Test
    void buyingWaterskinsAtTheShopkeeperBeyondThePass() throws Exception {
        standAt(3190, 2845);
        world.npcs.add(new NPC(10634, new WorldPoint(3188, 2845, 0)));
        start();
        assertEquals(List.of("interact npc 10634 at (3188, 2845, 0)"), ticks(1));
        assertEquals("Buying waterskins", currentTask());

        hold(1, 1854);
        world.shopStock = Map.of();
        hold(1, 1831);
        assertEquals(List.of("sell 50 of item 1831"), ticks(1));
        world.inventory.removeIf(item -> item.getId() == 1831);
        assertEquals(List.of("buy 50 of item 1823"), ticks(1));
    }

    @Test
    void walkingToShantayUsesThePassElseWalksOrDropsEmptySkins() throws Exception {
        start();
        assertEquals(List.of("walk to (3198, 2843, 0)"), ticks(1));
        assertEquals("Moving towards Shantay", currentTask());

        world.walking = true;
        hold(1, 1831);
        assertEquals(List.of("drop item 1831"), ticks(1));

        object(41326, 3195, 2851);
        assertEquals(List.of("interact object 41326 at (3195, 2851, 0)"), ticks(1));
    }

    @Test
    void passReturnGoesBackWithWaterskinsFromAtOrBelowTheHomeTile() throws Exception {
        hold(1, 1823);
        object(41326, 3195, 2849);
        standAt(3193, 2850);
        start();
        assertEquals(List.of(PASS), ticks(1));
        assertEquals("Going back through pass", currentTask());

        standAt(3194, 2850);
        assertFalse(ticks(6).contains(PASS));
        standAt(3193, 2851);
        assertFalse(ticks(6).contains(PASS));
    }

    @Test
    void passTasksAreOffForOtherActivitiesNoWaterskinsOrTheEquippedItem() throws Exception {
        object(41326, 3195, 2849);
        hold(1, 1823);
        standAt(3193, 2850);
        start();
        config("waterskins", 0);
        assertFalse(ticks(1).contains(PASS));
        config("waterskins", 1);
        config("activity", MiningActivity.AMETHYST);
        assertEquals(List.of(), ticks(1));
        config("activity", MiningActivity.SANDSTONE);
        assertEquals(List.of(PASS), ticks(1));
        world.equipment.add(new Item(26969, "item"));
        assertEquals(List.of(), ticks(1));
    }

    @Test
    void humidifyIsCastBeforeAnythingElseWhenEnabled() throws Exception {
        config("humidify", true);
        world.castable.add(SpellBook.Lunar.HUMIDIFY);
        start();
        assertEquals(List.of("cast HUMIDIFY (1, true)"), ticks(1));
        assertEquals("Casting humidify", currentTask());

        world.localPlayer.animation = 827;
        assertEquals(List.of(), ticks(1));
    }
}
