/*
 * Checks the plug-in's life cycle end to end. Starting it adds one MiningInfoBox overlay and makes
 * each tick act for the configured activity. Stopping it removes the overlay and leaves later
 * ticks without actions.
 */
package gg.normetro.mining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.mining.overlay.MiningInfoBox;

import java.util.List;

import net.runelite.client.plugins.PluginManager;

import org.junit.jupiter.api.Test;

import squire.mining.tasks.MiningActivity;

class SquireMinerTest extends PluginTest {
    @Test
    void startRunsTheTasksEachTickAndShutDownUndoesIt() throws Exception {
        config("activity", MiningActivity.GUILD_IRON);
        start();
        assertEquals(1, world.overlayManager.getOverlays().size());
        assertTrue(world.overlayManager.getOverlays().get(0) instanceof MiningInfoBox);

        assertEquals(List.of("walk to (3021, 9721, 0)"), ticks(1));
        assertEquals("Mining guild iron", currentTask());

        PluginManager.stopPlugin(world, miner);
        assertEquals(List.of(), world.overlayManager.getOverlays());
        // An empty list means a tick after stopPlugin reaches nothing of the stopped plug-in.
        assertEquals(List.of(), ticks(1));
    }
}
