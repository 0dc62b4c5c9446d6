package gg.normetro.mining;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

import squire.mining.tasks.CraftMode;
import squire.mining.tasks.MiningActivity;

class GuildJobsTest extends PluginTest {
    @Test
    void amethystIsMinedNearestTheVarbitsPointSkippingARockBeingMined() throws Exception {
        config("activity", MiningActivity.AMETHYST);
        standAt(3015, 9708);
        object(11388, 3008, 9712);
        object(11389, 3005, 9712);
        object(11388, 3026, 9704);
        Player other = new Player(new WorldPoint(3009, 9712, 0));
        other.animation = 624;
        world.otherPlayers.add(other);
        world.varbits.put(4465, 1);
        start();
        assertEquals(List.of("interact object 11389 at (3005, 9712, 0)"), ticks(1));

        world.varbits.put(4465, 0);
        assertEquals(List.of("interact object 11388 at (3026, 9704, 0)"), ticks(1));
    }

    @Test
    void amethystIsChiselledIntoTheConfiguredProductOnceTheInventoryIsFull() throws Exception {
        config("activity", MiningActivity.AMETHYST);
        config("craft", CraftMode.ARROWTIPS);
        hold(1, 1755);
        hold(27, 21347);
        start();
        assertEquals(List.of("use item 1755 on item 21347"), ticks(1));
        assertEquals("Chiseling amethyst", currentTask());
        world.productionOpen = true;
        assertEquals(List.of("choose production option 2"), ticks(1));
    }

    @Test
    void aFullInventoryIsBankedWhenNotChiselling() throws Exception {
        config("activity", MiningActivity.AMETHYST);
        hold(28, 21347);
        start();
        assertEquals(List.of("open bank"), ticks(1));
        assertEquals("Banking at guild", currentTask());

        config("craft", CraftMode.BOLT_TIPS);
        assertEquals(List.of(), ticks(1));
    }

    @Test
    void guildIronWalksToItsTileThenMinesARockWithinTwoTiles() throws Exception {
        config("activity", MiningActivity.GUILD_IRON);
        object(11364, 3025, 9721);
        object(11365, 3019, 9721);
        start();
        assertEquals(List.of("walk to (3021, 9721, 0)"), ticks(1));
        standAt(3021, 9721);
        assertEquals(List.of("interact object 11365 at (3019, 9721, 0)"), ticks(1));
        assertEquals("Mining guild iron", currentTask());

        world.objects.remove(1);
        assertEquals(List.of(), ticks(3));
        hold(28, 440);
        assertEquals(List.of("open bank"), ticks(1));
    }
}
